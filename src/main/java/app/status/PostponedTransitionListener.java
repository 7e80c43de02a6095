/*
 * Resumes the hosting activity's postponed enter transition on the first pre-draw pass of the
 * given view.
 */
package app.status;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

public class PostponedTransitionListener
  implements ViewTreeObserver.OnPreDrawListener {
  public final VideoStatusDetailActivity.StatusDetailFragment host;
  public final View view;

  public PostponedTransitionListener(VideoStatusDetailActivity.StatusDetailFragment host, View view) {
    this.host = host;
    this.view = view;
  }

  @Override
  public boolean onPreDraw() {
      // Removed before anything else so it fires only once; returning false below cancels this one
      // draw pass.
      view.getViewTreeObserver().removeOnPreDrawListener(this);

      // Skipped when getActivity() returns null.
      if (host.getActivity() != null)
        host.getActivity().startPostponedEnterTransition();
    return false;
  }
}
