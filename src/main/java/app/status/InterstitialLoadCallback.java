package app.status;

import com.jalvelix.statusdownloader.MainActivity;

/**
 * Keeps the loaded interstitial on the activity. A failed load sets the field to null, so an
 * earlier ad is not kept.
 */
public class InterstitialLoadCallback extends c.d.b.b.a.y.b_2 {
    public final MainActivity activity;

    @Override
    public void a(c.d.b.b.a.l loadAdError) {
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object interstitialAd) {
        c.d.b.b.a.y.a_2 ad = (c.d.b.b.a.y.a_2) interstitialAd;
        activity.interstitialAd = ad;
    }

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }
}
