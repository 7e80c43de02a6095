/*
 * Worker-thread task that moves every status in the list from the status folder to the trash
 * subfolder of the app's external files directory. It then posts one overall result, together with
 * the list, to the fragment on the UI thread via MoveResultRunnable.
 */
package app.status;

import android.app.Activity;
import android.content.Context;

import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.util.List;

public final class MoveToTrashTask2 implements Runnable {
    public final StatusListFragment fragment;
    public final List statuses;

    public MoveToTrashTask2(StatusListFragment fragment, List statuses) {
        this.fragment = fragment;
        this.statuses = statuses;
    }

    @Override
    public final void run() {
        Context fragmentContext = fragment.getActivity();
        boolean successFlag = true;

        for (StatusItem status : (List<StatusItem>) statuses) {
            String path = StatusFolderLoader.STATUS_DIR + "/" + status.fileName;
            boolean success = false;

            try {
                File file = new File(path);
                File destFile = new File(fragmentContext.getExternalFilesDir(null) + "/trash/" + file.getName());
                // File.renameTo reports most failures by returning false rather than throwing, and
                // anything thrown is swallowed, so both cases count as a failed move.
                success = file.renameTo(destFile);
            } catch (Exception ignored) {
            }

            if (!success) {
                successFlag = false;
            }
        }

        // The UI callback is skipped when getActivity() returns null.
        Activity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new MoveResultRunnable(fragment, successFlag, statuses));
        }
    }
}
