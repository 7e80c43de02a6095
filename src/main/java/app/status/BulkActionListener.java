package app.status;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Each tap starts a separate FragmentTrashRunnable thread, so repeated taps run the action again in
 * parallel.
 */
public final class BulkActionListener implements View.OnClickListener {

    public final StatusListFragment fragment;
    public final List<StatusItem> items;
    public final FrameLayout container;

    public BulkActionListener(StatusListFragment fragment, List<StatusItem> items, FrameLayout container) {
        this.fragment = fragment;
        this.items = items;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        new Thread(new FragmentTrashRunnable(fragment, items, container)).start();
    }
}
