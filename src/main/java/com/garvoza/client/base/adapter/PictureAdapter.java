/*
 * Pages over an array of picture paths, one ImageView per page. Each view is built when the pager
 * asks for its page and removed when the pager drops it.
 */
package com.garvoza.client.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One full-screen picture a page, loaded from its path or address.
 */
public class PictureAdapter extends PagerAdapter {

    private final String[] paths;

    public PictureAdapter(String[] paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The ImageView is both the page's view and the key returned to the pager, which is why
        // isViewFromObject compares the two by identity.
        ImageView image = new ImageView(container.getContext());
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(container.getContext()).load(paths[position]).into(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
