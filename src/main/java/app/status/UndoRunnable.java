package app.status;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.statusdownloader.R;

/**
 * Runs on the UI thread after an undo. On success, viewMode 1 marks the item saved and calls d()
 * for its holder position, while other modes reload on a new thread. On failure a centered toast
 * shows. The ad view is shown again in every case.
 */
public final class UndoRunnable implements Runnable {
    public final StatusAdapter fragment;

    public final boolean undone;

    public final StatusItem item;

    public final RecyclerView.ViewHolder holder;

    public UndoRunnable(StatusAdapter fragment, boolean undone, StatusItem item, RecyclerView.ViewHolder holder) {
        this.fragment = fragment;
        this.undone = undone;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void run() {
        StatusAdapter adapter = this.fragment;
        boolean undone = this.undone;
        StatusItem item = this.item;
        RecyclerView.ViewHolder holder = this.holder;

        if (undone) {
            if (StatusUtils.viewMode == 1) {
                item.saved = true;
                adapter.notifyItemChanged(holder.getAdapterPosition());
            } else {
                ImageStatusFragment statusFragment = adapter.fragment;
                new Thread(new ImageLoadRunnable(statusFragment)).start();
            }
        } else {
            int duration = Toast.LENGTH_SHORT;
            Toast toast
                    = Toast.makeText(adapter.fragment.getActivity(),
                    adapter.fragment.getActivity().getResources().getString(R.string.undo_error_text),
                    duration);
            toast.setGravity(17, 0, 0);
            toast.show();
        }

        adapter.adView.setVisibility(View.VISIBLE);
    }
}
