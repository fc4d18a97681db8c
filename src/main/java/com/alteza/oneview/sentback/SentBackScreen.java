package com.alteza.oneview.sentback;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.network.requestmodel.SentBackAuditQuestionAnswerRequest;
import com.alteza.oneview.network.responsemodel.SentBackAuditQuestionAnswerResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the QC comments of one sent-back audit, refreshes its questions and answers from the
 * server into the local database, and opens the sent-back questionnaire once fine location access
 * is granted.
 */
public class SentBackScreen extends BaseActivity implements View.OnClickListener{

    private AssignedModel assignedModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_back);

        //get QC comments text view
        TextView textQcCommands = findViewById(R.id.text_qc_comments);

        if (getIntent() != null) {
            // The extra must be stored under the AssignedModel simple class name. Without it,
            // assignedModel stays null and nothing is fetched.
            assignedModel = (AssignedModel) getIntent().getSerializableExtra(AssignedModel.class.getSimpleName());
        }

        //Fill value to QC comments text view
        if (assignedModel != null && textQcCommands != null) {
            textQcCommands.setText(assignedModel.getQcComments());
        }

        //We need to get sent back audit question and answers from server when user is on this screen

        if (checkInternetConnectivity()) {
            if (assignedModel != null) {

                // Old questions are cleared only after a successful fetch, so offline or on a
                // failed fetch the questions saved earlier stay in place.
                requestToFetchSentBackAuditQuestionAnswer(assignedModel.getCampaignLocationsId());
            }
        }
    }

    //Make API call to fetch sent back audit's question and answers
    private void requestToFetchSentBackAuditQuestionAnswer(int campaignLocationsId) {

        // The dialog is hidden in both the success and the failure callback, so every path closes
        // it.
        showProgressDialog();

        SentBackAuditQuestionAnswerRequest sentBackAuditQuestionAnswerRequest = new SentBackAuditQuestionAnswerRequest
                (campaignLocationsId);

        getRestClient().getApiService().getSentBackAuditQuestionAnswer(sentBackAuditQuestionAnswerRequest, new Callback<SentBackAuditQuestionAnswerResponse>() {
            @Override
            public void success(SentBackAuditQuestionAnswerResponse sentBackAuditQuestionAnswerResponse, Response response) {

                hideProgressDialog();

                performAccordingToStatus(sentBackAuditQuestionAnswerResponse);
            }

            @Override
            public void failure(RetrofitError error) {

                // A failure only closes the dialog. No message is shown and nothing is saved.
                hideProgressDialog();
            }
        });
    }

    //Perform action according to status
    private void performAccordingToStatus(SentBackAuditQuestionAnswerResponse sentBackAuditQuestionAnswerResponse) {

        int status = sentBackAuditQuestionAnswerResponse.getStatus();

        // Any status other than 1 is ignored, which leaves the stored questions as they were.
        if (status == 1) {

            //Saving questions and answers to DB in a background task

            new SentBackAsyncTask().execute(sentBackAuditQuestionAnswerResponse);
        }
    }

    /**
     * Moves the database writes off the main thread. Its own progress dialog covers the time
     * between the response and the end of the save.
     */
    private class SentBackAsyncTask extends AsyncTask<SentBackAuditQuestionAnswerResponse, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(SentBackAuditQuestionAnswerResponse... sentBackAuditQuestionAnswerResponse) {

            // Any exception is only printed. onPostExecute still runs and closes the dialog, and
            // whatever was written before the failure is kept.
            try {
                syncQuestionAnswersToDb(sentBackAuditQuestionAnswerResponse[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog();
        }
    }

    //Storing question and answers to DB
    private void syncQuestionAnswersToDb(SentBackAuditQuestionAnswerResponse sentBackAuditQuestionAnswerResponse) {

        DatabaseHelper databaseHelperForSentBack = new DatabaseHelper(getApplicationContext());

        //Remove old question and answers for current SentBack Audit before saving the fetched ones
        databaseHelperForSentBack.clearSentBackQuestionsAsPerQuestionnaireId(assignedModel.getQuestionnaireId());

        // Questions, options, choices and reimbursement records are written on every fetch. The
        // writes below happen only the first time a campaign location is seen.
        databaseHelperForSentBack.saveSentBackQuestions(sentBackAuditQuestionAnswerResponse.getQuestionsList());
        databaseHelperForSentBack.saveSentBackOptions(sentBackAuditQuestionAnswerResponse.getQuestionsOptionsList());
        databaseHelperForSentBack.saveSentBackChoices(sentBackAuditQuestionAnswerResponse.getQuestionsChoicesList());

        //Storing the reimbursement records related to sent back questions
        databaseHelperForSentBack.insertQuestionReimbursmentRecord(sentBackAuditQuestionAnswerResponse
                .getQuestionsListReimbursement());

        databaseHelperForSentBack.saveSentBackOptions(sentBackAuditQuestionAnswerResponse.
                getLstOptionsReimbursement());

        // When this campaign location already exists locally, the server's answers, campaign
        // details and audit location are not saved, so the stored ones are kept.
        if (!databaseHelperForSentBack.checkIfCampaignLocationIdExists(assignedModel.getCampaignLocationsId())) {

            // The answer list must not be empty, because the campaign details read its first item.
            // An empty list throws after this save, and the catch in doInBackground then skips the
            // details and the location.
            databaseHelperForSentBack.saveSentBackAnswers(sentBackAuditQuestionAnswerResponse.getAnswerList());

            //Perform these only when campaign location Id is not already present in db
            databaseHelperForSentBack.saveCampaignDetails(assignedModel.getCampaignLocationsId(),
                    assignedModel.getQuestionnaireId(), sentBackAuditQuestionAnswerResponse.getAnswerList().get(0)
                            .getAuditSubmitId());

            databaseHelperForSentBack.saveSentBackAuditLocation(assignedModel);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_cancel:
                // The dashboard is opened before this screen finishes, so back navigation does not
                // return here.
                getRouter().showMyDashBoardScreen(this, true);
                finish();
                break;
            case R.id.btn_next:

                //From Marshmallow onwards need to ask user for
                // permission for location access

                if(Build.VERSION.SDK_INT >= 23) {

                    checkPermissionGrantedForFineLocation();

                } else {

                    // Below API 23, location permission is granted at install, so the
                    // questionnaire opens directly.
                    getRouter().showSentBackQuestionnaireScreen(this, assignedModel.getQuestionnaireId(),
                            assignedModel.getCampaignLocationsId(), true,
                            assignedModel.getAuditName(), assignedModel.getReimbursement());

                }

                break;
        }
    }

    /**
     * Must match the code checked in onRequestPermissionsResult.
     */
    static final int LOCATION_REQUEST_CODE = 1;

    public void checkPermissionGrantedForFineLocation() {

        //Permission is not granted
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            // requestPermissions is an API 23 method. It is only reached through the SDK_INT check
            // in onClick.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_REQUEST_CODE);

        } else {

            getRouter().showSentBackQuestionnaireScreen(this, assignedModel.getQuestionnaireId(),
                    assignedModel.getCampaignLocationsId(), true,
                    assignedModel.getAuditName(), assignedModel.getReimbursement());

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            // Only one permission is requested, so exactly one result is expected. Anything else
            // counts as a denial.
            case LOCATION_REQUEST_CODE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //Permission has been granted

                    getRouter().showSentBackQuestionnaireScreen(this, assignedModel.getQuestionnaireId(),
                            assignedModel.getCampaignLocationsId(), true,
                            assignedModel.getAuditName(), assignedModel.getReimbursement());

                } else {

                    //User has denied the permission

                    Toast.makeText(this, getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();
                }
                // This code is handled here, so super is not called for it.
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
