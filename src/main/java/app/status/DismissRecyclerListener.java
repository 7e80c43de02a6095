/*
 * A single shared dialog button handler with no state that just cancels the dialog it belongs to.
 */
package app.status;

import android.content.DialogInterface;

public final class DismissRecyclerListener implements DialogInterface.OnClickListener {

    public static final DismissRecyclerListener instance = new DismissRecyclerListener();

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }
}
