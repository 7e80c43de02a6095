// Stand-in for AdMob's initialization status (play-services-ads is not served); it holds nothing.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
