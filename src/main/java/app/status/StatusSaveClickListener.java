/*
 * Click handler that passes the item's path and the owning adapter fragment's activity to
 * StatusUtils.shareStatus; requireNonNull fails fast if the owner is null.
 */
package app.status;

import android.view.View;

import java.util.Objects;

public final class StatusSaveClickListener implements View.OnClickListener {
    public final StatusAdapter owner;
    public final StatusItem status;

    public StatusSaveClickListener(StatusAdapter owner, StatusItem status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(owner);
        StatusUtils.shareStatus(status.path, owner.fragment.getActivity());
    }
}
