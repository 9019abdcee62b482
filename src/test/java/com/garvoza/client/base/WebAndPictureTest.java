/*
 * Checks two display screens. The web screen is reached through its ARouter route and must show
 * the given title and URL. The picture screen pages through the given paths starting at an index,
 * and falls back to the first page when the index is out of range.
 */
package com.garvoza.client.base;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.PictureActivity;
import com.garvoza.client.base.activity.WebActivity;
import com.garvoza.client.lib.widget.photoview.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WebAndPictureTest {

    /** The fare rules page opens by its route and shows the page under its title. */
    @Test
    public void theWebPageShowsItsUrlUnderItsTitle() {
        // Navigation starts the activity through the application, which Robolectric records
        // instead of launching; the recorded intent is then built into an activity by hand.
        ARouter.getInstance().build("/base/WebActivity").withString("this is web url", "http://127.0.0.1/price")
                .withString("this is web title", "价格说明").navigation();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("价格说明", String.valueOf(((Toolbar) web.findViewById(R.id.toolbar)).getTitle()));
        // The shadow WebView reports the last URL handed to it without fetching anything.
        assertEquals("http://127.0.0.1/price", Shadows.shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Pictures open full screen at the given one, or at the first when it is out of range. */
    @Test
    public void picturesOpenAtTheGivenIndex() {
        String[] paths = {"/a.png", "/b.png", "/c.png"};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("picture_paths", paths).putExtra("picture_index", 2);
        PictureActivity at2 = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        HackyViewPager pager = at2.findViewById(R.id.viewPager);
        // One page per path.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        // Reuses the same intent with the index replaced by 5, which lies beyond the three pages,
        // so the pager starts at 0.
        PictureActivity at0 = Robolectric.buildActivity(PictureActivity.class, intent.putExtra("picture_index", 5)).setup().get();
        assertEquals(0, ((HackyViewPager) at0.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
