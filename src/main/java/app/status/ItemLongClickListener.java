/*
 * Toggles the long-pressed row in StatusAdapter2 whatever else is selected; this is how selection
 * mode starts, since ItemClickListener2 toggles on plain taps once selectionCount is above zero.
 */
package app.status;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final StatusAdapter2.StatusViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        if (StatusAdapter2.getStatusAt(holder.adapter, holder.getAdapterPosition()).selected) {
            StatusAdapter2.getStatusAt(holder.adapter, holder.getAdapterPosition()).selected = false;
            holder.adapter.selectionCount--;
            StatusUtils.hideViews(holder.selectedCheckmark, holder.mediaBackground, true);
        } else {
            StatusAdapter2.getStatusAt(holder.adapter, holder.getAdapterPosition()).selected = true;
            holder.adapter.selectionCount++;
            StatusUtils.showViews(holder.selectedCheckmark, holder.mediaBackground, true);
        }
        holder.fragment.listener.onSelectionCountChanged(holder.adapter.selectionCount);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public ItemLongClickListener(StatusAdapter2.StatusViewHolder statusViewHolder) {
        this.holder = statusViewHolder;
    }
}
