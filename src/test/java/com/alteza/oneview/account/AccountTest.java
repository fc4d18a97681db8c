/*
 * Walks the account screens through sign-in flows: choosing a language on the landing screen,
 * signing in by email with a company choice, resetting a forgotten password, and signing up and
 * then signing in. Each test builds an activity with Robolectric, types into its fields and clicks
 * its buttons. It then checks the alert text, the next screen the activity started, the values
 * saved through SharePreferenceManager and the records in the StandIn rule's server data. Network
 * work finishes later than the clicks, so the tests wait on a visible sign of it with await, such
 * as a list adapter being set or a button becoming visible, before asserting.
 */
package com.alteza.oneview.account;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.alteza.oneview.StandIn.await;
import static com.alteza.oneview.StandIn.nextAlert;
import static com.alteza.oneview.StandIn.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Per-test rule whose server() data the tests read back to see which users and mails the
     * screens produced.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The same preference store the screens write to, fetched through getInstance for the test
     * application, so the assertions see what a screen saved.
     */
    private final SharePreferenceManager prefs = SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void choosesALanguageAndGoesOn() {
        LandingScreen landing = Robolectric.buildActivity(LandingScreen.class).setup().get();
        // Setting up the landing screen leaves nine languages in the local database, which the
        // language spinner lists.
        assertEquals(9, new DatabaseHelper(landing).getAllLanguageList().size());

        ((Spinner) landing.findViewById(R.id.select_language)).setSelection(5);
        // Spinner selection callbacks run through the main looper, so it is idled before the saved
        // language is read.
        shadowOf(landing.getMainLooper()).idle();
        // Choosing spinner position 5 saves code "es" and language id 5.
        assertEquals("es", prefs.getUserInformation("language_code"));
        assertEquals(5, prefs.getUserInformation("language_id", 0));

        landing.findViewById(R.id.btn_signin).performClick();
        // nextScreen reports the screen the landing activity started, so each button is checked
        // against its own target.
        assertEquals(SignInActivity.class.getName(), nextScreen(landing));
        landing.findViewById(R.id.btn_signup).performClick();
        assertEquals(SignUpScreen.class.getName(), nextScreen(landing));
    }

    @Test
    public void signsInWithTheChosenCompanyOrShowsWhatIsWrong() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.btn_signin).performClick();
        // With no email typed, sign-in stops at the email error; null is passed because no dialog
        // was showing before this click.
        assertEquals(signIn.getString(R.string.err_msg_email), nextAlert(null));

        type(signIn, R.id.input_email, "asha@example.com");
        signIn.findViewById(R.id.btn_continue).performClick();
        RecyclerView companies = signIn.findViewById(R.id.rv_company);
        // Continue sends the email for lookup, and the company list gets its adapter only once the
        // answer arrives, so the test waits for it.
        await(() -> companies.getAdapter() != null);
        // The email belongs to two companies, so a choice is required before sign-in can go on.
        assertEquals(2, companies.getAdapter().getItemCount());

        // The dialog already showing is captured before the click, so the alert this click raises
        // can be told apart from it.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        signIn.findViewById(R.id.btn_signin).performClick();
        // With companies listed but no password typed, the password error comes first.
        assertEquals(signIn.getString(R.string.err_msg_password), nextAlert(shown));

        type(signIn, R.id.input_password, "audit123");
        shown = ShadowAlertDialog.getLatestAlertDialog();
        signIn.findViewById(R.id.btn_signin).performClick();
        // With a password but no company row chosen, sign-in asks for the company.
        assertEquals(signIn.getString(R.string.err_msg_company_code), nextAlert(shown));

        clickRow(companies, 1);
        type(signIn, R.id.input_password, "wrong");
        shown = ShadowAlertDialog.getLatestAlertDialog();
        signIn.findViewById(R.id.btn_signin).performClick();
        // Once a company is chosen, a wrong password reaches the server, and the server's password
        // error is shown.
        assertEquals(signIn.getString(R.string.status_error_password), nextAlert(shown));

        type(signIn, R.id.input_password, "audit123");
        signIn.findViewById(R.id.btn_signin).performClick();
        // The correct password for the chosen company opens the dashboard.
        assertEquals("com.alteza.oneview.home.MyDashBoardScreen", nextScreen(signIn));
        assertTrue(prefs.getUserLoggedInStatus("IsLogin"));
        assertEquals("101", prefs.getUserInformation("UserId"));
        assertEquals("NOVA", prefs.getUserInformation("CompanyCode"));
        // Remember me was left unchecked, so an empty password is saved; the sign-up test below
        // checks the box and finds the password kept.
        assertEquals("", prefs.getUserInformation("Password"));
        // Row 1 was the chosen company, and its client id 2 is what gets saved.
        assertEquals(2, prefs.getUserInformation("ClientId", 0));
        // The saved OAuth token is the one the server data holds for the first user.
        assertEquals(standIn.server().data().getAsJsonArray("users").get(0).getAsJsonObject().get("oauthToken").getAsString(),
                prefs.getUserInformation("OauthToken"));
    }

    @Test
    public void forgotPasswordMailsANewOne() {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.input_email, "ravi@example.com");
        forgot.findViewById(R.id.btn_reset_password).performClick();
        // This email has a single company, so the reset goes through at once and the new-password
        // message appears.
        assertEquals(forgot.getString(R.string.msg_new_password), nextAlert(null));

        // The first mail goes to the typed address, and its body is the password now stored for
        // that user, which differs from the one the user had before.
        JsonObject ravi = standIn.server().data().getAsJsonArray("users").get(1).getAsJsonObject();
        JsonObject mail = standIn.server().data().getAsJsonArray("mails").get(0).getAsJsonObject();
        assertEquals("ravi@example.com", mail.get("to").getAsString());
        assertEquals(ravi.get("password").getAsString(), mail.get("body").getAsString());
        assertNotEquals("ravi2024", ravi.get("password").getAsString());

        // Closed with Back, the form stays: an email with two companies is looked up again, and
        // nothing is mailed until one is chosen.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // The same form is reused after the dialog was cancelled, this time with an email that has
        // two companies.
        type(forgot, R.id.input_email, "asha@example.com");
        forgot.findViewById(R.id.btn_reset_password).performClick();
        RecyclerView companies = forgot.findViewById(R.id.rv_company);
        JsonArray mails = standIn.server().data().getAsJsonArray("mails");
        // The wait ends on either outcome, a company list or a second mail, so the next two
        // assertions can tell which one happened.
        await(() -> companies.getAdapter() != null || mails.size() > 1);
        assertEquals(1, mails.size());
        assertEquals(2, companies.getAdapter().getItemCount());
    }

    @Test
    public void signsUpAndThenSignsIn() {
        SignUpScreen signUp = Robolectric.buildActivity(SignUpScreen.class).setup().get();
        Spinner company = signUp.findViewById(R.id.sp_company);
        Spinner city = signUp.findViewById(R.id.sp_city);
        // The city spinner is filled only after the city list loads, so selecting a city before
        // then would have nothing to select.
        await(() -> city.getAdapter() != null);
        company.setSelection(0);
        // City position 2 is saved as city_id 3 on the new user, as checked below.
        city.setSelection(2);
        type(signUp, R.id.input_first_name, "Meera");
        type(signUp, R.id.input_last_name, "Das");
        type(signUp, R.id.input_email, "meera@example.com");
        type(signUp, R.id.input_password, "secret9");
        signUp.findViewById(R.id.btn_signup).performClick();
        assertEquals(signUp.getString(R.string.msg_sign_up_success), nextAlert(null));
        // The new user is read at index 3, so the seeded server data must hold three users before
        // sign-up.
        JsonObject meera = standIn.server().data().getAsJsonArray("users").get(3).getAsJsonObject();
        assertEquals("meera@example.com", meera.get("emailId").getAsString());
        assertEquals(3, meera.get("city_id").getAsInt());

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.input_email, "meera@example.com");
        signIn.findViewById(R.id.btn_continue).performClick();
        // For this single-company user the sign-in button appears once the lookup answers, and no
        // company row has to be clicked.
        await(() -> signIn.findViewById(R.id.btn_signin).getVisibility() == View.VISIBLE);
        type(signIn, R.id.input_password, "secret9");
        ((CheckBox) signIn.findViewById(R.id.check_box_remember_me)).setChecked(true);
        signIn.findViewById(R.id.btn_signin).performClick();
        assertEquals("com.alteza.oneview.home.MyDashBoardScreen", nextScreen(signIn));
        // Company position 0 from sign-up becomes the saved company code.
        assertEquals("ACME", prefs.getUserInformation("CompanyCode"));
        // With remember me checked, the typed password is saved as it was typed.
        assertEquals("secret9", prefs.getUserInformation("Password"));
    }

    /**
     * Sets the text directly rather than through key events, which is enough for screens that read
     * the field when a button is clicked.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Rows of a RecyclerView exist only after measure and layout, which nothing else triggers
     * here; without these two calls findViewHolderForAdapterPosition would return null.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // A 1080 by 400 pixel area has to be tall enough to lay out the requested row.
        list.layout(0, 0, 1080, 400);
        // The click goes to the company name view inside the row, not to the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_company_name).performClick();
    }
}
