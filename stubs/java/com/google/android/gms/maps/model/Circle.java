// Stand-in for Google Play services' maps Circle (no Play services app runs under Robolectric):
// a circle on the map with its centre, radius in metres, colours and z-index.
package com.google.android.gms.maps.model;

public final class Circle {

    private LatLng center;
    private double radius;
    private float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private final float zIndex;

    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
        this.strokeWidth = options.strokeWidth;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
        this.zIndex = options.zIndex;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /** Radius in metres. */
    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    @Override
    public String toString() {
        return "Circle{center=" + center + ", radius=" + radius + ", strokeWidth=" + strokeWidth
                + ", strokeColor=#" + Integer.toHexString(strokeColor)
                + ", fillColor=#" + Integer.toHexString(fillColor) + ", zIndex=" + zIndex + "}";
    }
}
