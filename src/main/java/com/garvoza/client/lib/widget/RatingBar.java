/*
 * Draws five five-pointed stars in equal cells, grey underneath and orange clipped to the filled
 * share of starMark. While the view is enabled, touches turn the x position into a half-step mark
 * through setStarMark. That method clamps the mark, redraws and tells the listener, and it does
 * the same for calls from code.
 */
package com.garvoza.client.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a mark from 0 to 5 in half stars. Touching it sets the mark while it is
 * enabled; a review screen that only shows a mark sets android:enabled="false".
 */
public class RatingBar extends View {

    private static final int COUNT = 5;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark;
    private OnStarChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getStarMark() {
        return starMark;
    }

    /** Sets the mark (kept within 0..5) and tells the listener. */
    public void setStarMark(float mark) {
        // For example, 7 becomes 5 and -1 becomes 0. An in-between value such as 3.3 is kept as
        // given and drawn as a partial fill.
        starMark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
        if (listener != null) {
            listener.onStarChange(starMark);
        }
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for 24dp square, giving a wish of 120dp by 24dp that the parent's measure
        // specs may override.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Both down and move set the mark, so dragging updates it continuously. For example, x=130
        // on a 200-pixel width gives ceil(6.5)=7, halved to 3.5. An x at or left of 0 gives 0, and
        // one past the width is clamped to 5.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // A touch marks up to the half star under the finger.
            setStarMark((float) Math.ceil(event.getX() * COUNT * 2 / getWidth()) / 2);
        }
        // Consuming every event while enabled keeps the move events coming after the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / COUNT;
        // The 0.45 factor leaves a margin between the star and its cell edges.
        float r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            star.reset();
            // Ten points alternate between the outer radius r and an inner radius of 0.4r, 36
            // degrees apart, starting straight up at -90 degrees.
            for (int p = 0; p < 10; p++) {
                double a = Math.PI * p / 5 - Math.PI / 2;
                float pr = p % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (pr * Math.cos(a)), y = cy + (float) (pr * Math.sin(a));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            // fill is this star's share of the mark. With a mark of 3.5, index 3 gets 0.5 and is
            // orange over its left half. Later stars get zero or less and stay grey.
            float fill = Math.min(1, starMark - i);
            if (fill > 0) {
                canvas.save();
                // The clip starts at the left edge of the star's bounding square and widens with
                // fill.
                canvas.clipRect(cx - r, cy - r, cx - r + 2 * r * fill, cy + r);
                paint.setColor(0xFFFFA400);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }
}
