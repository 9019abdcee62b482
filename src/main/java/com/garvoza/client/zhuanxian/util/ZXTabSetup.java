/*
 * Styles a TabLayout of line types so that the tabs split the width equally. The indicator and the
 * selected text share zx_tab_selected, and the other tabs use zx_tab_normal, both resolved through
 * the tab layout's own context.
 */
package com.garvoza.client.zhuanxian.util;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import com.garvoza.client.zhuanxian.R;

/**
 * 专线类型 Tab 的样式：等宽铺满，选中项用主题色
 */
public class ZXTabSetup {

    public void setup(TabLayout tabLayout) {
        int selected = ContextCompat.getColor(tabLayout.getContext(), R.color.zx_tab_selected);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(selected);
        tabLayout.setTabTextColors(ContextCompat.getColor(tabLayout.getContext(), R.color.zx_tab_normal), selected);
    }
}
