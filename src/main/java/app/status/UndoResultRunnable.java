/*
 * UI-thread outcome of an undo in StatusAdapter2. On success it either marks the item saved and
 * rebinds its row or, when StatusUtils.viewMode is not 1, reloads through VideoLoadRunnable on a
 * new thread. On failure it shows a centred toast. The ad frame is made visible again in every
 * case.
 */
package app.status;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.statusdownloader.R;

import java.util.Objects;

public final class UndoResultRunnable implements Runnable {
    public final StatusAdapter2 adapter;
    public final boolean success;
    public final StatusItem status;
    public final RecyclerView.ViewHolder holder;

    public UndoResultRunnable(StatusAdapter2 adapter, boolean success, StatusItem status, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.success = success;
        this.status = status;
        this.holder = holder;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(adapter);
        if (success) {
            if (StatusUtils.viewMode == 1) {
                status.saved = true;
                // Rebinding reads status.saved, so the row switches to its saved look; the
                // position is taken from the holder when this runs.
                adapter.notifyItemChanged(holder.getAdapterPosition());
            } else {
                StatusListFragment fragment = adapter.fragment;
                Objects.requireNonNull(fragment);
                new Thread(new VideoLoadRunnable(fragment)).start();
            }
        } else {
            Toast toast;
            toast = Toast.makeText(adapter.fragment.getActivity(), adapter.fragment.getActivity().getResources().getString(R.string.undo_error_text), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        adapter.adContainer.setVisibility(View.VISIBLE);
    }
}
