// Stand-in for Google Play services' maps Marker (no Play services app runs under Robolectric):
// a marker on the map, keeping the position, icon and draggable flag it was added with.
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private final BitmapDescriptor icon;
    private final boolean draggable;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
        this.draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", icon=" + icon + ", draggable=" + draggable + "}";
    }
}
