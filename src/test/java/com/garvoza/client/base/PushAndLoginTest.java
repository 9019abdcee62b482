/*
 * Tests sign-in, the signed-in main screen, push binding and push delivery against a local ride
 * server that holds a member for the test phone. setUp starts the server and adds the member, and
 * tearDown stops it. signIn builds the sign-in screen, fills in the phone and a password and
 * clicks login. It returns the screen so the caller can wait for it to finish. The push tests put
 * a phone-to-client-id entry into the server's pushClients map and check what the app broadcasts.
 */
package com.garvoza.client.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.dorralix.o2o.client.activity.IndexActivity;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.util.DialogUtils;
import com.garvoza.client.lib.app.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushAndLoginTest {

    private static final String PHONE = "13900000002";
    private RideServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        // The member is added with company 3, which the sign-in test expects to be stored as
        // memberCompanyId.
        server.store.addMember(PHONE, "李四", 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Login3Activity signIn(String password) {
        Login3Activity login = Robolectric.buildActivity(Login3Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click only starts the request; the outcome is checked later through toasts or the
        // screen finishing.
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Sign-in keeps the encrypted phone, the company and the member, then goes back. */
    @Test
    public void signsInAndKeepsTheMember() throws Exception {
        // An empty form is expected to give the same wrong-credentials toast as a wrong password.
        Robolectric.buildActivity(Login3Activity.class).setup().get().findViewById(R.id.login).performClick();
        Harness.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next wait sees only the toast from the wrong-password attempt.
        ShadowToast.reset();
        final Login3Activity wrong = signIn("000000");
        Harness.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(DialogUtils.isLogin());
        // A failed sign-in leaves the user signed out and keeps the screen open.
        assertFalse(wrong.isFinishing());

        final Login3Activity login = signIn("123456");
        Harness.await(login::isFinishing);
        assertTrue(DialogUtils.isLogin());
        // The phone is stored encrypted; decrypting it with the same key must give the phone back.
        assertEquals(PHONE, CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY));
        assertEquals(3, App.getPreferences().getLong("memberCompanyId", 0));
        assertTrue(App.getPreferences().getString("member_key", "").contains("李四"));
    }

    /**
     * The main screen's user head opens sign-in while nobody is signed in; once signed in, the
     * main screen and its 代驾 and 货运 tabs show what they show at a signed-in start.
     */
    @Test
    public void theUserHeadOpensSignIn() throws Exception {
        // Permissions are granted first, so the main screen's start-up does not stop at a
        // permission request.
        Harness.grantPermissions();
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        main.findViewById(R.id.user_head).performClick();
        assertEquals(Login3Activity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Login3Activity login = signIn("123456");
        Harness.await(login::isFinishing);
        // Takes the screen that was started once the sign-in screen closed.
        BaseMainActivity signedIn = (BaseMainActivity) Harness.next(login);
        Harness.await(() -> "李四 普通会员".equals(text(signedIn, R.id.personal_name) + " " + text(signedIn, R.id.user_level)));
        TabLayout tabs = signedIn.findViewById(R.id.top_tab);
        // Idling after each tab switch applies it before the tab's views are read.
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals("李四(" + PHONE + ")", text(signedIn, R.id.et_phone));
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertTrue(signedIn.findViewById(R.id.car_type_ly).isShown());
        // Neither the server's decrypted answers nor the push binding write the phone to the log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> String.valueOf(log.msg).contains(PHONE)));
    }

    /** A main screen closed while nobody is signed in stops waiting to bind the pushes. */
    @Test
    public void aClosedMainScreenStopsWaitingToBind() throws Exception {
        Harness.grantPermissions();
        // The screen is destroyed straight away, while nobody is signed in; the phone and client
        // id are written only after that.
        Robolectric.buildActivity(BaseMainActivity.class).setup().destroy();
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).putString("clientid", "c1").commit();
        // Moves the main looper's clock on by 21 seconds so any delayed bind attempt would be due.
        // It then sleeps and idles again so background work, and the callbacks that work posts,
        // have run before the check.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(server.store.pushClients.containsKey(PHONE));
    }

    private static String text(BaseMainActivity main, int id) {
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }

    /** A push reaches the service it is for, only while the main screen is on top. */
    @Test
    public void pushesReachTheirServiceFromTheMainScreen() throws Exception {
        final List<Intent> received = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.garvoza.client.zhuanche.message"));
        // Only created. The client id that IndexActivity's create stores in the preferences is
        // then registered on the server for the phone.
        Robolectric.buildActivity(IndexActivity.class).create();
        String clientId = App.getPreferences().getString("clientid", null);
        server.store.pushClients.put(PHONE, clientId);

        ActivityController<BaseMainActivity> main = Robolectric.buildActivity(BaseMainActivity.class).setup();
        // push is expected to return true for a phone that has a registered client.
        assertTrue(server.push(PHONE, "{\"type\":\"ORDER_ACCEPT_ZHUANCHE\",\"orderId\":9}"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertTrue(received.get(0).getStringExtra("push_message").contains("\"orderId\":9"));

        // Neither an unknown type nor a push sent after the main screen is paused and stopped
        // reaches the receiver, so the count stays at one.
        server.push(PHONE, "{\"type\":\"UNKNOWN\"}");
        main.pause().stop();
        server.push(PHONE, "{\"type\":\"ORDER_ACCEPT_ZHUANCHE\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        // A phone with no registered client makes push return false.
        assertFalse(server.push("13000000000", "{}"));
    }
}
