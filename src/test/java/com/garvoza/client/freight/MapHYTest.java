/*
 * Tests the freight tab of the main screen under Robolectric. Each test starts a RideServer,
 * grants permissions and fixes the device location. open then builds BaseMainActivity, selects the
 * freight service tab, and waits for the MapHY fragment, its three truck type tabs and the pickup
 * name. Tests add drivers, events or a sign-in on the server and check screen texts, dialogs and
 * started intents. The main field is set by open and used by each test afterward.
 */
package com.garvoza.client.freight;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.freight.activity.FreightActivity;
import com.garvoza.client.freight.activity.LinesActivity;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.fragment.MapHY;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.FreightRoutes;
import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's 货运 tab. */
@RunWith(RobolectricTestRunner.class)
public class MapHYTest {

    private RideServer server;
    private FreightRoutes hy;
    /**
     * Null until a test calls open.
     */
    private BaseMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        hy = FreightRoutes.of(server);
        Harness.grantPermissions();
        // The device is placed near the pickup site whose name open waits for.
        Harness.locateAt(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the main screen on the freight tab and waits for the types and the pickup site. */
    private MapHY open() throws Exception {
        main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        TabLayout services = main.findViewById(com.garvoza.client.base.R.id.top_tab);
        // Tab 2 of the top service tabs is the one MapHY is shown for.
        services.getTabAt(2).select();
        Harness.await(() -> main.getSupportFragmentManager().findFragmentByTag(MapHY.class.getName()) != null);
        // Both the three type tabs and the located pickup name must be present before any test
        // reads the screen.
        Harness.await(() -> ((TabLayout) Hy.find(main, R.id.tabs)).getTabCount() == 3
                && Hy.text(main, R.id.tv_out_set_place).equals("天安门广场"));
        return (MapHY) main.getSupportFragmentManager().findFragmentByTag(MapHY.class.getName());
    }

    /** The types, and the drivers of the chosen type near the pickup site. */
    @Test
    public void showsTypesAndTheirDriversNearby() throws Exception {
        // Three type 1 drivers, one of them far off at latitude 40.5, and one type 2 driver; only
        // the two nearby type 1 drivers count on the first tab.
        hy.addDriver("李师傅", 1, 39.91, 116.40);
        hy.addDriver("王师傅", 1, 39.92, 116.39);
        hy.addDriver("赵师傅", 2, 39.91, 116.40);
        hy.addDriver("远师傅", 1, 40.5, 116.40);
        Hy.signIn(server);
        open();
        assertEquals("小面包车", Hy.text(main, R.id.car_type));
        assertEquals("载重：0.8", Hy.text(main, R.id.tv_carrying_capacity));
        Harness.await(() -> Hy.text(main, R.id.info_number).equals("附近有2位司机"));

        ((TabLayout) Hy.find(main, R.id.tabs)).getTabAt(1).select();
        assertEquals("长*宽*高：2.7*1.4*1.3", Hy.text(main, R.id.tv_len_width_height));
        // After switching to the second type tab, only the one type 2 driver is counted.
        Harness.await(() -> Hy.text(main, R.id.info_number).equals("附近有1位司机"));
    }

    /** The service's promotion pops up once; locate me finds the device again. */
    @Test
    public void popsUpAPromotionAndLocatesAgain() throws Exception {
        // The event exists before the tab opens, so its message pops up as a dialog once the tab
        // loads.
        hy.addEvent("货运五折", "本周货运五折");
        open();
        Harness.await(() -> ShadowDialog.getLatestDialog() != null && "本周货运五折".equals(String.valueOf(
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));

        // Moving the map changes the current site, awaited by name; the location button then
        // returns it to the device's site.
        main.getMapPresenter().moveTo(39.9029, 116.4272);
        Harness.await(() -> main.getMapPresenter().getCurrentSite().name != null && main.getMapPresenter().getCurrentSite().name.equals("北京站"));
        Hy.click(main, R.id.imv_location);
        Harness.await(() -> "天安门广场".equals(main.getMapPresenter().getCurrentSite().name));
    }

    /** A time, then the destination opens the order form with them; lines open with the type. */
    @Test
    public void theDestinationOpensTheOrderForm() throws Exception {
        open();
        Hy.click(main, R.id.choose_end_address);
        Hy.pick(main, Hy.site("北京站", 39.9029, 116.4272));
        // Without a sign-in, picking a destination opens the login screen instead of the order
        // form.
        assertEquals(Login3Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Hy.signIn(server);
        Hy.click(main, R.id.rl_time);
        // The time dialog's day and hour pickers are set and confirmed, and the looper is run so
        // the chosen time is displayed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.dtd_day)).setValue(1);
        ((NumberPicker) dialog.findViewById(R.id.dtd_hour)).setValue(9);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("明天8点00分", Hy.text(main, R.id.time_tv));
        Hy.click(main, R.id.choose_end_address);
        Hy.pick(main, Hy.site("北京站", 39.9029, 116.4272));
        assertEquals("北京站", Hy.text(main, R.id.end_address));
        // After sign-in the destination opens the order form with the type, the pickup site and
        // the chosen hour as extras.
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(FreightActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("小面包车", ((FreightType) form.getParcelableExtra("hy_type")).typeName);
        assertEquals("天安门广场", ((Site) form.getParcelableExtra("start_site")).name);
        assertEquals("8点", form.getStringExtra("hourStr"));

        Hy.click(main, R.id.tv_normal_routes);
        Intent lines = shadowOf(main).getNextStartedActivity();
        assertEquals(LinesActivity.class.getName(), lines.getComponent().getClassName());
        // The lines screen receives the selected type, here the first tab's, id 1.
        assertEquals(1, ((FreightType) lines.getParcelableExtra("hy_type")).id);
    }
}
