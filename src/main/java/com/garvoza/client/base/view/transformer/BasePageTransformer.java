/*
 * Chains page transformers: each transformPage first runs the next transformer, which defaults to
 * the shared DefaultPageTransformer instance, and then the subclass's onTransform, so the
 * subclass's values win on any property both set.
 */
package com.garvoza.client.base.view.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

abstract class BasePageTransformer implements ViewPager.PageTransformer {
    protected ViewPager.PageTransformer nextTransformer = DefaultPageTransformer.defaultTransformer;
    protected float pivotRatio = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (nextTransformer != null) {
            nextTransformer.transformPage(page, position);
        }
        onTransform(page, position);
    }

    /**
     * 先执行链上的transformer，再执行子类自己的变换
     */
    protected abstract void onTransform(View page, float position);
}
