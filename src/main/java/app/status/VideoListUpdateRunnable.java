/*
 * Hands a new video list to StatusListFragment's adapter differ, then stops the swipe refresh
 * spinner and shows the empty view when the list has no items.
 */
package app.status;

import java.util.List;

public final class VideoListUpdateRunnable implements Runnable {

    public final StatusListFragment fragment;
    public final List<StatusItem> items;

    public VideoListUpdateRunnable(StatusListFragment fragment, List<StatusItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        // Here the list is submitted first and the spinner stopped afterwards, the reverse of
        // VideoListRefreshRunnable's order.
        fragment.statusAdapter.differ.submitList(items);
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.updateEmptyView(items.size() == 0);
    }
}
