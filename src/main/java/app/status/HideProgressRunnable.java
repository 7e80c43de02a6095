/*
 * Runnable that asks the list fragment to reload its statuses, passing false to loadStatuses.
 */
package app.status;

public final class HideProgressRunnable implements Runnable {
    public final StatusListFragment fragment;

    public HideProgressRunnable(StatusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadStatuses(false);
    }
}
