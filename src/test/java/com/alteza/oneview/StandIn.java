package com.alteza.oneview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in server in-process on a free port for one test and points the app at it.
 */
public class StandIn extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(0);
        System.setProperty("oneview.baseUrl", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("oneview.baseUrl");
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
