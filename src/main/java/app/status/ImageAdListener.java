/*
 * Keeps the result of an interstitial ad load on the image detail activity. A loaded ad replaces
 * interstitialAd, and a failed load sets it to null, so the field always reflects the latest
 * completed attempt.
 */
package app.status;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

public class ImageAdListener extends InterstitialAdLoadCallback {

    public final ImageStatusDetailActivity activity;

    public ImageAdListener(ImageStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.interstitialAd = null;
    }
}
