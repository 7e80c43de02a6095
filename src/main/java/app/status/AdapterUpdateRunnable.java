package app.status;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.status.media.StatusCopier;

import java.util.List;

/**
 * Runs StatusCopier.copyAll on a worker thread, then passes the result, holder and item to
 * DelayedSelectRunnable on the UI thread. getActivity() must be non-null both before and after the
 * copy.
 */
public final class AdapterUpdateRunnable implements Runnable {
    public final StatusAdapter adapter;
    public final List files;
    public final RecyclerView.ViewHolder holder;
    public final StatusItem item;

    @Override
    public final void run() {
        boolean copyAll = new StatusCopier(adapter.fragment.getActivity()).copyAll(files);
        Activity hostActivity = adapter.fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new DelayedSelectRunnable(adapter, copyAll, holder, item));
        }
    }

    public AdapterUpdateRunnable(StatusAdapter statusAdapter, List list, RecyclerView.ViewHolder viewHolder, StatusItem statusItem) {
        this.adapter = statusAdapter;
        this.files = list;
        this.holder = viewHolder;
        this.item = statusItem;
    }
}
