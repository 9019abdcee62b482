/*
 * Drives the freight order screens under Robolectric against a RideServer that each test starts in
 * setUp and stops in tearDown, with the user signed in and one driver registered. FreightRoutes
 * creates orders and moves each one forward a state per advance call, and the tests read the
 * screens and the intents that follow; four advances take a new order from waiting to a finished
 * trip. Screens are reached in three ways: by ARouter route address through open, by pushes to a
 * main screen, or by building the activity directly. After each action the server's order objects
 * are checked alongside the views.
 */
package com.garvoza.client.freight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorralix.o2o.client.Harness;
import com.dorralix.o2o.client.wxapi.WXPayEntryActivity;
import com.garvoza.client.base.activity.CancelOrderActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.activity.WebActivity;
import com.garvoza.client.freight.activity.HyRunActivity;
import com.garvoza.client.freight.activity.OrderEstimateActivity;
import com.garvoza.client.freight.activity.OrderReviewActivity;
import com.garvoza.client.freight.activity.PayActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.MapController;
import com.garvoza.client.lib.mapapi.map.Overlay;
import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.FreightRoutes;
import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My freight orders: the list, a running order, paying, rating and a finished order. */
@RunWith(RobolectricTestRunner.class)
public class HyOrderTest {

    // 天安门广场, 国贸商城 and 北京站.
    private static final double[] ROUTE = {39.9055, 116.3976, 39.9087, 116.4605, 39.9029, 116.4272};
    private RideServer server;
    private FreightRoutes hy;

