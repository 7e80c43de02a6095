package app.status;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

public class SnackbarShowVideoCallback extends Snackbar.Callback {

    public final VideoStatusDetailActivity activity;

    public SnackbarShowVideoCallback(VideoStatusDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Whatever the event code, adContainer is made visible again each time this runs.
     */
    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
