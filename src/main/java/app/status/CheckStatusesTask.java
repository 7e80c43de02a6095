/*
 * Copies a list of statuses with StatusCopier and hands the single boolean outcome to
 * SaveResultRunnable through the activity's runOnUiThread.
 */
package app.status;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

import app.status.media.StatusCopier;

import java.util.List;

/**
 * Runs the status copier and reports the result on the UI thread.
 */
public final class CheckStatusesTask implements Runnable {
    public final ImageStatusDetailActivity activity;
    public final List<StatusItem> statuses;

    public CheckStatusesTask(ImageStatusDetailActivity activity, List<StatusItem> statuses) {
        this.activity = activity;
        this.statuses = statuses;
    }

    @Override
    public final void run() {
        // copyAll yields one boolean for the whole list, so a partial failure and a total failure
        // look the same to SaveResultRunnable.
        boolean isSuccessful = new StatusCopier(activity).copyAll(statuses);

        activity.runOnUiThread(new SaveResultRunnable(activity, isSuccessful));
    }
}
