/*
 * Background task that moves each given status file from the status folder into a trash folder
 * under the app's external files directory. It then posts the combined outcome to the UI thread
 * through DeleteRecyclerRunnable, along with the item, holder and both lists it was given.
 */
package app.status;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.util.List;

public final class MoveSelectedRunnable implements Runnable {
    public final StatusAdapter2 adapter;
    public final List statuses;
    public final StatusItem status;
    public final RecyclerView.ViewHolder holder;
    public final List previousItems;

    public MoveSelectedRunnable(StatusAdapter2 adapter, List statuses, StatusItem status, RecyclerView.ViewHolder holder, List previousItems) {
        this.adapter = adapter;
        this.statuses = statuses;
        this.status = status;
        this.holder = holder;
        this.previousItems = previousItems;
    }

    @Override
    public final void run() {
        // Read once before the loop; if getActivity() is null here, the NullPointerException is
        // caught for each item and every move counts as failed.
        Context fragmentContext = adapter.fragment.getActivity();
        boolean loopSuccess = true;
        for (StatusItem itemStatus : (List<StatusItem>) statuses) {
            String path = StatusFolderLoader.STATUS_DIR + "/" + itemStatus.fileName;
            boolean statusSuccess = false;

            try {
                File file = new File(path);
                File destFile = new File(fragmentContext.getExternalFilesDir(null) + "/trash/" + file.getName());
                statusSuccess = file.renameTo(destFile);
            } catch (Exception ignore) {
            }

            if (!statusSuccess) {
                // One failure clears the flag, but the loop still tries the remaining items; an
                // empty list leaves the flag true.
                loopSuccess = false;
            }
        }

        Activity hostActivity = adapter.fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new DeleteRecyclerRunnable(adapter, loopSuccess, status, holder, previousItems, statuses));
        }
    }
}
