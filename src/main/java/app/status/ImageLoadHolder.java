package app.status;

import android.widget.ImageView;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

/**
 * Bundles the fragment, target ImageView and loader as final fields; nothing else is held.
 */
public final class ImageLoadHolder implements c.c.a.a.c_2 {
    public final ImageStatusDetailActivity.ImageDetailFragment callback;

    public final ImageView imageView;

    public final c.c.a.a.j loader;

    public ImageLoadHolder(ImageStatusDetailActivity.ImageDetailFragment callback, ImageView imageView, c.c.a.a.j loader) {
        this.callback = callback;
        this.imageView = imageView;
        this.loader = loader;
    }
}
