/*
 * Shows the result of deleting one status in the video detail screen, using the success flag and
 * pager position it is given. On success it either clears the status's saved flag or removes its
 * page, then shows a snackbar whose undo action is a SaveClickListener for the same items and
 * position. On failure it shows a short toast in the centre of the screen.
 */
package app.status;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.R;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import java.util.List;

public final class DeleteResultRunnable implements Runnable {

    public final VideoStatusDetailActivity activity;
    public final boolean success;
    public final int position;
    public final List<StatusItem> items;

    public DeleteResultRunnable(VideoStatusDetailActivity activity,
                                boolean success, int position, List<StatusItem> items) {
        this.activity = activity;
        this.success = success;
        this.position = position;
        this.items = items;
    }

    @Override
    public final void run() {
        if (success) {
            // In view mode 1 the page stays and only its saved flag and the options menu change.
            // In any other mode the page at position is removed from the pager.
            if (StatusUtils.viewMode == 1) {
                activity.statuses.get(position).saved = false;
                activity.invalidateOptionsMenu();
            } else {
                VideoStatusDetailActivity.StatusPagerAdapter pagerAdapter = activity.adapter;
                pagerAdapter.items.remove(position);
                pagerAdapter.notifyDataSetChanged();
                // If that was the last page, the pager has nothing left to show, so the activity
                // finishes.
                if (pagerAdapter.getCount() == 0) {
                    pagerAdapter.activity.finish();
                }
            }
            Snackbar snackbar = Snackbar.make(activity.snackbarAnchor,
                    activity.getResources().getQuantityString(R.plurals.delete_status_confirmation, 1, 1), Snackbar.LENGTH_LONG);
            snackbar.setAction(activity.getResources().getString(R.string.undo_text),
                    new SaveClickListener(activity, items, position));
            snackbar.addCallback(new SnackbarShowVideoCallback(activity));
            // The ad container is hidden before the snackbar appears so the two do not overlap.
            activity.adContainer.setVisibility(View.INVISIBLE);
            snackbar.setActionTextColor(Color.GREEN);
            snackbar.show();
        } else {
            Toast toast = Toast.makeText(activity,
                    activity.getResources().getQuantityString(R.plurals.delete_status_error, 1), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
