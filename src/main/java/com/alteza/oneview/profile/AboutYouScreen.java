/*
 * Shows and saves the user's "About you" profile: name, gender, birth date, mobile number,
 * address, pin code, and a country, state and city picked from three chained spinners. onResume
 * fills the form from SharePreferenceManager. The lists come from the server in a chain: countries
 * are requested in onCreate, states when a country is picked, and cities when a state is picked.
 * Each reply refills a model list and calls onResume with refreshingLists set, so only the
 * spinners are rebuilt and reselected. A non-empty mobile number must pass server validation and
 * an OTP dialog, and a save needs country, state and city ids above zero. A successful save writes
 * the submitted values back to the preferences.
 */
package com.alteza.oneview.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;
import com.alteza.oneview.account.model.CityModel;
import com.alteza.oneview.account.model.CountryModel;
import com.alteza.oneview.account.model.StateModel;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.network.RestClient;
import com.alteza.oneview.network.requestmodel.CityListRequest;
import com.alteza.oneview.network.requestmodel.MobileValidationRequest;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.requestmodel.SaveProfileInformationRequest;
import com.alteza.oneview.network.requestmodel.SignUpRequest;
import com.alteza.oneview.network.requestmodel.StateCityListRequest;
import com.alteza.oneview.network.responsemodel.ClientCountryListResponse;
import com.alteza.oneview.network.responsemodel.MobileValidationResponse;
import com.alteza.oneview.network.responsemodel.SaveProfileInformationResponse;
import com.alteza.oneview.network.responsemodel.StateCityListResponse;
import com.alteza.oneview.profile.fragment.OTPDialogFragment;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity that handles its own view clicks, and also receives the results of the date picker, the
 * alert OK button and the OTP confirm dialog.
 */
public class AboutYouScreen extends BaseActivity implements View.OnClickListener, DatePickerFragment.IDatePickerInterface, AlertDFragment.IAlertOKInterface, OTPDialogFragment.IOTPDialogInterface {

    private EditText editFullName;
    private ImageView imageMale;
    private ImageView imageFemale;
    private EditText editDateOfBirth;
    private EditText editMobileNo;
    private TextView textEdit;
    private EditText editAddress;
    private EditText editPincode;

    /**
     * Names of the country, state and city to show as chosen; onResume finds their spinner
     * positions with indexOf, and an empty string means there is nothing to restore.
     */
    private String selectedStateName = "";
    /**
     * Ids kept as strings that onResume matches against the model lists; they come from the *New
     * fields when those are set, and from the preferences otherwise.
     */
    private String stateId = "";
    private String selectedCityName = "";
    private String cityId = "";
    private String selectedCountryName = "";
    private String countryId = "";
    /**
     * Ids picked in the spinners during this session; while one is empty, onResume falls back to
     * the stored id for that level.
     */
    private String countryIdNew = "";
    private String stateIdNew = "";
    private String cityIdNew= "";

    private Spinner spinnerCountry;
    private Spinner spinnerState;
    private Spinner spinnerCity;

    /**
     * Server lists in server order; entry i is shown at spinner position i + 1 because each name
     * list starts with a placeholder, so a position p maps back with get(p - 1).
     */
    private List<CountryModel> countryModelList;
    private List<StateModel> stateModelList;
    private List<CityModel> cityModelList;

    private List<CityModel> listCityModel;
    private List<StateModel> listStateModel;

    /**
     * Backing lists of the spinner adapters; they are cleared and refilled in place so that
     * notifyDataSetChanged shows new names, and index 0 holds a placeholder entry.
     */
    private List<String> listCountryNames;
    private List<String> listStateNames;
    private List<String> listCityNames;

    private ArrayAdapter<String> adapter_country;
    private ArrayAdapter<String> adapter_state;
    private ArrayAdapter<String> adapter_city;

    /**
     * Ids taken from the spinners; 0 means nothing is chosen, and saving stops while any of them
     * is 0 or below.
     */
    private int selectedStateId = 0;
    private int selectedCityId = 0;
    private int selectedCountryId = 0;

    /**
     * Set to 1 for male and 2 for female from the image selection at save time; it keeps its
     * previous value (initially 0) when neither image is selected.
     */
    private int selectedGender = 0;

    private TextView tvIsdcode;
    private List<String> countryCodeList;
    private ArrayAdapter<String> adapter_CountryCode;

