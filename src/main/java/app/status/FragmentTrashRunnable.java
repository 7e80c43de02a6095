/*
 * Background job that moves each listed status file from the app's trash folder back into the
 * status folder, then posts an UndoResultRunnable2 with the combined result and the container to
 * the UI thread, if the fragment still has an activity.
 */
package app.status;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class FragmentTrashRunnable implements Runnable {
    public final StatusListFragment fragment;

    public final List items;

    public final FrameLayout container;

    public FragmentTrashRunnable(StatusListFragment fragment, List items, FrameLayout container) {
        this.fragment = fragment;
        this.items = items;
        this.container = container;
    }

    @Override
    public final void run() {
        Context context=fragment.getActivity();
        // Starts true and turns false if any single move fails, so one failure marks the whole
        // undo as failed; an empty list gives true.
        boolean result=true;
        Iterator iterator=items.iterator();
        while (iterator.hasNext()){
            StatusItem statusItem= (StatusItem) iterator.next();
            String trashFile=context.getExternalFilesDir(null)+"/trash/"+statusItem.fileName;
            boolean fileReplaced=false;
            try {
                File file=new File(trashFile);
                // The target keeps the trash file's name; renameTo reports failure by returning
                // false.
                File statusFile=new File(StatusFolderLoader.STATUS_DIR+"/"+file.getName());
                fileReplaced=file.renameTo(statusFile);
            }catch (Exception e){

            }
            if(!fileReplaced){
                result=false;
            }
        }

        Activity hostActivity=fragment.getActivity();
        if(hostActivity != null){
            hostActivity.runOnUiThread(new UndoResultRunnable2(fragment,result,container));
        }
    }
}
