/*
 * Shared long-click listener that returns true, consuming every long press without doing anything
 * else.
 */
package app.status;

import android.view.View;

public final class ImageLongClickListener implements View.OnLongClickListener {
    public static final ImageLongClickListener INSTANCE = new ImageLongClickListener();

    @Override
    public final boolean onLongClick(View it) {
        return true;
    }
}
