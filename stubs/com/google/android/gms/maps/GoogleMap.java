// Stand-in for Google Maps SDK GoogleMap (play-services-maps cannot run in Robolectric): map state and listeners in memory.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapColorScheme;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, map type and added shapes in memory and draws nothing; each camera change
 * calls the move-started, move and idle listeners once, posted to the main looper for API moves
 * and run at once for simulated gestures.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private int mapColorScheme = MapColorScheme.LIGHT;
    private boolean myLocationEnabled;
    private View view;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;
    private OnMarkerDragListener markerDragListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap() {
    }

    void setView(View view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options, markers);
        markers.add(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("ci" + nextId++, options, circles);
        circles.add(circle);
        return circle;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon("pg" + nextId++, options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    // Like the real map, the new position is readable at once and the camera listeners run afterwards on the main thread.
    public final void moveCamera(CameraUpdate update) {
        changeCamera(update.change.apply(camera), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, true);
    }

    /**
     * Jumps at once like moveCamera, with a single move call, whereas the real map moves in steps
     * over a duration and can be interrupted.
     */
    public final void animateCamera(CameraUpdate update) {
        changeCamera(update.change.apply(camera), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, true);
    }

    /**
     * The region is computed for a flat, north-up view, so tilt and bearing are ignored, unlike
     * the real projection.
     */
    public final Projection getProjection() {
        DisplayMetrics metrics = view != null ? view.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        // Web Mercator: the whole world is 256 dp wide at zoom 0 and doubles with each zoom level.
        double worldDp = 256 * Math.pow(2, camera.zoom);
        double halfWidth = width / metrics.density / 2 / worldDp;
        double halfHeight = height / metrics.density / 2 / worldDp;
        double y = 0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(camera.target.latitude) / 2)) / (2 * Math.PI);
        double north = latitudeAt(y - halfHeight);
        double south = latitudeAt(y + halfHeight);
        double west = halfWidth >= 0.5 ? -180 : camera.target.longitude - halfWidth * 360;
        double east = halfWidth >= 0.5 ? 179.999999 : camera.target.longitude + halfWidth * 360;
        LatLng farLeft = new LatLng(north, west);
        LatLng farRight = new LatLng(north, east);
        LatLng nearLeft = new LatLng(south, west);
        LatLng nearRight = new LatLng(south, east);
        return new Projection(new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight)));
    }

    private static double latitudeAt(double y) {
        double clamped = Math.max(0, Math.min(1, y));
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - clamped) * 2 * Math.PI)) - Math.PI / 2);
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public void setMapColorScheme(int colorScheme) {
        mapColorScheme = colorScheme;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stores the flag, while the real map throws a SecurityException without location
     * permission and shows the location layer.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        infoWindowLongClickListener = listener;
    }

    /**
     * The drag, info-window click and long-click listeners and the info window adapter are stored
     * but never called here, unlike the real map, which calls them on user input.
     */
    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // Hooks for runs and tests (not in the real SDK): what a user's tap or drag would do.

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public void simulateClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    // A marker tap the listener does not consume opens the marker's info window, as on the real map.
    public void simulateMarkerClick(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    public void simulateGesture(CameraPosition position) {
        changeCamera(position, OnCameraMoveStartedListener.REASON_GESTURE, false);
    }

    private void changeCamera(CameraPosition position, int reason, boolean later) {
        // The real map keeps the zoom between 2 and 21.
        camera = new CameraPosition(position.target, Math.max(2f, Math.min(21f, position.zoom)), position.tilt, position.bearing);
        Runnable notifyListeners = () -> {
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(reason);
            }
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        };
        if (later) {
            mainHandler.post(notifyListeners);
        } else {
            notifyListeners.run();
        }
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
