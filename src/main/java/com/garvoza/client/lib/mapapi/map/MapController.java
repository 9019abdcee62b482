package com.garvoza.client.lib.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.garvoza.client.lib.mapapi.model.LatLngPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map behind an {@link EMapView}: its camera, the user's location dot, and the markers and
 * polylines added to it. Call it on the main thread.
 * <p>
 * Like a real map, a camera change is reported to the move listener afterwards, posted on the main
 * thread: onMapMoveStarted with the camera before the change, then onMapMoving and
 * onMapMoveFinished with the camera after it. Changes made in one go (say setCameraOptions,
 * setZoom and moveTo in a row) are one move.
 */
public class MapController {

    public interface OnMapMoveListener {

        void onMapMoveStarted(MapStatus status);

        void onMapMoving(MapStatus status);

        void onMapMoveFinished(MapStatus status);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private double latitude;
    private double longitude;
    private float zoom = 12f;
    private float bearing;
    private LatLngPoint myLocation;
    private float myDirection;
    private OnMapMoveListener moveListener;
    /**
     * The camera before the first change not yet reported; null when no report is pending.
     */
    private MapStatus moveStart;

    private final Runnable reportMove = new Runnable() {
        @Override
        public void run() {
            MapStatus start = moveStart;
            moveStart = null;
            if (moveListener != null && start != null) {
                MapStatus end = getMapStatus();
                moveListener.onMapMoveStarted(start);
                moveListener.onMapMoving(end);
                moveListener.onMapMoveFinished(end);
            }
        }
    };

    MapController() {
    }

    public void setOnMapMoveListener(OnMapMoveListener listener) {
        this.moveListener = listener;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(new LatLngPoint(latitude, longitude), zoom, bearing);
    }

    /**
     * Centres the camera on the point.
     */
    public void moveTo(double latitude, double longitude) {
        changeCamera(latitude, longitude, zoom, bearing);
    }

    /**
     * Zoom level, kept between 3 and 21.
     */
    public void setZoom(float zoom) {
        changeCamera(latitude, longitude, zoom, bearing);
    }

    public void setCameraOptions(CameraOptions options) {
        changeCamera(Double.isNaN(options.latitude) ? latitude : options.latitude,
                Double.isNaN(options.longitude) ? longitude : options.longitude,
                zoom,
                Float.isNaN(options.bearing) ? bearing : options.bearing);
    }

    /**
     * Puts the user's location dot at the options' point, turned to their bearing. The camera
     * stays where it is.
     */
    public void setMyLocation(CameraOptions options) {
        LatLngPoint old = myLocation;
        double lat = !Double.isNaN(options.latitude) ? options.latitude : old != null ? old.latitude : latitude;
        double lng = !Double.isNaN(options.longitude) ? options.longitude : old != null ? old.longitude : longitude;
        myLocation = new LatLngPoint(lat, lng);
        if (!Float.isNaN(options.bearing)) {
            myDirection = normalize(options.bearing);
        }
    }

    /**
     * Puts the user's location dot at the point and centres the camera on it.
     */
    public void showLocation(double latitude, double longitude) {
        myLocation = new LatLngPoint(latitude, longitude);
        moveTo(latitude, longitude);
    }

    /**
     * The user's location dot, or null when none is shown.
     */
    public LatLngPoint getMyLocation() {
        return myLocation;
    }

    public float getMyDirection() {
        return myDirection;
    }

    public Overlay addMarker(double latitude, double longitude, int icon) {
        List<LatLngPoint> points = new ArrayList<>();
        points.add(new LatLngPoint(latitude, longitude));
        Overlay marker = new Overlay(Overlay.MARKER, points, icon);
        overlays.add(marker);
        return marker;
    }

    public Overlay addPolyline(List<? extends LatLngPoint> points) {
        Overlay line = new Overlay(Overlay.POLYLINE, new ArrayList<LatLngPoint>(points), 0);
        overlays.add(line);
        return line;
    }

    public void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /**
     * Removes every marker and polyline; the location dot stays.
     */
    public void clear() {
        overlays.clear();
    }

    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /**
     * Centres the camera on the bounds of every overlay point and zooms so that they fit a screen
     * about two tiles (512 px) wide. A single point keeps the zoom.
     */
    public void zoomToSpan() {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        int count = 0;
        for (Overlay overlay : overlays) {
            for (LatLngPoint point : overlay.points) {
                minLat = Math.min(minLat, point.latitude);
                maxLat = Math.max(maxLat, point.latitude);
                minLng = Math.min(minLng, point.longitude);
                maxLng = Math.max(maxLng, point.longitude);
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        float newZoom = span > 0 ? (float) (Math.log(720 / span) / Math.log(2)) : zoom;
        changeCamera((minLat + maxLat) / 2, (minLng + maxLng) / 2, newZoom, bearing);
    }

    /**
     * Drops a pending move report, the move listener and every overlay.
     */
    void destroy() {
        handler.removeCallbacks(reportMove);
        moveStart = null;
        moveListener = null;
        overlays.clear();
    }

    private void changeCamera(double latitude, double longitude, float zoom, float bearing) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        bearing = normalize(bearing);
        if (latitude == this.latitude && longitude == this.longitude && zoom == this.zoom
                && bearing == this.bearing) {
            return;
        }
        if (moveStart == null) {
            moveStart = getMapStatus();
            handler.post(reportMove);
        }
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    private static float normalize(float degrees) {
        float d = degrees % 360f;
        return d < 0 ? d + 360f : d;
    }
}
