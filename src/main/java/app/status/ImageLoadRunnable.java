package app.status;

import android.app.Activity;

import app.status.scan.StatusFolderLoader;

import java.util.List;
import java.util.Objects;

/**
 * Loads "image" statuses on a worker thread and passes them to RefreshRunnable on the UI thread.
 * If getActivity() is null by the time loading ends, the results are dropped.
 */
public final class ImageLoadRunnable implements Runnable {
    public final ImageStatusFragment fragment;

    @Override
    public final void run() {
        Objects.requireNonNull(fragment);
        List<StatusItem> allStatuses = new StatusFolderLoader().loadStatuses("image");
        Activity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new RefreshRunnable(fragment, allStatuses));
        }
    }

    public ImageLoadRunnable(ImageStatusFragment imageStatusFragment) {
        this.fragment = imageStatusFragment;
    }
}
