/*
 * Dialog button listener that takes the video status at the pager's current page, wraps it in a
 * one-item list, starts a MoveToTrashTask3 with it and the page index on a new thread, then
 * cancels the dialog.
 */
package app.status;

import android.content.DialogInterface;

import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class VideoRetryDialogListener implements DialogInterface.OnClickListener {
    public final VideoStatusDetailActivity activity;

    public VideoRetryDialogListener(VideoStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(activity);
        int currentPosition=VideoStatusDetailActivity.pager.getCurrentItem();
        ArrayList trashItem=new ArrayList();
        StatusItem statusItem= activity.statuses.get(currentPosition);
        trashItem.add(statusItem);
        new Thread(new MoveToTrashTask3(activity,trashItem,currentPosition)).start();
        dialog.cancel();
    }
}
