/*
 * Cancels the dialog on any click through a single reusable stateless instance; the which argument
 * is never read.
 */
package app.status;

import android.content.DialogInterface;

/**
 * Click listener that cancels the dialog.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
  public static final CancelDialogListener INSTANCE = new CancelDialogListener();

  @Override
  public final void onClick(
    DialogInterface dialogInterface,
    int which
  ) {
    dialogInterface.cancel();
  }
}
