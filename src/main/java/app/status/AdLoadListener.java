package app.status;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalvelix.statusdownloader.SplashScreen;

/**
 * Holds no state, so one instance is shared. The callback only reads
 * SplashScreen.storagePermissionRequest.
 */
public final class AdLoadListener implements OnInitializationCompleteListener {
    public static final AdLoadListener INSTANCE = new AdLoadListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        int storagePermissionRequest1 = SplashScreen.storagePermissionRequest;
    }
}
