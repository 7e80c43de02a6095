/*
 * When a banner ad finishes loading in the image detail screen, pads the ad container's bottom by
 * the system navigation bar height and then makes the container visible.
 */
package app.status;

import com.google.android.gms.ads.AdListener;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

public class ImageAdLoadListener extends AdListener {

    public final ImageStatusDetailActivity activity;

    public ImageAdLoadListener(ImageStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        FrameLayout adContainer = activity.adContainer;
        Resources resources = activity.getResources();
        // Keep the ad above the navigation bar
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        adContainer.setPadding(0, 0, 0, identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0);
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
