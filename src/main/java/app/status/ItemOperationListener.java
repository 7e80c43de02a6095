/*
 * When the view is tapped, checks one status in the background. It wraps the item in a fresh
 * single-element list and passes that list, the adapter, the view holder and the item to
 * CheckStatusRunnable.
 */
package app.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Runs CheckStatusRunnable for this single item on a new thread, off the UI thread.
 */
public final class ItemOperationListener implements View.OnClickListener {

    public final StatusAdapter2 adapter;
    public final StatusItem item;
    public final RecyclerView.ViewHolder holder;

    public ItemOperationListener(StatusAdapter2 adapter, StatusItem item, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Each tap builds its own list, so jobs started by separate taps never share one list.
        ArrayList<StatusItem> items = new ArrayList<>();
        items.add(item);
        new Thread(new CheckStatusRunnable(adapter, items, holder, item)).start();
    }
}
