/*
 * Holds no state, so the shared INSTANCE works for any dialog; pressing its button just cancels
 * the dialog.
 */
package app.status;

import android.content.DialogInterface;

public final class CancelVideoDialogListener implements DialogInterface.OnClickListener {

    public static final CancelVideoDialogListener INSTANCE = new CancelVideoDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
