/*
 * Runs PayActivity, opened through its ARouter path, for a member of company 5 with 100 in
 * balance. The order is taken to status 4 and advanced once more. The tests check the fare shown,
 * the price-rules page, and what each pay channel does to the order's status, the balance and the
 * company account. Channels are chosen through the popup that the pay button opens.
 */
package com.garvoza.client.zhuanche;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.dorralix.o2o.client.wxapi.WXPayEntryActivity;
import com.garvoza.client.base.activity.WebActivity;
import com.garvoza.client.zhuanche.activity.OrderEstimateActivity;
import com.garvoza.client.zhuanche.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.RideServer;
import server.ZhuancheRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private RideServer server;
    private PayActivity pay;
    private ZhuancheRoutes.ZCOrder order;

    @Before
    public void setUp() throws Exception {
        // Company id 5 lets the member sign for trips; signsForTheTrip checks company account 5.
        server = ZC.start(5);
        server.store.balances.put(ZC.PHONE, 100.0);
        order = ZhuancheRoutes.advance(server, ZC.order(server, 4).id);
        pay = ZC.open("/zhuanche/PayActivity", order.id);
        // The fare arrives from the server after the screen opens.
        Harness.await(() -> text(R.id.shuold_pay).length() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return String.valueOf(((TextView) pay.findViewById(id)).getText());
    }

    /** Picks the channel in the pay popup. */
    private void choose(int channel) {
        // Idles first so an earlier tap does not swallow this one; the tests expect checking the
        // radio in the popup to start that channel.
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.pay_now).performClick();
        ((RadioButton) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(channel)).setChecked(true);
    }

    private static Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The fare (5.38 km, 11 min: 28.95) and its rules page; 翼支付 starts BestPay, not a
     * balance payment; WeChat is paid once the channel reports it, and the rating screen opens.
     */
    @Test
    public void settlesByWeChatOnceTheChannelReportsPaid() throws Exception {
        assertEquals("28.95", text(R.id.shuold_pay));
        assertEquals("28.95元", text(R.id.service_cash));
        pay.findViewById(R.id.price_ly).performClick();
        Intent rules = started();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("价格表", rules.getStringExtra("this is web title"));

        choose(R.id.best_pay);
        // BestPay is given time and an idle; the unchanged balance of 100 and status 4 show
        // nothing was charged to the balance.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(100.0, server.store.balances.get(ZC.PHONE), 0.001);
        assertEquals(4, order.status);

        choose(R.id.wx_pay);
        Harness.await(() -> {
            Intent wx = started();
            return wx != null && WXPayEntryActivity.class.getName().equals(wx.getComponent().getClassName());
        });
        // The server marks the order paid, as the WeChat channel would report it.
        ZhuancheRoutes.paid(server, order.id);
        // Moves the main looper's clock on by two seconds so tasks the screen scheduled with a
        // delay run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Harness.await(pay::isFinishing);
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        Intent rate = started();
        assertEquals(OrderEstimateActivity.class.getName(), rate.getComponent().getClassName());
        // The rating screen is opened for the same order.
        assertEquals(order.id, rate.getLongExtra("orderId", 0));
    }

    /** A company member signs for the trip; the company's account pays it. */
    @Test
    public void signsForTheTrip() throws Exception {
        choose(R.id.pay_sign);
        Harness.await(pay::isFinishing);
        // Signing sets status 5, charges -28.95 to company 5's account and leaves the balance at
        // 100.
        assertEquals(5, order.status);
        assertEquals(-28.95, server.store.companyAccounts.get(5L), 0.001);
        assertTrue(server.store.balances.get(ZC.PHONE) == 100.0);
    }
}
