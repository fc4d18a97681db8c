// Stand-in for Google Play services' maps BitmapDescriptorFactory (no Play services app runs under
// Robolectric): makes the default marker icon in a hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
