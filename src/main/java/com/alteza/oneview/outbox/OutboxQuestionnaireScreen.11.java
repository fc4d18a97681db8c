package com.alteza.oneview.outbox;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.galleryupload.fragment.DefaultCamItemDialogFragment;
import com.alteza.oneview.galleryupload.fragment.InAppCamItemDialogFragment;
import com.alteza.oneview.galleryupload.fragment.TabbedCamItemsDialogFragment;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.MultiBarCodeScannedRecyclerAdapter;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.utilities.ApplicationConstant;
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
 * Questionnaire screen for outbox items. It receives the picker, alert, location, camera-option,
 * rank-order drag and barcode-removal callbacks itself.
 */
public class OutboxQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {
    private ArrayList<QuestionModel> questionModelArrayList;
    /**
     * Answers are keyed by the question id written as a decimal string, e.g. id 42 is stored under
     * "42". Every lookup below uses String.valueOf(id).
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;
    /**
     * These hold the question id and option id of the pending upload request, so the chosen file
     * can be matched to its question when the result arrives.
     */
    private int questionIdForFileUpload = 0;
    private Uri fileUri = null;
    private int fileUploadType = 0;
    /**
     * Holds item codes, each preceded by a space and followed by a comma, e.g. " Q1, Q3,". It is
     * rebuilt on every dependency check, and its format matches the comma split in
     * showNotAnsweredMandatoryQuestionTextRed.
     */
    private String dependentQuestionsNotAnswered = "";

    private TabbedCamItemsDialogFragment tabbedCamItemsDialogFragment;
    private DefaultCamItemDialogFragment defaultCamItemDialogFragment;
    private int currentCamConfig = 0;
    /**
     * Default and in-app capture both use the pick-from-camera request code. This flag, not the
     * request code, tells their results apart.
     */
    private boolean isFromInAppCam = false;

    private InAppCamItemDialogFragment inAppCamItemDialogFragment;


