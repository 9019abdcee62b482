/*
 * Builds one ViewPager page per vehicle type, with its name and an image loaded by Glide, and
 * reports a tap on a page to the listener with that page's type. Each page's view is itself the
 * key returned from instantiateItem. That is why isViewFromObject compares identity and
 * destroyItem casts the key back to a View to remove it.
 */
package com.garvoza.client.freight.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.entry.FreightType;

import java.util.List;

/**
 * One page per vehicle type: its picture and name.
 */
public class FreightTypeAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(FreightType item);
    }

    private final Fragment fragment;
    private final List<FreightType> types;
    private OnItemClickListener listener;

    public FreightTypeAdapter(Fragment fragment, List<FreightType> types) {
        this.fragment = fragment;
        this.types = types;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, so a page matches only the object returned for it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final FreightType type = types.get(position);
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_hy_type, container, false);
        ((TextView) page.findViewById(R.id.tv_name)).setText(type.typeName);
        // Glide is tied to the fragment's lifecycle, and the truck drawable shows until the type's
        // image has loaded.
        Glide.with(fragment).load(type.img).placeholder(R.drawable.hy_truck).into((ImageView) page.findViewById(R.id.imv_type));
        page.setOnClickListener(v -> listener.onItemClick(type));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
