/*
 * Click handler that passes its adapter, list, item and view holder to a RestoreFilesRunnable and
 * runs it on a newly started thread, so the click returns at once.
 */
package app.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

public final class DeleteClickListener2 implements View.OnClickListener {
    public final StatusAdapter owner;
    public final List statuses;
    public final StatusItem status;
    public final RecyclerView.ViewHolder holder;

    public DeleteClickListener2(StatusAdapter owner, List statuses, StatusItem status, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.statuses = statuses;
        this.status = status;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(owner);
        new Thread(new RestoreFilesRunnable(owner, statuses, status, holder)).start();
    }
}
