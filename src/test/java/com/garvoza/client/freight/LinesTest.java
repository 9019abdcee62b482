/*
 * Exercises frequent freight lines and order confirmation under Robolectric, with a RideServer
 * started per test and the user signed in. A line is built on AddLineActivity from stops entered
 * in FillMsgActivity and listed in LinesActivity. It then opens FreightActivity, fills that form
 * again from a picked line, and is deleted, after which the server's FreightRoutes lines are
 * checked. The second test builds a FreRequest by hand, passes it to the confirmation screen as
 * JSON and checks the order the server receives.
 */
package com.garvoza.client.freight;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.freight.activity.AddLineActivity;
import com.garvoza.client.freight.activity.FillMsgActivity;
import com.garvoza.client.freight.activity.FreightActivity;
import com.garvoza.client.freight.activity.FreightVerifyActivity;
import com.garvoza.client.freight.activity.LinesActivity;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.widget.MultiStateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import server.FreightRoutes;
import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Frequent lines, and the confirmation screen. */
@RunWith(RobolectricTestRunner.class)
public class LinesTest {

    private RideServer server;
    private FreightRoutes hy;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        hy = FreightRoutes.of(server);
        Hy.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each stop goes through the fill screen: a site is picked, a contact phone is typed and
     * confirmed, and Hy.back returns the fill screen's result to the add screen. That phone later
     * fills the order form.
     */
    private static void addPoint(AddLineActivity add, String name, double lat, double lng) {
        add.findViewById(R.id.tv_add).performClick();
        FillMsgActivity fill = Hy.next(add, FillMsgActivity.class);
        fill.findViewById(R.id.tv_place).performClick();
        Hy.pick(fill, Hy.site(name, lat, lng));
        ((EditText) fill.findViewById(R.id.et_phone)).setText("13911112222");
        fill.findViewById(R.id.btn_ensure).performClick();
        Hy.back(add, fill);
    }

    /**
     * Exactly one row is awaited, then tv_address is read through the activity, which finds the
     * first matching view, the first row's.
     */
    private static String firstLine(LinesActivity lines) throws Exception {
        final RecyclerView rv = lines.findViewById(R.id.rv_site);
        Harness.await(() -> rv.getAdapter().getItemCount() == 1);
        return Hy.text(lines, R.id.tv_address);
    }

    /** A line is saved, listed, used for a new order form and from one, and deleted. */
    @Test
    public void savesUsesAndDeletesALine() throws Exception {
        // Hy.type(1) gives the freight type passed in the hy_type extra.
        Intent intent = new Intent(App.getContext(), LinesActivity.class).putExtra("hy_type", Hy.type(1));
        ActivityController<LinesActivity> controller = Robolectric.buildActivity(LinesActivity.class, intent).setup();
        LinesActivity lines = controller.get();
        final MultiStateView state = lines.findViewById(R.id.multi_view);
        // 10005 is the list's state before any line exists, and again after the delete.
        Harness.await(() -> state.getStatus() == 10005);

        Hy.click(lines, R.id.fab_add_site);
        final AddLineActivity add = Hy.next(lines, AddLineActivity.class);
        addPoint(add, "天安门广场", 39.9055, 116.3976);
        addPoint(add, "北京站", 39.9029, 116.4272);
        add.findViewById(R.id.btn_save).performClick();
        Harness.await(add::isFinishing);
        // Cycling the controller from pause to resume brings the list back to the front, as
        // returning from the add screen would, so it lists the saved line.
        controller.pause().stop().restart().start().resume();
        // Each stop reads as name and city joined by a space, and the stops are joined by an arrow
        // in entry order.
        assertEquals("天安门广场 北京市 → 北京站 北京市", firstLine(lines));

        Hy.row((RecyclerView) lines.findViewById(R.id.rv_site), 0).performClick();
        // Tapping a line opens a new order form whose end is the line's last stop.
        final FreightActivity form = Hy.next(lines, FreightActivity.class);
        assertEquals("北京站 北京市", Hy.text(form, R.id.tv_end));
        // The estimate must match Hy.price for the line's first and last stops.
        Harness.await(() -> Hy.text(form, R.id.tv_estimate).equals(Hy.price(39.9055, 116.3976, 39.9029, 116.4272)));

        // From inside the form the lines screen opens for choosing, and Hy.back returns the chosen
        // line to the form.
        Hy.click(form, R.id.btn_line);
        LinesActivity pick = Hy.next(form, LinesActivity.class);
        firstLine(pick);
        Hy.row((RecyclerView) pick.findViewById(R.id.rv_site), 0).performClick();
        Hy.back(form, pick);
        // The start phone is the contact phone typed for the stops in addPoint.
        assertEquals("13911112222", Hy.text(form, R.id.start_phone));

        // Delete sits in each row. Afterwards the list is back in its empty state and the server
        // holds no lines.
        Hy.row((RecyclerView) pick.findViewById(R.id.rv_site), 0).findViewById(R.id.tv_delete).performClick();
        final MultiStateView pickState = pick.findViewById(R.id.multi_view);
        Harness.await(() -> pickState.getStatus() == 10005);
        assertTrue(hy.lines.isEmpty());
    }

    /** FreightVerifyActivity, opened with a quoted request, places it. */
    @Test
    public void theConfirmationScreenPlacesTheOrder() throws Exception {
        FreRequest request = new FreRequest();
        request.truckTypeId = 2;
        request.truckTypeName = "中面包车";
        request.ways = new ArrayList<>();
        for (double[] p : new double[][]{{39.9055, 116.3976}, {39.9029, 116.4272}}) {
            WayPoint point = new WayPoint();
            point.lat = p[0];
            point.lng = p[1];
            point.address = "北京";
            request.ways.add(point);
        }
        request.budget = new Budget();
        request.budget.money = 50;
        // A budget of 50 less a deduction of 10 gives the 40.0 shown, with the deduction in
        // brackets.
        request.deduction = 10;
        // The request reaches the screen as JSON in the freight_request extra, as GsonUtil writes
        // it.
        Intent intent = new Intent(App.getContext(), FreightVerifyActivity.class).putExtra("freight_request", GsonUtil.toJson(request));
        FreightVerifyActivity verify = Robolectric.buildActivity(FreightVerifyActivity.class, intent).setup().get();
        assertEquals("40.0元(减免10.0元)", Hy.text(verify, R.id.tv_yu_gu_money));
        assertEquals("车型：中面包车", Hy.text(verify, R.id.tv_ca_type));

        Hy.click(verify, R.id.btn_create_order);
        // The create button raises a dialog; answering it with its negative button places the
        // order.
        Hy.answer(null, AlertDialog.BUTTON_NEGATIVE);
        // The placed order is read back as order 1 and keeps the request's truck type name.
        assertEquals("中面包车", hy.order(1).truckTypeName);
        assertEquals(OrderActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }
}
