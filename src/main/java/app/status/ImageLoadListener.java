package app.status;

import android.view.View;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Tap listener of the detail image: a tap hides a shown app bar with the system bars, and shows a
 * hidden one again, as VideoTouchListener does for a video.
 */
public final class ImageLoadListener implements PhotoViewAttacher.OnViewTapListener {
    public final ImageStatusDetailActivity.ImageDetailFragment fragment;

    public ImageLoadListener(ImageStatusDetailActivity.ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        ImageStatusDetailActivity activity = (ImageStatusDetailActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (activity.appBar.getVisibility() == View.VISIBLE) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            activity.appBar.setVisibility(View.INVISIBLE);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            activity.appBar.setVisibility(View.VISIBLE);
        }
    }
}
