/*
 * UI-thread step that applies the result of restoring a trashed image status. On success it sets
 * the saved flag again in viewMode 1, or otherwise reinserts the first restored item at its old
 * position and moves the pager there; on failure it shows a centered toast. The ad container is
 * made visible in either case.
 */
package app.status;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;
import com.jalvelix.statusdownloader.R;

import java.util.List;

public final class ImageUndoRunnable implements Runnable {
    public final ImageStatusDetailActivity activity;

    public final boolean success;

    public final int position;

    public final List items;

    public ImageUndoRunnable(ImageStatusDetailActivity activity, boolean success, int position, List items) {
        this.activity = activity;
        this.success = success;
        this.position = position;
        this.items = items;
    }

    @Override
    public final void run() {
        if(success){
            if(StatusUtils.viewMode ==  1){
                activity.statuses.get(position).saved=true;
                activity.invalidateOptionsMenu();
            }else {
                ImageStatusDetailActivity.ImagePagerAdapter imagePagerAdapter=activity.adapter;
                // Only items.get(0) is reinserted, at the index it was removed from; for example,
                // position 2 puts it back as page 2.
                StatusItem statusItem= (StatusItem) items.get(0);
                imagePagerAdapter.statuses.add(position,statusItem);
                imagePagerAdapter.activity.adapter.notifyDataSetChanged();
                ImageStatusDetailActivity.pager.setCurrentItem(position);
            }
        }else{
            Toast toast= Toast.makeText(activity,activity.getResources().getString(R.string.undo_error_text),Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
