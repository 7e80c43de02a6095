/*
 * Handles a tap on an item in the image status list. While any item is selected, the tap toggles
 * that item's selection, updates the count and checkmark views, and reports the new count to the
 * fragment's listener. Otherwise it opens ImageStatusDetailActivity with the whole current list
 * and the tapped position. On Lollipop and later the launch goes through a shared element
 * transition that starts after a delay.
 */
package app.status;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;
import com.jalvelix.statusdownloader.R;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {

    public final StatusAdapter.StatusViewHolder holder;

    public ItemClickListener(StatusAdapter.StatusViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        StatusAdapter adapter = holder.adapter;
        // A selectedCount above zero means selection mode is on. Both branches change the count
        // together with the item's selected flag, so the count stays equal to the number of
        // flagged items.
        if (adapter.selectedCount > 0) {
            // In selection mode a tap toggles the item
            if (StatusAdapter.getItemAt(adapter, holder.getAdapterPosition()).selected) {
                StatusAdapter.getItemAt(holder.adapter, holder.getAdapterPosition()).selected = false;
                holder.adapter.selectedCount--;
                StatusUtils.hideViews(holder.mediaBackground, holder.checkmarkSelected, true);
            } else {
                StatusAdapter.getItemAt(holder.adapter, holder.getAdapterPosition()).selected = true;
                holder.adapter.selectedCount++;
                StatusUtils.showViews(holder.mediaBackground, holder.checkmarkSelected, true);
            }
            // Called after every toggle, including the one that brings the count back to 0.
            holder.fragment.listener.onSelectionCountChanged(holder.adapter.selectedCount);
        } else if (holder.fragment.getActivity() != null) {
            Intent intent = new Intent(holder.fragment.getActivity(), ImageStatusDetailActivity.class);
            // The list is copied into an ArrayList because putParcelableArrayListExtra requires
            // one. The detail screen receives every item, plus the tapped position added below.
            intent.putParcelableArrayListExtra("data", new ArrayList<>(holder.adapter.differ.getCurrentList()));
            intent.putExtra("position", holder.getAdapterPosition());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Scrolls the tapped item into place before the transition is set up.
                holder.fragment.scrollToItem(holder.getAdapterPosition(), holder.zoomButton);
                holder.fragment.startSharedElementTransition(holder.getAdapterPosition());
                holder.fragment.getActivity().getWindow().getEnterTransition().excludeTarget(holder.zoomButton, true);
                // The launch waits for the recyclerview_delay resource before
                // SharedElementStarter starts it.
                new Handler().postDelayed(new SharedElementStarter(holder, intent),
                        holder.fragment.getResources().getInteger(R.integer.recyclerview_delay));
            } else {
                // Versions before Lollipop have no scene transitions, so the activity starts
                // directly.
                holder.fragment.startActivity(intent);
            }
        }
    }
}
