package app.status;

import android.content.DialogInterface;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;
import com.jalvelix.statusdownloader.StatusViewPager;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final CancelDialogListener2 INSTANCE = new CancelDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StatusViewPager pager = ImageStatusDetailActivity.pager;
        dialog.cancel();
    }
}
