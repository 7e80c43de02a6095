/*
 * Starts the detail screen with a scene transition in which the holder's zoom button image is the
 * shared element, matched by its transition name. The holder's fragment starts the activity for a
 * result with request code 0.
 */
package app.status;

import android.app.ActivityOptions;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

public final class SharedElementTransitionRunnable implements Runnable {

    public final StatusAdapter2.StatusViewHolder holder;
    public final Intent intent;

    public SharedElementTransitionRunnable(StatusAdapter2.StatusViewHolder holder, Intent intent) {
        this.holder = holder;
        this.intent = intent;
    }

    @Override
    public final void run() {
        FragmentActivity activity = holder.fragment.getActivity();
        ImageView thumbnail = holder.zoomButton;
        // The thumbnail's transition name must match the one on the receiving view, or the element
        // will not animate between the screens.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, thumbnail, thumbnail.getTransitionName());
        holder.fragment.startActivityForResult(intent, 0, options.toBundle());
    }
}
