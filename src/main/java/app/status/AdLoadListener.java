package app.status;

import com.jalvelix.statusdownloader.SplashScreen;

/**
 * Holds no state, so one instance is shared. The callback only reads
 * SplashScreen.storagePermissionRequest.
 */
public final class AdLoadListener implements c.d.b.b.a.w.c_2 {
    public static final AdLoadListener INSTANCE = new AdLoadListener();

    @Override
    public final void a(c.d.b.b.a.w.b_2 status) {
        int storagePermissionRequest1 = SplashScreen.storagePermissionRequest;
    }
}
