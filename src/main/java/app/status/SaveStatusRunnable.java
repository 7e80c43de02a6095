/*
 * Worker job that copies the adapter's selected statuses with a StatusCopier, then posts an
 * UndoSaveRunnable with the result and the info toast to the UI thread.
 */
package app.status;

import android.app.Activity;
import android.widget.Toast;

import app.status.media.StatusCopier;

public final class SaveStatusRunnable implements Runnable {
    public final StatusListFragment fragment;

    public final Toast toast;

    public SaveStatusRunnable(StatusListFragment fragment, Toast toast) {
        this.fragment = fragment;
        this.toast = toast;
    }

    @Override
    public final void run() {
        StatusCopier statusCopier=new StatusCopier(fragment.getActivity());
        StatusAdapter2 statusAdapter2=fragment.statusAdapter;
        // The selection is read on this worker thread, at the moment the copy starts.
        boolean result=statusCopier.copyAll(statusAdapter2.getSelectedStatuses());
        // If getActivity() returns null by then, no result is posted.
        Activity hostActivity=fragment.getActivity();
        if(hostActivity != null){
            hostActivity.runOnUiThread(new UndoSaveRunnable(fragment,result,toast));
        }
    }
}
