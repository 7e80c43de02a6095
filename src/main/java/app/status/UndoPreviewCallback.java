package app.status;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class UndoPreviewCallback extends Snackbar.Callback {
    public final StatusAdapter2 undoAdapter;

    public UndoPreviewCallback(StatusAdapter2 adapter) {
        this.undoAdapter = adapter;
    }

    /**
     * Sets the ad container VISIBLE for every event value; transientBottomBar is ignored.
     */
    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        this.undoAdapter.adContainer.setVisibility(View.VISIBLE);
    }
}
