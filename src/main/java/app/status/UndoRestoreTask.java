package app.status;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jalvelix.statusdownloader.R;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import java.util.List;

/**
 * Task that puts a restored status back into the UI, or reports
 * an error when restoring failed.
 */
public final class UndoRestoreTask implements Runnable {
    public final VideoStatusDetailActivity activity;
    public final boolean restored;
    public final int position;
    public final List<StatusItem> items;

    public UndoRestoreTask(VideoStatusDetailActivity activity, boolean restored, int position, List<StatusItem> items) {
        this.activity = activity;
        this.restored = restored;
        this.position = position;
        this.items = items;
    }

    @Override
    public final void run() {
        // Must run on the UI thread, since it changes views and adapter data.
        if (restored) {
            // In view mode 1 the item stays in the list, so only its saved flag changes. Otherwise
            // the item was removed, and only items.get(0) is put back at position.
            if (StatusUtils.viewMode == 1) {
                // Only mark the status as saved again.
                activity.statuses.get(position)
                        .saved = true;
                // Rebuilds the options menu so it shows the saved state.
                activity.invalidateOptionsMenu();
            } else {
                // Put the item back into the pager.
                activity.adapter.items.add(position, items.get(0));

                // Update the UI.
                activity.adapter.notifyDataSetChanged();

                // Return to the restored item.
                VideoStatusDetailActivity.pager.setCurrentItem(position);
            }
        } else {
            // On failure the list is left as it is; only a centred toast is shown.
            Toast toast = Toast.makeText(
                    activity,
                    activity.getResources()
                            .getString(R.string.undo_error_text),
                    Toast.LENGTH_SHORT
            );
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        // Show the ad container again.
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