    /**
     * Returns false when a dependent question is mandatory and unanswered, and its parent's answer
     * selects the option (or option and choice) that the dependent question hangs on. Every parent
     * question needs an entry in auditSubmitAnswerHashMap.
     */
    private boolean checkDependentMandatoryQuestionsAnswered(int selectedOptionId) {
        dependentQuestionsNotAnswered = "";
        boolean isAnswered = true;

        List<QuestionModel> depParentQuestionsList = new ArrayList<>();
        List<QuestionModel> finalDepQuestionsList = new ArrayList<>();
        List<QuestionModel> allQuestionList = getQuestionModelArrayList();
        for (QuestionModel questionModel : allQuestionList) {
            if (questionModel.getDepQuestionCount() > 0) {
                depParentQuestionsList.add(questionModel);
            }
        }

        // A dependent question counts only if its parent is a question with dependents and its
        // depQuestionFlag is 1.
        for (QuestionModel questionModel : allQuestionList) {
            for (QuestionModel depQuestion : depParentQuestionsList) {
                if (questionModel.getDepQuestionId() == depQuestion.getQuestionId() && questionModel.getDepQuestionFlag() == 1) {
                    finalDepQuestionsList.add(questionModel);
                }

            }
        }
        for (QuestionModel depQuestion : depParentQuestionsList) {
            AuditSubmitAnswer submitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(depQuestion.getQuestionId()));
            if (submitAnswer.getCheckAnswered() == 1) {
                // For types 2 and 5, the single answer id is compared with each dependent
                // question's trigger option.
                if (submitAnswer.getQuestionType() == 2 || submitAnswer.getQuestionType() == 5) {
                    for (QuestionModel finalDepQues : finalDepQuestionsList) {
                        if (submitAnswer.getAnswerId() == finalDepQues.getDepOptionId()) {
                            if (auditSubmitAnswerHashMap.get(String.valueOf(finalDepQues.getQuestionId())).getCheckAnswered() == 0) {
                                if (finalDepQues.getMandatoryFlag() == 1) {
                                    isAnswered = false;
                                    dependentQuestionsNotAnswered = dependentQuestionsNotAnswered.concat(" " + finalDepQues.getItemCode() + ",");
                                }
                            }
                        }
                    }
                } else if (submitAnswer.getQuestionType() == 4 && depQuestion.getMultiselectFlag() == 0) {
                    for (QuestionModel finalDepQues : finalDepQuestionsList) {
                        // Single-select type 4 stores options comma-separated. Only the first
                        // entry is compared, e.g. "7,9" triggers on option 7.
                        String depOptionId[] = submitAnswer.getAnswerDetails().split(",");
                        int depOptionIdLength = depOptionId.length;
                        if (depOptionIdLength > 0 && depOptionId[0].equalsIgnoreCase(String.valueOf(finalDepQues.getDepOptionId()))) {
                            if (auditSubmitAnswerHashMap.get(String.valueOf(finalDepQues.getQuestionId())).getCheckAnswered() == 0) {
                                if (finalDepQues.getMandatoryFlag() == 1) {
                                    isAnswered = false;
                                    dependentQuestionsNotAnswered = dependentQuestionsNotAnswered.concat(" " + finalDepQues.getItemCode() + ",");
                                }
                            }
                        }

                    }
                } else if (submitAnswer.getQuestionType() == 7 && depQuestion.getMatrixType() == 1) {
                    String addanswer = submitAnswer.getAnswerDetails();
                    // Matrix answers are "option,choice" pairs joined by "@", e.g. "12,3@14,5"
                    // gives (12,3) and (14,5). Pairs without a comma are skipped. A non-numeric id
                    // makes Integer.valueOf throw.
                    String[] split = addanswer.split("@");
                    int depOptionIdLength = split.length;
                    if (depOptionIdLength > 0) {
                        for (String s : split) {
                            if (s.contains(",")) {
                                String addAnswer1[] = s.split(",");
                                String optionId = addAnswer1[0];
                                String choiceId = addAnswer1[1];
                                for (QuestionModel finalDepQues : finalDepQuestionsList) {
                                    if (finalDepQues.getDepOptionId() == Integer.valueOf(optionId) && finalDepQues.getDepChoiceId() == Integer.valueOf(choiceId)) {
                                        if (auditSubmitAnswerHashMap.get(String.valueOf(finalDepQues.getQuestionId())).getCheckAnswered() == 0) {
                                            if (finalDepQues.getMandatoryFlag() == 1) {
                                                isAnswered = false;
                                                dependentQuestionsNotAnswered = dependentQuestionsNotAnswered.concat(" " + finalDepQues.getItemCode() + ",");
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

            }
        }
        return isAnswered;
    }


    @Override
    public void onDefaultPhotoClicked(int quesId, int optionId) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The URI is kept in a field because the capture result does not return it. The camera app
        // writes to EXTRA_OUTPUT.
        fileUri = getOutputMediaFileUri(ApplicationConstant.getMediaTypeImage());

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // From API 21 the URI is attached as ClipData so that FLAG_GRANT_WRITE_URI_PERMISSION
        // reaches the camera app. The extra alone carries no grant.
        if (Build.VERSION.SDK_INT >= 21) {
            ClipData clipData = ClipData.newRawUri("", fileUri);
            intent.setClipData(clipData);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, ApplicationConstant.getPickFromCamera());
    }

    @Override
    public void onDefaultVideoClicked(int quesId, int optionId) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // Same flow as the photo capture, with a different media type passed for the output file.
        fileUri = getOutputMediaFileUri(2);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (Build.VERSION.SDK_INT >= 21) {
            ClipData clipData = ClipData.newRawUri("", fileUri);
            intent.setClipData(clipData);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, ApplicationConstant.getPickFromCamera());
    }

    @Override
    public void onDefaultGalleryClicked(int quesId, int optionId) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), ApplicationConstant.getPickFromGallery());
    }

    @Override
    public void onDefaultFileExplorerClicked(int quesId, int optionId) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        // If no app handles GET_CONTENT, the exception is only logged and nothing is launched.
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, ApplicationConstant.getPickFromFileExplorer());

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }
    /*******Inapp Camera********/

