/*
 * Builds a settings screen that shows helpdesk contact details, the app version, a language picker
 * and four switches, and keeps three of the switches and the language in step with the server.
 * When the screen opens, the stored CommunicationStatus code is turned into email, SMS and push
 * switch states. Toggling any of those switches packs all three into one code and posts it, and
 * the code is stored only when the reply's status is 1. Picking a different language posts it,
 * then stores it and relabels the screen. The media switch lives only in local preferences.
 */
package com.alteza.oneview.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.alteza.oneview.R;
import com.alteza.oneview.account.interfaces.LanguageModelSort;
import com.alteza.oneview.account.model.LanguageModel;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.network.requestmodel.SaveCommunicationDetailsRequest;
import com.alteza.oneview.network.requestmodel.UpdateUserLanguageRequest;
import com.alteza.oneview.network.responsemodel.SaveCommunicationDetailsResponse;
import com.alteza.oneview.network.responsemodel.UpdateUserLanguageResponse;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity that is also its own click, alert and spinner-selection listener, so the overridden
 * callbacks below receive the events for this screen.
 */
public class SettingsScreen extends BaseActivity implements View.OnClickListener,
        AlertDFragment.IAlertOKInterface, AdapterView.OnItemSelectedListener {

    /**
     * Languages read from the database and sorted by LanguageModelSort; the adapter is built over
     * this same list, so a spinner position indexes it directly in onItemSelected.
     */
    private List<LanguageModel> languageModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_screen);
        TextView txt_header = (TextView) findViewById(R.id.txt_header);
        // Views may be missing from a layout variant, so each lookup is null-checked before use.
        if(txt_header != null) {
            txt_header.setText(getString(R.string.action_settings));
        }
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        if(img_back != null) {
            img_back.setOnClickListener(this);
        }
        final TextView tv_email = (TextView) findViewById(R.id.tv_email);
        final TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        TextView tv_app_version = (TextView) findViewById(R.id.txt_app_version);
        // One preferences instance serves the language, helpdesk, communication and media reads
        // below.
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        Spinner spinner_language = (Spinner) findViewById(R.id.spinner_language);
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        // A fresh list is filled and then sorted in place, so the spinner shows languages in
        // LanguageModelSort order rather than database order.
        languageModelList = new ArrayList<>();
        languageModelList.addAll(db.getAllLanguageList());
        Collections.sort(languageModelList, new LanguageModelSort());
        // The closed spinner uses one row layout and the open drop-down uses another.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_text_layout2, languageModelList);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_text_layout);
        if (spinner_language != null) {
            spinner_language.setAdapter(arrayAdapter);
            // The listener is attached before setSelection, so onItemSelected can fire for the
            // initial selection; the id comparison there keeps that from sending a request when
            // the language has not changed.
            spinner_language.setOnItemSelectedListener(this);
            // The stored "language_id" is passed as the starting position, and 0 is used when
            // nothing is stored.
            spinner_language.setSelection(sharePreferenceManager.getUserInformation("language_id", 0));
        }
        try {
            // Reads the version name from the package's own PackageInfo; on NameNotFoundException
            // the trace is printed and the version text keeps its layout value.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tv_app_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (tv_email != null) {
            tv_email.setText(sharePreferenceManager.getUserInformation("HelpdeskEmail"));
            // Both contact views are clickable; onClick turns their current text into an email or
            // dial intent.
            tv_email.setOnClickListener(this);
        }
        if (tv_phone != null) {
            tv_phone.setText(sharePreferenceManager.getUserInformation("HelpdeskPhone"));
            tv_phone.setOnClickListener(this);
        }
        // Stored communication code from the last successful server save, 0 when none is stored;
        // updateUI decodes it into the three switches.
        int communication_status = sharePreferenceManager.getUserInformation("CommunicationStatus", 0);
        final Switch switch_email_notification_agreement = (Switch) this.findViewById(R.id.switch_email_notification_agreement);
        final Switch switch_sms_notification_agreement = (Switch) this.findViewById(R.id.switch_sms_notification_agreement);
        final Switch switch_push_notification_agreement = (Switch) this.findViewById(R.id.switch_push_notification_agreement);
        //text related to media
        Switch switch_media_capture_details = (Switch) this.findViewById(R.id.switch_media_capture_details);
        // Switch states are restored before any change listener is attached, because setChecked
        // fires a listener when the state changes and would post the restored value straight back
        // to the server.
        updateUI(communication_status);
        if (switch_email_notification_agreement != null) {
            // Each notification listener sends the full combination: the toggled switch's new
            // value plus the current state of the other two. Those two are read as false if either
            // of their views is missing.
            switch_email_notification_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    boolean isSMSChecked = false;
                    boolean isPushChecked = false;
                    if (switch_sms_notification_agreement != null && switch_push_notification_agreement != null) {
                        isSMSChecked = switch_sms_notification_agreement.isChecked();
                        isPushChecked = switch_push_notification_agreement.isChecked();
                    }
                    // Example: turning email on while SMS is on and push is off calls with (true,
                    // true, false), which encodes to 3.
                    updateCommunicationDetailsToServer(isChecked, isSMSChecked, isPushChecked);
                }
            });
        }
        if (switch_sms_notification_agreement != null) {
            switch_sms_notification_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    boolean isEmailChecked = false;
                    boolean isPushChecked = false;
                    if (switch_email_notification_agreement != null && switch_push_notification_agreement != null) {
                        isEmailChecked = switch_email_notification_agreement.isChecked();
                        isPushChecked = switch_push_notification_agreement.isChecked();
                    }
                    updateCommunicationDetailsToServer(isEmailChecked, isChecked, isPushChecked);

                }
            });
        }
        if (switch_push_notification_agreement != null) {
            switch_push_notification_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    boolean isEmailChecked = false;
                    boolean isSMSChecked = false;
                    if (switch_email_notification_agreement != null && switch_push_notification_agreement != null) {
                        isEmailChecked = switch_email_notification_agreement.isChecked();
                        isSMSChecked = switch_sms_notification_agreement.isChecked();
                    }
                    updateCommunicationDetailsToServer(isEmailChecked, isSMSChecked, isChecked);

                }
            });
        }
        if (switch_media_capture_details != null) {
            // The media switch is saved locally at once on each change and is never sent to the
            // server.
            switch_media_capture_details.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                    sharePreferenceManager.setBooleanValue(SharePreferenceManager.SWITCH_MEDIA_CAPTURE_DETAILS, isChecked);
                }
            });
        }
    }

    /**
     * Encodes the three switch states into one code: 0 none, 1 email, 2 SMS, 3 email and SMS, 4
     * all three, 5 email and push, 6 SMS and push, 7 push. The seven branches cover every
     * non-empty combination, so the code is 0 only when all are off. Without connectivity the code
     * is not sent and nothing is stored.
     */
    private void updateCommunicationDetailsToServer(boolean isEmailChecked, boolean isSMSChecked, boolean isPushChecked) {
        int communication_flag = 0;
        if (isEmailChecked || isSMSChecked || isPushChecked) {
            if (isEmailChecked && !isSMSChecked && !isPushChecked) {
                communication_flag = 1;
            } else if (!isEmailChecked && isSMSChecked && !isPushChecked) {
                communication_flag = 2;
            } else if (isEmailChecked && isSMSChecked && !isPushChecked) {
                communication_flag = 3;
            } else if (isEmailChecked && isSMSChecked && isPushChecked) {
                communication_flag = 4;
            } else if (isEmailChecked && !isSMSChecked && isPushChecked) {
                communication_flag = 5;
            } else if (!isEmailChecked && isSMSChecked && isPushChecked) {
                communication_flag = 6;
            } else if (!isEmailChecked && !isSMSChecked && isPushChecked) {
                communication_flag = 7;
            }
        }
        if (checkInternetConnectivity()) {
            requestToUpdateCommunicationDetails(communication_flag);
        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
        }

    }

    /**
     * Reverse of the encoding in updateCommunicationDetailsToServer. It also restores the media
     * switch from its local boolean preference.
     */
    private void updateUI(int communication_status) {
        Switch switch_email_notification_agreement = (Switch) this.findViewById(R.id.switch_email_notification_agreement);
        Switch switch_sms_notification_agreement = (Switch) this.findViewById(R.id.switch_sms_notification_agreement);
        Switch switch_push_notification_agreement = (Switch) this.findViewById(R.id.switch_push_notification_agreement);
        //text related to media
        Switch switch_media_capture_details = (Switch) this.findViewById(R.id.switch_media_capture_details);
        if(switch_media_capture_details != null){
            SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
            boolean is_media_value = sharePreferenceManager.getBooleanValue(SharePreferenceManager.SWITCH_MEDIA_CAPTURE_DETAILS);
            switch_media_capture_details.setChecked(is_media_value);
        }
        if (switch_email_notification_agreement != null && switch_sms_notification_agreement != null) {
            // Codes outside 0 to 7 fall to default and clear all three switches, the same as 0.
            switch (communication_status) {
                case 0:
                    switch_email_notification_agreement.setChecked(false);
                    switch_sms_notification_agreement.setChecked(false);
                    switch_push_notification_agreement.setChecked(false);
                    break;
                case 1:
                    switch_email_notification_agreement.setChecked(true);
                    switch_sms_notification_agreement.setChecked(false);
                    switch_push_notification_agreement.setChecked(false);
                    break;
                case 2:
                    switch_email_notification_agreement.setChecked(false);
                    switch_sms_notification_agreement.setChecked(true);
                    switch_push_notification_agreement.setChecked(false);
                    break;
                case 3:
                    switch_email_notification_agreement.setChecked(true);
                    switch_sms_notification_agreement.setChecked(true);
                    switch_push_notification_agreement.setChecked(false);
                    break;
                case 4:
                    switch_email_notification_agreement.setChecked(true);
                    switch_sms_notification_agreement.setChecked(true);
                    switch_push_notification_agreement.setChecked(true);
                    break;
                case 5:
                    switch_email_notification_agreement.setChecked(true);
                    switch_sms_notification_agreement.setChecked(false);
                    switch_push_notification_agreement.setChecked(true);
                    break;
                case 6:
                    switch_email_notification_agreement.setChecked(false);
                    switch_sms_notification_agreement.setChecked(true);
                    switch_push_notification_agreement.setChecked(true);
                    break;
                case 7:
                    switch_email_notification_agreement.setChecked(false);
                    switch_sms_notification_agreement.setChecked(false);
                    switch_push_notification_agreement.setChecked(true);
                    break;
                default:
                    switch_email_notification_agreement.setChecked(false);
                    switch_sms_notification_agreement.setChecked(false);
                    switch_push_notification_agreement.setChecked(false);
                    break;
            }
        }
    }

    /**
     * Posts the code with the user id; the id is parsed from the stored "UserId" string, and
     * Integer.valueOf throws NumberFormatException if that string is not a decimal integer.
     */
    private void requestToUpdateCommunicationDetails(final int communication_flag) {
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        String user_id = sharePreferenceManager.getUserInformation("UserId");
        SaveCommunicationDetailsRequest request =
                new SaveCommunicationDetailsRequest(communication_flag, Integer.valueOf(user_id));
        getRestClient().getApiService().saveCommunicationDetails(request, new Callback<SaveCommunicationDetailsResponse>() {
            @Override
            public void success(SaveCommunicationDetailsResponse saveCommunicationDetailsResponse, Response response) {
                // The code is captured in the callback so it can be stored once the server accepts
                // it.
                performAccordingToStatus(saveCommunicationDetailsResponse, communication_flag);
            }

            @Override
            public void failure(RetrofitError error) {
                // On a transport failure the switches keep their new positions while the stored
                // code stays at its previous value.
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }

    /**
     * Status 1 stores the sent code as the new CommunicationStatus, so it is what updateUI
     * restores next time. Status 2 shows the network failure alert, and any other status is
     * ignored without storing.
     */
    private void performAccordingToStatus(SaveCommunicationDetailsResponse response, int communication_flag) {
        int status = response.getStatus();
        switch (status) {
            case 1:
                //success
                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                sharePreferenceManager.setUserInformation("CommunicationStatus", communication_flag);
                break;
            case 2:
                //fail
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOKClick(boolean isClick) {

    }

    /**
     * Status 1 stores both the code and the id, then applies the locale. Statuses 2 and 3 show the
     * same network failure alert, and other statuses change nothing.
     */
    private void performAccordingToChangeLanguageStatus(UpdateUserLanguageResponse response, String languageCode, int languageId) {
        int status = response.getStatus();
        switch (status) {
            case 1:
                //success
                //store the updated language code and id in the shared preferences.
                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                sharePreferenceManager.setUserInformation("language_code", languageCode);
                // Storing the id makes onItemSelected treat this language as current, so
                // reselecting it sends no further request.
                sharePreferenceManager.setUserInformation("language_id", languageId);
                setLocale(languageCode);
                break;
            case 2:
                //fail
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                break;
            case 3:
                //fail
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed are ignored.
        final int iv_image_id = v.getId();
        switch (iv_image_id) {
            case R.id.tv_email:
                TextView tv_email = (TextView) findViewById(R.id.tv_email);
                if (tv_email != null) {
                    // The address comes from the view's current text, which was filled from the
                    // "HelpdeskEmail" preference in onCreate.
                    composeEmail(tv_email.getText().toString());
                }
                break;
            case R.id.tv_phone:
                TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
                if (tv_phone != null) {
                    dialPhoneNumber(tv_phone.getText().toString());
                }
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    public void composeEmail(String selected_email) {
        // ACTION_SEND with the address in EXTRA_EMAIL, wrapped in a chooser so the user picks the
        // mail app.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{selected_email});
        startActivity(Intent.createChooser(emailIntent, getString(R.string.select_email_software)));
    }

    public void dialPhoneNumber(String selected_phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + selected_phone));
        // Started only when some activity can handle the intent; otherwise the tap does nothing,
        // which avoids ActivityNotFoundException on devices without a dialer.
        if (phoneIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(phoneIntent);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position matches languageModelList because the adapter was built over that list.
        final LanguageModel languageModel = languageModelList.get(position);
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        int last_language_id = sharePreferenceManager.getUserInformation("language_id", 0);
        // A request is sent only when the picked language id differs from the stored "language_id"
        // (default 0), so the initial spinner selection and repeat picks do not post.
        if (languageModel.getLanguageId() != last_language_id) {
            makeRequestCallUpdateUserLanguage(languageModel.getLanguageCode(), languageModel.getLanguageId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows progress until the reply arrives and sends the language code with the stored "UserId"
     * string.
     */
    private void makeRequestCallUpdateUserLanguage(final String languageCode, final int languageId) {
        showProgressDialog();
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        UpdateUserLanguageRequest updateUserLanguageRequest =
                new UpdateUserLanguageRequest(languageCode, sharePreferenceManager.getUserInformation("UserId"));
        getRestClient().getApiService().updateUserLanguageFromApp(updateUserLanguageRequest, new Callback<UpdateUserLanguageResponse>() {
            @Override
            public void success(UpdateUserLanguageResponse updateUserLanguageResponse, Response response) {
                // On success the status is handled first and the progress dialog is hidden
                // afterwards; on failure it is hidden before the alert is shown.
                performAccordingToChangeLanguageStatus(updateUserLanguageResponse, languageCode, languageId);
                hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }

    /**
     * Changes the locale of the base context's resources, using setLocale from API 17 and the
     * locale field before that. Then it reloads each label from string resources so that the
     * labels already on screen show the new language.
     */
    public void setLocale(String languageCode) {
        Locale locale = new Locale(languageCode);
        Resources resources = getBaseContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // The resources are updated in place with their current display metrics, so later
        // getString calls resolve to the new language.
        resources.updateConfiguration(configuration, displayMetrics);
        TextView text_language_settings = (TextView) this.findViewById(R.id.text_language_settings);
        if (text_language_settings != null) {
            text_language_settings.setText(getString(R.string.language_settings));
        }
        TextView text_notification_aggrement = (TextView) this.findViewById(R.id.text_notification_aggrement);
        if (text_notification_aggrement != null) {
            text_notification_aggrement.setText(getString(R.string.notification_agreement));
        }
        TextView text_notification_aggrement_desc = (TextView) this.findViewById(R.id.text_notification_aggrement_desc);
        if (text_notification_aggrement_desc != null) {
            text_notification_aggrement_desc.setText(getString(R.string.msg_settings_agreement));
        }
        TextView text_email = (TextView) this.findViewById(R.id.text_email);
        if (text_email != null) {
            text_email.setText(getString(R.string.email));
        }
        TextView text_sms = (TextView) this.findViewById(R.id.text_sms);
        if (text_sms != null) {
            text_sms.setText(getString(R.string.sms));
        }
        TextView text_support = (TextView) this.findViewById(R.id.text_support);
        if (text_support != null) {
            text_support.setText(getString(R.string.support));
        }
        TextView text_information = (TextView) this.findViewById(R.id.text_information);
        if (text_information != null) {
            text_information.setText(getString(R.string.information));
        }
        TextView text_app_version = (TextView) this.findViewById(R.id.text_app_version);
        if (text_app_version != null) {
            text_app_version.setText(getString(R.string.app_version));
        }
        TextView txt_header = (TextView) this.findViewById(R.id.txt_header);
        if (txt_header != null) {
            txt_header.setText(getString(R.string.action_settings));
        }

        //text related to media
        TextView tv_app_media_switch = (TextView) this.findViewById(R.id.text_app_media_switch);
        if(tv_app_media_switch != null){
            tv_app_media_switch.setText(getString(R.string.app_media_config));
        }

        TextView tv_media_to_one_view = (TextView) this.findViewById(R.id.text_media);
        if(tv_media_to_one_view != null){
            tv_media_to_one_view.setText(getString(R.string.app_media));
        }

        // After relabelling, the router is asked to show the settings screen with the application
        // context.
        getRouter().showSettingsScreen(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        getRouter().showMyDashBoardScreenWithClearBackStack(this, true);
    }
}
