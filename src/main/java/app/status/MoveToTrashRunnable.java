/*
 * Moves each given status file from the status folder into the app's trash folder by renaming it.
 * Afterwards it posts ImageDeleteRunnable to the UI thread, telling it whether every move
 * succeeded.
 */
package app.status;

import android.app.Activity;
import android.content.Context;

import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.util.List;

public final class MoveToTrashRunnable implements Runnable {

    public final ImageStatusFragment fragment;
    public final List<StatusItem> items;

    public MoveToTrashRunnable(ImageStatusFragment fragment, List<StatusItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        Context context = fragment.getActivity();
        boolean allMoved = true;
        for (StatusItem status : items) {
            String path = StatusFolderLoader.STATUS_DIR + "/" + status.fileName;
            // A rename that returns false and one that throws both count as a failure. The loop
            // keeps going, so one failed file does not stop the others.
            boolean moved = false;
            try {
                File file = new File(path);
                moved = file.renameTo(new File(context.getExternalFilesDir(null) + "/trash/" + file.getName()));
            } catch (Exception ignored) {}
            if (!moved) {
                allMoved = false;
            }
        }
        // The activity is looked up again after the file work. If the fragment has detached by
        // then, no result is posted.
        Activity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new ImageDeleteRunnable(fragment, allMoved, items));
        }
    }
}
