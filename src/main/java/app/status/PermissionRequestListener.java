/*
 * Cancels the dialog and then asks the system for WRITE_EXTERNAL_STORAGE. The answer comes back to
 * the splash activity's permission callback carrying SplashScreen.storagePermissionRequest as its
 * request code.
 */
package app.status;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.jalvelix.statusdownloader.SplashScreen;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    public PermissionRequestListener(SplashScreen splashScreen) {
        this.activity = splashScreen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, SplashScreen.storagePermissionRequest);
    }
}
