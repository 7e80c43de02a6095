package app.status;

import android.os.Handler;
import android.view.Gravity;

import com.jalvelix.statusdownloader.MainActivity;

public class InterstitialAdListener extends c.d.b.b.a.k {
    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * a() and b() run the same steps: enter selection mode, go to page 0, then call drawerLayout.c
     * with Gravity.START.
     */
    @Override
    public void a() {
        MainActivity activity = this.activity;
        int reenterIndex = MainActivity.reenterIndex;
        activity.enterSelectionMode();

        activity.viewPager.setCurrentItem(0);
        activity.drawerLayout.c(Gravity.START);
    }

    /**
     * Same steps as a(), so a failed ad load leaves the app in the same state.
     */
    @Override
    public void b(c.d.b.b.a.a_2 loadAdError) {
        MainActivity activity = this.activity;
        int reenterIndex = MainActivity.reenterIndex;
        activity.enterSelectionMode();

        activity.viewPager.setCurrentItem(0);
        activity.drawerLayout.c(Gravity.START);
    }

    @Override
    public void c() {
        // The ad reference is dropped first, then DrawerOpenRunnable is posted with a 10 ms delay
        // on this thread's looper.
        activity.interstitialAd = null;
        new Handler().postDelayed(new DrawerOpenRunnable(this), 10L);
    }
}
