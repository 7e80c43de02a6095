package app.status;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Holds no state, so one instance is shared. The callback does nothing.
 */
public final class AdLoadListener implements OnInitializationCompleteListener {
    public static final AdLoadListener INSTANCE = new AdLoadListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
