// Stand-in for Google Play services' FusedLocationProviderClient (no Play services app runs under
// Robolectric): the app only declares a field of this type, so nothing can create or call one.
package com.google.android.gms.location;

public final class FusedLocationProviderClient {

    private FusedLocationProviderClient() {
    }
}
