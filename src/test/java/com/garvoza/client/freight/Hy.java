package com.garvoza.client.freight;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.lib.app.App;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The freight tests' shared steps. */
class Hy {

    static final String PHONE = "13800000001";

    /** Signs the member in, as Login3Activity leaves the preferences. */
    static void signIn(server.RideServer server) {
        server.store.addMember(PHONE, "张三", 0);
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).putString("user_name", "张三").commit();
    }

    static Site site(String name, double lat, double lng) {
        Site site = new Site();
        site.name = name;
        site.address = "北京市";
        site.latitude = lat;
        site.longitude = lng;
        return site;
    }

    /** Taps the view and lets the tap's follow-ups (and ButterKnife's debounce reset) run. */
    static void click(Activity a, int id) {
        find(a, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A vehicle type as the server lists it. */
    static FreightType type(long id) {
        return new Gson().fromJson("{\"id\":" + id + ",\"typeName\":\"小面包车\"}", FreightType.class);
    }

    /** The server's price of the small van (30 for 5 km, 3/km, 0.5/min at 30 km/h) along the points (lat, lng, ...). */
    static String price(double... p) {
        double km = 0;
        for (int i = 2; i < p.length; i += 2) {
            km += com.baidu.mapapi.utils.DistanceUtil.getDistance(new com.baidu.mapapi.model.LatLng(p[i - 2], p[i - 1]), new com.baidu.mapapi.model.LatLng(p[i], p[i + 1])) / 1000;
        }
        return String.format("%.2f", Math.round((30 + Math.max(0, km - 5) * 3 + Math.ceil(km * 2) * 0.5) * 100) / 100.0);
    }

    /** Waits for a shown alert other than the given one and taps its button. */
    static void answer(final android.app.Dialog old, int button) throws Exception {
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != old
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return String.valueOf(((TextView) find(a, id)).getText());
    }

    /** The shown view with the id (other service tabs, hidden, hold views with the same ids). */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity a, int id) {
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(a.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v.getId() == id && v.isShown()) {
                return (T) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return (T) a.findViewById(id);
    }

    /** The activity `from` started next, of the type, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Activity next = Harness.next(from);
        assertEquals(type, next.getClass());
        return (T) next;
    }

    /** Hands the finished child's result back to the activity that started it for one. */
    static void back(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Answers the site picker `from` opened with the site. */
    static void pick(Activity from, Site site) {
        Intent picker = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("this is site flag", site));
    }

    /** The list's row at the position, laid out. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
