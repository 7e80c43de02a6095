/*
 * Runs on the UI thread after a batch of image statuses is deleted and reports the result. On
 * success it drops those files from the adapter's list, updates the empty state and shows a long
 * snackbar. The snackbar's undo action goes to ReloadClickListener and its dismissal to
 * ImageUndoCallback. On failure it shows a short toast centred on screen.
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

public final class ImageDeleteRunnable implements Runnable {
    public final ImageStatusFragment fragment;
    public final boolean success;
    public final List files;

    @Override
    public final void run() {
        // getActivity() is read before the success check, so the fragment must still be attached
        // when this runs, even on the failure path.
        FrameLayout frameLayout = fragment.getActivity().findViewById(R.id.ad_view);
        if (success) {
            // The differ's current list is read-only, so a copy is edited and submitted as a new
            // list; removeAll drops every element equal to any entry in files, duplicates
            // included.
            ArrayList arrayList = new ArrayList(fragment.adapter.differ.getCurrentList());
            arrayList.removeAll(files);
            fragment.adapter.differ.submitList(arrayList);
            fragment.updateEmptyState(arrayList.size() == 0);
            // files.size() is both the plural quantity and the format argument, so for 3 files the
            // message uses the plural form filled with 3.
            Snackbar snackbar = Snackbar.make(((MainActivity) fragment.getActivity()).toolbar, fragment.getActivity().getResources().getQuantityString(R.plurals.delete_status_confirmation, files.size(), files.size()), Snackbar.LENGTH_LONG);
            snackbar.setAction(fragment.getActivity().getResources().getString(R.string.undo_text), new ReloadClickListener(fragment, files, frameLayout));
            snackbar.addCallback(new ImageUndoCallback(fragment, files, frameLayout));
            // The ad view stays hidden while the snackbar shows, and
            // ImageUndoCallback makes it visible on every dismiss event but the undo action.
            frameLayout.setVisibility(View.INVISIBLE);
            snackbar.setActionTextColor(Color.GREEN);
            snackbar.show();
        } else {
            Toast toast = Toast.makeText(fragment.getContext(), fragment.getResources().getQuantityString(R.plurals.delete_status_error, files.size()), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public ImageDeleteRunnable(ImageStatusFragment imageStatusFragment, boolean success, List list) {
        this.fragment = imageStatusFragment;
        this.success = success;
        this.files = list;
    }
}
