/*
 * Maps the first shared-element name to the detail_image_status view inside the pager page that is
 * currently showing. The fragment comes from the adapter's instantiateItem at the pager's current
 * position. If that fragment has no view yet, the map is left unchanged.
 */
package app.status;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;
import com.jalvelix.statusdownloader.R;

import java.util.List;
import java.util.Map;

public class ImageTransitionCallback extends SharedElementCallback {
    public final ImageStatusDetailActivity activity;

    public ImageTransitionCallback(ImageStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        FragmentStatePagerAdapter adapter = activity.adapter;
        ViewPager pager = ImageStatusDetailActivity.pager;
        View v = ((Fragment) adapter.instantiateItem(pager, pager.getCurrentItem())).getView();
        if (v == null) {
            return;
        }
        // Only the first name is mapped. Any other names stay unmapped.
        sharedElements.put(names.get(0), v.findViewById(R.id.detail_image_status));
    }
}
