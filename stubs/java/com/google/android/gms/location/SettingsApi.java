// Stand-in for Google Play services' SettingsApi (no Play services app runs under Robolectric):
// the settings are satisfied when LocationManager has the GPS or the network provider enabled;
// otherwise the result asks for a resolution, which opens the system location-settings screen.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request) {
        LocationManager locationManager = FusedLocationProviderApi.locationManager(client);
        boolean gps = isEnabled(locationManager, LocationManager.GPS_PROVIDER);
        boolean network = isEnabled(locationManager, LocationManager.NETWORK_PROVIDER);
        Status status;
        if (gps || network) {
            status = new Status(LocationSettingsStatusCodes.SUCCESS, null);
        } else {
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        return new PendingResult<>(
                new LocationSettingsResult(status, new LocationSettingsStates(gps, network)));
    }

    private static boolean isEnabled(LocationManager locationManager, String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
