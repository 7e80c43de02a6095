/*
 * Transition listener for the video detail screen: when the transition ends or is cancelled, it
 * starts playback if the fragment has a player and marks the activity as resumed; start, pause and
 * resume events do nothing.
 */
package app.status;

import android.transition.Transition;

import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

public class VideoTransitionListener implements Transition.TransitionListener {
    public final VideoStatusDetailActivity activity;
    public final VideoStatusDetailActivity.StatusDetailFragment fragment;

    public VideoTransitionListener(VideoStatusDetailActivity activity, VideoStatusDetailActivity.StatusDetailFragment fragment){
        this.activity=activity;
        this.fragment=fragment;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (this.fragment.player != null) {
            this.fragment.player.setPlayWhenReady(true);
        }
        this.activity.resumed = true;
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        // Cancel is handled like end, so playback still starts when the transition is cut short.
        if (this.fragment.player != null) {
            this.fragment.player.setPlayWhenReady(true);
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
