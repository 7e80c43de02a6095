package app.status;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/**
 * Every dismiss event but 1 (the undo action) deletes the trashed files, on a new thread, and
 * shows the layout again. The undo action leaves the files and the layout to ReloadClickListener.
 */
public class ImageUndoCallback extends Snackbar.Callback {
    public final ImageStatusFragment fragment;
    public final List files;
    public final FrameLayout layout;

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        if (event != DISMISS_EVENT_ACTION) {
            new Thread(new DeleteTrashFilesRunnable(this, files)).start();
            layout.setVisibility(View.VISIBLE);
        }
    }

    public ImageUndoCallback(ImageStatusFragment imageStatusFragment, List list, FrameLayout layout) {
        fragment = imageStatusFragment;
        files = list;
        this.layout = layout;
    }
}
