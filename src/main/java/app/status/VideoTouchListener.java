/*
 * Lets the video page switch between full-screen and normal view by touch. On finger lift, it
 * reads the app bar's current visibility and flips it: a visible bar is hidden together with the
 * status bar, and a hidden bar comes back along with the status bar. Any move pauses the
 * fragment's player by turning off play-when-ready. Every path returns false, so the touch is
 * never consumed and the view's own handling still runs.
 */
package app.status;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

public final class VideoTouchListener implements View.OnTouchListener {
    public final VideoStatusDetailActivity.StatusDetailFragment fragment;

    public VideoTouchListener(VideoStatusDetailActivity.StatusDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // While getActivity() is null, lifting a finger does nothing.
                if (this.fragment.getActivity() == null) {
                    break;
                }
                boolean visible = ((VideoStatusDetailActivity) this.fragment.getActivity()).appBar.getVisibility() == View.VISIBLE;
                VideoStatusDetailActivity activity = (VideoStatusDetailActivity) this.fragment.getActivity();
                if (visible) {
                    // Only the layout flag for navigation is set, not HIDE_NAVIGATION itself, so
                    // the status bar hides while the navigation bar stays.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    activity.appBar.setVisibility(View.INVISIBLE);
                    return false;
                }
                // Dropping FULLSCREEN brings the status bar back. The two layout flags keep the
                // content laid out the same way as in full-screen mode.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                activity.appBar.setVisibility(View.VISIBLE);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Any move calls setPlayWhenReady(false) on the player, if one exists.
                SimpleExoPlayer player = this.fragment.player;
                if (player != null) {
                    player.setPlayWhenReady(false);
                    break;
                }
                break;
        }
        return false;
    }
}
