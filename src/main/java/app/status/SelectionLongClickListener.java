/*
 * Long-press handler for the image list. It toggles the pressed item's selected flag, changes the
 * adapter's selectedCount by one, shows or hides the checkmark views to match, and then reports
 * the new count.
 */
package app.status;

import android.view.View;

public final class SelectionLongClickListener implements View.OnLongClickListener {

    public final StatusAdapter.StatusViewHolder holder;

    public SelectionLongClickListener(StatusAdapter.StatusViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Toggle the selection state of the long-pressed item
        if (StatusAdapter.getItemAt(holder.adapter, holder.getAdapterPosition()).selected) {
            StatusAdapter.getItemAt(holder.adapter, holder.getAdapterPosition()).selected = false;
            holder.adapter.selectedCount--;
            StatusUtils.hideViews(holder.mediaBackground, holder.checkmarkSelected, true);
        } else {
            StatusAdapter.getItemAt(holder.adapter, holder.getAdapterPosition()).selected = true;
            holder.adapter.selectedCount++;
            StatusUtils.showViews(holder.mediaBackground, holder.checkmarkSelected, true);
        }
        // Reported after every toggle, so the first long press changes the count from 0 to 1.
        holder.fragment.listener.onSelectionCountChanged(holder.adapter.selectedCount);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
