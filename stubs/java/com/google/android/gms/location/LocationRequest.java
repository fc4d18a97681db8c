// Stand-in for Google Play services' LocationRequest (no Play services app runs under
// Robolectric): the priority and update intervals; FusedLocationApi uses the fastest interval as
// the LocationManager's minimum time between fixes.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private static final long DEFAULT_INTERVAL_MS = 60 * 60 * 1000;

    int priority = PRIORITY_HIGH_ACCURACY;
    long interval = DEFAULT_INTERVAL_MS;
    long fastestInterval = -1;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    /** The fastest interval, or the interval when none was set. */
    long minUpdateIntervalMillis() {
        return fastestInterval >= 0 ? Math.min(fastestInterval, interval) : interval;
    }

    @Override
    public String toString() {
        return "LocationRequest{priority=" + priority + ", interval=" + interval
                + ", fastestInterval=" + fastestInterval + "}";
    }
}
