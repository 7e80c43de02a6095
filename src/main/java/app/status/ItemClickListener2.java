package app.status;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.jalvelix.statusdownloader.R;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import java.util.ArrayList;

/**
 * While any item is selected, a click toggles that item the same way a long press does. With no
 * selection, it opens VideoStatusDetailActivity with a copy of the whole list and the clicked
 * position.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final StatusAdapter2.StatusViewHolder holder;

    @Override
    public final void onClick(View view) {
        StatusAdapter2.StatusViewHolder statusViewHolder = this.holder;
        if (statusViewHolder.adapter.selectionCount > 0) {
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
            return;
        }
        // Nothing opens when g() is null.
        if (statusViewHolder.fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(statusViewHolder.fragment.getActivity(), VideoStatusDetailActivity.class);
        intent.putParcelableArrayListExtra("data", new ArrayList<>(statusViewHolder.adapter.differ.getCurrentList()));
        intent.putExtra("position", statusViewHolder.getAdapterPosition());
        // On API 21 and above, the item is scrolled into view and the shared-element callback is
        // prepared. The zoom button is removed from the enter transition, and the start waits
        // recyclerview_delay milliseconds. Below API 21, G0 gets the intent with no transition.
        if (Build.VERSION.SDK_INT >= 21) {
            statusViewHolder.fragment.scrollToItem(statusViewHolder.getAdapterPosition(), statusViewHolder.zoomButton);
            statusViewHolder.fragment.prepareSharedElementTransition(statusViewHolder.getAdapterPosition());
            statusViewHolder.fragment.getActivity().getWindow().getEnterTransition().excludeTarget(statusViewHolder.zoomButton, true);
            new Handler().postDelayed(new SharedElementTransitionRunnable(statusViewHolder, intent), statusViewHolder.fragment.getResources().getInteger(R.integer.recyclerview_delay));
            return;
        }
        statusViewHolder.fragment.startActivity(intent);
    }

    public ItemClickListener2(StatusAdapter2.StatusViewHolder statusViewHolder) {
        this.holder = statusViewHolder;
    }
}