    @Override
    public void onInAppPhotoClicked(int quesId, int optionId) {
        closeFileUploadDialog();
        isFromInAppCam = true;
        Intent intent = new Intent("com.alteza.oneview.ACTION_CAMERA_IMAGE_CAPTURE");
        intent.putExtra("isFromQuestionnaire", true);
        startActivityForResult(intent, ApplicationConstant.getPickFromCamera());

    }

    @Override
    public void onInAppVideoClicked(int quesId, int optionId) {
        closeFileUploadDialog();
        isFromInAppCam = true;
        Intent intent = new Intent("com.alteza.oneview.ACTION_CAMERA_VIDEO_CAPTURE");
        intent.putExtra("isFromQuestionnaire", true);
        startActivityForResult(intent, ApplicationConstant.getPickFromCamera());

    }

    @Override
    public void onInAppAudioClicked(int quesId, int optionId) {
        closeFileUploadDialog();
        isFromInAppCam = true;
        Intent intent = new Intent("com.alteza.oneview.ACTION_AUDIO_CAPTURE");
        intent.putExtra("isFromQuestionnaire", true);
        startActivityForResult(intent, ApplicationConstant.getPickFromCamera());

    }

    @Override
    public void onInAppGalleryClicked(int quesId, int optionId) {
        closeFileUploadDialog();
        isFromInAppCam = true;
        // Option 1 opens single pick, and 2 or 3 open multiple pick. Any other option id launches
        // nothing.
        if (optionId == 1) {
            Intent intent = new Intent("com.alteza.oneview.ACTION_GALLERY_SINGLE_PICK");
            startActivityForResult(intent, ApplicationConstant.getPickFromGallery());
        } else if (optionId == 2 || optionId == 3) {
            Intent intent1 = new Intent("com.alteza.oneview.ACTION_GALLERY_MULTIPLE_PICK");
            startActivityForResult(intent1, ApplicationConstant.getPickFromGallery());
        }
    }

    /**
     * Dismisses whichever chooser dialog is showing before another activity starts. getDialog() is
     * null until the fragment has built its dialog, hence the checks.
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

    //select Image from gallery/camera
    private void selectImage(int questionId, int optionId) {
        // These are stored before any dialog shows, because the option callbacks and the later
        // result rely on them.
        questionIdForFileUpload = questionId;
        fileUploadType = optionId;


        // Config 0 or 3 shows both camera kinds in tabs, 1 shows only the default camera and 2
        // only the in-app one. Other values show nothing.
        if (currentCamConfig == 0 || currentCamConfig == 3) {
            tabbedCamItemsDialogFragment = TabbedCamItemsDialogFragment.createInsTance(OutboxQuestionnaireScreen.this, questionId, optionId);
            tabbedCamItemsDialogFragment.show(getSupportFragmentManager(), "BothCam");
        } else if (currentCamConfig == 1) {
            defaultCamItemDialogFragment = DefaultCamItemDialogFragment.createInstance(OutboxQuestionnaireScreen.this, questionId, optionId);
            defaultCamItemDialogFragment.show(getSupportFragmentManager(), "DefaultCam");
        } else if (currentCamConfig == 2) {
            inAppCamItemDialogFragment = InAppCamItemDialogFragment.createInstance(OutboxQuestionnaireScreen.this, questionId, optionId);
            inAppCamItemDialogFragment.show(getSupportFragmentManager(), "InAppCam");

        }
    }

    private void addQuestionSeparator(LinearLayout questionContainer, QuestionModel questionModel, ArrayList<QuestionModel> questionModelArrayList) {
        // A 3 px separator is added only when another question follows and that next question's
        // getItem() is not 2. indexOf finds the first equal entry.
        if ((questionModelArrayList.indexOf(questionModel) + 1) < questionModelArrayList.size() && questionModelArrayList.get(questionModelArrayList.indexOf(questionModel) + 1).getItem() != 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
            params.setMargins(3, 0, 3, 0);
            View separator = new View(this);
            separator.setLayoutParams(params);
            separator.setBackgroundColor(getResources().getColor(R.color.separator));
            questionContainer.addView(separator);
        }

    }

    /**
     * First resets every question label to the normal colour, then colours the labels whose item
     * code appears in the list. Codes are trimmed and compared case-insensitively, so " Q1, Q3,"
     * highlights Q1 and Q3.
     */
    private void showNotAnsweredMandatoryQuestionTextRed(String notAnsweredQues) {
        String[] targetString1 = notAnsweredQues.split(",");
        for (int i = 0; i < questionModelArrayList.size(); i++) {
            // Question label views use the id questionId + 100000.
            if (findViewById(questionModelArrayList.get(i).getQuestionId() + 100000) != null) {
                ((TextView) findViewById(questionModelArrayList.get(i).getQuestionId() + 100000)).setTextColor(getResources().getColor(R.color.questionTextColor));
            }
            for (int k = 0; k < targetString1.length; k++) {
                if (questionModelArrayList.get(i).getItemCode().trim().equalsIgnoreCase(targetString1[k].trim())) {
                    if (findViewById(questionModelArrayList.get(i).getQuestionId() + 100000) != null) {
                        ((TextView) findViewById(questionModelArrayList.get(i).getQuestionId() + 100000)).setTextColor(getResources().getColor(R.color.notAnsweredMandatoryQuestext));
                    }
                }
            }
        }
    }

