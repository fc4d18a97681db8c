// Stand-in for Google Play services' ConnectionResult (no Play services app runs under
// Robolectric): the error code given to OnConnectionFailedListener. The stand-in client always
// connects, so it never creates one itself.
package com.google.android.gms.common;

public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
