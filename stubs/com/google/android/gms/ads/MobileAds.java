// Stand-in for AdMob's MobileAds (play-services-ads is not served): no ad network is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static boolean appMuted;

    /** Reports completion to the listener on the main thread, as the real SDK does later on. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /**
     * Only stores the flag, whereas AdMob applies it to the sound of the ads it shows.
     */
    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
