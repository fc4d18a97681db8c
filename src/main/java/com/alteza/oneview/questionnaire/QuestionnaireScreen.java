/*
 * The Start button chains two or three asynchronous requests. start picks the camera
 * configuration. open then sends the audit-opening request and, on status 1, stores the record and
 * routes on. The progress dialog shown in start stays up across the nested callbacks until open's
 * success callback or networkFailure hides it. networkFailure is shared by every request failure.
 * The audit field, read from the launching intent in onCreate, supplies the ids that every request
 * and the stored record use.
 */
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
import com.alteza.oneview.network.requestmodel.ProjectLevelCamConfigRequest;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.responsemodel.AuditSubmitResponse;
import com.alteza.oneview.network.responsemodel.CamConfigResponse;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Starts an assigned audit: shows its name and instructions, and Start asks the server for the
 * camera settings (the client level only when the project has none), then to open the audit,
 * keeps the returned auditSubmitId and the settings in the audit_submit table and goes on to the
 * questions. The callers have checked the location permission.
 */
public class QuestionnaireScreen extends BaseActivity {

    private AssignedModel audit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        // The launching intent must carry an AssignedModel under INTENT_ASSIGNED_MODEL, because
        // the next lines read audit without a null check.
        audit = (AssignedModel) getIntent().getSerializableExtra(ApplicationConstant.INTENT_ASSIGNED_MODEL);
        ((TextView) findViewById(R.id.txt_audit_name)).setText(audit.getAuditName());
        ((TextView) findViewById(R.id.txt_audit_instructions)).setText(audit.getInstructions());
        findViewById(R.id.btn_start).setOnClickListener(view -> start());
    }

    private void start() {
        showProgressDialog();
        getRestClient().getApiService().getProjectLevelCamConfig(new ProjectLevelCamConfigRequest(audit.getCampaignLocationsId()), new Callback<CamConfigResponse>() {
            @Override
            public void success(CamConfigResponse projectLevel, Response response) {
                // A nonzero project-level value wins and the client level is never asked for. It
                // goes in as the first argument with 0 for the client level, e.g. project value 3
                // gives open(3, 0).
                if (projectLevel.getCamConfig() != 0) {
                    open(projectLevel.getCamConfig(), 0);
                    return;
                }
                int clientId = SharePreferenceManager.getInstance(QuestionnaireScreen.this).getUserInformation("ClientId", 0);
                getRestClient().getApiService().getClientLevelCamConfig(new RequestClientModel(clientId, 1), new Callback<CamConfigResponse>() {
                    @Override
                    public void success(CamConfigResponse clientLevel, Response response) {
                        // Whatever the client level returns, 0 included, is used, and the project
                        // level is passed as 0. So at most one of open's two arguments is ever
                        // nonzero.
                        open(0, clientLevel.getCamConfig());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        networkFailure();
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                networkFailure();
            }
        });
    }

    private void open(int projectLevelCamConfig, int clientLevelCamConfig) {
        // getLastKnownLocation returns null when the GPS provider has no cached fix, and then gps
        // is an empty string. Otherwise gps is latitude and longitude joined by one space, e.g.
        // "12.5 77.6".
        Location location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        String gps = location == null ? "" : location.getLatitude() + " " + location.getLongitude();
        // One timestamp fills the start, end, location-update and creation fields of both the
        // request and the stored record, so they all match.
        String now = Utility.getCurrentDateTime();
        String email = SharePreferenceManager.getInstance(this).getUserInformation("Email");
        AuditSubmitRequest request = new AuditSubmitRequest(email, audit.getCampaignLocationsId(), audit.getAuditId(),
                audit.getQuestionnaireId(), now, now, gps, now, getAppVersion(), getDeviceModel(), getDeviceOS(),
                getDeviceName(), now);
        getRestClient().getApiService().auditSubmit(request, new Callback<AuditSubmitResponse>() {
            @Override
            public void success(AuditSubmitResponse auditSubmitResponse, Response response) {
                hideProgressDialog();
                // Only status 1 counts as success. Any other status leaves this screen open with a
                // server error and stores nothing.
                if (auditSubmitResponse.getStatus() != 1) {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_server), false);
                    return;
                }
                // The end time is the start until the auditor gives one on submit.
                new DatabaseHelper(QuestionnaireScreen.this).insertAuditSubmitRecord(
                        ContentValuesProvider.getContentValuesForAuditSubmitRecord(auditSubmitResponse.getAuditSubmitId(),
                                audit.getCampaignLocationsId(), audit.getAuditId(), audit.getQuestionnaireId(),
                                now.substring(0, 10), now, now, now, gps, now, projectLevelCamConfig, clientLevelCamConfig));
                // The record is stored before the question screen opens, and that screen is given
                // the same campaign location id. finish then takes this screen off the back stack,
                // so Back does not return to the start page.
                getRouter().showQuestionScreen(QuestionnaireScreen.this, audit.getQuestionnaireId(),
                        audit.getCampaignLocationsId(), false, audit.getAuditName(), audit.getReimbursement());
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                networkFailure();
            }
        });
    }

    /**
     * Shared by all three request failures: it hides the dialog shown in start and shows a network
     * alert.
     */
    private void networkFailure() {
        hideProgressDialog();
        showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
    }
}
