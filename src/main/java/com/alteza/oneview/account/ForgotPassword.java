/*
 * Runs a password reset by email, done in two steps. On a button press, onClick checks the email
 * and the connection. With no company code yet, it asks the server which companies belong to the
 * email. performAccordingToStatus then either shows a horizontal company list and locks the email
 * field, or stores the only code and re-enters onClick to send the reset request. companyCode is
 * the shared state: the lookup, a remembered preference or a company tap sets it, and the edit
 * icon clears it. Reset responses become alerts, and onOKClick finishes the activity when passed
 * true.
 */
package com.alteza.oneview.account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.account.adapter.CompanyAdapter;
import com.alteza.oneview.account.interfaces.IOnCompanyClick;
import com.alteza.oneview.account.model.CompanyModel;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.network.requestmodel.ForgotPasswordRequest;
import com.alteza.oneview.network.requestmodel.LoginRequest;
import com.alteza.oneview.network.responsemodel.ClientDetailsResponseSignIn;
import com.alteza.oneview.network.responsemodel.ForgotPasswordResponse;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotPassword extends BaseActivity implements View.OnClickListener, AlertDFragment.IAlertOKInterface, IOnCompanyClick {

    private TextInputEditText inputEmail;
    private TextView tvSelectCompany;
    private ImageView ivEmailEdit;
    private RecyclerView rv_Company;

    /**
     * Client code of the chosen company. Empty means none is chosen yet, which makes the reset
     * button do a company lookup instead of the reset call.
     */
    String companyCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        findViewsById();
    }

    //method for init views
    private void findViewsById() {
        inputEmail = findViewById(R.id.input_email);
        tvSelectCompany = findViewById(R.id.tv_select_company);
        ivEmailEdit = findViewById(R.id.iv_email_edit);
        rv_Company = findViewById(R.id.rv_company);

        rv_Company.setHasFixedSize(true);
        // Horizontal orientation, so the company choices scroll sideways as one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_Company.setLayoutManager(layoutManager);
        rv_Company.setItemAnimator(new DefaultItemAnimator());

        Button btnSendPassword = findViewById(R.id.btn_reset_password);

        // The button label is built from two separate string resources joined by a single space.
        String resetButton = getString(R.string.send) + " " + getString(R.string.hint_password);
        btnSendPassword.setText(resetButton);
    }


    //click listeners
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_password:
                //here check empty or not
                if (checkEditTextData(inputEmail)) {
                    //here check email-id valid or not
                    if (isValidEmail(inputEmail.getText().toString())) {
                        //here check internet connection
                        if (checkInternetConnectivity()) {
                            // The first press, with no code, triggers the lookup. A later press
                            // after a company is chosen sends the reset with that code.
                            if (companyCode.equalsIgnoreCase("")) {
                                makeRequestClientName(inputEmail.getText().toString());
                            } else {
                                makeRequestCallForgotPassword(inputEmail.getText().toString(), companyCode);
                            }
                        } else {
                            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                        }
                    } else {
                        //show alert dialog for email invalid
                        showAlertDialog(getString(R.string.forgot_password), getString(R.string.err_msg_email), false);
                    }
                } else if (!checkEditTextData(inputEmail)) {
                    //show alert dialog for email invalid
                    showAlertDialog(getString(R.string.forgot_password), getString(R.string.err_msg_email), false);
                } else if (companyCode.equalsIgnoreCase("")) {
                    //show alert dialog if no company code found
                    showAlertDialog(getString(R.string.forgot_password), getString(R.string.err_msg_company_code), false);
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            // Reverses the locked state that performAccordingToStatus sets for several companies.
            // It hides the list and prompt, re-enables the email layout and restores white text.
            // Clearing companyCode makes the next press look up companies again for the possibly
            // edited email.
            case R.id.iv_email_edit:
                TextView tvSelectCompany = findViewById(R.id.tv_select_company);
                tvSelectCompany.setVisibility(View.GONE);
                findViewById(R.id.input_layout_email).setEnabled(true);
                TextInputEditText inputEdit = findViewById(R.id.input_email);
                inputEdit.setTextColor(getResources().getColor(android.R.color.white));
                rv_Company.setVisibility(View.GONE);
                companyCode = "";
                break;
        }
    }

    /**
     * CODE FOR FORGOT PASSWORD SERVICE *
     */
    private void makeRequestCallForgotPassword(final String email, final String clientId) {
        // The progress dialog is shown before the call and hidden in both the success and the
        // failure callbacks.
        showProgressDialog();
        ForgotPasswordRequest reqForgotPassword = new ForgotPasswordRequest(email, clientId);
        getRestClient().getApiService().forgotPassword(reqForgotPassword, new Callback<ForgotPasswordResponse>() {
            @Override
            public void success(ForgotPasswordResponse forgotPasswordResponse, Response response) {
                // The response is handled before the progress dialog is hidden.
                performAccordingToForgotPasswordStatus(forgotPasswordResponse);
                hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void performAccordingToForgotPasswordStatus(ForgotPasswordResponse forgotPasswordResponse) {
        // Only statuses 1, 2 and 9 show an alert. Any other status shows nothing, though the
        // caller still hides the progress dialog.
        switch (forgotPasswordResponse.getStatus()) {
            case 1:
                // This is the only showAlertDialog call in this file that passes true as the last
                // argument.
                showAlertDialog(getString(R.string.forgot_password), getString(R.string.msg_new_password), true);
                break;

            case 2:
                showAlertDialog(getString(R.string.forgot_password), getString(R.string.err_msg_invalid_details), false);
                break;

            case 9:
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                break;
        }
    }


    @Override
    public void onOKClick(boolean selection) {
        // A false selection leaves the screen open so the user can correct the email or company.
        if (selection) {
            finish();
        }
    }

    /* METHOD USED TO FETCH CLIENT DETAILS */

    private void makeRequestClientName(String emailId) {
        // Repeats the connectivity and email checks from onClick. Each failure shows an alert and
        // returns before any progress dialog or request is started.
        if (!checkInternetConnectivity()) {
            showAlertDialog(getString(R.string.forgot_password), getString(R.string.no_internet_failure_message), false);
            return;
        }
        if (emailId == null || emailId.equalsIgnoreCase("") || !isValidEmail(emailId)) {
            showAlertDialog(getString(R.string.forgot_password), getString(R.string.err_msg_email), false);
            return;
        }
        showProgressDialog();
        // The request carries only the email; the reply lists the clients linked to it.
        LoginRequest requestSignIn = new LoginRequest(emailId);
        getRestClient().getApiService().getClientNameSignIn(requestSignIn, new Callback<ClientDetailsResponseSignIn>() {
            @Override
            public void success(ClientDetailsResponseSignIn clientDetailsResponse, Response response) {
                performAccordingToStatus(clientDetailsResponse);
                hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("DEBUG", "");
                hideProgressDialog();
                // A failed lookup shows the email/company message here, while a failed reset call
                // shows the network message.
                showAlertDialog(getString(R.string.forgot_password), getString(R.string.err_msg_email_company), false);
            }
        });
    }


    /**
     * Here are doing as per response Status
     */
    private void performAccordingToStatus(ClientDetailsResponseSignIn clientDetailsResponse) {
        switch (clientDetailsResponse.getStatus()) {
            case 1:
                // Status 1 with an empty client list is reported the same way as any other status.
                if (clientDetailsResponse.getClientName().size() == 0) {
                    showAlertDialog(getString(R.string.forgot_password), getString(R.string.err_msg_email_company), false);
                    return;
                }

                SharePreferenceManager preferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                // -1 is passed to the adapter when no remembered company matches.
                int selectedIndex = -1;
                // Only with the isRememberMe flag set, the stored CompanyCode is compared
                // case-insensitively with each returned code, and the first match wins. Example:
                // stored "c2" with codes ["C1","C2"] gives selectedIndex 1 and companyCode "C2".
                if (preferenceManager.getUserLoggedInStatus("isRememberMe")) {
                    for (int i = 0; i < clientDetailsResponse.getClientName().size(); i++) {
                        CompanyModel companyModel = (CompanyModel) clientDetailsResponse.getClientName().get(i);
                        if (preferenceManager.getUserInformation("CompanyCode").equalsIgnoreCase(companyModel.getClientCode())) {
                            selectedIndex = i;
                            companyCode = ((CompanyModel) clientDetailsResponse.getClientName().get(i)).getClientCode();
                            break;
                        }
                    }
                }

                // With several companies the user must pick one. If the remembered match already
                // set companyCode, a press without tapping a company still sends with that code.
                if (clientDetailsResponse.getClientName().size() > 1) {
                    rv_Company.setVisibility(View.VISIBLE);
                    TextView tvSelectCompany = findViewById(R.id.tv_select_company);
                    tvSelectCompany.setVisibility(View.VISIBLE);
                    CompanyAdapter companyAdapter = new CompanyAdapter(this, clientDetailsResponse.getClientName(), selectedIndex);
                    rv_Company.setAdapter(companyAdapter);

                    TextInputEditText inputEdit = findViewById(R.id.input_email);
                    // The email is greyed and its layout disabled so it can't change while the
                    // list belongs to it. The edit icon is the way back.
                    inputEdit.setTextColor(getResources().getColor(android.R.color.darker_gray));

                    TextInputLayout inputLayoutEmail = findViewById(R.id.input_layout_email);
                    inputLayoutEmail.setEnabled(false);

                    ivEmailEdit.setVisibility(View.VISIBLE);
                } else {
                    // The size is at least 1 here, because the empty case returned earlier.
                    if (clientDetailsResponse.getClientName().size() > 0) {
                        companyCode = ((CompanyModel) clientDetailsResponse.getClientName().get(0)).getClientCode();
                    }
                    rv_Company.setVisibility(View.GONE);
                    TextView tvSelectCompany = findViewById(R.id.tv_select_company);
                    tvSelectCompany.setVisibility(View.GONE);

                    // Re-enters the click handler as if the reset button was pressed. It repeats
                    // validation and, with companyCode now set, goes straight to
                    // makeRequestCallForgotPassword.
                    onClick(findViewById(R.id.btn_reset_password));
                    // The email field stays editable here, so the next press looks the companies up again.
                    companyCode = "";
                }

                break;

            // Every status other than 1 lands here.
            default:
                showAlertDialog(getString(R.string.forgot_password), getString(R.string.err_msg_email_company), false);
                break;
        }
    }


    @Override
    public void onCompanyClick(CompanyModel companyModel) {
        // Stores the tapped company's code; the next reset press sends it directly without another
        // lookup.
        companyCode = companyModel.getClientCode();
    }
}
