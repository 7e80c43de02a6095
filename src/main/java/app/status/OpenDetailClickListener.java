/*
 * Click handler for the detail activity: it starts an ImageTrashRunnable on a new thread with the
 * activity, the status list and the position captured when the listener was built.
 */
package app.status;

import android.view.View;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

import java.util.List;
import java.util.Objects;

public final class OpenDetailClickListener implements View.OnClickListener {
    public final ImageStatusDetailActivity activity;
    public final List statuses;
    public final int position;

    public OpenDetailClickListener(ImageStatusDetailActivity activity, List statuses, int position) {
        this.activity = activity;
        this.statuses = statuses;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        new Thread(new ImageTrashRunnable(activity, statuses, position)).start();
    }
}
