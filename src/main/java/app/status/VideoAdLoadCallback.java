/*
 * Interstitial load callback for the video detail screen that stores the loaded ad in the
 * activity's interstitialAd field, or sets that field to null when loading fails.
 */
package app.status;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

public class VideoAdLoadCallback extends InterstitialAdLoadCallback {
    public final VideoStatusDetailActivity activity;

    public VideoAdLoadCallback(VideoStatusDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Clearing the field means later reads see no ad rather than an earlier one.
        this.activity.interstitialAd = null;
    }
}
