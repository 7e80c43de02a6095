/*
 * Dialog button used from SplashScreen. It closes the dialog and then opens this app's details
 * page in the system settings.
 */
package app.status;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalvelix.statusdownloader.SplashScreen;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {

    public final SplashScreen activity;

    public OpenAppSettingsListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
        // Open this app's page in the system settings
        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
    }
}
