package app.status;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * Makes the layout visible again on every callback to onDismissed(), whatever the event. The
 * fragment argument is not kept.
 */
public class SnackbarVisibilityCallback extends Snackbar.Callback {
    public final FrameLayout layout;

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        layout.setVisibility(View.VISIBLE);
    }

    public SnackbarVisibilityCallback(ImageStatusFragment imageStatusFragment, FrameLayout layout) {
        this.layout = layout;
    }
}
