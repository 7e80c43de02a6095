/*
 * ViewPager whose swiping can be switched off through pagingEnabled. With paging off, both touch
 * handlers return false without calling the base class, so the pager neither intercepts nor
 * consumes touches. An IllegalArgumentException thrown by the base handlers is swallowed and also
 * reported as false.
 */
package com.jalvelix.statusdownloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class StatusViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public StatusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return this.pagingEnabled && super.onInterceptTouchEvent(event);
        } catch(IllegalArgumentException e) {}
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return this.pagingEnabled && super.onTouchEvent(event);
        } catch(IllegalArgumentException e) {}
        return false;
    }

    /**
     * Runs the base click handling and always reports the click as handled.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
