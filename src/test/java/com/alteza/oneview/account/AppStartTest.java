/*
 * Starts the app the way the launcher does: SplashActivity is built from the package's launch
 * intent while no sign-in is saved. After the splash delay has run, it should have started the
 * sign-in screen and be finishing.
 */
package com.alteza.oneview.account;

import android.app.Activity;
import android.content.Intent;

import com.alteza.oneview.utilities.ApplicationController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAndSendsAUserWithoutSavedSignInToSignIn() {
        // The application Robolectric creates from the manifest must be ApplicationController.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationController);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Moves the main looper clock forward three seconds, so any step the splash posted with a
        // delay up to that long runs now.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(SignInActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
