// Stand-in for Google Play services' maps UiSettings (no Play services app runs under
// Robolectric): keeps whether the my-location button is shown; nothing is drawn.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    @Override
    public String toString() {
        return "UiSettings{myLocationButtonEnabled=" + myLocationButtonEnabled + "}";
    }
}
