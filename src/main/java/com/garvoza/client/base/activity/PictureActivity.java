/*
 * Full-screen pager of pictures, whose paths come in the picture_paths string array extra, opening
 * at picture_index.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.adapter.PictureAdapter;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.widget.photoview.HackyViewPager;

public class PictureActivity extends GeneralActivity {

    @BindView(R.id.viewPager)
    HackyViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }

    /**
     * Without paths the pager gets no adapter and stays empty. An index out of range falls back to
     * the first picture: index 5 with three paths becomes 0.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        String[] urls = getIntent().getStringArrayExtra("picture_paths");
        int index = getIntent().getIntExtra("picture_index", 0);
        if (urls == null) {
            return;
        }

        PictureAdapter adapter = new PictureAdapter(urls);
        viewPager.setAdapter(adapter);
        if (index < 0 || index >= urls.length) {
            index = 0;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * Closing uses picture_out as this screen's exit animation, with no enter animation for the
     * screen below.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.picture_out);
    }
}
