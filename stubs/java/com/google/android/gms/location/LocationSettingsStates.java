// Stand-in for Google Play services' LocationSettingsStates (no Play services app runs under
// Robolectric): which location providers were usable when the settings were checked.
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {

    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    /**
     * Returns null: the stand-in resolves settings through the system location-settings screen,
     * whose result carries no states.
     */
    public static LocationSettingsStates fromIntent(Intent intent) {
        return null;
    }

    @Override
    public String toString() {
        return "LocationSettingsStates{gpsUsable=" + gpsUsable
                + ", networkLocationUsable=" + networkLocationUsable + "}";
    }
}
