package app.status;

import android.app.Activity;
import android.widget.Toast;

import app.status.media.StatusCopier;

/**
 * Copies the selected statuses off the UI thread. If g() is null once the copy ends,
 * SaveConfirmRunnable never runs and the toast is never handled.
 */
public final class ToastRunnable implements Runnable {
    public final ImageStatusFragment activity;

    public final Toast toast;

    public ToastRunnable(ImageStatusFragment activity, Toast toast) {
        this.activity = activity;
        this.toast = toast;
    }

    @Override
    public final void run() {
        boolean saved = new StatusCopier(activity.getActivity())
                .copyAll(activity.adapter.getSelectedItems());
        Activity hostActivity = activity.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new SaveConfirmRunnable(activity, saved, toast));
        }
    }
}
