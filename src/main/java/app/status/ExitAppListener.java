/*
 * Cancels the dialog, then calls finishAffinity() on the splash activity. That finishes it and the
 * activities below it in the task that share its affinity.
 */
package app.status;

import android.content.DialogInterface;

import com.jalvelix.statusdownloader.SplashScreen;

public final class ExitAppListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    public ExitAppListener(SplashScreen splashScreen) {
        this.activity = splashScreen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finishAffinity();
    }
}
