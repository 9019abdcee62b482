/*
 * Walks the app from launch to the last screen it opens, printing what each shows and asserting
 * nothing. Each pass of the loop builds the activity the previous one started and presses the
 * positive button of an alert dialog that is still showing. It then idles until that screen
 * finishes or five seconds pass, and prints it. Afterwards the top_tab tabs of the last screen are
 * selected and printed one by one.
 */
package com.dorralix.o2o.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.RideServer;

/**
 * The start (README): the host's part only. Starts the stand-in server, launches the app as the
 * launcher does, grants what it asks, gives a location fix, and opens each screen the app starts,
 * printing its title and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        RideServer server = Harness.startServer();
        Harness.grantPermissions();
        Harness.locateAt(39.9087, 116.3975);
        Activity screen = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Activity last = screen;
        print(screen);
        // Harness.next returns null once a screen starts nothing further, which ends the walk.
        while ((screen = Harness.next(screen)) != null) {
            // last keeps the final screen for the tab pass after the loop.
            final Activity current = last = screen;
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog still showing is answered, so one that was already dismissed is not
            // clicked again.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("  [dialog] " + texts(dialog.getWindow().getDecorView()));
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // The deadline caps screens that stay open at five seconds instead of waiting forever.
            long end = System.currentTimeMillis() + 5000;
            while (!current.isFinishing() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            print(current);
        }
        // The main screen's service tabs, each with its map fragment.
        android.support.design.widget.TabLayout tabs = last.findViewById(com.garvoza.client.base.R.id.top_tab);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Twenty idles 50 ms apart, about one second, let each tab's fragment and requests
            // settle before printing.
            for (int n = 0; n < 20; n++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            System.out.println("== tab " + tabs.getTabAt(i).getText());
            System.out.println("  " + texts(last.getWindow().getDecorView()));
        }
        server.stop();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        System.out.println("  " + texts(activity.getWindow().getDecorView()));
    }

    /**
     * Walks the view tree depth-first. A view that is not VISIBLE contributes nothing, children
     * included, and each non-empty TextView adds its text in brackets. For example, a visible
     * layout with TextViews "A" and "" yields "[A] ".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
