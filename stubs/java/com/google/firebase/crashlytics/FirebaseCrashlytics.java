// Stand-in for Firebase Crashlytics (Firebase is a hosted service, not reachable here): reports
// stay in the process and go to the Android log (android.util.Log); nothing is sent anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private String userId = "";

    private FirebaseCrashlytics() {
    }

    /** As with the real one, FirebaseApp.initializeApp must have run first. */
    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier != null ? identifier : "";
        Log.d(TAG, "user id set to \"" + userId + "\"");
    }

    /** Recorded exceptions are only logged, so there is never anything left to send. */
    public void sendUnsentReports() {
        Log.d(TAG, "no unsent reports: this stand-in keeps reports in the log");
    }

    /** Logs the exception with its stack trace; null is ignored with a warning. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "recordException called with null; ignored");
            return;
        }
        String user;
        synchronized (this) {
            user = userId;
        }
        Log.e(TAG, "non-fatal exception recorded (user id \"" + user + "\")", throwable);
    }
}
