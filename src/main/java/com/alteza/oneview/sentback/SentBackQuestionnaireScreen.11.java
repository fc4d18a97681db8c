package com.alteza.oneview.sentback;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.customviews.MultiSelectionSpinner;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.adapter.MultiFileUploadRecyclerAdapter;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.FileUpload;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.utilities.Utility;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogFragment;
import com.alteza.oneview.utilities.fragment.AlertFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;
import com.alteza.oneview.utilities.fragment.TimePickerFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for editing a sent-back questionnaire. Each answer change is written straight to the
 * database through updateSentBackAnswerRecord, not held until save. Answers are looked up by
 * String.valueOf(questionId).
 */
public class SentBackQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {
    private boolean savedPreviously = false, showAnswerSubmitConfirmationPopUp = false, showMandatoryQuestionsPopUp = false, showMandatoryUploadAttachmentPopUp = false;
    private String mandatoryQuestions = "", dependentQuestionsNotAnswered = "";
    private DatabaseHelper databaseHelper;
    private String mandatoryQuestionsUploadAttachment = "";
    PopupMenu popupMenu = null;


    /**
     * Method to load time selected from TIMEPICKER.
     *
     * @param viewId
     * @param hour
     * @param minute
     *
     */
    @Override
    public void onSetTime(int viewId, int hour, int minute) {
        EditText txtTime = findViewById(viewId);
        // Pads both parts to two digits, so 9 and 5 become "09:05".
        String datetext = new DecimalFormat("00").format(hour) + ":" + new DecimalFormat("00").format(minute);
        if (txtTime != null) {
            txtTime.setText(datetext);
        }
        QuestionModel q = (QuestionModel) txtTime.getTag();
        AuditSubmitAnswer mAuditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(q.getQuestionId()));
        mAuditSubmitAnswer.setAnswerTime(datetext);
        mAuditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
        // Location and location time are stamped only when the answer becomes answered or has no
        // GPS yet. Later edits keep the first stamp and refresh only the answer time.
        if (mAuditSubmitAnswer.getCheckAnswered() != 1 || (mAuditSubmitAnswer.getAuditGps() == null) || (mAuditSubmitAnswer.getAuditGps().equalsIgnoreCase(""))) {
            mAuditSubmitAnswer.setCheckAnswered(1);
            mAuditSubmitAnswer.setAuditGps(getCurrentLocation());
            mAuditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        }
        mAuditSubmitAnswer.setQuestionItemCode(q.getItemCode());
        getDatabaseHelper().updateSentBackAnswerRecord(mAuditSubmitAnswer);
    }


    /**
     * method to handle the selection made in the MULTIPLE-SELECTION SPINNER dialog.
     *
     * @param selectedData
     * @param q
     * @param qViewId
     *
     */
    @Override
    public void dialogDismissed(String selectedData, QuestionModel q, int qViewId) {
        ArrayList<OptionsModel> spinnerList = getDatabaseHelper().getSentBackOptionsList(q.getQuestionId());
        // An empty or null selection resets the spinner to every option under the "--SELECT--"
        // prompt and marks the answer unanswered (0). GPS is left untouched.
        if (selectedData == null || selectedData.isEmpty()) {
            //**********MULTIPLE-SELECTION SPINNER
            List<String> listOptionStrings = new ArrayList<>();
            for (OptionsModel qoModel : spinnerList) {
                listOptionStrings.add(qoModel.getOptionText());
            }
            // The spinner's view id is questionId + 800000, so question 42 is found at 800042. A
            // view built under any other id is not found, and the reset is skipped.
            MultiSelectionSpinner multiSelectionSpinner = findViewById(q.getQuestionId() + 800000);
            if (multiSelectionSpinner != null)
                multiSelectionSpinner.setItems(listOptionStrings, "--SELECT--");
            AuditSubmitAnswer mAuditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(q.getQuestionId()));
            mAuditSubmitAnswer.setAnswerDetails(selectedData);
            mAuditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
            mAuditSubmitAnswer.setCheckAnswered(0);
            mAuditSubmitAnswer.setQuestionItemCode(q.getItemCode());
            getDatabaseHelper().updateSentBackAnswerRecord(mAuditSubmitAnswer);
        } else {
            // Option texts are swapped for their ids, then all spaces are removed. For example,
            // "Red, Blue" with ids 3 and 7 becomes "3, 7" and then "3,7".
            for (OptionsModel qoModel : spinnerList) {
                if (selectedData.contains(qoModel.getOptionText())) {
                    selectedData = selectedData.replace(qoModel.getOptionText(), qoModel.getId() + "");
                }
            }
            AuditSubmitAnswer mAuditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(q.getQuestionId()));
            mAuditSubmitAnswer.setAnswerDetails(selectedData.replace(" ", ""));
            mAuditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
            // Same rule as in onSetTime: GPS and location time are stamped on the first answer
            // only, or when GPS is blank.
            if (mAuditSubmitAnswer.getCheckAnswered() != 1 || (mAuditSubmitAnswer.getAuditGps() == null) || (mAuditSubmitAnswer.getAuditGps().equalsIgnoreCase(""))) {
                mAuditSubmitAnswer.setCheckAnswered(1);
                mAuditSubmitAnswer.setAuditGps(getCurrentLocation());
                mAuditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
            }
            mAuditSubmitAnswer.setQuestionItemCode(q.getItemCode());
            getDatabaseHelper().updateSentBackAnswerRecord(mAuditSubmitAnswer);
        }
    }



    /**
     * method to remove file uploaded.
     *
     * @param files
     * @param questionId
     * @param type 1-answer files 2-upload attachments
     *
     */
    @Override
    public void removeClick(ArrayList<FileUpload> files, int questionId, int type) {
        String questionItemCode = "";
        // The item code stays "" when the question id is not in questionModelArrayList, and that
        // empty code is stored on the answer.
        for (QuestionModel questionModel : questionModelArrayList) {
            if (questionId == questionModel.getQuestionId()) {
                questionItemCode = questionModel.getItemCode();
                break;
            }
        }
        if (type == 1) {
            // Answer-file lists live at questionId + 500000 and attachment lists at questionId +
            // 1300000. Each call builds a fresh adapter over the given list.
            RecyclerView recyclerView = findViewById(500000 + questionId);
            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(files, SentBackQuestionnaireScreen.this, questionId, 1, auditSubmitId);
            // The remove/put pair replaces the stored list for this question with the caller's
            // list.
            fileUploadHashMap.remove(String.valueOf(questionId));
            fileUploadHashMap.put(String.valueOf(questionId), files);
            if (recyclerView != null) {
                recyclerView.setAdapter(multiFileUploadRecyclerAdapter);
            }
            // Paths are joined with a trailing comma, for example "a.jpg,b.jpg,". An empty list
            // clears the answer and marks it unanswered.
            if (files.size() > 0) {
                String result = "";
                for (FileUpload file : files) {
                    result = result.concat(file.getFilePath() + ",");
                }
                AuditSubmitAnswer mAuditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
                mAuditSubmitAnswer.setAnswerDetails(result);
                mAuditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                // Same stamping rule: an existing GPS on an answered record is kept when files
                // change.
                if (mAuditSubmitAnswer.getCheckAnswered() != 1 || (mAuditSubmitAnswer.getAuditGps() == null) || (mAuditSubmitAnswer.getAuditGps().equalsIgnoreCase(""))) {
                    mAuditSubmitAnswer.setCheckAnswered(1);
                    mAuditSubmitAnswer.setAuditGps(getCurrentLocation());
                    mAuditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                mAuditSubmitAnswer.setQuestionItemCode(questionItemCode);
                getDatabaseHelper().updateSentBackAnswerRecord(mAuditSubmitAnswer);
            } else {
                AuditSubmitAnswer mAuditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
                mAuditSubmitAnswer.setAnswerDetails("");
                mAuditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                mAuditSubmitAnswer.setCheckAnswered(0);
                mAuditSubmitAnswer.setQuestionItemCode(questionItemCode);
                getDatabaseHelper().updateSentBackAnswerRecord(mAuditSubmitAnswer);
            }
        } else if (type == 2) {
            RecyclerView recyclerView = findViewById(1300000 + questionId);
            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(files, SentBackQuestionnaireScreen.this, questionId, 2, auditSubmitId);
            fileUploadHashMap.remove(String.valueOf(questionId));
            fileUploadHashMap.put(String.valueOf(questionId), files);
            if (recyclerView != null) {
                recyclerView.setAdapter(multiFileUploadRecyclerAdapter);
            }
            AuditSubmitAnswer mAuditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
            if (files.size() > 0) {
                String proofFilePaths = "";
                for (FileUpload file : files) {
                    proofFilePaths = proofFilePaths.concat(file.getFilePath() + ",");
                }
                mAuditSubmitAnswer.setProofFile(proofFilePaths);
            } else {
                mAuditSubmitAnswer.setProofFile("");
                mAuditSubmitAnswer.setCheckUploadAttachment(0);
            }
            mAuditSubmitAnswer.setQuestionItemCode(questionItemCode);
            getDatabaseHelper().updateSentBackAnswerRecord(mAuditSubmitAnswer);
        }
    }


    /* below method is handling click events*/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                DatabaseHelper db = getDatabaseHelper();
                // The submit flow does its work from onPostResume through the flag. Each flag is
                // cleared once its dialog is shown, so a later resume does not show it again.
                db.deleteSentBackAuditImagesAsPerAuditSubmitIdAndFileStatus(auditSubmitId);
                showAnswerSubmitConfirmationPopUp = true;
                onPostResume();
                break;
            case R.id.btnSave:
                boolean isUpdated = false;
                // Nothing is written and no success alert appears unless savedPreviously is set.
                if (savedPreviously) {
                    isUpdated = getDatabaseHelper().updateSentBackAnswersToDB(auditSubmitAnswerHashMap);
                }
                if (isUpdated) {
                    AlertDFragment alertDFragment = new AlertDFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "1View");
                    bundle.putString("message", getString(R.string.success_msg_questionnaire_saved));
                    bundle.putBoolean("redirect", false);
                    alertDFragment.setArguments(bundle);
                    alertDFragment.show(getSupportFragmentManager(), "Dialog Fragment");
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_section:
                if (popupMenu != null) {
                    popupMenu.show();
                    // The listener is set again on each tap, replacing the previous one.
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // A menu item id plus 1950000 gives the section's view id. For
                            // example, item 3 scrolls to view 1950003, and nothing happens if that
                            // view is absent.
                            View sectionToScroll = findViewById(1950000 + item.getItemId());
                            if (sectionToScroll != null) {
                                ((ScrollView) findViewById(R.id.scrollableSection)).smoothScrollTo(0, sectionToScroll.getTop());
                            }
                            return true;
                        }
                    });
                }
                break;
        }
    }


    /**
     * Below function is to handle OK click on Alert.
     */
    @Override
    public void onOKClick(boolean redirect) {
        // With redirect true, answers are saved (when savedPreviously) before leaving for the
        // dashboard, and this screen is finished. With redirect false, the submit-readiness checks
        // run instead.
        if (redirect) {
            if (savedPreviously) {
                getDatabaseHelper().updateSentBackAnswersToDB(auditSubmitAnswerHashMap);
            }
            getRouter().showMyDashBoardScreenFromQuestionnaire(this, "sentback", 0);
            finish();
        } else {
            // The && short-circuits. If mandatory questions fail, the dependent check is not run
            // this time, and dependentQuestionsNotAnswered is appended as it already stands.
            if (checkMandatoryQuestionsAnswered(auditSubmitId) && checkDependentMandatoryQuestionsAnswered(auditSubmitId)) {
                // Submit is enabled only when mandatory answers, dependent answers and mandatory
                // attachments all pass. Every failing path disables it.
                boolean isReadyToSubmit = checkMandatoryImagesAttachedToAnswers(auditSubmitId);
                if (isReadyToSubmit) {
                    Button btnSubmit = findViewById(R.id.btnSubmit);
                    if (btnSubmit != null) {
                        btnSubmit.setText(getString(R.string.ready_to_submit));
                        btnSubmit.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        btnSubmit.setTextColor(Color.WHITE);
                        btnSubmit.setEnabled(true);
                    }
                } else {
                    Button btnSubmit = findViewById(R.id.btnSubmit);
                    if (btnSubmit != null) {
                        btnSubmit.setText(getString(R.string.submit));
                        btnSubmit.setBackgroundResource(R.color.grayColor);
                        btnSubmit.setTextColor(Color.BLACK);
                        btnSubmit.setEnabled(false);
                    }
                    mandatoryQuestionsUploadAttachment = "";
                    // Lists each question with uploadMandatoryFlag 1 whose answer has
                    // checkUploadAttachment 0, as " CODE," entries. Questions with no answer
                    // record are skipped.
                    for (QuestionModel qm : questionModelArrayList) {
                        if (qm.getUploadMandatoryFlag() == 1) {
                            if (auditSubmitAnswerHashMap.containsKey(String.valueOf(qm.getQuestionId()))) {
                                AuditSubmitAnswer ma = auditSubmitAnswerHashMap.get(String.valueOf(qm.getQuestionId()));
                                if (ma.getCheckUploadAttachment() == 0) {
                                    mandatoryQuestionsUploadAttachment = mandatoryQuestionsUploadAttachment.concat(" " + qm.getItemCode() + ",");
                                }
                            }
                        }
                    }
                    showMandatoryUploadAttachmentPopUp = true;
                    onPostResume();
                }
            } else {
                Button btnSubmit = findViewById(R.id.btnSubmit);
                if (btnSubmit != null) {
                    btnSubmit.setText(getString(R.string.submit));
                    btnSubmit.setBackgroundResource(android.R.drawable.btn_default);
                    btnSubmit.setTextColor(Color.BLACK);
                    btnSubmit.setEnabled(false);
                }
                mandatoryQuestions = "";
                for (Map.Entry<String, AuditSubmitAnswer> me : auditSubmitAnswerHashMap.entrySet()) {
                    AuditSubmitAnswer auditSubmitAnswer = me.getValue();
                    if (auditSubmitAnswer.getCheckAnswered() == 0) {
                        for (QuestionModel questionModel : questionModelArrayList) {
                            if (auditSubmitAnswer.getQuestionId() == questionModel.getQuestionId()) {
                                // Only mandatory questions that are not dependent are listed here.
                                // Unanswered dependent ones come from
                                // dependentQuestionsNotAnswered.
                                if (questionModel.getMandatoryFlag() == 1 && questionModel.getDepQuestionFlag() == 0) {
                                    mandatoryQuestions = mandatoryQuestions.concat(" " + questionModel.getItemCode() + ",");
                                }
                            }
                        }
                    }
                }
                mandatoryQuestions = mandatoryQuestions.concat(dependentQuestionsNotAnswered);
                showMandatoryQuestionsPopUp = true;
                onPostResume();
            }
        }
    }

    /**
     * Below function is to show alert message along with the mandatory questions which are not answered.
     *
     * @param questions
     */
    private void showMandatoryQuestionsNotAnsweredPopUp(String questions) {
        AlertFragment alertFragment = new AlertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.titleMandatoryPopUp));
        bundle.putString("message", questions);
        alertFragment.setArguments(bundle);
        alertFragment.show(getSupportFragmentManager(), "Alert Fragment");
    }


    /**
     * Below function is used to check mandatory images attached to answers.
     *
     * @param questionnaireId
     * @return isAllMandatoryImagesSubmitted
     */
    private boolean checkMandatoryImagesAttachedToAnswers(int questionnaireId) {
        DatabaseHelper db = getDatabaseHelper();
        boolean isAllMandatoryImagesSubmitted = db.checkSentBackMandatoryUploadAttahments(questionnaireId);
        return isAllMandatoryImagesSubmitted;
    }


    /**
     * Below function is used to check mandatory questions answered.
     *
     * @param questionnaireId
     * @return isAllMandatoryQuestionsAnswered
     */
    private boolean checkMandatoryQuestionsAnswered(int questionnaireId) {
        DatabaseHelper db = getDatabaseHelper();
        boolean isAllMandatoryQuestionsAnswered = db.checkMandatorySentBackQuestions(questionnaireId);
        return isAllMandatoryQuestionsAnswered;
    }

    /* back button click is handled here.*/
    @Override
    public void onBackPressed() {
        showAlertDialog(getString(R.string.app_name), getString(R.string.save_questionnaire_before_exit), true);
    }

    /* below function is checking runtime permission for camera.*/
    public boolean checkPermissionGrantedForCamera() {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            result = false;
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            // The return is false whenever a request is launched, so the caller must retry after
            // the grant arrives under request code 4.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 4);
        }
        return result;
    }

    /* below function is checking runtime permission for storage.*/
    public boolean checkPermissionGrantedForWriteExternalStorage() {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            result = false;
            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The grant result arrives under request code 2. The return is false until then.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
        return result;
    }
    private String currentLocation, updateLocationTime;

    /**
     * Stays null until the first location update arrives. Answers stamped before then get a null
     * GPS and are stamped again on their next change.
     */
    private String getCurrentLocation() {
        return currentLocation;
    }

    private void setCurrentLocation(Location currentLocation) {
        // Stored as "latitude , longitude", for example "12.5 , 77.25".
        this.currentLocation = currentLocation.getLatitude() + " , " + currentLocation.getLongitude();
    }

    private String getUpdateLocationTime() {
        return updateLocationTime;
    }

    private void setUpdateLocationTime(String updateLocationTime) {
        this.updateLocationTime = updateLocationTime;
    }

    private ArrayList<QuestionModel> questionModelArrayList;
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;
    /**
     * Stays 0 unless assigned. It is passed to the adapters and database checks as the submit id.
     */
    private int auditSubmitId = 0;

    private HashMap<String, ArrayList<FileUpload>> fileUploadHashMap;

    private DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (showAnswerSubmitConfirmationPopUp) {
            boolean redirect = false;
            // The confirmation dialog is always opened with redirect false.
            showConfirmSubmitPopUp(getString(R.string.app_name), getString(R.string.msg_confirm_submit), redirect);
            showAnswerSubmitConfirmationPopUp = false;
        }

        if (showMandatoryQuestionsPopUp) {
            // The names are highlighted first, then listed in the popup after sorting.
            showNotAnsweredMandatoryQuestionTextRed(mandatoryQuestions);
            showMandatoryQuestionsNotAnsweredPopUp(getString(R.string.msg_mandatory_questions) + " "
                    + sortMandatoryquestions(Utility.method(mandatoryQuestions)));
            showMandatoryQuestionsPopUp = false;
        }

        if (showMandatoryUploadAttachmentPopUp) {
            showNotAnsweredMandatoryQuestionTextRed(mandatoryQuestionsUploadAttachment);
            showMandatoryQuestionsNotAnsweredPopUp("Kindly upload the mandatory media files in the "
                    + " " + sortMandatoryquestions(Utility.method(mandatoryQuestionsUploadAttachment)));
            showMandatoryUploadAttachmentPopUp = false;
        }
    }

    /**
     * Below function is to show the popup asking to confirm the submission.
     *
     * @param title
     * @param message
     * @param redirect
     */
    private void showConfirmSubmitPopUp(String title, String message, boolean redirect) {
        AlertDialogFragment alertFragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putBoolean("redirect", redirect);
        alertFragment.setArguments(bundle);
        alertFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }
}
