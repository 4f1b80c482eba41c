/*
 * Touch input reaches the pager only while the enabled flag is set, and both touch overrides read
 * that flag afresh for each event.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging can be switched on and off.
 */
public class ScrollLockViewPager extends ViewPager {

    public static String TAG = ScrollLockViewPager.class.getSimpleName();

    /**
     * Paging is on by default until setPagingDisabled is called.
     */
    private boolean enabled = true;

    public ScrollLockViewPager(Context context) {
        this(context, null);
    }
    
    public ScrollLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {// exceptions from the pager's touch handling are swallowed
            if (this.enabled) {
                return super.onTouchEvent(event);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Returned when paging is disabled or the pager threw, so the event is reported as not
        // consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Down, up and move are never intercepted
        boolean isIntercept = false;
        // Masking strips the pointer-index bits, so a second finger's down or up arrives as
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP and falls to the default branch.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                break;
            // Cancel and pointer actions reach the pager's interception logic, and only while
            // paging is enabled.
            default:
                if (this.enabled) {
                    isIntercept = super.onInterceptTouchEvent(event);
                }
                break;
        }
        return isIntercept;
    }

    /**
     * Enable all scroll.
     */
    public void setPagingEnabled() {
        this.enabled = true;
    }

    /**
     * Disable all scroll
     */
    public void setPagingDisabled() {
        this.enabled = false;
    }
}
