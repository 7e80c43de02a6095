/*
 * Makes the stored frame layout visible again whenever the snackbar is dismissed, for any event.
 * The fragment argument is not kept.
 */
package app.status;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

public class FrameSnackbarCallback extends Snackbar.Callback {
    public final FrameLayout layout;

    public FrameSnackbarCallback(StatusListFragment fragment, FrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        layout.setVisibility(View.VISIBLE);
    }
}
