/*
 * Asks the system only for the permissions not yet granted and reports the outcome through a
 * stored callback. request reports a grant at once when nothing is missing. It passes every
 * missing permission to onRationale when any of them needs an explanation, and otherwise shows the
 * system dialog. onResult, fed from the activity's permission result, reports denial if any single
 * result is not granted.
 */
package com.garvoza.client.lib.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer to a callback.
 */
public class PermissionRequester {

    public interface PermissionCallback {
        void onGranted(int requestCode);

        void onDenied(int requestCode);

        void onRationale(String[] permissions, int requestCode);
    }

    private final Activity activity;
    /**
     * Each call to request replaces this callback, so only the latest caller hears onResult.
     */
    private PermissionCallback callback;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void request(PermissionCallback callback, int requestCode, String... permissions) {
        this.callback = callback;
        List<String> missing = missing(permissions);
        if (missing.isEmpty()) {
            callback.onGranted(requestCode);
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        // One permission that needs a rationale is enough to skip the system dialog entirely. The
        // callback still receives every missing permission, not just that one.
        for (String permission : asked) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callback.onRationale(asked, requestCode);
                return;
            }
        }
        ActivityCompat.requestPermissions(activity, asked, requestCode);
    }

    /** Called from the activity's onRequestPermissionsResult. */
    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result arriving before any request was made is dropped.
        if (callback == null) {
            return;
        }
        // requestCode is passed on unchecked. An empty grantResults array skips the loop and
        // reaches onGranted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(requestCode);
                return;
            }
        }
        callback.onGranted(requestCode);
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
