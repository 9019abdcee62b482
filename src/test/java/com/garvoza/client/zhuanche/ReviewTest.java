/*
 * Covers rating a finished trip, saving its driver, the review screen that follows and the
 * saved-drivers list. setUp takes an order to status 4, advances it once more and marks it paid.
 * Screens open through ZC.open with the order's id. Server replies are checked through toasts and
 * the store's fields.
 */
package com.garvoza.client.zhuanche;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.zhuanche.activity.CollectDriverActivity;
import com.garvoza.client.zhuanche.activity.OrderEstimateActivity;
import com.garvoza.client.zhuanche.activity.OrderReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.RideServer;
import server.ZhuancheRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    private RideServer server;
    private ZhuancheRoutes.ZCOrder order;

    @Before
    public void setUp() throws Exception {
        server = ZC.start(0);
        order = ZhuancheRoutes.advance(server, ZC.order(server, 4).id);
        ZhuancheRoutes.paid(server, order.id);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(android.app.Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static void toast(String text) throws Exception {
        Harness.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The driver is rated with the checked phrases and saved once; the finished order shows its fare and review. */
    @Test
    public void ratesAndSavesTheDriver() throws Exception {
        // Waits for the driver's name, which comes from the server after opening.
        final OrderEstimateActivity rate = ZC.open("/zhuanche/OrderEstimateActivity", order.id);
        Harness.await(() -> "王二师傅".equals(text(rate, R.id.name)));
        rate.findViewById(R.id.collect).performClick();
        toast("收藏成功");
        // The favourites list holds the driver's id, 2, exactly once.
        assertEquals(Collections.singletonList(2L), server.store.favouriteDrivers.get(ZC.PHONE));
        ShadowLooper.idleMainLooper();
        // A second tap on an already saved driver is answered with 已收藏该司机 and adds nothing.
        rate.findViewById(R.id.collect).performClick();
        toast("已收藏该司机");

        ((CheckBox) rate.findViewById(R.id.familiar_route)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.clean_and_tidy)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.clean_and_tidy)).setChecked(false);
        ((RatingBar) rate.findViewById(R.id.rating)).setStarMark(4);
        ((EditText) rate.findViewById(R.id.edit_review)).setText("很准时");
        // A refused upload, then the same one again: the remark goes once.
        order.status = 4;
        ShadowLooper.idleMainLooper();
        rate.findViewById(R.id.upload_review).performClick();
        // Status 4 makes the server refuse the review.
        toast("订单不能评价");
        order.status = 5;
        ShadowLooper.idleMainLooper();
        // With status 5 the same upload succeeds and the screen finishes.
        rate.findViewById(R.id.upload_review).performClick();
        Harness.await(rate::isFinishing);
        assertTrue(order.review);
        // The score is the four stars set with setStarMark.
        assertEquals(4, order.orderScore, 0);
        // Checked phrases come first, then the typed remark, joined by a comma: 路线熟悉,很准时.
        assertEquals("路线熟悉,很准时", order.orderContent);

        final OrderReviewActivity review = ZC.open("/zhuanche/OrderReviewActivity", order.id);
        // Both fields fill in from the server, so the test waits for both.
        Harness.await(() -> text(review, R.id.service_cash).length() > 0 && text(review, R.id.tv_content).length() > 0);
        assertEquals("28.95", text(review, R.id.all_pay));
        assertEquals("28.95元", text(review, R.id.service_cash));
        assertEquals("路线熟悉,很准时", text(review, R.id.tv_content));
        review.findViewById(R.id.collect).performClick();
        // The review screen also reports the driver as already saved.
        toast("已收藏该司机");
    }

    /** The saved drivers are listed; choosing one removes it. */
    @Test
    public void listsAndRemovesSavedDrivers() throws Exception {
        // A mutable ArrayList, because Collections.singletonList cannot be changed and removing
        // the driver must edit this list.
        server.store.favouriteDrivers.put(ZC.PHONE, new java.util.ArrayList<>(Collections.singletonList(2L)));
        final CollectDriverActivity saved = ZC.open("/zhuanche/CollectDriverActivity", 0);
        final RecyclerView list = saved.findViewById(R.id.rv_collect);
        Harness.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // Sized and laid out so the row exists as a child view to read and tap.
        list.layout(0, 0, 480, 800);
        assertEquals("王二师傅", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        // Waits for the state view's status to become 10005 after the removal, then checks that
        // the server's list is empty.
        Harness.await(() -> ((MultiStateView) saved.findViewById(R.id.state_view)).getStatus() == 10005);
        assertTrue(server.store.favouriteDrivers.get(ZC.PHONE).isEmpty());
    }
}
