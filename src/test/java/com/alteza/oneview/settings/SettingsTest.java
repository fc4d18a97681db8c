/*
 * Tests the settings screen under Robolectric against the fake server that the StandIn rule
 * provides, with a user signed in before each test. The language spinner and the email and SMS
 * switches must change both the local preferences and the user record on the server. The media
 * switch is stored only on the device. The helpdesk links must start a mail and a dial intent. A
 * change that ends in the network_failure alert must leave the stored values as they were.
 */
package com.alteza.oneview.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.Switch;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.account.LandingScreen;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.alteza.oneview.StandIn.await;
import static com.alteza.oneview.StandIn.nextAlert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The rule's server() holds the JSON data that the screen's requests read and change; asha()
     * reads from it.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Built from the Robolectric application, so the tests check the values the screen stored on
     * the device.
     */
    private final SharePreferenceManager prefs = SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void signIn() {
        // The language list is stored the first time the app starts.
        Robolectric.buildActivity(LandingScreen.class).setup();
        StandIn.signIn();
    }

    /**
     * The first entry of the server's "users" array, read again on each call, so every assertion
     * sees the server's state after the latest request.
     */
    private JsonObject asha() {
        return standIn.server().data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void languageAndNotificationsGoToTheServer() {
        SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        Spinner language = settings.findViewById(R.id.spinner_language);
        // Nine languages come from the list that LandingScreen stored; position 5 gives code "es"
        // and language_id 5.
        assertEquals(9, language.getCount());
        language.setSelection(5);
        // The stored code changes only after the screen's request, so the test waits on it before
        // checking the id and the server copy.
        await(() -> "es".equals(prefs.getUserInformation("language_code")));
        assertEquals(5, prefs.getUserInformation("language_id", 0));
        assertEquals("es", asha().get("language").getAsString());
        // The screen opens again in the new language.
        assertEquals(SettingsScreen.class.getName(), StandIn.nextScreen(settings));

        // Stored 7 (push only); email on gives email and push, then SMS too gives all three.
        assertTrue(((Switch) settings.findViewById(R.id.switch_push_notification_agreement)).isChecked());
        settings.findViewById(R.id.switch_email_notification_agreement).performClick();
        // Each click is first waited on in prefs and then checked on the server copy, so the code
        // goes 7, then 5, then 4 in the same order in both places.
        await(() -> prefs.getUserInformation("CommunicationStatus", 0) == 5);
        assertEquals(5, asha().get("communicationFlag").getAsInt());
        settings.findViewById(R.id.switch_sms_notification_agreement).performClick();
        await(() -> prefs.getUserInformation("CommunicationStatus", 0) == 4);
        assertEquals(4, asha().get("communicationFlag").getAsInt());
    }

    @Test
    public void mediaSwitchIsKeptOnTheDevice() {
        SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        // No wait and no server check follow: the flag is in prefs right after the click, and a
        // new SettingsScreen shows it checked.
        settings.findViewById(R.id.switch_media_capture_details).performClick();
        assertTrue(prefs.getBooleanValue(SharePreferenceManager.SWITCH_MEDIA_CAPTURE_DETAILS));
        settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        assertTrue(((Switch) settings.findViewById(R.id.switch_media_capture_details)).isChecked());
    }

    @Test
    public void helpdeskIsMailedOrCalled() {
        SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        settings.findViewById(R.id.tv_email).performClick();
        // The started intent is a chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@acme.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+911140000000"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        // Robolectric's package manager resolves no activity for an intent unless one is added, so
        // a dialer is registered for this tel: intent before the click.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        settings.findViewById(R.id.tv_phone).performClick();
        // Only the URI is compared: the started intent must carry the same tel: data.
        assertEquals(dial.getData(), shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void aChangeRefusedOrNotSentKeepsTheStoredSettings() {
        // With UserId set to 999, the language change and the email switch below both end in the
        // network_failure alert.
        prefs.setUserInformation("UserId", "999");
        SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        ((Spinner) settings.findViewById(R.id.spinner_language)).setSelection(2);
        assertEquals(settings.getString(R.string.network_failure), nextAlert(null));
        // This dialog is handed to the next nextAlert call, so the message compared there is the
        // one from the email click.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        settings.findViewById(R.id.switch_email_notification_agreement).performClick();
        assertEquals(settings.getString(R.string.network_failure), nextAlert(shown));
        // After both failures the language code is still empty and CommunicationStatus is still 7.
        assertEquals("", prefs.getUserInformation("language_code"));
        assertEquals(7, prefs.getUserInformation("CommunicationStatus", 0));

        // Setting the active network to null makes ConnectivityManager report no network before
        // the SMS click.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shown = ShadowAlertDialog.getLatestAlertDialog();
        settings.findViewById(R.id.switch_sms_notification_agreement).performClick();
        assertEquals(settings.getString(R.string.network_failure), nextAlert(shown));
        // The server's flag also stays at 7.
        assertEquals(7, asha().get("communicationFlag").getAsInt());
    }
}
