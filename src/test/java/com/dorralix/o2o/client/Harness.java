package com.dorralix.o2o.client;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.dorralix.o2o.client.activity.IndexActivity;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.map.MapController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import server.RideServer;

/**
 * What the host does for the app in tests and in the start: the stand-in server, permissions,
 * a location fix, and waiting for the app's background requests.
 */
public class Harness {

    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};

    public static RideServer startServer() throws Exception {
        // ButterKnife's click debounce is a static flag turned back on by a posted message, which
        // the test host drops between tests: turn it on for the new test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        RideServer server = RideServer.start();
        server.pointAppHere();
        return server;
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** Gives the device a GPS fix at the point. */
    public static void locateAt(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = Shadows.shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadow.simulateLocation(location);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The map that a map view shows, as the view hands it to its listeners. */
    public static MapController map(View mapView) {
        final MapController[] map = new MapController[1];
        ((EMapView) mapView).getMapAsync(new EMapView.OnMapReadyListener() {
            @Override
            public void onMapReady(MapController controller) {
                map[0] = controller;
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The activity the app last started, created and shown as Android would. */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    /** The device's push client bound to the member, as after sign-in; nothing left opened. */
    public static void bindPush(RideServer server, String phone) {
        Robolectric.buildActivity(IndexActivity.class).create();
        server.store.pushClients.put(phone, App.getPreferences().getString("clientid", null));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The main screen on top, pushes bound to the member. */
    public static ActivityController<BaseMainActivity> mainScreen(RideServer server, String phone) {
        bindPush(server, phone);
        ActivityController<BaseMainActivity> main = Robolectric.buildActivity(BaseMainActivity.class).setup();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** The screen that the pushes delivered so far opened last; null when none. */
    public static Intent opened() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
