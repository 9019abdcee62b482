/*
 * Exercises BaseMainActivity on Robolectric against a RideServer that setUp starts for each test
 * and tearDown stops, with permissions granted and a GPS fix at 39.9087, 116.3975. Tests arrange
 * data through server.store and the route helpers, sign a member in by writing preferences, then
 * build the activity. They drive it by clicks, map moves and pushes. Results are awaited with
 * Harness.await. Where a test checks that something does not appear, it sleeps and idles the main
 * looper once instead, since there is no condition to wait on.
 */
package com.garvoza.client.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.dorralix.o2o.client.Harness;
import com.dorralix.o2o.client.activity.IndexActivity;
import com.sun.net.httpserver.HttpServer;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.activity.PersonalCenterActivity;
import com.garvoza.client.base.activity.WebActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.EditTextWatcher;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanche.activity.CollectDriverActivity;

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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import server.DaijiaRoutes;
import server.FreightRoutes;
import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseMainActivityTest {

    /**
     * The member's phone is the key for server.store's members, push clients and favourites, and
     * the value signIn stores.
     */
    private static final String PHONE = "13800000001";
    private RideServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before any activity is built, so the screens' first requests reach
        // it.
        server = Harness.startServer();
        Harness.grantPermissions();
        // Later checks compare the site's latitude with this fix, and relocation returns to it.
        Harness.locateAt(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores the encrypted phone and the company id with commit, which writes synchronously, so
     * the activity built next already reads them.
     */
    private static void signIn(long companyId) {
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).putLong("memberCompanyId", companyId).commit();
    }

    private static String text(Activity main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /**
     * Throws ClassCastException when the id is not a TextView; a null text becomes "null" through
     * String.valueOf.
     */
    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The screen the app last started, created and shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next() throws Exception {
        // Consumes the application's next started intent, which must exist; setup takes the screen
        // through creation to resumed and visible.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static String dialogMessage() {
        // Reads the message view of whichever dialog was shown last.
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    /** The main screen locates the device and makes the map centre the pickup site. */
    @Test
    public void locatesAndTakesTheMapCentreAsThePickupSite() throws Exception {
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        final MapPresenter presenter = main.getMapPresenter();
        // The name is set only once the fix has been resolved to a place, so this wait covers both
        // locating and resolving.
        Harness.await(() -> presenter.getCurrentSite().name != null);
        Site site = presenter.getCurrentSite();
        assertEquals(39.9087, site.latitude, 0.001);
        assertTrue(site.address.contains("北京"));
        // Besides the site, the driver panel is expected in status 10001.
        assertEquals(10001, ((MultiStateView) main.findViewById(R.id.driver_info)).getStatus());

        // Locate me again after the map was moved elsewhere.
        presenter.moveTo(31.2304, 121.4737);
        Harness.await(() -> presenter.getCurrentSite().latitude < 32);
        main.findViewById(R.id.location_ly).performClick();
        // Both conditions are needed, so a recentred site whose name is not resolved yet does not
        // pass.
        Harness.await(() -> presenter.getCurrentSite().latitude > 39 && presenter.getCurrentSite().name != null);
    }

    /** The drivers label counts the shown tab's service, after switching tabs and after a new fix. */
    @Test
    public void theDriversLabelCountsTheShownTabsService() throws Exception {
        // Company 0 is used here and in signIn(0); the profile tests show that a mismatch hides
        // the member.
        server.store.addMember(PHONE, "张三", 0);
        signIn(0);
        // One 代驾 driver and three 货运 drivers of kind 1 sit next to the fix, giving the counts 1
        // and 3 below.
        DaijiaRoutes.addDriver("李师傅", "13900000001", 39.91, 116.40);
        FreightRoutes hy = FreightRoutes.of(server);
        for (int i = 1; i <= 3; i++) {
            hy.addDriver("货车" + i, 1, 39.91, 116.40);
        }
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.top_tab);
        final TextView label = main.findViewById(R.id.info_number);
        // 专车 (two private cars in the stand-in's Beijing), 代驾, 货运's 小面包车.
        final String[] counts = {"附近有2位司机", "附近有1位司机", "附近有3位司机"};
        // Tab 0 is visited again last to check that returning to a tab rewrites its own count.
        for (final int tab : new int[]{0, 1, 2, 0}) {
            tabs.getTabAt(tab).select();
            // tab is final for the lambda; contentEquals compares directly with the label's
            // CharSequence.
            Harness.await(() -> counts[tab].contentEquals(label.getText()));
        }

        // A new fix reaches every tab made so far; the hidden ones' answers leave the label.
        final List<String> written = new ArrayList<>();
        // Texts are recorded from here on, so the set below only holds what the new fix produced.
        label.addTextChangedListener(new EditTextWatcher(null) {
            @Override
            public void afterTextChanged(Editable s) {
                written.add(s.toString());
            }
        });
        Harness.locateAt(39.9055, 116.3976);
        main.findViewById(R.id.location_ly).performClick();
        // The wait ends when tab 0's count arrives. The half-second sleep and idle then let the
        // hidden tabs' answers land too. The set check fails if "附近有1位司机" or "附近有3位司机" was
        // written, while repeats of "附近有2位司机" collapse in the HashSet.
        Harness.await(() -> written.contains(counts[0]));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singleton(counts[0]), new HashSet<>(written));
    }

    /** A centre far from any known place leaves no pickup site and shows the error state. */
    @Test
    public void aCentreWithNoPlaceShowsTheErrorState() throws Exception {
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        final MapPresenter presenter = main.getMapPresenter();
        Harness.await(() -> presenter.getCurrentSite().name != null);
        // The point 10, 10 is far from every place the server knows, so the site reverts to
        // latitude 0 with no name.
        presenter.moveTo(10, 10);
        Harness.await(() -> presenter.getCurrentSite().latitude == 0);
        assertNull(presenter.getCurrentSite().name);
    }

    /** The signed-in member's profile is shown and kept; other companies' members are not. */
    @Test
    public void showsTheMembersProfile() throws Exception {
        // The member and the sign-in share company 7.
        server.store.addMember(PHONE, "张三", 7);
        signIn(7);
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // member_key appears once the profile has been fetched and kept in preferences.
        Harness.await(() -> App.getPreferences().contains("member_key"));
        assertEquals("张三", text(main, R.id.personal_name));
        assertEquals("普通会员", text(main, R.id.user_level));

        // A server error other than "no member" shows the kept copy.
        server.stop();
        final BaseMainActivity offline = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        Harness.await(() -> "张三".equals(text(offline, R.id.personal_name)));
    }

    @Test
    public void aMemberOfAnotherCompanyOrNoMemberIsNotShown() throws Exception {
        // The member is registered under company 8 while the sign-in says 7. member_key is preset
        // with a kept name to show that this copy is not used either.
        server.store.addMember(PHONE, "张三", 8);
        signIn(7);
        App.getEditor().putString("member_key", "{\"name\":\"旧\"}").commit();
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // The expected outcome is an absence, so after the screen is up the test sleeps 300 ms and
        // idles once before reading the name.
        Harness.await(() -> !main.isFinishing() && server.store.members.get(PHONE) != null);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("", text(main, R.id.personal_name));

        // Now the server has no member at all; the preset copy is still in preferences and still
        // must not show.
        server.store.members.clear();
        final BaseMainActivity none = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("", text(none, R.id.personal_name));
    }

    /** The device's push client id is bound to the member, retrying every 20 s until it can be. */
    @Test
    public void bindsPushToTheMemberWithRetries() throws Exception {
        server.store.addMember(PHONE, "张三", 7);
        signIn(7);
        // Without a client id there is nothing to bind, so the first attempt leaves the server's
        // push clients empty.
        App.getEditor().remove("clientid").commit();
        Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        assertFalse(server.store.pushClients.containsKey(PHONE));

        App.getEditor().putString("clientid", "cid-42").commit();
        // Advancing the looper clock by 20 s runs the retry posted after the failed attempt, which
        // now finds cid-42.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // The removal of clientid from preferences is taken as the sign that binding finished,
        // before the server side is checked.
        Harness.await(() -> !App.getPreferences().contains("clientid"));
        assertEquals("cid-42", server.store.pushClients.get(PHONE));
    }

    /** The avatar shows the photo; a pushed notice shows in the message line; a black-list push is kept. */
    @Test
    public void showsThePhotoAndPushedNotices() throws Exception {
        // The photo's web server.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 RGB PNG held in memory serves as the avatar.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which the photo URL reads back from getAddress.
        HttpServer photos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path returns the same PNG, so the file name in the URL does not matter.
        photos.createContext("/", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        photos.start();
        // addMember returns the stored member, whose photo field is pointed at this server.
        server.store.addMember(PHONE, "张三", 7).photo = "http://127.0.0.1:" + photos.getAddress().getPort() + "/head.png";
        signIn(7);
        // Creating IndexActivity produces a client id, which is registered for PHONE directly, as
        // Harness.bindPush does, so pushes reach this device.
        Robolectric.buildActivity(IndexActivity.class).create();
        server.store.pushClients.put(PHONE, App.getPreferences().getString("clientid", null));
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // A GlideDrawable on the avatar shows that Glide fetched and decoded the PNG.
        Harness.await(() -> ((ImageView) main.findViewById(R.id.user_head)).getDrawable() instanceof GlideDrawable);

        // pushNotice must return true before the message line is awaited.
        assertTrue(server.pushNotice(PHONE, "春节期间正常营业"));
        Harness.await(() -> "春节期间正常营业".equals(text(main, R.id.message)));
        // Tapping the message line opens a dialog holding the full notice.
        main.findViewById(R.id.message).performClick();
        assertEquals("春节期间正常营业", dialogMessage());

        // The black-list push is expected to set memberInBlackList in preferences.
        assertTrue(server.blackList(PHONE, true));
        Harness.await(() -> App.getPreferences().getBoolean("memberInBlackList", false));
        photos.stop(0);
    }

    /** The avatar opens the personal centre: the member, all services' orders 20 a page, the saved drivers. */
    @Test
    public void theAvatarOpensThePersonalCentre() throws Exception {
        server.store.addMember(PHONE, "张三", 7);
        signIn(7);
        // The 24 orders alternate by parity: even i gives daijia and odd i gives freight, 12 each.
        for (int i = 1; i <= 24; i++) {
            server.store.addOrder(i % 2 == 0 ? "daijia" : "freight", PHONE, "起点" + i, "终点" + i);
        }
        // The 专车 order is added last in status 5, which the list shows as 待评价, bringing the member
        // to 25 orders.
        server.store.addOrder("zhuanche", PHONE, "国贸", "西单").status = 5;
        // One saved driver, id 2, hence the single row awaited at the end.
        server.store.favouriteDrivers.put(PHONE, new ArrayList<>(Collections.singletonList(2L)));
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        Harness.await(() -> App.getPreferences().contains("member_key"));
        main.findViewById(R.id.user_head).performClick();
        PersonalCenterActivity centre = next();
        assertEquals("张三", text(centre, R.id.personal_name));
        assertEquals("普通会员", text(centre, R.id.user_level));
        assertEquals(PHONE, text(centre, R.id.phone));

        centre.findViewById(R.id.all_orders).performClick();
        // The orders screen is built from the intent the click started; the cast settles next()'s
        // generic type.
        final RecyclerView list = ((Activity) next()).findViewById(R.id.recyclerView);
        // The test waits for 21 rows, one more than a page of 20. Row 0 is the 专车 order added
        // last, and row 1 is 代驾, as order 24 is even, so the newest come first.
        Harness.await(() -> list.getAdapter().getItemCount() == 21);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("专车", text(first, R.id.order_type));
        assertEquals("待评价", text(first, R.id.order_status));
        assertEquals("代驾", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.order_type));
        // Scrolling to row 20 loads the next page; 25 rows then match all 25 orders.
        list.scrollToPosition(20);
        Harness.await(() -> list.getAdapter().getItemCount() == 25);

        centre.findViewById(R.id.collect_driver).performClick();
        final CollectDriverActivity saved = next();
        Harness.await(() -> ((RecyclerView) saved.findViewById(R.id.rv_collect)).getAdapter().getItemCount() == 1);
    }

    /** The event icon lists the services' promotions; one opens as its tab's pop-up, whose 查看详情 opens its page. */
    @Test
    public void theEventIconListsThePromotions() throws Exception {
        // The promotion is added to DaijiaRoutes.promos; the dialog lists it after the 专车
        // promotion the server already has.
        DaijiaRoutes.Promo promo = new DaijiaRoutes.Promo();
        promo.title = "代驾八折";
        promo.content = "本周代驾八折";
        promo.url = "http://127.0.0.1/promo";
        DaijiaRoutes.promos.add(promo);
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        main.findViewById(R.id.imv_event).performClick();
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView titles = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("专车新客立减", titles.getAdapter().getItem(0));
        assertEquals("代驾八折", titles.getAdapter().getItem(1));
        // Position 1 is 代驾八折, whose pop-up shows the promotion's content as its message.
        titles.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("本周代驾八折", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        WebActivity page = next();
        // The page receives the promotion's url under the extra key "this is web url".
        assertEquals("http://127.0.0.1/promo", page.getIntent().getStringExtra("this is web url"));
    }
}
