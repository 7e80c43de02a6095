package app.status;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class UndoPreviewCallback extends Snackbar.b_2 {
    public final StatusAdapter2 undoAdapter;

    public UndoPreviewCallback(StatusAdapter2 adapter) {
        this.undoAdapter = adapter;
    }

    /**
     * Sets the ad container VISIBLE for every evt value; sb is ignored.
     */
    @Override
    public void a(Object sb, int evt) {
        this.undoAdapter.adContainer.setVisibility(View.VISIBLE);
    }
}
