/*
 * Confirms moving the selected images to trash. It takes the adapter's selected items, clears the
 * selection and reports the new count, then starts a thread that moves the files and closes the
 * dialog.
 */
package app.status;

import android.content.DialogInterface;

import java.util.List;

public final class MoveAllToTrashListener implements DialogInterface.OnClickListener {

    public final ImageStatusFragment fragment;

    public MoveAllToTrashListener(ImageStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        // The selection is captured before clearSelection so the background job still
        // receives those items.
        List<StatusItem> selected = fragment.adapter.getSelectedItems();
        fragment.adapter.clearSelection();
        // The count is read after clearing, so the listener receives the reset value.
        fragment.listener.onSelectionCountChanged(fragment.adapter.selectedCount);
        new Thread(new MoveToTrashRunnable(fragment, selected)).start();
        dialog.cancel();
    }
}
