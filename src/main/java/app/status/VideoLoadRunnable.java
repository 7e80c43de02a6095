package app.status;

import android.app.Activity;

import app.status.scan.StatusFolderLoader;

import java.util.List;
import java.util.Objects;

/**
 * Loads "video" statuses on a worker thread and passes them to VideoListUpdateRunnable on the UI
 * thread. If getActivity() is null by the time loading ends, the results are dropped.
 */
public final class VideoLoadRunnable implements Runnable {
    public final StatusListFragment fragment;

    @Override
    public final void run() {
        Objects.requireNonNull(fragment);
        List<StatusItem> allStatuses = new StatusFolderLoader().loadStatuses("video");
        Activity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new VideoListUpdateRunnable(fragment, allStatuses));
        }
    }

    public VideoLoadRunnable(StatusListFragment statusListFragment) {
        this.fragment = statusListFragment;
    }
}
