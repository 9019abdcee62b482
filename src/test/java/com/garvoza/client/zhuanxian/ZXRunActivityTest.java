/*
 * Tests the intercity run screen and the order list, and holds static helpers that the other
 * intercity tests import. started skips queued intents until it finds one for the wanted class and
 * builds that activity, text reads a TextView from an activity or any view, and dialled returns
 * the data URI of the next started intent. The tests push a driver's acceptance to an open run
 * screen and check the map's route redraw. They also cancel a waiting order, reopen an ended one,
 * and list the member's orders.
 */
package com.garvoza.client.zhuanxian;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.CancelOrderActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.mapapi.map.Overlay;
import com.garvoza.client.zhuanxian.activity.ZXRunActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.RideServer;
import server.ZhuanxianRoutes;
import server.ZhuanxianRoutes.ZxOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZXRunActivityTest {

    static final String PHONE = "13800000001";
    private RideServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.grantPermissions();
        Harness.locateAt(39.9087, 116.3975);
        server.store.addMember(PHONE, "张三", 0);
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).putString("hot line phone", "400-800-1001").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Intents for other classes are dropped along the way. If none matches, the queue runs out,
     * getNextStartedActivity returns null and the getComponent call throws a NullPointerException.
     */
    static <T> T started(Class<T> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!type.getName().equals(intent.getComponent().getClassName())) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // asSubclass satisfies buildActivity's Activity bound, and setup() runs the activity up to
        // resumed before it is cast back to the caller's type.
        return type.cast(Robolectric.buildActivity(type.asSubclass(android.app.Activity.class), intent).setup().get());
    }

    static String text(android.app.Activity activity, int id) {
        // Searching from the window's decor view lets the same lookup serve both activities and
        // list rows.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    static String dialled() {
        // Takes the next intent off the queue, so it must be called right after the tap that
        // dials.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString();
    }

    /** Another order's acceptance opens nothing over the running screen; its own refreshes it as a fresh open shows it, tracking the driver. */
    @Test
    public void aDriversAcceptanceRefreshesTheRunScreen() throws Exception {
        // Push delivery is bound for this phone before booking, so the acceptance push reaches the
        // client.
        Harness.bindPush(server, PHONE);
        ZxOrder order = ZhuanxianRoutes.book(server.store, PHONE, 1, "pinche", 1, System.currentTimeMillis());
        ARouter.getInstance().build("/zhuanxian/ZXRunActivity").withLong("mOrderId", order.id).navigation();
        final ZXRunActivity run = started(ZXRunActivity.class);
        Harness.await(() -> run.findViewById(R.id.cancel_order_ly).getVisibility() == View.VISIBLE);
        // A second order of the same member is accepted first, and its push must not open a screen
        // over this one.
        ZhuanxianRoutes.accept(server, ZhuanxianRoutes.book(server.store, PHONE, 2, "pinche", 1, System.currentTimeMillis()).id, 39.88, 116.40);
        assertNull(Harness.opened());
        ZhuanxianRoutes.accept(server, order.id, 39.88, 116.40);
        // The hint contains 预计 only after the screen has handled this order's acceptance.
        Harness.await(() -> text(run, R.id.order_status_hint).contains("预计"));
        assertEquals(View.GONE, run.findViewById(R.id.cancel_order_ly).getVisibility());
        assertEquals("司机已接单", run.getSupportActionBar().getTitle());
        assertEquals("王师傅", text(run, R.id.driver_info));
        assertEquals("京A·12345", text(run, R.id.car_info));
        assertEquals(View.VISIBLE, run.findViewById(R.id.driver_container).getVisibility());
        run.findViewById(R.id.call_driver_ly).performClick();
        assertEquals("tel:13700000007", dialled());

        // The driver moves and the next fix replans the route: its line takes the place of the last.
        final MapController map = Harness.map(run.findViewById(R.id.map_view));
        // The driver is moved on the server, and the next location fix makes the screen fetch the
        // new position and replan.
        order.driverLat = 39.86;
        Harness.locateAt(39.9, 116.4);
        Harness.await(() -> map.getOverlays().stream().anyMatch(o -> o.type == Overlay.POLYLINE && o.points.get(0).latitude == 39.86));
        // Exactly one polyline remains, so the new route replaced the old one instead of being
        // added beside it.
        assertEquals(1, map.getOverlays().stream().filter(o -> o.type == Overlay.POLYLINE).count());
    }

    /** A waiting order can be cancelled, or the hotline called; an ended one closes the screen. */
    @Test
    public void aWaitingOrderIsCancelled() throws Exception {
        ZxOrder order = ZhuanxianRoutes.book(server.store, PHONE, 1, "pinche", 1, System.currentTimeMillis());
        ARouter.getInstance().build("/zhuanxian/ZXRunActivity").withLong("mOrderId", order.id).navigation();
        final ZXRunActivity run = started(ZXRunActivity.class);
        Harness.await(() -> run.findViewById(R.id.cancel_order_ly).getVisibility() == View.VISIBLE);
        assertEquals("正在为您寻找司机，请耐心等待", text(run, R.id.order_status_hint));
        run.findViewById(R.id.call_service_ly).performClick();
        assertEquals("tel:400-800-1001", dialled());
        ShadowLooper.idleMainLooper();

        run.findViewById(R.id.cancel_order_ly).performClick();
        CancelOrderActivity cancel = started(CancelOrderActivity.class);
        ((RadioButton) cancel.findViewById(com.garvoza.client.base.R.id.rb1)).setChecked(true);
        cancel.findViewById(2131492972).performClick();
        Harness.await(run::isFinishing);
        // Cancelling closes the run screen and leaves the server order at status 6.
        assertEquals(6, order.status);

        // Reopening the cancelled order makes the screen close at once with the ended toast.
        ARouter.getInstance().build("/zhuanxian/ZXRunActivity").withLong("mOrderId", order.id).navigation();
        final ZXRunActivity ended = started(ZXRunActivity.class);
        Harness.await(ended::isFinishing);
        assertEquals("订单已结束", ShadowToast.getTextOfLatestToast());
    }

    /** My 专线 orders, newest first, with their state; opening one stops at the hidden routes. */
    @Test
    public void myOrdersShowTheirStates() throws Exception {
        // The order set to status 5 is listed as awaiting rating, and the later booking is listed
        // first as new.
        ZhuanxianRoutes.book(server.store, PHONE, 1, "pinche", 1, System.currentTimeMillis()).status = 5;
        ZhuanxianRoutes.book(server.store, PHONE, 3, "baoche", 1, System.currentTimeMillis());
        Intent intent = new Intent(App.getContext(), OrderActivity.class).putExtra("this_is_service_flag", "service_zhuanxian");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        Harness.await(() -> {
            RecyclerView list = orders.findViewById(R.id.recyclerView);
            // The wait requires both items and the second row's view holder, so both rows can be
            // read below.
            return list != null && list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null;
        });
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("北京市首都机场", text(first, R.id.start_addr));
        assertEquals("新单", text(first, R.id.order_status));
        assertEquals("待评价", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.order_status));
        first.performClick();
        // The row navigates by a path built from the order, and no screen is registered for it, so
        // the test reads the result from ARouter's log.
        assertTrue(ShadowLog.getLogsForTag("ARouter").get(0).msg.contains("No route for path 2"));
    }
}
