/*
 * UI-thread follow-up to an undo for the image fragment. Success reloads through loadItems(false),
 * failure shows a short centred toast, and afterwards the ad frame given at construction is shown
 * again.
 */
package app.status;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalvelix.statusdownloader.R;

//Refresh after a successful undo, otherwise show an error
public final class UndoRunnable2 implements Runnable {
    public final ImageStatusFragment fragment;
    public final boolean success;
    public final FrameLayout adContainer;

    public UndoRunnable2(ImageStatusFragment fragment, boolean success, FrameLayout adContainer) {
        this.fragment = fragment;
        this.success = success;
        this.adContainer = adContainer;
    }

    @Override
    public final void run() {
        if (success) {
            fragment.loadItems(false);
        } else {
            Toast toast = Toast.makeText(fragment.getContext(), R.string.undo_error_text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // Runs after either branch, so the ad frame reappears whether or not the undo worked.
        adContainer.setVisibility(View.VISIBLE);
    }
}
