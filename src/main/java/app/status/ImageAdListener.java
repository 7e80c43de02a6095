package app.status;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

/**
 * Keeps the last loaded ad on the activity and clears it on failure, so the activity holds no ad
 * after a failed load.
 */
public class ImageAdListener extends c.d.b.b.a.y.b_2 {

    public final ImageStatusDetailActivity activity;

    public ImageAdListener(ImageStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.d.b.b.a.y.a_2 ad) {
        activity.loadedAd = ad;
    }

    @Override
    public void a(c.d.b.b.a.l adError) {
        activity.loadedAd = null;
    }
}
