package com.garvoza.client.base;

import android.view.View;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MultiStateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseMainActivityTest {

    private static final String PHONE = "13800000001";
    private RideServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.grantPermissions();
        Harness.locateAt(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void signIn(long companyId) {
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).putLong("memberCompanyId", companyId).commit();
    }

    private static String text(BaseMainActivity main, int id) {
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }

    /** J5–J7: the main screen locates the device and makes the map centre the pickup site. */
    @Test
    public void locatesAndTakesTheMapCentreAsThePickupSite() throws Exception {
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        final MapPresenter presenter = main.getMapPresenter();
        Harness.await(() -> presenter.getCurrentSite().name != null);
        Site site = presenter.getCurrentSite();
        assertEquals(39.9087, site.latitude, 0.001);
        assertTrue(site.address.contains("北京"));
        assertEquals(10001, ((MultiStateView) main.findViewById(R.id.driver_info)).getStatus());

        // Locate me again after the map was moved elsewhere.
        presenter.moveTo(31.2304, 121.4737);
        Harness.await(() -> presenter.getCurrentSite().latitude < 32);
        main.findViewById(R.id.location_ly).performClick();
        Harness.await(() -> presenter.getCurrentSite().latitude > 39 && presenter.getCurrentSite().name != null);
    }

    /** A centre far from any known place leaves no pickup site and shows the error state. */
    @Test
    public void aCentreWithNoPlaceShowsTheErrorState() throws Exception {
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        final MapPresenter presenter = main.getMapPresenter();
        Harness.await(() -> presenter.getCurrentSite().name != null);
        presenter.moveTo(10, 10);
        Harness.await(() -> presenter.getCurrentSite().latitude == 0);
        assertNull(presenter.getCurrentSite().name);
    }

    /** J8: the signed-in member's profile is shown and kept; other companies' members are not. */
    @Test
    public void showsTheMembersProfile() throws Exception {
        server.store.addMember(PHONE, "张三", 7);
        signIn(7);
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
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
        server.store.addMember(PHONE, "张三", 8);
        signIn(7);
        App.getEditor().putString("member_key", "{\"name\":\"旧\"}").commit();
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        Harness.await(() -> !main.isFinishing() && server.store.members.get(PHONE) != null);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("", text(main, R.id.personal_name));

        server.store.members.clear();
        final BaseMainActivity none = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("", text(none, R.id.personal_name));
    }

    /** J9: the device's push client id is bound to the member, retrying every 20 s until it can be. */
    @Test
    public void bindsPushToTheMemberWithRetries() throws Exception {
        server.store.addMember(PHONE, "张三", 7);
        signIn(7);
        App.getEditor().remove("clientid").commit();
        Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        assertFalse(server.store.pushClients.containsKey(PHONE));

        App.getEditor().putString("clientid", "cid-42").commit();
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
        Harness.await(() -> !App.getPreferences().contains("clientid"));
        assertEquals("cid-42", server.store.pushClients.get(PHONE));
    }
}
