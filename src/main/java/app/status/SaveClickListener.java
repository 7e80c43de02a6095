/*
 * On each click, starts a fresh background thread that runs VideoTrashRunnable with the stored
 * activity, status list and position.
 */
package app.status;

import android.view.View;

import com.jalvelix.statusdownloader.VideoStatusDetailActivity;

import java.util.List;

/**
 * Click listener that starts a background task for the given statuses.
 */
public final class SaveClickListener implements View.OnClickListener {
  public final VideoStatusDetailActivity activity;
  public final List<StatusItem> statuses;
  public final int position;

  public SaveClickListener(VideoStatusDetailActivity activity, List<StatusItem> statuses, int position) {
      this.activity = activity;
      this.statuses = statuses;
      this.position = position;
  }

  @Override
  public final void onClick(View view) {
      // Every click spawns its own thread, so repeated taps start several runs over the same list.
      new Thread(new VideoTrashRunnable(activity, statuses, position)).start();
  }
}
