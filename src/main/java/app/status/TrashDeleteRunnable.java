/*
 * For each listed item, deletes its file from the trash folder under the app's external files
 * directory, on whatever thread runs this. Each file that is actually deleted gets a media scanner
 * broadcast with its file URI; a failed delete is skipped without notice.
 */
package app.status;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;

public final class TrashDeleteRunnable implements Runnable {
    public final ListUndoCallback owner;
    public final List files;

    @Override
    public final void run() {
        // Read once here; it must be non-null, since it builds every path and sends every
        // broadcast.
        Context context = owner.fragment.getActivity();
        for (StatusItem statusItem : (List<StatusItem>) files) {

            // Example: a fileName of a.jpg gives the path ending in /trash/a.jpg under the
            // external files directory.
            File file = new File(context.getExternalFilesDir(null) + "/trash/" + statusItem.fileName);

            boolean delete = file.delete();

            if (delete) {
                // If the delete was successful, notify the MediaScanner that a file was deleted
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri contentUri = Uri.fromFile(file);
                intent.setData(contentUri);
                context.sendBroadcast(intent);
            }
        }
    }

    public TrashDeleteRunnable(ListUndoCallback listUndoCallback, List list) {
        this.owner = listUndoCallback;
        this.files = list;
    }
}
