/*
 * Runs the ride-hailing running screen under Robolectric against an in-process RideServer that is
 * started for each test and stopped after it, with the device location fixed before any screen
 * opens. The helpers build on one another: open starts the screen for an order and waits for its
 * toolbar title, after which text reads labels from that screen and menu taps items in the popup
 * under its "more" button. started takes the next intent the application launched. The tests cover
 * a waiting order's hurry and cancel actions, pushes that bring a driver onto the map, the screens
 * the main screen opens as an order advances, and sharing.
 */
package com.garvoza.client.zhuanche;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.dorralix.o2o.client.wxapi.WXEntryActivity;
import com.garvoza.client.base.activity.CancelOrderActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.mapapi.map.Overlay;
import com.garvoza.client.zhuanche.activity.PayActivity;
import com.garvoza.client.zhuanche.activity.ZCRunningActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.DaijiaRoutes;
import server.RideServer;
import server.ZhuancheRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZCRunningActivityTest {

    /**
     * Replaced in setUp and stopped in tearDown, so each test sees only the orders it creates.
     */
    private RideServer server;
    /**
     * Set by open; text and menu read views from it, so open must run before either is called.
     */
    private ZCRunningActivity running;

    @Before
    public void setUp() throws Exception {
        server = ZC.start(0);
        Harness.locateAt(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ZCRunningActivity open(long orderId) throws Exception {
        running = ZC.open("/zhuanche/ZCRunningActivity", orderId);
        // The title is filled only after the order has loaded, so waiting on it keeps later
        // assertions from reading an empty layout.
        Harness.await(() -> ((Toolbar) running.findViewById(R.id.toolbar)).getTitle() != null);
        return running;
    }

    private String text(int id) {
        return String.valueOf(((TextView) running.findViewById(id)).getText());
    }

    /** Taps the running-order menu's item. */
    private void menu(int item) {
        // Runs queued main-thread tasks before the tap, so work left over from the previous action
        // has finished.
        ShadowLooper.idleMainLooper();
        running.findViewById(R.id.more).performClick();
        // The item is looked up in the application's latest popup window, so it must belong to the
        // popup that the "more" click just showed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private static Intent started() {
        // Each call removes one intent from Robolectric's queue of started activities, so calls
        // must follow the order in which the screen started them.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A waiting trip can be hurried and cancelled; its push brings the driver, who is shown on the map and can be called. */
    @Test
    public void tracksTheTrip() throws Exception {
        // The new order is still unassigned, which is why the waiting hint and the first cancel
        // row are expected.
        final ZhuancheRoutes.ZCOrder order = ZC.order(server, 0);
        open(order.id);
        assertEquals("正在为您寻找司机，请耐心等待", text(R.id.order_status_hint));
        assertEquals(View.VISIBLE, running.findViewById(R.id.cancelOrderLy1).getVisibility());

        menu(R.id.p_chui_chui);
        Harness.await(() -> "催单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server-side order counts hurry requests, so one tap must reach the server exactly
        // once.
        assertEquals(1, order.reminds);
        ShadowLooper.idleMainLooper();
        running.findViewById(R.id.cancelOrderLy1).performClick();
        // The cancel row does not cancel the order itself; it starts the shared cancel screen,
        // which receives the order id and type as extras.
        Intent cancel = started();
        assertEquals(CancelOrderActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(order.id, cancel.getLongExtra("order_id", 0));
        assertEquals(2, cancel.getIntExtra("order_type", 0));

        // Its own pushes reach the screen on top; another service's open nothing over it.
        Harness.bindPush(server, ZC.PHONE);
        // Accepting another service's trip for the same phone must open nothing, which opened()
        // returning null confirms.
        DaijiaRoutes.accept(server, DaijiaRoutes.addTrip(server.store, "daijia", ZC.PHONE), DaijiaRoutes.addDriver("李师傅", "13900000009", 39.91, 116.40));
        assertNull(Harness.opened());
        // Advancing this order pushes its acceptance, and the screen shows the driver panel once
        // it has handled that push.
        ZhuancheRoutes.advance(server, order.id);
        Harness.await(() -> running.findViewById(R.id.diver_info_ly).getVisibility() == View.VISIBLE);
        assertEquals("王二师傅(1002)", text(R.id.tv_driver_info));
        assertEquals("京A10002", text(R.id.car_info));

        final MapController map = Harness.map(running.findViewById(R.id.mMapView));
        Harness.locateAt(39.9090, 116.3980);
        // The new location fix makes the screen redraw its overlays; when there are four, the
        // third carries the car icon at the driver's position.
        Harness.await(() -> map.getOverlays().size() == 4);
        List<Overlay> overlays = map.getOverlays();
        assertEquals(R.mipmap.zc, overlays.get(2).icon);
        assertEquals(39.9042, overlays.get(2).points.get(0).latitude, 1e-6);

        running.findViewById(R.id.tv_call_driver).performClick();
        assertEquals("tel:13700000002", started().getDataString());
        // The emergency number is read from stored preferences, so it must be written before the
        // menu is tapped.
        App.getEditor().putString("emergency phone", "110").commit();
        menu(R.id.call_emergencyPhone);
        assertEquals("tel:110", started().getDataString());
    }

    /** On the main screen a driver's accepting opens the running screen, the trip's end its payment. */
    @Test
    public void theMainScreenOpensTheScreenAPushConcerns() throws Exception {
        Harness.mainScreen(server, ZC.PHONE);
        // A single advance of a fresh order is the driver's acceptance, to which the main screen
        // responds by opening the running screen with the id under "orderId".
        ZhuancheRoutes.ZCOrder order = ZhuancheRoutes.advance(server, ZC.order(server, 0).id);
        Intent opened = Harness.opened();
        assertEquals(ZCRunningActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(order.id, opened.getLongExtra("orderId", 0));
        // Three more advances carry the order to its end, after which the last opened intent is
        // the payment screen.
        for (int i = 0; i < 3; i++) {
            ZhuancheRoutes.advance(server, order.id);
        }
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, Harness.opened()).setup().get();
        // The amount due loads asynchronously, so the test waits for the exact text instead of
        // reading it at once.
        Harness.await(() -> "28.95".equals(String.valueOf(((TextView) pay.findViewById(R.id.shuold_pay)).getText())));
    }

    /** On the road the trip's page can be shared with a WeChat friend. */
    @Test
    public void sharesTheTrip() throws Exception {
        open(ZC.order(server, 4).id);
        assertEquals("服务进行中", text(R.id.order_status_hint));
        // The menu tap is repeated inside the wait until the latest dialog is the share
        // AlertDialog, so a tap made before the screen is ready is simply tried again.
        Harness.await(() -> {
            menu(R.id.p_share);
            return ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog;
        });
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 2 of the share list starts the WeChat entry activity.
        Shadows.shadowOf(items).performItemClick(2);
        assertEquals(WXEntryActivity.class.getName(), started().getComponent().getClassName());
    }
}
