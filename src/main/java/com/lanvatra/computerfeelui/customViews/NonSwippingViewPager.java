/*
 * While paging is off, both touch hooks answer false, so the pager neither takes a drag from its
 * children nor scrolls on one itself; setCurrentItem still changes pages.
 */
package com.lanvatra.computerfeelui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class NonSwippingViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public NonSwippingViewPager(Context context) {
        super(context);
    }

    public NonSwippingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so while paging is off super.onTouchEvent is never called and the
        // event is reported as not handled.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
