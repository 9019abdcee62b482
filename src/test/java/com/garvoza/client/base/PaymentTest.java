/*
 * Checks the payment paths: the pay dialog, the WeChat pay hand-off and its answers, a web
 * payment, and the answer to a WeChat share. Before each test the test object registers on the
 * default EventBus, and after it unregisters. onEvent collects every posted event in order, so
 * assertions see only what the current test caused. The answers are simulated by building the
 * entry activities from intents that carry the SDK's response extras.
 */
package com.garvoza.client.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorralix.o2o.client.wxapi.WXEntryActivity;
import com.dorralix.o2o.client.wxapi.WXPayEntryActivity;
import com.garvoza.client.base.event.DaiJiaPayEvent;
import com.garvoza.client.base.view.PayDialog;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.pay.PayHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Filled in posting order; index 0 is the first event of the current test.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Without this, the default bus would keep this test instance and deliver later tests'
        // events to it.
        EventBus.getDefault().unregister(this);
    }

    /** The dialog shows the amount and reports the chosen pay type by its number. */
    @Test
    public void payDialogReportsTheChosenType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog's views need an AppCompat theme, and it is set before the builder inflates
        // them.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        final int[] chosen = {0};
        PayDialog dialog = new PayDialog.Builder(activity).setAmount(12.5).setBalancePayVisible(true)
                .setListener(payType -> chosen[0] = payType).build();
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The amount 12.5 is expected with two decimals, as 12.50.
        assertEquals("12.50", String.valueOf(((TextView) shown.findViewById(R.id.pay_money)).getText()));
        ((RadioButton) shown.findViewById(R.id.balance_pay)).setChecked(true);
        shown.findViewById(R.id.pay_now).performClick();
        // With the balance option checked, the pay button reports type 4 through the listener, and
        // the dialog is expected to be dismissed.
        assertEquals(4, chosen[0]);
        assertFalse(shown.isShowing());
    }

    /** A WeChat payment is handed to WeChat, which answers unpaid here; nothing moves on. */
    @Test
    public void aWeChatPaymentAnswersUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // payWithJson stores its third argument under wxPayFrom so the answer can be routed back.
        // The hand-off shows up as a started WXPayEntryActivity.
        new PayHelper().payWithJson(activity, new JSONObject("{\"appid\":\"\",\"prepayid\":\"p1\"}"), "order_pay");
        assertEquals("order_pay", App.getPreferences().getString("wxPayFrom", null));
        Intent wechat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());

        // The recorded intent carries no pay result. The test expects the cancelled toast, the
        // stored origin removed and no event posted.
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup().get();
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(App.getPreferences().contains("wxPayFrom"));
        assertTrue(events.isEmpty());
    }

    /** A paid answer returns to the screen the payment came from. */
    @Test
    public void aPaidAnswerReturnsWhereThePaymentCameFrom() {
        // The origin is stored by hand, as payWithJson would store it, so only the answer path
        // runs.
        App.getEditor().putString("wxPayFrom", "dai_jia_per_pay").commit();
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup();
        assertTrue(ShadowToast.showedToast("支付成功"));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With origin dai_jia_per_pay, a paid answer opens the next screen and posts a
        // DaiJiaPayEvent as the first event.
        assertEquals("", next.getStringExtra("this_is_service_flag"));
        assertTrue(events.get(0) instanceof DaiJiaPayEvent);

        // The same paid answer with origin order_pay posts the string check_pay_result as the
        // second event instead.
        App.getEditor().putString("wxPayFrom", "order_pay").commit();
        Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup();
        assertEquals("check_pay_result", events.get(1));
    }

    /** The other channels have no app here: a web payment answers cancelled. */
    @Test
    public void aWebPaymentAnswersCancelled() {
        final String[] status = {null};
        // The activity is only built, not set up. The callback must have given its status by the
        // time payWithUrl returns, because the assertion follows at once.
        new PayHelper().payWithUrl(Robolectric.buildActivity(Activity.class).get(), "https://pay", s -> status[0] = s);
        assertEquals("6001", status[0]);
        // getResultMsgRes maps the status 6001 to the cancel message resource.
        assertEquals(R.string.base_cancel_pay, PayHelper.getResultMsgRes(status[0]));
    }

    /** A WeChat share's answer posts the invitation it was for; a cancelled one closes too. */
    @Test
    public void aShareAnswerPostsItsInvitation() {
        Intent cancelled = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(BaseResp.EXTRA_TYPE, 2).putExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, cancelled).setup().get().isFinishing());
        assertTrue(events.isEmpty());

        Intent shared = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(BaseResp.EXTRA_TYPE, 2).putExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                .putExtra(BaseResp.EXTRA_TRANSACTION, "invite_from_wechat");
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, shared).setup().get();
        // The post is expected to reach the subscriber only after the main looper is idled, so
        // events are checked afterwards.
        ShadowLooper.idleMainLooper();
        assertEquals("invite_from_wechat", events.get(0));
        assertTrue(entry.isFinishing());
    }
}
