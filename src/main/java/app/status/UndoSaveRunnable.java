/*
 * UI-thread outcome for the status list fragment. On success it reloads statuses, shows a long
 * confirmation snackbar over the activity's ad frame with a FrameSnackbarCallback, hides that
 * frame and cancels the toast it was given. On failure it shows a short centred error toast
 * instead.
 */
package app.status;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.R;

public final class UndoSaveRunnable implements Runnable {
    public final StatusListFragment fragment;
    public final boolean success;
    public final Toast toast;

    public UndoSaveRunnable(StatusListFragment fragment, boolean success, Toast toast) {
        this.fragment = fragment;
        this.success = success;
        this.toast = toast;
    }

    @Override
    public final void run() {
        Toast toast = this.toast;

        Snackbar snackbar;
        FrameLayout adContainer;
        if (success) {
            // The ad frame is looked up through the activity on each run, so getActivity() must be
            // non-null when this branch runs.
            adContainer = fragment.getActivity().findViewById(R.id.ad_view);

            fragment.loadStatuses(false);
            snackbar = Snackbar.make(adContainer, fragment.getResources().getString(R.string.text_save_confirmation), Snackbar.LENGTH_LONG);
            snackbar.addCallback(new FrameSnackbarCallback(fragment, adContainer));

            adContainer.setVisibility(View.INVISIBLE);
            snackbar.show();
            toast.cancel();
        } else {
            // Only the local variable is replaced; the toast passed in is cancelled only in the
            // success branch.
            toast = Toast.makeText(fragment.getContext(), R.string.text_save_error_confirmation, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
