/*
 * Dialog button listener that shows a centered saving toast, starts a SaveStatusRunnable on a new
 * thread with that toast, then cancels the dialog.
 */
package app.status;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.jalvelix.statusdownloader.R;

public final class SaveDialogListener implements DialogInterface.OnClickListener {
    public final StatusListFragment fragment;

    public SaveDialogListener(StatusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast toast= Toast.makeText(fragment.getContext(),R.string.text_saving_info,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // The toast is handed to the worker, which passes it on to its result step.
        new Thread(new SaveStatusRunnable(fragment,toast)).start();
        dialog.cancel();
    }
}
