/*
 * Runs EventRequest inside a plain activity with a headless fragment and checks which promotion
 * dialog it shows. For one service the events show one after another, while another service starts
 * again at the first event. A service whose events have all been shown opens no new dialog. The
 * positive button of the last dialog starts WebActivity and dismisses that dialog.
 */
package com.garvoza.client.base.util;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.activity.WebActivity;
import com.garvoza.client.base.entry.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EventRequestTest {

    /** Each promotion pops up once per service, and its detail button opens its page. */
    @Test
    public void eachEventPopsUpOncePerService() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Sets the app theme so the support AlertDialogs can inflate in this bare activity.
        activity.setTheme(R.style.AppTheme);
        Fragment tab = new Fragment();
        // commitNow attaches the fragment synchronously, so EventRequest receives an already
        // attached fragment.
        activity.getSupportFragmentManager().beginTransaction().add(tab, "tab").commitNow();
        List<Event> events = Arrays.asList(event(1, "新用户立减"), event(2, "周末优惠"));

        // Each start for zhuanche shows the next unseen event: first event 1, then event 2.
        assertEquals("新用户立减", popUp(tab, "zhuanche", events));
        assertEquals("周末优惠", popUp(tab, "zhuanche", events));
        // daijia keeps its own record, so it starts again with event 1.
        assertEquals("新用户立减", popUp(tab, "daijia", events));
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both zhuanche events are used up, so this start leaves the latest dialog unchanged.
        new EventRequest(tab, "zhuanche", events).start();
        assertEquals(shown, ShadowDialog.getLatestDialog());

        // shown is the daijia dialog for event 1; its positive button opens that event's page.
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work before the started activity is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertFalse(shown.isShowing());
    }

    private static String popUp(Fragment tab, String service, List<Event> events) {
        new EventRequest(tab, service, events).start();
        // Returns the title of the latest dialog, which is this start's dialog whenever the start
        // showed one.
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText());
    }

    /**
     * Builds an event whose url ends with its id.
     */
    private static Event event(long id, String title) {
        Event event = new Event();
        event.id = id;
        event.title = title;
        event.content = "活动内容";
        event.url = "http://127.0.0.1/event/" + id;
        return event;
    }
}
