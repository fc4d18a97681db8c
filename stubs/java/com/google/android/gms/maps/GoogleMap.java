// Stand-in for Google Play services' GoogleMap (no Play services app runs under Robolectric):
// draws nothing, but keeps what the app puts on it (markers, circles, camera, listeners).
// getMarkers, getCircles, getCameraTarget and getCameraZoom let tests read it back. With the
// my-location layer on, fixes from LocationManager's GPS and network providers go to the
// OnMyLocationChangeListener.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final String[] PROVIDERS =
            {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<android.location.LocationListener> myLocationForwarders = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom = 2f;
    private boolean myLocationEnabled;
    private OnMarkerDragListener onMarkerDragListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    GoogleMap(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** Removes all markers and circles. */
    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
    }

    /** Ends at the same place as moveCamera, at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Like the real map, throws SecurityException without a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION"
                    + " or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        updateMyLocationUpdates();
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.onMarkerDragListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.onMapLongClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
        updateMyLocationUpdates();
    }

    /** The markers on the map, oldest first (for tests). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The circles on the map, oldest first (for tests). */
    public List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<>(circles));
    }

    /** Where the camera was last moved to, or null before any move (for tests). */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** The camera zoom level, 2 before any zoom was set (for tests). */
    public float getCameraZoom() {
        return cameraZoom;
    }

    /** Stops the my-location updates; SupportMapFragment calls it when its view goes away. */
    void release() {
        myLocationEnabled = false;
        updateMyLocationUpdates();
    }

    private void updateMyLocationUpdates() {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean wanted = myLocationEnabled && onMyLocationChangeListener != null;
        if (!wanted) {
            for (android.location.LocationListener forwarder : myLocationForwarders) {
                locationManager.removeUpdates(forwarder);
            }
            myLocationForwarders.clear();
            return;
        }
        if (!myLocationForwarders.isEmpty()) {
            return;
        }
        for (String provider : PROVIDERS) {
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            android.location.LocationListener forwarder = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    OnMyLocationChangeListener listener = onMyLocationChangeListener;
                    if (listener != null) {
                        listener.onMyLocationChange(location);
                    }
                }
            };
            locationManager.requestLocationUpdates(provider, 0L, 0f, forwarder,
                    Looper.getMainLooper());
            myLocationForwarders.add(forwarder);
        }
    }
}
