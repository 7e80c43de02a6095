// Stand-in for AdMob's AdError (play-services-ads is not served).
package com.google.android.gms.ads;

/**
 * Unlike AdMob's AdError, this keeps no error code or domain, only a message.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
