package app.status;

import android.content.DialogInterface;

import com.jalvelix.statusdownloader.StatusViewPager;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

public final class CancelVideoDialogListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one instance is shared. A click only cancels the dialog.
     */
    public static final CancelVideoDialogListener INSTANCE = new CancelVideoDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StatusViewPager pager = VideoStatusDetailActivity.pager;
        dialog.cancel();
    }
}
