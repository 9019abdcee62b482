/*
 * Exercises the freight order form under Robolectric against a local RideServer: quoting, coupons,
 * extras, placing the order and the checks that refuse one. Each test signs in through Hy, opens
 * FreightActivity with a vehicle type and the fixed route, and waits for the quoted price to match
 * Hy.price along the current points. Child screens are built from the form's next started intent,
 * and their results are handed back with Hy.back. The form field is set only by open(), so open
 * must run before awaitPrice or fill.
 */
package com.garvoza.client.freight;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.FeeDetailActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.freight.activity.AddLineActivity;
import com.garvoza.client.freight.activity.FillMsgActivity;
import com.garvoza.client.freight.activity.FillRemarkActivity;
import com.garvoza.client.freight.activity.FreightActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.MultiStateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.FreightRoutes;
import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The freight order form. */
@RunWith(RobolectricTestRunner.class)
public class FreightActivityTest {

    // 天安门广场 to 北京站.
    private static final double[] ROUTE = {39.9055, 116.3976, 39.9029, 116.4272};
    private RideServer server;
    /**
     * Holds the coupons, trucks, orders and saved lines that the tests seed and read back.
     */
    private FreightRoutes hy;
    private FreightActivity form;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        hy = FreightRoutes.of(server);
        // Adds the member and writes the login preferences the form reads, including the start
        // phone.
        Hy.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the form as the freight tab does. */
    private FreightActivity open(long typeId, Intent extras) {
        // Caller extras go in first, so the type and sites put after them win if keys clash.
        Intent intent = new Intent(App.getContext(), FreightActivity.class).putExtras(extras)
                .putExtra("hy_type", Hy.type(typeId))
                .putExtra("start_site", Hy.site("天安门广场", ROUTE[0], ROUTE[1]))
                .putExtra("end_site", Hy.site("北京站", ROUTE[2], ROUTE[3]));
        return form = Robolectric.buildActivity(FreightActivity.class, intent).setup().get();
    }

    private void awaitPrice(final String money) throws Exception {
        final MultiStateView state = form.findViewById(R.id.state_price);
        // Polls until both the price view's status and the estimate text match, so a quote still
        // showing from before a route change cannot satisfy it.
        Harness.await(() -> state.getStatus() == 10001 && Hy.text(form, R.id.tv_estimate).equals(money));
    }

    /** Fills a route point in FillMsgActivity and hands it back to the form. */
    private void fill(int opener, String place, double lat, double lng, String phone) {
        Hy.click(form, opener);
        FillMsgActivity fill = Hy.next(form, FillMsgActivity.class);
        // Tapping the place starts the site picker, which pick answers at once with the given
        // site.
        fill.findViewById(R.id.tv_place).performClick();
        Hy.pick(fill, Hy.site(place, lat, lng));
        ((EditText) fill.findViewById(R.id.et_phone)).setText(phone);
        // Confirming sets FillMsgActivity's result and back delivers it to the form, which
        // re-quotes; phone may be null, as for a stop.
        fill.findViewById(R.id.btn_ensure).performClick();
        Hy.back(form, fill);
    }

    /** The route is quoted at once and again after each change of its points. */
    @Test
    public void quotesTheRouteAfterEveryChange() throws Exception {
        open(1, new Intent());
        awaitPrice(Hy.price(ROUTE));
        // The start field shows the site's name followed by the 北京市 address that Hy.site sets.
        assertEquals("天安门广场 北京市", Hy.text(form, R.id.tv_start));
        assertEquals(Hy.PHONE, Hy.text(form, R.id.start_phone));

        fill(R.id.iv_add_way, "国贸商城", 39.9087, 116.4605, null);
        // With a stop added, the price covers start, stop and end in that order.
        awaitPrice(Hy.price(ROUTE[0], ROUTE[1], 39.9087, 116.4605, ROUTE[2], ROUTE[3]));
        RecyclerView stops = form.findViewById(R.id.rv_way);
        // Deleting the only stop brings the quote back to the two-point route.
        Hy.row(stops, 0).findViewById(R.id.tv_delete).performClick();
        awaitPrice(Hy.price(ROUTE));

        // Filling rl_end replaces the end point, so the quote runs from the start to the new
        // place.
        fill(R.id.rl_end, "王府井百货大楼", 39.9147, 116.4109, "13911112222");
        assertEquals("13911112222", Hy.text(form, R.id.end_phone));
        awaitPrice(Hy.price(ROUTE[0], ROUTE[1], 39.9147, 116.4109));
    }

