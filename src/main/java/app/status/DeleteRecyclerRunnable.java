/*
 * UI-thread step that reports the outcome of deleting one status from the list. On success it
 * updates the row or the list, clears the item's saved flag, refreshes the empty view and shows an
 * undo snackbar whose action is an UndoDeleteClickListener; the ad container is made invisible
 * while the snackbar shows, and DeletePreviewCallback shows it again on dismissal. On failure it
 * shows a centered error toast.
 */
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

public final class DeleteRecyclerRunnable implements Runnable {
    public final StatusAdapter2 adapter;

    public final boolean success;

    public final StatusItem statusItem;

    public final RecyclerView.ViewHolder holder;

    public final List items;

    public final List selectedItems;

    public DeleteRecyclerRunnable(StatusAdapter2 adapter, boolean success, StatusItem statusItem, RecyclerView.ViewHolder holder, List items, List selectedItems) {
        this.adapter = adapter;
        this.success = success;
        this.statusItem = statusItem;
        this.holder = holder;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(adapter);
        if(success){
            // In viewMode 1 the row stays and is redrawn unsaved. Otherwise it is removed from
            // items before differ.submitList gets the list.
            if(StatusUtils.viewMode == 1){
                adapter.showUnsavedState((StatusAdapter2.StatusViewHolder) holder,false);
            }else{
                items.remove(statusItem);
                adapter.differ.submitList(items);
            }
            statusItem.saved=false;
            // The empty view follows the list size after any removal: removing the only item
            // leaves 0 and shows it.
            adapter.fragment.updateEmptyView(items.size() == 0);
            // The plural is picked for quantity 1 and formatted with 1, as one status was deleted.
            Snackbar snackbar= Snackbar.make(adapter.adContainer,adapter.fragment.getActivity().getResources().getQuantityString(R.plurals.delete_status_confirmation,1,1),Snackbar.LENGTH_LONG);
            // Undo moves the files of every entry in selectedItems back from trash; statusItem and
            // holder go on to the result step.
            UndoDeleteClickListener undoDeleteClickListener=new UndoDeleteClickListener(adapter,selectedItems,statusItem,holder);
            snackbar.setAction(adapter.fragment.getActivity().getResources().getString(R.string.undo_text),undoDeleteClickListener);
            snackbar.addCallback(new DeletePreviewCallback(adapter));
            adapter.adContainer.setVisibility(View.INVISIBLE);
            snackbar.setActionTextColor(Color.GREEN);
            snackbar.show();
        }else{
            Toast toast= Toast.makeText(adapter.fragment.getContext(),adapter.fragment.getResources().getQuantityString(R.plurals.delete_status_error,1),Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
