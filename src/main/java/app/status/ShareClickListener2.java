/*
 * Shares one status by its file path through StatusUtils, using the activity of the adapter's
 * fragment as the context.
 */
package app.status;

import android.view.View;

public final class ShareClickListener2 implements View.OnClickListener {

    public final StatusAdapter2 adapter;
    public final StatusItem item;

    public ShareClickListener2(StatusAdapter2 adapter, StatusItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        StatusUtils.shareStatus(item.path, adapter.fragment.getActivity());
    }
}
