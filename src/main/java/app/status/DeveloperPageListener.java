/*
 * Dialog button listener that cancels the dialog and then opens a fixed store developer page
 * through a VIEW intent started from the main activity.
 */
package app.status;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalvelix.statusdownloader.MainActivity;

import java.util.Objects;

public final class DeveloperPageListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DeveloperPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(activity);
        dialog.cancel();
        Uri url= Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000");
        // A plain VIEW intent lets any installed handler for the URL open it; startActivity throws
        // if no activity can handle it.
        Intent openDeveloperPage=new Intent("android.intent.action.VIEW",url);
        activity.startActivity(openDeveloperPage);
    }
}
