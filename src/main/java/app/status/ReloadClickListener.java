/*
 * Click handler that starts MoveToTrashRunnable2 on a new thread, passing along the image
 * fragment, the status list and the ad frame it was built with.
 */
package app.status;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Objects;

public final class ReloadClickListener implements View.OnClickListener {
    public final ImageStatusFragment fragment;
    public final List statuses;
    public final FrameLayout container;

    public ReloadClickListener(ImageStatusFragment fragment, List statuses, FrameLayout container) {
        this.fragment = fragment;
        this.statuses = statuses;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(fragment);

        new Thread(new MoveToTrashRunnable2(fragment, statuses, container)).start();
    }
}
