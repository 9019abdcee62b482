package com.garvoza.client.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A row whose last child is its menu: a swipe to the left shows it, a swipe to the right or
 * {@link #close()} hides it again. A swipe is not a tap on the row.
 */
public class SwipeMenuLayout extends LinearLayout {

    private float downX;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            getChildAt(getChildCount() - 1).setVisibility(ev.getX() < downX ? VISIBLE : GONE);
            return true;
        }
        return false;
    }

    public void close() {
        getChildAt(getChildCount() - 1).setVisibility(GONE);
    }
}
