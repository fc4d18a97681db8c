// Stand-in for Google Play services' Api (no Play services app runs under Robolectric): the
// token passed to GoogleApiClient.Builder.addApi, e.g. LocationServices.API.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
