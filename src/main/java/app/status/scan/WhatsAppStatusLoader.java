/*
 * Gathers image or video statuses from four fixed folders under external storage: two legacy Media
 * paths and two under Android/media, one of each for the regular package and one for the business
 * package. Each item is marked saved when the saved-status folder already holds a file of the same
 * name, and the combined list is sorted with DateComparator. loadStatuses stores the type in
 * filterType, and StatusTypeFilter reads that field while loadFolder lists each folder, so the
 * field must be set before any folder is listed.
 */
package app.status.scan;

import android.os.Environment;

import app.status.DateComparator;
import app.status.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads images or videos from the WhatsApp and WhatsApp Business status folders
 */
public class WhatsAppStatusLoader {
    /**
     * Each path is computed once, when the class loads, from the external storage root at that
     * time.
     */
    public static final String whatsAppMediaDir =  Environment.getExternalStorageDirectory()
            .toString() + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses";
    // "/sdcard/WhatsApp/Media/.Statuses"


    public static final String businessMediaDir = Environment.getExternalStorageDirectory().toString() +
            File.separator + "WhatsApp Business" + File.separator + "Media" + File.separator + ".Statuses";
    // "/sdcard/WhatsApp Business/Media/.Statuses"

    public static final String whatsAppStatusDir = Environment.getExternalStorageDirectory() + File.separator
            + "Android" + File.separator + "media" + File.separator + "com.whatsapp"
            + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses";
    // "/sdcard/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"

    public static final String businessStatusDir = Environment.getExternalStorageDirectory() + File.separator
            + "Android" + File.separator + "media" + File.separator + "com.whatsapp.w4b"
            + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses";
    // "/sdcard/Android/media/com.whatsapp.w4b/WhatsApp/Media/.Statuses"

    public String filterType;


    /**
     * Collects statuses from several folders
     * @param type image or video
     * @return list of collected files
     */
    public List<StatusItem> loadStatuses(String type) {
        // StatusTypeFilter reads this field for every file it checks.
        this.filterType = type;

        List<StatusItem> statuses = loadFolder(whatsAppMediaDir);
        List<StatusItem> businessStatuses = loadFolder(businessMediaDir);

        // Lists are joined in folder order with no duplicate check, so a file present in two
        // folders appears twice.
        statuses.addAll(businessStatuses);

        List<StatusItem> androidStatuses = loadFolder(whatsAppStatusDir);
        List<StatusItem> businessAndroidStatuses = loadFolder(businessStatusDir);

        statuses.addAll(androidStatuses);
        statuses.addAll(businessAndroidStatuses);

        if (statuses.size() > 0)
            Collections.sort(statuses, DateComparator.INSTANCE);

        return statuses;
    }

    /**
     * Loads list of images or videos in the folder
     * @param folder address of the folder to scan
     * @return list of loaded files
     */
    public final List<StatusItem> loadFolder(String folder) {
        File directory = new File(folder);
        // listFiles returns null for a missing or unreadable folder; the null check below then
        // gives an empty list, so absent folders are skipped.
        File[] files = directory.listFiles(new StatusTypeFilter(this));
        List<StatusItem> statuses = new ArrayList<>();

        if (files != null) {
            for (File file : files) {
                StatusItem status = new StatusItem();
                status.fileName = file.getName();
                status.path = file.getPath();
                status.dateModified = file.lastModified();

                // Only the file name is compared, not the contents, so any file of that name in
                // the saved-status folder marks the item saved.
                File checkLocation = new File(StatusFolderLoader.STATUS_DIR + "/" + file.getName());

                if (checkLocation.exists())
                    status.saved = true;

                statuses.add(status);
            }
        }

        return statuses;
    }
}
