/*
 * Confirms deleting one status from a dialog. It wraps the item in a new one-element list, copies
 * the adapter's current list, and passes both to MoveSelectedRunnable on a new thread before it
 * cancels the dialog.
 */
package app.status;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    public final StatusAdapter2 adapter;
    public final StatusItem item;
    public final RecyclerView.ViewHolder holder;

    public DeleteConfirmListener2(StatusAdapter2 adapter, StatusItem item, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        ArrayList<StatusItem> items = new ArrayList<>();
        // The copy keeps the list as it stood when the user confirmed, even if the differ is given
        // a new list later.
        ArrayList<StatusItem> previousItems = new ArrayList<>(adapter.differ.getCurrentList());
        items.add(item);
        new Thread(new MoveSelectedRunnable(adapter, items, item, holder, previousItems)).start();
        dialog.cancel();
    }
}
