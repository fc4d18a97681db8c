package com.alteza.oneview.outbox;

import android.Manifest;
import android.accounts.Account;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.galleryupload.fragment.DefaultCamItemDialogFragment;
import com.alteza.oneview.galleryupload.fragment.InAppCamItemDialogFragment;
import com.alteza.oneview.galleryupload.fragment.TabbedCamItemsDialogFragment;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.galleryupload.model.CamConfigModel;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.ImageViewerDialogFragment;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.FileUpload;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.questionnaire.model.RankOrder;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ApplicationController;
import com.alteza.oneview.utilities.Utility;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;
import com.alteza.oneview.utilities.fragment.TimePickerFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity that rebuilds an outbox questionnaire from the database as dynamic views, one per
 * section or question, and tracks the device location while it is in the foreground.
 */
public class OutboxQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {

    private DatabaseHelper databaseHelper;
    private LinearLayout dynamicComponentContainer = null;
    private int questionNumber = 0;
    private boolean savedPreviously = false;
    private String currentLocation;
    private String updateLocationTime;

    private ArrayList<QuestionModel> questionModelArrayList;
    private HashMap<String, ArrayList<FileUpload>> fileUploadHashMap;
    private HashMap<String, ArrayList<RankOrder>> rankQuestionHashMap;
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;


    /**
     * The view-ID bases below are added to a question ID to give each generated view its own ID.
     * For example, question 42 gets question text ID 100042 and answer box ID 200042. The ranges
     * stay apart only while question IDs stay below the gap to the next base, which is 100000 for
     * most bases and 50000 between the rank-order and section bases.
     */
    private static final int DEFAULT_VALUE_FOR_RADIO_GROUP_ID = 300000;
    private static final int DEFAULT_VALUE_FOR_MATRIX_ID = 1000000;
    private static final int DEFAULT_QUESTION_TEXTVIEW_ID = 100000;
    private static final int DEFAULT_ANSWER_ID = 0;
    private static final int DEFAULT_ANSWER_BOX_ID = 200000;
    private static final int DEFAULT_VALUE_FOR_CHECK_BOX_ID = 700000;
    private static final int DEFAULT_VALUE_FOR_FILE_UPLOAD = 500000;
    private static final int DEFAULT_VALUE_FOR_RANKING_ID = 1100000;
    private static final int DEFAULT_VALUE_FOR_NA_BOX = 400000;
    private static final int DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID = 900000;
    private static final int DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID = 800000;
    private static final int DEFAULT_VALUE_FOR_RADIO_BUTTON_ID = 600000;
    private static final int DEFAULT_VALUE_FOR_MATRIX_CHECKBOX = 1500000;
    private static final int DEFAULT_VALUE_FOR_MATRIX_OPENENDED = 1600000;
    private static final int DEFAULT_VALUE_FOR_DEP_QUESTION = 1200000;
    private static final int DEFAULT_VALUE_FOR_PROOF_UPLOAD = 1300000;
    private static final int DEFAULT_VALUE_FOR_RANK_ORDER_RECYCLER_VIEW = 1900000;
    private static final int DEFAULT_VALUE_FOR_BAR_CODE_SCANNER = 1400000;

    private static final int DEFAULT_VALUE_FOR_LINEAR_LAYOUT_CB = 1800000;
    private static final int DEFAULT_QUESTION_TEXTVIEW_ID_FOR_SECTIONS = 1950000;

    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    private Account mAccount;
    protected Location mCurrentLocation;

    private Uri fileUri = null;
    private int auditSubmitId = 0;
    private int questionIdForFileUpload = 0;
    private int fileUploadType = 0;

    private int questionnaireId = 0;
    private int auditType = 0;
    private int campaignLocationId = 0;
    private ImageView ivBack;
    private TextView tvHeader;
    private String auditName = "";
    int reimbursement = 0;

