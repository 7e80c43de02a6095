/*
 * Applies a reloaded video list to StatusListFragment. It stops the swipe refresh spinner, shows
 * the empty view only when the list has no items, and submits the list to the adapter's differ.
 */
package app.status;

import java.util.List;

public final class VideoListRefreshRunnable implements Runnable {

    public final StatusListFragment fragment;
    public final List<StatusItem> items;

    public VideoListRefreshRunnable(StatusListFragment fragment, List<StatusItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.updateEmptyView(items.size() == 0);
        fragment.statusAdapter.differ.submitList(items);
    }
}
