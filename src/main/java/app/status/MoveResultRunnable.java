/*
 * Runs on the UI thread after a batch of list statuses is moved out and reports the result. On
 * success it removes those files from the adapter's list, updates the empty view and shows a long
 * snackbar. Its undo action goes to BulkActionListener and its dismissal to ListUndoCallback. On
 * failure it shows a short toast centred on screen.
 */
package app.status;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.MainActivity;
import com.jalvelix.statusdownloader.R;

import java.util.ArrayList;
import java.util.List;

public final class MoveResultRunnable implements Runnable {
    public final StatusListFragment fragment;
    public final boolean success;
    public final List files;

    @Override
    public final void run() {
        // getActivity() is used before the success check, so the fragment must still be attached
        // when this runs.
        FrameLayout frameLayout = fragment.getActivity().findViewById(R.id.ad_view);
        if (success) {
            ArrayList arrayList = new ArrayList(fragment.statusAdapter.differ.getCurrentList());
            // The differ's current list is read-only, so a copy is edited and submitted; every
            // element equal to an entry of files is removed.
            arrayList.removeAll(files);
            fragment.statusAdapter.differ.submitList(arrayList);
            fragment.updateEmptyView(arrayList.size() == 0);
            // files.size() is both the plural quantity and the format argument; for 2 files the
            // message uses the plural form filled with 2.
            Snackbar snackbar = Snackbar.make(((MainActivity) fragment.getActivity()).toolbar, fragment.getActivity().getResources().getQuantityString(R.plurals.delete_status_confirmation, files.size(), files.size()), Snackbar.LENGTH_LONG);
            snackbar.setAction(fragment.getActivity().getResources().getString(R.string.undo_text), new BulkActionListener(fragment, files, frameLayout));
            snackbar.addCallback(new ListUndoCallback(fragment, files, frameLayout));
            // The ad view is hidden while the snackbar shows, and
            // ListUndoCallback gets the layout so it can restore it.
            frameLayout.setVisibility(View.INVISIBLE);
            snackbar.setActionTextColor(Color.GREEN);
            snackbar.show();
        } else {
            Toast toast = Toast.makeText(fragment.getContext(), fragment.getResources().getQuantityString(R.plurals.delete_status_error, files.size()), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public MoveResultRunnable(StatusListFragment statusListFragment, boolean success, List list) {
        this.fragment = statusListFragment;
        this.success = success;
        this.files = list;
    }
}
