/*
 * UI-thread step that hands a new status list to the image fragment's differ, stops the refresh
 * spinner, and shows the empty state when the list has no items.
 */
package app.status;

import java.util.List;

public final class RefreshRunnable implements Runnable {
    public final ImageStatusFragment fragment;
    public final List statuses;

    public RefreshRunnable(ImageStatusFragment fragment, List statuses) {
        this.fragment = fragment;
        this.statuses = statuses;
    }

    @Override
    public final void run() {
        fragment.adapter.differ.submitList(statuses);
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.updateEmptyState(statuses.size() == 0);
    }

}
