/*
 * Shows the result of saving the current video status in the detail screen. On success it hides
 * the ad container, shows a confirmation snackbar, marks the status on the pager's current page as
 * saved, and refreshes the options menu after the ripple_delay resource. On failure it shows a
 * short toast in the centre of the screen.
 */
package app.status;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.R;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

public final class SaveResultRunnable2 implements Runnable {

    public final VideoStatusDetailActivity activity;
    public final boolean saved;

    public SaveResultRunnable2(VideoStatusDetailActivity activity, boolean saved) {
        this.activity = activity;
        this.saved = saved;
    }

    @Override
    public final void run() {
        if (saved) {
            Snackbar snackbar = Snackbar.make(activity.snackbarAnchor,
                    activity.getResources().getString(R.string.text_save_confirmation), Snackbar.LENGTH_LONG);
            snackbar.addCallback(new SnackbarShowVideoCallbackCopy(activity));
            activity.adContainer.setVisibility(View.INVISIBLE);
            snackbar.show();
            // The page is read when this runs, so the flag goes to whichever page is showing at
            // that moment.
            activity.statuses.get(VideoStatusDetailActivity.pager.getCurrentItem()).saved = true;
            // The menu refresh waits for the ripple_delay integer, which postDelayed takes as
            // milliseconds.
            new Handler()
                    .postDelayed(() -> activity.invalidateOptionsMenu(), activity.getResources().getInteger(R.integer.ripple_delay));
        } else {
            Toast toast = Toast.makeText(activity, R.string.text_save_error_confirmation, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
