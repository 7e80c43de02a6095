/*
 * Makes the image detail activity's ad container visible when the attached snackbar is dismissed,
 * for any event code. Showing the snackbar triggers nothing here.
 */
package app.status;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

public class ImageSnackbarShownCallback extends Snackbar.Callback {

    public final ImageStatusDetailActivity activity;

    public ImageSnackbarShownCallback(ImageStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
