/*
 * Moves each given status out of the saved-status folder into a trash subfolder of the app's
 * external files directory by renaming it. It then posts a DeleteResultRunnable to the UI thread
 * with the overall outcome, the position and the list.
 */
package app.status;

import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.util.List;

public final class MoveToTrashTask3 implements Runnable {
    public final VideoStatusDetailActivity activity;
    public final List items;
    public final int position;

    public MoveToTrashTask3(VideoStatusDetailActivity activity, List items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override public final void run() {
        // Starts true and can only change to false, so one failed item makes the whole result
        // false; an empty list reports true.
        boolean result = true;

        for (Object item : items) {
            String filePath = StatusFolderLoader.STATUS_DIR + "/" + ((StatusItem)item).fileName;
            boolean moved = false;
            try {
                File file = new File(filePath);
                String trashPath = activity.getExternalFilesDir(null) + "/trash/";
                String trashFilePath = trashPath + file.getName();
                // renameTo reports a failed move by returning false rather than throwing; either
                // way the item counts as not moved.
                moved = file.renameTo(new File(trashFilePath));
            } catch (Exception e) {
                // counted as not moved
            }
            if (!moved) {
                result = false;
            }
        }

        activity.runOnUiThread(new DeleteResultRunnable(activity, result, position, items));
    }
}
