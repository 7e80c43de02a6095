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
     * Whatever state code i carries, adContainer is made visible again each time this runs.
     */
    @Override
    public void onDismissed(Snackbar obj, int i) {
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
