// Stand-in for Google Play services' FusedLocationProviderApi (no Play services app runs under
// Robolectric): answers from Android's LocationManager (the GPS and network providers), so tests
// can set the position with Robolectric's ShadowLocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderApi {

    private static final String[] PROVIDERS =
            {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /** Each gms listener and the LocationManager listeners (one per provider) forwarding to it. */
    private final Map<LocationListener, List<Forwarder>> forwarders = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /** The newest last-known fix of the GPS and network providers, or null if there is none. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager locationManager = connectedLocationManager(client);
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Registers on the main looper for fixes from the GPS and network providers, no closer in time
     * than the request's fastest interval. Fixes stop being forwarded once the client is
     * disconnected. Asking again with the same listener replaces the earlier request.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener) {
        LocationManager locationManager = connectedLocationManager(client);
        removeLocationUpdates(client, listener);
        List<Forwarder> registered = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            Forwarder forwarder = new Forwarder(client, locationManager, listener);
            locationManager.requestLocationUpdates(provider, request.minUpdateIntervalMillis(), 0f,
                    forwarder, Looper.getMainLooper());
            registered.add(forwarder);
        }
        forwarders.put(listener, registered);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationManager locationManager = connectedLocationManager(client);
        List<Forwarder> registered = forwarders.remove(listener);
        if (registered != null) {
            for (Forwarder forwarder : registered) {
                locationManager.removeUpdates(forwarder);
            }
        }
    }

    static LocationManager locationManager(GoogleApiClient client) {
        Context context = client.getContext().getApplicationContext();
        if (context == null) {
            context = client.getContext();
        }
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** As in Play services, the fused location calls need a connected client. */
    private static LocationManager connectedLocationManager(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return locationManager(client);
    }

    private final class Forwarder implements android.location.LocationListener {
        private final GoogleApiClient client;
        private final LocationManager locationManager;
        private final LocationListener listener;

        Forwarder(GoogleApiClient client, LocationManager locationManager,
                LocationListener listener) {
            this.client = client;
            this.locationManager = locationManager;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (client.isConnected()) {
                listener.onLocationChanged(location);
            } else {
                locationManager.removeUpdates(this);
                List<Forwarder> registered = forwarders.get(listener);
                if (registered != null) {
                    registered.remove(this);
                    if (registered.isEmpty()) {
                        forwarders.remove(listener);
                    }
                }
            }
        }
    }
}
