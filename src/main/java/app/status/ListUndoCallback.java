package app.status;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class ListUndoCallback extends Snackbar.Callback {
    public final StatusListFragment fragment;
    public final List<StatusItem> statuses;
    public final FrameLayout layout;

    public ListUndoCallback(StatusListFragment fragment,
                            List<StatusItem> item,
                            FrameLayout layout) {
        this.fragment = fragment;
        this.statuses = item;
        this.layout = layout;
    }

    /**
     * Every event but 1 (the undo action) starts TrashDeleteRunnable on a new thread and shows the
     * layout again. The undo action does neither, so the trashed files can be moved back.
     */
    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        if (event != DISMISS_EVENT_ACTION) {
            new Thread(new TrashDeleteRunnable(this, statuses)).start();
            layout.setVisibility(View.VISIBLE);
        }
    }
}
