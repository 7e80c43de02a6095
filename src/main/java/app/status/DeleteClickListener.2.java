package app.status;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.statusdownloader.R;

/**
 * Asks for confirmation before deleting a single item. DeleteConfirmListener2 performs the
 * deletion.
 */
public final class DeleteClickListener implements View.OnClickListener {

    public final StatusAdapter2 adapter;
    public final StatusItem item;
    public final RecyclerView.ViewHolder holder;

    public DeleteClickListener(StatusAdapter2 adapter, StatusItem item, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
        builder.setMessage(R.string.delete_status_question);
        // Cancelable, so back or an outside tap dismisses the dialog without deleting.
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.delete_text, new DeleteConfirmListener2(adapter, item, holder))
                .setNegativeButton(R.string.cancel_text, CancelDialogListener.instance);
        builder.create().show();
    }
}
