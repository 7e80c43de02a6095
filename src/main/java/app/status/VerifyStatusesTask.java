/*
 * Copies the given statuses with StatusCopier on whatever thread runs it. It then posts the copy's
 * boolean result to the activity's UI thread as SaveResultRunnable2.
 */
package app.status;

import app.status.media.StatusCopier;

import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import java.util.List;

public final class VerifyStatusesTask implements Runnable {
    public final VideoStatusDetailActivity activity;

    public final List statuses;

    public VerifyStatusesTask(VideoStatusDetailActivity activity, List statuses) {
        this.activity = activity;
        this.statuses = statuses;
    }

    @Override
    public final void run() {
        boolean saveResult =  new StatusCopier(activity).copyAll(statuses);
        activity.runOnUiThread(new SaveResultRunnable2(activity, saveResult));
    }
}
