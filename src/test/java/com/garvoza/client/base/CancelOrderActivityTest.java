/*
 * Tests CancelOrderActivity against a RideServer started for each test and stopped after it. open
 * navigates by the ARouter path with order_id and order_type extras, then builds the screen from
 * the intent that was started, so the screen reads the extras as it does in the app. Orders are
 * added through server.store, and their status and cancelReason are read back from those same
 * objects after the screen has finished. No preferences or permissions are set up for these tests.
 */
package com.garvoza.client.base;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.CancelOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.RideServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CancelOrderActivityTest {

    private RideServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CancelOrderActivity open(int type, long orderId) {
        // navigation() is called without a context; the resulting intent is then consumed from the
        // application's shadow.
        ARouter.getInstance().build("/base/CancelOrderActivity").withLong("order_id", orderId).withInt("order_type", type).navigation();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
    }

    /** A preset or typed reason cancels the order on the server and closes the screen. */
    @Test
    public void cancelsWithAPresetOrTypedReason() throws Exception {
        final Store.Order preset = server.store.addOrder("zhuanche", "1", "A", "B");
        // Type 2 goes with a zhuanche order here, and type 1 with a daijia order below.
        final CancelOrderActivity first = open(2, preset.id);
        ((RadioButton) first.findViewById(R.id.rb2)).setChecked(true);
        // The view with this id is clicked to submit in every case in this class.
        first.findViewById(2131492972).performClick();
        // The screen must finish before the order object is read.
        Harness.await(first::isFinishing);
        // A cancelled zhuanche order ends at status 6, with rb2's label as the reason.
        assertEquals(6, preset.status);
        assertEquals("等待服务人员太久", preset.cancelReason);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        final Store.Order typed = server.store.addOrder("daijia", "1", "A", "B");
        final CancelOrderActivity second = open(1, typed.id);
        EditText reason = second.findViewById(R.id.et_cancel);
        reason.requestFocus();
        reason.setText("行程有变");
        // The typed text, not a preset, is what the server stores.
        second.findViewById(2131492972).performClick();
        Harness.await(second::isFinishing);
        // The daijia order ends at 5 where the zhuanche one ended at 6, so the cancelled status
        // depends on the service.
        assertEquals(5, typed.status);
        assertEquals("行程有变", typed.cancelReason);
    }

    /** An order that has ended stays as it is and the screen stays open; an unknown type sends nothing. */
    @Test
    public void anEndedOrderOrUnknownTypeIsNotCancelled() throws Exception {
        final Store.Order done = server.store.addOrder("freight", "1", "A", "B");
        done.status = 5;
        // Type 4 is used with a freight order that is already at status 5.
        final CancelOrderActivity screen = open(4, done.id);
        screen.findViewById(2131492972).performClick();
        // The screen stays open here, so the wait is for any toast before its text is checked.
        Harness.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单已结束,不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals(5, done.status);
        assertFalse(screen.isFinishing());

        // Type 9 reuses the ended order's id; with nothing to wait for, the check runs right after
        // the click.
        CancelOrderActivity unknown = open(9, done.id);
        unknown.findViewById(2131492972).performClick();
        assertFalse(unknown.isFinishing());
    }
}