    /** A coupon (with its validity) chosen before any quote (here the quote failed) applies to the next one; the fees show. */
    @Test
    public void aCouponAppliesToTheQuoteAndTheFeesShow() throws Exception {
        FreightRoutes.Coupon coupon = hy.addCoupon(Hy.PHONE, 10);
        // Type 9 matches no truck the server lists yet.
        open(9, new Intent());
        final MultiStateView state = form.findViewById(R.id.state_price);
        Harness.await(() -> state.getStatus() == 10004);
        Hy.click(form, R.id.coupon_text);
        ValidCouponActivity coupons = Hy.next(form, ValidCouponActivity.class);
        View row = Hy.row((RecyclerView) coupons.findViewById(R.id.rv), 0);
        assertEquals(DateUtils.format(coupon.startTime, "yyyy.MM.dd") + "-" + DateUtils.format(coupon.endTime, "yyyy.MM.dd") + ")",
                ((TextView) row.findViewById(R.id.validity)).getText().toString());
        row.performClick();
        Hy.back(form, coupons);

        // Giving the first truck id 9 lets the retry, the state view's last child, quote type 9.
        hy.trucks.get(0).id = 9;
        state.getChildAt(state.getChildCount() - 1).performClick();
        String money = Hy.price(ROUTE);
        // The estimate is the full price less the coupon's 10, e.g. a price of 45.50 shows 35.50.
        awaitPrice(String.format("%.2f", Double.parseDouble(money) - 10));
        assertEquals("优惠券抵扣10.0元", Hy.text(form, R.id.coupon_text));

        Hy.click(form, R.id.look);
        FeeDetailActivity fees = Hy.next(form, FeeDetailActivity.class);
        // The fee detail shows the total before the coupon.
        assertEquals(money, Hy.text(fees, R.id.tv_total));
    }

    /** The remark and extras go with the order; the route may be saved as a line. */
    @Test
    public void placesTheOrderWithItsExtrasAndSavesTheLine() throws Exception {
        open(1, new Intent());
        awaitPrice(Hy.price(ROUTE));
        Hy.click(form, R.id.add_remark);
        FillRemarkActivity remark = Hy.next(form, FillRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.et_mark)).setText("易碎品");
        Hy.click(remark, 2131493193);
        Hy.back(form, remark);
        ((CheckBox) form.findViewById(R.id.cb_move)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_money)).setChecked(true);
        // Checking cb_money opens an alert whose edit field takes the amount; 200 is entered and
        // confirmed.
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(android.R.id.edit)).setText("200");
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // With no receiver phone yet, the order is refused with a toast before any dialog.
        Hy.click(form, R.id.btn);
        assertEquals("收货人电话不能为空", ShadowToast.getTextOfLatestToast());
        // Same end point, so the quote is unchanged, but now with a receiver phone.
        fill(R.id.rl_end, "北京站", ROUTE[2], ROUTE[3], "13911112222");
        awaitPrice(Hy.price(ROUTE));
        Hy.click(form, R.id.btn);
        // A new confirmation alert, not the earlier price one, must be accepted to send the order.
        Hy.answer(price, AlertDialog.BUTTON_POSITIVE);
        FreightRoutes.Order order = hy.order(1);
        assertEquals("易碎品", order.request.memo);
        assertTrue(order.request.isNeedMove && !order.request.isNeedReceipt);
        assertEquals(200, order.request.returnMount, 0);
        // Waypoint 1 is the end point, which carries the receiver phone.
        assertEquals("13911112222", order.wayPoints.get(1).phone);
        assertEquals(Double.parseDouble(Hy.price(ROUTE)), order.money, 0.001);

        // Placing the order opens AddLineActivity; saving stores the route's two points as a line,
        // and the form finishes.
        AddLineActivity save = Hy.next(form, AddLineActivity.class);
        save.findViewById(R.id.btn_save).performClick();
        Harness.await(save::isFinishing);
        assertEquals(2, hy.lines.get(0).waypoints.size());
        assertTrue(form.isFinishing());
    }

    /** An unpaid order, a past time or a blacklisted member stops the order. */
    @Test
    public void anUnpaidOrderAPastTimeOrTheBlacklistStopsTheOrder() throws Exception {
        App.getEditor().putBoolean("memberInBlackList", true).commit();
        // The time extras set a departure of 0:00 today.
        open(1, new Intent().putExtra("dayStr", "今天").putExtra("hourStr", "0点").putExtra("minStr", "00分"));
        fill(R.id.rl_end, "北京站", ROUTE[2], ROUTE[3], "13911112222");
        awaitPrice(Hy.price(ROUTE));
        // The blacklist is checked before the departure time, so its toast comes first.
        Hy.click(form, R.id.btn);
        assertEquals("您已被列入黑名单，无法下单", ShadowToast.getTextOfLatestToast());
        App.getEditor().putBoolean("memberInBlackList", false).commit();
        Hy.click(form, R.id.btn);
        assertEquals("出发时间已过，请重新选择", ShadowToast.getTextOfLatestToast());

        // A freight order for this member with treatment set makes the form stop the next order at
        // an alert.
        server.store.orders.add(new FreightRoutes.Order());
        server.store.orders.get(0).service = "freight";
        server.store.orders.get(0).phone = Hy.PHONE;
        server.store.orders.get(0).treatment = true;
        // A fresh form without time extras, so only the stored order stands in the way.
        open(1, new Intent());
        fill(R.id.rl_end, "北京站", ROUTE[2], ROUTE[3], "13911112222");
        awaitPrice(Hy.price(ROUTE));
        Hy.click(form, R.id.btn);
        // Accepting whichever alert shows opens the freight order list.
        Hy.answer(null, AlertDialog.BUTTON_POSITIVE);
        Intent orders = shadowOf(form).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("service_huoyun", orders.getStringExtra("this_is_service_flag"));
    }
}
