/*
 * Makes the adapter's adView visible once the snackbar is dismissed, for any event code, which is
 * not checked.
 */
package app.status;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class StatusUndoCallback extends Snackbar.Callback {
    public final StatusAdapter adapter;

    public StatusUndoCallback(StatusAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        adapter.adView.setVisibility(View.VISIBLE);
    }
}
