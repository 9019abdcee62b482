package com.garvoza.client.lib.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.garvoza.client.lib.mapapi.search.geocode.GeoCodeListener;
import com.garvoza.client.lib.mapapi.search.geocode.GeoCodeResult;
import com.garvoza.client.lib.mapapi.search.geocode.GeoCoder;
import com.garvoza.client.lib.mapapi.search.geocode.ReverseGeoCodeOption;

import java.util.List;

/**
 * Locates the device through its LocationManager.
 * <p>
 * start() delivers the newest last known fix of the GPS, network and fused providers, if there is
 * one, and asks the enabled ones for updates at the option's interval, so fixes keep coming until
 * stop(). Each fix reaches the listener on the main thread, with city and address filled in by
 * reverse geocoding. Without a location permission, or with neither a last known fix nor an
 * enabled provider, the listener gets a failed result instead.
 */
public class LocationClient {

    private static final String TAG = "LocationClient";
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationOption option = new LocationOption();
    private LocationListener listener;
    private boolean started;
    /**
     * Raised by stop(), so that answers for fixes taken before it are dropped.
     */
    private int run;

    private final android.location.LocationListener deviceListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setOption(LocationOption option) {
        this.option = option != null ? option : new LocationOption();
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Does nothing while the client runs.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (!hasPermission()) {
            fail("没有定位权限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            fail("没有定位服务");
            return;
        }
        Location last = null;
        boolean requested = false;
        List<String> providers = manager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (!providers.contains(provider)) {
                continue;
            }
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, option.getInterval(), 0, deviceListener,
                            Looper.getMainLooper());
                    requested = true;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "provider " + provider + ": " + e.getMessage());
            }
        }
        if (last != null) {
            onFix(last);
        } else if (!requested) {
            fail("没有可用的定位服务");
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        run++;
        handler.removeCallbacksAndMessages(null);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(deviceListener);
        }
    }

    private boolean hasPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reverse geocodes the fix, then delivers it unless the client was stopped meanwhile.
     */
    private void onFix(final Location location) {
        final int fixRun = run;
        final GeoCoder coder = GeoCoder.newInstance();
        coder.setListener(new GeoCodeListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                coder.destroy();
                boolean found = result != null && result.isSuccess();
                deliver(fixRun, LocationResult.success(location.getLatitude(), location.getLongitude(),
                        location.getAccuracy(), location.getBearing(),
                        found ? result.city : null, found ? result.address : null));
            }
        });
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Posted, so the listener may stop the client from its callback.
     */
    private void fail(String message) {
        Log.w(TAG, message);
        final int failRun = run;
        final LocationResult result = LocationResult.failure(message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(failRun, result);
            }
        });
    }

    private void deliver(int resultRun, LocationResult result) {
        if (started && resultRun == run && listener != null) {
            listener.onReceiveLocation(result);
        }
    }
}
