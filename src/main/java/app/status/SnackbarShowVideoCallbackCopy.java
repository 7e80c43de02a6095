/*
 * Snackbar callback for the video viewer that makes the ad container visible again whenever the
 * snackbar is dismissed, whatever the event code.
 */
package app.status;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

public class SnackbarShowVideoCallbackCopy extends Snackbar.Callback {

    public final VideoStatusDetailActivity activity;

    public SnackbarShowVideoCallbackCopy(VideoStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
