/*
 * Asks the user to confirm deleting one row, for either of two adapter types. Each constructor
 * fills its own three fields and sets the other three to null, so onClick tells the two cases
 * apart by whether adapter is non-null. Both paths build the same cancelable dialog on the owning
 * fragment's activity and pass the same item and holder on to the confirm listener. Only the
 * confirm and cancel listeners differ between the two paths.
 */
package app.status;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.statusdownloader.R;

/**
 * Only asks for confirmation. The file is moved only when DeleteConfirmListener runs on the
 * positive button.
 * For StatusAdapter2's rows (the second constructor):
 * Asks for confirmation before deleting a single item. DeleteConfirmListener2 performs the
 * deletion.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final StatusAdapter statusAdapter;

    public final StatusItem statusItem;

    public final RecyclerView.ViewHolder viewHolder;

    public final StatusAdapter2 adapter;
    public final StatusItem item;
    public final RecyclerView.ViewHolder holder;

    /**
     * Used for StatusAdapter rows. adapter stays null here, which sends onClick to the second
     * branch.
     */
    public DeleteClickListener(StatusAdapter statusAdapter, StatusItem statusItem, RecyclerView.ViewHolder viewHolder) {
        this.statusAdapter = statusAdapter;
        this.statusItem = statusItem;
        this.viewHolder = viewHolder;
        this.adapter = null;
        this.item = null;
        this.holder = null;
    }

    public DeleteClickListener(StatusAdapter2 adapter, StatusItem item, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.statusAdapter = null;
        this.statusItem = null;
        this.viewHolder = null;
    }

    @Override
    public final void onClick(View view) {
        // A non-null adapter means the StatusAdapter2 constructor was used.
        if (adapter != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
            builder.setMessage(R.string.delete_status_question);
            // Cancelable, so the back key closes the dialog without running either button.
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.delete_text, new DeleteConfirmListener2(adapter, item, holder))
                    .setNegativeButton(R.string.cancel_text, CancelDialogListener.INSTANCE);
            builder.create().show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(statusAdapter.fragment.getActivity());
        builder.setMessage(R.string.delete_status_question);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.delete_text, new DeleteConfirmListener(statusAdapter, statusItem, viewHolder))
                .setNegativeButton(R.string.cancel_text, DismissListener.instance);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
