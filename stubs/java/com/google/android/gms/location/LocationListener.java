// Stand-in for Google Play services' location LocationListener (no Play services app runs under
// Robolectric): receives the fixes requested with FusedLocationApi.requestLocationUpdates.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
