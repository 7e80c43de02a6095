package app.status;

import android.graphics.RectF;
import android.widget.ImageView;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;
import com.jalvelix.statusdownloader.ViewContainer;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Bundles the fragment, target ImageView and loader as final fields; nothing else is held.
 */
public final class ImageLoadHolder implements PhotoViewAttacher.OnMatrixChangedListener {
    public final ImageStatusDetailActivity.ImageDetailFragment callback;

    public final ImageView imageView;

    public final PhotoViewAttacher loader;

    public ImageLoadHolder(ImageStatusDetailActivity.ImageDetailFragment callback, ImageView imageView, PhotoViewAttacher loader) {
        this.callback = callback;
        this.imageView = imageView;
        this.loader = loader;
    }

    /**
     * While the image is zoomed past its minimum scale, paging and swipe-to-dismiss are off; at the
     * minimum scale both are on again.
     */
    @Override
    public void onMatrixChanged(RectF rect) {
        boolean atMinimumScale = loader.getScale() <= loader.getMinimumScale();
        ImageStatusDetailActivity.pager.setPagingEnabled(atMinimumScale);
        ViewContainer container = (ViewContainer) callback.getView();
        if (container != null) {
            container.setSwipe(atMinimumScale);
        }
    }
}
