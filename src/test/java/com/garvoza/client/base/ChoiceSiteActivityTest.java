/*
 * Drives the site-picking screen under Robolectric and checks the places it lists for a preset
 * keyword, a typed search, a dragged map and a changed city. setUp writes a city and coordinates
 * into the app preferences before each test. open then builds the activity from an intent and
 * keeps its RecyclerView, so every test calls open before any other helper. row lays the list out
 * by hand so its view holders exist, and awaitFirst holds the test until the first row shows the
 * expected name.
 */
package com.garvoza.client.base;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.CityNameActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MultiStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoiceSiteActivityTest {

    /**
     * The screen under test and its place list; open sets both and the helpers read them.
     */
    private ChoiceSiteActivity site;
    private RecyclerView rv;

    @Before
    public void setUp() {
        // Located at 北京站 by the splash screen.
        App.getEditor().putString("city", "北京市").putFloat("lat", 39.9029f).putFloat("lng", 116.4272f).commit();
    }

    private void open(Intent intent) {
        // setup runs create, start and resume, so the views exist and the first search has begun
        // before the list is read.
        site = Robolectric.buildActivity(ChoiceSiteActivity.class, intent).setup().get();
        rv = site.findViewById(R.id.rv);
    }

    /** The row at the position, laid out. */
    static View row(RecyclerView rv, int position) {
        // Robolectric does no layout by itself, so the list is measured at 480 by 2000 pixels and
        // laid out. Without this, findViewHolderForAdapterPosition returns null and itemView
        // throws. The position must fall among the rows that fit in that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void awaitFirst(final String name) throws Exception {
        // The count is checked first, so row is never asked for position 0 of an empty list.
        Harness.await(() -> rv.getAdapter().getItemCount() > 0 && name.equals(((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString()));
    }

    private int status() {
        return ((MultiStateView) site.findViewById(R.id.state_view)).getStatus();
    }

    /** A keyword (here preset by the car screen) lists the city's places; a tap returns it. */
    @Test
    public void searchesAKeywordAndReturnsThePickedSite() throws Exception {
        open(new Intent().putExtra("search_keyword", "火车站"));
        awaitFirst("北京站");
        // Three places are expected for this keyword, so row 1 exists after layout.
        assertEquals(3, rv.getAdapter().getItemCount());
        row(rv, 1).performClick();
        ShadowActivity shadow = shadowOf(site);
        assertEquals(RESULT_OK, shadow.getResultCode());
        // The result key is the exact literal the screen uses for its extra; a change on either
        // side breaks this lookup.
        Site picked = shadow.getResultIntent().getParcelableExtra("this is site flag");
        assertEquals("北京西站", picked.name);
        // The latitude is a double, so it is compared within one millionth.
        assertEquals(39.8949, picked.latitude, 1e-6);
    }

    /** A typed keyword with no place shows the empty state; cancelling shows the nearby list again. */
    @Test
    public void anEmptySearchAndItsCancel() throws Exception {
        open(new Intent());
        awaitFirst("北京站");
        ((EditText) site.findViewById(R.id.et_search)).setText("无此地");
        // The test waits for this state after a search with no match. After cancel it expects the
        // other state at once, before the nearby list has refilled.
        Harness.await(() -> status() == 10005);
        site.findViewById(R.id.cancel).performClick();
        assertEquals(10001, status());
        awaitFirst("北京站");
    }

    /** Dragging the map lists the places near its new centre. */
    @Test
    public void draggingTheMapListsNearbyPlaces() throws Exception {
        open(new Intent());
        awaitFirst("北京站");
        // Moving the map centre to the second station's coordinates is what starts the new nearby
        // search.
        Harness.map(site.findViewById(R.id.map_view)).moveTo(39.8949, 116.3219);
        awaitFirst("北京西站");
    }

    /** A city picked from the list moves the map there and lists its places. */
    @Test
    public void changingTheCity() throws Exception {
        open(new Intent());
        awaitFirst("北京站");
        site.findViewById(R.id.tv_city).performClick();
        // Robolectric records the request instead of launching it, so the recorded intent is
        // replayed into CityNameActivity by hand.
        Intent toCity = shadowOf(site).getNextStartedActivityForResult().intent;
        CityNameActivity city = Robolectric.buildActivity(CityNameActivity.class, toCity).setup().get();
        ListView list = (ListView) ((ViewGroup) city.findViewById(android.R.id.content)).getChildAt(0);
        // Clicks position 1 of the city list; the test then expects 上海市 as the chosen city.
        list.performItemClick(null, 1, 1);
        // Hands the city screen's result back to the site screen as onActivityResult would receive
        // it. The same intent is reused so the request matches.
        shadowOf(site).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("上海市", ((TextView) site.findViewById(R.id.tv_city)).getText().toString());
        awaitFirst("上海站");
    }
}
