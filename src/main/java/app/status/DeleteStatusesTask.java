/*
 * Moves each listed status file from StatusFolderLoader.STATUS_DIR into a trash folder under the
 * app's external files directory. The move runs on whatever thread calls run();
 * DeleteConfirmListener starts a new one. When all moves are done, the combined result goes to
 * ItemDeleteRunnable on the UI thread, together with the item, the holder, the snapshot and the
 * list.
 */
package app.status;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class DeleteStatusesTask implements Runnable {
    public final StatusAdapter adapter;

    public final List statuses;

    public final StatusItem item;

    public final RecyclerView.ViewHolder holder;
    public final List oldList;

    public DeleteStatusesTask(StatusAdapter adapter, List statuses, StatusItem item, RecyclerView.ViewHolder holder, List oldList) {
        this.adapter = adapter;
        this.statuses = statuses;
        this.item = item;
        this.holder = holder;
        this.oldList = oldList;
    }

    @Override
    public final void run() {
        // Stays true only if every rename succeeds. An empty list leaves it true.
        boolean result = true;
        Context context = adapter.fragment.getActivity();

        // moves each file into the app's trash folder instead of deleting it
        Iterator it = statuses.iterator();
        while (it.hasNext()) {
            boolean deleted = false;
            StatusItem statusItem = (StatusItem) it.next();
            String path = StatusFolderLoader.STATUS_DIR + "/" + statusItem.fileName;
            try {
                File source = new File(path);
                // Example: fileName a.mp4 is moved to <external files>/trash/a.mp4. A false return
                // or any exception, such as one from a null context, counts as a failure.
                deleted = source.renameTo(new File(context.getExternalFilesDir(null) + "/trash/" + source.getName()));
            } catch (Exception e) {
            }
            if (!deleted) {
                result = false;
            }
        }
        Activity hostActivity = adapter.fragment.getActivity();
        // If the fragment has left its activity, the files may already be moved, but
        // ItemDeleteRunnable never runs.
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new ItemDeleteRunnable(adapter, result, item, holder, oldList, statuses));
        }
    }
}
