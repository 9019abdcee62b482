/*
 * Scales each page from full size at the centre down to minScale one page away, moving the
 * horizontal pivot with the offset; values at exactly -1 and 1 equal the off-screen branches, so
 * nothing jumps at the bounds.
 */
package com.garvoza.client.base.view.transformer;

import android.view.View;

public class ZoomOutPageTransformer extends BasePageTransformer {
    private float minScale = 0.7f;

    @Override
    protected void onTransform(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        page.setPivotY(pageHeight * 0.5f);
        page.setPivotX(pageWidth * 0.5f);

        if (position < -1) {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(pageWidth);   //设置该view的x轴 左上角 + view 宽度
        } else if (position <= 1) {
            if (position < 0) {
                // At position -0.5 the scale is 0.7 + 0.3 * 0.5 = 0.85 and the pivot is 0.75 of
                // the width, reaching the right edge at -1.
                float scaleFactor = minScale + (1 - minScale) * (1 + position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (pivotRatio + (pivotRatio * -position)));
            } else {
                // At 0.5 the scale is also 0.85, but the pivot is 0.25 of the width, reaching the
                // left edge at 1.
                float scaleFactor = minScale + (1 - minScale) * (1 - position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * ((1 - position) * pivotRatio));
            }
        } else {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(0);
        }
    }
}
