/*
 * Checks on Robolectric that launching IndexActivity registers for push and forwards the launch
 * intent's target_url extra to SplashActivity. No RideServer is started for it.
 */
package com.dorralix.o2o.client;

import android.app.Activity;
import android.content.Intent;

import com.dorralix.o2o.client.activity.IndexActivity;
import com.garvoza.client.base.activity.SplashActivity;
import com.garvoza.client.lib.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /** The launcher starts push (which hands a client id) and hands target_url to the splash. */
    @Test
    public void startsPushAndHandsTargetToSplash() throws Exception {
        Intent launch = new Intent().putExtra("target_url", "ride://orders");
        Activity index = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
        // The client id reaches preferences asynchronously, so the looper is idled until it
        // appears before started screens are inspected.
        Harness.await(() -> App.getPreferences().getString("clientid", null) != null);

        Intent next = Shadows.shadowOf(index).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The extra must arrive unchanged, not rewritten or dropped.
        assertEquals("ride://orders", next.getStringExtra("target_url"));
        // The launcher closes itself once it has handed over to the splash.
        assertTrue(index.isFinishing());
        assertNotNull(App.getPreferences().getString("clientid", null));
    }
}