    private boolean showAnswerSubmitConfirmationPopUp = false;
    private boolean showMandatoryQuestionsPopUp = false;
    private boolean showMandatoryUploadAttachmentPopUp = false;
    private String mandatoryQuestions = "";
    private String mandatoryQuestionsUploadAttachment = "";
    private String dependentQuestionsNotAnswered = "";


    private InAppCamItemDialogFragment inAppCamItemDialogFragment;
    private int currentCamConfig = 0;
    private DefaultCamItemDialogFragment defaultCamItemDialogFragment;
    private TabbedCamItemsDialogFragment tabbedCamItemsDialogFragment;
    private boolean isFromInAppCam = false;

    private ArrayList<QuestionModel> lstSectionItem = new ArrayList<>();
    PopupMenu popupMenu = null;

    /**
     * This must run before findViews, which shows auditName in the header, and before onCreate
     * reads questionnaireId, auditType and campaignLocationId.
     */
    private void initialize() {
        dependentQuestionsNotAnswered = "";
        questionModelArrayList = new ArrayList<>();
        fileUploadHashMap = new HashMap<>();
        rankQuestionHashMap = new HashMap<>();
        auditSubmitAnswerHashMap = new HashMap<>();


        databaseHelper = new DatabaseHelper(this);
        TextView tvErrorMessage = findViewById(R.id.text_error_message);
        String error_message = "";
        if (getIntent() != null) {
            questionnaireId = getIntent().getIntExtra("questionnaireId", 0);
            savedPreviously = getIntent().getBooleanExtra("savedPreviously", false);
            campaignLocationId = getIntent().getIntExtra("campaignLocationId", 0);
            auditType = getIntent().getIntExtra("auditType", 0);
            error_message = getIntent().getStringExtra("error_message");
            auditName = getIntent().getStringExtra("AuditName");
            // The reimbursement count depends on the audit type. A value above zero makes onCreate
            // append the reimbursement questions.
            reimbursement = getReimbursementAsPerAuditType(auditType);
        }


        if (!error_message.trim().isEmpty()) {
            tvErrorMessage.setText(error_message);
            tvErrorMessage.setVisibility(View.GONE);
        } else {
            tvErrorMessage.setVisibility(View.GONE);
        }
        currentLocation = "";
        updateLocationTime = "";
    }

