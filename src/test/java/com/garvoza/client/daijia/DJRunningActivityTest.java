/*
 * Follows a 代驾 order on its running screen against a local ride server. setUp signs a member in
 * through encrypted preferences and adds one waiting trip for that member. DaijiaRoutes helpers
 * accept or finish trips on the server side and push the change. The tests check how the running
 * screen or the main screen reacts: the waiting text and cancel button, the driver on the map,
 * dial intents, payment, cancelling and the menu's hurry action. open routes to the screen as the
 * order list does and waits until the trip's start place has loaded.
 */
package com.garvoza.client.daijia;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.activity.CancelOrderActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.daijia.activity.DJRunningActivity;
import com.garvoza.client.daijia.activity.PayActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.mapapi.map.MapController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.DaijiaRoutes;
import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DJRunningActivityTest {

    private static final String PHONE = "13800000001";
    private RideServer server;
    /**
     * The trip that each test opens; its fields are checked after server-side changes.
     */
    private DaijiaRoutes.Trip trip;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        server.store.addMember(PHONE, "张三", 0);
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).commit();
        // Adds a 代驾 trip for PHONE; its id is what open passes as mOrderId.
        trip = DaijiaRoutes.addTrip(server.store, "daijia", PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the running screen as the order list does, and waits for the order. */
    private static DJRunningActivity open(long orderId) throws Exception {
        // Routes by path and builds the activity from the recorded intent, so the mOrderId extra
        // arrives through ARouter.
        ARouter.getInstance().build("/daijia/DJRunningActivity").withLong("mOrderId", orderId).navigation();
        final DJRunningActivity running = Robolectric.buildActivity(DJRunningActivity.class, next()).setup().get();
        // The start place fills only once the order has loaded from the server.
        Harness.await(() -> text(running, R.id.tv_start_place).length() > 0);
        return running;
    }

    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(android.app.Activity running, int id) {
        return String.valueOf(((TextView) running.findViewById(id)).getText());
    }

    /**
     * Idles the main looper after the click so posted work and any started intent are in place
     * before the checks.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The order waits for a driver, another order's push opens nothing; the push of his accepting shows him on the map; the trip's end closes the screen. */
    @Test
    public void followsTheOrderFromWaitingToItsDriverAndItsEnd() throws Exception {
        DaijiaRoutes.Driver driver = DaijiaRoutes.addDriver("李师傅", "13900000009", 39.91, 116.40);
        // Binds push delivery for PHONE so that server pushes reach the app.
        Harness.bindPush(server, PHONE);
        final DJRunningActivity running = open(trip.id);
        // Accepting a second trip for the same member pushes an event about another order, which
        // must open nothing.
        DaijiaRoutes.accept(server, DaijiaRoutes.addTrip(server.store, "daijia", PHONE), driver);
        assertNull(Harness.opened());
        assertEquals("正在为您寻找司机，请耐心等待", text(running, R.id.order_status_hint));
        assertEquals("代驾等待接单", ((Toolbar) running.findViewById(R.id.toolbar)).getTitle());
        assertEquals("中关村广场", text(running, R.id.tv_to_place));
        // While the trip waits, the cancel button is visible.
        assertEquals(View.VISIBLE, running.findViewById(R.id.cancel_order_ly).getVisibility());

        DaijiaRoutes.accept(server, trip, driver);
        // Accepting the opened trip fills the driver's name on the screen.
        Harness.await(() -> "李师傅".equals(text(running, R.id.driver_info)));
        assertEquals("司机已接单，开始服务", text(running, R.id.order_status_hint));
        assertEquals(View.GONE, running.findViewById(R.id.cancel_order_ly).getVisibility());
        final MapController map = Harness.map(running.findViewById(R.id.map_view));
        // The driver's position adds a third overlay, and that overlay uses the driver icon.
        Harness.await(() -> map.getOverlays().size() == 3);
        assertEquals(R.mipmap.daijia_driver, map.getOverlays().get(2).icon);
        click(running.findViewById(R.id.call_driver_ly));
        // The call button dials the phone that was given to addDriver.
        assertEquals("tel:13900000009", next().getData().toString());

        DaijiaRoutes.finish(server, trip);
        // Finishing the trip closes the screen and shows a toast.
        Harness.await(running::isFinishing);
        assertEquals("订单已结束", ShadowToast.getTextOfLatestToast());
    }

    /** On the main screen a driver's accepting opens the running screen, the trip's end its payment; in the background nothing opens. */
    @Test
    public void theMainScreenOpensTheScreenAPushConcerns() throws Exception {
        // Starts the main screen signed in as PHONE, from which push events open other screens.
        ActivityController<BaseMainActivity> main = Harness.mainScreen(server, PHONE);
        DaijiaRoutes.Driver driver = DaijiaRoutes.addDriver("李师傅", "13900000009", 39.91, 116.40);
        DaijiaRoutes.accept(server, trip, driver);
        // The accept push opens the running screen for this trip's id.
        Intent opened = Harness.opened();
        assertEquals(DJRunningActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(trip.id, opened.getLongExtra("mOrderId", 0));
        DaijiaRoutes.finish(server, trip);
        // The finish push opens the payment screen, which is built here from the opened intent.
        final ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, Harness.opened()).setup();
        // The amount due is the trip's realCash formatted with two decimals.
        Harness.await(() -> text(pay.get(), R.id.shuold_pay).equals(DateUtils.format(trip.realCash, "0.00")));

        // With both screens stopped the app is in the background, so the later accept must open
        // nothing.
        pay.pause().stop();
        main.pause().stop();
        DaijiaRoutes.accept(server, DaijiaRoutes.addTrip(server.store, "daijia", PHONE), driver);
        assertNull(Harness.opened());
    }

    /** The menu hurries the waiting order and dials; cancelling ends the order and closes the screen. */
    @Test
    public void theMenuHurriesAndDialsAndCancellingClosesTheScreen() throws Exception {
        // Sets the numbers that the menu and the service button dial.
        App.getEditor().putString("hot line phone", "400-800-1001").putString("emergency phone", "110").commit();
        final DJRunningActivity running = open(trip.id);
        menu(running, com.garvoza.client.base.R.id.p_chui_chui);
        Harness.await(() -> "已提醒附近司机尽快接单".equals(ShadowToast.getTextOfLatestToast()));
        // The hurry action reached the server exactly once.
        assertEquals(1, trip.reminded);
        menu(running, com.garvoza.client.base.R.id.call_emergencyPhone);
        assertEquals("tel:110", next().getData().toString());
        click(running.findViewById(R.id.call_service_ly));
        assertEquals("tel:400-800-1001", next().getData().toString());

        // Cancelling starts the cancel screen with order_type 1; that screen is built from the
        // intent and given a checked reason.
        click(running.findViewById(R.id.cancel_order_ly));
        Intent intent = next();
        assertEquals(1, intent.getIntExtra("order_type", 0));
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        ((RadioButton) cancel.findViewById(com.garvoza.client.base.R.id.rb1)).setChecked(true);
        cancel.findViewById(com.garvoza.client.base.R.id.submit).performClick();
        Harness.await(running::isFinishing);
        // Submitting sets the trip's status to 5 and closes the running screen.
        assertEquals(5, trip.status);
    }

    /**
     * Opens the toolbar's more menu, clicks the item in the latest popup window's content view,
     * then idles so the item's action runs.
     */
    private static void menu(DJRunningActivity running, int item) {
        click(running.findViewById(R.id.toolbar_more));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }
}
