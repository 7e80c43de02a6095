package app.status;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.statusdownloader.R;

/**
 * Runs on the UI thread after an undo. On success, viewMode 1 marks the item saved and calls
 * notifyItemChanged() for its holder position, while other modes reload on a new thread. On failure
 * a centered toast shows. The ad view is shown again in every case.
 */
public final class UndoRunnable implements Runnable {
    public final StatusAdapter adapter;

    public final boolean undone;

    public final StatusItem item;

    public final RecyclerView.ViewHolder holder;

    public UndoRunnable(StatusAdapter adapter, boolean undone, StatusItem item, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.undone = undone;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (undone) {
            if (StatusUtils.viewMode == 1) {
                item.saved = true;
                adapter.notifyItemChanged(holder.getAdapterPosition());
            } else {
                ImageStatusFragment statusFragment = adapter.fragment;
                new Thread(new ImageLoadRunnable(statusFragment)).start();
            }
        } else {
            Toast toast
                    = Toast.makeText(adapter.fragment.getActivity(),
                    adapter.fragment.getActivity().getResources().getString(R.string.undo_error_text),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        adapter.adView.setVisibility(View.VISIBLE);
    }
}
