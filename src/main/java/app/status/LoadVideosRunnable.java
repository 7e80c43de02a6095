package app.status;

import android.app.Activity;

import app.status.scan.WhatsAppStatusLoader;

import java.util.List;
import java.util.Objects;

public final class LoadVideosRunnable implements Runnable {
    public final StatusListFragment fragment;

    public LoadVideosRunnable(StatusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(fragment);
        // Scanning runs on this worker thread. Only the result is posted back, and nothing is
        // posted when getActivity() is null.
        List<StatusItem> currentVideos = (new WhatsAppStatusLoader()).loadStatuses("video");
        Activity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new VideoListRefreshRunnable(fragment, currentVideos));
        }
    }
}
