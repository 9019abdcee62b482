/*
 * Tests the order-centre screen against a local ride server that is started for each test. It
 * covers switching the per-service order lists by tab and by popup, paging the signed-in user's
 * orders, recreation at a higher density, and badge handling in the order adapter. setUp starts
 * the server and stores the encrypted phone that identifies the user; tearDown stops the server,
 * so every test starts with an empty store. open builds the screen with the service extra that the
 * map screens pass. shown idles the main looper before reading fragments, so pending transactions
 * have been applied.
 */
package com.garvoza.client.base;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.adapter.OrderAdapter;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.daijia.fragment.OrderDJFragment;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.fragment.OrderPTFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * Orders are stored under this phone; the screen finds them through the encrypted copy written
     * in setUp.
     */
    private static final String PHONE = "13800000001";
    private RideServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).commit();
    }

    @After
    public void tearDown() {
        // Runs after every test, including a failed one, so the next startServer never meets a
        // server that is still running.
        server.stop();
    }

    /** Opens the order centre as the map screens do. */
    private static ActivityController<OrderActivity> open(String service) {
        Intent intent = new Intent(App.getContext(), OrderActivity.class).putExtra("this_is_service_flag", service);
        // Returns the controller rather than the activity, so a test can drive the lifecycle
        // later.
        return Robolectric.buildActivity(OrderActivity.class, intent).setup();
    }

    private static Fragment shown(OrderActivity activity) {
        // Fragment show and hide are posted transactions; without idling, the previously visible
        // fragment could still be reported.
        ShadowLooper.idleMainLooper();
        // Returns the first fragment that is not hidden, or null when every added fragment is
        // hidden or none was added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** One tab per service; the tab and the popup switch the order list. */
    @Test
    public void switchesTheServiceByTabAndByPopup() {
        OrderActivity activity = open("service_daijia").get();
        TabLayout tabs = activity.findViewById(R.id.top_tab);
        TextView label = activity.findViewById(R.id.right_text);
        // Five tabs, one per service; position 4 is expected to show the paotui list.
        assertEquals(5, tabs.getTabCount());
        assertEquals("代驾", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        assertEquals("代驾", label.getText());
        assertTrue(shown(activity) instanceof OrderDJFragment);

        tabs.getTabAt(4).select();
        assertTrue(shown(activity) instanceof OrderPTFragment);

        label.performClick();
        // The popup is not in the activity's view tree, so it is taken from Robolectric's record
        // of the latest popup window.
        RecyclerView types = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.order_type_rcy);
        // The popup's RecyclerView is never laid out, so a holder is created and bound to position
        // 1 by hand. Clicking its item view runs the same listener that a tap would.
        RecyclerView.ViewHolder holder = types.getAdapter().onCreateViewHolder(types, 0);
        types.getAdapter().onBindViewHolder(holder, 1);
        ((TextView) holder.itemView).performClick();
        assertTrue(shown(activity) instanceof OrderDJFragment);
        assertEquals("代驾", label.getText());

        // The back arrow opens the main screen.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton child of the toolbar with no id, so each child is
        // checked by type.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(BaseMainActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 20 orders a page, the next page at the list's end, page 1 again on return. */
    @Test
    public void pagesTheOrdersAndRefreshes() throws Exception {
        // Adds 25 orders for the user and one for another phone. Page one should hold 20, and the
        // other phone's order must never appear.
        for (int i = 1; i <= 25; i++) {
            server.store.addOrder("daijia", PHONE, "起点" + i, "终点" + i);
        }
        server.store.addOrder("daijia", "13900000000", "别人的", "终点");
        ActivityController<OrderActivity> controller = open("service_daijia");
        final MoreRecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // A 20-order page gives 21 adapter items. Once the second page is in, the count is 25,
        // matching the user's 25 orders.
        Harness.await(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(10001, ((MultiStateView) controller.get().findViewById(R.id.state_view)).getStatus());

        // Scrolling to the last item of page one is what requests the next page.
        list.scrollToPosition(20);
        Harness.await(() -> list.getAdapter().getItemCount() == 25);

        // The newest order gets status 2, which the test expects to show as 执行中 and to open the
        // running screen.
        server.store.addOrder("daijia", PHONE, "新起点", "新终点").status = 2;
        list.scrollToPosition(0);
        // Takes the screen through stop and restart, as when the user comes back. Page one is
        // expected to reload, so the count returns to 21 with the newest order first.
        controller.pause().stop().restart().start().resume();
        Harness.await(() -> list.getAdapter().getItemCount() == 21);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新起点", ((TextView) first.findViewById(R.id.start_addr)).getText());
        assertEquals("执行中", ((TextView) first.findViewById(R.id.order_status)).getText());

        // A running order opens the daijia running screen.
        first.performClick();
        assertEquals("com.garvoza.client.daijia.activity.DJRunningActivity", Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Re-creation restores the screen without a crash; dp become pixels by the density. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void survivesRecreationAndScalesDp() {
        ActivityController<OrderActivity> controller = open("service_daijia");
        // xhdpi has density 2, so the 160-pixel padding checked here is 80 dp doubled.
        assertEquals(160, controller.get().findViewById(R.id.all_type_img).getPaddingRight());
        // recreate destroys the activity and rebuilds it from saved state. Idling lets the
        // restored parts attach before the tabs are counted.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(5, ((TabLayout) controller.get().findViewById(R.id.top_tab)).getTabCount());
    }

    /** A recycled row hides the badge again; the blank status colour does not throw. */
    @Test
    public void recycledRowsHideTheBadge() {
        OrderActivity activity = open("service_paotui").get();
        // Built directly with 3, outside the activity's list, so binding can be driven without
        // layout.
        OrderAdapter adapter = new OrderAdapter(3);
        PTOrder order = new PTOrder();
        adapter.setItems(Collections.singletonList(order), true, false);
        // One holder is bound twice, as a recycled row would be, so the second bind must undo the
        // badge visibility that the first set.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((RecyclerView) activity.findViewById(R.id.recyclerView), 0);
        adapter.setShowBadge(true);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.order_type).getVisibility());
        adapter.setShowBadge(false);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.order_type).getVisibility());
        // An order with no fields set must still give a non-empty groupTag.
        assertFalse(order.groupTag().isEmpty());
    }
}
