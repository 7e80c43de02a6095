/*
 * UI-thread step that reports a save done from the image status fragment. On success it reloads
 * the items, shows a confirmation snackbar on the ad view with a SnackbarVisibilityCallback, hides
 * that view and cancels the pending info toast; on failure it shows a centered error toast.
 */
package app.status;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.R;

public final class SaveConfirmRunnable implements Runnable {
    public final ImageStatusFragment fragment;

    public final boolean success;

    public final Toast toast;

    public SaveConfirmRunnable(ImageStatusFragment fragment, boolean success, Toast toast) {
        this.fragment = fragment;
        this.success = success;
        this.toast = toast;
    }

    @Override
    public final void run() {
        FrameLayout container= fragment.getActivity().findViewById(R.id.ad_view);
        if(success){
            fragment.loadItems(false);
            Snackbar snackbar=Snackbar.make(container,fragment.getResources().getString(R.string.text_save_confirmation),Snackbar.LENGTH_LONG);
            snackbar.addCallback(new SnackbarVisibilityCallback(fragment,container));
            container.setVisibility(View.INVISIBLE);
            snackbar.show();
            // The earlier info toast is cancelled only on success; on failure it is left to run
            // its course.
            toast.cancel();
        }else{
            Toast errorToast=Toast.makeText(fragment.getContext(),R.string.text_save_error_confirmation,Toast.LENGTH_SHORT);
            errorToast.setGravity(Gravity.CENTER, 0, 0);
            errorToast.show();
        }
    }
}
