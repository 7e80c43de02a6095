package app.status;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final StatusAdapter adapter;

    public final StatusItem item;

    public final RecyclerView.ViewHolder holder;

    public DeleteConfirmListener(StatusAdapter adapter, StatusItem item, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    /**
     * The one-item list becomes DeleteStatusesTask.statuses and the snapshot its oldList.
     * The snapshot is copied before the thread starts, so later list changes do not affect it.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List<StatusItem> deletedStatuses = new ArrayList<>();
        List<StatusItem> oldList = new ArrayList<>(adapter.differ.getCurrentList());
        deletedStatuses.add(item);
        new Thread(new DeleteStatusesTask(adapter, deletedStatuses, item, holder, oldList)).start();
        dialog.cancel();
    }
}
