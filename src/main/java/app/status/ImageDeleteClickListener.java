/*
 * Confirms a delete from the image viewer. The status on the current page is wrapped in a
 * one-element list and passed, with its index, to a MoveToTrashTask on a background thread.
 */
package app.status;

import android.content.DialogInterface;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

import java.util.ArrayList;

public final class ImageDeleteClickListener implements DialogInterface.OnClickListener {
    public final ImageStatusDetailActivity activity;

    public ImageDeleteClickListener(ImageStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        int itemIndex = ImageStatusDetailActivity.pager.getCurrentItem();
        ArrayList statuses = new ArrayList<>();
        Object item = activity.statuses.get(itemIndex);
        statuses.add(item);
        // The dialog is cancelled right away, without waiting for the background work to finish.
        new Thread(new MoveToTrashTask(activity, statuses, itemIndex)).start();
        dialog.cancel();
    }
}
