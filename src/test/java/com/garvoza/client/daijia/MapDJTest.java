/*
 * Exercises the 代驾 tab of the main screen against a local ride server, with permissions granted
 * and the device placed at a fixed location. open selects the tab, finds the MapDJ fragment by its
 * class name and waits for the first price. Screens the tab starts for a result never run; answer
 * takes each started intent and feeds a chosen result straight back, so sites, contacts and
 * coupons arrive as those screens would send them. The tests cover pricing and nearby drivers,
 * saved addresses, coupons, booking for another person at a chosen time, and the unpaid-trip and
 * promotion dialogs. They also cover the sign-in, past-time and blacklist checks that run before
 * an order is sent.
 */
package com.garvoza.client.daijia;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.activity.UsualSiteActivity;
import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.event.MainTabEvent;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.view.DateTimeDialog;
import com.garvoza.client.daijia.activity.ContactsActivity;
import com.garvoza.client.daijia.fragment.MapDJ;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.DateUtils;

import org.greenrobot.eventbus.EventBus;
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

import java.util.ArrayList;
import java.util.Arrays;

import server.DaijiaRoutes;
import server.RideServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MapDJTest {

    private static final String PHONE = "13800000001";
    private RideServer server;
    private BaseMainActivity main;
    private MapDJ dj;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.grantPermissions();
        // Places the device at this point, whose located name is later expected to read 天安门广场.
        Harness.locateAt(39.9087, 116.3975);
        server.store.addMember(PHONE, "张三", 0);
        // Signed in as PHONE; one test removes this phone to check the sign-in step.
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the main screen on its 代驾 tab and waits for the located pickup's price. */
    private void open() throws Exception {
        main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(com.garvoza.client.base.R.id.top_tab)).getTabAt(1).select();
        // Runs the tab switch so the MapDJ fragment is added before it is looked up.
        ShadowLooper.idleMainLooper();
        // The fragment is tagged with its class name.
        dj = (MapDJ) main.getSupportFragmentManager().findFragmentByTag(MapDJ.class.getName());
        // A non-empty estimate means the pickup has been located and priced.
        Harness.await(() -> text(R.id.dj_tv_estimate).length() > 0);
    }

    private View view(int id) {
        return dj.getView().findViewById(id);
    }

    /** Clicks, then lets the click's debounce end. */
    private void click(int id) {
        view(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return String.valueOf(((TextView) view(id)).getText());
    }

    /** Answers the screen the tab started for a result, as that screen does; gives its intent. */
    private Intent answer(Intent data) {
        // Takes the intent the tab started and delivers RESULT_OK with data to the main screen,
        // standing in for the started screen's reply.
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        Shadows.shadowOf(main).receiveResult(started, Activity.RESULT_OK, data);
        return started;
    }

    /**
     * Builds a result intent carrying a Site under the key that the site screens use.
     */
    private static Intent site(String name, double lat, double lng) {
        Site site = new Site();
        site.name = name;
        site.latitude = lat;
        site.longitude = lng;
        return new Intent().putExtra("this is site flag", site);
    }

    /**
     * Finds a showing dialog whose message contains the text or whose title equals it, and returns
     * null if there is none, so await can poll it.
     */
    private static AlertDialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            TextView title = d.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            // && binds tighter than ||, so each side null-checks its own view before reading it.
            if (d.isShowing() && (message != null && message.getText().toString().contains(text)
                    || title != null && text.contentEquals(title.getText()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** The pickup is priced alone, then with the picked destination; drivers near it are counted. */
    @Test
    public void pricesThePickupThenTheTripAndCountsNearbyDrivers() throws Exception {
        // One driver sits about 0.01 degrees from the located point and the other is far away, so
        // only the first counts as nearby.
        DaijiaRoutes.addDriver("李师傅", "13900000001", 39.91, 116.40);
        DaijiaRoutes.addDriver("王师傅", "13900000002", 31.23, 121.47);
        open();
        // The pickup alone is priced at 20.00.
        assertEquals("20.00", text(R.id.dj_tv_estimate));
        final TextView drivers = main.findViewById(com.garvoza.client.base.R.id.info_number);
        Harness.await(() -> "附近有1位司机".contentEquals(drivers.getText()));

        click(R.id.dj_choice_end);
        // The end button starts ChoiceSiteActivity, and the answered site becomes the destination.
        assertEquals(ChoiceSiteActivity.class.getName(), answer(site("中关村广场", 39.9834, 116.3162)).getComponent().getClassName());
        Site start = main.getMapPresenter().getCurrentSite();
        // Expected price: the server's budget from the current site to the destination, formatted
        // to two decimals as the screen shows it.
        final String price = DateUtils.format((double) DaijiaRoutes.budget(start.latitude, start.longitude, 39.9834, 116.3162).get("money"), "0.00");
        Harness.await(() -> price.equals(text(R.id.dj_tv_estimate)));
        assertEquals("中关村广场", text(R.id.tv_end));
        assertEquals(View.VISIBLE, view(R.id.price_state).getVisibility());

        // The detail link opens the fee screen, whose total must match the estimate.
        click(R.id.tv_to_detail);
        Activity fees = Harness.next(main);
        assertEquals(price, ((TextView) fees.findViewById(com.garvoza.client.base.R.id.tv_total)).getText().toString());

        // The order list's back arrow clears the destination and its price: no order goes out
        // until a new destination is priced and shown.
        MainTabEvent reset = new MainTabEvent();
        reset.setValue(true);
        EventBus.getDefault().post(reset);
        assertEquals("", text(R.id.tv_end));
        click(R.id.hy_order_btn);
        // Ordering without a price is refused with a toast, and nothing reaches the server store.
        assertEquals("暂未获取到价格，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.orders.size());
        click(R.id.dj_choice_end);
        answer(site("国贸商城", 39.9087, 116.4605));
        // The new destination gets a price different from the first, and the price row shows
        // again.
        Harness.await(() -> view(R.id.rl_money_coupon).isShown() && !price.equals(text(R.id.dj_tv_estimate)));
    }

    /** Each saved-address button sets its own end; locating again brings the pickup back. */
    @Test
    public void savedAddressesSetTheirOwnEndAndLocatingAgainReturns() throws Exception {
        open();
        // The end-side saved-address button starts UsualSiteActivity, and its answer sets the end.
        click(R.id.ll_end_collect);
        assertEquals(UsualSiteActivity.class.getName(), answer(site("国贸商城", 39.9087, 116.4605)).getComponent().getClassName());
        assertEquals("国贸商城", text(R.id.tv_end));

        click(R.id.ll_start_collect);
        answer(site("中关村广场", 39.9834, 116.3162));
        // The pickup updates after the answer while the end keeps 国贸商城.
        Harness.await(() -> "中关村广场".equals(text(R.id.tv_start)));
        assertEquals("国贸商城", text(R.id.tv_end));

        // Locating again restores the located point's name as the pickup.
        click(R.id.iv_call);
        Harness.await(() -> "天安门广场".equals(text(R.id.tv_start)));
    }

    /** The member's first coupon lowers the price; another one picked from the list replaces it. */
    @Test
    public void aPickedCouponLowersThePrice() throws Exception {
        // Two coupons for PHONE: type 0 with discount 8 and type 1 with money 5. The first one
        // applies on opening, so 20.00 at 8折 becomes 16.00.
        DaijiaRoutes.coupons.put(PHONE, new ArrayList<>(Arrays.asList(coupon(1, 0, 8, 0), coupon(2, 1, 0, 5))));
        open();
        Harness.await(() -> "16.00".equals(text(R.id.dj_tv_estimate)));
        assertEquals("8.0折", text(R.id.tv_coupon));

        click(R.id.tv_coupon);
        // The coupon list is started with the current index 0; answering with index 1 switches to
        // the 5-yuan coupon, so 20.00 minus 5 gives 15.00.
        Intent list = answer(new Intent().putExtra("coupon_index", 1));
        assertEquals(ValidCouponActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("coupon_index", -1));
        assertEquals("15.00", text(R.id.dj_tv_estimate));
        assertEquals("减5.00元", text(R.id.tv_coupon));
    }

    private static DaijiaRoutes.Coupon coupon(long id, int type, double discount, double money) {
        DaijiaRoutes.Coupon coupon = new DaijiaRoutes.Coupon();
        coupon.couponId = id;
        coupon.couponType = type;
        coupon.couponDiscount = discount;
        coupon.couponMoney = money;
        return coupon;
    }

    /** Booking for someone else at a picked time sends the contact's phone and opens the orders. */
    @Test
    public void booksForSomeoneElseAtAPickedTime() throws Exception {
        open();
        ((RadioButton) view(R.id.to_others)).setChecked(true);
        assertEquals(View.VISIBLE, view(R.id.ed_phone).getVisibility());
        click(R.id.hy_order_btn);
        assertEquals("请选择乘车人电话", ShadowToast.getTextOfLatestToast());

        click(R.id.et_phone);
        // The phone field starts ContactsActivity, and the answered name and phone show as
        // name(phone).
        Intent contacts = answer(new Intent().putExtra("contacts_name", "李四").putExtra("contacts_phone", "13700000000"));
        assertEquals(ContactsActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("李四(13700000000)", text(R.id.et_phone));

        click(R.id.ordertime_choice);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(com.garvoza.client.base.R.id.dtd_day)).setValue(1);
        ((NumberPicker) picker.findViewById(com.garvoza.client.base.R.id.dtd_hour)).setValue(9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("明天8点00分", text(R.id.ordertime_show));

        click(R.id.hy_order_btn);
        // The order goes out asynchronously, so this waits until the orders screen has been
        // started.
        Harness.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent orders = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("service_daijia", orders.getStringExtra("this_is_service_flag"));
        // The server stored the trip with the contact's phone, bookStatus 1, the picked time and
        // the 20 budget.
        DaijiaRoutes.Trip trip = (DaijiaRoutes.Trip) server.store.orders.get(0);
        assertEquals("13700000000", trip.passengerPhone);
        assertEquals(1, trip.bookStatus);
        // serverTime must equal toMillis for the same labels, which means tomorrow at 8:00.
        assertEquals(DateTimeDialog.toMillis("明天", "8点", "00分"), trip.serverTime);
        assertEquals(20, trip.budgetPay, 0);
    }

    /** An unpaid trip is warned of, and the warning opens the orders; a promotion pops up. */
    @Test
    public void warnsOfAnUnpaidTripAndShowsPromotions() throws Exception {
        DaijiaRoutes.Promo promo = new DaijiaRoutes.Promo();
        promo.id = 1;
        promo.title = "代驾八折";
        DaijiaRoutes.promos.add(promo);
        // A finished trip left unpaid, together with one promotion, makes two dialogs appear on
        // opening.
        DaijiaRoutes.finish(server, DaijiaRoutes.addTrip(server.store, "daijia", PHONE));
        open();
        // The two dialogs may show in either order, so both are searched for among all shown
        // dialogs.
        Harness.await(() -> dialogWith("代驾八折") != null && dialogWith("未支付") != null);

        // The unpaid warning's positive button opens the orders screen.
        dialogWith("未支付").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(OrderActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Booking asks for sign-in first; it is refused for a time already past and to a blacklisted member. */
    @Test
    public void bookingNeedsSignInAndIsRefusedForAPastTimeOrTheBlacklisted() throws Exception {
        // With no stored phone, ordering opens the sign-in screen instead.
        App.getEditor().remove("phone").commit();
        open();
        click(R.id.hy_order_btn);
        assertEquals(Login3Activity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).commit();
        click(R.id.ordertime_choice);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(com.garvoza.client.base.R.id.dtd_hour)).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        click(R.id.hy_order_btn);
        assertEquals("出发时间已过，请重新选择", ShadowToast.getTextOfLatestToast());

        // Blacklists the member in the server store; reopening lets the app record the
        // memberInBlackList preference before ordering.
        server.store.members.get(PHONE).inBlackList = true;
        open();
        Harness.await(() -> App.getPreferences().getBoolean("memberInBlackList", false));
        click(R.id.hy_order_btn);
        assertEquals("您已被列入黑名单，无法下单", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server store.
        assertEquals(0, server.store.orders.size());
    }
}
