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
     * Only event 2 starts TrashDeleteRunnable on a new thread and shows the layout again. Any
     * other event does neither, so the trashed files stay where they are.
     */
    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        Snackbar snackbar = (Snackbar)transientBottomBar;
        if (event == 2) {
            new Thread(new TrashDeleteRunnable(this, statuses)).start();
            layout.setVisibility(View.VISIBLE);
        }
    }
}
