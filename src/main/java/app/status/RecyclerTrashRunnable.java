/*
 * Background job behind the list's undo action: it moves each listed status file from the trash
 * folder back to the status folder, then posts an UndoResultRunnable with the combined result, the
 * item and its holder to the UI thread if the fragment still has an activity.
 */
package app.status;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class RecyclerTrashRunnable implements Runnable {
    public final StatusAdapter2 adapter;

    public final List items;

    public final StatusItem statusItem;

    public final RecyclerView.ViewHolder holder;

    public RecyclerTrashRunnable(StatusAdapter2 adapter, List items, StatusItem statusItem, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.items = items;
        this.statusItem = statusItem;
        this.holder = holder;
    }

    @Override
    public final void run() {
        Context context= adapter.fragment.getActivity();
        // Stays true only if every move succeeds; with no items it stays true.
        boolean result=true;
        Iterator iterator=items.iterator();
        while (iterator.hasNext()){
            StatusItem trashedItem= (StatusItem) iterator.next();
            String trashFile=context.getExternalFilesDir(null)+"/trash/"+trashedItem.fileName;
            boolean fileReplaced=false;

            try {
                File file= new File(trashFile);
                // The target is the status folder plus the trash file's last name part; for
                // example, trash/a.jpg goes to STATUS_DIR/a.jpg.
                File statusFile=new File(StatusFolderLoader.STATUS_DIR+"/"+file.getName());
                fileReplaced=file.renameTo(statusFile);
            }catch (Exception e){

            }
            if(!fileReplaced){
                result=false;
            }
        }
        Activity hostActivity=adapter.fragment.getActivity();
        if(hostActivity != null){
            hostActivity.runOnUiThread(new UndoResultRunnable(adapter,result,statusItem,holder));
        }
    }
}
