/*
 * Shows the outcome of a save. On success it shows a long snackbar at snackbarAnchor, hides the ad
 * container, marks the current page's status as saved, and rebuilds the options menu after a
 * delay. On failure it shows a short, centered toast.
 */
package app.status;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.ImageStatusDetailActivity;
import com.jalvelix.statusdownloader.R;

public final class SaveResultRunnable implements Runnable {
    public final ImageStatusDetailActivity activity;
    public final boolean saved;

    public SaveResultRunnable(ImageStatusDetailActivity activity, boolean saved) {
        this.activity = activity;
        this.saved = saved;
    }

    @Override
    public final void run() {
        if (saved) {
            Snackbar snackbar = Snackbar.make(activity.snackbarAnchor, activity.getResources().getString(R.string.text_save_confirmation), Snackbar.LENGTH_LONG);
            snackbar.addCallback(new ImageSnackbarDismissCallback(activity));
            activity.adContainer.setVisibility(View.INVISIBLE);
            snackbar.show();
            // The item is picked by the pager's current index, so the one marked is whichever page
            // is showing when this runs.
            activity.statuses.get(ImageStatusDetailActivity.pager.getCurrentItem()).saved = true;
            // The no-argument Handler uses the looper of the thread running run(), and the menu is
            // invalidated after ripple_delay milliseconds.
            new Handler().postDelayed(() -> {
                activity.invalidateOptionsMenu();
            }, activity.getResources().getInteger(R.integer.ripple_delay));
        } else {
            Toast toast = Toast.makeText(activity, R.string.text_save_error_confirmation, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
