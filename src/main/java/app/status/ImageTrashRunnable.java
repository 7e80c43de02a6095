/*
 * Background job for the image detail screen that moves each listed status file from the trash
 * folder under the app's external files directory back to the status folder, then posts an
 * ImageUndoRunnable with the combined result, position and items to the UI thread.
 */
package app.status;

import app.status.scan.StatusFolderLoader;
import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ImageTrashRunnable implements Runnable {
    public final ImageStatusDetailActivity activity;

    public final List items;

    public final int position;

    public ImageTrashRunnable(ImageStatusDetailActivity activity, List items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // One failed move makes the result false; with no items it stays true.
        boolean result=true;
        Iterator iterator=items.iterator();
        while (iterator.hasNext()){
            StatusItem statusItem= (StatusItem) iterator.next();
            String trashFile=activity.getExternalFilesDir(null)+"/trash/"+statusItem.fileName;
            boolean fileMoved=false;
            try {
                File file= new File(trashFile);
                File statusFile= new File(StatusFolderLoader.STATUS_DIR+"/"+file.getName());
                fileMoved=file.renameTo(statusFile);
            }catch (Exception e){

            }
            if(!fileMoved){
                result=false;
            }
        }

        // Position and items pass through unchanged so the UI step can reinsert items.get(0) at
        // position.
        activity.runOnUiThread(new ImageUndoRunnable(activity,result,position,items));
    }
}
