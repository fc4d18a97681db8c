/*
 * Runs a two-step sign-in screen and keeps the app language in step with it. In the first step,
 * Continue sends the typed email to getClientNameSignIn and receives the companies linked to it.
 * The second step then shows the password field and Sign In, which posts a LoginRequest carrying
 * the chosen company code. On login status 1, the response fields are written to
 * SharePreferenceManager and the router opens the dashboard. The field strCompanyCode is the state
 * these steps share: the company lookup and company clicks set it, the email edit icon clears it,
 * and sign-in will not start while it is empty. Language handling builds a list of nine languages,
 * stores the chosen id and code in preferences, seeds the database on first run, and re-applies
 * the locale to the screen's labels.
 */
package com.alteza.oneview.account;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.account.adapter.CompanyAdapter;
import com.alteza.oneview.account.interfaces.IOnCompanyClick;
import com.alteza.oneview.account.interfaces.LanguageModelSort;
import com.alteza.oneview.account.model.CompanyModel;
import com.alteza.oneview.account.model.LanguageModel;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.network.requestmodel.LoginRequest;
import com.alteza.oneview.network.responsemodel.ClientDetailsResponseSignIn;
import com.alteza.oneview.network.responsemodel.LoginResponse;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the click handler for its own views, as the OK callback for AlertDFragment dialogs,
 * and as the company-selection callback that CompanyAdapter calls.
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener, AlertDFragment.IAlertOKInterface, IOnCompanyClick {

    //region Constants
    private static final String EMAIL = "email";
    private static final int RC_SIGN_IN = 1;
    //endregion

    //region Variables
    private ImageView ivEmailEdit;
    /**
     * Horizontal company list. It becomes visible only when the lookup returns more than one
     * company, and its adapter is set in performAccordingToStatus.
     */
    private RecyclerView rv_Company;
    /**
     * Client code sent with the login request. An empty string means no company is chosen, and
     * performSignInAction rejects the attempt in that case.
     */
    String strCompanyCode = "";
    //endregion

    private List<LanguageModel> listLanguages;

    //region Activity Life Cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before langaugeEntry, because that call can reach setLocale,
        // which looks up views of this layout and relabels them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_sign_in_screen);
        findViews();
        langaugeEntry();
    }

    @Override
    protected void onResume() {
        // Re-applies the stored language each time the screen returns to the foreground, so the
        // labels match the saved code. A null or empty code leaves the current configuration as it
        // is.
        super.onResume();
        SharePreferenceManager spm = SharePreferenceManager.getInstance(getApplicationContext());
        if (spm.getUserInformation("language_code") != null && !spm.getUserInformation("language_code").equals("")) {
            setLocale(spm.getUserInformation("language_code"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    //endregion

    private void langaugeEntry() {
        // Each entry pairs an id with an ISO language code and the language's own name for itself.
        // onClick relies on the same id and code pairs, for example 7 with "ar".
        listLanguages = new ArrayList<>();

        LanguageModel model1 = new LanguageModel(0, "en", "English");
        listLanguages.add(model1);

        LanguageModel model2 = new LanguageModel(1, "ru", "русский");
        listLanguages.add(model2);

        LanguageModel model3 = new LanguageModel(2, "zh", "中文");
        listLanguages.add(model3);

        LanguageModel model4 = new LanguageModel(3, "sl", "Slovenščina");
        listLanguages.add(model4);

        LanguageModel model5 = new LanguageModel(4, "cs", "čeština");
        listLanguages.add(model5);

        LanguageModel model6 = new LanguageModel(5, "es", "Español");
        listLanguages.add(model6);

        LanguageModel model7 = new LanguageModel(6, "fr", "français");
        listLanguages.add(model7);

        LanguageModel model8 = new LanguageModel(7, "ar", "عربى");
        listLanguages.add(model8);

        LanguageModel model9 = new LanguageModel(8, "sr", "Srpski");
        listLanguages.add(model9);

        // The list is sorted before it is scanned for the stored code and before it is inserted
        // into the database below.
        Collections.sort(listLanguages, new LanguageModelSort());


        SharePreferenceManager spManager = SharePreferenceManager.getInstance(getApplicationContext());
        boolean isNotFirstLogin = spManager.getUserLoggedInStatus("isNotFirstLogin");
        DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());

        // language_id is read with a default of 0. When it is 0, setUserPrefferedLanguage(0, "en")
        // compares 0 against that same stored 0, so it writes nothing and leaves the locale
        // unchanged.
        int pos = spManager.getUserInformation("language_id", 0);
        if (pos == 0) {

            setUserPrefferedLanguage(0, "en");
        }

        // First-run path, taken while the isNotFirstLogin flag is false. The stored language_code
        // is matched case-insensitively against the list, and the first match is saved as the
        // preference.
        if (!isNotFirstLogin){

            String langCode = spManager.getUserInformation("language_code");

            for (LanguageModel model:listLanguages){
                if (langCode.equalsIgnoreCase(model.getLanguageCode())){

                    setUserPrefferedLanguage(model.getLanguageId(), model.getLanguageCode());
                    break;
                }
            }

            // The result of the insert becomes the isNotFirstLogin flag. If the insert reports
            // false, this first-run branch runs again on the next launch.
            boolean status =  dbHelper.insertLanguageRecords(listLanguages);
            spManager.setUserLoggedInStatus("isNotFirstLogin", status);
        } else {
            // On later launches the language records are inserted again only when the database has
            // none.
            if (!dbHelper.checkIfLanguageRecordExists()) {
                dbHelper.insertLanguageRecords(listLanguages);
            }
        }
    }

    /**
     * Writes the code and id and relabels the screen only when langId differs from the stored id,
     * which defaults to 0. For example, with 0 stored, tapping French passes 6, so "fr" and 6 are
     * saved and setLocale("fr") runs. Tapping English while 0 is stored changes nothing.
     */
    private void setUserPrefferedLanguage(int langId, String langCode){
        SharePreferenceManager spManager = SharePreferenceManager.getInstance(getApplicationContext());
        int oldId = spManager.getUserInformation("language_id", 0);
        if (langId != oldId) {

            spManager.setUserInformation("language_code", langCode);
            spManager.setUserInformation("language_id", langId);
            setLocale(langCode);
        }
    }

    /**
     * Builds a Locale from the bare language code and updates the configuration of the base
     * context's resources. Views that are already inflated keep the strings they resolved earlier,
     * so each label, button and hint below is set again to pick up the new locale.
     */
    private void setLocale(String languageCode) {
        Locale myLocale = new Locale(languageCode);
        Resources res = getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Configuration.setLocale exists from API 17. Older versions assign the public locale
        // field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(myLocale);
        } else {

            conf.locale = myLocale;
        }
        res.updateConfiguration(conf, dm);

        //setting text on label & buttons

        TextView tvWelcomeBack = (TextView) findViewById(R.id.tv_welcome_back);
        tvWelcomeBack.setText(R.string.welcome_back);

        TextView tvSignInTo = (TextView) findViewById(R.id.tv_sign_in);
        tvSignInTo.setText(R.string.sign_in_to_conti);

        CheckBox checkBoxRememberMe = (CheckBox) this.findViewById(R.id.check_box_remember_me);
        checkBoxRememberMe.setText(R.string.msg_remember_me);

        TextView textForgotPassword = (TextView) this.findViewById(R.id.text_forgot_password);
        textForgotPassword.setText(R.string.btn_forgot_password);

        TextView textDontHaveAccount = (TextView) this.findViewById(R.id.tv_sign_up);
        textDontHaveAccount.setText(R.string.don_t_have_an_account);

        TextView textSelectCompany = (TextView) this.findViewById(R.id.tv_select_company);
        textSelectCompany.setText(R.string.select_company_to_sign_in_with);

        Button btnContinue = (Button) this.findViewById(R.id.btn_continue);
        btnContinue.setText(R.string.Continue);

        Button btnSignIn = (Button) this.findViewById(R.id.btn_signin);
        btnSignIn.setText(R.string.btn_sign_in);

        TextInputLayout textInputLayoutEmail = (TextInputLayout) this.findViewById(R.id.input_layout_email);
        textInputLayoutEmail.setHint(getString(R.string.hint_email));

        TextInputLayout txtInputLayoutPassword = (TextInputLayout) this.findViewById(R.id.input_layout_password);
        txtInputLayoutPassword.setHint(getString(R.string.hint_password));
    }

    //region Methods

    private void findViews() {

        // When remember-me is on, the stored Email and Password are copied into the fields and the
        // box is checked. Password is stored non-empty only when remember-me was on at the last
        // successful sign-in.
        SharePreferenceManager spManager = SharePreferenceManager.getInstance(getApplicationContext());
        if (spManager.getUserLoggedInStatus("isRememberMe")) {
            TextInputEditText ediTextEmailId = (TextInputEditText) this.findViewById(R.id.input_email);
            TextInputEditText editTextPassword = (TextInputEditText) this.findViewById(R.id.input_password);
            ediTextEmailId.setText(spManager.getUserInformation("Email"));
            editTextPassword.setText(spManager.getUserInformation("Password"));

            CheckBox checkBoxRememberMe = (CheckBox) this.findViewById(R.id.check_box_remember_me);
            if (checkBoxRememberMe != null) {
                checkBoxRememberMe.setChecked(true);
            }
        }

        ivEmailEdit = (ImageView) findViewById(R.id.iv_email_edit);

        // Only the layout is configured here. The adapter is attached once a company lookup
        // returns more than one company.
        rv_Company = (RecyclerView) findViewById(R.id.rv_company);
        rv_Company.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_Company.setLayoutManager(layoutManager);
        rv_Company.setItemAnimator(new DefaultItemAnimator());
    }
    //endregion

    @Override
    public void onClick(View v) {

        // The language ids and codes here repeat those built in langaugeEntry. Changing one list
        // without the other would store an id that does not match its code.
        switch (v.getId()) {
            case R.id.tv_chinese:
                setUserPrefferedLanguage(2, "zh");
                break;
            case R.id.tv_russian:
                setUserPrefferedLanguage(1, "ru");
                break;
            case R.id.tv_slovanian:
                setUserPrefferedLanguage(3, "sl");
                break;
            case R.id.tv_czech:
                setUserPrefferedLanguage(4, "cs");
                break;
            case R.id.tv_english:
                setUserPrefferedLanguage(0, "en");
                break;
            case R.id.tv_spanish:
                setUserPrefferedLanguage(5, "es");
                break;
            case R.id.tv_arabic:
                setUserPrefferedLanguage(7, "ar");
                break;
            case R.id.tv_serbian:
                setUserPrefferedLanguage(8, "sr");
                break;
            case R.id.tv_french:
                setUserPrefferedLanguage(6, "fr");
                break;

            case R.id.tv_sign_up:
                getRouter().showSignUpScreen(this);
                break;

            case R.id.text_forgot_password:
                getRouter().showForgotPasswordScreen(this);
                break;

            // Step one: sends the raw email text to the company lookup, which performs its own
            // connectivity and format checks.
            case R.id.btn_continue: {

                TextInputEditText editTextEmailId = (TextInputEditText) this.findViewById(R.id.input_email);
                makeRequestClientName(editTextEmailId.getText().toString());
            }
            break;

            case R.id.btn_signin: {

                performSignInAction();
            }
            break;

            // Returns the screen to step one. It re-enables and recolours the email field, clears
            // and hides the password, hides the company list and Sign In, and shows Continue
            // again.
            case R.id.iv_email_edit: {

                TextView tvSelectCompany = (TextView) this.findViewById(R.id.tv_select_company);
                tvSelectCompany.setVisibility(View.GONE);

                TextInputLayout textInputlayoutEmail = (TextInputLayout) this.findViewById(R.id.input_layout_email);
                textInputlayoutEmail.setEnabled(true);
                TextInputEditText editTextEmail = (TextInputEditText) this.findViewById(R.id.input_email);
                editTextEmail.setTextColor(getResources().getColor(android.R.color.white));

                TextInputEditText editTextPassword = (TextInputEditText) this.findViewById(R.id.input_password);
                editTextPassword.setText("");

                TextInputLayout txtInputLayoutPassword = (TextInputLayout) this.findViewById(R.id.input_layout_password);
                txtInputLayoutPassword.setVisibility(View.GONE);

                Button btnContinue = (Button) this.findViewById(R.id.btn_continue);
                btnContinue.setVisibility(View.VISIBLE);

                Button btnSignIn = (Button) this.findViewById(R.id.btn_signin);
                btnSignIn.setVisibility(View.GONE);

                rv_Company.setVisibility(View.GONE);

                CheckBox checkBoxRememberMe = (CheckBox) this.findViewById(R.id.check_box_remember_me);
                // Unchecks remember-me both on screen and in preferences. performSignInAction
                // writes this flag again from the checkbox before each attempt.
                checkBoxRememberMe.setChecked(false);
                SharePreferenceManager spManager = SharePreferenceManager.getInstance(getApplicationContext());
                spManager.setUserLoggedInStatus("isRememberMe", false);

                // Clearing the code means Sign In cannot succeed until a new lookup or company
                // click sets one again.
                strCompanyCode = "";
            }
            break;
        }
    }

    /**
     * Validates the form and starts the login call. Checks run in this order: email present,
     * password present, company code set, then email format, then connectivity. The first check
     * that fails picks the error dialog shown.
     */
    private void performSignInAction() {

        TextInputEditText editTextEmail = (TextInputEditText) this.findViewById(R.id.input_email);
        TextInputEditText editTextPassword = (TextInputEditText) this.findViewById(R.id.input_password);

        CheckBox checkBoxRememberMe = (CheckBox) this.findViewById(R.id.check_box_remember_me);
        SharePreferenceManager spManager = SharePreferenceManager.getInstance(getApplicationContext());
        // The remember-me flag is saved before validation, so it persists even when the attempt is
        // rejected. saveDetailsToSharedPrefs reads it later to decide whether to keep the
        // password.
        if (checkBoxRememberMe != null) {

            spManager.setUserLoggedInStatus("isRememberMe", checkBoxRememberMe.isChecked());
        }

        if (checkEditTextData(editTextEmail) && checkEditTextData(editTextPassword) && !strCompanyCode.equalsIgnoreCase("")) {

            // Email and password are trimmed only after the presence checks, and the trimmed
            // values are what get sent.
            String strEmail = editTextEmail.getText().toString().trim();
            String strPassword = editTextPassword.getText().toString().trim();

            if (isValidEmail(strEmail)) {

                if (checkInternetConnectivity()) {

                    makeRequestCallSignIn(strEmail, strPassword, strCompanyCode);
                } else {

                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }
            } else {

                showAlertDialog(getString(R.string.sign_in), getString(R.string.err_msg_email), false);
            }
        } else {

            if (!checkEditTextData(editTextEmail)) {

                showAlertDialog(getString(R.string.sign_in), getString(R.string.err_msg_email), false);
            } else if (!checkEditTextData(editTextPassword)) {

                showAlertDialog(getString(R.string.sign_in), getString(R.string.err_msg_password), false);
            } else if (strCompanyCode.equalsIgnoreCase("")) {

                showAlertDialog(getString(R.string.sign_in), getString(R.string.err_msg_company_code), false);
            }
        }
    }

    //region Api Methods

    private void makeRequestCallSignIn(final String strEmail, final String strPassword, final String strCompanyCode) {

        // Builds a LoginRequest from the credentials, device details, current date and time,
        // default time-zone id and stored language code. It then calls loginWithTimeZone, and the
        // progress dialog is hidden in both the success and failure callbacks.
        showWhiteProgressDialog();

        SharePreferenceManager spm = SharePreferenceManager.getInstance(getApplicationContext());

        LoginRequest loginRequest = new LoginRequest(strEmail, strPassword, strCompanyCode,
                getDeviceName(), getDeviceOS(), getDeviceModel(), getAppVersion(), Utility.getCurrentDateTime(),
                TimeZone.getDefault().getID(), spm.getUserInformation("language_code"));

        getRestClient().getApiService().loginWithTimeZone(loginRequest, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {

                // strCompanyCode here is the final parameter captured when the request was made. A
                // company change while the request is in flight does not alter what gets saved.
                performAccordingToSignInStatus(loginResponse, strPassword, strCompanyCode);
                hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {

                hideProgressDialog();
                // Any transport or HTTP error from Retrofit is reported as a network failure,
                // whatever its cause.
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }

    /**
     * Maps the server status to an outcome: 1 saves the session and opens the dashboard; 2, 3 and
     * 4 show credential, activation and password errors; 9 shows the network-failure message. Any
     * other status shows nothing.
     */
    private void performAccordingToSignInStatus(LoginResponse loginResponse, String strPassword, String strCompanyCode) {

        int nStatus = loginResponse.getStatus();

        switch (nStatus) {

            case 1: {

                // The server sends these flags as ints, and only an exact 1 counts as enabled; for
                // example, 2 gives false.
                boolean isPaymentEnabled = loginResponse.getIsPaymentEnabled() == 1;
                boolean isTalentLMSEnabled = loginResponse.getIsTalentLMSEnabled() == 1;
                saveDetailsToSharedPrefs(String.valueOf(loginResponse.getCity_id()), loginResponse.getFirst_name(), loginResponse.getLast_name(), loginResponse.getEmailId(),
                        String.valueOf(loginResponse.getUserId()), loginResponse.getUser_gps(), strPassword, loginResponse.getMiddleName(),
                        loginResponse.getUserImage(), loginResponse.getProfileCompletionPercentage(), loginResponse.getAboutYouPercentage(), loginResponse.getDocumentsPercentage(),
                        loginResponse.getMoreAboutYouPercentage(), String.valueOf(loginResponse.getLmsUserId()), loginResponse.getCommunicationFlag(), strCompanyCode,
                        loginResponse.getCurrencyCode(), isPaymentEnabled, isTalentLMSEnabled, loginResponse.getClientId(), loginResponse.getHelpdeskEmail(),
                        loginResponse.getHelpdeskPhone(), loginResponse.getOauthToken(), loginResponse.getCountryId());

                // The dashboard opens only after every preference above has been written.
                getRouter().showMyDashBoardScreen(this);
                break;
            }

            case 2: {

                showAlertDialog(getString(R.string.sign_in), getString(R.string.status_error_invalid_credentials), false);
                break;
            }

            case 3: {

                showAlertDialog(getString(R.string.sign_in), getString(R.string.status_error_not_activated), false);
                break;
            }

            case 4: {

                showAlertDialog(getString(R.string.sign_in), getString(R.string.status_error_password), false);
                break;
            }

            case 9: {
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                break;
            }
        }
    }

    /**
     * Copies the login response into preferences under fixed keys and marks IsLogin true. Each
     * call overwrites the previous session's values, except CountryId, which is written only when
     * it is nonzero.
     */
    private void saveDetailsToSharedPrefs(String strCityId, String strFirstName, String strLastName, String strEmailAddress, String strUserId, String strUserGPS, String password,
                                          String strMiddleName, String strUserImage, String strProfileCompletionPercentage, String strAboutYouPercentage,
                                          String strDocumentsPercentage, String strMoreAboutYouPercentage, String strLMSUserId, int nCommunicationStatus, String strCompanyCode,
                                          String strCurrencyCode, boolean isPaymentEnabled, boolean isTalentLMSEnabled, int nClientId, String strHelpdeskEmail, String strHelpdeskPhone,
                                          String strOauthToken, int countryId) {

        SharePreferenceManager spManager = SharePreferenceManager.getInstance(getApplicationContext());
        spManager.setUserInformation("CityId", strCityId);
        spManager.setUserInformation("FirstName", strFirstName);
        spManager.setUserInformation("MiddleName", strMiddleName);
        spManager.setUserInformation("LastName", strLastName);
        spManager.setUserInformation("Email", strEmailAddress);
        spManager.setUserInformation("UserId", strUserId);
        spManager.setUserInformation("UserImage", strUserImage);
        spManager.setUserInformation("CurrentLATLONG", strUserGPS);
        // Only remember-me refills the password, so it is kept only then.
        spManager.setUserInformation("Password", spManager.getUserLoggedInStatus("isRememberMe") ? password : "");
        // Distance is reset to "10" on every successful sign-in, whatever the response contains.
        spManager.setUserInformation("Distance", "10");
        spManager.setUserInformation("ProfileCompletionPercentage", strProfileCompletionPercentage);
        spManager.setUserInformation("AboutYouPercentage", strAboutYouPercentage);
        spManager.setUserInformation("DocumentsPercentage", strDocumentsPercentage);
        spManager.setUserInformation("MoreAboutYouPercentage", strMoreAboutYouPercentage);
        spManager.setUserInformation("LMSUserId", strLMSUserId);
        spManager.setUserLoggedInStatus("IsLogin", true);
        spManager.setUserInformation("CommunicationStatus", nCommunicationStatus);
        spManager.setUserLoggedInStatus("isPaymentsEnabled", isPaymentEnabled);
        spManager.setUserInformation("CompanyCode", strCompanyCode);
        spManager.setUserLoggedInStatus("isTalentLMSEnabled", isTalentLMSEnabled);
        spManager.setUserInformation("CurrencyCode", strCurrencyCode);
        spManager.setUserInformation("ClientId", nClientId);
        spManager.setUserInformation("HelpdeskEmail", strHelpdeskEmail);
        spManager.setUserInformation("HelpdeskPhone", strHelpdeskPhone);
        spManager.setUserInformation("OauthToken", strOauthToken);
        if (countryId != 0) {
            spManager.setUserInformation("CountryId", countryId);
        }
    }

    @Override
    public void onOKClick(boolean isOpen) {

        // When isOpen is true, a fresh sign-in screen is launched and this one is finished. When
        // it is false, the dialog simply closes.
        if (isOpen) {
            getRouter().showSignInScreen(this);
            finish();
        }
    }

    @Override
    public void onCompanyClick(CompanyModel model) {

        // Called from CompanyAdapter. It replaces any code set by the lookup, including one
        // restored through remember-me.
        strCompanyCode = model.getClientCode();
    }

    private void makeRequestClientName(String strEmail) {

        // Connectivity is checked before the email, so an offline user sees the no-internet
        // message even when the email is invalid.
        if (!checkInternetConnectivity()) {

            showAlertDialog(getString(R.string.sign_in), getString(R.string.no_internet_failure_message), false);
            return;
        }

        if (strEmail == null || strEmail.equalsIgnoreCase("") || !isValidEmail(strEmail)) {

            showAlertDialog(getString(R.string.sign_in), getString(R.string.err_msg_email), false);
            return;
        }

        showProgressDialog();
        // The lookup sends a LoginRequest that holds only the email.
        getRestClient().getApiService().getClientNameSignIn(new LoginRequest(strEmail), new Callback<ClientDetailsResponseSignIn>() {
            @Override
            public void success(ClientDetailsResponseSignIn clientDetailsResponse, Response response) {

                performAccordingToStatus(clientDetailsResponse);
                hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("DEBUG", "");
                hideProgressDialog();
                // Transport failures here show the email/company message rather than the
                // network-failure message used by sign-in.
                showAlertDialog(getString(R.string.sign_in), getString(R.string.err_msg_email_company), false);
            }
        });
    }

    private void performAccordingToStatus(ClientDetailsResponseSignIn clientDetailsResponse) {

        // A status other than 1, or an empty company list, keeps the screen in step one and shows
        // the same email/company error.
        if (clientDetailsResponse.getStatus() != 1) {

            showAlertDialog(getString(R.string.sign_in), getString(R.string.err_msg_email_company), false);
            return;
        } else {

            if (clientDetailsResponse.getClientName().size() == 0) {
                showAlertDialog(getString(R.string.sign_in), getString(R.string.err_msg_email_company), false);
                return;
            }

            // nPosition stays -1 unless remember-me is on and the saved CompanyCode matches a
            // returned client code case-insensitively. On a match, that company's code and index
            // are taken.
            int nPosition = -1;
            SharePreferenceManager spManager = SharePreferenceManager.getInstance(getApplicationContext());
            boolean isRememberMeOn = spManager.getUserLoggedInStatus("isRememberMe");
            if (isRememberMeOn) {

                for (int i = 0; i < clientDetailsResponse.getClientName().size(); i++) {

                    if (spManager.getUserInformation("CompanyCode").equalsIgnoreCase(clientDetailsResponse.getClientName().get(i).getClientCode())) {

                        strCompanyCode = clientDetailsResponse.getClientName().get(i).getClientCode();
                        nPosition = i;
                        break;
                    }
                }

            }

            // With several companies the list is shown, and nPosition is passed as the preselected
            // row. For example, a saved code matching the second of three companies gives 1; no
            // match gives -1. Without a match, strCompanyCode keeps its prior value until a
            // company is clicked.
            if (clientDetailsResponse.getClientName().size() > 1) {

                rv_Company.setVisibility(View.VISIBLE);
                TextView tvSelectCompany = (TextView) this.findViewById(R.id.tv_select_company);
                tvSelectCompany.setVisibility(View.VISIBLE);
                CompanyAdapter adapter = new CompanyAdapter(this, clientDetailsResponse.getClientName(), nPosition);
                rv_Company.setAdapter(adapter);
            } else {

                // With exactly one company, its code is selected automatically and the company
                // list stays hidden.
                if (clientDetailsResponse.getClientName().size() > 0) {

                    strCompanyCode = clientDetailsResponse.getClientName().get(0).getClientCode();
                }

                rv_Company.setVisibility(View.GONE);
                TextView tvSelectCompany = (TextView) this.findViewById(R.id.tv_select_company);
                tvSelectCompany.setVisibility(View.GONE);
            }

            // Switches to step two: Sign In replaces Continue, the email is greyed and locked, and
            // the password field appears. The edit icon is shown so the user can return to step
            // one.
            Button btnSignIn = (Button) this.findViewById(R.id.btn_signin);
            btnSignIn.setVisibility(View.VISIBLE);

            Button btnContinue = (Button) this.findViewById(R.id.btn_continue);
            btnContinue.setVisibility(View.GONE);

            TextInputEditText editTextEmail = (TextInputEditText) this.findViewById(R.id.input_email);
            editTextEmail.setTextColor(getResources().getColor(android.R.color.darker_gray));

            TextInputLayout txtInputLayoutPassword = (TextInputLayout) this.findViewById(R.id.input_layout_password);
            txtInputLayoutPassword.setVisibility(View.VISIBLE);

            TextInputLayout txtInputlayoutEmail = (TextInputLayout) this.findViewById(R.id.input_layout_email);
            txtInputlayoutEmail.setEnabled(false);

            ivEmailEdit.setVisibility(View.VISIBLE);
        }
    }
    //endregion
}
