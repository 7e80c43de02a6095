/*
 * Background job for the video detail screen that moves each listed status file from the trash
 * folder back into the status folder, then posts an UndoRestoreTask with the combined result,
 * position and items to the UI thread.
 */
package app.status;

import app.status.scan.StatusFolderLoader;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class VideoTrashRunnable implements Runnable {
    public final VideoStatusDetailActivity activity;

    public final List items;

    public final int position;

    public VideoTrashRunnable(VideoStatusDetailActivity activity, List items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // Any failed or throwing move turns the result false; an empty list leaves it true.
        boolean result=true;
        Iterator iterator=items.iterator();
        while (iterator.hasNext()){
            StatusItem statusItem= (StatusItem) iterator.next();
            String trashFile=activity.getExternalFilesDir(null)+"/trash/"+statusItem.fileName;
            boolean fileReplaced=false;
            try {
                File file= new File(trashFile);
                // The file returns under its trash name; for example, trash/b.mp4 becomes
                // STATUS_DIR/b.mp4.
                File statusFile= new File(StatusFolderLoader.STATUS_DIR+"/"+file.getName());
                fileReplaced=file.renameTo(statusFile);
            }catch (Exception e){

            }
            if(!fileReplaced){
                result=false;
            }
        }
        activity.runOnUiThread(new UndoRestoreTask(activity,result,position,items));
    }
}
