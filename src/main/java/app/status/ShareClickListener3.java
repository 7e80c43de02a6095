/*
 * Click handler that passes the item's file path and the adapter fragment's activity to
 * StatusUtils.shareFile; the item is fixed when the listener is created during binding.
 */
package app.status;

import android.view.View;

import java.util.Objects;

// Item share button
public final class ShareClickListener3 implements View.OnClickListener {
    public final StatusAdapter2 adapter;
    public final StatusItem status;

    public ShareClickListener3(StatusAdapter2 adapter, StatusItem status) {
        this.adapter = adapter;
        this.status = status;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(adapter);
        StatusUtils.shareFile(status.path, adapter.fragment.getActivity());
    }
}
