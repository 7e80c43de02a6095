package app.status;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;
import com.jalvelix.statusdownloader.R;

import java.util.List;
import java.util.Map;

/**
 * Maps the first shared name to the detail image of the pager's current page. names must hold at
 * least one entry. If the page has no view yet, nothing is mapped.
 */
public class ImageTransitionCallback extends b.i.b.p {
    public final ImageStatusDetailActivity activity;

    public ImageTransitionCallback(ImageStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> names, Map<String, View> sharedElements) {
        b.n.b.k0 adapter = activity.adapter;
        ViewPager pager = ImageStatusDetailActivity.pager;
        View v = ((b.n.b.m) adapter.f(pager, pager.getCurrentItem())).K;
        if (v == null) {
            return;
        }
        sharedElements.put(names.get(0), v.findViewById(R.id.detail_image_status));
    }
}
