/*
 * Shared stateless dialog button listener whose only effect is to cancel the dialog that was
 * clicked.
 */
package app.status;

import android.content.DialogInterface;

public final class CancelDialogListener3 implements DialogInterface.OnClickListener {
    public static final CancelDialogListener3 INSTANCE = new CancelDialogListener3();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
