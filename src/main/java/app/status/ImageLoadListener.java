package app.status;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

/**
 * Holds only the detail fragment reference and has no methods of its own.
 */
public final class ImageLoadListener implements c.c.a.a.i {
    public final ImageStatusDetailActivity.ImageDetailFragment callback;

    public ImageLoadListener(ImageStatusDetailActivity.ImageDetailFragment callback) {
        this.callback = callback;
    }
}
