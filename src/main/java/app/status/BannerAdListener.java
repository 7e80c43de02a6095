package app.status;

import android.view.View;
import android.widget.FrameLayout;

import com.jalvelix.statusdownloader.MainActivity;

public class BannerAdListener extends c.d.b.b.a.c_2 {
    public final MainActivity activity;
    public final c.d.b.b.a.f adView;
    public final FrameLayout container;

    public BannerAdListener(MainActivity activity, c.d.b.b.a.f adView, FrameLayout container) {
        this.activity = activity;
        this.adView = adView;
        this.container = container;
    }

    @Override
    public void e() {
        MainActivity activity = this.activity;
        // Pads the pager's bottom by the value adView.a gives for this activity, then shows the
        // container.
        activity.viewPager.setPadding(0, 0, 0, adView.a(activity));
        container.setVisibility(View.VISIBLE);
    }
}
