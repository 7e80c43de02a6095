package app.status;

import android.graphics.RectF;
import android.widget.ImageView;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;
import com.jalvelix.statusdownloader.ViewContainer;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Bundles the fragment, target ImageView and attacher as final fields; nothing else is held.
 */
public final class ImageLoadHolder implements PhotoViewAttacher.OnMatrixChangedListener {
    public final ImageStatusDetailActivity.ImageDetailFragment fragment;

    public final ImageView imageView;

    public final PhotoViewAttacher attacher;

    public ImageLoadHolder(ImageStatusDetailActivity.ImageDetailFragment fragment, ImageView imageView, PhotoViewAttacher attacher) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.attacher = attacher;
    }

    /**
     * While the image is zoomed past its minimum scale, paging and swipe-to-dismiss are off; at the
     * minimum scale both are on again.
     */
    @Override
    public void onMatrixChanged(RectF rect) {
        boolean atMinimumScale = attacher.getScale() <= attacher.getMinimumScale();
        ImageStatusDetailActivity.pager.setPagingEnabled(atMinimumScale);
        ViewContainer container = (ViewContainer) fragment.getView();
        if (container != null) {
            container.setSwipe(atMinimumScale);
        }
    }
}
