package com.alteza.oneview.sentback;

import android.accounts.Account;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.galleryupload.fragment.DefaultCamItemDialogFragment;
import com.alteza.oneview.galleryupload.fragment.InAppCamItemDialogFragment;
import com.alteza.oneview.galleryupload.fragment.TabbedCamItemsDialogFragment;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.MultiBarCodeScannedRecyclerAdapter;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;
import com.alteza.oneview.utilities.fragment.TimePickerFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Questionnaire screen for a sent-back audit. Answers live in auditSubmitAnswerHashMap and views
 * are found by ids derived from the question id, so both depend on question ids being unique in
 * questionModelArrayList.
 */
public class SentBackQuestionnaireScreen extends BaseActivity implements View.OnClickListener,
        TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload,
        AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
        , LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener,IBarcodeScannerRemove {
    private ArrayList<QuestionModel> questionModelArrayList;
    /**
     * Keys are String.valueOf(questionId), for example "42". A lookup must convert the int id the
     * same way or it finds nothing.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;
    private int questionIdForFileUpload = 0; // this id decides for which question camera button is clicked
    private Uri fileUri = null; // file url to store image/video
    private int fileUploadType = 0; // file upload type of the question
    private Account mAccount; // sync adapter account
    private int campaignLocationId = 0; // campaign location id to get audit for which questionnaire opened
    private String dependentQuestionsNotAnswered = ""; //for storing dependent questions not answered
    private int currentCamConfig = 0; // for current cam configuration
    private InAppCamItemDialogFragment inAppCamItemDialogFragment; // in app cam
    private TabbedCamItemsDialogFragment tabbedCamItemsDialogFragment;//tabbed cam
    private DefaultCamItemDialogFragment defaultCamItemDialogFragment;//default cam
    private boolean isFromInAppCam = false;


    /*
     * on confirmation moves the sent back audit to the outbox and requests a sync
     * */
    @Override
    public void onYesClick(boolean followUpClearFlag) {
        // The audit is moved to the outbox only when followUpClearFlag is false.
        if (!followUpClearFlag) {
            String userId = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("UserId");
            AssignedModel campaignLocationAuditModel = getDatabaseHelper().fetchSentBackAuditAsPerCampaignLocationId(campaignLocationId);
            OutboxAuditModel outboxAuditModel = new OutboxAuditModel(userId, campaignLocationAuditModel.getQuestionnaireId(), campaignLocationAuditModel.getDistance(), campaignLocationAuditModel.getCampaignLocationsId(), campaignLocationAuditModel.getStatus(), campaignLocationAuditModel.getAuditName(), campaignLocationAuditModel.getApplicationStatus(), campaignLocationAuditModel.getEndDate(), campaignLocationAuditModel.getFees(), campaignLocationAuditModel.getLocationName(), campaignLocationAuditModel.getAuditLocationId(), campaignLocationAuditModel.getAuditId(), campaignLocationAuditModel.getCompletionStatus(), campaignLocationAuditModel.getQcComments(), campaignLocationAuditModel.getClientLocationCode(), 1, 2, 0, "");
            boolean outboxInserted = getDatabaseHelper().insertOutboxAuditRecord(ContentValuesProvider.getContentValueForOutboxAudit(outboxAuditModel));
            try {
                requestOutBoxEntryTime(campaignLocationId);
            } catch (Exception e) {
                Log.i("DEBUG", "");
            }
            /*
             * application count for out box
             * */
            int outBoxAuditCount = getDatabaseHelper().numberOfRows("outbox_audit_table");
            //application count for out box
            SharePreferenceManager.getInstance(getApplicationContext()).setUserInformation("OutboxApplicationCount", outBoxAuditCount);
            //sync
            Bundle settingsBundle = new Bundle();
            // A manual, expedited sync runs at once instead of waiting for the scheduler. The
            // authority string must match the sync adapter's.
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.requestSync(mAccount, "com.alteza.oneview.syncadapter", settingsBundle);

            // The outbox count and sync request happen even if the insert fails. Only a successful
            // insert leaves the screen for the dashboard.
            if (outboxInserted) {
                getRouter().showMyDashBoardScreenFromQuestionnaire(SentBackQuestionnaireScreen.this, "sentback", campaignLocationId);
                finish();
            }
        }
    }

    public ArrayList<QuestionModel> getQuestionModelArrayList() {
        return questionModelArrayList;
    }

    /**
     * Returns false if any mandatory dependent question of an answered trigger is still
     * unanswered. The codes of those questions are collected in dependentQuestionsNotAnswered,
     * which is cleared on every call. Each code is added as " CODE,", so two misses give " Q3,
     * Q7,".
     */
    private boolean checkDependentMandatoryQuestionsAnswered(int triggerQuestionId) {
        dependentQuestionsNotAnswered = "";
        boolean dependentAnswered = true;
        List<QuestionModel> triggerQuestionModelList = new ArrayList<>();
        List<QuestionModel> dependentQuestionModelList = new ArrayList<>();
        List<QuestionModel> questionModelList = getQuestionModelArrayList();
        //list of trigger list
        for (QuestionModel questionModel : questionModelList) {
            // A question counts as a trigger only when it has at least one dependent question.
            int dependentQuestionCount = questionModel.getDepQuestionCount();
            if (dependentQuestionCount > 0) {
                triggerQuestionModelList.add(questionModel);
            }
        }
        //list of dependent question model
        for (QuestionModel questionModel : questionModelList) {
            for (QuestionModel triggerQuestionModel : triggerQuestionModelList) {
                int dependentQuestionId = questionModel.getDepQuestionId();
                int triggerQuestionId1 = triggerQuestionModel.getQuestionId();
                int dependentQuestionFlag = questionModel.getDepQuestionFlag();
                // A question is a dependent when its dependent question id names a trigger and its
                // dependent flag is 1.
                if (dependentQuestionId == triggerQuestionId1 && dependentQuestionFlag == 1) {
                    dependentQuestionModelList.add(questionModel);
                }
            }
        }
        for (QuestionModel triggerQuestionModel : triggerQuestionModelList) {
            // Every trigger question must have an entry in auditSubmitAnswerHashMap.
            AuditSubmitAnswer auditSubmitAnswerTrigger = auditSubmitAnswerHashMap.get(String.valueOf(triggerQuestionModel.getQuestionId()));
            int checkAnsweredTrigger = auditSubmitAnswerTrigger.getCheckAnswered();

            // An unanswered trigger makes none of its dependents required.
            if (checkAnsweredTrigger == 1) {//trigger Question is Answered
                String itemCode;
                // For types 2 and 5, the single answer id is compared with the dependent's option
                // id.
                if (auditSubmitAnswerTrigger.getQuestionType() == 2 || auditSubmitAnswerTrigger.getQuestionType() == 5) {
                    for (QuestionModel dependentQuestionModel : dependentQuestionModelList) {
                        int triggerQuesAnswerId = auditSubmitAnswerTrigger.getAnswerId();
                        int depOptionId = dependentQuestionModel.getDepOptionId();
                        if (triggerQuesAnswerId == depOptionId) {
                            AuditSubmitAnswer auditSubmitAnswerDependent = auditSubmitAnswerHashMap.get(String.valueOf(dependentQuestionModel.getQuestionId()));
                            int checkAnsweredDependentQuestion = auditSubmitAnswerDependent.getCheckAnswered();
                            if (checkAnsweredDependentQuestion == 0 && dependentQuestionModel.getMandatoryFlag() == 1) {
                                itemCode = dependentQuestionModel.getItemCode();
                                dependentQuestionsNotAnswered = dependentQuestionsNotAnswered.concat(" " + itemCode + ",");
                                dependentAnswered = false;
                            }
                        }
                    }
                } else if (auditSubmitAnswerTrigger.getQuestionType() == 4 && triggerQuestionModel.getMultiselectFlag() == 0) {
                    for (QuestionModel dependentQuestionModel : dependentQuestionModelList) {
                        String triggerQstAnswerDetails = auditSubmitAnswerTrigger.getAnswerDetails();
                        String[] idArray = triggerQstAnswerDetails.split(",");
                        if (idArray.length > 0) {
                            if (idArray[0].equalsIgnoreCase(String.valueOf(dependentQuestionModel.getDepOptionId()))) {

                                AuditSubmitAnswer auditSubmitAnswerDependent = auditSubmitAnswerHashMap.get(String.valueOf(dependentQuestionModel.getQuestionId()));
                                int checkAnsweredDependentQuestion = auditSubmitAnswerDependent.getCheckAnswered();
                                if (checkAnsweredDependentQuestion == 0 && dependentQuestionModel.getMandatoryFlag() == 1) {
                                    itemCode = dependentQuestionModel.getItemCode();
                                    dependentQuestionsNotAnswered = dependentQuestionsNotAnswered.concat(" " + itemCode + ",");
                                    dependentAnswered = false;
                                }
                            }
                        }
                    }
                } else if (auditSubmitAnswerTrigger.getQuestionType() == 7 && triggerQuestionModel.getMatrixType() == 1) {
                    String matrixChoicesAnswers = auditSubmitAnswerTrigger.getAnswerDetails();
                    String[] matrixChoiceDetails = matrixChoicesAnswers.split("@");
                    if (matrixChoiceDetails.length > 0) {
                        for (String matrixDetails : matrixChoiceDetails) {
                            int optId;
                            int choiceId;
                            if (matrixDetails.contains(",")) {
                                String[] idArray = matrixDetails.split(",");
                                optId = Integer.valueOf(idArray[0]);
                                choiceId = Integer.valueOf(idArray[1]);
                                for (QuestionModel dependentQuestionModel : dependentQuestionModelList) {
                                    if (dependentQuestionModel.getDepOptionId() == optId && dependentQuestionModel.getDepChoiceId() == choiceId) {
                                        AuditSubmitAnswer auditSubmitAnswerDependent = auditSubmitAnswerHashMap.get(String.valueOf(dependentQuestionModel.getQuestionId()));
                                        int checkAnsweredDependentQuestion = auditSubmitAnswerDependent.getCheckAnswered();
                                        if (checkAnsweredDependentQuestion == 0 && dependentQuestionModel.getMandatoryFlag() == 1) {
                                            itemCode = dependentQuestionModel.getItemCode();
                                            dependentQuestionsNotAnswered = dependentQuestionsNotAnswered.concat(" " + itemCode + ",");
                                            dependentAnswered = false;
                                        }
                                    }

                                }
                            }
                        }
                    }

                }

            }
        }

        return dependentAnswered;
    }

    @Override
    public void onDefaultPhotoClicked(int questionId, int fileUploadType) {
        // Each option closes the chooser dialog first. isFromInAppCam is set before launching
        // because default and in-app capture share the same request codes, and the flag is what
        // tells them apart.
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture app writes the file to fileUri. The field keeps the uri so the result can be
        // read after the activity returns.
        fileUri = getOutputMediaFileUri(ApplicationConstant.getMediaTypeImage());
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // EXTRA_OUTPUT alone carries no uri grant. Putting the uri in ClipData lets
            // FLAG_GRANT_WRITE_URI_PERMISSION apply to it, so the camera app may write the file.
            takePictureIntent.setClipData(ClipData.newRawUri("", fileUri));
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // start the image capture Intent
        startActivityForResult(takePictureIntent, ApplicationConstant.getPickFromCamera());
    }

    @Override
    public void onDefaultVideoClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        fileUri = getOutputMediaFileUri(2);
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            takeVideoIntent.setClipData(ClipData.newRawUri("", fileUri));
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // start the video capture Intent
        startActivityForResult(takeVideoIntent, ApplicationConstant.getPickFromCamera());
    }

    @Override
    public void onDefaultGalleryClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), ApplicationConstant.getPickFromGallery());
    }

    @Override
    public void onDefaultFileExplorerClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, ApplicationConstant.getPickFromFileExplorer());
    }

    @Override
    public void onInAppPhotoClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = true;
        Intent intent = new Intent("com.alteza.oneview.ACTION_CAMERA_IMAGE_CAPTURE");
        intent.putExtra("isFromQuestionnaire", true);
        startActivityForResult(intent, ApplicationConstant.getPickFromCamera());
    }

    @Override
    public void onInAppVideoClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = true;
        Intent intent = new Intent("com.alteza.oneview.ACTION_CAMERA_VIDEO_CAPTURE");
        intent.putExtra("isFromQuestionnaire", true);
        startActivityForResult(intent, ApplicationConstant.getPickFromCamera());
    }

    @Override
    public void onInAppAudioClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = true;
        Intent intent = new Intent("com.alteza.oneview.ACTION_AUDIO_CAPTURE");
        intent.putExtra("isFromQuestionnaire", true);
        startActivityForResult(intent, ApplicationConstant.getPickFromCamera());
    }

    @Override
    public void onInAppGalleryClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = true;
        // Upload type 1 opens single pick and types 2 or 3 open multiple pick. Any other type
        // launches nothing.
        if (fileUploadType == 1) {
            Intent intent = new Intent("com.alteza.oneview.ACTION_GALLERY_SINGLE_PICK");
            startActivityForResult(intent, ApplicationConstant.getPickFromGallery());
        } else if (fileUploadType == 2 || fileUploadType == 3) {
            Intent intent = new Intent("com.alteza.oneview.ACTION_GALLERY_MULTIPLE_PICK");
            startActivityForResult(intent, ApplicationConstant.getPickFromGallery());
        }
    }

    /**
     * Only the dialog for the current cam configuration was ever created. The null checks cover
     * the others and any dialog already gone.
     */
    private void closeFileUploadDialog() {
        if (tabbedCamItemsDialogFragment != null && tabbedCamItemsDialogFragment.getDialog() != null) {
            tabbedCamItemsDialogFragment.getDialog().dismiss();
        }
        if (defaultCamItemDialogFragment != null && defaultCamItemDialogFragment.getDialog() != null) {
            defaultCamItemDialogFragment.getDialog().dismiss();
        }
        if (inAppCamItemDialogFragment != null && inAppCamItemDialogFragment.getDialog() != null) {
            inAppCamItemDialogFragment.getDialog().dismiss();
        }
    }

    /*
     * select image
     * */
    private void selectImage(int questionId, int fileUploadType) {

        // The question id and upload type are stored before the dialog opens. A later result can
        // then be tied to the question that asked for it.
        this.questionIdForFileUpload = questionId;
        this.fileUploadType = fileUploadType;
        // Configurations 0 and 3 both show the tabbed dialog. Any other value shows nothing.
        if (currentCamConfig == 0) {
            tabbedCamItemsDialogFragment = TabbedCamItemsDialogFragment.createInsTance(SentBackQuestionnaireScreen.this, questionId, fileUploadType);
            tabbedCamItemsDialogFragment.show(getSupportFragmentManager(), "BothCam");
        } else if (currentCamConfig == 1) {
            defaultCamItemDialogFragment = DefaultCamItemDialogFragment.createInstance(SentBackQuestionnaireScreen.this, questionId, fileUploadType);
            defaultCamItemDialogFragment.show(getSupportFragmentManager(), "DefaultCam");
        } else if (currentCamConfig == 2) {
            inAppCamItemDialogFragment = InAppCamItemDialogFragment.createInstance(SentBackQuestionnaireScreen.this, questionId, fileUploadType);
            inAppCamItemDialogFragment.show(getSupportFragmentManager(), "InAppCam");
        } else if (currentCamConfig == 3) {
            tabbedCamItemsDialogFragment = TabbedCamItemsDialogFragment.createInsTance(SentBackQuestionnaireScreen.this, questionId, fileUploadType);
            tabbedCamItemsDialogFragment.show(getSupportFragmentManager(), "BothCam");
        }
    }

    /*
     * to add view to layout for separator
     * */
    private void addQuestionSeparator(LinearLayout questionLayout, QuestionModel questionModel, ArrayList<QuestionModel> questionModelList) {
        // A separator goes below a question only when another question follows and that next
        // question's item value is not 2. The last question never gets one. indexOf finds the
        // first equal element.
        if (questionModelList.indexOf(questionModel) + 1 < questionModelList.size()) {
            if (questionModelList.get(questionModelList.indexOf(questionModel) + 1).getItem() != 2) {
                // The separator is 2 px high with 3 px margins on each side.
                LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                separatorLayoutParams.setMargins(3, 0, 3, 0);
                View separatorView = new View(SentBackQuestionnaireScreen.this);
                separatorView.setLayoutParams(separatorLayoutParams);
                separatorView.setBackgroundColor(getResources().getColor(R.color.separator));
                questionLayout.addView(separatorView);
            }
        }
    }

    /*
     * highlight mandatory question text
     * */
    private void showNotAnsweredMandatoryQuestionTextRed(String questionItemCodeNotAnswered) {
        // Codes are split on "," and trimmed before comparing. The leading spaces and trailing
        // comma of " Q3, Q7," cause no stray match, since split drops trailing empty strings.
        String[] itemCodeSplit = questionItemCodeNotAnswered.split(",");
        for (int index = 0; index < questionModelArrayList.size(); index++) {

            // The question text view id is questionId + 100000, so question 42 uses 100042. Every
            // question is first reset to the normal colour, so a code missing from this call's
            // list loses its red highlight.
            if (findViewById(questionModelArrayList.get(index).getQuestionId() + 100000) != null) {
                TextView textView = (TextView) findViewById(questionModelArrayList.get(index).getQuestionId() + 100000);
                textView.setTextColor(getResources().getColor(R.color.questionTextColor));
            }
            for (int itemIndex = 0; itemIndex < itemCodeSplit.length; itemIndex++) {
                if (questionModelArrayList.get(index).getItemCode().trim().equalsIgnoreCase(itemCodeSplit[itemIndex].trim()) && findViewById(questionModelArrayList.get(index).getQuestionId() + 100000) != null) {
                    TextView textView = (TextView) findViewById(questionModelArrayList.get(index).getQuestionId() + 100000);
                    textView.setTextColor(getResources().getColor(R.color.notAnsweredMandatoryQuestext));
                }
            }
        }
    }

    /*
     * to enable not applicable check box
     * */
    private void enableNA(AuditSubmitAnswer auditSubmitAnswerRecord, QuestionModel questionModel) {
        // This only ticks the not-applicable box and never clears it. The box id is questionId +
        // 400000, so question 42 uses 400042.
        if (auditSubmitAnswerRecord != null && questionModel != null) {
            if (auditSubmitAnswerRecord.getNotApplicable() == 1) {
                CheckBox notApplicableCheckBox = (CheckBox) findViewById(questionModel.getQuestionId() + 400000);
                if (notApplicableCheckBox != null) {
                    notApplicableCheckBox.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void removeScannedBarcode(List<String> finalBarcodeList, int questionId) {
        // The barcode list view id is 1400000 + questionId, so question 42 uses 1400042.
        RecyclerView recyclerViewBarcode = (RecyclerView) findViewById(1400000 + questionId);
        String finalScannedBarcode = "";
        // Codes are joined with commas and no trailing comma. ["A","B","C"] gives "A,B,C" and an
        // empty list gives "".
        for (int j = 0; j < finalBarcodeList.size(); j++) {
            if (j < finalBarcodeList.size() - 1) {
                finalScannedBarcode += finalBarcodeList.get(j) + ",";
            } else {
                finalScannedBarcode += finalBarcodeList.get(j);
            }
        }
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
        auditSubmitAnswer.setBarCodeScanDetails(finalScannedBarcode);
        // The item code is copied from the matching question before saving. If no question
        // matches, the stored code is left unchanged.
        for (QuestionModel questionModel : questionModelArrayList) {
            if (questionModel.getQuestionId() == questionId) {
                auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                break;
            }
        }
        // The answer is saved before the view update, so the stored barcodes change even when the
        // list view is not on screen.
        getDatabaseHelper().updateAuditSubmitAnswerRecord(auditSubmitAnswer);

        if (recyclerViewBarcode != null) {
            if (recyclerViewBarcode != null) {

                try {
                    RecyclerView.LayoutManager layoutManager;
                    // The span count is the list size capped at 3. An empty list uses 1 span,
                    // since StaggeredGridLayoutManager needs at least one.
                    if (finalBarcodeList.size() >= 3) {
                        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
                    } else if (finalBarcodeList.size() == 2) {
                        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                    } else {
                        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    }


                    recyclerViewBarcode.setLayoutManager(layoutManager);
                    // A new adapter is built from the shortened list, so the view shows exactly
                    // what was saved.
                    MultiBarCodeScannedRecyclerAdapter multiBarCodeScannedRecyclerAdapter = new MultiBarCodeScannedRecyclerAdapter(finalBarcodeList, questionId, 0, this);

                    recyclerViewBarcode.setAdapter(multiBarCodeScannedRecyclerAdapter);

                } catch (Exception e) {
                    Log.i("", "");
                }

            }
        }
    }

}
