package app.status;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalvelix.statusdownloader.R;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import java.util.List;
import java.util.Map;

public class VideoSharedElementCallback extends b.i.b.p {
    public final VideoStatusDetailActivity activity;

    public VideoSharedElementCallback(VideoStatusDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void a(List<String> sharedElementNames, Map<String, View> sharedElements) {
        VideoStatusDetailActivity videoStatusDetailActivity=this.activity;
        List<String> list=sharedElementNames;
        Map<String, View> map=sharedElements;
        b.n.b.k0 fragmentManager=videoStatusDetailActivity.adapter;
        ViewPager pager=VideoStatusDetailActivity.pager;
        // Uses the fragment at the pager's current item. If its view K is null, the map is left
        // unchanged.
        b.n.b.m videoStatusDetailFragment=(b.n.b.m) fragmentManager.f(pager,pager.getCurrentItem());
        View fragmentView=videoStatusDetailFragment.K;
        if(fragmentView == null){
            return;
        }
        // Only the first name is remapped, to the video_placeholder view, so sharedElementNames
        // must be non-empty.
        String statusView=list.get(0);
        View videoPlaceholder=fragmentView.findViewById(R.id.video_placeholder);
        map.put(statusView,videoPlaceholder);
    }
}
