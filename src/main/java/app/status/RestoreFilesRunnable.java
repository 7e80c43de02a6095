/*
 * Restores trashed status files by renaming each one from the app's trash folder back into the
 * status folder. It then posts UndoRunnable to the UI thread with a flag saying whether every move
 * succeeded, together with the single item and view holder this runnable was built with.
 */
package app.status;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.status.scan.StatusFolderLoader;

import java.io.File;
import java.util.List;

public final class RestoreFilesRunnable implements Runnable {

    public final StatusAdapter adapter;
    public final List<StatusItem> items;
    public final StatusItem item;
    public final RecyclerView.ViewHolder holder;

    public RestoreFilesRunnable(StatusAdapter adapter, List<StatusItem> items, StatusItem item, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.items = items;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void run() {
        Context context = adapter.fragment.getActivity();
        boolean allMoved = true;
        for (StatusItem trashed : items) {
            String path = context.getExternalFilesDir(null) + "/trash/" + trashed.fileName;
            // A failed file clears allMoved, but later files are still tried. For example, 3 items
            // with one failed rename give allMoved false and two restored files.
            boolean moved = false;
            try {
                File file = new File(path);
                moved = file.renameTo(new File(StatusFolderLoader.STATUS_DIR + "/" + file.getName()));
            } catch (Exception ignored) {}
            if (!moved) {
                allMoved = false;
            }
        }
        // The activity is fetched again after the file work. A detached fragment returns null, and
        // the result is then dropped.
        Activity hostActivity = adapter.fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new UndoRunnable(adapter, allMoved, item, holder));
        }
    }
}
