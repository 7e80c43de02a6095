/*
 * Empties the trash folder under the app's external files directory, deleting every entry except
 * the .nomedia file.
 */
package app.status;

import com.jalvelix.statusdownloader.MainActivity;

import java.io.File;
import java.util.Objects;

public final class TrashClearTask implements Runnable {
    public final MainActivity activity;

    public TrashClearTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        String location = activity.getExternalFilesDir(null) + "/trash";
        File trashDir = new File(location);

        try {
            File[] fileList = trashDir.listFiles();
            // listFiles returns null when the folder is missing or unreadable; requireNonNull
            // turns that into an exception, which the catch swallows, so nothing is deleted.
            Objects.requireNonNull(fileList);
            for(File file : fileList) {
                if(!file.getName().equals(".nomedia")) {
                    file.delete();
                }
            }
        } catch (Exception exc) {
            // a missing trash folder is ignored
        }
    }
}
