/*
 * Tests the intercity booking flow: choosing lines on the main screen's tab, the booking screen,
 * the contact picker and the sign-in guard. Each test starts a fresh server, grants permissions,
 * fixes the location, and registers a member for PHONE. The same phone is stored encrypted in
 * preferences with a user name, and that entry is what makes the app treat the user as signed in.
 * intercityTab opens the main screen on its fourth tab and waits for the lines to load. The
 * started and text helpers come from ZXRunActivityTest. The booking tests then read the order the
 * server stored to check its type, seats, passenger and price.
 */
package com.garvoza.client.zhuanxian;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.zhuanxian.activity.ContactsActivity;
import com.garvoza.client.zhuanxian.activity.ZXRunActivity;
import com.garvoza.client.zhuanxian.activity.ZhuanXianActivity;
import com.garvoza.client.zhuanxian.entry.ContactBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.RideServer;
import server.ZhuanxianRoutes.ZxOrder;

import static com.garvoza.client.zhuanxian.ZXRunActivityTest.started;
import static com.garvoza.client.zhuanxian.ZXRunActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZXBookingTest {

    /**
     * The same number is registered on the server and stored on the device, which lets the server
     * match the signed-in user to a member.
     */
    static final String PHONE = "13800000001";
    private RideServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.grantPermissions();
        Harness.locateAt(39.9087, 116.3975);
        server.store.addMember(PHONE, "张三", 0);
        // The phone is stored encrypted with CryptUtil; bookingAsksForSignInFirst removes this
        // entry so the app sees the user as signed out.
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).putString("user_name", "张三").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen's 专线 tab, its lines loaded. */
    private static BaseMainActivity intercityTab() throws Exception {
        // setup() drives the activity through create, start and resume, and the line below then
        // selects the tab at index 3.
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(com.garvoza.client.base.R.id.top_tab)).getTabAt(3).select();
        // Both conditions must hold: the lines list exists and the start city has text, which
        // happens only after the tab's data has arrived.
        Harness.await(() -> main.findViewById(R.id.more) != null && !text(main, R.id.start_city).isEmpty());
        return main;
    }

    /** Pick a start station, swap the ends, charter the car and book it; the run screen opens. */
    @Test
    public void picksAStationSwapsAndChartersTheCar() throws Exception {
        BaseMainActivity main = intercityTab();
        assertEquals("北京市", text(main, R.id.start_city));
        main.findViewById(R.id.start_city).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking list item 4 fills the end side, and the swap below then moves it to the start.
        Shadows.shadowOf(picker.getListView()).performItemClick(4);
        assertEquals("苏州市", text(main, R.id.end_city));
        // Runs queued main-thread work before the swap click, so the picker's updates have been
        // applied.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_change).performClick();
        assertEquals("苏州站", text(main, R.id.start_addr));
        ((TabLayout) main.findViewById(R.id.tabs_type)).getTabAt(1).select();
        // With the type tab at index 1 selected just above, confirming leads to an order with
        // zxType "baoche" and 4 seats.
        main.findViewById(R.id.ensure).performClick();

        final ZhuanXianActivity booking = started(ZhuanXianActivity.class);
        // The line reads start city and station, an arrow, then end city and station, so it also
        // shows that the swap took effect.
        assertEquals("苏州市苏州站 → 上海市虹桥站", text(booking, R.id.zx_line));
        // The price arrives after the screen opens, and it ends with 元 once it has been filled in.
        Harness.await(() -> text(booking, R.id.zx_price).endsWith("元"));
        booking.findViewById(R.id.zx_submit).performClick();
        // Submitting finishes the booking screen, and only after that is the stored order read
        // back from the server.
        Harness.await(booking::isFinishing);
        ZxOrder order = (ZxOrder) server.store.orders.get(0);
        assertEquals("baoche", order.zxType);
        assertEquals(4, order.seats);
        // The shown price is realPay followed by "0元". For example, a realPay of 12.5 gives "12.5"
        // + "0元" = "12.50元", so this holds only when realPay prints with one decimal place.
        assertEquals(order.realPay + "0元", text(booking, R.id.zx_price));
        Intent run = Shadows.shadowOf(booking).getNextStartedActivity();
        assertEquals(ZXRunActivity.class.getName(), run.getComponent().getClassName());
        // The run screen receives the id under "mOrderId", and the first order in a fresh store
        // has id 1.
        assertEquals(1, run.getLongExtra("mOrderId", 0));
    }

    /** A line's 拼车 button books seats for a contact typed once and kept on the device. */
    @Test
    public void carpoolsSeatsForAContact() throws Exception {
        BaseMainActivity main = intercityTab();
        MoreRecyclerView lines = main.findViewById(R.id.more);
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.line_pinche).performClick();
        final ZhuanXianActivity booking = started(ZhuanXianActivity.class);
        Harness.await(() -> text(booking, R.id.zx_price).endsWith("元"));
        String oneSeat = text(booking, R.id.zx_price);
        booking.findViewById(R.id.zx_seats_plus).performClick();
        // Adding a seat requests a new price, so the wait compares the text against the one-seat
        // price saved above.
        Harness.await(() -> !oneSeat.equals(text(booking, R.id.zx_price)));
        assertEquals("2", text(booking, R.id.zx_seats));

        booking.findViewById(R.id.zx_contact).performClick();
        // The contact field starts the contacts screen for a result, and its intent is used to
        // build a real ContactsActivity.
        Intent pick = Shadows.shadowOf(booking).getNextStartedActivityForResult().intent;
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, pick).setup().get();
        contacts.findViewById(R.id.navibar_right_image).performClick();
        // Confirming with an empty name is refused with a toast and returns no result.
        assertEquals("请输入乘车人姓名", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ((EditText) contacts.findViewById(R.id.tv_name_address_et)).setText("李四");
        ((EditText) contacts.findViewById(R.id.tv_phone_address_et)).setText("13900000002");
        contacts.findViewById(R.id.navibar_right_image).performClick();
        // The contacts screen's result intent is handed to the booking screen by hand, because the
        // two activities were built separately under Robolectric.
        Shadows.shadowOf(booking).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(contacts).getResultIntent());
        assertEquals("李四 13900000002", text(booking, R.id.zx_contact));
        // The contact was also saved on the device, so findAllContacts lists it.
        assertEquals("李四", ContactBean.findAllContacts().get(0).name);

        booking.findViewById(R.id.zx_submit).performClick();
        Harness.await(booking::isFinishing);
        ZxOrder order = (ZxOrder) server.store.orders.get(0);
        assertEquals(2, order.seats);
        assertEquals("李四", order.passengerName);
        // The one-seat price starts with the integer half of the two-seat realPay. For example, a
        // realPay of 60.0 gives "30", so the one-seat text must begin with "30".
        assertTrue(oneSeat.startsWith(String.valueOf((int) (order.realPay / 2))));
    }

    /** Booking asks for sign-in first. */
    @Test
    public void bookingAsksForSignInFirst() throws Exception {
        BaseMainActivity main = intercityTab();
        // Removing the phone after the tab has loaded signs the user out, so confirming starts
        // Login3Activity instead of the booking screen.
        App.getEditor().remove("phone").commit();
        main.findViewById(R.id.ensure).performClick();
        assertEquals(Login3Activity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The 寄货 tab's type is a hidden literal (blank): the server knows no such type. */
    @Test
    public void theParcelTabsTypeIsHidden() throws Exception {
        BaseMainActivity main = intercityTab();
        ((TabLayout) main.findViewById(R.id.tabs_type)).getTabAt(2).select();
        // The tab at index 2 was selected just above; the booking screen still opens, but the
        // server answers with the unknown-type toast.
        main.findViewById(R.id.ensure).performClick();
        started(ZhuanXianActivity.class);
        Harness.await(() -> "未知的专线类型".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Stored contacts are listed; picking one and confirming renames it, the phone book is one tap away. */
    @Test
    public void storedContactsArePickedAndRenamed() throws Exception {
        ContactBean stored = new ContactBean();
        stored.name = "王五";
        stored.phone = "13900000003";
        // The contact is saved before the screen opens, so the list starts with exactly this one
        // entry.
        stored.save();
        final ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        final RecyclerView list = contacts.findViewById(R.id.rv_contact);
        Harness.await(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list by hand gives it a size, without which the first row's
        // view holder would not exist.
        list.measure(0, 0);
        list.layout(0, 0, 100, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("13900000003", text(contacts, R.id.tv_phone_address_et));
        ((EditText) contacts.findViewById(R.id.tv_name_address_et)).setText("王小五");
        contacts.findViewById(R.id.navibar_right_image).performClick();
        // Confirming a picked contact updates that entry in place: the count stays at one and only
        // the name changes.
        assertEquals(1, ContactBean.findAllContacts().size());
        assertEquals("王小五", ContactBean.findAllContacts().get(0).name);

        ShadowLooper.idleMainLooper();
        contacts.findViewById(R.id.to_address_contacts).performClick();
        // The phone-book button starts an ACTION_PICK intent for a result instead of editing the
        // stored list.
        assertEquals(Intent.ACTION_PICK, Shadows.shadowOf(contacts).getNextStartedActivityForResult().intent.getAction());
    }
}
