/*
 * UI-thread step that reports the outcome of deleting the status at a position in the image detail
 * pager. On success it clears the saved flag in viewMode 1 or removes the page otherwise, then
 * shows an undo snackbar whose action is an OpenDetailClickListener with the same items and
 * position, adding an ImageSnackbarShownCallback and hiding the ad container. On failure a
 * centered error toast shows.
 */
package app.status;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.ImageStatusDetailActivity;
import com.jalvelix.statusdownloader.R;

import java.util.List;

public final class ImageDeleteRunnable2 implements Runnable {
    public final ImageStatusDetailActivity activity;

    public final boolean success;

    public final int position;

    public final List items;

    public ImageDeleteRunnable2(ImageStatusDetailActivity activity, boolean success, int position, List items) {
        this.activity = activity;
        this.success = success;
        this.position = position;
        this.items = items;
    }

    @Override
    public final void run() {
        if(success){
            if(StatusUtils.viewMode == 1){
                // In viewMode 1 the page stays; invalidateOptionsMenu rebuilds the menu so it can
                // reflect the cleared flag.
                activity.statuses.get(position).saved=false;
                activity.invalidateOptionsMenu();
            }else{
                ImageStatusDetailActivity.ImagePagerAdapter imagePagerAdapter=activity.adapter;
                // remove(int) drops the entry at position; notifyDataSetChanged must follow so the
                // pager drops that page too.
                imagePagerAdapter.statuses.remove(position);
                imagePagerAdapter.notifyDataSetChanged();
                // When getCount() reports 0 after the removal, the activity finishes.
                if(imagePagerAdapter.getCount() == 0){
                    imagePagerAdapter.activity.finish();
                }
            }
            Snackbar snackbar= Snackbar.make(activity.snackbarAnchor,activity.getResources().getQuantityString(R.plurals.delete_status_confirmation,1,1),Snackbar.LENGTH_LONG);
            View.OnClickListener onClickListener=new  OpenDetailClickListener(activity,items,position);
            snackbar.setAction(activity.getResources().getString(R.string.undo_text),onClickListener);
            snackbar.addCallback(new ImageSnackbarShownCallback(activity));
            activity.adContainer.setVisibility(View.INVISIBLE);
            snackbar.setActionTextColor(Color.GREEN);
            snackbar.show();
            // Returning here means the failure toast below is reached only when success is false.
            return;
        }
        Toast toast= Toast.makeText( activity,activity.getResources().getQuantityString(R.plurals.delete_status_error,1),Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
