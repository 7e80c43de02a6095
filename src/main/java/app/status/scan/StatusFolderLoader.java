package app.status.scan;

import android.os.Environment;

import app.status.DateComparator;
import app.status.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads images or videos from the {@link StatusFolderLoader#STATUS_DIR} folder
 */
public class StatusFolderLoader {
    public static final String STATUS_DIR =  Environment.getExternalStorageDirectory()
            .toString() + "/StatusDownloader";

    public String mimePrefix;


    /**
     * Depending on mime type, it collects either images or videos
     * @param type image or video
     * @return list of images or videos
     */
    public List<StatusItem> loadStatuses(String type) {
        // Set before listing because ContentTypeFilter reads it during listFiles; two concurrent
        // calls on one loader with different types would clash.
        mimePrefix = type;
        File directory = new File(STATUS_DIR);
        File[] files = directory.listFiles(new ContentTypeFilter(this));
        ArrayList<StatusItem> statuses = new ArrayList<>();

        // A missing or unreadable folder makes listFiles return null, which gives an empty list.
        if (files != null) {
            for (File file : files) {
                StatusItem status = new StatusItem();
                status.fileName = file.getName();
                status.path = file.getPath();
                status.dateModified = file.lastModified();
                // Everything found here already lives in STATUS_DIR, so every item counts as
                // saved.
                status.saved = true;
                statuses.add(status);
            }
        }

        if (statuses.size() > 0)
            Collections.sort(statuses, DateComparator.INSTANCE);

        return statuses;
    }


}