    private void findViews() {

        dynamicComponentContainer = findViewById(R.id.dynamicComponentContainer);
        ivBack = findViewById(R.id.iv_back);
        tvHeader = findViewById(R.id.tv_header);

        Button btnSaveButton = findViewById(R.id.btnSave);
        Button btnSubmitButton = findViewById(R.id.btnSubmit);

        if (btnSaveButton != null)
            btnSaveButton.setOnClickListener(this);
        if (btnSubmitButton != null) {
            // Submit starts disabled and is enabled elsewhere.
            btnSubmitButton.setEnabled(false);
            btnSubmitButton.setOnClickListener(this);
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(this);
        }
        if (tvHeader != null) {
            tvHeader.setText(auditName);
        }
        //touching or clicking the container hides the keyboard
        if (dynamicComponentContainer != null) {
            // Returning false leaves the touch unconsumed, so the container's click listener and
            // its child views still receive the event.
            dynamicComponentContainer.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // When nothing has focus, getCurrentFocus() is null and the call below
                        // throws. The empty catch absorbs that, and the keyboard stays as it is.
                        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        if (getCurrentFocus() != null)
                            getCurrentFocus().clearFocus();
                    } catch (Exception ex) {
                    }
                    return false;
                }
            });
            dynamicComponentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        if (getCurrentFocus() != null)
                            getCurrentFocus().clearFocus();
                    } catch (Exception ex) {
                    }
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_back_questionnaire);
        mAccount = ApplicationController.CreateSyncAccount(this);

        initialize();
        findViews();

        getCurrentCamConfigFromDB(campaignLocationId);
        // From API 23 the client is built only once fine location is already granted. Otherwise
        // permission is requested and the client is not built here.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissionGrantedForFineLocation();
        } else {
            buildGoogleApiClient();
        }

        //Retrieving questions and their options for that questionnaire.
        questionModelArrayList.addAll(getQuestionsFromDatabaseAsPerAuditType(auditType, questionnaireId));

        if (reimbursement > 0) {
            // Reimbursement questions are appended after the questionnaire's own questions, so
            // their numbering continues from the last regular question.
            questionModelArrayList.addAll(getDatabaseHelper().fetchQuestionModelsReimbursement());
        }

        auditSubmitId = getAuditSubmitIdFromDatabaseAsPerAuditType(auditType, campaignLocationId);

        if (savedPreviously) {
            //We fetch the previously saved answers
            auditSubmitAnswerHashMap = getAnswersFromDatabaseAsPerAuditType(auditType, auditSubmitId);
        }
        /*Initializing the module questions */
        for (QuestionModel quesModel : questionModelArrayList) {
            // Item 2 is a section header and item 1 is a question. Any other item value is skipped
            // and gets no view.
            if (quesModel.getItem() == 2) {
                lstSectionItem.add(quesModel);
                addSectionView(dynamicComponentContainer, quesModel);
            } else if (quesModel.getItem() == 1) {
                /*if Question is not dependent item*/
                if (quesModel.getDepQuestionFlag() == 0) {
                    questionNumber++;
                    quesModel.setItemCode("Q" + questionNumber);
                    // Only non-dependent questions are numbered. Dependent questions keep the item
                    // code they already had, and the numbered code is written back to the
                    // database.
                    updateItemCodeForQuestionAsPerAuditType(auditType, questionnaireId, quesModel.getQuestionId(), quesModel.getItemCode());
                }

                // Answers are keyed by the question ID as a String. Every question must get an
                // entry before its view is built, because addQuestionView reads from this map.
                if (!auditSubmitAnswerHashMap.containsKey(String.valueOf(quesModel.getQuestionId()))) {
                    // This placeholder answer uses empty text, the "0000-00-00" date and the
                    // "00:00" time, stamped with the current time. It is inserted into the
                    // database immediately, so a later save finds a row to update.
                    AuditSubmitAnswer auditSubmitAnswerObj = new AuditSubmitAnswer(auditSubmitId, quesModel.getQuestionId(), quesModel.getItemCode(), 0, "", "0000-00-00", "00:00", Utility.getCurrentDateTime(), null, "", "", 0, 0, quesModel.getQuestionType(), 0, "", "", "", 0);
                    auditSubmitAnswerHashMap.put(String.valueOf(quesModel.getQuestionId()), auditSubmitAnswerObj);

                    insertAnswerToDatabaseAsPerAuditType(auditType, auditSubmitAnswerObj);
                }
                addQuestionView(dynamicComponentContainer, quesModel, auditSubmitAnswerHashMap);

                addQuestionSeparator(dynamicComponentContainer, quesModel, questionModelArrayList);
            }
        }
        createPopupMenuItemsForSections();
    }

    private void createPopupMenuItemsForSections() {
        // The click listener is attached even when there are no sections. In that case the icon is
        // hidden below.
        findViewById(R.id.iv_section).setOnClickListener(this);

        if (lstSectionItem != null && lstSectionItem.size() > 0) {
            findViewById(R.id.iv_section).setVisibility(View.VISIBLE);
            Context wrapper = new ContextThemeWrapper(getApplicationContext(), R.style.popupMenuStyle);
            popupMenu = new PopupMenu(wrapper, findViewById(R.id.iv_section));
            // Header entry with item ID -1, so it cannot collide with a section's question ID.
            popupMenu.getMenu().add(0, -1, 0, Html.fromHtml("<font color='#000000'><b>Sections</b></font>"));
            for (int i = 0; i < lstSectionItem.size(); i++) {
                // The menu item ID is the section's question ID and the order is its list
                // position, so a selected item can be traced back to its section view.
                popupMenu.getMenu().add(i, lstSectionItem.get(i).getQuestionId(), i, lstSectionItem.get(i).getQuestionName());
            }
        } else {
            findViewById(R.id.iv_section).setVisibility(View.GONE);
        }
    }

    private void getCurrentCamConfigFromDB(int campaignLocationId) {
        CamConfigModel camConfig = getDatabaseHelper().getCamConfiguration(campaignLocationId);
        // A project-level config of 0 means none is set, so the client-level config is used
        // instead.
        if (camConfig.getProjectLevelCamConfig() == 0) {
            currentCamConfig = camConfig.getClientLevelCamConfig();
        } else {
            currentCamConfig = camConfig.getProjectLevelCamConfig();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Updates run only between onResume and onPause, and only once the client is connected. If
        // the client connects later, onConnected starts them instead.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(ApplicationConstant.getUpdateIntervalInMilliseconds());
        mLocationRequest.setFastestInterval(ApplicationConstant.getFastestUpdateIntervalInMilliseconds());
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void startLocationUpdates() {
        // Either fine or coarse location is enough. With neither granted, no updates are
        // requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The last known location is read only while no fix is held yet. getLastLocation may
        // return null, in which case only the update time is recorded.
        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                String lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                if (mCurrentLocation != null) {
                    setCurrentLocation(mCurrentLocation);
                }
                if (!lastUpdateTime.equalsIgnoreCase("") && !lastUpdateTime.isEmpty()) {
                    setUpdateLocationTime(lastUpdateTime);
                }
            } else {
                // Without either location permission, onConnected returns here without starting
                // updates.
                return;
            }
        }
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // After a suspension the client reconnects. onConnected then runs again and restarts the
        // updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
        String lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        if (mCurrentLocation != null) {
            setCurrentLocation(mCurrentLocation);
        }
        if (!lastUpdateTime.equalsIgnoreCase("") && !lastUpdateTime.isEmpty()) {
            setUpdateLocationTime(lastUpdateTime);
        }
    }

    public void checkPermissionGrantedForFineLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted; request it
            shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION);
            // The request code 1 identifies this request in the permission result callback.
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // Permission has already been granted
            buildGoogleApiClient();
        }
    }

    private void addSectionView(LinearLayout linearLayout, QuestionModel quesModel) {

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvSection = new TextView(OutboxQuestionnaireScreen.this);
        // Section headers use their own ID base, so a section and a question with the same ID get
        // different view IDs.
        tvSection.setId(DEFAULT_QUESTION_TEXTVIEW_ID_FOR_SECTIONS + quesModel.getQuestionId());
        lparams.setMargins(10, 10, 10, 10);
        tvSection.setLayoutParams(lparams);
        tvSection.setTextSize(20);
        tvSection.setPadding(0, 5, 0, 5);
        tvSection.setTypeface(null, Typeface.BOLD);
        tvSection.setGravity(Gravity.CENTER_HORIZONTAL);

        tvSection.setBackgroundColor(getResources().getColor(R.color.colorAccent));


        tvSection.setText(quesModel.getQuestionName());
        tvSection.setTextColor(Color.WHITE);
        // Long section names are cut to one line.
        tvSection.setSingleLine();

        linearLayout.addView(tvSection);
    }

    private void addQuestionView(LinearLayout linearLayout, QuestionModel quesModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        /*Adding Question type View*/


        switch (quesModel.getQuestionType()) {
            // Question types 1 to 9 map to builders. Any other type adds no answer view.
            case 1:
                addOpenEndedQuestion(linearLayout, quesModel, auditSubmitAnswerHashMap);

                break;
            case 2:
                addRadioGroupQuestion(linearLayout, quesModel, auditSubmitAnswerHashMap);

                break;
            case 3:
                addCheckBoxQuestion(linearLayout, quesModel, auditSubmitAnswerHashMap);
                break;
            case 4:
                addDropDownQuestion(linearLayout, quesModel, auditSubmitAnswerHashMap);

                break;
            case 5:
                addRatingQuestion(linearLayout, quesModel, auditSubmitAnswerHashMap);
                break;
            case 6:
                addRankingQuestion(linearLayout, quesModel, auditSubmitAnswerHashMap);

                break;
            case 7:
                addMatrixQuestion(linearLayout, quesModel, auditSubmitAnswerHashMap);
                break;
            case 8:
                addUploadAttachmentQuestion(linearLayout, quesModel, auditSubmitAnswerHashMap);
                break;
            case 9:
                addMultiFileUploadQuestion(linearLayout, quesModel, auditSubmitAnswerHashMap);
                break;

        }
    }

    private LinearLayout addQuestion(QuestionModel quesModel) {
        // The label is the item code plus the question name, for example "Q3. Store open?".
        String questionName = quesModel.getItemCode() + ". " + quesModel.getQuestionName();

        LinearLayout linearLayoutQuestionView = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutQuestionView.setLayoutParams(linearLayoutParams);
        linearLayoutQuestionView.setOrientation(LinearLayout.VERTICAL);

        //Create Question TextView; the layout params are shared with the container
        TextView tvQuestion = new TextView(this);
        // This margin is set on the params object the container already holds, so the 10px margin
        // applies to the container as well as the question text and the instruction box.
        linearLayoutParams.setMargins(10, 10, 10, 10);
        tvQuestion.setId(DEFAULT_QUESTION_TEXTVIEW_ID + quesModel.getQuestionId());
        tvQuestion.setLayoutParams(linearLayoutParams);
        tvQuestion.setTextSize(15);
        tvQuestion.setTextColor(getResources().getColor(R.color.questionTextColor));

        if (quesModel.getMandatoryFlag() == 1) {
            // Mandatory questions are prefixed with a red asterisk.
            tvQuestion.setText(Html.fromHtml("<font color='red'>* </font> " + questionName));
        } else {
            tvQuestion.setText((questionName));
        }
        if (quesModel.getValidationImageName() != null && !quesModel.getValidationImageName().isEmpty()) {
            // The info icon appears only when a validation image name is set. The click handler
            // below applies the same test.
            tvQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_outline_black_24dp, 0);

        }

        tvQuestion.setGravity(Gravity.CENTER_VERTICAL);
        // The tag carries the model to the click listener, which reads the image name from it
        // rather than from the enclosing variable.
        tvQuestion.setTag(quesModel);
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionModel tempModel = (QuestionModel) view.getTag();
                if (tempModel.getValidationImageName() != null && !tempModel.getValidationImageName().isEmpty()) {
                    DialogFragment imageViewerDialogFragment = new ImageViewerDialogFragment();
                    Bundle imageViewerDFBundle = new Bundle();
                    imageViewerDFBundle.putString("image_name", tempModel.getValidationImageName());
                    imageViewerDialogFragment.setArguments(imageViewerDFBundle);
                    imageViewerDialogFragment.show(getSupportFragmentManager(), "ImageViewerDialogFragment");
                }
            }
        });


        linearLayoutQuestionView.addView(tvQuestion);


        // Null or empty instructions add no instruction box.
        if (quesModel.getQuestionInstructions() != null && !quesModel.getQuestionInstructions().equalsIgnoreCase("")) {
            //Create Question instruction TextView
            TextView tvQuestionInstruction = new TextView(getApplicationContext());
            tvQuestionInstruction.setPadding(10, 10, 10, 10);
            tvQuestionInstruction.setLayoutParams(linearLayoutParams);
            tvQuestionInstruction.setGravity(Gravity.CENTER_VERTICAL);
            tvQuestionInstruction.setBackgroundColor(getResources().getColor(R.color.instructionBoxColor));
            tvQuestionInstruction.setText(Html.fromHtml("<i>" + quesModel.getQuestionInstructions() + "</i>"));

            linearLayoutQuestionView.addView(tvQuestionInstruction);
        }
        return linearLayoutQuestionView;
    }
}
