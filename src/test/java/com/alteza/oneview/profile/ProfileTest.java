/*
 * Drives the profile screens under Robolectric, starting each test from a dashboard whose drawer
 * header has opened the profile fragment. Each test taps through a screen and answers the photo
 * requests itself with shadowed activity results. It then checks three things: alert messages
 * through alertAfter, records sent to the server data held by the StandIn rule (users, files,
 * otps), and values the screens stored in SharePreferenceManager. settle pumps the main looper
 * with frames for screens whose answers arrive off the main thread.
 */
package com.alteza.oneview.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.alteza.oneview.StandIn.await;
import static com.alteza.oneview.StandIn.nextAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * An instance field, so JUnit's fresh test instance gives each test its own rule; its server()
     * data backs every check on what the app sent.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Tests only read these preferences, to see what the profile fetch and the save buttons
     * stored.
     */
    private final SharePreferenceManager prefs = SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication());
    private MyDashBoardScreen dashboard;

    @Before
    public void openTheProfileFromTheDrawer() {
        // Signing in comes first because the dashboard built below starts from that state.
        StandIn.signIn();
        // Camera and storage reads are granted ahead so the photo-source choices in the tests
        // start their requests with no permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        dashboard = Robolectric.buildActivity(MyDashBoardScreen.class).setup().get();
        // Tapping the header shows the profile fragment and starts its fetch; a stored date of
        // birth marks the fetch as done, so the checks read fetched values.
        dashboard.findViewById(R.id.nav_header_container).performClick();
        await(() -> !prefs.getUserInformation("DateOfBirth").isEmpty());
    }

    @Test
    public void showsTheProfileAndSendsANewPhoto() throws IOException {
        assertTrue(dashboard.lastFragment instanceof ProfileFragment);
        assertEquals("91-9876543210", prefs.getUserInformation("Mobile"));
        assertEquals("State Bank", prefs.getUserInformation("BankName"));
        // The PAN card was turned down: its details are dropped to be sent again.
        assertEquals("", prefs.getUserInformation("PanNumber"));
        // Id proof is turned off for this user, which matches the hidden id-proof layout in the
        // document test.
        assertEquals(0, prefs.getUserInformation("isDocumentDetailsIdProofEnabled", 0));
        // The About You share is 90 before the photo and 100 after it, at the end of this test.
        assertEquals("90", prefs.getUserInformation("AboutYouPercentage"));
        assertEquals("67", prefs.getUserInformation("ProfileCompletionPercentage"));

        // The camera icon opens the list of photo sources, and choose taps one of them.
        View camera = dashboard.lastFragment.getView().findViewById(R.id.img_camera);
        camera.performClick();
        Intent gallery = choose(dashboard, R.string.select_picture_from_gallery);
        // The gallery hands back a text file; the single entry in files checked below shows it was
        // never uploaded.
        shadowOf(dashboard).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("notes.txt", false))));

        camera.performClick();
        Intent capture = choose(dashboard, R.string.take_new_picture);
        // The capture request carries the Uri the camera should write to; the test writes a small
        // JPEG there itself before returning RESULT_OK.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(photo.getPath()));
        assertEquals(dashboard.getString(R.string.msg_success_image_upload),
                alertAfter(() -> shadowOf(dashboard).receiveResult(capture, Activity.RESULT_OK, new Intent())));
        // The user record, the uploaded file and the stored UserImage must all agree on the
        // renamed userImage_101.jpg.
        assertEquals("userImage_101.jpg", asha().get("userImage").getAsString());
        // One file only: the one that is not a picture was not sent.
        assertEquals(1, standIn.server().data().getAsJsonArray("files").size());
        JsonObject file = standIn.server().data().getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("userImage_101.jpg", file.get("fileName").getAsString());
        assertTrue(file.get("size").getAsInt() > 0);
        assertEquals("100", prefs.getUserInformation("AboutYouPercentage"));
        assertEquals("userImage_101.jpg", prefs.getUserInformation("UserImage"));
    }

    @Test
    public void editsAboutYouWithTheMobileChecked() {
        // The settle waits until the saved city shows, that is, until the country, state and city
        // lists have loaded one after another.
        AboutYouScreen about = open(R.id.linear_about_you);
        Spinner country = about.findViewById(R.id.spinner_country);
        Spinner state = about.findViewById(R.id.spinner_state);
        Spinner city = about.findViewById(R.id.spinner_city);
        View save = about.findViewById(R.id.btn_save_changes);
        settle(() -> "Bengaluru".equals(city.getSelectedItem()));

        // State position 0 resets the city to position 0, so saving stops at the state check.
        state.setSelection(0);
        settle(() -> city.getSelectedItemPosition() == 0);
        assertEquals(about.getString(R.string.err_msg_select_state), alertAfter(save::performClick));
        // State 2 reloads the cities; waiting for Mumbai at item 1 makes sure the new list is in
        // place before saving with no city picked.
        state.setSelection(2);
        settle(() -> city.getAdapter().getCount() > 1 && "Mumbai".equals(city.getAdapter().getItem(1)));
        assertEquals(about.getString(R.string.err_msg_select_city), alertAfter(save::performClick));
        city.setSelection(2);
        // A condition of true still runs one full round of the looper, letting the city listener
        // fire.
        settle(() -> true);

        TextView validate = about.findViewById(R.id.text_edit);
        EditText mobile = about.findViewById(R.id.edit_mobile_no);
        // The first tap only readies the field. Later taps check the typed number: eleven digits
        // fail the length check, 9123456780 already exists, and 9988776655 gets an OTP.
        validate.performClick();
        mobile.setText("98765432101");
        assertEquals(about.getString(R.string.err_msg_mobile_no_limit), alertAfter(validate::performClick));
        mobile.setText("9123456780");
        assertEquals(about.getString(R.string.error_msg_mobile_no_already_exist), alertAfter(validate::performClick));
        mobile.setText("9988776655");
        Dialog otp = otpAfter(about, validate);
        ((EditText) otp.findViewById(R.id.edit_otp)).setText(sentOtp(0) + "1");
        otp.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.VISIBLE, otp.findViewById(R.id.text_err_otp).getVisibility());
        otp.findViewById(R.id.img_close).performClick();
        assertEquals(about.getString(R.string.msg_validate_mobile_number), alertAfter(save::performClick));
        // Asking again sends a second OTP, at index 1 of otps; entering it verifies the number and
        // the button reads edit_caps.
        otp = otpAfter(about, validate);
        ((EditText) otp.findViewById(R.id.edit_otp)).setText(sentOtp(1));
        otp.findViewById(R.id.btn_confirm).performClick();
        assertEquals(about.getString(R.string.edit_caps), validate.getText().toString());

        assertEquals(about.getString(R.string.success_information_saved), alertAfter(save::performClick));
        // The mobile is sent with its 91- prefix. List ids rather than positions are sent: city
        // position 2 goes as 4, state position 2 as 2.
        assertEquals("91-9988776655", asha().get("mobile").getAsString());
        assertEquals(4, asha().get("city_id").getAsInt());
        assertEquals(2, asha().get("stateId").getAsInt());

        // Clearing the country drops the state to position 0, and saving fails on the country
        // check first.
        country.setSelection(0);
        settle(() -> state.getSelectedItemPosition() == 0);
        assertEquals(about.getString(R.string.err_msg_select_country), alertAfter(save::performClick));

        // Opened again, it shows what was saved.
        Spinner cityAgain = ((Activity) open(R.id.linear_about_you)).findViewById(R.id.spinner_city);
        // Pune, not Bengaluru, shows that the reopened screen reads back the save above and not
        // the unsaved country reset.
        settle(() -> "Pune".equals(cityAgain.getSelectedItem()));
    }

    @Test
    public void savesTheDocumentsTheCompanyAsksFor() throws IOException {
        DocumentDetailScreen documents = open(R.id.linear_document_details);
        // The id-proof block stays hidden, while the bank name is filled in from the fetched
        // profile.
        assertEquals(View.GONE, documents.findViewById(R.id.linear_id_proof_details).getVisibility());
        assertEquals("State Bank", ((TextView) documents.findViewById(R.id.edit_bank_name)).getText().toString());
        View save = documents.findViewById(R.id.btn_save_changes);
        ((EditText) documents.findViewById(R.id.edit_pan_no)).setText("ABCPR9876Q");
        assertEquals(documents.getString(R.string.err_pan_details), alertAfter(save::performClick));

        documents.findViewById(R.id.btn_select_pan_card).performClick();
        Intent gallery = choose(documents, R.string.select_picture_from_gallery);
        // The gallery Uri points at a real PNG in the cache, and the screen shows that file's
        // name.
        shadowOf(documents).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("pan.png", true))));
        assertEquals("pan.png", ((TextView) documents.findViewById(R.id.text_select_pan_card)).getText().toString());
        documents.findViewById(R.id.btn_select_cheque).performClick();
        Intent camera = choose(documents, R.string.take_new_picture);
        File photo = new File(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        image(photo);
        // The camera answers with null data, so the screen has to use the output path it chose
        // itself.
        shadowOf(documents).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo.getName(), ((TextView) documents.findViewById(R.id.text_select_cheque)).getText().toString());
        assertEquals(documents.getString(R.string.msg_document_details_success), alertAfter(save::performClick));
        assertEquals("ABCPR9876Q", asha().get("panNumber").getAsString());
        // The PAN upload keeps the gallery file's .png as panCard_101.png, the cheque becomes
        // cancelledCheque_101.jpg, and the cheque is sent first.
        assertEquals("panCard_101.png", asha().get("panCardFileName").getAsString());
        assertEquals(0, asha().get("panCardStatus").getAsInt());
        assertEquals(1, asha().get("chequeStatus").getAsInt());
        JsonArray files = standIn.server().data().getAsJsonArray("files");
        assertEquals("cancelledCheque_101.jpg", files.get(0).getAsJsonObject().get("fileName").getAsString());
        assertEquals("panCard_101.png", files.get(1).getAsJsonObject().get("fileName").getAsString());
        assertEquals("100", prefs.getUserInformation("DocumentsPercentage"));
    }

    @Test
    public void takesTheChequePhotoAfterTheScreenIsMadeAgain() throws IOException {
        dashboard.lastFragment.getView().findViewById(R.id.linear_document_details).performClick();
        // The activity is built by hand from the started intent so the test holds its controller
        // and can recreate it.
        ActivityController<DocumentDetailScreen> screen = Robolectric.buildActivity(DocumentDetailScreen.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        screen.get().findViewById(R.id.btn_select_cheque).performClick();
        Intent camera = choose(screen.get(), R.string.take_new_picture);
        File photo = new File(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        image(photo);
        // Android may drop the screen while the camera is in front, and makes it again from its saved state.
        DocumentDetailScreen documents = screen.recreate().get();
        // The result reaches the recreated instance; the cheque name showing proves the output
        // path survived in the saved state.
        shadowOf(documents).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo.getName(), ((TextView) documents.findViewById(R.id.text_select_cheque)).getText().toString());
    }

    @Test
    public void savesMoreAboutYouWithNumbersChecked() {
        MoreAboutYouScreen more = open(R.id.linear_more_about_you);
        // The screen's own ids for question N: answer box 1700000+N, drop-down 1600000+N, multi-select 1500000+N.
        settle(() -> more.findViewById(1700002) != null);
        Spinner qualification = more.findViewById(R.id.spinner_qualification);
        assertEquals("Bachelor's degree", qualification.getSelectedItem());
        assertEquals("Mystery Shopping", ((Spinner) more.findViewById(R.id.spinner_audit_type)).getSelectedItem());
        // The multi-select shows the chosen names joined with a comma.
        assertEquals("English, Hindi", ((Spinner) more.findViewById(1500001)).getSelectedItem());

        EditText years = more.findViewById(1700002);
        // Typing non-numeric text into a numeric answer raises the alert at once, with no save.
        assertEquals(more.getString(R.string.err_msg_valid_numeric_value), alertAfter(() -> years.setText("two")));
        years.setText("4");
        ((Spinner) more.findViewById(1600003)).setSelection(1);
        qualification.setSelection(3);
        // Lets the drop-down and qualification listeners run before saving.
        settle(() -> true);
        assertEquals(more.getString(R.string.success_information_saved), alertAfter(more.findViewById(R.id.btn_save_changes)::performClick));
        // Answers go as an object keyed by question number. The multi-select sends ids 1,2, the
        // typed 4 is sent as is, and drop-down item 1 is sent as 4, so drop-downs send option ids,
        // not positions.
        assertEquals("{\"1\":\"1,2\",\"2\":\"4\",\"3\":\"4\"}", asha().get("dynamicAnswerDetails").toString());
        assertEquals(3, asha().get("educationId").getAsInt());
        assertEquals("1", asha().get("preferredAuditType").getAsString());
        assertEquals("100", prefs.getUserInformation("MoreAboutYouPercentage"));
    }

    /** The message of the alert the action brings up. */
    private static String alertAfter(Runnable action) {
        // The alert shown before the action is kept so nextAlert can tell a new alert from one
        // already up.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        return nextAlert(before);
    }

    /** Runs the looper, frames included, until the condition holds (answers come from another thread). */
    private static void settle(BooleanSupplier condition) {
        // The limit is 15 seconds of wall-clock time. The do-while idles at least once before
        // testing, so settle(() -> true) still runs one round.
        long end = System.currentTimeMillis() + 15000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            for (int i = 0; i < 5; i++) {
                // Each step advances the paused main looper by 20 ms, running posted frames and
                // delayed tasks; a round of five steps covers 100 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } while (!condition.getAsBoolean());
    }

    /** Asks for an OTP for the typed mobile number and returns the dialog that takes it. */
    private static Dialog otpAfter(FragmentActivity screen, View validate) {
        validate.performClick();
        // The OTP request answers asynchronously, so this waits for the dialog fragment to be
        // added under its tag.
        settle(() -> screen.getSupportFragmentManager().findFragmentByTag("OTP Dialog Fragment") != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("OTP Dialog Fragment")).getDialog();
    }

    private String sentOtp(int index) {
        // The index counts OTPs in the order they were sent during the test.
        return standIn.server().data().getAsJsonArray("otps").get(index).getAsJsonObject().get("otp").getAsString();
    }

    /** Opens the screen the profile's link starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int link) {
        // The link starts an activity that Robolectric only records; it is built here from that
        // intent.
        dashboard.lastFragment.getView().findViewById(link).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        try {
            // The class is looked up by the intent's component name. T is fixed by the caller's
            // assignment, so a mismatch fails with ClassCastException at the call site.
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject asha() {
        // The first user in the server data is the record these screens' saves change.
        return standIn.server().data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** Picks an item of the photo source list and returns the request the app then starts. */
    private static Intent choose(Activity screen, int item) {
        // The latest alert is the source list the previous tap showed; each item whose text
        // matches is clicked.
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        String wanted = screen.getString(item);
        for (int i = 0; i < list.getListView().getCount(); i++) {
            if (wanted.equals(list.getListView().getItemAtPosition(i).toString())) {
                shadowOf(list).clickOnItem(i);
            }
        }
        // Clicking a source makes the screen start its gallery or camera request, which is
        // returned here.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static File file(String name, boolean image) throws IOException {
        // Files live in the app's cache dir, giving the gallery a file Uri the app can open.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        if (image) {
            image(file);
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("not a picture".getBytes());
            }
        }
        return file;
    }

    private static void image(File file) throws IOException {
        // The camera's output folder may not exist yet, so it is made first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap compressed as JPEG at quality 90 makes a small, decodable picture,
            // unlike the text file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
