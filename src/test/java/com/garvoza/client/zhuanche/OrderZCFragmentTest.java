/*
 * Checks that the private-car tab of the order centre loads the member's orders in pages and that
 * a tapped row opens the screen for that order's state. Orders are put straight into the server
 * store through ZC.order, which advances each to the given status. ZhuancheRoutes.advance and paid
 * then move some of them further. Each opened screen is named by the ARouter path on its class,
 * read by reflection, plus the orderId extra.
 */
package com.garvoza.client.zhuanche;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.lib.app.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.RideServer;
import server.ZhuancheRoutes;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderZCFragmentTest {

    private RideServer server;

    @Before
    public void setUp() throws Exception {
        server = ZC.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The order centre's private-car tab pages the orders; each opens the screen for its state. */
    @Test
    public void pagesTheOrdersAndOpensEachByItsState() throws Exception {
        // Twenty plain orders plus the five below make 25, more than the first load shows.
        for (int i = 0; i < 20; i++) {
            ZC.order(server, 0);
        }
        long running = ZC.order(server, 2).id;
        long unpaid = ZhuancheRoutes.advance(server, ZC.order(server, 4).id).id;
        long done = finished(false);
        long reviewed = finished(true);
        // The newest order has status 6 set by hand; its row is expected to open nothing.
        ZC.order(server, 0).status = 6;

        Intent intent = new Intent(App.getContext(), OrderActivity.class).putExtra("this_is_service_flag", "service_zhuanche");
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first load stops at 21 rows; scrolling to the last one fetches the rest, reaching
        // 25.
        Harness.await(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        Harness.await(() -> list.getAdapter().getItemCount() == 25);
        // The pause and idle check that no further page arrives once all 25 orders are in.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(25, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        list.measure(0, 0);
        // 4000 px tall, so the first five rows are laid out and have view holders to tap.
        list.layout(0, 0, 480, 4000);
        // Rows run newest first: row 0 is the status 6 order, then reviewed, done, unpaid and
        // running, the reverse of creation.
        assertEquals(null, clickRow(list, 0));
        assertEquals("/zhuanche/OrderReviewActivity:" + reviewed, clickRow(list, 1));
        assertEquals("/zhuanche/OrderEstimateActivity:" + done, clickRow(list, 2));
        assertEquals("/zhuanche/PayActivity:" + unpaid, clickRow(list, 3));
        assertEquals("/zhuanche/ZCRunningActivity:" + running, clickRow(list, 4));
    }

    /** A trip finished and paid, rated or not. */
    private long finished(boolean review) {
        ZhuancheRoutes.ZCOrder order = ZC.order(server, 4);
        ZhuancheRoutes.advance(server, order.id);
        ZhuancheRoutes.paid(server, order.id);
        order.review = review;
        return order.id;
    }

    /** Taps the row; the route and order id of the screen it opened, or null. */
    private static String clickRow(RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The Route annotation's path on the started class names the screen; orderId falls back to
        // 0 when missing.
        String route = Class.forName(intent.getComponent().getClassName())
                .getAnnotation(com.alibaba.android.arouter.facade.annotation.Route.class).path();
        return route + ":" + intent.getLongExtra("orderId", 0);
    }
}
