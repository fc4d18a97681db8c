package com.alteza.oneview.questionnaire;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.network.requestmodel.AuditSubmitRequest;
import com.alteza.oneview.network.responsemodel.AuditSubmitResponse;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Starts an assigned audit: shows its name and instructions, and Start asks the server to open
 * the audit, keeps the returned auditSubmitId in the audit_submit table and goes on to the
 * questions. The callers have checked the location permission.
 */
public class QuestionnaireScreen extends BaseActivity {

    private AssignedModel audit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        audit = (AssignedModel) getIntent().getSerializableExtra(ApplicationConstant.INTENT_ASSIGNED_MODEL);
        ((TextView) findViewById(R.id.txt_audit_name)).setText(audit.getAuditName());
        ((TextView) findViewById(R.id.txt_audit_instructions)).setText(audit.getInstructions());
        findViewById(R.id.btn_start).setOnClickListener(view -> start());
    }

    private void start() {
        Location location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        String gps = location == null ? "" : location.getLatitude() + " " + location.getLongitude();
        String now = Utility.getCurrentDateTime();
        String email = SharePreferenceManager.getInstance(this).getUserInformation("Email");
        AuditSubmitRequest request = new AuditSubmitRequest(email, audit.getCampaignLocationsId(), audit.getAuditId(),
                audit.getQuestionnaireId(), now, now, gps, now, getAppVersion(), getDeviceModel(), getDeviceOS(),
                getDeviceName(), now);
        showProgressDialog();
        getRestClient().getApiService().auditSubmit(request, new Callback<AuditSubmitResponse>() {
            @Override
            public void success(AuditSubmitResponse auditSubmitResponse, Response response) {
                hideProgressDialog();
                if (auditSubmitResponse.getStatus() != 1) {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_server), false);
                    return;
                }
                // No camera configuration is kept for an assigned audit (0, 0): its question
                // screen then offers both the device's and the in-app capture.
                new DatabaseHelper(QuestionnaireScreen.this).insertAuditSubmitRecord(
                        ContentValuesProvider.getContentValuesForAuditSubmitRecord(auditSubmitResponse.getAuditSubmitId(),
                                audit.getCampaignLocationsId(), audit.getAuditId(), audit.getQuestionnaireId(),
                                now.substring(0, 10), now, now, now, gps, now, 0, 0));
                getRouter().showQuestionScreen(QuestionnaireScreen.this, audit.getQuestionnaireId(),
                        audit.getCampaignLocationsId(), false, audit.getAuditName(), audit.getReimbursement());
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }
}
