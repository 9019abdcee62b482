package com.garvoza.client.lib.mapapi.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The map view. It draws a plain placeholder (a solid background and nothing else); the camera,
 * location dot, markers and polylines are kept as state in its {@link MapController}, which
 * {@link #getMapAsync} hands out. The placeholder has no gestures or controls, so the switches
 * that turn them on and off change nothing.
 */
public class EMapView extends FrameLayout {

    /**
     * Called on the main thread once the map can be used.
     */
    public interface OnMapReadyListener {

        void onMapReady(MapController map);
    }

    private static final int BACKGROUND = 0xFFEFEBE3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapController map = new MapController();
    private boolean destroyed;

    public EMapView(Context context) {
        this(context, null);
    }

    public EMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(BACKGROUND);
    }

    /**
     * Hands the map to the listener, posted on the main thread. Nothing is handed out once the
     * view is destroyed.
     */
    public void getMapAsync(final OnMapReadyListener listener) {
        if (listener == null || destroyed) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onMapReady(map);
                }
            }
        });
    }

    /**
     * The placeholder has nothing to start, resume, pause or stop; these four follow the activity
     * as a real map view would.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Drops pending callbacks and the map's overlays and move listener.
     */
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        map.destroy();
    }

    /**
     * The placeholder holds no tiles, so there is nothing to free.
     */
    public void onLowMemory() {
    }

    public EMapView myLocationEnabled(boolean enabled) {
        return this;
    }

    public EMapView showZoomControls(boolean show) {
        return this;
    }

    public EMapView showScaleControl(boolean show) {
        return this;
    }

    public EMapView compassEnabled(boolean enabled) {
        return this;
    }

    public EMapView zoomGesturesEnabled(boolean enabled) {
        return this;
    }

    public EMapView scrollGesturesEnabled(boolean enabled) {
        return this;
    }

    public EMapView rotateGesturesEnabled(boolean enabled) {
        return this;
    }

    public EMapView overlookingGesturesEnabled(boolean enabled) {
        return this;
    }
}
