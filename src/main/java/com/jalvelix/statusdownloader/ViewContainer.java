/*
 * Lets the user drag a view vertically to dismiss its activity. While the view is dragged, the
 * background of main_content fades in proportion to how far this view's center lies from the
 * window center. On release the activity finishes once the fade passes a threshold, and otherwise
 * the view snaps back to the middle. The window center and maximum radius come from
 * onWindowFocusChanged, which the constructor also calls.
 */
package com.jalvelix.statusdownloader;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewContainer extends CoordinatorLayout {

    public android.view.View mainContent;
    /**
     * Window center in pixels, half the width and height of android.R.id.content.
     */
    public double centerX, centerY;
    /**
     * Distance from the window center to a corner, the largest offset the alpha scale expects.
     */
    public double maxRadius;
    public float dragOffset;
    public boolean swipeEnabled;

    /**
     * Walks the ContextWrapper chain until it reaches an Activity; returns null if none is found.
     */
    private android.app.Activity getActivity() {

        Context context = getContext();

        while (context instanceof ContextWrapper) {

            if (context instanceof android.app.Activity) {
                return (android.app.Activity)context;
            }

            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    // In the constructor, we grab the background View of the image.
    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without a host activity, mainContent stays null and no setup runs.
        if (getActivity() == null) {
            return;
        }

        mainContent = getActivity().findViewById(R.id.main_content);

        onWindowFocusChanged(true);

        setSwipe(true);

        mainContent.getBackground().setAlpha(255);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try {

            int alpha;

            // Get the center points of the screen
            // Get the center point of current image position
            double realCenterX =  centerX;
            double realCenterY =  centerY;
            double realImageCenterX =  getTranslationX() + getWidth() / 2;
            double realImageCenterY =  getTranslationY() + getHeight() / 2;
            double distanceX =  realCenterX - realImageCenterX;
            double distanceY =  realCenterY - realImageCenterY;
            double distanceToScreenCenter =  Math.hypot(distanceX, distanceY);

            // Update the alpha
            alpha =  (int) (distanceToScreenCenter * 255.0) / (int) maxRadius;
            if (alpha < 255) {
                mainContent.getBackground().setAlpha(255 - alpha);
            }

            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    // Offset between the view's top and the finger, so the view keeps the same
                    // grip as it moves.
                    this.dragOffset = this.getY() - ev.getRawY();

                    break;
                case MotionEvent.ACTION_MOVE:

                    // Moves only when the new top lies more than 50 pixels from zero and swiping
                    // is on.
                    if ((Math.abs(ev.getRawY() + dragOffset) > 50) && (swipeEnabled)) {
                        animate().y(ev.getRawY() + dragOffset)
                                .setDuration(0)
                                .start();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL: {

                    break;
                }
                case MotionEvent.ACTION_UP:

                    // Past 130, as in the 600 pixel example, release finishes the activity;
                    // otherwise the view animates back to vertical center and the background turns
                    // opaque.
                    if (alpha > 130) {

                        if (getActivity() == null) {
                            return false;
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().finishAfterTransition();
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        animate().y((float) (centerY - (getHeight() / 2)))
                                .setDuration(100)
                                .start();

                        mainContent.getBackground().setAlpha(255);
                    }

                    break;
                default:
                    // Other actions, such as secondary pointer events, are not intercepted.
                    return false;

            }

            // After the drag handling, interception is left to CoordinatorLayout's own logic.
            return super.onInterceptTouchEvent(ev);

        }

        catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    	super.onWindowFocusChanged(hasFocus);

        if (getActivity() == null) {
            return;
        }

    	View v = getActivity().getWindow().findViewById(android.R.id.content);

    	// Recomputed on every focus change, so the center tracks the current size of the content
    	// view.
    	centerX = v.getWidth() / 2.0;
    	centerY = v.getHeight() / 2.0;

    	maxRadius = Math.hypot(centerX, centerY);

    	mainContent.getBackground().setAlpha(255);

    }

    public void setSwipe(boolean shouldSwipe) {
        swipeEnabled = shouldSwipe;
    }

}
