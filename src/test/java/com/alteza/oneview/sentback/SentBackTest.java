/*
 * Exercises the rework of audits sent back: the dashboard lists them online and offline, one is
 * opened, its questionnaire is changed and saved, and it is submitted to the outbox. The public
 * static helpers do four jobs: open screens as the system would from each activity's next started
 * intent, tap save, submit and OK, read the next alert, and answer pickers and scanners with
 * shadowed results. download builds SentBackScreen for location 1002 and waits until
 * DatabaseHelper holds its audit; openQuestionnaire and the later tests build on it. Tests edit
 * the rule's server data before screens load to steer what they fetch.
 */
package com.alteza.oneview.sentback;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.TimeZone;

import static com.alteza.oneview.StandIn.await;
import static com.alteza.oneview.StandIn.nextAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SentBackTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void signIn() {
        StandIn.signIn();
        // Location, camera, storage writes and phone state are granted up front so the
        // questionnaire and submit run without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void reworksASentBackAuditIntoTheOutbox() throws IOException {
        // A second sent-back audit for the same user, due sooner, is added before the list loads,
        // so the list has two rows with this one first.
        JsonObject dueSooner = new JsonObject();
        dueSooner.addProperty("userId", 101);
        dueSooner.addProperty("campaignLocationsId", 1007);
        dueSooner.addProperty("status", "sentBack");
        dueSooner.addProperty("dueDate", "2026-12-20");
        dueSooner.addProperty("qcComments", "Photos of the aisles are blurred.");
        standIn.server().data().getAsJsonArray("assignments").add(dueSooner);

        MyDashBoardScreen dashboard = openFromMenu(R.string.nav_item_sent_back);
        View view = dashboard.lastFragment.getView();
        RecyclerView list = view.findViewById(R.id.recycler_view_decision_pending);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(": Acme Jayanagar", rowText(list, 0, R.id.text_location));
        ((EditText) view.findViewById(R.id.search_sent_back)).setText("INDIRA");
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.btn_re_submit).performClick();

        SentBackScreen comments = follow(dashboard, SentBackScreen.class);
        assertEquals("The photo of the entrance is missing. Please add it and resubmit.",
                ((TextView) comments.findViewById(R.id.text_qc_comments)).getText().toString());
        DatabaseHelper db = new DatabaseHelper(comments);
        // SentBackScreen stores the audit on a background thread, so the database is read only
        // once it appears.
        await(() -> db.fetchSentBackAuditAsPerCampaignLocationId(1002) != null);
        assertEquals(9001, db.getAuditSubmitIDFromCampaignTable(1002));
        // Answers are keyed by question id as a string, under the audit submit id 9001 that the
        // fetch stored for 1002.
        assertEquals("Mohan Rao", db.getAllSentBackAnswers(9001).get("5102").getAnswerDetails());
        comments.findViewById(R.id.btn_next).performClick();

        SentBackQuestionnaireScreen questionnaire = follow(comments, SentBackQuestionnaireScreen.class);
        ((EditText) questionnaire.findViewById(200000 + 5103)).setText("7");
        assertEquals("7", db.getAllSentBackAnswers(9001).get("5103").getAnswerDetails());
        // Saved, but the entrance (Q5) still needs its photo.
        String saved = questionnaire.getString(R.string.success_msg_questionnaire_saved);
        // A save with the entrance photo missing still succeeds, but after OK a second alert lists
        // Q5.
        assertEquals(saved, save(questionnaire));
        String missing = okThenAlert();
        assertTrue(missing, missing.contains("Q5"));

        // Campaign 201 lets the auditor use both cameras; the photo comes from the app's gallery.
        ((ViewGroup) questionnaire.findViewById(1300000 + 5106).getParent()).getChildAt(1).performClick();
        shadowOf(questionnaire.getMainLooper()).idle();
        DialogFragment cameras = (DialogFragment) questionnaire.getSupportFragmentManager().findFragmentByTag("BothCam");
        cameras.getView().findViewById(R.id.tv_1viewgallery).performClick();
        // Three bytes are enough, since only the file's path goes back under
        // FILE_UPLOAD_EXTRA_KEY.
        File photo = new File(questionnaire.getFilesDir(), "entrance.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        answer(questionnaire, new Intent().putExtra(ApplicationConstant.FILE_UPLOAD_EXTRA_KEY, photo.getPath()));
        assertEquals(saved, save(questionnaire));
        ok();
        // Ready to submit; a code scanned now is kept without saving again.
        scan(questionnaire, "8901234567890");
        // Sent in the afternoon, local time.
        TimeZone zone = TimeZone.getDefault();
        // Shifts the default zone so local time is about 14:00. The offset is 14 minus the UTC
        // hour: at 09 UTC this gives GMT+5, at 23 UTC GMT-9.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - LocalTime.now(ZoneOffset.UTC).getHour())));
        submit(questionnaire);

        Intent back = nextScreen(questionnaire);
        assertEquals(MyDashBoardScreen.class.getName(), back.getComponent().getClassName());
        assertEquals("sentback", back.getStringExtra(ApplicationConstant.INTENT_NAVIGATION_CHECK_KEY));
        HashMap<String, AuditSubmitAnswer> answers = db.getAllSentBackAnswers(9001);
        // The proof file is kept as a list of paths, each followed by a comma.
        assertEquals(photo.getPath() + ",", answers.get("5106").getProofFile());
        assertEquals("8901234567890", answers.get("5117").getBarCodeScanDetails());
        OutboxAuditModel queued = db.fetchOutboxModelAsPerCampaignLocationId(1002);
        assertEquals(ApplicationConstant.AUDIT_TYPE_SENT_BACK, queued.getAuditType());
        assertEquals(ApplicationConstant.SUBMISSION_STATUS_WAITING, queued.getSubmissionStatus());
        // Submitting asks for a sync on the app's account and authority.
        assertTrue(ShadowContentResolver.getStatus(new Account(ApplicationConstant.ACCOUNT, ApplicationConstant.ACCOUNT_TYPE),
                ApplicationConstant.AUTHORITY).syncRequests > 0);
        // Index 3 is the audit at 1002 in the server data; the one added above comes after it.
        JsonObject assignment = standIn.server().data().getAsJsonArray("assignments").get(3).getAsJsonObject();
        await(() -> assignment.has("outboxEntryTime"));
        // The zone is restored only after the outbox time arrives, so that time is stamped in the
        // shifted zone; characters 11-13 hold its hour.
        TimeZone.setDefault(zone);
        assertTrue(Integer.parseInt(assignment.get("outboxEntryTime").getAsString().substring(11, 13)) >= 14);
    }

    @Test
    public void offlineListsTheAuditsKeptBeforeByDueDate() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Two audits are stored locally out of due-date order; with no active network the list is
        // read from the database and the sooner one comes first.
        db.saveSentBackAuditLocation(sentBack(1002, "Acme Indiranagar", "2026-12-30"));
        db.saveSentBackAuditLocation(sentBack(1007, "Acme Jayanagar", "2026-12-20"));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        View view = openFromMenu(R.string.nav_item_sent_back).lastFragment.getView();
        RecyclerView list = view.findViewById(R.id.recycler_view_decision_pending);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(": Acme Jayanagar", rowText(list, 0, R.id.text_location));
        ((EditText) view.findViewById(R.id.search_sent_back)).setText("mysuru");
        TextView none = view.findViewById(R.id.text_no_results);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(none.getContext().getString(R.string.msg_no_sent_back_result), none.getText().toString());
    }

    @Test
    public void takesTheClientsCameraWhenTheCampaignHasNone() {
        // With camConfig 0 on the first campaign, the camera tap opens DefaultCam instead of
        // BothCam.
        standIn.server().data().getAsJsonArray("campaigns").get(0).getAsJsonObject().addProperty("camConfig", 0);
        SentBackQuestionnaireScreen questionnaire = openQuestionnaire();
        // Waits for the latest dialog of the load to close before tapping.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((ViewGroup) questionnaire.findViewById(1300000 + 5106).getParent()).getChildAt(1).performClick();
        shadowOf(questionnaire.getMainLooper()).idle();
        assertTrue(questionnaire.getSupportFragmentManager().findFragmentByTag("DefaultCam") != null);
    }

    @Test
    public void listsTheMandatoryQuestionsLeftUnanswered() {
        SentBackQuestionnaireScreen questionnaire = openQuestionnaire();
        ((EditText) questionnaire.findViewById(200000 + 5102)).setText(" ");
        save(questionnaire);
        assertEquals(questionnaire.getString(R.string.msg_mandatory_questions) + "  Q1", okThenAlert());
        assertFalse(questionnaire.findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void keepsAnOptionChangedOnARadioQuestion() {
        SentBackQuestionnaireScreen questionnaire = openQuestionnaire();
        DatabaseHelper db = new DatabaseHelper(questionnaire);
        assertEquals(51061, db.getAllSentBackAnswers(9001).get("5106").getAnswerId());
        // The entrance was answered "Yes"; the auditor now taps "No" (option id + 600000).
        questionnaire.findViewById(600000 + 51062).performClick();
        assertEquals(51062, db.getAllSentBackAnswers(9001).get("5106").getAnswerId());
    }

    @Test
    public void keepsTheQuestionsKeptBeforeWhenTheFetchIsTurnedDown() {
        // The first download stores 17 questions for campaign 501; after the refused fetch the
        // same 17 must remain.
        download();
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(17, db.getAllSentBackQuestionsList(501).size());
        // The audit is no longer sent back, so the next fetch is answered with status 2.
        standIn.server().data().getAsJsonArray("assignments").get(3).getAsJsonObject().addProperty("status", "completed");
        download();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(17, db.getAllSentBackQuestionsList(501).size());
    }

    /** Opens the audit sent back at 1002 and waits until its questions and answers are kept. */
    public static SentBackScreen download() {
        // Made here first: the screen first opens it on a background thread, and two helpers
        // making it at once clash.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Opening the database on the test thread first means the screen's background helper finds
        // it already made.
        db.getWritableDatabase();
        SentBackScreen screen = Robolectric.buildActivity(SentBackScreen.class, new Intent().putExtra(
                ApplicationConstant.INTENT_ASSIGNED_MODEL, sentBack(1002, "Acme Indiranagar", "2026-12-30"))).setup().get();
        // The audit for 1002 appearing in the database marks the fetch as finished.
        await(() -> db.fetchSentBackAuditAsPerCampaignLocationId(1002) != null);
        return screen;
    }

    private static SentBackQuestionnaireScreen openQuestionnaire() {
        SentBackScreen screen = download();
        screen.findViewById(R.id.btn_next).performClick();
        return follow(screen, SentBackQuestionnaireScreen.class);
    }

    private static AssignedModel sentBack(int campaignLocationId, String location, String dueDate) {
        // Only the location id, name and due date vary between audits; the rest is fixed for
        // campaign 501.
        return new AssignedModel(501, 2.5, campaignLocationId, 0, "Store Hygiene Check", 0, dueDate, 500, location,
                campaignLocationId - 400, 301, 0, "The photo of the entrance is missing.", "BLR", 200);
    }

    /** Taps the dashboard's menu row with this title. */
    public static MyDashBoardScreen openFromMenu(int title) {
        MyDashBoardScreen dashboard = Robolectric.buildActivity(MyDashBoardScreen.class).setup().get();
        // Menu rows are found by a tag equal to their title text.
        dashboard.findViewById(R.id.drawerList).findViewWithTag(dashboard.getString(title)).performClick();
        shadowOf(dashboard.getMainLooper()).idle();
        return dashboard;
    }

    /** Opens the screen the activity starts next, as the system would. */
    public static <T extends Activity> T follow(Activity activity, Class<T> screen) {
        // The started intent must name the expected screen before it is built with that intent.
        Intent next = nextScreen(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The next screen of this app the activity starts; requests to other apps are passed over. */
    public static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as requests to other apps, are drained; await
            // tries again while none of this app's screens has started.
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(activity).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    public static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its rows,
        // which findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Answers the picker or scanner the screen started. */
    public static void answer(Activity screen, Intent result) {
        // Takes the next recorded request started for a result and answers it with RESULT_OK and
        // the given data.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Idling runs whatever the screen posts while handling the result.
        shadowOf(screen.getMainLooper()).idle();
    }

    /** Scans a code for the hand-wash bottle (5117). */
    public static void scan(Activity screen, String code) {
        ((ViewGroup) screen.findViewById(1400000 + 5117).getParent().getParent()).getChildAt(1).performClick();
        answer(screen, new Intent().putExtra(ApplicationConstant.INTENT_EXTRA_BARCODE, code));
    }

    /** Taps Submit and confirms. */
    public static void submit(Activity screen) {
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.btnSubmit).performClick();
        // Submit first shows a confirm alert, which ok accepts.
        assertEquals(screen.getString(R.string.msg_confirm_submit), nextAlert(shown));
        ok();
    }

    public static String save(Activity screen) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Whatever the save shows becomes the new latest alert; its message is returned.
        screen.findViewById(R.id.btnSave).performClick();
        return nextAlert(before);
    }

    /** Taps OK (or Yes) on the alert shown. */
    public static void ok() {
        // Only the latest alert is tapped, so callers must make sure the one they mean is on top.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Taps OK on the alert shown and returns the next one. */
    public static String okThenAlert() {
        // The alert on screen is recorded before OK so the next one can be told apart from it.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        ok();
        return nextAlert(shown);
    }
}
