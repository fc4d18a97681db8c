package com.alteza.oneview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.alteza.oneview.utilities.SharePreferenceManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in server in-process on a free port for one test and points the app at it (and
 * the map's place suggestions).
 */
public class StandIn extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(0);
        System.setProperty("oneview.baseUrl", server.url());
        System.setProperty("oneview.placesUrl", server.url() + "maps/api/place/autocomplete/json");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("oneview.baseUrl");
        System.clearProperty("oneview.placesUrl");
    }

    /**
     * Stores what SignInActivity stores when asha@example.com signs in to ACME (seed user 101).
     */
    public static void signIn() {
        SharePreferenceManager prefs = SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserInformation("UserId", "101");
        prefs.setUserInformation("Email", "asha@example.com");
        prefs.setUserInformation("Password", "audit123");
        prefs.setUserInformation("FirstName", "Asha");
        prefs.setUserInformation("LastName", "Rao");
        prefs.setUserInformation("CityId", "1");
        prefs.setUserInformation("CurrentLATLONG", "12.9716 77.5946");
        prefs.setUserInformation("Distance", "10");
        prefs.setUserInformation("CompanyCode", "ACME");
        prefs.setUserInformation("CurrencyCode", "INR");
        prefs.setUserInformation("ClientId", 1);
        prefs.setUserInformation("CountryId", 1);
        prefs.setUserInformation("CommunicationStatus", 7);
        prefs.setUserInformation("HelpdeskEmail", "help@acme.example");
        prefs.setUserInformation("HelpdeskPhone", "+911140000000");
        prefs.setUserLoggedInStatus("isPaymentsEnabled", true);
        prefs.setUserLoggedInStatus("isTalentLMSEnabled", true);
        prefs.setUserLoggedInStatus("IsLogin", true);
    }

    public StandInServer server() {
        return server;
    }

    /**
     * Runs the main looper until the condition holds: server answers reach it from another thread.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the next screen the activity starts and returns its class name; the permission
     * requests it starts on the way have no component and are passed over.
     */
    public static String nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        return next[0].getComponent().getClassName();
    }

    /**
     * Waits for an alert newer than the one shown before the action and returns its message.
     */
    public static String nextAlert(AlertDialog before) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
