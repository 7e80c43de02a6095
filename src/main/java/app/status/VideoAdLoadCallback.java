package app.status;

import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

public class VideoAdLoadCallback extends c.d.b.b.a.y.b_2 {
    public final VideoStatusDetailActivity activity;

    public VideoAdLoadCallback(VideoStatusDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void b(Object interstitialAd) {
        c.d.b.b.a.y.a_2 loadedAd=(c.d.b.b.a.y.a_2) interstitialAd;
        VideoStatusDetailActivity videoStatusDetailActivity = this.activity;
        // The loaded ad replaces any earlier one.
        videoStatusDetailActivity.interstitialAd = loadedAd;
    }

    @Override
    public void a(c.d.b.b.a.l adError) {
        // On error the field is cleared so no stale ad is kept.
        this.activity.interstitialAd = null;
    }
}
