package app.status;

import android.transition.Transition;

import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

/**
 * Starts the player and marks the activity resumed once the transition ends or is cancelled, so
 * both outcomes leave the same state.
 */
public class VideoTransitionListener implements Transition.TransitionListener {
    public final VideoStatusDetailActivity activity;
    public final VideoStatusDetailActivity.StatusDetailFragment callback;

    public VideoTransitionListener(VideoStatusDetailActivity activity, VideoStatusDetailActivity.StatusDetailFragment callback){
        this.activity=activity;
        this.callback=callback;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // player can still be null here; then only resumed is set.
        if (this.callback.player != null) {
            this.callback.player.setPlayWhenReady(true);
        }
        this.activity.resumed = true;
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        if (this.callback.player != null) {
            this.callback.player.setPlayWhenReady(true);
        }
        this.activity.resumed = true;
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
