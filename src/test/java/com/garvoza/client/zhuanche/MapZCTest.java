/*
 * Drives the private-car map tab inside BaseMainActivity under Robolectric and checks both what
 * the screen shows and what the RideServer store holds afterwards (orders, balances). setUp starts
 * the server through ZC.start with company id 0, places the device at 39.9055, 116.3976, builds
 * the main activity and waits for the pickup name. The helpers act out the place and contact
 * screens by pausing the main activity, feeding a result back to the intent it started, and
 * resuming it. The tab then reacts as it would on a device, and the tests read orders back from
 * server.store.
 */
package com.garvoza.client.zhuanche;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.activity.UsualSiteActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.zhuanche.activity.ContactsActivity;
import com.garvoza.client.zhuanche.fragment.MapZC;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.RideServer;
import server.ZhuancheRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapZCTest {

    /**
     * A new server is started for each test and stopped after it; tests read its store directly to
     * see what the app sent.
     */
    private RideServer server;
    /**
     * Reassigned when booksAheadAndPaysFromTheBalance rebuilds the screen after signing in, so
     * text(), click() and answer() act on whichever instance is current.
     */
    private BaseMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ZC.start(0);
        // The position is set before the activity is built, so the map's first site is this point;
        // the await below relies on the tab turning it into 天安门广场.
        Harness.locateAt(39.9055, 116.3976);
        main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // Every test begins only after the pickup field shows the located place's name.
        Harness.await(() -> "天安门广场".equals(text(R.id.tv_out_set_place)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        // String.valueOf turns a null text into the string "null" instead of throwing, so awaits
        // comparing text keep polling rather than failing.
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }

    /** Taps a view of the tab once ButterKnife takes clicks again. */
    private void click(int id) {
        // Idling runs the tasks already queued on the main thread first; without it a tap that
        // quickly follows an earlier one can be dropped.
        ShadowLooper.idleMainLooper();
        main.findViewById(id).performClick();
    }

    private MapZC map() {
        // Looked up by a tag equal to MapZC's class name; used to read the map fragment's own
        // views after another top tab is selected.
        return (MapZC) main.getSupportFragmentManager().findFragmentByTag(MapZC.class.getName());
    }

    /** Picks the destination as ChoiceSiteActivity answers; the confirmation shows its price. */
    private void chooseEnd(String name, double lat, double lng) throws Exception {
        click(R.id.to_end);
        answer(ChoiceSiteActivity.class, name, lat, lng);
        // The price field being shown marks that the estimate for the new destination has arrived.
        Harness.await(() -> main.findViewById(R.id.total_money).isShown());
    }

    /** The place screen the tab opened answers with the site, before the main screen resumes. */
    private void answer(Class<?> screen, String name, double lat, double lng) {
        // Pausing first matches Android's order: the caller is paused while the picked screen is
        // up, then gets onActivityResult before onResume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Intent request = Shadows.shadowOf(main).getNextStartedActivity();
        // Fails fast if the tab opened a different screen than the caller expected.
        assertEquals(screen.getName(), request.getComponent().getClassName());
        Site site = new Site();
        site.name = name;
        site.latitude = lat;
        site.longitude = lng;
        // receiveResult uses the request intent to recover the request code the tab launched with,
        // so the tab's result handler sees its own code and reads the Site under this extra key.
        Shadows.shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("this is site flag", site));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Runs what the result and resume posted, so callers can read the fields right away.
        ShadowLooper.idleMainLooper();
    }

    private ZhuancheRoutes.ZCOrder lastOrder() {
        // Orders are added at the end of the list, so the last one is the newest; on an empty
        // store the index is -1, so callers wait for an order first.
        return (ZhuancheRoutes.ZCOrder) server.store.orders.get(server.store.orders.size() - 1);
    }

    /** The tab follows the map's pickup site, shows drivers and the promotion, prices the car types and places the order. */
    @Test
    public void hailsACarNow() throws Exception {
        // Both the driver count and a dialog must be present; the dialog's title then marks it as
        // the promotion.
        Harness.await(() -> "附近有2位司机".equals(text(R.id.info_number)) && ShadowDialog.getLatestDialog() != null);
        assertEquals("专车新客立减", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());

        // The start picked (priced at 0 km) and then the destination, while the start's prices
        // wait unseen on the main thread: the estimates overlap.
        click(R.id.to_start);
        answer(ChoiceSiteActivity.class, "天安门广场", 39.9055, 116.3976);
        // Waits, without running anything, until the main looper has a task queued, that is until
        // the start's 0 km estimate has come back; the extra 300 ms lets that reply finish
        // arriving.
        while (Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(5);
        }
        Thread.sleep(300);
        // performClick directly instead of click(), so the start's queued estimate stays unrun and
        // overlaps the destination's estimate.
        main.findViewById(R.id.to_end).performClick();
        answer(ChoiceSiteActivity.class, "国贸商城", 39.9087, 116.4605);
        Harness.await(() -> main.findViewById(R.id.total_money).isShown());
        // 5.38 km, 11 minutes at 30 km/h: 10 + 5.38 * 2.5 + 11 * 0.5 = 28.95, less the 10 元 coupon.
        assertEquals("18.95", text(R.id.total_money));
        assertEquals("舒适型", text(R.id.car_type));
        assertTrue(text(R.id.coupon_txt).contains("10.00"));

        click(R.id.order_ensure);
        Harness.await(() -> server.store.orders.size() == 1);
        ZhuancheRoutes.ZCOrder order = lastOrder();
        assertEquals("天安门广场", order.startAddress);
        assertEquals("国贸商城", order.endAddress);
        assertEquals(ZC.PHONE, order.passenger);
        assertEquals(5.38, order.mileage, 0.001);
        // The coupon shown on the confirmation is sent with the order.
        assertEquals(1, order.couponId);
        // 0 for a ride now; the booking in booksAheadAndPaysFromTheBalance expects 1.
        assertEquals(0, order.bookStatus);
        // startedClass consumes one recorded intent per poll, so launches made before
        // OrderActivity are passed over while waiting.
        Harness.await(() -> OrderActivity.class.getName().equals(startedClass()));
    }

    /** Saved places from the frequent addresses give the start (the map moves there) and the destination. */
    @Test
    public void takesFrequentAddresses() throws Exception {
        click(R.id.rl_collect_out_set_place);
        answer(UsualSiteActivity.class, "国贸商城", 39.9087, 116.4605);
        assertEquals("国贸商城", text(R.id.tv_out_set_place));
        // The map moves after the answer, so the test waits for the presenter's current site;
        // 0.001 degrees allows for rounding.
        Harness.await(() -> Math.abs(main.getMapPresenter().getCurrentSite().latitude - 39.9087) < 0.001);
        click(R.id.rl_collect_to_place);
        answer(UsualSiteActivity.class, "北京南站", 39.8652, 116.3786);
        assertEquals("北京南站", text(R.id.tv_to_place));
    }

    /**
     * Starting signed out: after signing in, the confirmation stays shown with each car
     * type's price; a booking must be 10 minutes after the server's time and is paid ahead, here
     * from the balance; Back returns to the address choice.
     */
    @Test
    public void booksAheadAndPaysFromTheBalance() throws Exception {
        // A balance of 100 so the 18.95 prepayment leaves 81.05, checked below.
        server.store.balances.put(ZC.PHONE, 100.0);
        // Without the stored phone the member is signed out, and a fresh activity is built so it
        // starts that way.
        App.getEditor().remove("phone").commit();
        main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // While signed out, an address tap leads to the login screen instead of the place picker.
        click(R.id.rl_collect_to_place);
        Login3Activity login = (Login3Activity) Harness.next(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText(ZC.PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // The login screen finishes, and the main screen it starts becomes the new main.
        Harness.await(login::isFinishing);
        main = (BaseMainActivity) Harness.next(login);
        Harness.await(() -> "天安门广场".equals(text(R.id.tv_out_set_place)));

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Today at hour index 1, which is 0点, is earlier than the server's time, so the first
        // order attempt is refused with the 10-minute toast.
        pickTime(0, 1);
        chooseEnd("国贸商城", 39.9087, 116.4605);
        assertEquals("18.95", text(R.id.total_money));
        assertTrue(text(R.id.coupon_txt).contains("10.00"));
        ViewPager cars = main.findViewById(R.id.vpCar);
        // Page 1 of the car pager is the 商务型 type, which has no coupon.
        cars.setCurrentItem(1);
        // 15 + 5.38 * 3.5 + 11 * 0.6, no coupon.
        assertEquals("商务型 40.43", text(R.id.car_type) + " " + text(R.id.total_money));
        // Back to the first car type, so the booking is priced at 18.95, the amount prepaid below.
        cars.setCurrentItem(0);
        click(R.id.order_ensure);
        Harness.await(() -> "预约时间需在当前时间10分钟之后".equals(ShadowToast.getTextOfLatestToast()));
        // The refused booking leaves no order on the server.
        assertTrue(server.store.orders.isEmpty());

        // pickTime clicks rl_time only for day 0, so here the dialog is opened from the
        // confirmation's time field.
        click(R.id.order_time);
        // Tomorrow at hour index 10, which is 9点, passes the 10-minute rule.
        pickTime(1, 10);
        click(R.id.order_ensure);
        Harness.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.balance_pay) != null);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.balance_pay)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_now).performClick();
        Harness.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, lastOrder().bookStatus);
        assertEquals(18.95, lastOrder().prepaid, 0.001);
        // 100 - 18.95 = 81.05.
        assertEquals(81.05, server.store.balances.get(ZC.PHONE), 0.001);
        assertEquals(OrderActivity.class.getName(), startedClass());
        // Back on the confirmation returns to the address choice and keeps the activity alive.
        main.onBackPressed();
        assertTrue(main.findViewById(R.id.choose_address_ly).isShown() && !main.findViewById(R.id.order_ensure_ly).isShown());
        assertFalse(main.isFinishing());

        // On another tab, Back is the main screen's own: the private car keeps its confirmation.
        chooseEnd("国贸商城", 39.9087, 116.4605);
        ((TabLayout) main.findViewById(com.garvoza.client.base.R.id.top_tab)).getTabAt(1).select();
        // Lets the top-tab switch take effect before Back is pressed.
        ShadowLooper.idleMainLooper();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The map fragment's confirmation layout stays VISIBLE even though Back finished the main
        // screen.
        assertEquals(android.view.View.VISIBLE, map().getView().findViewById(R.id.order_ensure_ly).getVisibility());
    }

    /** Picks day (0 today, 1 tomorrow) and hour (1 is 0点) in the time dialog the tab opened. */
    private void pickTime(int day, int hour) {
        // For today the dialog is opened from the tab's time row; for other days the caller has
        // already opened it.
        if (day == 0) {
            click(R.id.rl_time);
        }
        // The latest dialog is taken to be the time picker.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.dtd_day)).setValue(day);
        ((NumberPicker) dialog.findViewById(R.id.dtd_hour)).setValue(hour);
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The airport tab picks up at the airport found; the station tab, chosen from the tab list, at the station, at its own fare. */
    @Test
    public void picksUpAtTheAirportOrTheStation() throws Exception {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab index 2 makes the pickup the airport found near the device's location.
        Harness.await(() -> "北京首都国际机场".equals(text(R.id.tv_out_set_place)));

        click(R.id.rl_more);
        // Further tabs are offered as a list dialog; position 4 is checked to be 接站 before it is
        // tapped.
        ListView tabs = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("接站", tabs.getItemAtPosition(4));
        Shadows.shadowOf(tabs).performItemClick(4);
        Harness.await(() -> "北京站".equals(text(R.id.tv_out_set_place)));
        ((EditText) main.findViewById(R.id.et_no)).setText("G1");
        chooseEnd("天安门广场", 39.9055, 116.3976);
        click(R.id.order_ensure);
        Harness.await(() -> server.store.orders.size() == 1);
        assertEquals("北京站", lastOrder().startAddress);
        assertEquals("G1", lastOrder().flightNo);
        // The station tab sends its own price id, 14, where orders made by ZC.order carry 11.
        assertEquals(14, lastOrder().priceId);
    }

    /** The passenger comes from a new or a saved contact (t_contacts), or the phone's contacts. */
    @Test
    public void choosesThePassenger() throws Exception {
        click(R.id.change_passenger);
        Intent request = Shadows.shadowOf(main).getNextStartedActivity();
        // Built from the intent the tab started, so its result can be fed back to that request.
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, request).setup().get();
        ((EditText) contacts.findViewById(R.id.edit_name)).setText("李四");
        ((EditText) contacts.findViewById(R.id.edit_phone)).setText("13900000000");
        contacts.findViewById(R.id.toolbar_tv_right).performClick();
        assertTrue(contacts.isFinishing());
        // Saving the new contact finishes the screen; its result intent sets the passenger as
        // name(phone).
        Shadows.shadowOf(main).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(contacts).getResultIntent());
        assertEquals("李四(13900000000)", text(R.id.change_passenger));

        final ContactsActivity again = Robolectric.buildActivity(ContactsActivity.class, request).setup().get();
        final RecyclerView list = again.findViewById(R.id.rv_contacts);
        // A second contacts screen loads the saved contact from the server.
        Harness.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // RecyclerView has no child views until measured and laid out, so it is sized to 480x800
        // before the first row is tapped.
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        assertEquals("13900000000", Shadows.shadowOf(again).getResultIntent().getStringExtra("contacts_phone"));

        // A third screen's phone-contacts link starts an ACTION_PICK intent.
        Robolectric.buildActivity(ContactsActivity.class, request).setup().get().findViewById(R.id.tv_contacts).performClick();
        assertEquals(Intent.ACTION_PICK, startedIntent().getAction());
    }

    /** The police call asks for the phone permission first, then calls 110. */
    @Test
    public void callsThePolice() {
        IntentFilter calls = new IntentFilter(Intent.ACTION_CALL);
        calls.addDataScheme("tel");
        calls.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName phone = new ComponentName("phone", "Call");
        // Registers an activity for tel: ACTION_CALL, so the tab's call intent resolves to
        // something in Robolectric's package manager.
        Shadows.shadowOf(main.getPackageManager()).addActivityIfNotPresent(phone);
        Shadows.shadowOf(main.getPackageManager()).addIntentFilterForActivity(phone, calls);
        click(R.id.call_the_police_ly);
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted and the result delivered by hand, as the system dialog would.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:110", startedIntent().getDataString());
    }

    /** The activity the app started last. */
    private static Intent startedIntent() {
        // Reads the application's record, so launches from any screen show up; each call consumes
        // one recorded intent.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String startedClass() {
        Intent intent = startedIntent();
        // null when nothing was started, which lets Harness.await keep polling.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
