/*
 * Tests intercity payment, rating and the details of a rated order, each against a fresh server.
 * setUp registers a member with 3, the value later passed to ZhuanxianRoutes.signed, and stores
 * the encrypted phone and a hotline number in preferences. tripOver books and accepts an order,
 * then sets its fields directly so it stands at the payment step. payScreen opens the payment
 * screen through ARouter and waits for the amount, and choose opens the pay popup and taps one
 * method. The tests follow one order from payment to rating, check that other channels do not end
 * the payment on their own, and read a finished order's details.
 */
package com.garvoza.client.zhuanxian;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorralix.o2o.client.Harness;
import com.dorralix.o2o.client.wxapi.WXPayEntryActivity;
import com.garvoza.client.base.activity.WebActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.zhuanxian.activity.OrderEstimateActivity;
import com.garvoza.client.zhuanxian.activity.OrderReviewActivity;
import com.garvoza.client.zhuanxian.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.RideServer;
import server.ZhuanxianRoutes;
import server.ZhuanxianRoutes.ZxOrder;

import static com.garvoza.client.zhuanxian.ZXRunActivityTest.dialled;
import static com.garvoza.client.zhuanxian.ZXRunActivityTest.started;
import static com.garvoza.client.zhuanxian.ZXRunActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZXPayTest {

    static final String PHONE = "13800000001";
    private RideServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.grantPermissions();
        server.store.addMember(PHONE, "张三", 3);
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).putString("hot line phone", "400-800-1001").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A booked trip that is over and waits for payment. */
    private ZxOrder tripOver(String zxType) {
        // Each booking is timed one hour later for every order already in the store (size ×
        // 3,600,000 ms). For example, the second booking is one hour ahead, so orders made in one
        // test never share a time.
        ZxOrder order = ZhuanxianRoutes.book(server.store, PHONE, 1, zxType, 1, System.currentTimeMillis() + server.store.orders.size() * 3600000L);
        ZhuanxianRoutes.accept(server, order.id, 39.1, 117.2);
        // Status 4 and treatment are set on the server object directly, bypassing the finish push
        // that the first test uses.
        order.status = 4;
        order.treatment = true;
        return order;
    }

    private PayActivity payScreen(long orderId) throws Exception {
        // ARouter starts the activity through the application, so started can pick its intent off
        // the shadow's queue.
        ARouter.getInstance().build("/zhuanxian/PayActivity").withLong("orderId", orderId).navigation();
        final PayActivity pay = started(PayActivity.class);
        Harness.await(() -> !text(pay, R.id.shuold_pay).isEmpty());
        return pay;
    }

    private static RadioGroup choose(PayActivity pay, int method) {
        pay.findViewById(R.id.pay_now).performClick();
        // The methods live in the popup opened by pay_now. The group is returned so later taps can
        // switch method without reopening the popup.
        RadioGroup methods = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rg_pay);
        methods.findViewById(method).performClick();
        return methods;
    }

    /** On the main screen a driver's accepting opens the running screen and the trip's end its payment,
     * which, signed to the company, opens the rating, whose tags are sent. */
    @Test
    public void aFinishedTripIsSignedToTheCompanyAndRated() throws Exception {
        Harness.mainScreen(server, PHONE);
        ZxOrder order = ZhuanxianRoutes.book(server.store, PHONE, 1, "pinche", 1, System.currentTimeMillis());
        ZhuanxianRoutes.accept(server, order.id, 39.1, 117.2);
        // The acceptance opened the run screen with the order id under "mOrderId".
        assertEquals(order.id, Harness.opened().getLongExtra("mOrderId", 0));
        ZhuanxianRoutes.finish(server, order.id);
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, Harness.opened()).setup().get();
        Harness.await(() -> !text(pay, R.id.shuold_pay).isEmpty());
        // The amount due is shown with two decimals, so a realPay of 45.5 appears as "45.50".
        assertEquals(String.format("%.2f", order.realPay), text(pay, R.id.shuold_pay));

        choose(pay, R.id.pay_sign);
        Harness.await(pay::isFinishing);
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        // The total signed under 3, the value the member was registered with, equals this fare,
        // and status 5 follows the payment.
        assertEquals(order.realPay, ZhuanxianRoutes.signed(server.store, 3), 0);
        assertEquals(5, order.status);

        final OrderEstimateActivity rate = started(OrderEstimateActivity.class);
        // The driver's name fills in only after the rating screen has loaded the order.
        Harness.await(() -> "王师傅".equals(text(rate, R.id.name)));
        ((CheckBox) rate.findViewById(R.id.familiar_route)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.clean_and_tidy)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.drive_safely)).setChecked(true);
        ((CheckBox) rate.findViewById(R.id.clean_and_tidy)).setChecked(false);
        ((RatingBar) rate.findViewById(R.id.rating)).setStarMark(4);
        ((EditText) rate.findViewById(R.id.edit_review)).setText("准时");
        // A refused submit, then the same one again: the remark goes once.
        order.status = 4;
        // With the status set back to 4, the server refuses the review and the screen stays open.
        rate.findViewById(R.id.upload_review).performClick();
        Harness.await(() -> "订单未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Restoring status 5 lets the same submit succeed, and the stored content shows the remark
        // appended only once.
        order.status = 5;
        ShadowLooper.idleMainLooper();
        rate.findViewById(R.id.upload_review).performClick();
        Harness.await(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Only the tags still checked at submit are joined with commas, followed by the remark,
        // because clean_and_tidy was unchecked again.
        assertEquals("路线熟悉,驾驶平稳,准时", order.orderContent);
        assertEquals(4, order.orderScore, 0);
    }

    /** Alipay answers cancelled here, a sign beyond the company's credit is refused, WeChat pays once the server says so. */
    @Test
    public void otherChannelsPayOnlyWhenTheServerSaysPaid() throws Exception {
        // An earlier order is settled by signing before the one under test, which is what this
        // test's signing attempt below is refused against.
        ZhuanxianRoutes.settle(tripOver("baoche"), "sign");
        ZxOrder order = tripOver("baoche");
        final PayActivity pay = payScreen(order.id);
        RadioGroup methods = choose(pay, R.id.alipay_pay);
        Harness.await(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        methods.findViewById(R.id.pay_sign).performClick();
        Harness.await(() -> "单位签单额度不足".equals(ShadowToast.getTextOfLatestToast()));

        methods.findViewById(R.id.wx_pay).performClick();
        // WeChat pay starts another activity, and the wait ends as soon as one is queued.
        Harness.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(WXPayEntryActivity.class);
        // After 1.6 s of real time and a looper run the screen must still be open: it finishes
        // only once the server reports the order as paid.
        Thread.sleep(1600);
        ShadowLooper.idleMainLooper();
        assertTrue(!pay.isFinishing());
        // Settling the order on the server as "wx" makes the screen finish and start the rating
        // screen.
        ZhuanxianRoutes.settle(order, "wx");
        Harness.await(pay::isFinishing);
        started(OrderEstimateActivity.class);
    }

    /** A rated order's details, its fare rules page (address hidden: blank) and the hotline. */
    @Test
    public void aRatedOrdersDetails() throws Exception {
        ZxOrder order = tripOver("pinche");
        ZhuanxianRoutes.settle(order, "sign");
        // The review fields are set directly on the server order, so the details screen loads it
        // as already rated.
        order.review = true;
        order.orderScore = 5;
        order.orderContent = "车内整洁,";
        ARouter.getInstance().build("/zhuanxian/OrderReviewActivity").withLong("orderId", order.id).navigation();
        final OrderReviewActivity review = started(OrderReviewActivity.class);
        // Fees and review text load separately, so both must be non-empty before any assertion.
        Harness.await(() -> !text(review, R.id.guolu_fee).isEmpty() && !text(review, R.id.tv_content).isEmpty());
        assertEquals("车内整洁,", text(review, R.id.tv_content));
        // The service fare is shown with two decimals followed by 元.
        assertEquals(String.format("%.2f元", order.realPay), text(review, R.id.service_cash));
        assertEquals(5, ((RatingBar) review.findViewById(R.id.rating)).getStarMark(), 0);
        review.findViewById(R.id.call_service_ly).performClick();
        // The hotline dialled is the one stored in preferences during setUp.
        assertEquals("tel:400-800-1001", dialled());
        ShadowLooper.idleMainLooper();

        review.findViewById(R.id.price_ly).performClick();
        WebActivity web = started(WebActivity.class);
        // The price row opens WebActivity, and its action-bar title is checked.
        assertEquals("价格表", web.getSupportActionBar().getTitle());
        assertEquals("", web.getIntent().getStringExtra("this is web url"));
    }
}
