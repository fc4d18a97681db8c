/*
 * Robolectric tests for the outbox, the local table of audits waiting to be submitted. Tests
 * insert rows with queue() into DatabaseHelper, then either open the outbox screen through
 * SentBackTest's menu helper and check statuses and resubmit taps, or run
 * SyncAdapter.onPerformSync directly and check both what reached the StandIn server and what is
 * left in the table. Sent-back audit 9001 is downloaded first where needed, and its answers are
 * given files written to the app's files directory so that a sync has content to send. Sync
 * requests are counted through ShadowContentResolver to tell whether a tap asked for a sync.
 */
package com.alteza.oneview.outbox;

import android.Manifest;
import android.accounts.Account;
import android.app.Application;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.UploadImageModel;
import com.alteza.oneview.sentback.SentBackTest;
import com.alteza.oneview.syncadapter.SyncAdapter;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import static com.alteza.oneview.StandIn.await;
import static com.alteza.oneview.sentback.SentBackTest.follow;
import static com.alteza.oneview.sentback.SentBackTest.openFromMenu;
import static com.alteza.oneview.sentback.SentBackTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutboxTest {

    /**
     * The same account and AUTHORITY are used both to run syncs and to count requested ones, so
     * the count covers only requests the app makes for this account.
     */
    private static final Account ACCOUNT = new Account(ApplicationConstant.ACCOUNT, ApplicationConstant.ACCOUNT_TYPE);

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The helper opens the database of the Robolectric application; the screens and SyncAdapter
     * read the rows it writes, as the tests below show.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void signIn() {
        StandIn.signIn();
        // Granting these on the shadow application makes permission checks succeed without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void showsEachAuditsStateAndSendsItAgainOnRequest() {
        // Four rows for user 101, one per status, plus one for user 102. The list shows four, so
        // the other user's row is left out and insertion order is kept.
        queue("101", 1001, ApplicationConstant.SUBMISSION_STATUS_WAITING, "");
        queue("101", 1004, ApplicationConstant.SUBMISSION_STATUS_PROCESSING, "");
        queue("101", 1005, ApplicationConstant.SUBMISSION_STATUS_FAILED, "No internet connection.");
        queue("101", 1008, ApplicationConstant.SUBMISSION_STATUS_SUCCESS, "");
        queue("102", 1006, ApplicationConstant.SUBMISSION_STATUS_WAITING, "");

        MyDashBoardScreen dashboard = openFromMenu(R.string.nav_item_outbox);
        RecyclerView list = dashboard.lastFragment.getView().findViewById(R.id.recycler_view_outbox);
        String[] shown = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = text(list, i, R.id.tv_status);
        }
        assertEquals("[Pending, Processing, Failed, Submitted]", Arrays.toString(shown));
        assertEquals("No internet connection.", text(list, 2, R.id.tv_failure_message));

        // The baseline is taken just before the tap, because earlier steps may already have
        // requested syncs.
        int requests = syncRequests();
        // Resubmitting the failed row at index 2 puts it back to waiting in the database, relabels
        // the row and requests exactly one sync.
        row(list, 2).findViewById(R.id.iv_resubmit).performClick();
        assertEquals(ApplicationConstant.SUBMISSION_STATUS_WAITING, db.fetchOutboxModelAsPerCampaignLocationId(1005).getSubmissionStatus());
        assertEquals("Pending", text(list, 2, R.id.tv_status));
        assertEquals(requests + 1, syncRequests());

        // With no active network, resubmitting row 0 shows the network failure toast and the sync
        // count stays unchanged.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(list, 0).findViewById(R.id.iv_resubmit).performClick();
        assertEquals(app.getString(R.string.network_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(requests + 1, syncRequests());
    }

    @Test
    public void editsAFailedAuditAndQueuesItAgain() throws IOException {
        SentBackTest.download();
        // Answers come keyed by question id. "5106" is the entrance question that answerFiles also
        // uses.
        AuditSubmitAnswer entrance = db.getAllSentBackAnswers(9001).get("5106");
        // Proof files are a comma-separated list; here one path is followed by a trailing comma.
        entrance.setProofFile(file("entrance.jpg").getPath() + ",");
        db.updateSentBackAnswerRecord(entrance);
        queue("101", 1002, ApplicationConstant.SUBMISSION_STATUS_FAILED, "Upload failed. Please try again.");

        MyDashBoardScreen dashboard = openFromMenu(R.string.nav_item_outbox);
        // Tapping the row body, not the resubmit icon, opens the questionnaire; follow returns the
        // activity it started.
        row(dashboard.lastFragment.getView().findViewById(R.id.recycler_view_outbox), 0).findViewById(R.id.rl_outbox_row).performClick();
        OutboxQuestionnaireScreen questionnaire = follow(dashboard, OutboxQuestionnaireScreen.class);
        // save returns the message it showed, and ok dismisses that message.
        assertEquals(app.getString(R.string.success_msg_questionnaire_saved), SentBackTest.save(questionnaire));
        SentBackTest.ok();
        // Ready to submit; a code scanned now is kept without saving again.
        SentBackTest.scan(questionnaire, "8901234567890");
        // The count is taken after saving, so the single extra request below comes from
        // submitting.
        int requests = syncRequests();
        SentBackTest.submit(questionnaire);

        // After submitting, the next screen is started with "outbox" as its navigation extra.
        assertEquals("outbox", SentBackTest.nextScreen(questionnaire).getStringExtra(ApplicationConstant.INTENT_NAVIGATION_CHECK_KEY));
        OutboxAuditModel queued = db.fetchOutboxModelAsPerCampaignLocationId(1002);
        assertEquals(ApplicationConstant.SUBMISSION_STATUS_WAITING, queued.getSubmissionStatus());
        assertEquals(ApplicationConstant.AUDIT_TYPE_SENT_BACK, queued.getAuditType());
        // Re-queuing clears the earlier failure message.
        assertEquals("", queued.getErrorMessage());
        // The code scanned after saving is still written to answer 5117.
        assertEquals("8901234567890", db.getAllSentBackAnswers(9001).get("5117").getBarCodeScanDetails());
        assertEquals(requests + 1, syncRequests());
    }

    @Test
    public void aSyncSendsTheAuditItsAnswersAndFilesAndTheRowGoes() throws IOException {
        SentBackTest.download();
        // Two entrance proofs joined by a comma, plus one store front photo. Each file holds bytes
        // 1, 2, 3.
        String entrance = file("entrance.jpg").getPath() + "," + file("door.jpg").getPath();
        answerFiles(entrance, file("front.jpg").getPath());
        queue("101", 1002, ApplicationConstant.SUBMISSION_STATUS_WAITING, "");
        MyDashBoardScreen dashboard = openFromMenu(R.string.nav_item_outbox);
        RecyclerView list = dashboard.lastFragment.getView().findViewById(R.id.recycler_view_outbox);
        assertEquals(1, list.getAdapter().getItemCount());

        // A successful sync deletes the row. The open list empties as well, once sync() lets the
        // main looper deliver what the adapter broadcast.
        sync();
        assertNull(db.fetchOutboxModelAsPerCampaignLocationId(1002));
        assertEquals(0, list.getAdapter().getItemCount());
        // Index 3 is the assignment that the refusal test also marks for this audit.
        JsonObject assignment = standIn.server().data().getAsJsonArray("assignments").get(3).getAsJsonObject();
        assertEquals("submitted", assignment.get("status").getAsString());
        JsonObject submit = standIn.server().data().getAsJsonArray("auditSubmits").get(0).getAsJsonObject();
        // All nine answers of audit 9001 are sent.
        assertEquals(9, submit.getAsJsonArray("answers").size());
        // Each written file's bytes 1, 2, 3 appear as Base64 "AQID". storefront.jpg arrives
        // without a file field, which files() turns into an empty string, and the TreeMap sorts
        // entries by name.
        assertEquals("{door.jpg=AQID, entrance.jpg=AQID, front.jpg=AQID, storefront.jpg=}", files(submit).toString());
        for (UploadImageModel sent : db.getSentBackAuditImages(9001)) {
            // Every image of the audit is marked uploaded after the sync.
            assertEquals(DatabaseHelper.FILE_STATUS_UPLOADED, sent.getFileStatus());
        }
    }

    @Test
    public void aRefusedSyncLeavesTheRowFailedWithItsMessage() {
        SentBackTest.download();
        queue("101", 1002, ApplicationConstant.SUBMISSION_STATUS_WAITING, "");
        // QC has taken the audit back meanwhile.
        standIn.server().data().getAsJsonArray("assignments").get(3).getAsJsonObject().addProperty("status", "withdrawn");

        sync();
        OutboxAuditModel failed = db.fetchOutboxModelAsPerCampaignLocationId(1002);
        // The row keeps only the generic upload failure text, while the server's reason goes to
        // errorLogs under the audit submit id.
        assertEquals(ApplicationConstant.SUBMISSION_STATUS_FAILED, failed.getSubmissionStatus());
        assertEquals(app.getString(R.string.err_msg_upload_failed), failed.getErrorMessage());
        JsonObject log = standIn.server().data().getAsJsonArray("errorLogs").get(0).getAsJsonObject();
        assertEquals(9001, log.get("auditSubmitId").getAsInt());
        assertEquals("Server status 2", log.get("message").getAsString());
    }

    @Test
    public void aLaterSyncSendsOnlyTheFilesNotSentYet() throws IOException {
        SentBackTest.download();
        File first = file("entrance.jpg");
        File second = file("door.jpg");
        // Named but not written, so the first sync cannot read it and fails with a log message
        // that starts with "Can't read" and its path.
        File third = new File(app.getFilesDir(), "front.jpg");
        answerFiles(first.getPath() + "," + second.getPath() + "," + third.getPath(), "storefront.jpg");
        queue("101", 1002, ApplicationConstant.SUBMISSION_STATUS_WAITING, "");

        sync();
        assertEquals(ApplicationConstant.SUBMISSION_STATUS_FAILED, db.fetchOutboxModelAsPerCampaignLocationId(1002).getSubmissionStatus());
        JsonObject log = standIn.server().data().getAsJsonArray("errorLogs").get(0).getAsJsonObject();
        assertTrue(log.get("message").getAsString(), log.get("message").getAsString().startsWith("Can't read " + third.getPath()));

        // The first two went in the first bucket: a second pass doesn't read them again.
        assertTrue(first.delete() && second.delete());
        // Now the third file exists, so the second pass can read it.
        file("front.jpg");
        sync();
        // This time the row stays in the table, marked as submitted successfully.
        assertEquals(ApplicationConstant.SUBMISSION_STATUS_SUCCESS, db.fetchOutboxModelAsPerCampaignLocationId(1002).getSubmissionStatus());
        assertEquals("submitted", standIn.server().data().getAsJsonArray("assignments").get(3).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void theDashboardDropsRowsTheServerAlreadyHas() {
        // At startup the dashboard removes the processing row at 1003 and keeps the waiting row at
        // 1002.
        queue("101", 1003, ApplicationConstant.SUBMISSION_STATUS_PROCESSING, "");
        queue("101", 1002, ApplicationConstant.SUBMISSION_STATUS_WAITING, "");
        Robolectric.buildActivity(MyDashBoardScreen.class).setup();
        await(() -> db.fetchOutboxModelAsPerCampaignLocationId(1003) == null);
        assertNotNull(db.fetchOutboxModelAsPerCampaignLocationId(1002));
    }

    private void queue(String userId, int campaignLocationId, int status, String message) {
        // Every field except user, location, status and message is fixed; the audit type is always
        // sent back.
        db.insertOutboxAuditRecord(ContentValuesProvider.getContentValueForOutboxAudit(new OutboxAuditModel(userId, 501, 2.5,
                campaignLocationId, 0, "Store Hygiene Check", 0, "2026-12-30", 500, "Location " + campaignLocationId, 600, 301, 0,
                "", "BLR", status, ApplicationConstant.AUDIT_TYPE_SENT_BACK, 0, message)));
    }

    /** Gives the entrance question these proof files and the store front question this photo. */
    private void answerFiles(String entranceProofs, String storeFront) {
        AuditSubmitAnswer entrance = db.getAllSentBackAnswers(9001).get("5106");
        entrance.setProofFile(entranceProofs);
        db.updateSentBackAnswerRecord(entrance);
        AuditSubmitAnswer front = db.getAllSentBackAnswers(9001).get("5115");
        front.setAnswerFile(storeFront);
        db.updateSentBackAnswerRecord(front);
    }

    /** Runs a sync as the framework does, then lets the dashboard take in what it broadcast. */
    private void sync() {
        // Called directly with a null provider client and a fresh SyncResult, so the test runs on
        // its own thread and needs no scheduler.
        new SyncAdapter(app, true).onPerformSync(ACCOUNT, new Bundle(), ApplicationConstant.AUTHORITY, null, new SyncResult());
        // Idling the main looper runs the work the sync posted there, such as delivering its
        // broadcasts to the open screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File file(String name) throws IOException {
        File file = new File(app.getFilesDir(), name);
        // try-with-resources closes the stream, so the three bytes are on disk before the path is
        // handed out.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private static int syncRequests() {
        // The status is null until a sync has been requested for this account and authority, which
        // counts as zero.
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(ACCOUNT, ApplicationConstant.AUTHORITY);
        return status == null ? 0 : status.syncRequests;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The files the server has for the audit, by name, with their Base64 content. */
    private static Map<String, String> files(JsonObject submit) {
        Map<String, String> files = new TreeMap<>();
        for (JsonElement file : submit.getAsJsonArray("files")) {
            JsonObject received = file.getAsJsonObject();
            // A file entry without content is recorded under its name with an empty string.
            files.put(received.get("fileName").getAsString(), received.has("file") ? received.get("file").getAsString() : "");
        }
        return files;
    }
}
