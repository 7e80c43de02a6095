/*
 * Stores the result of an interstitial ad load on the activity: the loaded ad on success and null
 * on failure, so a failed load also clears any earlier ad.
 */
package app.status;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalvelix.statusdownloader.MainActivity;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }
}
