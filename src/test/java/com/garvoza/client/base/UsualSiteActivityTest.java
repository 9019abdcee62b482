/*
 * Drives the saved-addresses screen under Robolectric against a local ride server started for each
 * test. setUp registers a member and commits that member's encrypted phone and a city to app
 * preferences, so the screen loads this member's addresses from the server's store. The tests add
 * an address through the keyword search screen, then list, swipe-delete and pick seeded addresses,
 * and finally check the screen after the server has been stopped. open must run before status is
 * called or rv is read, because both depend on the controller that open sets.
 */
package com.garvoza.client.base;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.AddAddressActivity;
import com.garvoza.client.base.activity.UsualSiteActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MultiStateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.RideServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsualSiteActivityTest {

    /**
     * Phone of the test member; the same value keys server.store.addresses and goes encrypted into
     * preferences.
     */
    private static final String PHONE = "13800000001";
    private RideServer server;
    private ActivityController<UsualSiteActivity> controller;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        // Registers the member before any screen opens, so server calls made for PHONE can find
        // it.
        server.store.addMember(PHONE, "张三", 7);
        // commit writes synchronously, so the phone and city are already in preferences when open
        // builds the activity.
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).putString("city", "上海市").commit();
    }

    @After
    public void tearDown() {
        // Runs after every test, including the one that has already stopped the server itself.
        server.stop();
    }

    private UsualSiteActivity open() {
        // setup runs create, start and resume, so the list load has begun when this returns;
        // controller and rv are kept for status and the assertions.
        controller = Robolectric.buildActivity(UsualSiteActivity.class).setup();
        rv = controller.get().findViewById(R.id.rv);
        return controller.get();
    }

    /**
     * Reads the MultiStateView status of the current controller's activity, so it is only valid
     * after open.
     */
    private int status() {
        return ((MultiStateView) controller.get().findViewById(R.id.state_view)).getStatus();
    }

    /**
     * Sends down, move and up to one row: x goes from 300 to 100 at y 10 over 60 ms, a 200-pixel
     * drag to the left, after which the caller expects the delete button to be visible.
     */
    private static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    /** An address found by keyword is kept for the member and shows in the list. */
    @Test
    public void addsAnAddressFoundByKeyword() throws Exception {
        UsualSiteActivity usual = open();
        // Waits until the status reads 10005 before the add button is used.
        Harness.await(() -> status() == 10005);
        usual.findViewById(R.id.add_address).performClick();
        // Harness.next gives the activity that the click started, here the address search screen.
        AddAddressActivity add = (AddAddressActivity) Harness.next(usual);
        ((EditText) add.findViewById(R.id.et_address)).setText("外滩");
        // Advances the main looper clock by 600 ms so that work posted with a delay after the text
        // change can run before the result list is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        final RecyclerView found = add.findViewById(R.id.rv);
        // The keyword must yield exactly one result before row 0 is picked.
        Harness.await(() -> found.getAdapter().getItemCount() == 1);
        ChoiceSiteActivityTest.row(found, 0).performClick();
        // Waits for the search screen to finish; the server store is read only after that.
        Harness.await(add::isFinishing);
        // The first address kept for PHONE carries the picked result's name and detail.
        Store.Address kept = server.store.addresses.get(PHONE).get(0);
        assertEquals("外滩", kept.address);
        assertEquals("上海市黄浦区中山东一路", kept.addressDetail);
        // Pausing and resuming is expected to reload the list, which must then hold the new
        // address with status 10001.
        controller.pause().resume();
        Harness.await(() -> status() == 10001 && rv.getAdapter().getItemCount() == 1);
    }

    /** The list shows the member's addresses; a swipe shows delete; a tap returns the address. */
    @Test
    public void listsDeletesAndPicks() throws Exception {
        // Seeds two addresses directly in the server store; kept is the same list the server
        // serves, so later size checks see deletions.
        List<Store.Address> kept = server.store.addresses.computeIfAbsent(PHONE, k -> new ArrayList<>());
        for (String name : new String[]{"外滩", "东方明珠"}) {
            Store.Address a = new Store.Address();
            // ids become 1 and 2, so the longitudes come out as 122.49 and 123.49.
            a.id = kept.size() + 1;
            a.address = name;
            a.latitude = 31.24;
            a.longitude = 121.49 + a.id;
            kept.add(a);
        }
        UsualSiteActivity usual = open();
        Harness.await(() -> rv.getAdapter().getItemCount() == 2);
        View first = ChoiceSiteActivityTest.row(rv, 0);
        View delete = first.findViewById(R.id.imv_delete);
        swipeLeft(first);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting removes the first address from the store list and the row from the adapter,
        // leaving only 东方明珠 with id 2.
        Harness.await(() -> kept.size() == 1 && rv.getAdapter().getItemCount() == 1);
        // The pick is made by clicking the row's item view rather than the row itself, which puts
        // the address into the result intent.
        ChoiceSiteActivityTest.row(rv, 0).findViewById(R.id.item).performClick();
        Site site = shadowOf(usual).getResultIntent().getParcelableExtra("this is site flag");
        assertEquals("东方明珠", site.name);
        // 123.49 is 121.49 plus id 2, which shows that the picked site is the second seeded
        // address.
        assertEquals(123.49, site.longitude, 1e-9);
    }

    /** A server failure shows the error state and its message. */
    @Test
    public void aServerFailureShowsTheErrorState() throws Exception {
        // Stopping the server before open makes the first load fail.
        server.stop();
        open();
        Harness.await(() -> status() == 10004);
        // A toast carrying the failure message was shown.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
