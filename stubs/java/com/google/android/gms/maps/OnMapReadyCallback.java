// Stand-in for Google Play services' OnMapReadyCallback (no Play services app runs under
// Robolectric): receives the GoogleMap from SupportMapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
