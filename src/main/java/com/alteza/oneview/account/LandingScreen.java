/*
 * Entry screen with sign-in and sign-up buttons and a language spinner. onCreate builds and sorts
 * the language list, binds it to the spinner and restores the saved position, then seeds the
 * language table in the database. Picking a different language stores its code and id in
 * preferences and applies the locale, relabelling both buttons. Back press opens the home screen
 * instead of closing the activity.
 */
package com.alteza.oneview.account;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.alteza.oneview.R;
import com.alteza.oneview.account.interfaces.LanguageModelSort;
import com.alteza.oneview.account.model.LanguageModel;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LandingScreen extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Backs the spinner; onItemSelected reads it by spinner position, which follows the sorted
     * order.
     */
    private List<LanguageModel> listLanguages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_screen);
        Spinner spinner = findViewById(R.id.select_language);

        //languages offered for selection
        listLanguages = new ArrayList<>();
        listLanguages.add(new LanguageModel(0, "en", "English"));
        listLanguages.add(new LanguageModel(1, "ru", "русский"));
        listLanguages.add(new LanguageModel(2, "zh", "中文"));
        listLanguages.add(new LanguageModel(3, "sl", "Slovenščina"));
        listLanguages.add(new LanguageModel(4, "cs", "čeština"));
        listLanguages.add(new LanguageModel(5, "es", "Español"));
        listLanguages.add(new LanguageModel(6, "fr", "français"));
        listLanguages.add(new LanguageModel(7, "ar", "عربى"));
        listLanguages.add(new LanguageModel(8, "sr", "Srpski"));
        // After sorting, list positions follow LanguageModelSort, not the ids given above.
        Collections.sort(listLanguages, new LanguageModelSort());

        SharePreferenceManager preferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        // Holds the isNotFirstLogin flag, which stays false until a language insert reports
        // success.
        boolean isFirstTime = preferenceManager.getUserLoggedInStatus("isNotFirstLogin");

        ArrayAdapter<LanguageModel> adapter =
                new ArrayAdapter<LanguageModel>(this, R.layout.spinner_text_layout1, listLanguages);
        adapter.setDropDownViewResource(R.layout.spinner_text_layout);
        if (null != spinner) {
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(LandingScreen.this);

            // Restores the stored language_id as the spinner position, with 0 as the default.
            // onItemSelected acts only when the item's id differs from the stored one, so
            // restoring the same value changes nothing.
            spinner.setSelection(preferenceManager.getUserInformation("language_id", 0));
        }

        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        // First-run path: select the item matching the stored language_code, insert all languages,
        // and store the insert result. A failed insert leaves the flag false, so the next launch
        // tries again.
        if (!isFirstTime) {
            String languageCode = preferenceManager.getUserInformation("language_code");
            for (LanguageModel languageModel : listLanguages) {
                if (languageCode.equalsIgnoreCase(languageModel.getLanguageCode())) {
                    spinner.setSelection(languageModel.getLanguageId());
                    break;
                }
            }
            isFirstTime = databaseHelper.insertLanguageRecords(listLanguages);
            preferenceManager.setUserLoggedInStatus("isNotFirstLogin", isFirstTime);
        } else if (!databaseHelper.checkIfLanguageRecordExists()) {
            databaseHelper.insertLanguageRecords(listLanguages);
        }
    }

    /**
     * Updates the base context's configuration and then resets the two button texts, since already
     * inflated views keep their old strings.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources resources = getBaseContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        // API 17 and above use setLocale; older versions assign the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(myLocale);
        } else {
            conf.locale = myLocale;
        }
        resources.updateConfiguration(conf, dm);

        Button buttonSignIn = findViewById(R.id.btn_signin);
        if (null != buttonSignIn) {
            buttonSignIn.setText(getString(R.string.btn_sign_in));
        }
        Button buttonSignUp = findViewById(R.id.btn_signup);
        if (null != buttonSignUp) {
            buttonSignUp.setText(getString(R.string.btn_sign_up));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signin:
                getRouter().showSignInScreen(this);
                break;
            case R.id.btn_signup:
                getRouter().showSignUpScreen(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the home screen in a new task without finishing this activity.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LanguageModel languageModel = listLanguages.get(position);
        SharePreferenceManager preferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        // Does nothing when the id already matches the stored one. Example: with 0 stored, picking
        // id 5 ("es") saves "es" and 5 and calls setLocale("es").
        if (languageModel.getLanguageId() != preferenceManager.getUserInformation("language_id", 0)) {
            preferenceManager.setUserInformation("language_code", languageModel.getLanguageCode());
            preferenceManager.setUserInformation("language_id", languageModel.getLanguageId());
            setLocale(languageModel.getLanguageCode());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
