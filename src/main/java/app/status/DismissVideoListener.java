/*
 * A single shared, stateless dialog click handler whose only action is to cancel the dialog.
 */
package app.status;

import android.content.DialogInterface;

public final class DismissVideoListener implements DialogInterface.OnClickListener {

    public static final DismissVideoListener instance = new DismissVideoListener();

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }
}
