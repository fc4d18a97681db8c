/*
 * Takes an assigned audit from the dashboard list through opening it on the server, answering each
 * kind of question, attaching files, saving, submitting to the outbox and syncing. It also covers
 * two cases where starting is held back. Setup signs in, grants permissions and simulates a GPS
 * fix, which the opened audit and the saved answers then record. Lists are opened and tapped
 * through AssignedAuditsTest's helpers, and each started screen is built from the intent it was
 * sent. The helpers type, save, choose, chooseEndTime and shownDialog wrap the steps that post
 * work or show dialogs late, idling or waiting before they return.
 */
package com.alteza.oneview.home;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.customviews.MultiSelectionSpinner;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.galleryupload.fragment.DefaultCamItemFragment;
import com.alteza.oneview.galleryupload.fragment.InAppCamItemFragment;
import com.alteza.oneview.home.fragment.AssignFragment;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.outbox.OutboxQuestionnaireScreen;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.QuestionnaireScreen;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.syncadapter.SyncAdapter;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ApplicationController;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import static com.alteza.oneview.StandIn.await;
import static com.alteza.oneview.StandIn.nextAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssignedQuestionnaireTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void signInAtTheStore() {
        StandIn.signIn();
        // Camera and storage are granted along with location and phone state, before any screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is enabled and given a fix stamped with the current time; its latitude and longitude
        // reappear in the server's auditGps and in each saved answer.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9751);
        here.setLongitude(77.6061);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    @Test
    public void startsFillsAndSubmitsAnAudit() throws IOException {
        AssignFragment list = AssignedAuditsTest.openAssignedList();
        Activity dashboard = list.getActivity();
        // btn_submit on row 1001 starts QuestionnaireScreen, which is built from that intent.
        AssignedAuditsTest.tap(list.getView().findViewById(R.id.recycler_view_assigned), 1001, R.id.btn_submit);
        Intent start = shadowOf(dashboard).getNextStartedActivity();
        QuestionnaireScreen questionnaire = Robolectric.buildActivity(QuestionnaireScreen.class, start).setup().get();
        assertEquals("Visit during opening hours. Take clear photos.",
                ((TextView) questionnaire.findViewById(R.id.txt_audit_instructions)).getText().toString());
        questionnaire.findViewById(R.id.btn_start).performClick();
        // Start goes through the server before moving on, so the test waits until an activity has
        // been started.
        await(() -> shadowOf(questionnaire).peekNextStartedActivity() != null);
        Intent fill = shadowOf(questionnaire).getNextStartedActivity();
        assertEquals(OutboxQuestionnaireScreen.class.getName(), fill.getComponent().getClassName());
        JsonArray audits = standIn.server().data().getAsJsonArray("auditSubmits");
        // The last entry of the server's auditSubmits is the audit this start opened; being the
        // same JsonObject the data holds, it is read again after the sync.
        JsonObject opened = audits.get(audits.size() - 1).getAsJsonObject();
        assertEquals(9002, opened.get("auditSubmitId").getAsInt());
        assertEquals(501, opened.get("questionnaireId").getAsInt());
        assertEquals("12.9751 77.6061", opened.get("auditGps").getAsString());
        // Locally, campaign location 1001 now maps to the server's audit id 9002, under which the
        // answers below are stored.
        assertEquals(9002, new DatabaseHelper(dashboard).getAuditSubmitServerID(1001));

        // Built from the first start's intent; the second tap below only checks where the list
        // goes now.
        OutboxQuestionnaireScreen questions = Robolectric.buildActivity(OutboxQuestionnaireScreen.class, fill).setup().get();
        // Started: the list goes on to its questions from now on.
        AssignedAuditsTest.tap(list.getView().findViewById(R.id.recycler_view_assigned), 1001, R.id.btn_submit);
        Intent again = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(OutboxQuestionnaireScreen.class.getName(), again.getComponent().getClassName());
        // The second start carries INTENT_SAVED_PREVIOUSLY as true.
        assertTrue(again.getBooleanExtra(ApplicationConstant.INTENT_SAVED_PREVIOUSLY, false));
        Button submit = questions.findViewById(R.id.btnSubmit);
        // Submit begins disabled.
        assertFalse(submit.isEnabled());

        // Nothing answered: saving lists the mandatory questions, and Submit stays off.
        String missing = nextAlert(save(questions));
        // The part after the colon is split on comma and space and compared as a set, e.g. ": Q1,
        // Q2" gives {Q1, Q2}, so the order of the names does not matter.
        assertTrue(missing.startsWith(questions.getString(R.string.msg_mandatory_questions)));
        assertEquals(new HashSet<>(Arrays.asList("Q1", "Q2", "Q3", "Q5", "Q7", "Q9", "Q11", "Q12")),
                new HashSet<>(Arrays.asList(missing.substring(missing.indexOf(':') + 1).trim().split(", "))));
        assertFalse(submit.isEnabled());

        type(questions, 5102, "R. Kumar");
        // A non-numeric answer to the numeric question brings the numeric-value alert; 7 then
        // replaces it.
        type(questions, 5103, "seven");
        assertEquals(questions.getString(R.string.err_msg_valid_numeric_value), nextAlert(null));
        type(questions, 5103, "7");
        questions.findViewById(200000 + 5104).performClick();
        DatePickerDialog date = (DatePickerDialog) shownDialog(questions, "datePicker");
        // Calendar months count from zero, so month 11 here is the twelfth month in the saved
        // answer date.
        date.updateDate(2026, 11, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        questions.findViewById(200000 + 5105).performClick();
        TimePickerDialog time = (TimePickerDialog) shownDialog(questions, "timePicker");
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After this option of question 5106 is chosen, question 5107 is visible and can be
        // answered.
        questions.findViewById(600000 + 51062).performClick();
        assertEquals(View.VISIBLE, questions.findViewById(1200000 + 5107).getVisibility());
        type(questions, 5107, "Mop the doorway");
        // Two options of question 5109 are checked and saved joined with a trailing comma; the
        // spinner after them is set to position 2, saved as option id 51102.
        questions.findViewById(700000 + 51091).performClick();
        questions.findViewById(700000 + 51093).performClick();
        ((Spinner) questions.findViewById(900000 + 5110)).setSelection(2);
        MultiSelectionSpinner supplies = questions.findViewById(800000 + 5111);
        // The selection is set, then the spinner's dialog is opened and confirmed with its
        // positive button; the saved answer is 51111,51113.
        supplies.setSelection(Arrays.asList("Soap", "Sanitiser"));
        supplies.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An option of question 5112 is chosen, then the rank list's item at position 2 is moved
        // to position 0, which shifts the others down: the saved order is 51133, then 51131,
        // 51132.
        questions.findViewById(600000 + 51124).performClick();
        ((RankOrderOptionAdapter) ((RecyclerView) questions.findViewById(1900000 + 5113)).getAdapter()).onItemMove(2, 0);
        // Grid cells are found inside their row views by nested ids; the saved answer joins them
        // with @.
        questions.findViewById(1000000 + 51141).findViewById(1000000 + 71141).performClick();
        questions.findViewById(1000000 + 51142).findViewById(1000000 + 71142).performClick();
        type(questions, 9101, "500");
        // 500 brings the reimbursement alert formatted with INR and 200; 150 brings none and is
        // kept.
        assertEquals(questions.getString(R.string.err_msg_reimbursement, "INR", 200), nextAlert(null));
        type(questions, 9101, "150");

        // Attachments come through the capture choices: the phone's camera writes where it is asked.
        ((ViewGroup) questions.findViewById(500000 + 5115).getParent()).getChildAt(0).performClick();
        // The first child beside question 5115's view opens the capture choices; the default
        // camera's capture option starts an intent whose EXTRA_OUTPUT path gets a JPEG before the
        // result comes back with no data.
        Intent camera = choose(questions, DefaultCamItemFragment.class, R.id.tv_capturephoto);
        File front = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo(front);
        shadowOf(questions).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // With that photo in place, saving still reports one missing attachment, shown as the
        // message, two spaces and Q5.
        String unattached = nextAlert(save(questions));
        assertEquals(questions.getString(R.string.msg_mandatory_upload_attachment) + "  Q5", unattached);

        View proofs = questions.findViewById(1300000 + 5106);
        ((ViewGroup) proofs.getParent()).getChildAt(1).performClick();
        // The second child beside the proof view of question 5106 opens the choices; the in-app
        // camera answers with file_Upload holding one path.
        File entrance = photo(new File(questions.getFilesDir(), "entrance.jpg"));
        shadowOf(questions).receiveResult(choose(questions, InAppCamItemFragment.class, R.id.tv_capturephoto), Activity.RESULT_OK,
                new Intent().putExtra("file_Upload", entrance.getPath()));
        View aisles = questions.findViewById(500000 + 5116);
        ViewGroup container = (ViewGroup) aisles.getParent();
        // The view right after question 5116's view opens its choices; the gallery option answers
        // with two paths joined by a comma.
        container.getChildAt(container.indexOfChild(aisles) + 1).performClick();
        shadowOf(questions).receiveResult(choose(questions, InAppCamItemFragment.class, R.id.tv_1viewgallery), Activity.RESULT_OK,
                new Intent().putExtra("file_Upload", entrance.getPath() + "," + front.getPath()));
        ((ViewGroup) questions.findViewById(1400000 + 5117).getParent().getParent()).getChildAt(1).performClick();
        // The scan button is the second child two levels above question 5117's view; the scan is
        // started for a result with ACTION_SCAN_BARCODE.
        Intent scan = shadowOf(questions).getNextStartedActivityForResult().intent;
        assertEquals(ApplicationConstant.ACTION_SCAN_BARCODE, scan.getAction());
        shadowOf(questions).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ApplicationConstant.INTENT_EXTRA_BARCODE, "8901234567890"));
        // Idling lets the screen store the barcode before the answers are read.
        idle();

        // Answers are keyed by question id as a string, under the server's audit id 9002.
        HashMap<String, AuditSubmitAnswer> answers = new DatabaseHelper(questions).getAllAuditSubmitAnswers(9002);
        assertEquals("R. Kumar", answers.get("5102").getAnswerDetails());
        // The answer keeps the fix as latitude, space, comma, space, longitude, unlike the
        // server's space-separated form.
        assertEquals("12.9751 , 77.6061", answers.get("5102").getAuditGps());
        assertEquals("7", answers.get("5103").getAnswerDetails());
        assertEquals("2026-12-17", answers.get("5104").getAnswerDate());
        assertEquals("10:30", answers.get("5105").getAnswerTime());
        assertEquals(51062, answers.get("5106").getAnswerId());
        // The proof path is saved with a trailing comma.
        assertEquals(entrance.getPath() + ",", answers.get("5106").getProofFile());
        assertEquals("Mop the doorway", answers.get("5107").getAnswerDetails());
        assertEquals("51091,51093,", answers.get("5109").getAnswerDetails());
        assertEquals("51102", answers.get("5110").getAnswerDetails());
        assertEquals("51111,51113", answers.get("5111").getAnswerDetails());
        assertEquals(51124, answers.get("5112").getAnswerId());
        assertEquals("51133,51131,51132,", answers.get("5113").getAnswerDetails());
        assertEquals("0@51141,71141@51142,71142", answers.get("5114").getAnswerDetails());
        // Only the extension of the camera photo's saved name is checked.
        assertTrue(answers.get("5115").getAnswerFile().endsWith(".jpg"));
        // Both gallery paths, in the order they came back, each followed by a comma.
        assertEquals(entrance.getPath() + "," + front.getPath() + ",", answers.get("5116").getAnswerDetails());
        assertEquals("8901234567890", answers.get("5117").getBarCodeScanDetails());
        assertEquals("150", answers.get("9101").getAnswerDetails());

        // All answered: Submit puts the audit in the outbox and asks for a sync.
        AlertDialog saved = save(questions);
        // The save above found nothing missing, and Submit is now enabled.
        assertTrue(submit.isEnabled());
        Account account = ApplicationController.CreateSyncAccount(questions);
        // Sync requests are counted before Submit, so the check afterwards can expect exactly one
        // more.
        int syncs = ShadowContentResolver.getStatus(account, ApplicationConstant.AUTHORITY, true).syncRequests;
        submit.performClick();
        assertEquals(questions.getString(R.string.msg_confirm_submit), nextAlert(saved));
        // Confirming with the positive button moves on to the end time dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // It asks for the end time: one before the start can't be confirmed.
        Dialog endTime = shownDialog(questions, "EndTime");
        // The end time dialog is found by its tag; yesterday, a day before the start, leaves tv_ok
        // disabled.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        chooseEndTime(questions, endTime, day);
        assertFalse(endTime.findViewById(R.id.tv_ok).isEnabled());
        // Adding 2 days to yesterday gives tomorrow, which is after the start.
        day.add(Calendar.DAY_OF_MONTH, 2);
        chooseEndTime(questions, endTime, day);
        // The text shown in the field is what the sync must send.
        String chosen = ((TextView) endTime.findViewById(R.id.edit_out_time)).getText().toString();
        endTime.findViewById(R.id.tv_ok).performClick();
        idle();
        // The outbox row for 1001 is typed as an assigned audit.
        OutboxAuditModel outbox = new DatabaseHelper(questions).fetchOutboxModelAsPerCampaignLocationId(1001);
        assertEquals(ApplicationConstant.AUDIT_TYPE_ASSIGNED, outbox.getAuditType());
        assertEquals(syncs + 1, ShadowContentResolver.getStatus(account, ApplicationConstant.AUTHORITY).syncRequests);
        // The screen navigates back with outbox as the navigation key and finishes.
        Intent back = shadowOf(questions).getNextStartedActivity();
        assertEquals("outbox", back.getStringExtra(ApplicationConstant.INTENT_NAVIGATION_CHECK_KEY));
        assertTrue(questions.isFinishing());

        // The sync sends the end time that was chosen.
        new SyncAdapter(questions, true).onPerformSync(account, new Bundle(), ApplicationConstant.AUTHORITY, null, new SyncResult());
        // The sync adapter is run directly, with a null provider client, rather than waiting for
        // the requested sync; opened is the server's own JsonObject, so the values the sync wrote
        // show through it.
        assertEquals(chosen, opened.get("outTime").getAsString());
        assertEquals(chosen, opened.get("endTime").getAsString());
    }

    @Test
    public void aCompanyThatAllowsOnlyTheInAppCameraGetsOnlyThat() {
        // The campaign of the audit (201) has no camera setting of its own, and its client's is 2.
        standIn.server().data().getAsJsonArray("campaigns").get(0).getAsJsonObject().addProperty("camConfig", 0);
        standIn.server().data().getAsJsonArray("clientCamConfigs").get(0).getAsJsonObject().addProperty("camConfig", 2);
        AssignFragment list = AssignedAuditsTest.openAssignedList();
        AssignedAuditsTest.tap(list.getView().findViewById(R.id.recycler_view_assigned), 1001, R.id.btn_submit);
        QuestionnaireScreen questionnaire = Robolectric.buildActivity(QuestionnaireScreen.class,
                shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
        questionnaire.findViewById(R.id.btn_start).performClick();
        await(() -> shadowOf(questionnaire).peekNextStartedActivity() != null);
        OutboxQuestionnaireScreen questions = Robolectric.buildActivity(OutboxQuestionnaireScreen.class,
                shadowOf(questionnaire).getNextStartedActivity()).setup().get();
        ((ViewGroup) questions.findViewById(500000 + 5115).getParent()).getChildAt(0).performClick();
        // With that setting the capture button shows the fragment tagged InAppCam, and the BothCam
        // choices never appear.
        await(() -> questions.getSupportFragmentManager().findFragmentByTag("InAppCam") != null);
        assertNull(questions.getSupportFragmentManager().findFragmentByTag("BothCam"));
    }

    @Test
    public void anAuditTheServerWontOpenIsNotStarted() {
        // A model built in place for campaign location 1006 and passed straight to
        // QuestionnaireScreen, bypassing the list.
        AssignedModel notAssigned = new AssignedModel("12.9698 77.7500", 501, 1.0, 1006, 0, "Store Hygiene Check", 1,
                "2027-01-15", 500, "Acme Whitefield", 606, 301, 0, "BLR-04", "2026-12-01", 200, "Take clear photos.");
        QuestionnaireScreen questionnaire = Robolectric.buildActivity(QuestionnaireScreen.class,
                new Intent().putExtra(ApplicationConstant.INTENT_ASSIGNED_MODEL, notAssigned)).setup().get();
        questionnaire.findViewById(R.id.btn_start).performClick();
        // Starting it brings the server error alert; nothing is stored locally and no activity is
        // started.
        assertEquals(questionnaire.getString(R.string.err_msg_server), nextAlert(null));
        assertNull(new DatabaseHelper(questionnaire).getAuditSubmitRecord(1006));
        assertNull(shadowOf(questionnaire).getNextStartedActivity());
    }

    /** Picks an option of the capture choices and returns the capture the screen starts. */
    private static Intent choose(FragmentActivity screen, Class<? extends Fragment> tab, int option) {
        // A one-element array holds the found page, since the lambda given to await can change an
        // array's contents but not a local variable.
        Fragment[] page = new Fragment[1];
        await(() -> {
            Fragment choices = screen.getSupportFragmentManager().findFragmentByTag("BothCam");
            // Until BothCam exists the loop runs over an empty list; among its child fragments the
            // last instance of the tab that has a view is kept.
            for (Fragment fragment : choices == null ? new ArrayList<Fragment>() : choices.getChildFragmentManager().getFragments()) {
                page[0] = tab.isInstance(fragment) && fragment.getView() != null ? fragment : page[0];
            }
            return page[0] != null;
        });
        // The option is clicked in the found page's own view, and the capture intent is the next
        // one started for a result.
        page[0].getView().findViewById(option).performClick();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static File photo(File file) throws IOException {
        // The folders are made first, so writing to a path such as the camera's output doesn't
        // fail on a missing directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap compressed as JPEG at quality 90, enough for the file to be a
            // decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Looks up the EditText at 200000 plus the question id; the idle afterwards lets work posted
     * by the text change run before the next step.
     */
    private static void type(Activity screen, int questionId, String text) {
        ((EditText) screen.findViewById(200000 + questionId)).setText(text);
        idle();
    }

    /** Saves and answers the saved alert with OK, which checks the answers; returns that alert. */
    private static AlertDialog save(OutboxQuestionnaireScreen questions) {
        // The saved alert appears after posted work, so the test waits for an alert with exactly
        // that message before pressing OK.
        questions.findViewById(R.id.btnSave).performClick();
        String saved = questions.getString(R.string.success_msg_questionnaire_saved);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && saved.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return alert;
    }

    /** Picks the day, at 18:45, through the end time's date and time pickers. */
    private static void chooseEndTime(FragmentActivity screen, Dialog endTime, Calendar day) {
        // Tapping the field opens the date picker, and confirming the date opens the time picker,
        // which is why each is awaited in turn.
        endTime.findViewById(R.id.edit_out_time).performClick();
        DatePickerDialog date = (DatePickerDialog) shownDialog(screen, "datePicker");
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog time = (TimePickerDialog) shownDialog(screen, "timePicker");
        time.updateTime(18, 45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The picker a field opened. */
    private static Dialog shownDialog(FragmentActivity screen, String tag) {
        // Dialog fragments are added after the click's posted work, so this waits for the tag
        // before returning the fragment's dialog.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
