/*
 * Applies a newly loaded image list to ImageStatusFragment. It stops the swipe refresh spinner,
 * shows the empty state only when the list has no items, and submits the list to the adapter's
 * differ.
 */
package app.status;

import java.util.List;

public final class ImageListRefreshRunnable implements Runnable {

    public final ImageStatusFragment fragment;
    public final List<StatusItem> items;

    public ImageListRefreshRunnable(ImageStatusFragment fragment, List<StatusItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.updateEmptyState(items.size() == 0);
        fragment.adapter.differ.submitList(items);
    }
}
