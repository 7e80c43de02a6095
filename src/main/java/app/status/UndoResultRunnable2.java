/*
 * UI-thread step after restoring trashed files for the list fragment: on success it reloads the
 * statuses, on failure it shows a centered undo error toast, and in both cases it makes the
 * container visible again.
 */
package app.status;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalvelix.statusdownloader.R;

public final class UndoResultRunnable2 implements Runnable {
    public final StatusListFragment fragment;

    public final boolean success;

    public final FrameLayout container;

    public UndoResultRunnable2(StatusListFragment fragment, boolean success, FrameLayout container) {
        this.fragment = fragment;
        this.success = success;
        this.container = container;
    }

    @Override
    public final void run() {
        if(success){
            fragment.loadStatuses(false);
        }else{
            Toast toast= Toast.makeText(fragment.getContext(),R.string.undo_error_text,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        container.setVisibility(View.VISIBLE);
    }
}
