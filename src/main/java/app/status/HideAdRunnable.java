/*
 * Runnable that tells the image fragment to reload its items, passing false to loadItems.
 */
package app.status;

public final class HideAdRunnable implements Runnable {
    public final ImageStatusFragment fragment;

    public HideAdRunnable(ImageStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadItems(false);
    }
}
