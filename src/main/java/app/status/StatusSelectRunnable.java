/*
 * Shows the result of saving one status from the list adapter. On success it shows a confirmation
 * snackbar anchored to the adapter's ad view, switches the holder to the delete button, and marks
 * the item as saved. On failure it shows a short toast in the centre of the screen.
 */
package app.status;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.R;

public final class StatusSelectRunnable implements Runnable {

    public final StatusAdapter adapter;
    public final boolean saved;
    public final RecyclerView.ViewHolder holder;
    public final StatusItem item;

    public StatusSelectRunnable(StatusAdapter adapter, boolean saved,
                                RecyclerView.ViewHolder holder, StatusItem item) {
        this.adapter = adapter;
        this.saved = saved;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void run() {
        if (saved) {
            Snackbar snackbar = Snackbar.make(adapter.adView,
                    adapter.fragment.getResources().getString(R.string.text_save_confirmation), Snackbar.LENGTH_LONG);
            snackbar.addCallback(new StatusSnackbarCallback(adapter));
            // Hides the ad container so it does not overlap the snackbar.
            // StatusSnackbarCallback is attached to handle dismissal.
            adapter.adView.setVisibility(View.INVISIBLE);
            snackbar.show();
            // The cast requires the holder to be a StatusAdapter.StatusViewHolder; any other
            // holder type throws ClassCastException here.
            adapter.showDeleteButton((StatusAdapter.StatusViewHolder) holder);
            // The flag is set on the item object itself, not only on the views that show it.
            item.saved = true;
        } else {
            Toast toast = Toast.makeText(adapter.fragment.getContext(), R.string.text_save_error_confirmation, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
