/*
 * Resumes the activity's postponed enter transition just before the given view draws for the first
 * time.
 */
package app.status;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jalvelix.statusdownloader.ImageStatusDetailActivity;

public class StartTransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ImageStatusDetailActivity.ImageDetailFragment fragment;
    public final View view;

    public StartTransitionPreDrawListener(ImageStatusDetailActivity.ImageDetailFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so it runs only once.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (fragment.getActivity() != null) {
            fragment.getActivity().startPostponedEnterTransition();
        }
        // Returning false cancels this drawing pass, and the view draws in the next pass after the
        // transition has started.
        return false;
    }
}
