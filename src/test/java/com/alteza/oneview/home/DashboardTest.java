/*
 * Drives the dashboard, its notification list and the push service through Robolectric, after
 * StandIn.signIn(), against server data reached through the StandIn rule. Each test first edits
 * shared preferences, the local outbox database or the server's JSON arrays, then builds the
 * screen. Because the screens load through background calls, each test waits with await until a
 * view, preference or server field changes, and only then asserts. The tests cover the start-up
 * counts and ratings, views turned before their answers arrive, the income tax declaration modal,
 * notifications, and push tokens and messages. The user and attach helpers are shared by the
 * tests.
 */
package com.alteza.oneview.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.fragment.AssignFragment;
import com.alteza.oneview.home.fragment.OpportunityFragment;
import com.alteza.oneview.myapplications.fragment.MyApplicationFragment;
import com.alteza.oneview.payments.PaymentFragment;
import com.alteza.oneview.sentback.fragment.SentBackFragment;
import com.alteza.oneview.services.PushMessageService;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.alteza.oneview.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Gives each test the server data reached through standIn.server().data(). Tests edit it
     * before building a screen so that the screen's calls see the edits.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The assertions on Distance, CommunicationStatus and NotificationCount read the preferences
     * the screens write through this instance.
     */
    private final SharePreferenceManager prefs = SharePreferenceManager.getInstance(app);

    @Before
    public void signIn() {
        // Runs before every test, so each test starts from the state StandIn.signIn() leaves.
        StandIn.signIn();
    }

    @Test
    public void opensWithItsStartUpCallsAndShowsTheCountsAndRatings() {
        // The stored token is later expected on user 101's server record. CommunicationStatus
        // starts at 0, so the wait for 7 further down shows that start-up changed it.
        prefs.setUserInformation("RegistrationToken", "device-1");
        prefs.setUserInformation("CommunicationStatus", 0);
        // Queues two outbox audits for user 101, at locations 1001 and 1003. Start-up is expected
        // to drop only the one the server already holds.
        DatabaseHelper outbox = new DatabaseHelper(app);
        for (int location : new int[]{1001, 1003}) {
            ContentValues entry = new ContentValues();
            entry.put("campaign_location_id", location);
            entry.put("user_id", "101");
            outbox.insertOutboxAuditRecord(entry);
        }
        // Turns on Robolectric's GPS provider before the dashboard is built.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A server radius of 6 is expected to reach the Distance preference as the string "6".
        user(101).addProperty("preferredRadius", 6);
        // Besides her rated and paid audit at 1003: one rated with its payment pending, one not rated yet.
        JsonObject data = standIn.server().data();
        data.getAsJsonArray("assignments").add(JsonParser.parseString("{userId: 101, campaignLocationsId: 1003, status: 'completed',"
                + " auditSubmitId: 9010, completionDate: '2026-12-01', qualityRating: 70, timelinessRating: 60, businessImpactRating: 50}"));
        data.getAsJsonArray("assignments").add(JsonParser.parseString("{userId: 101, campaignLocationsId: 1003, status: 'completed',"
                + " auditSubmitId: 9011, completionDate: '2026-12-10'}"));
        // This pending payment of 400 is what the Payments tile shows as "400" and the Payments
        // view shows as "Rs. 400".
        data.getAsJsonArray("payments").add(JsonParser.parseString("{auditSubmitId: 9010, amount: 400, status: 'pending'}"));
        // setup() runs create, start and resume, so the start-up calls begin here.
        MyDashBoardScreen dashboard = Robolectric.buildActivity(MyDashBoardScreen.class).setup().get();
        RecyclerView shownTiles = StandIn.awaitTiles(dashboard);
        assertEquals("6", prefs.getUserInformation("Distance"));

        TextView badge = dashboard.findViewById(R.id.text_notification_count);
        // The badge becomes visible only once the unread count has arrived, so the test waits
        // before reading its text.
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        // The token stored before start-up has been sent to user 101's server record.
        assertEquals("device-1", user(101).get("registrationToken").getAsString());
        await(() -> prefs.getUserInformation("CommunicationStatus", 0) == 7);
        // The server holds 1003's audit as submitted, not 1001's.
        await(() -> !outbox.checkIfOutboxAuditExists(1003));
        // Location 1001 has no submitted audit on the server, so it stays queued.
        assertTrue(outbox.checkIfOutboxAuditExists(1001));

        // Assigned, open opportunities within the user's radius, applications (pending + completed),
        // pending payments; one sent back. The meter averages the rated audits.
        String[] shown = {"Assigned 3", "Opportunities 2", "My Applications 4", "Payments 400"};
        // Tiles are read by child index, so they must appear in the order Assigned, Opportunities,
        // My Applications, Payments. Each tile is matched as its title, a space, then its
        // text_data1 value.
        for (int i = 0; i < shown.length; i++) {
            View tile = shownTiles.getChildAt(i);
            assertEquals(shown[i], ((TextView) tile.findViewById(R.id.text_title)).getText() + " "
                    + ((TextView) tile.findViewById(R.id.text_data1)).getText());
        }
        // The sent-back count is not a tile: it shows in the separate rework row, which must be
        // visible when the count is 1.
        View rework = dashboard.findViewById(R.id.linear_rework);
        assertEquals("1", ((TextView) dashboard.findViewById(R.id.text_sentback)).getText().toString());
        assertEquals(View.VISIBLE, rework.getVisibility());
        assertEquals(80, ((ProgressBar) dashboard.findViewById(R.id.progress_bar_quality)).getProgress());
        assertEquals(70, ((ProgressBar) dashboard.findViewById(R.id.progress_bar_timeliness)).getProgress());
        assertEquals(60, ((ProgressBar) dashboard.findViewById(R.id.progress_bar_business_impact)).getProgress());

        // ACME assigns by rating, so the meter's note shows.
        dashboard.findViewById(R.id.iv_info).performClick();
        // Waits until the latest dialog is both showing and has inflated the note view, because
        // the dialog can open after the click returns.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_you_have_assigned) != null);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.text_you_have_assigned).getVisibility());

        // Each tile opens its view (on a dashboard of its own, so no view is left while its calls run).
        Class<?>[] views = {AssignFragment.class, OpportunityFragment.class, MyApplicationFragment.class, PaymentFragment.class,
                SentBackFragment.class};
        for (int i = 0; i < views.length; i++) {
            // Index 0 reuses the first dashboard. Indices 1 to 4 each build a fresh dashboard and
            // wait for its tiles.
            MyDashBoardScreen screen = i == 0 ? dashboard : Robolectric.buildActivity(MyDashBoardScreen.class).setup().get();
            // Indices 0 to 3 click tile i's linear_layout. Index 4 clicks the rework row, which
            // opens SentBackFragment.
            RecyclerView tiles = StandIn.awaitTiles(screen);
            (i < 4 ? tiles.getChildAt(i).findViewById(R.id.linear_layout) : screen.findViewById(R.id.linear_rework)).performClick();
            Class<?> view = views[i];
            // lastFragment must be an instance of the expected class and also resumed before the
            // loop moves on.
            await(() -> view.isInstance(screen.lastFragment) && screen.lastFragment.isResumed());
            if (view == PaymentFragment.class) {
                // The Payments view's pending amount is the tile's.
                TextView pending = screen.lastFragment.getView().findViewById(R.id.text_payment_pending_amount);
                // Waits until the Payments view has filled in the amount, which arrives through
                // its own call.
                await(() -> pending.getText().length() > 0);
                assertEquals("Rs. 400", pending.getText().toString());
            }
        }
    }

    @Test
    public void aViewTurnedBeforeItsAnswerComesLetsTheAnswerGo() {
        // Nothing is sent back, so that list's answer brings its empty-list text.
        standIn.server().data().getAsJsonArray("assignments").remove(3);
        // Three rounds. For i = 0 and 1, 2*i+1 picks tile 1 (Opportunities) and tile 3 (Payments).
        // For i = 2 the menu row is found by its tag, the sent-back label.
        for (int i = 0; i < 3; i++) {
            ActivityController<MyDashBoardScreen> controller = Robolectric.buildActivity(MyDashBoardScreen.class).setup();
            MyDashBoardScreen screen = controller.get();
            RecyclerView tiles = StandIn.awaitTiles(screen);
            // Opportunities, Payments, then Sent back from the menu.
            View open = i < 2 ? tiles.getChildAt(2 * i + 1).findViewById(R.id.linear_layout)
                    : screen.findViewById(R.id.drawerList).findViewWithTag(screen.getString(R.string.nav_item_sent_back));
            // The click, a main-looper idle so the view's calls start, and recreate() all run
            // inside standIn.holdAnswers. The view is therefore gone before its answer is let
            // through. The test has no assertions and fails only if that late answer throws.
            standIn.holdAnswers(() -> {
                open.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                controller.recreate();
            });
        }
    }

    @Test
    public void declaresIncomeTaxWithBothFilesOnceAllIsAnswered() throws IOException {
        // The declaration's attachments are read from files, so the storage permission is granted
        // before the dashboard is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyDashBoardScreen dashboard = Robolectric.buildActivity(MyDashBoardScreen.class).setup().get();
        // The modal opens by itself on start-up. It is found by its fragment tag once it has been
        // added.
        await(() -> dashboard.getSupportFragmentManager().findFragmentByTag("IncomeTaxDeclarationModal") != null);
        Dialog modal = ((DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("IncomeTaxDeclarationModal")).getDialog();
        TextView question = modal.findViewById(R.id.tv_it_user_ques1);
        assertEquals("Have you filed your income tax returns for the last two years?", question.getText().toString());
        // Each failed submit paints the first unanswered item in this color.
        int red = app.getColor(R.color.redColor);

        View submit = modal.findViewById(R.id.btn_submit);
        // With nothing answered, question 1 turns red. After Yes, the missing first file turns
        // question 2 red. After that file, question 3 turns red. After the second file, the
        // unticked confirmation turns red.
        submit.performClick();
        assertEquals(red, question.getCurrentTextColor());
        modal.findViewById(R.id.rg_ques_yes).performClick();
        submit.performClick();
        assertEquals(red, ((TextView) modal.findViewById(R.id.tv_it_user_ques2)).getCurrentTextColor());
        attach(dashboard, modal.findViewById(R.id.iv_upload1), "itr-2025.jpg");
        submit.performClick();
        assertEquals(red, ((TextView) modal.findViewById(R.id.tv_it_user_ques3)).getCurrentTextColor());
        attach(dashboard, modal.findViewById(R.id.iv_upload2), "itr-2026.pdf");
        submit.performClick();
        assertEquals(red, ((TextView) modal.findViewById(R.id.cb_confirmation)).getCurrentTextColor());
        // No failed submit reaches the server.
        assertTrue(standIn.server().data().getAsJsonArray("incomeTaxDeclarations").isEmpty());

        modal.findViewById(R.id.cb_confirmation).performClick();
        // With the box ticked, the submit posts the declaration and dismisses the modal.
        submit.performClick();
        await(() -> !modal.isShowing());
        JsonObject declared = standIn.server().data().getAsJsonArray("incomeTaxDeclarations").get(0).getAsJsonObject();
        assertEquals(101, declared.get("userId").getAsInt());
        // The Yes answer is sent as 1.
        assertEquals(1, declared.get("incomeTaxDecQues").getAsInt());
        assertEquals("itr-2026.pdf", declared.get("incomeTaxDecFileName2").getAsString());
        String file1 = declared.get("incomeTaxDecFile1").getAsString();
        // File 1 is sent as a prefix up to the first comma followed by Base64 of the file's bytes.
        // Decoding the part after the comma gives back the name that attach wrote into the file.
        // File 2 is checked only by its name.
        assertEquals("itr-2025.jpg", new String(Base64.decode(file1.substring(file1.indexOf(',') + 1), Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    public void listsTheNotificationsReadsThemAndDeletesOne() {
        // A stored count of "2" is expected to be cleared to an empty string once the list opens.
        prefs.setUserInformation("NotificationCount", "2");
        NotificationScreen screen = Robolectric.buildActivity(NotificationScreen.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        await(() -> list.getChildCount() == 3);
        assertEquals("Audit accepted", ((TextView) list.getChildAt(0).findViewById(R.id.txt_notification_title)).getText().toString());
        assertEquals("", prefs.getUserInformation("NotificationCount"));

        // Closing the first row removes it from the list, yet the server's notifications array
        // still holds all three entries.
        list.getChildAt(0).findViewById(R.id.image_close).performClick();
        await(() -> list.getChildCount() == 2);
        assertEquals(3, standIn.server().data().getAsJsonArray("notifications").size());

        // All were read, so the dashboard shows no count.
        MyDashBoardScreen dashboard = Robolectric.buildActivity(MyDashBoardScreen.class).setup().get();
        StandIn.awaitTiles(dashboard);
        // Unread count gone, so the badge is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.text_notification_count).getVisibility());
    }

    @Test
    public void pushMessagesKeepTheTokenAndOpenTheDashboardOnTheirView() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolving the messaging event against the manifest confirms that PushMessageService is
        // the registered receiver.
        String service = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        assertEquals(PushMessageService.class.getName(), service);
        // A NEW_TOKEN intent with a token extra, delivered through startCommand, is expected to
        // store that token under RegistrationToken.
        Robolectric.buildService(PushMessageService.class, new Intent("com.google.firebase.messaging.NEW_TOKEN")
                .putExtra("token", "device-2")).create().startCommand(0, 1);
        assertEquals("device-2", prefs.getUserInformation("RegistrationToken"));

        // A RECEIVE intent carrying title, body and notification_type extras posts exactly one
        // system notification with that title.
        Robolectric.buildService(PushMessageService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "0:1").putExtra("title", "Audit assigned")
                .putExtra("body", "Acme Jayanagar is yours.").putExtra("notification_type", "16")).create().startCommand(0, 2);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Audit assigned", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        // The notification's content intent is replayed to build the dashboard. AssignFragment is
        // then in place right after setup, without waiting.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        MyDashBoardScreen dashboard = Robolectric.buildActivity(MyDashBoardScreen.class, open).setup().get();
        assertTrue(dashboard.lastFragment instanceof AssignFragment);
        // The dashboard then sends the new token, so the test waits until user 101's record has
        // the field.
        await(() -> user(101).has("registrationToken"));
        assertEquals("device-2", user(101).get("registrationToken").getAsString());
    }

    private JsonObject user(int id) {
        // Looks users up by position id - 101, so user(101) is element 0 and user(102) element 1.
        // This holds only while ids run consecutively from 101.
        return standIn.server().data().getAsJsonArray("users").get(id - 101).getAsJsonObject();
    }


    /** Attaches a picked image whose content is its name, as the gallery answers. */
    private void attach(Activity dashboard, View upload, String name) throws IOException {
        // The file in the cache directory holds its own name as UTF-8, which the declaration test
        // decodes back.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        upload.performClick();
        // The upload click opens a chooser alert. Its first item starts an activity for result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        // Hands RESULT_OK and the file's Uri back to the dashboard, as the picker would.
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
