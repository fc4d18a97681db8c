package com.alteza.oneview.outbox;

import android.Manifest;
import android.accounts.Account;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import androidx.core.content.ContextCompat;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.ChoiceModel;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogFragment;
import com.alteza.oneview.utilities.fragment.AlertFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;
import com.alteza.oneview.utilities.fragment.TimePickerFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OutboxQuestionnaireScreen extends BaseActivity implements View.OnClickListener,
        TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload,
        AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick,
        IOnInAppCamOptionsClick, OnStartDragListener,
        RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {
    private String dependentQuestionsNotAnswered = "";

    private boolean savedPreviously = false;
    private int auditSubmitId = 0;
    private int campaignLocationId = 0;

    private boolean showAnswerSubmitConfirmationPopUp = false;
    private boolean showMandatoryQuestionsPopUp = false;
    private boolean showMandatoryUploadAttachmentPopUp = false;
    private String mandatoryQuestions = "";
    private String mandatoryQuestionsUploadAttachment = "";
    private String currentLocation;
    private String updateLocationTime;
    private int auditType = 0;
    private ArrayList<QuestionModel> questionModelArrayList;
    private DatabaseHelper databaseHelper;
    private Account mAccount;
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;
    PopupMenu popupMenu = null;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnSave:
                // Nothing is written on Save unless the questionnaire was saved before. The
                // success alert shows only when the update returns true.
                if(savedPreviously){
                    boolean answerUpdatedToDB = updateAllAnswersToDBAsPerAuditType(auditType,auditSubmitAnswerHashMap);
                    if(answerUpdatedToDB){
                        AlertDFragment alertDFragment = new AlertDFragment();
                        Bundle args = new Bundle();
                        args.putString("title", getString(R.string.app_name));
                        args.putString("message", getString(R.string.success_msg_questionnaire_saved));
                        // redirect false sends the OK click into the validation branch of
                        // onOKClick instead of leaving the screen.
                        args.putBoolean("redirect", false);
                        alertDFragment.setArguments(args);
                        alertDFragment.show(getSupportFragmentManager(), "Dialog Fragment");

                    }
                }

                break;
            case R.id.btnSubmit:

                // This runs before the confirmation dialog, so images are deleted whether or not
                // the user then confirms the submit.
                deleteAuditImagesAsPerAuditType(auditType, auditSubmitId);
                // show confirmation pop up on submit
                showAnswerSubmitConfirmationPopUp = true;
                // Calling onPostResume directly makes the flag just set take effect now. The flags
                // are cleared only once their dialog is shown, so a flag left set while paused
                // fires on the next resume.
                onPostResume();
                break;

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_section:
                if(popupMenu != null){
                    popupMenu.show();
                    // The listener is set again on every click. The same listener replaces the old
                    // one, so only one is active.
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // section layouts use the menu item id offset by 1950000 as their view id
                            View layout = findViewById(item.getItemId()+1950000);
                            // If no section layout has that id, the tap does nothing but is still
                            // reported as handled.
                            if(layout!=null){
                                ScrollView scrollView = (ScrollView) findViewById(R.id.scrollableSection);
                                scrollView.smoothScrollTo(0,layout.getTop());
                            }
                            return true;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onOKClick(boolean redirect) {
        // redirect true means leave the screen. Answers are written first only if this
        // questionnaire was saved before. redirect false runs the mandatory checks and sets the
        // submit button state.
        if(redirect){
            if(savedPreviously){
                updateAllAnswersToDBAsPerAuditType(auditType, auditSubmitAnswerHashMap);
            }
            getRouter().showMyDashBoardScreenFromQuestionnaire(this,"outbox",0);
            finish();
        }else{
            // The && short-circuits, so when the first check fails the dependent check does not
            // run in this call. dependentQuestionsNotAnswered, appended below, then keeps whatever
            // value it last had.
            if(checkMandatoryQuestionsAnswered(auditSubmitId) && checkDependentMandatoryQuestionsAnswered(auditSubmitId)){
                if(checkMandatoryImagesAttachedToAnswers(auditSubmitId)){
                    // The button is enabled only when every mandatory answer and every mandatory
                    // attachment is present.
                    Button submitButton = (Button) findViewById(R.id.btnSubmit);
                    if(submitButton != null){
                        submitButton.setText(getString(R.string.re_submit));
                        submitButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        submitButton.setTextColor(Color.WHITE);
                        submitButton.setEnabled(true);
                    }
                }else{
                    //make sumbit button disabled
                    Button submitButton = (Button) findViewById(R.id.btnSubmit);
                    if(submitButton != null){
                        submitButton.setText(getString(R.string.submit));
                        submitButton.setBackgroundResource(android.R.drawable.btn_default);
                        submitButton.setTextColor(Color.BLACK);
                        submitButton.setEnabled(false);
                    }
                    //get question list those which are without taken upload attachments
                    mandatoryQuestionsUploadAttachment = "";
                    for(QuestionModel questionModel: questionModelArrayList){
                        if(questionModel.getUploadMandatoryFlag() == 1){

                            // A mandatory-upload question with no entry in the answer map is never
                            // listed. Only entries whose upload flag is 0 are reported.
                            if(auditSubmitAnswerHashMap.containsKey(String.valueOf(questionModel.getQuestionId()))
                                    && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getCheckUploadAttachment() == 0){
                                // Same " CODE," format as the mandatory list, e.g. " Q7, Q9,".
                                mandatoryQuestionsUploadAttachment = mandatoryQuestionsUploadAttachment.concat(" "+questionModel.getItemCode()+",");
                            }
                        }
                    }
                    showMandatoryUploadAttachmentPopUp = true;
                    onPostResume();
                }
            }else{
                //make sumbit button disabled
                Button submitButton = (Button) findViewById(R.id.btnSubmit);
                if(submitButton != null){
                    submitButton.setText(getString(R.string.submit));
                    submitButton.setBackgroundResource(R.color.grayColor);
                    submitButton.setTextColor(Color.BLACK);
                    submitButton.setEnabled(false);
                }
                //get question list those which are not answered
                mandatoryQuestions = "";
                for (Map.Entry<String, AuditSubmitAnswer> entry : auditSubmitAnswerHashMap.entrySet()) {

                    AuditSubmitAnswer submitAnswer = entry.getValue();
                    if(submitAnswer.getCheckAnswered() == 0){
                        for(QuestionModel questionModel: questionModelArrayList){
                            // This scans the whole question list for every unanswered entry. Only
                            // mandatory questions that are not dependent questions are listed.
                            if(submitAnswer.getQuestionId() == questionModel.getQuestionId() && questionModel.getMandatoryFlag() == 1 && questionModel.getDepQuestionFlag() == 0){
                                // Each code is added as a leading space plus the code plus a
                                // comma. For codes A1 and B2 the text becomes " A1, B2,". The
                                // popup text is built from this raw string.
                                mandatoryQuestions = mandatoryQuestions.concat(" "+questionModel.getItemCode()+",");
                            }
                        }
                    }
                }
                // append dependent questions item code if there is any
                mandatoryQuestions = mandatoryQuestions.concat(dependentQuestionsNotAnswered);
                showMandatoryQuestionsPopUp = true;
                onPostResume();
            }
        }
    }
    private void showMandatoryQuestionsNotAnsweredPopUp(String questions) {
        AlertFragment alertFragment = new AlertFragment();
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.titleMandatoryPopUp));
        args.putString("message", questions);
        alertFragment.setArguments(args);
        alertFragment.show(getSupportFragmentManager(), "Alert Fragment");
    }
    private boolean checkMandatoryImagesAttachedToAnswers(int auditSubmitId){
        return checkMandatoryImagesAsPerAuditType(auditType,auditSubmitId);
    }
    private boolean checkMandatoryQuestionsAnswered(int auditSubmitId) {
        return checkMandatoryQuestionsAsPerAuditType(auditType,auditSubmitId);
    }
    @Override
    public void onBackPressed() {
        showAlertDialog(getString(R.string.app_name),getString(R.string.save_questionnaire_before_exit),true);
    }


    public boolean checkPermissionGrantedForCamera(){
        boolean isPermissionGranted = true;
        // Returns true only if the permission is already granted. Otherwise it starts a request
        // with code 4 and returns false. The user's answer arrives later through
        // onRequestPermissionsResult with that code.
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            isPermissionGranted = false;
            String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
            requestPermissions(PERMISSIONS_CAMERA, 4);
        }
        return isPermissionGranted;
    }
    public boolean checkPermissionGrantedForWriteExternalStorage(){
        boolean isPermissionGranted = true;
        // Same pattern as the camera check, with request code 2.
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {//if permission denied
            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isPermissionGranted = false;
            String[] PERMISSIONS_WRITE_EXTERNAL_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(PERMISSIONS_WRITE_EXTERNAL_STORAGE, 2);
        }
        return isPermissionGranted;
    }

    private String getCurrentLocation() {
        return currentLocation;
    }

    private void setCurrentLocation(Location location) {
        // Stored as "latitude , longitude", e.g. 12.5 and 77.25 give "12.5 , 77.25". A null
        // location throws here.
        this.currentLocation = location.getLatitude() + " , " +location.getLongitude() ;
    }
    private String getUpdateLocationTime() {
        return updateLocationTime;
    }

    private void setUpdateLocationTime(String updateLocationTime) {
        this.updateLocationTime = updateLocationTime;
    }
    private DatabaseHelper getDatabaseHelper(){
        return databaseHelper;
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Each flag is cleared after its dialog is shown, so one request shows one dialog.
        if(showAnswerSubmitConfirmationPopUp){
            showConfirmSubmitPopUp(getString(R.string.app_name), getString(R.string.msg_confirm_submit),false);
            showAnswerSubmitConfirmationPopUp = false;
        }
        if(showMandatoryQuestionsPopUp){
            showNotAnsweredMandatoryQuestionTextRed(mandatoryQuestions);
            // The mandatory list goes through sortMandatoryquestions twice, the attachment list
            // once.
            showMandatoryQuestionsNotAnsweredPopUp(getString(R.string.msg_mandatory_questions)+" "+sortMandatoryquestions(sortMandatoryquestions(Utility.method(mandatoryQuestions))));
            showMandatoryQuestionsPopUp = false;
        }
        if(showMandatoryUploadAttachmentPopUp){
            showNotAnsweredMandatoryQuestionTextRed(mandatoryQuestionsUploadAttachment);
            showMandatoryQuestionsNotAnsweredPopUp(getString(R.string.msg_mandatory_upload_attachment)+" "+sortMandatoryquestions(Utility.method(mandatoryQuestionsUploadAttachment)));
            showMandatoryUploadAttachmentPopUp = false;
        }
    }

    private void showConfirmSubmitPopUp(String title, String msg,boolean flag) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", msg);
        args.putBoolean("redirect",flag);
        alertDialogFragment.setArguments(args);
        alertDialogFragment.show(getSupportFragmentManager(), "Dialog Fragment");

    }

    @Override
    public void onYesClick(boolean redirect) {
        // redirect false is the submit confirmation, since showConfirmSubmitPopUp is called with
        // false. Any other value does nothing here.
        if(!redirect){
            String userId = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("UserId");

            AssignedModel assignedAuditModel = fetchAuditAsPerAuditTypeAndCampaignLocationId(auditType, campaignLocationId);

            // The fields are copied from the assigned or sent-back audit for this campaign
            // location. A null result from the fetch would throw here.
            OutboxAuditModel outboxAuditModel = new OutboxAuditModel(userId,assignedAuditModel.getQuestionnaireId(),assignedAuditModel.getDistance(),assignedAuditModel.getCampaignLocationsId(),assignedAuditModel.getStatus(),assignedAuditModel.getAuditName(),assignedAuditModel.getApplicationStatus(),assignedAuditModel.getEndDate(),assignedAuditModel.getFees(),assignedAuditModel.getLocationName(),assignedAuditModel.getAuditLocationId(),assignedAuditModel.getAuditId(),assignedAuditModel.getCompletionStatus(),assignedAuditModel.getQcComments(),assignedAuditModel.getClientLocationCode(), 1, auditType,0,"");
            boolean isValueInserted = getDatabaseHelper().insertOutboxAuditRecord(ContentValuesProvider.getContentValueForOutboxAudit(outboxAuditModel));
            //Update assign audit outbox date
            try {
                // A failure here is logged and ignored so the outbox insert still leads on to the
                // count update, sync and navigation.
                requestOutBoxEntryTime(campaignLocationId);
            }catch (Exception ex ){
                Log.i("DEBUG","");
            }

            //update login userInfo's outbox auditCount
            int outboxAuditCount = getDatabaseHelper().numberOfRows("outbox_audit_table");
            SharePreferenceManager.getInstance(getApplicationContext()).setUserInformation("OutboxApplicationCount",outboxAuditCount);

            //request an immediate sync
            Bundle settingsBundle = new Bundle();
            // MANUAL and EXPEDITED ask the sync framework to run now instead of waiting for its
            // own schedule.
            settingsBundle.putBoolean( ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean( ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            // Sync is requested even when the insert failed. Only the navigation below depends on
            // isValueInserted.
            ContentResolver.requestSync( mAccount, "com.alteza.oneview.syncadapter", settingsBundle);
            // If the insert failed the user stays on this screen with no message.
            if(isValueInserted){
                getRouter().showMyDashBoardScreenFromQuestionnaire(this,"outbox",0);
                finish();
            }
        }
    }
    /**
     * All the AsPerAuditType helpers follow one rule: auditType 1 reads or writes the
     * assigned-audit tables, and any other value uses the sent-back tables.
     */
    private ArrayList<ChoiceModel> getChoiceListAsPerAuditType(int auditType, int campaignLocationId) {
        if(auditType == 1) {
            return getDatabaseHelper().getAllChoicesList(campaignLocationId);
        }else {
            return getDatabaseHelper().getSentBackChoicesList(campaignLocationId);
        }
    }
    private boolean updateAllAnswersToDBAsPerAuditType(int auditType, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if(auditType == 1){
            return getDatabaseHelper().updateAnswersToDB(auditSubmitAnswerHashMap);
        }else{
            return getDatabaseHelper().updateSentBackAnswersToDB(auditSubmitAnswerHashMap);
        }
    }

    private boolean deleteAuditImagesAsPerAuditType(int auditType, int auditSubmitId) {
        if(auditType == 1){
            return getDatabaseHelper().deleteAuditImagesAsPerAuditSubmitIdAndFileStatus(auditSubmitId);
        }else{
            return getDatabaseHelper().deleteSentBackAuditImagesAsPerAuditSubmitIdAndFileStatus(auditSubmitId);
        }
    }
    private boolean checkMandatoryImagesAsPerAuditType(int auditType, int auditSubmitId) {
        if(auditType == 1){
            return getDatabaseHelper().checkMandatoryUploadAttahments(auditSubmitId);
        }else{
            return getDatabaseHelper().checkSentBackMandatoryUploadAttahments(auditSubmitId);
        }
    }
    private boolean checkMandatoryQuestionsAsPerAuditType(int auditType, int auditSubmitId) {
        if(auditType == 1) {
            return getDatabaseHelper().checkMandatoryQuestions(auditSubmitId);
        }else {
            return getDatabaseHelper().checkMandatorySentBackQuestions(auditSubmitId);
        }
    }

    private AssignedModel fetchAuditAsPerAuditTypeAndCampaignLocationId(int auditType, int campaignLocationId) {

        if(auditType == 1){
            return getDatabaseHelper().fetchAssignedAuditAsPerCampaignLocationId(campaignLocationId);
        }else{
            return getDatabaseHelper().fetchSentBackAuditAsPerCampaignLocationId(campaignLocationId);
        }
    }
    private ArrayList<QuestionModel> getQuestionsFromDatabaseAsPerAuditType(int auditType, int campaignLocationId) {
        if(auditType == 1){
            return getDatabaseHelper().getAllQuestionsList(campaignLocationId);
        }else{
            return getDatabaseHelper().getAllSentBackQuestionsList(campaignLocationId);
        }
    }
    private int getAuditSubmitIdFromDatabaseAsPerAuditType(int auditType, int campaignLocationId) {
        if(auditType == 1){
            return getDatabaseHelper().getAuditSubmitServerID(campaignLocationId);
        }else{
            return getDatabaseHelper().getAuditSubmitIDFromCampaignTable(campaignLocationId);
        }
    }

    private int getReimbursementAsPerAuditType(int auditType) {
        if(auditType == 1){
            return getDatabaseHelper().getAssingedReimbursement(campaignLocationId);
        }else{
            return getDatabaseHelper().getSentBackReimbursement(campaignLocationId);
        }
    }
    private HashMap<String,AuditSubmitAnswer> getAnswersFromDatabaseAsPerAuditType(int auditType, int auditSubmitServerId){
        if(auditType == 1){
            return getDatabaseHelper().getAllAuditSubmitAnswers(auditSubmitServerId);
        }else{
            return getDatabaseHelper().getAllSentBackAnswers(auditSubmitServerId);
        }
    }
    private boolean insertAnswerToDatabaseAsPerAuditType(int auditType, AuditSubmitAnswer auditSubmitAnswer){
        if(auditType == 1){
            return saveAnswerRecordToDB(auditSubmitAnswer);
        }else{
            return getDatabaseHelper().insertSentBackAnswerRecord(auditSubmitAnswer);
        }
    }
    private boolean updateAnswerRecordAsPerAuditType(int auditType, AuditSubmitAnswer auditSubmitAnswer) {
        if(auditType == 1){
            return getDatabaseHelper().updateAuditSubmitAnswerRecord(auditSubmitAnswer);
        }else{
            return getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
        }
    }
    private ArrayList<OptionsModel> getOptionsFromDBAsPerAuditType(int auditType, int questionId){
        if(auditType == 1){
            return getDatabaseHelper().getAllOptionsList(questionId);
        }else{
            return getDatabaseHelper().getSentBackOptionsList(questionId);
        }
    }
    private ArrayList<QuestionModel> getDependentQuestionsFromDBAsPerDependentQuestionIdAndAuditType(int auditType, int dependentQuestionId) {
        if(auditType == 1){
            return getDatabaseHelper().getQuestionsAsPerDepQuestionId(dependentQuestionId);
        }else{
            return getDatabaseHelper().getSentBackQuestionsAsPerDepQuestionId(dependentQuestionId);
        }
    }
    private int getOptionIdAsPerAuditTypeAndQuestionId(int auditType,int questionId, String optionChoiceRemarks) {
        if(auditType == 1){
            return getDatabaseHelper().getOptionId(questionId, optionChoiceRemarks);
        }else{
            return getDatabaseHelper().getSentBackOptionId(questionId, optionChoiceRemarks);
        }
    }
    /**
     * The insert takes a list, so the single answer is wrapped in a one-element list.
     */
    private boolean saveAnswerRecordToDB(AuditSubmitAnswer auditSubmitAnswer) {
        ArrayList<AuditSubmitAnswer> list = new ArrayList<>();
        list.clear();
        list.add(auditSubmitAnswer);
        return getDatabaseHelper().insertAuditSubmitAnswerRecords(list);
    }
    private  String getOptionTextAsPerAuditType(int auditType,int questionId, int optionId) {
        if(auditType == 1){
            return getDatabaseHelper().getOptionText(questionId, optionId);
        }else{
            return getDatabaseHelper().getSentBackOptionText(questionId, optionId);
        }
    }
    /**
     * The scanned text is written as the question's item code. The table chosen depends on
     * auditType as in the other helpers.
     */
    private boolean updateItemCodeForQuestionAsPerAuditType(int auditType,int questionId, int serverId, String qrBarCodeText) {
        if(auditType == 1){
            return getDatabaseHelper().updateItemCodeForQuestionTable(questionId,serverId, ContentValuesProvider
                    .getContentValuesToUpdateItemCodeForQuestionTable(qrBarCodeText));
        }else{
            return getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionId,serverId, ContentValuesProvider
                    .getContentValuesToUpdateItemCodeForSentBackQuestionTable(qrBarCodeText));
        }
    }

    public ArrayList<QuestionModel> getQuestionModelArrayList() {
        return questionModelArrayList;
    }

}
