package app.status;

import android.app.Activity;
import android.widget.Toast;

import app.status.media.StatusCopier;

/**
 * Copies the selected statuses off the UI thread. If getActivity() is null once the copy ends,
 * SaveConfirmRunnable never runs and the toast is never handled.
 */
public final class ToastRunnable implements Runnable {
    public final ImageStatusFragment fragment;

    public final Toast toast;

    public ToastRunnable(ImageStatusFragment fragment, Toast toast) {
        this.fragment = fragment;
        this.toast = toast;
    }

    @Override
    public final void run() {
        boolean saved = new StatusCopier(fragment.getActivity())
                .copyAll(fragment.adapter.getSelectedItems());
        Activity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new SaveConfirmRunnable(fragment, saved, toast));
        }
    }
}
