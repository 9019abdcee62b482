/*
 * Tests errand screens under Robolectric against a RideServer. setUp registers a member with
 * company id 7, stores that phone encrypted under the phone preference, and creates one errand
 * through DaijiaRoutes that a driver accepts and that finishes with extra fees set. Tests open
 * screens by ARouter route with an orderId extra, or build them from intents. They then check
 * texts, toasts and the trip fields the server records, reading screens started by a click through
 * next.
 */
package com.garvoza.client.paotui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.paotui.activity.OrderEstimateActivity;
import com.garvoza.client.paotui.activity.OrderReviewActivity;
import com.garvoza.client.paotui.activity.PTFeeDetailActivity;
import com.garvoza.client.paotui.activity.PTPayActivity;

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

import server.DaijiaRoutes;
import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaotuiTest {

    private static final String PHONE = "13800000001";
    private RideServer server;
    /**
     * The errand shared by the tests, already accepted and finished when each test begins.
     */
    private DaijiaRoutes.Trip errand;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        server.store.addMember(PHONE, "张三", 7);
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).commit();
        errand = DaijiaRoutes.addTrip(server.store, "paotui", PHONE);
        DaijiaRoutes.accept(server, errand, DaijiaRoutes.addDriver("赵跑腿", "13900000009", 39.91, 116.40));
        // The three fees set here total 10 (2 + 5 + 3), the amount the payment screen's total
        // exceeds budgetPay by. They are set after acceptance and before finish.
        errand.guoluMoney = 2;
        errand.thanksCash = 5;
        errand.weightPrice = 3;
        errand.weightPriceContent = "5公斤内免费，超出每公斤1元";
        DaijiaRoutes.finish(server, errand);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent next() {
        // Reads the next intent any screen started, through the application's shadow, so one
        // helper serves every test.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, String route, long orderId) {
        // The order id travels as a long orderId extra, and the activity is built from the intent
        // the navigation recorded.
        ARouter.getInstance().build(route).withLong("orderId", orderId).navigation();
        return Robolectric.buildActivity(screen, next()).setup().get();
    }

    private static String text(Activity activity, int id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The errand's fees (in its total) and weight-fee rules show; the company account settles it and opens the rating. */
    @Test
    public void theCompanyAccountSettlesTheErrandAndOpensItsRating() throws Exception {
        final PTPayActivity pay = open(PTPayActivity.class, "/paotui/PTPayActivity", errand.id);
        Harness.await(() -> text(pay, R.id.pt_pay_money).length() > 0);
        assertEquals(DateUtils.format(errand.budgetPay + 10, "0.00"), text(pay, R.id.pt_pay_money));
        assertEquals("5.00元", text(pay, R.id.pt_other_fee));
        pay.findViewById(R.id.pt_look_weight).performClick();
        // The weight rules dialog appears once the looper runs; its message is the rule text set
        // in setUp.
        ShadowLooper.idleMainLooper();
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("5公斤内免费，超出每公斤1元", ((TextView) rules.findViewById(android.R.id.message)).getText().toString());
        rules.dismiss();

        pay.findViewById(R.id.pt_ensure).performClick();
        ShadowLooper.idleMainLooper();
        View channels = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        channels.findViewById(R.id.pay_sign).performClick();
        Harness.await(pay::isFinishing);
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        // The signed amount is recorded against company 7, the member's company from setUp, and
        // equals the errand's realCash; the errand's status becomes 5.
        assertEquals(errand.realCash, DaijiaRoutes.signed.get(7L), 0);
        assertEquals(5, errand.status);
        Intent rating = next();
        assertEquals(OrderEstimateActivity.class.getName(), rating.getComponent().getClassName());

        final OrderEstimateActivity rate = Robolectric.buildActivity(OrderEstimateActivity.class, rating).setup().get();
        ((RatingBar) rate.findViewById(R.id.rating)).setStarMark(3);
        ((EditText) rate.findViewById(R.id.edit_review)).setText("准时");
        // Three stars and the text are sent, and the server stores them as the score and the
        // content.
        rate.findViewById(R.id.upload_review).performClick();
        Harness.await(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, errand.orderScore, 0);
        assertEquals("准时", errand.orderContent);
    }

    /** On the main screen an errand's end opens its payment; its accepting opens nothing, errands having no running screen. */
    @Test
    public void theMainScreenOpensTheErrandsPayment() throws Exception {
        Harness.mainScreen(server, PHONE);
        final DaijiaRoutes.Trip next = DaijiaRoutes.addTrip(server.store, "paotui", PHONE);
        DaijiaRoutes.accept(server, next, DaijiaRoutes.addDriver("钱跑腿", "13900000008", 39.91, 116.40));
        // An errand's acceptance starts nothing, so opened returns null.
        assertNull(Harness.opened());
        DaijiaRoutes.finish(server, next);
        // The finish push opens the payment screen, built from that intent; its total is awaited
        // as realCash with two decimals.
        final PTPayActivity pay = Robolectric.buildActivity(PTPayActivity.class, Harness.opened()).setup().get();
        Harness.await(() -> text(pay, R.id.pt_pay_money).equals(DateUtils.format(next.realCash, "0.00")));
    }

    /** The errand estimate's breakdown adds the thanks, insured value and weight fees to the trip's price. */
    @Test
    public void theFeeBreakdownAddsTheErrandsFees() {
        Budget budget = new Budget();
        budget.money = 30;
        budget.startPrice = 20;
        budget.travelTime = 75;
        Intent intent = new Intent(App.getContext(), PTFeeDetailActivity.class).putExtra("budget", budget)
                .putExtra("goods_thanks_money", 5.0).putExtra("vouchered", 2.0).putExtra("weight_money", 3.0);
        PTFeeDetailActivity fees = Robolectric.buildActivity(PTFeeDetailActivity.class, intent).setup().get();
        // The total 40.00 is money 30 plus thanks 5, voucher 2 and weight 3; startPrice 20 is not
        // added in.
        assertEquals("40.00", text(fees, R.id.pt_total));
        // A travelTime of 75 minutes is shown as 1 hour 15 minutes.
        assertEquals("预估时长(1小时15分钟)", text(fees, R.id.pt_time_text));
        fees.findViewById(R.id.pt_exit).performClick();
        assertTrue(fees.isFinishing());
    }

    /** The summary of a rated errand, and the order list opening each errand on the screen for its state. */
    @Test
    public void theOrderListOpensTheSummaryOfARatedErrand() throws Exception {
        // A second errand, finished, settled and marked reviewed with content, so the list holds
        // two rows.
        DaijiaRoutes.Trip rated = DaijiaRoutes.addTrip(server.store, "paotui", PHONE);
        rated.employName = "赵跑腿";
        DaijiaRoutes.finish(server, rated);
        DaijiaRoutes.settle(rated);
        rated.review = true;
        rated.orderContent = "准时";
        Intent intent = new Intent(App.getContext(), OrderActivity.class).putExtra("this_is_service_flag", "service_paotui");
        final RecyclerView list = Robolectric.buildActivity(OrderActivity.class, intent).setup().get().findViewById(R.id.recyclerView);
        Harness.await(() -> list.getAdapter().getItemCount() == 2);
        // Row 1, setUp's older errand that was finished but not settled, opens payment; row 0, the
        // newer rated errand, opens the summary with its id.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(PTPayActivity.class.getName(), next().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = next();
        assertEquals(rated.id, opened.getLongExtra("orderId", 0));

        final OrderReviewActivity summary = Robolectric.buildActivity(OrderReviewActivity.class, opened).setup().get();
        // Both the driver's name and the total are awaited, since they fill in after the screen
        // loads.
        Harness.await(() -> "赵跑腿".equals(text(summary, R.id.name)) && text(summary, R.id.all_pay).length() > 0);
        assertEquals("准时", text(summary, R.id.tv_content));
        assertEquals("中关村广场", text(summary, R.id.tv_to_place));
        assertEquals(DateUtils.format(rated.realCash, "0.00"), text(summary, R.id.all_pay));
    }
}
