/*
 * Worker job that copies the given items with a StatusCopier built on the fragment's activity,
 * then posts a RippleDelayRunnable carrying the copy result, adapter, holder and item to the UI
 * thread.
 */
package app.status;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.status.media.StatusCopier;

import java.util.List;

public final class CheckStatusRunnable implements Runnable {
    public final StatusAdapter2 adapter;

    public final List items;

    public final RecyclerView.ViewHolder holder;

    public final StatusItem statusItem;

    public CheckStatusRunnable(StatusAdapter2 adapter, List items, RecyclerView.ViewHolder holder, StatusItem statusItem) {
        this.adapter = adapter;
        this.items = items;
        this.holder = holder;
        this.statusItem = statusItem;
    }

    @Override
    public final void run() {
        StatusCopier statusCopier=new StatusCopier(adapter.fragment.getActivity());
        boolean copyResult=statusCopier.copyAll(items);
        Activity hostActivity=adapter.fragment.getActivity();
        // The activity is fetched again after the copy; if the fragment has lost its activity by
        // then, nothing is posted.
        if(hostActivity != null){
            hostActivity.runOnUiThread(new RippleDelayRunnable(adapter,copyResult,holder,statusItem));
        }
    }
}
