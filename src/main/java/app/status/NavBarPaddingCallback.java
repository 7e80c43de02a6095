/*
 * Banner ad listener for the video detail screen: once an ad loads, it pads the ad container's
 * bottom by the system navigation bar height and makes the container visible.
 */
package app.status;

import com.google.android.gms.ads.AdListener;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

public class NavBarPaddingCallback extends AdListener {
    public final VideoStatusDetailActivity activity;

    public NavBarPaddingCallback(VideoStatusDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onAdLoaded() {
        FrameLayout container=this.activity.adContainer;
        Resources resources=this.activity.getResources();
        int navId=resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not found, so the padding falls back to 0.
        int navHeight=navId > 0 ? resources.getDimensionPixelSize(navId) : 0;
        container.setPadding(0, 0, 0, navHeight);
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }
}
