/*
 * Tests the splash screen's start-up gates against a local ride server, with a fixed location set
 * for each test. The gates are the permission hint, permission results, the network check,
 * emulator and rooted-device checks, the version announcement and the settings load. Each run ends
 * either at the main screen or at a closed splash. Each gate shows an AlertDialog, read back
 * through Robolectric's latest-dialog record. click presses one of its buttons and idles the main
 * looper so the next step runs before state is read. Tests that skip the hint first set
 * HINT_PERMISSION to false.
 */
package com.garvoza.client.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.activity.BaseMainActivity;
import com.garvoza.client.base.activity.SplashActivity;
import com.garvoza.client.lib.app.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.RideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private RideServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        // Set before launch, so the city lookup during start-up has a position to use.
        Harness.locateAt(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SplashActivity launch() {
        // The target_url extra is expected to reach the main screen unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("target_url", "ride://x");
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static AlertDialog dialog() {
        // Only the most recent dialog is returned, so each read must follow the step that showed
        // it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    /**
     * which is a DialogInterface button constant, looked up on whichever dialog is latest.
     */
    private static void click(int which) {
        dialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hint, permissions, environment, update check, location and settings open the main screen. */
    @Test
    public void passesEveryGateToTheMainScreen() throws Exception {
        Harness.grantPermissions();
        final SplashActivity splash = launch();
        assertEquals(splash.getString(R.string.permission_hint), message(dialog()));
        click(DialogInterface.BUTTON_POSITIVE);
        // Accepting the hint stores false under HINT_PERMISSION, so later starts skip it.
        assertFalse(App.getPreferences().getBoolean("HINT_PERMISSION", true));

        Harness.await(() -> splash.isFinishing());
        Intent main = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(BaseMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ride://x", main.getStringExtra("target_url"));
        // The hotline, the emergency number and the located city are expected in the preferences
        // once the main screen opens.
        assertEquals("400-800-1001", App.getPreferences().getString("hot line phone", null));
        assertEquals("110", App.getPreferences().getString("emergency phone", null));
        assertEquals("北京市", App.getPreferences().getString("city", null));
    }

    /** A newer version on the server is announced, and start-up goes on after 知道了. */
    @Test
    public void aNewerVersionIsAnnouncedFirst() throws Exception {
        // The server reports versionCode 2, which the app treats as newer; the dialog names
        // versionName.
        server.store.versionCode = 2;
        server.store.versionName = "1.1";
        Harness.grantPermissions();
        App.getEditor().putBoolean("HINT_PERMISSION", false).commit();
        final SplashActivity splash = launch();
        Harness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发现新版本 1.1", message(dialog()));
        // Nothing is started while the announcement is showing.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        click(DialogInterface.BUTTON_POSITIVE);
        Harness.await(() -> splash.isFinishing());
        assertEquals(BaseMainActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkOnlyOffersClosing() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the first dialog is the network error with only a positive
        // button. The hint is never reached, so HINT_PERMISSION stays unset.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertEquals(splash.getString(R.string.net_error), message(dialog()));
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertFalse(App.getPreferences().contains("HINT_PERMISSION"));
    }

    @Test
    public void aDeniedPermissionShowsTheHintAndStops() {
        App.getEditor().putBoolean("HINT_PERMISSION", false).commit();
        SplashActivity splash = launch();
        // Each result except the first stays 0, which is PERMISSION_GRANTED, so only the first
        // permission is denied.
        String[] asked = Shadows.shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        // Calls the result handler directly, with request code 1 and the permissions the screen
        // actually asked for.
        splash.onRequestPermissionsResult(1, asked, results);
        ShadowLooper.idleMainLooper();

        assertEquals(splash.getString(R.string.tips2), snackbarText(splash.getWindow().getDecorView()));
        assertFalse(splash.isFinishing());
        // The first started intent is the system permission request. Nothing follows it, so the
        // main screen is never opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Shadows.shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anEmulatorExits() {
        // Build.FINGERPRINT is overwritten before launch; the screen is expected to show its
        // emulator message and start nothing.
        ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", "generic/sdk/generic:9/test");
        Harness.grantPermissions();
        App.getEditor().putBoolean("HINT_PERMISSION", false).commit();
        SplashActivity splash = launch();
        assertTrue(message(dialog()).contains("模拟器"));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aRootedDeviceMayQuitOrGoOn() throws Exception {
        // Build.TAGS is set to test-keys, after which the screen is expected to show its root
        // warning with two choices.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        Harness.grantPermissions();
        App.getEditor().putBoolean("HINT_PERMISSION", false).commit();
        SplashActivity quitting = launch();
        assertTrue(message(dialog()).contains("root"));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(quitting.isFinishing());

        // A second launch with the same tags; the positive button lets start-up go on to the main
        // screen.
        final SplashActivity going = launch();
        click(DialogInterface.BUTTON_POSITIVE);
        Harness.await(() -> going.isFinishing());
        assertEquals(BaseMainActivity.class.getName(), Shadows.shadowOf(going).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsThatFailToLoadShowTheErrorAndExit() throws Exception {
        // With the server stopped before launch, the settings request fails and its error dialog
        // ends start-up.
        server.stop();
        Harness.grantPermissions();
        App.getEditor().putBoolean("HINT_PERMISSION", false).commit();
        final SplashActivity splash = launch();
        Harness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加载配置信息失败,稍后再试!", message(dialog()));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Searches the view tree depth first for a Snackbar layout and returns the text of its message
     * view. Returns null when no Snackbar is attached.
     */
    private static String snackbarText(View view) {
        if (view instanceof Snackbar.SnackbarLayout) {
            return String.valueOf(((TextView) view.findViewById(android.support.design.R.id.snackbar_text)).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = snackbarText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
