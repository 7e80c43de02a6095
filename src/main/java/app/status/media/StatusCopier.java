package app.status.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.status.StatusItem;
import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * Class to copy downloaded statuses to the main Status folder
 */
public class StatusCopier {
    public final Context context;

    public StatusCopier(Context context) {
        this.context = context;
    }

    /**
     * Copies all selected items from external selected folder to main folder
     * @param entries list of selected {@link StatusItem}s
     * @return true if all selected items copied successfully and false if error occured on even one item
     */
    public boolean copyAll(List<StatusItem> entries) {
        boolean success = true;
        for (StatusItem entry : entries) {
            String statusPath = entry.path;
            try {
                // Example: "/x/.Statuses/a.jpg" gives from "/x/.Statuses" and filename "a.jpg"; a
                // path with no slash makes substring throw, which counts as a failure.
                int lastIndex = statusPath.lastIndexOf("/");
                String from = statusPath.substring(0, lastIndex);
                String filename = statusPath.substring(lastIndex + 1);
                File sourceFile = new File(from, filename);
                // A file with the same name in STATUS_DIR is overwritten.
                File destinationFile = new File(StatusFolderLoader.STATUS_DIR, filename);

                // A missing source is not copied and sets success to false.
                if (sourceFile.exists()) {
                    // Both channels are closed even when the copy throws.
                    try (FileChannel src = new FileInputStream(sourceFile).getChannel();
                         FileChannel dst = new FileOutputStream(destinationFile).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                } else {
                    success = false;
                }

                // The media scanner is asked to index the destination for each entry, even one
                // that was not copied.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(destinationFile));
                context.sendBroadcast(intent);

            } catch (Exception e) {
                // One failure does not stop the loop; later entries are still copied.
                success = false;
            }
        }

        return success;
    }
}
