package com.lanvatra.computerfeelui.customViews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.transform.FixedSpeedScroller;

/**
 * ViewPager that moves on by one page every interval. With cycle on, the last page is followed by
 * the first (animated only with borderAnimation). A touch pauses the scrolling when
 * stopScrollWhenTouch is on; lifting the finger resumes it. Automatic page changes last
 * autoScrollDurationFactor times the normal scroll; a swipe by hand keeps the normal speed.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds between automatic moves, also used as the first delay after startAutoScroll.
     */
    private long interval = 1500;
    private boolean cycle = true;
    private boolean borderAnimation = true;
    private boolean stopScrollWhenTouch = true;
    private double autoScrollDurationFactor = 1.0;

    private boolean autoScrolling;
    private boolean stoppedByTouch;
    private FixedSpeedScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task posts itself again after each move, so one start keeps a single chain running until
     * stopAutoScroll or detachment.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) return;
            // A detached pager ends the chain and clears the flag, so only a new startAutoScroll
            // brings it back.
            if (!isAttachedToWindow()) {
                autoScrolling = false;
                return;
            }
            scrollOnce();
            // The interval is read at each repost, so a new setInterval takes effect from the next
            // step.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setSpeedScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpeedScroller();
    }

    /**
     * Puts a FixedSpeedScroller (with the pager's own interpolator) in place of the pager's
     * scroller, so the duration factor can be applied.
     */
    private void setSpeedScroller() {
        try {
            // Both fields are private to ViewPager and reached by name. If either lookup fails,
            // scroller stays null and every move keeps the normal speed.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new FixedSpeedScroller(getContext(), (Interpolator) interpolatorField.get(null));
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void startAutoScroll() {
        autoScrolling = true;
        // Removing first keeps repeated starts from running two chains at double the rate.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * Moves to the next page; after the last one, back to the first when cycling.
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) return;
        // Set before every automatic move because a touch puts it back to 1.0.
        if (scroller != null) scroller.speedFactor = autoScrollDurationFactor;
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (cycle) {
            // With borderAnimation off, the wrap to page 0 is an instant jump.
            setCurrentItem(0, borderAnimation);
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setAutoScrollDurationFactor(double autoScrollDurationFactor) {
        this.autoScrollDurationFactor = autoScrollDurationFactor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A hand swipe runs at normal speed even if an automatic move just set the factor.
            if (scroller != null) scroller.speedFactor = 1.0;
            if (stopScrollWhenTouch && autoScrolling) {
                stoppedByTouch = true;
                stopAutoScroll();
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
