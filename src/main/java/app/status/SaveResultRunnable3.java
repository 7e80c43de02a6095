/*
 * UI-thread outcome of saving one status. Success shows a long snackbar with an
 * UndoPreviewCallback over the ad frame, switches the row to its saved look and records the flag
 * on the item; failure shows a short centred error toast.
 */
package app.status;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.R;

public final class SaveResultRunnable3 implements Runnable {
    public final StatusAdapter2 adapter;
    public final boolean success;
    public final RecyclerView.ViewHolder holder;
    public final StatusItem status;

    public SaveResultRunnable3(StatusAdapter2 adapter, boolean success, RecyclerView.ViewHolder holder, StatusItem status) {
        this.adapter = adapter;
        this.success = success;
        this.holder = holder;
        this.status = status;
    }

    @Override
    public final void run() {
        Snackbar snackbar;
        Toast toast;
        if (success) {
            snackbar = Snackbar.make(adapter.adContainer, adapter.fragment.getResources().getString(R.string.text_save_confirmation), Snackbar.LENGTH_LONG);
            snackbar.addCallback(new UndoPreviewCallback(adapter));
            // INVISIBLE, unlike GONE, keeps the ad frame's space, so the layout does not shift
            // while the snackbar is shown.
            adapter.adContainer.setVisibility(View.INVISIBLE);
            snackbar.show();
            // holder must be a StatusAdapter2.StatusViewHolder, or this cast throws
            // ClassCastException.
            adapter.showSavedState((StatusAdapter2.StatusViewHolder) holder);
            // Setting the flag keeps the saved look when onBindViewHolder later rebinds this row.
            status.saved = true;
        } else {
            toast = Toast.makeText(adapter.fragment.getContext(), R.string.text_save_error_confirmation, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
