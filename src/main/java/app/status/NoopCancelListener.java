/*
 * Shared dialog button listener that only cancels the clicked dialog, with no other action.
 */
package app.status;

import android.content.DialogInterface;

public final class NoopCancelListener implements DialogInterface.OnClickListener {
    public static final NoopCancelListener instance = new NoopCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
