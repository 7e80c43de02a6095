/*
 * Background job for the image status fragment that moves each listed file from the app's trash
 * folder back to the status folder under its own name, then posts an UndoRunnable2 with the
 * combined result and container to the UI thread if the fragment still has an activity.
 */
package app.status;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class MoveToTrashRunnable2 implements Runnable {
    public final ImageStatusFragment fragment;

    public final List items;

    public final FrameLayout container;

    public MoveToTrashRunnable2(ImageStatusFragment fragment, List items, FrameLayout container) {
        this.fragment = fragment;
        this.items = items;
        this.container = container;
    }

    @Override
    public final void run() {
        Context context=fragment.getActivity();
        // Any failed move, including one that throws, sets the result to false; an empty list
        // leaves it true.
        boolean result=true;
        Iterator iterator=items.iterator();
        while (iterator.hasNext()){
            StatusItem statusItem= (StatusItem) iterator.next();
            String trashFile=context.getExternalFilesDir(null)+"/trash/"+statusItem.fileName;
            boolean fileMovedResult=false;
            try {
                File trashFileReference=new File(trashFile);
                File statusFile=new File(StatusFolderLoader.STATUS_DIR+"/"+trashFileReference.getName());
                fileMovedResult=trashFileReference.renameTo(statusFile);
            }catch (Exception e){

            }
            if(!fileMovedResult){
                result=false;
            }
        }

        // Read again after the file work; a fragment without an activity gets nothing posted.
        Activity hostActivity=fragment.getActivity();
        if(hostActivity != null){
            hostActivity.runOnUiThread(new UndoRunnable2(fragment,result,container));
        }
    }
}
