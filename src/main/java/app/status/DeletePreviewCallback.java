/*
 * Snackbar callback that makes the adapter's ad container visible again once the snackbar is
 * dismissed, for any dismissal event; DeleteRecyclerRunnable hides that container before showing
 * the snackbar.
 */
package app.status;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class DeletePreviewCallback extends Snackbar.Callback {
    public final StatusAdapter2 deleteAdapter;

    public DeletePreviewCallback(StatusAdapter2 adapter) {
        this.deleteAdapter = adapter;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        this.deleteAdapter.adContainer.setVisibility(View.VISIBLE);
    }
}
