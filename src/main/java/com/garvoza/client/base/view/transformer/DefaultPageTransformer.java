/*
 * Stateless transformer that sets each page's horizontal scale to 0.999; its static instance is
 * BasePageTransformer's default chain link.
 */
package com.garvoza.client.base.view.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

class DefaultPageTransformer implements ViewPager.PageTransformer {

    public static ViewPager.PageTransformer defaultTransformer = new DefaultPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}
