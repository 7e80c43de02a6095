package app.status;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import android.os.Handler;
import android.view.Gravity;

import com.jalvelix.statusdownloader.MainActivity;

public class InterstitialAdListener extends FullScreenContentCallback {
    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Both callbacks run the same steps: enter gallery mode, go to page 0, then close the drawer
     * with Gravity.START.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        activity.enterGalleryMode();

        activity.viewPager.setCurrentItem(0);
        activity.drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Same steps as onAdDismissedFullScreenContent(), so a failed ad load leaves the app in the same state.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError loadAdError) {
        activity.enterGalleryMode();

        activity.viewPager.setCurrentItem(0);
        activity.drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The ad reference is dropped first, then DrawerOpenRunnable is posted with a 10 ms delay
        // on this thread's looper.
        activity.interstitialAd = null;
        new Handler().postDelayed(new DrawerOpenRunnable(this), 10L);
    }
}
