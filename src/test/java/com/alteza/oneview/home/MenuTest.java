/*
 * Exercises the dashboard menu's own entries: the user guide, sign out, and the auto-start prompt
 * shown when the assigned list opens. The setup signs in through StandIn, grants the location and
 * phone-state permissions, and builds one dashboard whose drawer list each test taps by label
 * through StandIn.tapDrawerRow. Assertions read the preferences, the activities started, and the
 * latest alert dialog.
 */
package com.alteza.oneview.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.account.LandingScreen;
import com.alteza.oneview.account.SplashActivity;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.UserGuideScreen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import static com.alteza.oneview.StandIn.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard menu's own screens: user guide and sign out, and the auto-start prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MenuTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final SharePreferenceManager prefs = SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication());
    private MyDashBoardScreen dashboard;
    private RecyclerView menu;

    @Before
    public void openTheDashboard() {
        StandIn.signIn();
        // Granted before the dashboard is built, so its start-up already has these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        dashboard = Robolectric.buildActivity(MyDashBoardScreen.class).setup().get();
        menu = dashboard.findViewById(R.id.drawerList);
    }

    @Test
    public void userGuideExplainsEachScreen() {
        StandIn.tapDrawerRow(menu, dashboard.getString(R.string.user_guide));
        assertEquals(UserGuideScreen.class.getName(), nextScreen(dashboard));
        // Robolectric only records the start, so the guide is built separately to check its text
        // and back handling.
        UserGuideScreen guide = Robolectric.buildActivity(UserGuideScreen.class).setup().get();
        assertEquals(guide.getString(R.string.user_guide_sign_out_desc),
                guide.getStringForTextView(guide.findViewById(R.id.ftv_sign_out_desc)));
        // Back finishes the guide and starts the dashboard again.
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        assertEquals(MyDashBoardScreen.class.getName(), nextScreen(guide));
    }

    @Test
    public void signOutForgetsTheUserButARememberedEmail() {
        prefs.setUserLoggedInStatus("isRememberMe", true);
        // Waits for the tiles first, so the dashboard's start-up has loaded before signing out.
        StandIn.awaitTiles(dashboard);
        // The label at index 6 of nav_drawer_labels is the sign-out row.
        StandIn.tapDrawerRow(menu, dashboard.getResources().getStringArray(R.array.nav_drawer_labels)[6]);
        Intent landing = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LandingScreen.class.getName(), landing.getComponent().getClassName());
        // Masks out both flags and expects both to be set, so the landing screen replaces the
        // whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                landing.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(prefs.getUserLoggedInStatus("IsLogin"));
        assertEquals("", prefs.getUserInformation("UserId"));
        // With remember-me on, the e-mail survives sign out while the login flag and UserId are
        // cleared.
        assertEquals("asha@example.com", prefs.getUserInformation("Email"));

        StandIn.signIn();
        prefs.setUserLoggedInStatus("isRememberMe", false);
        // With remember-me off, clearUserDetails also empties Email and Password.
        dashboard.clearUserDetails();
        assertEquals("", prefs.getUserInformation("Email"));
        assertEquals("", prefs.getUserInformation("Password"));
    }

    @Test
    public void autoStartPromptComesBackWithEachVersionAndOpensTheMakersSettings() {
        prefs.setIsFirstTimeAutoStart("isFirstTimeAutoStart", false);
        // The flag starts false and the stored version starts as "0.9". Launching the splash
        // screen is expected to set the flag back to true for the app's own version.
        prefs.setCurrentAppVersionName("versionName", "0.9");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(prefs.getIsFirstTimeAutoStart("isFirstTimeAutoStart"));

        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Registers the maker's auto-start activity, so the intent the prompt starts resolves.
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(autoStart);

        // The prompt is tied to the manufacturer, so it is set before the list opens.
        ShadowBuild.setManufacturer("Xiaomi");
        // nextAlert compares against this earlier alert to find the one that follows.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        AssignedAuditsTest.openFromMenu(dashboard);
        assertEquals(dashboard.getString(R.string.autostart_body), StandIn.nextAlert(before));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted main-looper work so the activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(autoStart.getClassName(), nextScreen(dashboard));

        // Once per version: the list's next load doesn't ask again.
        AssignedAuditsTest.openFromMenu(dashboard);
        // The latest alert is still the same prompt object, so no second prompt appeared.
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }
}
