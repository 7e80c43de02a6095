/*
 * Dialog button handler for deleting several statuses: it takes the selected items, clears the
 * selection, reports the new count, moves the items on a background thread and closes the dialog.
 */
package app.status;

import android.content.DialogInterface;

import java.util.List;

// Multi delete confirmation button
public final class DeleteConfirmListener3 implements DialogInterface.OnClickListener {
    public final StatusListFragment fragment;

    public DeleteConfirmListener3(StatusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The selection is copied before clearSelection() resets the flags; called afterwards,
        // getSelectedStatuses would return an empty list.
        List statuses = fragment.statusAdapter.getSelectedStatuses();
        fragment.statusAdapter.clearSelection();
        fragment.listener.onSelectionCountChanged(fragment.statusAdapter.selectionCount);
        new Thread(new MoveToTrashTask2(fragment, statuses)).start();
        dialog.cancel();
    }
}
