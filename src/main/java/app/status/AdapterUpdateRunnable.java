package app.status;

import androidx.recyclerview.widget.RecyclerView;

import app.status.media.StatusCopier;

import java.util.List;

/**
 * Runs StatusCopier.copyAll on a worker thread, then passes the result, holder and item to
 * DelayedSelectRunnable on the UI thread. g() must be non-null both before and after the copy.
 */
public final class AdapterUpdateRunnable implements Runnable {
    public final StatusAdapter adapter;
    public final List files;
    public final RecyclerView.a0 holder;
    public final StatusItem item;

    @Override
    public final void run() {
        StatusAdapter statusAdapter = this.adapter;
        List list = this.files;
        RecyclerView.a0 viewHolder = this.holder;
        StatusItem statusItem = this.item;
        boolean copyAll = new StatusCopier(statusAdapter.fragment.g()).copyAll(list);
        statusAdapter.fragment.g().runOnUiThread(new DelayedSelectRunnable(statusAdapter, copyAll, viewHolder, statusItem));
    }

    public AdapterUpdateRunnable(StatusAdapter statusAdapter, List list, RecyclerView.a0 viewHolder, StatusItem statusItem) {
        this.adapter = statusAdapter;
        this.files = list;
        this.holder = viewHolder;
        this.item = statusItem;
    }
}
