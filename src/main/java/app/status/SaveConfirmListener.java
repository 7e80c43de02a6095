/*
 * Handles the yes button of the save-all dialog: it shows a short toast centred on screen, hands
 * that toast to ToastRunnable on a new thread and cancels the dialog.
 */
package app.status;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.jalvelix.statusdownloader.R;

public final class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final ImageStatusFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast toast = Toast.makeText(fragment.getContext(), R.string.text_saving_info, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The thread starts before dialog.cancel(), so the work does not wait for the dialog to
        // close.
        new Thread(new ToastRunnable(fragment, toast)).start();
        dialog.cancel();
    }

    public SaveConfirmListener(ImageStatusFragment imageStatusFragment) {
        this.fragment = imageStatusFragment;
    }
}
