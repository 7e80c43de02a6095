package app.status;

import android.app.ActivityOptions;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

/**
 * Builds scene-transition options with the holder's zoom button as the shared element, keyed by
 * that view's transition name. It passes them to startActivityForResult with intent and request
 * code 0.
 */
public final class SharedElementStarter implements Runnable {
    public final StatusAdapter.StatusViewHolder viewHolder;
    public final Intent intent;

    @Override
    public final void run() {
        FragmentActivity activity = viewHolder.fragment.getActivity();
        ImageView imageView = viewHolder.zoomButton;
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, imageView, imageView.getTransitionName());
        viewHolder.fragment.startActivityForResult(intent, 0, activityOptions.toBundle());
    }

    public SharedElementStarter(StatusAdapter.StatusViewHolder statusViewHolder, Intent intent) {
        this.viewHolder = statusViewHolder;
        this.intent = intent;
    }
}
