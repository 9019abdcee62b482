package com.garvoza.client.lib.widget;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Checks RatingBar touch handling under Robolectric: the bar is laid out 500 by 100, touched with
 * down events at fixed x positions, and its mark and listener calls are read back.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingBarTest {

    /** A touch marks up to the half star under it and tells the listener; a disabled bar keeps its mark. */
    @Test
    public void aTouchMarksHalfStars() {
        RatingBar bar = new RatingBar(RuntimeEnvironment.getApplication());
        // The 500 width sets the scale the touches are read against: x 230 is expected to mark 2.5
        // and x 310 to mark 3.5.
        bar.layout(0, 0, 500, 100);
        final List<Float> told = new ArrayList<>();
        bar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                told.add(mark);
            }
        });
        touch(bar, 230);
        assertEquals(2.5f, bar.getStarMark(), 0);
        touch(bar, 310);
        assertEquals(3.5f, bar.getStarMark(), 0);
        bar.setEnabled(false);
        touch(bar, 20);
        assertEquals(3.5f, bar.getStarMark(), 0);
        // Only the two touches made while enabled reach the listener; the disabled touch neither
        // changes the mark nor calls it.
        assertEquals(2, told.size());
    }

    private static void touch(RatingBar bar, float x) {
        long now = SystemClock.uptimeMillis();
        // A single down event at y 50, inside the bar's height, is sent, and it alone is expected
        // to set the mark.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
    }
}
