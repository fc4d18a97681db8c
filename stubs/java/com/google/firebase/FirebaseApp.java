// Stand-in for Firebase's FirebaseApp (Firebase is a hosted service, not reachable here): marks
// the default app as initialized within this process; nothing is read from resources or sent.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Initializes the default app once and returns it; later calls return the same app. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context applicationContext = context.getApplicationContext();
            defaultApp = new FirebaseApp(applicationContext != null ? applicationContext : context);
        }
        return defaultApp;
    }

    /** The default app; throws IllegalStateException until initializeApp has run. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process"
                    + " (call FirebaseApp.initializeApp(Context) first)");
        }
        return defaultApp;
    }

    @Override
    public String toString() {
        return "FirebaseApp{[DEFAULT], package=" + applicationContext.getPackageName() + "}";
    }
}
