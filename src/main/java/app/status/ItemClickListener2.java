/*
 * Handles a tap on a row of StatusAdapter2. While any row is selected, a tap toggles that row,
 * keeps selectionCount in step and reports the new count to the fragment's listener. With nothing
 * selected, it opens VideoStatusDetailActivity with the whole current list and the tapped
 * position.
 */
package app.status;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.jalvelix.statusdownloader.R;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import java.util.ArrayList;

public final class ItemClickListener2 implements View.OnClickListener {
    public final StatusAdapter2.StatusViewHolder holder;

    @Override
    public final void onClick(View view) {
        if (holder.adapter.selectionCount > 0) {
            // Turning a row off decrements the count and hides the checkmark and background;
            // turning it on does the reverse, so the count tracks the selected rows.
            if (StatusAdapter2.getStatusAt(holder.adapter, holder.getAdapterPosition()).selected) {
                StatusAdapter2.getStatusAt(holder.adapter, holder.getAdapterPosition()).selected = false;
                holder.adapter.selectionCount--;
                StatusUtils.hideViews(holder.selectedCheckmark, holder.mediaBackground, true);
            } else {
                StatusAdapter2.getStatusAt(holder.adapter, holder.getAdapterPosition()).selected = true;
                holder.adapter.selectionCount++;
                StatusUtils.showViews(holder.selectedCheckmark, holder.mediaBackground, true);
            }
            // The method returns after a toggle, so a tap in selection mode never opens the detail
            // screen.
            holder.fragment.listener.onSelectionCountChanged(holder.adapter.selectionCount);
            return;
        }
        // Nothing opens when getActivity() is null.
        if (holder.fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(holder.fragment.getActivity(), VideoStatusDetailActivity.class);
        // The list is copied because putParcelableArrayListExtra takes an ArrayList. The detail
        // screen gets every item and uses position to index into it.
        intent.putParcelableArrayListExtra("data", new ArrayList<>(holder.adapter.differ.getCurrentList()));
        intent.putExtra("position", holder.getAdapterPosition());
        // On API 21 and above, the item is scrolled into view and the shared-element callback is
        // prepared. The zoom button is removed from the enter transition, and the start waits
        // recyclerview_delay milliseconds. Below API 21, startActivity gets the intent with no
        // transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.fragment.scrollToItem(holder.getAdapterPosition(), holder.zoomButton);
            holder.fragment.prepareSharedElementTransition(holder.getAdapterPosition());
            holder.fragment.getActivity().getWindow().getEnterTransition().excludeTarget(holder.zoomButton, true);
            new Handler().postDelayed(new SharedElementTransitionRunnable(holder, intent), holder.fragment.getResources().getInteger(R.integer.recyclerview_delay));
            return;
        }
        holder.fragment.startActivity(intent);
    }

    public ItemClickListener2(StatusAdapter2.StatusViewHolder statusViewHolder) {
        this.holder = statusViewHolder;
    }
}
