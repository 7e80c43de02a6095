package app.status;

import android.view.View;

/**
 * Toggles selection of the long-pressed item and keeps selectionCount in step with the flag. It
 * also shows or hides the checkmark and reports the new count to the fragment's listener.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final StatusAdapter2.StatusViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        StatusAdapter2.StatusViewHolder statusViewHolder = this.holder;
        if (StatusAdapter2.getStatusAt(statusViewHolder.adapter, statusViewHolder.getAdapterPosition()).selected) {
            StatusAdapter2.getStatusAt(statusViewHolder.adapter, statusViewHolder.getAdapterPosition()).selected = false;
            statusViewHolder.adapter.selectionCount--;
            StatusUtils.hideViews(statusViewHolder.selectedCheckmark, statusViewHolder.mediaBackground, true);
        } else {
            StatusAdapter2.getStatusAt(statusViewHolder.adapter, statusViewHolder.getAdapterPosition()).selected = true;
            statusViewHolder.adapter.selectionCount++;
            StatusUtils.showViews(statusViewHolder.selectedCheckmark, statusViewHolder.mediaBackground, true);
        }
        statusViewHolder.fragment.listener.onSelectionCountChanged(statusViewHolder.adapter.selectionCount);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public ItemLongClickListener(StatusAdapter2.StatusViewHolder statusViewHolder) {
        this.holder = statusViewHolder;
    }
}