    private void enableNA(AuditSubmitAnswer submitAnswer, QuestionModel questionModel) {
        if (submitAnswer != null && questionModel != null && submitAnswer.getNotApplicable() == 1) {
            // The N/A checkbox uses the id questionId + 400000. It is only ever checked here,
            // never unchecked.
            CheckBox naCheckBox = ((CheckBox) findViewById(questionModel.getQuestionId() + 400000));
            if (naCheckBox != null) {
                naCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public void removeScannedBarcode(List<String> barcodeScannedList, int quesId) {
        StringBuilder barcodeScannedStrings = new StringBuilder();
        RecyclerView scannedBarcodeRecyclerView;
        scannedBarcodeRecyclerView = findViewById(quesId + 1400000);

        // Joins the codes with commas and no trailing comma, e.g. ["A","B"] gives "A,B". An empty
        // list stores "".
        for (int i = 0; i < barcodeScannedList.size(); i++) {
            if (i < (barcodeScannedList.size() - 1)) {
                barcodeScannedStrings.append(barcodeScannedList.get(i)).append(",");
            } else {
                barcodeScannedStrings.append(barcodeScannedList.get(i));
            }
        }
        // An answer entry must already exist for quesId.
        AuditSubmitAnswer submitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(quesId));
        submitAnswer.setBarCodeScanDetails(String.valueOf(barcodeScannedStrings));
        for (QuestionModel questionModel : questionModelArrayList) {
            if (questionModel.getQuestionId() == quesId) {
                submitAnswer.setQuestionItemCode(questionModel.getItemCode());
                break;
            }
        }
        // The record is saved before the view is touched, so the stored codes change even when the
        // list view is not on screen.
        getDatabaseHelper().updateAuditSubmitAnswerRecord(submitAnswer);
        if (scannedBarcodeRecyclerView != null && scannedBarcodeRecyclerView != null) {
            try {
                StaggeredGridLayoutManager gridLayoutManager;
                // Span count is the number of codes, capped at 3 and at least 1.
                if (barcodeScannedList.size() >= 3) {
                    gridLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.HORIZONTAL);
                } else if (barcodeScannedList.size() == 2) {
                    gridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL);
                } else {
                    gridLayoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);

                }
                scannedBarcodeRecyclerView.setLayoutManager(gridLayoutManager);
                scannedBarcodeRecyclerView.setAdapter(new MultiBarCodeScannedRecyclerAdapter(barcodeScannedList, quesId, 0, this));


            } catch (Exception e) {
                Log.i("", "");
            }

        }
    }

    /**
     * Connection failures are ignored here. Nothing retries or informs the user.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
