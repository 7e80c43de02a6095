package app.status;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.R;

import java.util.List;
import java.util.Objects;

/**
 * Handles the result of deleting one status, on the UI thread. On success it clears saved, updates
 * the row or the list, and offers undo in a snackbar; on failure it shows a centred error toast.
 */
public final class ItemDeleteRunnable implements Runnable {
    public final StatusAdapter adapter;
    public final boolean success;
    public final StatusItem item;
    public final RecyclerView.ViewHolder holder;
    public final List files;
    public final List undoFiles;

    @Override
    public final void run() {
        Objects.requireNonNull(adapter);
        if (success) {
            // In viewMode 1 the row stays and only the save-button state changes; other modes
            // remove the row.
            if (StatusUtils.viewMode == 1) {
                adapter.showSaveButton((StatusAdapter.StatusViewHolder) holder, false);
            } else {
                // This removes by item, not by the holder's index, which may point at another row
                // once the holder is rebound.
                files.remove(item);
                adapter.differ.submitList(files);
            }
            item.saved = false;
            // The empty check reads files in every mode, including viewMode 1, where nothing was
            // removed.
            adapter.fragment.updateEmptyState(files.size() == 0);
            Snackbar snackbar = Snackbar.make(adapter.adView, adapter.fragment.getActivity().getResources().getQuantityString(R.plurals.delete_status_confirmation, 1, 1), Snackbar.LENGTH_LONG);
            // Undo gets undoFiles, the item and the holder. The ad view is hidden while the snackbar
            // shows.
            snackbar.setAction(adapter.fragment.getActivity().getResources().getString(R.string.undo_text), new DeleteClickListener2(adapter, undoFiles, item, holder));
            snackbar.addCallback(new StatusUndoCallback(adapter));
            adapter.adView.setVisibility(View.INVISIBLE);
            snackbar.setActionTextColor(Color.GREEN);
            snackbar.show();
        } else {
            Toast toast = Toast.makeText(adapter.fragment.getContext(), adapter.fragment.getResources().getQuantityString(R.plurals.delete_status_error, 1), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public ItemDeleteRunnable(StatusAdapter statusAdapter, boolean success, StatusItem statusItem, RecyclerView.ViewHolder viewHolder, List list, List undoList) {
        this.adapter = statusAdapter;
        this.success = success;
        this.item = statusItem;
        this.holder = viewHolder;
        this.files = list;
        this.undoFiles = undoList;
    }
}
