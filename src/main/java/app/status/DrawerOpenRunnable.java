/*
 * Runnable that closes the start-edge navigation drawer of the activity held by the given
 * InterstitialAdListener.
 */
package app.status;

import androidx.core.view.GravityCompat;

public final class DrawerOpenRunnable implements Runnable {
    public final InterstitialAdListener listener;

    public DrawerOpenRunnable(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
}
