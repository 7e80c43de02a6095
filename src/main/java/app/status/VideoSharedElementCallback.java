/*
 * Shared element callback for the video detail screen that maps the first transition name to the
 * video placeholder view of the fragment on the pager's current page, so the transition targets
 * whichever page is showing.
 */
package app.status;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvelix.statusdownloader.R;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import java.util.List;
import java.util.Map;

public class VideoSharedElementCallback extends SharedElementCallback {
    public final VideoStatusDetailActivity activity;

    public VideoSharedElementCallback(VideoStatusDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onMapSharedElements(List<String> sharedElementNames, Map<String, View> sharedElements) {
        FragmentStatePagerAdapter pagerAdapter=activity.adapter;
        ViewPager pager=VideoStatusDetailActivity.pager;
        // Uses the fragment at the pager's current item. If its getView() is null, the map is left
        // unchanged.
        Fragment videoStatusDetailFragment=(Fragment) pagerAdapter.instantiateItem(pager,pager.getCurrentItem());
        View fragmentView=videoStatusDetailFragment.getView();
        if(fragmentView == null){
            return;
        }
        // Only the first name is remapped; any other entries in the map stay as they were.
        String statusView=sharedElementNames.get(0);
        View videoPlaceholder=fragmentView.findViewById(R.id.video_placeholder);
        sharedElements.put(statusView,videoPlaceholder);
    }
}
