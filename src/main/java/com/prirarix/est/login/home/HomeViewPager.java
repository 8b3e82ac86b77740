/*
 * A ViewPager whose touch paging can be turned off and whose single-argument setCurrentItem always
 * jumps without animation.
 */
package com.prirarix.est.login.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class HomeViewPager extends ViewPager {

    /**
     * When false, the pager ignores touches, so pages move only by code.
     */
    public boolean canScroll = true;

    public HomeViewPager(@NonNull Context context) {
        super(context);
    }

    public HomeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With scrolling disabled, the call returns false without reaching super, so child views
        // receive every touch and the pager never starts a drag.
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll && super.onTouchEvent(event);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Every single-argument call, including those in HomeActivity, switches pages instantly
        // with no smooth scroll.
        super.setCurrentItem(item, false);
    }
}
