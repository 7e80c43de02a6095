/*
 * Moves each status file from the status folder into a trash folder under the activity's external
 * files directory. It then posts ImageDeleteRunnable2 on the UI thread with an overall success
 * flag, the position and the same list.
 */
package app.status;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.util.List;

/**
 * Task that moves the files into the trash folder.
 */
public final class MoveToTrashTask implements Runnable {
    public final ImageStatusDetailActivity activity;
    public final List<StatusItem> statusItems;
    public final int position;

    public MoveToTrashTask(ImageStatusDetailActivity activity, List<StatusItem> items, int position) {
        this.activity = activity;
        statusItems = items;
        this.position = position;
    }

    @Override
    public final void run() {
        // Starts true, so an empty list reports success; any single failed or throwing move flips
        // it to false, and the loop still tries the remaining files.
        boolean moved = true;

        for (StatusItem item : statusItems) {
            String statusSource = StatusFolderLoader.STATUS_DIR + "/" + item.fileName;
            boolean success = false;

            try {
                File filename = new File(statusSource);
                File trashDest = new File(
                        activity.getExternalFilesDir(null) + "/trash/" + filename.getName()
                );
                success = filename.renameTo(trashDest);
            } catch (Exception e) {
            }

            if (!success) {
                moved = false;
            }
        }

        activity.runOnUiThread(
                new ImageDeleteRunnable2(activity, moved, position, statusItems)
        );
    }
}
