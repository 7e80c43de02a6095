package app.status;

import android.app.Activity;
import android.widget.Toast;

import app.status.media.StatusCopier;

/**
 * Copies the adapter's selected statuses on a worker thread. Only the boolean result goes back to
 * the UI thread.
 */
public final class SaveStatusRunnable implements Runnable {
    public final StatusListFragment fragment;

    public final Toast toast;

    public SaveStatusRunnable(StatusListFragment fragment, Toast toast) {
        this.fragment = fragment;
        this.toast = toast;
    }

    @Override
    public final void run() {
        StatusListFragment statusListFragment=this.fragment;
        Toast toast=this.toast;
        StatusCopier statusCopier=new StatusCopier(statusListFragment.getActivity());
        StatusAdapter2 statusAdapter2=statusListFragment.statusAdapter;
        boolean result=statusCopier.copyAll(statusAdapter2.getSelectedStatuses());
        // If g() returns null by then, no result is posted.
        Activity hostActivity=statusListFragment.getActivity();
        if(hostActivity != null){
            hostActivity.runOnUiThread(new UndoSaveRunnable(statusListFragment,result,toast));
        }
    }
}
