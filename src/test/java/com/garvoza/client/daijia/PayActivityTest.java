/*
 * Drives the designated-driver payment, rating, summary and order-list screens under Robolectric
 * against a local RideServer started for each test. setUp signs a member in by writing the
 * encrypted phone to preferences and seeds one accepted trip. Each test then moves that trip along
 * with DaijiaRoutes.finish and settle before opening a screen through ARouter or a plain intent.
 * Every started intent is taken back with next() and built into a live activity. Assertions read
 * both the screen's views and the server's trip record, so they check what the app showed and what
 * it sent.
 */
package com.garvoza.client.daijia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorralix.o2o.client.Harness;
import com.dorralix.o2o.client.wxapi.WXPayEntryActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.activity.WebActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.daijia.activity.DJRunningActivity;
import com.garvoza.client.daijia.activity.OrderEstimateActivity;
import com.garvoza.client.daijia.activity.OrderReviewActivity;
import com.garvoza.client.daijia.activity.PayActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;
import com.garvoza.client.lib.widget.RatingBar;
import com.tencent.mm.sdk.modelbase.BaseResp;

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

import java.util.concurrent.TimeUnit;

import server.DaijiaRoutes;
import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private static final String PHONE = "13800000001";
    private RideServer server;
    /**
     * Shared by the tests, which advance it with finish and settle; its id is the orderId passed
     * to every screen.
     */
    private DaijiaRoutes.Trip trip;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        server.store.addMember(PHONE, "张三", 0);
        // Encrypted with CryptUtil.KEY so the app reads it as its own login; without it the
        // screens' requests would not match PHONE's member.
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).commit();
        trip = DaijiaRoutes.addTrip(server.store, "daijia", PHONE);
        DaijiaRoutes.accept(server, trip, DaijiaRoutes.addDriver("李师傅", "13900000009", 39.91, 116.40));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call removes one recorded intent, so callers must take intents in the order the screens
     * started them.
     */
    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen at the route with the order's id, as the order list does. */
    private static <T extends Activity> T open(Class<T> screen, String route, long orderId) {
        // The router only records the start; the recorded intent, carrying orderId as the router
        // put it, is then used to build and set up the real screen.
        ARouter.getInstance().build(route).withLong("orderId", orderId).navigation();
        return Robolectric.buildActivity(screen, next()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Shows the pay channels the order offers. */
    private static View channels(PayActivity pay) throws Exception {
        // Waits until the amount due is shown, so the order has loaded before pay_now is tapped.
        Harness.await(() -> text(pay, R.id.shuold_pay).length() > 0);
        pay.findViewById(R.id.pay_now).performClick();
        // Lets the tap's posted work run so the channel popup is showing before its content view
        // is read.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The company account (签单) pays at once and opens the rating; the fare rules open their page. */
    @Test
    public void theCompanyAccountSettlesTheOrderAndOpensTheRating() throws Exception {
        // Giving the member company id 7 is what shows the company channel; the WeChat test,
        // without it, expects that channel gone.
        server.store.members.get(PHONE).memberCompanyId = 7;
        DaijiaRoutes.finish(server, trip);
        final PayActivity pay = open(PayActivity.class, "/daijia/PayActivity", trip.id);
        View channels = channels(pay);
        assertEquals(DateUtils.format(trip.realCash, "0.00"), text(pay, R.id.shuold_pay));
        // The fare-rule row starts WebActivity with its title in the extra "this is web title".
        pay.findViewById(R.id.price_ly).performClick();
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("价格表", web.getStringExtra("this is web title"));

        assertEquals(View.VISIBLE, channels.findViewById(R.id.pay_sign).getVisibility());
        channels.findViewById(R.id.pay_sign).performClick();
        Harness.await(pay::isFinishing);
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        // The server credits the full real fare to company 7's signed total.
        assertEquals(trip.realCash, DaijiaRoutes.signed.get(7L), 0);
        assertEquals(6, trip.status);
        // The rating screen starts after the payment finishes the pay screen, with the same
        // orderId.
        Intent rating = next();
        assertEquals(OrderEstimateActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(trip.id, rating.getLongExtra("orderId", 0));
    }

    /** Alipay and UnionPay are cancelled here; WeChat's paid answer shows the check dialog until the server has the payment. */
    @Test
    public void aWeChatPaymentIsCheckedUntilTheServerHasIt() throws Exception {
        DaijiaRoutes.finish(server, trip);
        final PayActivity pay = open(PayActivity.class, "/daijia/PayActivity", trip.id);
        View channels = channels(pay);
        assertEquals(View.GONE, channels.findViewById(R.id.pay_sign).getVisibility());
        channels.findViewById(R.id.alipay_pay).performClick();
        Harness.await(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing toasts means the later check can only pass on a toast raised by the union_pay
        // result, not the earlier alipay_pay one.
        ShadowToast.reset();
        channels.findViewById(R.id.union_pay).performClick();
        // The channel starts its activity later; peek waits without consuming the intent that
        // next() then takes.
        Harness.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent unionPay = next();
        // The started intent is run as PayAppActivity, and its result code and data are fed back
        // to the pay screen, which turns that result into the cancel toast.
        Activity payApp = Robolectric.buildActivity(payapp.PayAppActivity.class, unionPay).setup().get();
        Shadows.shadowOf(pay).receiveResult(unionPay, Shadows.shadowOf(payApp).getResultCode(), Shadows.shadowOf(payApp).getResultIntent());
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());

        channels.findViewById(R.id.wx_pay).performClick();
        Harness.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent wechat = next();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Launching the entry activity with ERR_OK reports a paid answer; the pay screen shows the
        // check dialog but stays open because the server has not yet recorded the payment.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat.putExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)).setup();
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        assertFalse(pay.isFinishing());

        DaijiaRoutes.settle(trip);
        // After settle records the payment, advancing the main looper two seconds lets a delayed
        // re-check run, which closes the dialog, finishes the pay screen and opens the rating.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Harness.await(pay::isFinishing);
        assertFalse(checking.isShowing());
        assertEquals(OrderEstimateActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The rating sends the stars, the tags still checked, and the text. */
    @Test
    public void theRatingSendsTheCheckedTags() throws Exception {
        DaijiaRoutes.finish(server, trip);
        DaijiaRoutes.settle(trip);
        // The rating screen is reached by URI, with orderId as a query parameter rather than a
        // typed extra.
        ARouter.getInstance().build(Uri.parse("arouter://app.example/daijia/OrderEstimateActivity?orderId=" + trip.id)).navigation();
        final OrderEstimateActivity rate = Robolectric.buildActivity(OrderEstimateActivity.class, next()).setup().get();
        // The driver's name appears only once the order has loaded, so the taps below act on a
        // loaded screen.
        Harness.await(() -> "李师傅".equals(text(rate, R.id.name)));
        ((CheckBox) rate.findViewById(R.id.familiar_route)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.drive_safely)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.familiar_route)).setChecked(false);
        ((EditText) rate.findViewById(R.id.edit_review)).setText("很好");
        ((RatingBar) rate.findViewById(R.id.rating)).setStarMark(4);
        // familiar_route is checked then unchecked, so only drive_safely remains; the expected
        // content is that tag's text joined to the review with a comma.
        rate.findViewById(R.id.upload_review).performClick();
        Harness.await(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(trip.review);
        assertEquals(4, trip.orderScore, 0);
        assertEquals("驾驶平稳,很好", trip.orderContent);
    }

    /** A finished order's summary shows the driver, the ratings, the review and the fees. */
    @Test
    public void theSummaryShowsTheFinishedOrder() throws Exception {
        DaijiaRoutes.finish(server, trip);
        DaijiaRoutes.settle(trip);
        // Writing the review straight into the server record gives the summary something to show
        // without passing through the rating screen.
        trip.review = true;
        trip.orderScore = 4;
        trip.orderContent = "很好";
        final OrderReviewActivity summary = open(OrderReviewActivity.class, "/daijia/OrderReviewActivity", trip.id);
        // Waits on both the driver and the fee, since they may fill in separately.
        Harness.await(() -> "李师傅".equals(text(summary, R.id.name)) && text(summary, R.id.service_cash).length() > 0);
        assertEquals("很好", text(summary, R.id.tv_content));
        assertEquals(4, ((RatingBar) summary.findViewById(R.id.rating)).getStarMark(), 0);
        // Formatted with the "0.00" pattern as the screens show the real fare; the fee line adds
        // 元.
        String fare = DateUtils.format(trip.realCash, "0.00");
        assertEquals(fare, text(summary, R.id.all_pay));
        assertEquals(fare + "元", text(summary, R.id.service_cash));
    }

    /** The order list opens each order on the screen for its state, with the key that screen reads. */
    @Test
    public void theOrderListOpensEachOrderOnItsScreen() throws Exception {
        // With the setUp trip this makes three orders: accepted only, finished unpaid, and
        // finished and settled.
        DaijiaRoutes.Trip unpaid = DaijiaRoutes.addTrip(server.store, "daijia", PHONE);
        DaijiaRoutes.finish(server, unpaid);
        DaijiaRoutes.Trip unrated = DaijiaRoutes.addTrip(server.store, "daijia", PHONE);
        DaijiaRoutes.finish(server, unrated);
        DaijiaRoutes.settle(unrated);
        Intent intent = new Intent(App.getContext(), OrderActivity.class).putExtra("this_is_service_flag", "service_daijia");
        final RecyclerView list = Robolectric.buildActivity(OrderActivity.class, intent).setup().get().findViewById(R.id.recyclerView);
        Harness.await(() -> list.getAdapter().getItemCount() == 3);
        Class<?>[] screens = {OrderEstimateActivity.class, PayActivity.class, DJRunningActivity.class};
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent opened = next();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // The list puts the newest order first, so position i holds order 3 - i; only the
            // running screen reads its id from "mOrderId", the others from "orderId".
            assertEquals(3 - i, opened.getLongExtra(i == 2 ? "mOrderId" : "orderId", 0));
        }
    }
}
