/*
 * Dialog button listener that cancels the dialog and then opens a fixed store page for another
 * app, with query parameters, through a VIEW intent from the main activity.
 */
package app.status;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalvelix.statusdownloader.MainActivity;

import java.util.Objects;

public final class OpenAppStoreListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OpenAppStoreListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(activity);
        // The dialog is cancelled before the new activity starts, so it is not left open on
        // return.
        dialog.cancel();
        Uri url= Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp&referrer=utm_source%3Dexample-app%26anid%3Dadmob");
        Intent openAppStorePage=new Intent("android.intent.action.VIEW",url);
        activity.startActivity(openAppStorePage);
    }
}
