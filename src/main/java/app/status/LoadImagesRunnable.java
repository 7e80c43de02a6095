package app.status;

import android.app.Activity;

import app.status.scan.WhatsAppStatusLoader;

import java.util.List;

/**
 * Scans "image" statuses off the UI thread. The list is delivered only if g() is still non-null
 * when the scan ends.
 */
public final class LoadImagesRunnable implements Runnable {
    public final ImageStatusFragment activity;

    public LoadImagesRunnable(ImageStatusFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<StatusItem> allStatuses = new WhatsAppStatusLoader().loadStatuses("image");
        Activity hostActivity = activity.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new ImageListRefreshRunnable(activity, allStatuses));
        }
    }
}