    /**
     * Each test needs a running server, a signed-in user and a driver near the first stop of ROUTE
     * before any screen opens; this driver's name is the one the running and rating screens later
     * show.
     */
    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        hy = FreightRoutes.of(server);
        Hy.signIn(server);
        hy.addDriver("李师傅", 1, 39.91, 116.40);
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so no test leaves its server
        // running.
        server.stop();
    }

    /** Opens the screen as the order list does, by its route address. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(String screen, long id) {
        // screen carries both the path and the extra's name, as in "HyRunActivity?mOrderId", so
        // appending "=" and the id forms the query that becomes the started intent's id extra.
        ARouter.getInstance().build(Uri.parse("arouter://client.app.example/freight/" + screen + "=" + id)).navigation();
        // Under Robolectric the navigation only records the started intent, so the activity is
        // built from that intent and receives exactly the extras the route produced.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return (T) Robolectric.buildActivity((Class<T>) intentClass(intent), intent).setup().get();
    }

    private static Class<?> intentClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion instead of a checked exception, so
            // open needs no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Ends the trip of a new order: accepted, at the pickup, on the road, over. */
    private FreightRoutes.Order finishedOrder() {
        FreightRoutes.Order order = hy.addOrder(Hy.PHONE, ROUTE);
        // One advance per state named above leaves the trip ended but not paid, the state the
        // payment screen is opened for.
        for (int i = 0; i < 4; i++) {
            hy.advance(order.id);
        }
        return order;
    }

    /** The order centre lists my freight orders and opens each on the screen for its state. */
    @Test
    public void listsMyOrdersAndOpensEachForItsState() throws Exception {
        // Five orders in five states are created oldest first: waiting, accepted, paid and rated,
        // paid but unrated, and unpaid.
        long waiting = hy.addOrder(Hy.PHONE, ROUTE).id;
        long running = hy.addOrder(Hy.PHONE, ROUTE).id;
        hy.advance(running);
        long rated = finishedOrder().id;
        hy.markPaid(rated);
        // Setting review on the server's order object marks it as already rated, which is all that
        // separates it from toRate.
        hy.order(rated).review = true;
        long toRate = finishedOrder().id;
        hy.markPaid(toRate);
        long toPay = finishedOrder().id;
        // The service flag extra selects the freight service's orders for the order centre.
        OrderActivity centre = Robolectric.buildActivity(OrderActivity.class,
                new Intent(App.getContext(), OrderActivity.class).putExtra("this_is_service_flag", "service_huoyun")).setup().get();
        final MoreRecyclerView list = centre.findViewById(R.id.recyclerView);
        // All five rows must arrive before the refresh indicator is checked as stopped.
        Harness.await(() -> list.getAdapter().getItemCount() == 5);
        assertFalse(((SwipeRefreshLayout) centre.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        // Rows are expected newest first, the reverse of creation. Each state maps to a screen and
        // an extra name: the running screen reads mOrderId, while the payment, rating and review
        // screens read orderId.
        Object[][] expected = {{toPay, PayActivity.class, "orderId"}, {toRate, OrderEstimateActivity.class, "orderId"},
                {rated, OrderReviewActivity.class, "orderId"}, {running, HyRunActivity.class, "mOrderId"}, {waiting, HyRunActivity.class, "mOrderId"}};
        for (int i = 0; i < 5; i++) {
            Hy.row(list, i).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][1]).getName(), opened.getComponent().getClassName());
            // With getLongExtra's default of 0, a missing extra fails the comparison instead of
            // throwing.
            assertEquals(expected[i][0], opened.getLongExtra((String) expected[i][2], 0));
        }
    }

    /** A running order: hurry and cancel while waiting, then the driver, the calls, the stops and the route as its pushes come; another order's push opens nothing. */
    @Test
    public void tracksARunningOrder() throws Exception {
        final FreightRoutes.Order order = hy.addOrder(Hy.PHONE, ROUTE);
        // The hot line number is stored before the screen opens, so the service call reads it.
        App.getEditor().putString("hot line phone", "400-800-1001").commit();
        // Binding pushes for this phone is what lets the server's state changes reach the running
        // screen.
        Harness.bindPush(server, Hy.PHONE);
        final HyRunActivity run = open("HyRunActivity?mOrderId", order.id);
        Harness.await(() -> Hy.text(run, R.id.order_status_hint).equals("正在为您寻找司机，请耐心等待"));
        assertEquals(View.VISIBLE, run.findViewById(R.id.cancel_order_ly).getVisibility());
        assertEquals("等待接单", ((android.support.v7.widget.Toolbar) run.findViewById(R.id.toolbar)).getTitle());

        Hy.click(run, R.id.toolbar_more);
        // The hurry option lives in the popup the more button shows, so it is reached through the
        // latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.p_chui_chui).performClick();
        // The server counts hurry presses on the order, so exactly one is expected.
        Harness.await(() -> order.reminders == 1);
        Hy.click(run, R.id.cancel_order_ly);
        Intent cancel = shadowOf(run).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(4, cancel.getIntExtra("order_type", 0));
        Hy.click(run, R.id.call_service_ly);
        // The service call dials the stored hot line as a tel: URI.
        assertEquals("tel:400-800-1001", shadowOf(run).getNextStartedActivity().getDataString());

        // A second order of the same phone is accepted first; its push must open no screen, which
        // the null check proves before the tracked order moves.
        hy.advance(hy.addOrder(Hy.PHONE, ROUTE).id);
        assertNull(Harness.opened());
        // The first advance is acceptance: it brings the driver's name and car, changes the status
        // hint and hides cancelling.
        hy.advance(order.id);
        Harness.await(() -> Hy.text(run, R.id.driver_info).equals("李师傅"));
        assertEquals(View.VISIBLE, run.findViewById(R.id.driver_container).getVisibility());
        assertEquals("京A**346", Hy.text(run, R.id.car_info));
        assertEquals(View.GONE, run.findViewById(R.id.cancel_order_ly).getVisibility());
        Harness.await(() -> Hy.text(run, R.id.order_status_hint).contains("预计"));
        Hy.click(run, R.id.driver_phone);
        // The driver call uses the phone the server assigned to this order.
        assertEquals("tel:" + order.employPhone, shadowOf(run).getNextStartedActivity().getDataString());
        Hy.click(run, R.id.imv_rotate);
        assertEquals(View.VISIBLE, run.findViewById(R.id.expand_sub).getVisibility());

        // Two more advances, arrival at the pickup and then the road, give the in-service hint and
        // start the route drawing.
        hy.advance(order.id);
        hy.advance(order.id);
        Harness.await(() -> Hy.text(run, R.id.order_status_hint).equals("服务进行中"));
        final MapController map = Harness.map(run.findViewById(R.id.map_view));
        Harness.await(() -> !route(map).isEmpty());
        List<LatLngPoint> route = route(map);
        // ROUTE holds latitude and longitude pairs, so index 4 is the third stop's latitude; the
        // drawn line must end there within 1e-6.
        assertEquals(ROUTE[4], route.get(route.size() - 1).latitude, 1e-6);
        // Each refresh replanned the driver's route: its line took the place of the last.
        assertEquals(1, map.getOverlays().stream().filter(o -> o.type == Overlay.POLYLINE).count());
    }

    /** The points of the last route line on the map. */
    private static List<LatLngPoint> route(MapController map) {
        // The list stays empty while no line is drawn, which the caller's await depends on.
        List<LatLngPoint> points = java.util.Collections.emptyList();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay.type == Overlay.POLYLINE) {
                // Later overlays overwrite earlier ones, so the result is the last polyline in
                // overlay order.
                points = overlay.points;
            }
        }
        return points;
    }

    /** On the main screen a driver's accepting opens the running screen, the trip's end the payment; WeChat answers unpaid, the status check sees the order paid; then rating and the finished order. */
    @Test
    public void paysRatesAndShowsTheFinishedOrder() throws Exception {
        // A main screen bound to this phone's pushes is what starts screens when the order
        // changes.
        Harness.mainScreen(server, Hy.PHONE);
        final FreightRoutes.Order order = hy.addOrder(Hy.PHONE, ROUTE);
        // This first advance is acceptance; Harness.opened returns the intent it started.
        hy.advance(order.id);
        Intent run = Harness.opened();
        assertEquals(HyRunActivity.class.getName(), run.getComponent().getClassName());
        assertEquals(order.id, run.getLongExtra("mOrderId", 0));
        // Three more advances end the trip, and the trip's end opens the payment screen, built
        // here from that intent.
        for (int i = 0; i < 3; i++) {
            hy.advance(order.id);
        }
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, Harness.opened()).setup().get();
        // The amount due is the order's money with two decimals, so money 38.5 would show as
        // "38.50".
        Harness.await(() -> Hy.text(pay, R.id.shuold_pay).equals(String.format("%.2f", order.money)));
        Hy.click(pay, R.id.price_ly);
        Intent sheet = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), sheet.getComponent().getClassName());
        // The price link opens a web screen titled as the price table.
        assertEquals("价格表", sheet.getStringExtra("this is web title"));

        Hy.click(pay, R.id.pay_now);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The company sign option stays hidden here; aCompanyMemberSignsForTheOrder sets
        // memberCompanyId and uses that option.
        assertEquals(View.GONE, popup.findViewById(R.id.pay_sign).getVisibility());
        ((RadioButton) popup.findViewById(R.id.wx_pay)).setChecked(true);
        // Checking wx_pay starts the payment at once: a wxPayFrom preference is stored and
        // WXPayEntryActivity is started.
        Harness.await(() -> App.getPreferences().contains("wxPayFrom"));
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Posting check_pay_result on the default EventBus makes the payment screen check the
        // order, showing a dialog while it does.
        EventBus.getDefault().post("check_pay_result");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Only from here is the order paid on the server. Running the main looper three seconds
        // ahead lets delayed checks fire and find it paid.
        hy.markPaid(order.id);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Harness.await(pay::isFinishing);
        // A paid result closes the dialog, toasts completion, finishes the screen and opens
        // rating.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        final OrderEstimateActivity rate = Hy.next(pay, OrderEstimateActivity.class);
        Harness.await(() -> Hy.text(rate, R.id.name).equals("李师傅"));
        ((CheckBox) rate.findViewById(R.id.familiar_route)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.drive_safely)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.drive_safely)).setChecked(false);
        ((EditText) rate.findViewById(R.id.edit_review)).setText("很准时");
        // A refused upload, then the same one again: the text goes once.
        order.status = 4;
        // With status 4 the server refuses the review and an unfinished-order toast shows; status
        // 5 then lets the same upload through.
        Hy.click(rate, R.id.upload_review);
        Harness.await(() -> "订单未完成".equals(ShadowToast.getTextOfLatestToast()));
        order.status = 5;
        Hy.click(rate, R.id.upload_review);
        Harness.await(rate::isFinishing);
        // Only the tag still checked, familiar route, joins the typed text with a comma;
        // drive_safely was checked and then cleared, so it adds nothing.
        assertEquals("路线熟悉,很准时", order.orderContent);
        assertEquals(5, order.orderScore, 0);

        // The review screen, opened by route, shows the saved text and the order's money twice:
        // plain in all_pay and with the yuan unit in service_cash.
        final OrderReviewActivity review = open("OrderReviewActivity?orderId", order.id);
        Harness.await(() -> Hy.text(review, R.id.tv_content).equals("路线熟悉,很准时"));
        assertEquals(String.format("%.2f", order.money), Hy.text(review, R.id.all_pay));
        Harness.await(() -> Hy.text(review, R.id.service_cash).equals(String.format("%.2f元", order.money)));
    }

    /** A company's member signs for the order: its price is drawn on the company's account, and it is paid. */
    @Test
    public void aCompanyMemberSignsForTheOrder() throws Exception {
        // A company id on the signed-in member is what lets the payment screen offer signing.
        server.store.members.get(Hy.PHONE).memberCompanyId = 7;
        final FreightRoutes.Order order = finishedOrder();
        final PayActivity pay = open("PayActivity?orderId", order.id);
        Harness.await(() -> !Hy.text(pay, R.id.shuold_pay).isEmpty());
        Hy.click(pay, R.id.pay_now);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) popup.findViewById(R.id.pay_sign)).setChecked(true);
        // Checking pay_sign alone is enough for the payment screen to finish.
        Harness.await(pay::isFinishing);
        assertTrue(order.paid);
        // The account for company 7, keyed by a long, is expected at minus the order's money,
        // within 0.001.
        assertEquals(-order.money, server.store.companyAccounts.get(7L), 0.001);
    }
}
