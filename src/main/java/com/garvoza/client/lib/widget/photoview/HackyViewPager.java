/*
 * A ViewPager whose touch interception never lets an IllegalArgumentException from the base class
 * escape; the constructors only pass through.
 */
package com.garvoza.client.lib.widget.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores the pointer errors zoomable pages can cause while intercepting.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Declining to intercept leaves the event with the child page, so the gesture goes on
            // instead of crashing the app.
            return false;
        }
    }
}
