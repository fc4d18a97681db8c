/*
 * Fills three spinners from the server and posts a sign-up request built from them and four text
 * fields. onCreate asks once for the companies and countries. Choosing a country asks for that
 * country's cities and replaces the city list each time. The lists clients, countries and cities
 * keep their models in the same order as their spinners' entries, so a spinner position indexes
 * its list directly. A click checks the fields, shows the first failing message and sends nothing;
 * on a status-1 reply the alert's OK leads onOKClick to the sign-in screen.
 */
package com.alteza.oneview.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.alteza.oneview.R;
import com.alteza.oneview.account.model.CityModel;
import com.alteza.oneview.account.model.ClientModel;
import com.alteza.oneview.account.model.CountryModel;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.requestmodel.SignUpRequest;
import com.alteza.oneview.network.requestmodel.StateCityListRequest;
import com.alteza.oneview.network.responsemodel.ClientCountryListResponse;
import com.alteza.oneview.network.responsemodel.SignUpResponse;
import com.alteza.oneview.network.responsemodel.StateCityListResponse;
import com.alteza.oneview.utilities.fragment.AlertDFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Creates an account: name, email, password, the company and the city, sent with signUp. The
 * companies and countries come from getCountryListAsPerClient, a country's cities from
 * getStateCityList.
 */
public class SignUpScreen extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, AlertDFragment.IAlertOKInterface {

    /**
     * These lists run parallel to the spinners: clientNames, countryNames and cityNames are built
     * by walking them in order, so entry i of a spinner is element i of its list.
     */
    private final List<ClientModel> clients = new ArrayList<>();
    private final List<CountryModel> countries = new ArrayList<>();
    private final List<CityModel> cities = new ArrayList<>();
    private Spinner spinnerCompany;
    private Spinner spinnerCountry;
    private Spinner spinnerCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        spinnerCompany = findViewById(R.id.sp_company);
        spinnerCountry = findViewById(R.id.sp_country);
        spinnerCity = findViewById(R.id.sp_city);
        // Only the country spinner is listened to; the company and city positions are read when
        // the button is clicked.
        spinnerCountry.setOnItemSelectedListener(this);
        findViewById(R.id.btn_signup).setOnClickListener(this);

        // The progress dialog is hidden again in both callbacks, on success and on failure.
        showProgressDialog();
        getRestClient().getApiService().getCountryListAsPerClient(new SignUpRequest(new RequestClientModel(1)), new Callback<ClientCountryListResponse>() {
            @Override
            public void success(ClientCountryListResponse response, Response r) {
                hideProgressDialog();
                // Appended without clearing, since this request runs once per onCreate.
                clients.addAll(response.getClientList());
                countries.addAll(response.getCountryList());
                List<String> clientNames = new ArrayList<>();
                for (ClientModel client : clients) {
                    clientNames.add(client.getClientName());
                }
                List<String> countryNames = new ArrayList<>();
                for (CountryModel country : countries) {
                    countryNames.add(country.getCountryName());
                }
                spinnerCompany.setAdapter(new ArrayAdapter<>(SignUpScreen.this, R.layout.spinner_text_layout, clientNames));
                // Setting an adapter with entries makes the spinner select position 0 and call
                // onItemSelected, which loads the first country's cities.
                spinnerCountry.setAdapter(new ArrayAdapter<>(SignUpScreen.this, R.layout.spinner_text_layout, countryNames));
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.btn_sign_up), getString(R.string.network_failure), false);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes countries because the country spinner's names were built from that list
        // in order; e.g. position 2 sends the third country's id. No progress dialog is shown for
        // this request.
        getRestClient().getApiService().getStateCityList(new StateCityListRequest(countries.get(position).getCountryId()), new Callback<StateCityListResponse>() {
            @Override
            public void success(StateCityListResponse response, Response r) {
                // Cleared first so the previous country's cities don't stay in the list ahead of
                // the new ones and shift its positions against the new adapter.
                cities.clear();
                cities.addAll(response.getCityModelList());
                List<String> cityNames = new ArrayList<>();
                for (CityModel city : cities) {
                    // Each entry pairs city and state, e.g. city "Springfield" in state "Ohio"
                    // reads "Springfield, Ohio".
                    cityNames.add(city.getCityName() + ", " + city.getState().getStateName());
                }
                spinnerCity.setAdapter(new ArrayAdapter<>(SignUpScreen.this, R.layout.spinner_text_layout, cityNames));
            }

            @Override
            public void failure(RetrofitError error) {
                showAlertDialog(getString(R.string.btn_sign_up), getString(R.string.network_failure), false);
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        EditText firstName = findViewById(R.id.input_first_name);
        EditText lastName = findViewById(R.id.input_last_name);
        EditText email = findViewById(R.id.input_email);
        EditText password = findViewById(R.id.input_password);
        String error = null;
        // The checks run in this order and only the first failure is reported: names, email,
        // password, company, city.
        if (!checkEditTextData(firstName) || !checkEditTextData(lastName)) {
            error = getString(R.string.err_msg_name);
        } else if (!isValidEmail(email.getText().toString().trim())) {
            error = getString(R.string.err_msg_email);
        } else if (!checkEditTextData(password)) {
            error = getString(R.string.err_msg_password);
        } else if (spinnerCompany.getSelectedItemPosition() < 0) {
            error = getString(R.string.err_msg_company_code);
        } else if (spinnerCity.getSelectedItemPosition() < 0) {
            error = getString(R.string.err_msg_select_city);
        }
        if (error != null) {
            showAlertDialog(getString(R.string.btn_sign_up), error, false);
            return;
        }
        // The spinner positions map straight into clients and cities as the callbacks built them;
        // each text field is trimmed before it is sent.
        ClientModel client = clients.get(spinnerCompany.getSelectedItemPosition());
        SignUpRequest request = new SignUpRequest(firstName.getText().toString().trim(), lastName.getText().toString().trim(),
                cities.get(spinnerCity.getSelectedItemPosition()).getCityId(), email.getText().toString().trim(),
                password.getText().toString().trim(), new RequestClientModel(client.getClientId(), client.getOfficeEnable()),
                TimeZone.getDefault().getID(), "");
        showProgressDialog();
        getRestClient().getApiService().signUp(request, new Callback<SignUpResponse>() {
            @Override
            public void success(SignUpResponse response, Response r) {
                hideProgressDialog();
                // Status 1 shows the success message, 2 the email-registered message, and any
                // other value the invalid-details message. Only status 1 passes true as the
                // alert's flag.
                if (response.getStatus() == 1) {
                    showAlertDialog(getString(R.string.btn_sign_up), getString(R.string.msg_sign_up_success), true);
                } else if (response.getStatus() == 2) {
                    showAlertDialog(getString(R.string.btn_sign_up), getString(R.string.err_msg_email_registered), false);
                } else {
                    showAlertDialog(getString(R.string.btn_sign_up), getString(R.string.err_msg_invalid_details), false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.btn_sign_up), getString(R.string.network_failure), false);
            }
        });
    }

    @Override
    public void onOKClick(boolean signedUp) {
        // Only a true flag moves on: the sign-in screen opens and this screen is finished, which
        // takes it off the back stack.
        if (signedUp) {
            getRouter().showSignInScreen(this);
            finish();
        }
    }
}
