package app.status;

import android.view.Gravity;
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
        if (undone) {
            if (StatusUtils.viewMode == 1) {
                item.saved = true;
                fragment.notifyItemChanged(holder.getAdapterPosition());
            } else {
                ImageStatusFragment statusFragment = fragment.fragment;
                new Thread(new ImageLoadRunnable(statusFragment)).start();
            }
        } else {
            Toast toast
                    = Toast.makeText(fragment.fragment.getActivity(),
                    fragment.fragment.getActivity().getResources().getString(R.string.undo_error_text),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        fragment.adView.setVisibility(View.VISIBLE);
    }
}
