package app.status;

import android.view.View;

/**
 * Shares a single item's path, using the outer fragment's getActivity() as the context.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;

    public final StatusItem item;

    public ShareClickListener(StatusAdapter statusAdapter, StatusItem statusItem) {
        this.adapter = statusAdapter;
        this.item = statusItem;
    }

    @Override
    public final void onClick(View view) {
        StatusUtils.shareFile(item.path,
                adapter.fragment.getActivity());
    }
}
