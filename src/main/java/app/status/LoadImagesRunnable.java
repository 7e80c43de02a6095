package app.status;

import android.app.Activity;

import app.status.scan.WhatsAppStatusLoader;

import java.util.List;

/**
 * Scans "image" statuses off the UI thread. The list is delivered only if getActivity() is still
 * non-null when the scan ends.
 */
public final class LoadImagesRunnable implements Runnable {
    public final ImageStatusFragment fragment;

    public LoadImagesRunnable(ImageStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        List<StatusItem> allStatuses = new WhatsAppStatusLoader().loadStatuses("image");
        Activity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new ImageListRefreshRunnable(fragment, allStatuses));
        }
    }
}
