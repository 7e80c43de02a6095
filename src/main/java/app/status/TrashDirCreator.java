/*
 * Background setup that creates the status folder and a trash folder under the app's external
 * files directory, and adds a .nomedia marker when this run creates the trash folder.
 */
package app.status;

import app.status.scan.StatusFolderLoader;
import com.jalvelix.statusdownloader.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class TrashDirCreator implements Runnable {
    public final MainActivity activity;

    public TrashDirCreator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        try {
            File statusDir= new File(StatusFolderLoader.STATUS_DIR);
            // mkdir makes only the last path part; an existing folder is left as it is.
            statusDir.mkdir();
            File trashDir=new File(activity.getExternalFilesDir(null)+"/trash");

            boolean dirCreated=trashDir.mkdir();
            // mkdir returns true only when this call created the folder, so the marker is written
            // on that first run.
            if(dirCreated){
                // keeps trashed statuses out of the media gallery
                File noMedia=new File(trashDir.getAbsolutePath(),".nomedia");
                try {
                    noMedia.createNewFile();
                }catch (IOException e){

                }
            }
        }catch (Exception e){

        }
    }
}
