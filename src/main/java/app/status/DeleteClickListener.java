package app.status;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.statusdownloader.R;

/**
 * Only asks for confirmation. The file is moved only when DeleteConfirmListener runs on the
 * positive button.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final StatusAdapter statusHolder;

    public final StatusItem statusItem;

    public final RecyclerView.a0 viewHolder;

    public DeleteClickListener(StatusAdapter statusHolder, StatusItem statusItem, RecyclerView.a0 viewHolder) {
        this.statusHolder = statusHolder;
        this.statusItem = statusItem;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        StatusAdapter statusHolder = this.statusHolder;
        StatusItem statusItem = this.statusItem;
        RecyclerView.a0 viewHolder = this.viewHolder;
        AlertDialog.Builder builder = new AlertDialog.Builder(statusHolder.fragment.g());
        builder.setMessage(R.string.delete_status_question);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.delete_text, new DeleteConfirmListener(statusHolder, statusItem, viewHolder))
                .setNegativeButton(R.string.cancel_text, DismissListener.instance);
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
