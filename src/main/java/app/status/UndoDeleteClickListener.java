/*
 * Undo action of the list delete snackbar: a click starts a RecyclerTrashRunnable on a new thread,
 * which moves the selected items' files back from trash and reports with the item and holder.
 */
package app.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

public final class UndoDeleteClickListener implements View.OnClickListener {
    public final StatusAdapter2 adapter;

    public final List selectedItems;

    public final StatusItem statusItem;

    public final RecyclerView.ViewHolder holder;

    public UndoDeleteClickListener(StatusAdapter2 adapter, List selectedItems, StatusItem statusItem, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.selectedItems = selectedItems;
        this.statusItem = statusItem;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        new Thread( new RecyclerTrashRunnable(adapter,selectedItems,statusItem,holder)).start();
    }
}
