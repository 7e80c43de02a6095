/*
 * Stateless singleton dialog listener; clicking its button cancels the dialog and does nothing
 * else.
 */
package app.status;

import android.content.DialogInterface;

public final class NoopDialogListener implements DialogInterface.OnClickListener {
    public static final NoopDialogListener instance = new NoopDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
