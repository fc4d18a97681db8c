// Stand-in for Google Play services' maps BitmapDescriptor (no Play services app runs under
// Robolectric): a marker icon; only the default pin in a given hue is made here.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{defaultMarker hue=" + hue + "}";
    }
}
