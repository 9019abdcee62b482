/*
 * ViewPager whose measured width is forced to 40 percent of the display width, whatever width the
 * parent offers, while the height spec passes through unchanged.
 */
package com.garvoza.client.base.view.transformer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class TypeViewPager extends ViewPager {
    public TypeViewPager(Context context) {
        this(context, null);
    }

    public TypeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These first sizes are replaced, because super.onMeasure below sets the measured
        // dimension again from the new specs.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        //对宽度进行再处理
        int newWidth = (int) (getScreenWidth() * 0.4f);
        // For a 1080-pixel-wide display, newWidth is 432, passed as an EXACTLY spec so the pager
        // is laid out at that width.
        int newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
        super.onMeasure(newWidthSpec, heightMeasureSpec);
    }

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