    /**
     * True once the shown number has been confirmed through OTP or was loaded as already saved; a
     * save with a non-empty number requires it.
     */
    private boolean mobileValidated = false;
    /**
     * True only around the onResume calls made from the list callbacks, so those calls rebuild the
     * spinners without overwriting what the user has typed.
     */
    private boolean refreshingLists = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_you);
        // The views and name lists must exist before onStart builds the adapters over them.
        findViews();
        initialize();
        //Fetch countryID from SharedPrefs
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        // A stored CountryId of 0 means no country was saved, so the empty default is kept.
        if (sharePreferenceManager.getUserInformation("CountryId", 0) != 0) {
            countryId = String.valueOf(sharePreferenceManager.getUserInformation("CountryId", 0));
        }
        if (checkInternetConnectivity()) {
            // The country list is requested per client, so the stored ClientId goes into the
            // request.
            int client_id = sharePreferenceManager.getUserInformation("ClientId", 0);
            makeRequestCallCountryList(client_id);
        } else {
            // Without a connection no list is loaded, and the spinners keep only their
            // placeholders.
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
        }

    }

    //Find Views from Layout
    private void findViews() {
        editFullName = (EditText) findViewById(R.id.edit_full_name);
        imageMale = (ImageView) findViewById(R.id.image_male);
        imageFemale = (ImageView) findViewById(R.id.image_female);
        editDateOfBirth = (EditText) findViewById(R.id.edit_date_of_birth);
        editMobileNo = (EditText) findViewById(R.id.edit_mobile_no);
        textEdit= (TextView)findViewById(R.id.text_edit);

        tvIsdcode = (TextView) findViewById(R.id.tv_isdcode);
        editAddress = (EditText) findViewById(R.id.edit_address);
        editPincode = (EditText) findViewById(R.id.edit_pincode);
        spinnerCountry = (Spinner) findViewById(R.id.spinner_country);
        spinnerState = (Spinner) findViewById(R.id.spinner_state);
        spinnerCity = (Spinner) findViewById(R.id.spinner_city);
        TextView textHeading = (TextView) findViewById(R.id.txt_heading);
        textHeading.setText(getString(R.string.profile_about_you));
        imageMale.setOnClickListener(this);
        imageFemale.setOnClickListener(this);
        editDateOfBirth.setOnClickListener(this);
        textEdit.setOnClickListener(this);
    }

    //Initialize Variables
    private void initialize() {
        countryModelList = new ArrayList<>();
        stateModelList = new ArrayList<>();
        cityModelList = new ArrayList<>();
        listStateModel = new ArrayList<>();
        listCityModel = new ArrayList<>();
        listCityNames = new ArrayList<>();
        listStateNames = new ArrayList<>();
        countryCodeList = new ArrayList<>();
        listCountryNames = new ArrayList<>();
        // Each name list starts with a placeholder at position 0; this is why model indexes are
        // shifted by one everywhere.
        listCountryNames.add("Select Country");
        listStateNames.add("Select State");
        listCityNames.add("Select City");
    }


    //Make Request For Country List
    private void makeRequestCallCountryList(int client_id) {
        // The progress dialog opened here is hidden first thing in both the success and the
        // failure callback.
        showProgressDialog();
        SignUpRequest signUpRequest = new SignUpRequest(new RequestClientModel(client_id, 1));
        getRestClient().getApiService().getCountryListAsPerClient(signUpRequest, new Callback<ClientCountryListResponse>() {
            @Override
            public void success(ClientCountryListResponse countryListResponse, Response response) {
                hideProgressDialog();
                // Retrofit delivers these callbacks on the main thread on Android, so the handler
                // can update the lists and views directly.
                performAccordingToStatusCountry(countryListResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }

    //Make Request For State List As Per Country ID
    private void makeRequestCallStateList(int countryID){
        showProgressDialog();
        // Asks for the states of the given country id; the reply replaces stateModelList.
        StateCityListRequest stateCityListRequest = new StateCityListRequest(countryID);
        getRestClient().getApiService().getStateCityList(stateCityListRequest, new Callback<StateCityListResponse>() {
            @Override
            public void success(StateCityListResponse stateCityListResponse, Response response) {
                hideProgressDialog();
                performAccordingToStatus(stateCityListResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }

    //Make Request For City List As Per State ID
    private void makeRequestCallCityList(int stateID){
        showProgressDialog();
        // Asks for the cities of the given state id; the reply replaces cityModelList.
        CityListRequest cityListRequest = new CityListRequest(stateID);
        getRestClient().getApiService().getCityList(cityListRequest, new Callback<StateCityListResponse>() {
            @Override
            public void success(StateCityListResponse stateCityListResponse, Response response) {
                hideProgressDialog();
                performAccordingToStatusCity(stateCityListResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);

            }
        });
    }


    //Perform Action As Per Country Status
    private void performAccordingToStatusCountry(ClientCountryListResponse countryListResponse) {
        // The list is cleared before the status check, so a reply with any status other than 1
        // leaves it empty and does not rebuild the spinner.
        countryModelList.clear();
        if (countryListResponse.getStatus() == 1) {
            countryModelList.addAll(countryListResponse.getCountryList());
            // onResume is reused to rebuild the names and reselect the saved item. The flag keeps
            // it from resetting the edit fields, and it is cleared right after so a real resume
            // refills them.
            refreshingLists = true;
            onResume();
            refreshingLists = false;
        }
    }


    //Perform Action As Per State Status
    private void performAccordingToStatus(StateCityListResponse stateCityListResponse) {
        // Same pattern as the country reply: clear, then refill and rebuild the state spinner only
        // on status 1.
        stateModelList.clear();

        if (stateCityListResponse.getStatus() == 1) {
            stateModelList.addAll(stateCityListResponse.getStateModelList());
            refreshingLists = true;
            onResume();
            refreshingLists = false;
        }
    }

    //Perform Action As Per City Status
    private void performAccordingToStatusCity(StateCityListResponse stateCityListResponse) {
        // Same pattern for cities; a failed status leaves the city list empty.
        cityModelList.clear();

        if (stateCityListResponse.getStatus() == 1) {
            cityModelList.addAll(stateCityListResponse.getCityModelList());
            refreshingLists = true;
            onResume();
            refreshingLists = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_male:
                // The two images always end in opposite states: the tapped image flips, and the
                // other one takes the tapped image's old state. So tapping an already selected
                // male image selects female.
                boolean maleSelected= imageMale.isSelected();
                imageMale.setSelected(!maleSelected);
                imageFemale.setSelected(maleSelected);
                break;
            case R.id.image_female:
                boolean femaleSelected= imageFemale.isSelected();
                imageFemale.setSelected(!femaleSelected);
                imageMale.setSelected(femaleSelected);
                break;
            // Both ids open the picker for the birth date field; the id travels in the arguments
            // and comes back in onSetDate.
            case R.id.image_calender:
                showDatePickerDialog(R.id.edit_date_of_birth);
                break;
            case R.id.edit_date_of_birth:
                showDatePickerDialog(R.id.edit_date_of_birth);
                break;
            case R.id.text_edit:
                // The link text also holds the state: EDIT means the number is locked and
                // validated, while VALIDATE means it is editable and not yet confirmed.
                String myText=textEdit.getText().toString().trim();
                if(myText.equalsIgnoreCase(getString(R.string.edit_caps))){
                    textEdit.setText(getString(R.string.validate_caps));
                    // Unlocking the field clears mobileValidated, so saving a number now needs a
                    // fresh OTP check.
                    editMobileNo.setEnabled(true);
                    mobileValidated=false;
                }
                else if(myText.equalsIgnoreCase(getString(R.string.validate_caps))){
                    String mobileNo= editMobileNo.getText().toString().trim();
                    // Only numbers of at most 10 characters are sent for validation; longer ones
                    // get the length alert.
                    if(mobileNo.length()<=10){
                        requestValidateMobileNo(mobileNo);
                    }else{
                        showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_mobile_no_limit), false);
                    }

                }
                break;
            case R.id.btn_save_changes:
                // A field whose text equals its hint is treated as empty.
                String fullName = editFullName.getText().toString().trim();
                if (fullName.equalsIgnoreCase(getString(R.string.hint_full_name))) {
                    fullName = "";
                }
                String dateOfBirthTemp = editDateOfBirth.getText().toString().trim();
                String dateOfBirth = "";
                if (dateOfBirthTemp.equalsIgnoreCase(getString(R.string.hint_date_of_birth))) {

                } else {
                    dateOfBirth=dateOfBirthTemp;
                }
                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                String isdCode = sharePreferenceManager.getUserInformation("isdCode");
                String mobileNo = editMobileNo.getText().toString().trim();
                // An empty number may be saved. A non-empty one must already be validated,
                // otherwise the save stops here with an alert.
                if (mobileNo.equalsIgnoreCase(getString(R.string.hint_mobile_no)) || mobileNo.isEmpty()) {
                    mobileNo = "";
                }else if(!mobileValidated){
                    showAlertDialog(getString(R.string.app_name), getString(R.string.msg_validate_mobile_number), false);
                    return ;
                }
                String address = editAddress.getText().toString().trim();
                if (address.equalsIgnoreCase(getString(R.string.hint_address))) {
                    address = "";
                }
                // Pin code stays 0 when it is empty or equals the hint; otherwise Integer.valueOf
                // parses it, so it has to be digits within int range.
                String pincode = editPincode.getText().toString().trim();
                int countryId = 0;
                int pinCode=0;
                int stateId = 0;
                int cityId = 0;
                if (pincode.equalsIgnoreCase(getString(R.string.hint_pincode)) || pincode.equalsIgnoreCase("")) {
                } else {
                    pinCode= Integer.valueOf(pincode);
                }
                String userId = sharePreferenceManager.getUserInformation("UserId");
                String email = sharePreferenceManager.getUserInformation("Email");
                String firstName = "";
                String lastName = "";
                String middleName = "";
                // The first space-separated word becomes firstName, and each later word is
                // appended to lastName with a trailing space; middleName stays empty. For example,
                // "Ann Marie Lee" gives "Ann" and "Marie Lee ".
                String[] nameFormation = fullName.split(" ");
                for (int i = 0; i < nameFormation.length; i++) {
                    if (i == 0) {
                        firstName = nameFormation[i];
                    } else {
                        lastName = lastName.concat(
                                nameFormation[i]+" ")
                        ;
                    }

                }
                // If both tests fail, selectedGender keeps whatever value it held before.
                if (imageMale.isSelected()) {
                    selectedGender = 1;
                }
                if (imageFemale.isSelected()) {
                    selectedGender = 2;
                }
                // The stored ISD code and the number are joined with a hyphen, e.g. 44 and
                // 7700900123 give "44-7700900123", which is the form that onResume splits when
                // reading it back.
                String mobile = "";
                // mobileNo is the "" literal only when it was blanked above, so this reference
                // check skips the join exactly in that case.
                if (mobileNo != "") {
                    mobile = String.format("%s%s%s", isdCode, "-", mobileNo);
                }

                countryId = selectedCountryId;


                // Country, state and city are checked in that order; the first id at 0 or below
                // shows its alert and stops the save before any request.
                if(countryId<=0){
                    showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_select_country), false);
                    return ;
                }
                stateId = selectedStateId;


                if(stateId<=0){
                    showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_select_state), false);
                    return ;
                }
                cityId = selectedCityId;

                if(cityId<=0){
                    showAlertDialog("", getString(R.string.err_msg_select_city), false);
                    return ;
                }




                    // All values are checked at this point; the preferences are updated only after
                    // the server accepts them.
                    requestSaveDetails(middleName, lastName, countryId, cityId, pinCode, address, stateId, userId, selectedGender, firstName, mobile, dateOfBirth, selectedCityName, selectedStateName, email);



                break;
        }
    }

    //Request to save the profile details.
    private void requestSaveDetails(final String middleName, final String lastName, final int countryId, int cityId, int pinCode, final String address, final int stateId, String userId, final int selectedGender, final String firstName, final String mobile, final String dateOfBirth, String selectedCityName, String selectedStateName, String email) {
        showProgressDialog();
        // The stored isPaymentsEnabled flag is sent as 1 or 0 inside the client model.
        int isPaymentsEnabled = 0;
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        Boolean status = sharePreferenceManager.getUserLoggedInStatus("isPaymentsEnabled");
        if (status) {
            isPaymentsEnabled = 1;
        }
        RequestClientModel requestClientModel = new RequestClientModel(isPaymentsEnabled);
        // The request uses the field selectedCountryId, which equals the countryId parameter when
        // called from onClick; that parameter is what gets stored after success. Integer.valueOf
        // needs the stored UserId to be numeric.
        SaveProfileInformationRequest saveProfileInformationRequest = new SaveProfileInformationRequest(middleName, lastName, selectedCountryId, cityId, pinCode, address, stateId, Integer.valueOf(userId), selectedGender, firstName, mobile, dateOfBirth, selectedCityName, selectedStateName, email, requestClientModel);
        getRestClient().getApiService().saveProfileInformation(saveProfileInformationRequest, new Callback<SaveProfileInformationResponse>() {
            @Override
            public void success(SaveProfileInformationResponse saveProfileInformationResponse, Response response) {
                hideProgressDialog();
                // The submitted values are passed on, so they are written to the preferences only
                // for an accepted save.
                performAccordingToSaveDetailsStatus(saveProfileInformationResponse, middleName, lastName, countryId, cityId, pinCode, address, stateId, selectedGender, firstName, mobile, dateOfBirth);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }

    //Perform Action As Per Status
    private void performAccordingToSaveDetailsStatus(SaveProfileInformationResponse saveProfileInformationResponse, String middleName, String lastName, int countryId, int selectedCityId, int pinCode2, String address, int selectedStateId, int selectedGender, String firstName, String mobile, String dateOfBirth) {
        // Only status 1 updates the preferences and shows the success alert; any other status does
        // nothing visible.
        if (saveProfileInformationResponse.getStatus() == 1) {
            SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
            sharePreferenceManager.setUserInformation("AboutYouPercentage", saveProfileInformationResponse.getAboutYouPercentage());
            sharePreferenceManager.setUserInformation("ProfileCompletionPercentage", saveProfileInformationResponse.getProfileCompletionPercentage());
            sharePreferenceManager.setUserInformation("MiddleName", middleName);
            sharePreferenceManager.setUserInformation("LastName", lastName);
            sharePreferenceManager.setUserInformation("CountryId", countryId);
            sharePreferenceManager.setUserInformation("CityId", String.valueOf(selectedCityId));

            // A pin code of 0 means none was entered, so it is stored as an empty string, which
            // onResume then leaves out of the field.
            if (pinCode2 == 0) {
                sharePreferenceManager.setUserInformation("PinCode", "");
            } else {
                sharePreferenceManager.setUserInformation("PinCode", String.valueOf(pinCode2));
            }
            sharePreferenceManager.setUserInformation("Address", address);
            sharePreferenceManager.setUserInformation("StateId", String.valueOf(selectedStateId));
            sharePreferenceManager.setUserInformation("Gender", String.valueOf(selectedGender));
            sharePreferenceManager.setUserInformation("FirstName", firstName);
            // Mobile is written only while mobileValidated is true, so a save without a validated
            // number leaves the stored one unchanged.
            if(mobileValidated)
            sharePreferenceManager.setUserInformation("Mobile", mobile);
            sharePreferenceManager.setUserInformation("DateOfBirth", dateOfBirth);
            // The server's GPS value for the user is kept alongside the profile fields.
            sharePreferenceManager.setUserInformation("CurrentLATLONG", saveProfileInformationResponse.getUserGps());
            showAlertDialog("", getString(R.string.success_information_saved), false);
        }
    }

    //Request Validate Mobile To Server
    private void requestValidateMobileNo(String mobileNo){
        showProgressDialog();
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        String isdCode = sharePreferenceManager.getUserInformation("isdCode");
        // The number is sent in the same "isd-number" form that is saved with the profile.
        String mobile = String.format("%s%s%s", isdCode, "-", mobileNo);
        int isPaymentsEnabled = 0;
        Boolean status = sharePreferenceManager.getUserLoggedInStatus("isPaymentsEnabled");
        if (status) {
            isPaymentsEnabled = 1;
        }
        RequestClientModel requestClientModel = new RequestClientModel(isPaymentsEnabled);
        MobileValidationRequest mobileValidationRequest = new MobileValidationRequest(mobile, requestClientModel);
        getRestClient().getApiService().mobileValidation(mobileValidationRequest, new Callback<MobileValidationResponse>() {
            @Override
            public void success(MobileValidationResponse mobileValidationResponse, Response response) {
                hideProgressDialog();
                performAccordingToMobileValidationStatus(mobileValidationResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }

    //Perform Action As Per Validate Mobile Status
    private void performAccordingToMobileValidationStatus(MobileValidationResponse mobileValidationResponse){
        // Status 1 opens the OTP dialog, status 2 means the number is already registered, and any
        // other status does nothing.
        switch(mobileValidationResponse.getStatus()){
            case 1:
                otpDialogFragment = new OTPDialogFragment();
                Bundle bundle = new Bundle();
                // The server's OTP is handed to the dialog as an int, so it has to parse as one;
                // the dialog reports the outcome through onConfirmClick.
                bundle.putInt("otp",Integer.parseInt(mobileValidationResponse.getOtp()));
                otpDialogFragment.setArguments(bundle);
                // Not cancelable, so the dialog closes only through its own controls or through
                // onPause below.
                otpDialogFragment.setCancelable(false);
                otpDialogFragment.show(getSupportFragmentManager(), "OTP Dialog Fragment");
                break;
            case 2:showAlertDialog("", getString(R.string.error_msg_mobile_no_already_exist), false);
                break;

        }
    }

    /**
     * Last OTP dialog shown; it is kept so that onPause can dismiss it.
     */
    OTPDialogFragment otpDialogFragment;
    @Override
    protected void onPause() {
        super.onPause();
        // dismissAllowingStateLoss avoids the state-loss exception that a plain dismiss can throw
        // once the activity state is saved; any other exception is caught and ignored.
        if(otpDialogFragment!=null){
            try{
                otpDialogFragment.dismissAllowingStateLoss();
            }catch(Exception e){

            }


        }

    }

    @Override
    protected void onResume() {
        // Runs on every real resume and also directly from the three list callbacks;
        // refreshingLists tells the two cases apart.
        super.onResume();

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());

        // For each level, a spinner choice made in this session wins over the stored id.
        if(countryIdNew.equalsIgnoreCase("")){
            countryId = String.valueOf(sharePreferenceManager.getUserInformation("CountryId", 0));
        }
        else{
            countryId = countryIdNew;
        }

        if(stateIdNew.equalsIgnoreCase("")){
            stateId = sharePreferenceManager.getUserInformation("StateId");
        }
        else{
            stateId = stateIdNew;
        }

        if(cityIdNew.equalsIgnoreCase("")){
            cityId = sharePreferenceManager.getUserInformation("CityId");
        }
        else{
            cityId = cityIdNew;
        }

        String firstName = sharePreferenceManager.getUserInformation("FirstName");
        String middleName = sharePreferenceManager.getUserInformation("MiddleName");
        String lastName = sharePreferenceManager.getUserInformation("LastName");
        String dateOfBirth = sharePreferenceManager.getUserInformation("DateOfBirth");
        String gender = sharePreferenceManager.getUserInformation("Gender");
        String address = sharePreferenceManager.getUserInformation("Address");
        String mobile = sharePreferenceManager.getUserInformation("Mobile");
        String mobileNo="";
        // A stored "44-7700900123" splits into exactly two parts, so "7700900123" is shown; a
        // value without exactly one hyphen leaves mobileNo empty.
        if (mobile != null && !mobile.equals("") && !mobile.isEmpty()) {
            String str[]=mobile.split("-");
            if(str.length>1 && str.length<3){
                mobileNo=str[1];
            }
        }
        TextView textView = (TextView) findViewById(R.id.text_country_name);
        String countryName = sharePreferenceManager.getUserInformation("CountryName");

        if (countryName != null && !countryName.equals("") && !countryName.isEmpty()) {
            textView.setText(countryName);
        }

        String pinCode = sharePreferenceManager.getUserInformation("PinCode");
        // The names are rebuilt in server order after the placeholder, and the entry whose id
        // equals the current id string becomes the selected name; with no match, the previous name
        // stays.
        listCountryNames.clear();
        listCountryNames.add("Select Country");
        for (CountryModel temp : countryModelList) {
            listCountryNames.add(temp.getCountryName());
            int country_id = temp.getCountryId();
            // Integer.valueOf requires countryId to hold a numeric string here.
            if (country_id == Integer.valueOf(countryId)) {
                selectedCountryName = temp.getCountryName();
            }
        }

        listStateNames.clear();
        listStateNames.add("Select State");
        for (StateModel temp : stateModelList) {
            listStateNames.add(temp.getStateName());
            int state_id = temp.getStateId();
            if (String.valueOf(state_id).equals(stateId)) {
                selectedStateName = temp.getStateName();
            }
        }

        listCityNames.clear();
        listCityNames.add("Select City");
        for (CityModel temp : cityModelList) {
            listCityNames.add(temp.getCityName());
            int city_id = temp.getCityId();
            if (String.valueOf(city_id).equals(cityId)) {
                selectedCityName = temp.getCityName();
            }
        }

        // Each adapter wraps the same list object that was just rebuilt, so notifying is enough to
        // show the new names.
        adapter_country.notifyDataSetChanged();
        adapter_state.notifyDataSetChanged();
        adapter_city.notifyDataSetChanged();

        // The user-editable fields are filled only on a real resume, never during a list refresh.
        if (!refreshingLists) {
            if (middleName != null && !middleName.equals("") && !middleName.isEmpty()) {
                editFullName.setText(firstName + " " + middleName + " " + lastName);
            } else {
                editFullName.setText(firstName + " " + lastName);
            }
            if (address != null && !address.equals("") && !address.isEmpty()) {
                editAddress.setText(address);
            }
            if (dateOfBirth != null && !dateOfBirth.equals("") && !dateOfBirth.isEmpty()) {
                editDateOfBirth.setText(dateOfBirth);
            }
            // A stored number locks the field as validated and shows EDIT; otherwise the field is
            // editable and shows VALIDATE.
            if (mobileNo != null && !mobileNo.equals("") && !mobileNo.isEmpty()) {
                editMobileNo.setText(mobileNo);
                editMobileNo.setEnabled(false);
                mobileValidated=true;
                textEdit.setText(getString(R.string.edit_caps));
            }else{
                mobileValidated=false;
                editMobileNo.setEnabled(true);
                textEdit.setText(getString(R.string.validate_caps));
            }
            if (pinCode != null && !pinCode.equals("") && !pinCode.isEmpty()) {
                editPincode.setText(pinCode);
            }
            if (gender != null && !gender.equals("") && !gender.isEmpty()) {
                // Only the values 1 and 2 select an image, and the other image is left as it is.
                switch (Integer.valueOf(gender)) {
                    case 1:
                        imageMale.setSelected(true);
                        break;
                    case 2:
                        imageFemale.setSelected(true);
                        break;
                }
            }
        }

        // Example: with names [Select Country, A, B] and B selected, indexOf gives 2, the spinner
        // moves to 2 and the id is read from countryModelList.get(1). This is skipped while
        // countryId is 0.
        if (selectedCountryName != null && !selectedCountryName.equals("") && !selectedCountryName.isEmpty()) {
            if (Integer.parseInt(countryId) != 0) {
                int selectedCountry = listCountryNames.indexOf(selectedCountryName);
                spinnerCountry.setSelection(selectedCountry);
                selectedCountryId = countryModelList.get(selectedCountry - 1).getCountryId();
            }
        }

        // The state is restored the same way as the country, with its position mapped back through
        // index minus one.
        if(selectedStateName != null && !selectedStateName.equals("") && !selectedStateName.isEmpty()){
            int selectedState = listStateNames.indexOf(selectedStateName) ;
            spinnerState.setSelection(selectedState);
            selectedStateId = stateModelList.get(selectedState-1).getStateId();
        }

        if(selectedCityName != null && !selectedCityName.equals("") && !selectedCityName.isEmpty()){
            int selectedCity = listCityNames.indexOf(selectedCityName);
            // A city is restored only while a real state is selected; otherwise the city spinner
            // returns to the placeholder and the id is set to 0.
            if(spinnerState.getSelectedItemPosition() > 0){
                spinnerCity.setSelection(selectedCity);
                selectedCityId = cityModelList.get(selectedCity-1).getCityId();
            }
            else{
                spinnerCity.setSelection(0);
                selectedCityId = 0;
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Adapters are built on every start over the shared name lists. Each spinner's listener
        // runs when its selection changes, including changes made in code.
        adapter_country = new ArrayAdapter<String>(this, R.layout.spinner_text_layout, listCountryNames);
        adapter_country.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCountry.setAdapter(adapter_country);
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                spinnerCountry.setSelection(position);
                // A new country empties the state names, which is the state adapter's own list,
                // until the new states arrive.
                listStateModel.clear();
                listStateNames.clear();
                listStateNames.add("Select State");

                // Reads the item now selected, so the ISD code follows the chosen country.
                setIsdCodeAsPerCountrySelected();

                // After any earlier country choice, the three New ids become "1". Being non-empty,
                // they stop onResume from falling back to stored ids until real ids are written
                // below.
                if (!countryIdNew.equalsIgnoreCase("")) {
                    countryIdNew = "1";
                    stateIdNew = "1";
                    cityIdNew = "1";

                }

                int spinnerCountryPosition = spinnerCountry.getSelectedItemPosition();
                // The placeholder also resets the state and city spinners to their placeholders.
                if (spinnerCountryPosition == 0) {
                    spinnerState.setSelection(0);
                    spinnerCity.setSelection(0);
                }
                // Reset first, so the placeholder leaves no country chosen and a save is blocked.
                selectedCountryId = 0;
                selectedCountryName = "";
                if (position > 0) {
                    int id_of_selected_country = countryModelList.get(position - 1).getCountryId();
                    countryIdNew = String.valueOf(id_of_selected_country);

                    selectedCountryName = countryModelList.get(position - 1).getCountryName();
                    // selectedCountryId was just set to 0, so any non-zero id differs here and
                    // clears selectedStateName.
                    if (selectedCountryId != id_of_selected_country) {
                        selectedCountryId = id_of_selected_country;
                        selectedStateName = "";
                    }
                    int stateSelectionPosition = 0;
                    // The request is asynchronous, so the selection below acts on the current
                    // state list; onResume reselects a state when the reply arrives.
                    fetchStateList(id_of_selected_country);

                    if (!selectedStateName.equalsIgnoreCase("")) {
                        stateSelectionPosition = listCityNames.indexOf(selectedCityName);
                    }
                    spinnerState.setSelection(stateSelectionPosition);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapter_state = new ArrayAdapter<String>(this, R.layout.spinner_text_layout, listStateNames);
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerState.setAdapter(adapter_state);
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                spinnerState.setSelection(position);
                // A new state empties the city names before the new cities arrive.
                listCityModel.clear();
                listCityNames.clear();
                listCityNames.add(getString(R.string.select_city));
                // Same as for the country: once a state was picked before, the state and city New
                // ids become "1" until a real id is written below.
                if (!stateIdNew.equalsIgnoreCase("")) {
                    stateIdNew="1";
                    cityIdNew = "1";

                }

                int spinnerStatePosition = spinnerState.getSelectedItemPosition();
                if (spinnerStatePosition == 0) {
                    spinnerCity.setSelection(0);
                }
                // Reset first, so the placeholder clears the state, and the save alert for a
                // missing state applies.
                selectedStateId = 0;
                selectedStateName = "";

                if (position > 0) {
                    int id_of_state = stateModelList.get(position - 1).getStateId();
                    stateIdNew = String.valueOf(id_of_state);
                    selectedStateName = stateModelList.get(position - 1).getStateName();
                    // selectedStateId was just set to 0, so any non-zero id differs here and
                    // clears selectedCityName.
                    if(selectedStateId != id_of_state){
                        selectedStateId = id_of_state;
                        selectedCityName = "";
                    }
                    int cityPosition = 0;
                    // Asynchronous like the state request; the city is reselected by onResume once
                    // the city list arrives.
                    fetchCityList(id_of_state);
                    if (!selectedCityName.equalsIgnoreCase("")) {
                        cityPosition = listCityNames.indexOf(selectedCityName);
                    }
                    spinnerCity.setSelection(cityPosition);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapter_city = new ArrayAdapter<String>(this, R.layout.spinner_text_layout, listCityNames);
        adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCity.setAdapter(adapter_city);
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Cleared first, so the placeholder leaves no city; a real position takes the id
                // and name from cityModelList at position - 1.
                selectedCityId = 0;
                selectedCityName = "";

                spinnerCity.setSelection(position);

                if (position > 0) {
                    int id_of_city = cityModelList.get(position - 1).getCityId();
                    cityIdNew = String.valueOf(id_of_city);
                    selectedCityName = cityModelList.get(position - 1).getCityName();
                    if(selectedCityId != id_of_city) {
                        selectedCityId = id_of_city;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        adapter_CountryCode = new ArrayAdapter<String>(this, R.layout.spinner_text_layout_countrycode, countryCodeList);
        adapter_CountryCode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    }

    /**
     * Finds the country whose name equals the selected item, shows its code with a "+", and stores
     * the bare code under isdCode, which mobile validation and save use. For example, a code of 44
     * shows "+44" and stores "44".
     */
    private void setIsdCodeAsPerCountrySelected() {
        String countryName = spinnerCountry.getSelectedItem().toString();
        for (CountryModel temp : countryModelList) {
            if (temp.getCountryName().equals(countryName)) {
                tvIsdcode.setText("+" + temp.getIsdCode());
                SharePreferenceManager.getInstance(getApplicationContext()).setUserInformation("isdCode", "" + temp.getIsdCode());
                break;
            }
        }
    }

    /**
     * Each reply replaces stateModelList and refreshes the spinners through onResume.
     */
    private void fetchStateList(int countryId) {
        makeRequestCallStateList(countryId);
    }

    private void fetchCityList(int stateId) {
        makeRequestCallCityList(stateId);
    }

    /**
     * Passes the target view id in the arguments; the picker hands it back to onSetDate.
     */
    public void showDatePickerDialog(int id) {
        DialogFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "datePicker");

    }

    @Override
    public void onSetDate(int id, int year, int monthOfYear, int dayOfMonth) {
        // Writes the date into the view with that id as zero-padded year-month-day, e.g. 1990, 7,
        // 3 give "1990-07-03"; monthOfYear is formatted as received. If no view has that id,
        // nothing is written.
        EditText cal = (EditText) findViewById(id);
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String month = decimalFormat.format(monthOfYear);
        decimalFormat = new DecimalFormat("00");
        String day = decimalFormat.format(dayOfMonth);
        decimalFormat = new DecimalFormat("0000");
        String yearTemp = decimalFormat.format(year);
        if (cal != null) {
            cal.setText(yearTemp + "-" + month + "-" + day);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onOKClick(boolean click) {

    }
    public RestClient getRestClientForCountryISDCode() {
        return new RestClient("http://restcountries.eu/rest");
    }

    @Override
    public void onConfirmClick(boolean isConfirm) {
        if(isConfirm) {
            textEdit.setText(getString(R.string.edit_caps));
            editMobileNo.setEnabled(false);
            mobileValidated =true;
        }

    }
}
