/*
 * Banner ad callback: once a banner has loaded, it reserves room at the bottom of the activity's
 * view pager and then makes the ad frame visible. The activity, ad size and frame are fixed at
 * construction, and nothing changes until a load is reported.
 */
package app.status;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvelix.statusdownloader.MainActivity;

public class BannerAdListener extends AdListener {
    public final MainActivity activity;
    public final AdSize adSize;
    public final FrameLayout container;

    public BannerAdListener(MainActivity activity, AdSize adSize, FrameLayout container) {
        this.activity = activity;
        this.adSize = adSize;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        // Pads the pager's bottom by the value adSize.getHeightInPixels gives for this activity, then shows the
        // container.
        activity.viewPager.setPadding(0, 0, 0, adSize.getHeightInPixels(activity));
        container.setVisibility(View.VISIBLE);
    }
}
