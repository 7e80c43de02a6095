/*
 * Permanently deletes the files of the given items from the trash folder under the app's external
 * files directory. It takes its context from the undo callback's fragment. After each successful
 * delete it broadcasts a media scan request for that file, and it skips failed deletes without
 * reporting them.
 */
package app.status;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;

public final class DeleteTrashFilesRunnable implements Runnable {

    public final ImageUndoCallback callback;
    public final List<StatusItem> items;

    public DeleteTrashFilesRunnable(ImageUndoCallback callback, List<StatusItem> items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        Context context = callback.fragment.getActivity();
        for (StatusItem trashed : items) {
            String path = context.getExternalFilesDir(null) + "/trash/" + trashed.fileName;
            File file = new File(path);
            if (file.delete()) {
                // Only a file that was really removed triggers the scan broadcast.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);
            }
        }
    }
}
