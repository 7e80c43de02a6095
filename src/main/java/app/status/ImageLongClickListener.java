package app.status;

import android.view.View;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

public final class ImageLongClickListener implements View.OnLongClickListener {
    public static final ImageLongClickListener INSTANCE = new ImageLongClickListener();

    @Override
    public final boolean onLongClick(View it) {
        int defaultPage = ImageStatusDetailActivity.ImageDetailFragment.DEFAULT_PAGE;
        return true;
    }
}
