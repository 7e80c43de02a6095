// Stand-in for AdMob's banner AdListener (play-services-ads is not served).
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here, whereas AdMob's AdListener also has failure, open, click and close
 * callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
