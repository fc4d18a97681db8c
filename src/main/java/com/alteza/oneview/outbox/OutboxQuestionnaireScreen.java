/*
 * Builds an audit questionnaire at runtime from locally stored questions, restores saved answers
 * into the widgets and writes each change straight back to the database. onCreate numbers
 * top-level questions Q1, Q2 and so on, makes sure each has an answer row, and hands it to a
 * builder chosen by question type. Each builder wires listeners that edit the shared
 * auditSubmitAnswerHashMap entry, then call updateAnswerRecordAsPerAuditType. Dependent questions
 * sit in hidden containers that parent selections show and renumber. File and barcode results come
 * back through onActivityResult, matched by questionIdForFileUpload and fileUploadType. Submit
 * validates mandatory answers, queues an outbox record and requests a sync.
 */
package com.alteza.oneview.outbox;

import android.Manifest;
import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.customviews.MultiSelectionSpinner;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.galleryupload.fragment.DefaultCamItemDialogFragment;
import com.alteza.oneview.galleryupload.fragment.InAppCamItemDialogFragment;
import com.alteza.oneview.galleryupload.fragment.TabbedCamItemsDialogFragment;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.galleryupload.model.CamConfigModel;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.ImageViewerDialogFragment;
import com.alteza.oneview.questionnaire.MultiBarCodeScannedRecyclerAdapter;
import com.alteza.oneview.questionnaire.adapter.MultiFileUploadRecyclerAdapter;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.EditItemTouchHelperCallback;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.ChoiceModel;
import com.alteza.oneview.questionnaire.model.FileUpload;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.questionnaire.model.RankOrder;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ApplicationController;
import com.alteza.oneview.utilities.ImageCompression;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogActivityEndTime;
import com.alteza.oneview.utilities.fragment.AlertDialogFragment;
import com.alteza.oneview.utilities.fragment.AlertFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;
import com.alteza.oneview.utilities.fragment.TimePickerFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity owns all answer state and receives every callback: picker fragments, the
 * multi-select spinner, file and barcode adapters, rank-order drags, alert dialogs and the
 * location client all call back here. Each callback updates the matching AuditSubmitAnswer and
 * persists it. Listeners are anonymous classes created during onCreate, and they close over the
 * auditSubmitAnswerHashMap instance passed to the builders. That instance must therefore stay the
 * one in the field after the views are built, or listeners and field-based callbacks would edit
 * different maps.
 */
public class OutboxQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove,
        AlertDialogActivityEndTime.IOnEndTimeOkClickListener {

    /**
     * Created in initialize before any lookup. Every query goes through getDatabaseHelper, mostly
     * via the AsPerAuditType wrappers at the end of the class, which pick assigned or sent-back
     * tables.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Vertical container that receives every section header, question block and separator in list
     * order. Because it is part of the content view, a builder's findViewById calls reach a
     * question's views only after they have been added to it; the restore blocks therefore run
     * after the addView calls.
     */
    private LinearLayout dynamicComponentContainer = null;
    /**
     * Counts top-level questions only. Each question with depQuestionFlag 0 bumps it once in
     * onCreate. With a section, two questions, a dependent and another question, the codes come
     * out Q1, Q2 and Q3. The dependent receives a parent-based code such as Q2.1 only when a
     * parent selection reveals it.
     */
    private int questionNumber = 0;
    /**
     * Comes from the intent and tells onCreate whether to load stored answers; while it is true,
     * the builders copy those answers back into their widgets. onCreate sets it to true once every
     * answer row exists, and from then on Save and onOKClick write the whole map back.
     */
    private boolean savedPreviously = false;
    /**
     * Latitude and longitude joined as "lat , lng" by setCurrentLocation. It starts empty, so
     * answers given before the first fix are stamped with an empty string.
     */
    private String currentLocation;
    /**
     * Local time text of the last location event; it is stamped next to currentLocation whenever
     * an answer takes a location.
     */
    private String updateLocationTime;

    /**
     * Questions and section headers in load order; item 2 marks a section and item 1 a question.
     * The same QuestionModel objects go to the builders. Item codes rewritten here by dependent
     * renumbering are therefore what the file, barcode and validation callbacks read.
     */
    private ArrayList<QuestionModel> questionModelArrayList;
    /**
     * Maps question id text to the FileUpload list shown by that question's upload RecyclerView.
     * Callbacks take the list from here, add or replace entries, put it back and hand it to a
     * fresh adapter.
     */
    private HashMap<String, ArrayList<FileUpload>> fileUploadHashMap;
    private HashMap<String, ArrayList<RankOrder>> rankQuestionHashMap;
    /**
     * Maps question id text to the single AuditSubmitAnswer for that question. Every listener
     * looks its answer up here by String.valueOf(questionId), edits it in place and writes it to
     * the database, so the entry must exist before its widget can fire. onCreate guarantees that
     * by inserting a default row for every question before building any view.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;


    /**
     * View id bases. Each base is added to a question, option or choice id, so a listener can
     * later find the view with findViewById. The radio group base also serves rating rows, which
     * lets the NA box disable rating buttons the same way as radio buttons.
     */
    private static final int DEFAULT_VALUE_FOR_RADIO_GROUP_ID = 300000;
    /**
     * Used for matrix row radio groups (option id plus base), matrix radio buttons (choice id plus
     * base) and the paired NA checkbox ids computed in addRadioGroupMatrix.
     */
    private static final int DEFAULT_VALUE_FOR_MATRIX_ID = 1000000;
    private static final int DEFAULT_QUESTION_TEXTVIEW_ID = 100000;
    private static final int DEFAULT_ANSWER_ID = 0;
    private static final int DEFAULT_ANSWER_BOX_ID = 200000;
    private static final int DEFAULT_VALUE_FOR_CHECK_BOX_ID = 700000;
    /**
     * Shared by the single-upload filename TextView and the multi-upload RecyclerView. A question
     * has only one of them, chosen by its type, and the result handlers pick the view type by
     * fileUploadType.
     */
    private static final int DEFAULT_VALUE_FOR_FILE_UPLOAD = 500000;
    private static final int DEFAULT_VALUE_FOR_RANKING_ID = 1100000;
    private static final int DEFAULT_VALUE_FOR_NA_BOX = 400000;
    private static final int DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID = 900000;
    private static final int DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID = 800000;
    /**
     * Added to option ids, not question ids. The stored answer id plus 600000 finds the radio or
     * rating button to re-check on restore; option 42 maps to id 600042.
     */
    private static final int DEFAULT_VALUE_FOR_RADIO_BUTTON_ID = 600000;
    /**
     * Matrix checkbox rows get the option id plus this base. The checkboxes inside keep their raw
     * choice ids and are only searched within their row.
     */
    private static final int DEFAULT_VALUE_FOR_MATRIX_CHECKBOX = 1500000;
    /**
     * Open-ended matrix rows get the option id plus this base. Each cell LinearLayout, and the
     * EditText or NA checkbox inside it, carries the raw choice id.
     */
    private static final int DEFAULT_VALUE_FOR_MATRIX_OPENENDED = 1600000;
    /**
     * Wrapper around a dependent or hidden question; parent listeners show and hide it through
     * this id.
     */
    private static final int DEFAULT_VALUE_FOR_DEP_QUESTION = 1200000;
    /**
     * Proof-file RecyclerView of a question; the proof branch of the result handlers and
     * removeClick type 2 rebuild its adapter through this id.
     */
    private static final int DEFAULT_VALUE_FOR_PROOF_UPLOAD = 1300000;
    /**
     * Drag list of a ranking question.
     */
    private static final int DEFAULT_VALUE_FOR_RANK_ORDER_RECYCLER_VIEW = 1900000;
    /**
     * Grid of scanned barcodes; updateBarCode and removeScannedBarcode redraw it through this id.
     */
    private static final int DEFAULT_VALUE_FOR_BAR_CODE_SCANNER = 1400000;

    /**
     * Layout that holds a checkbox question's options, so the NA box can untick and disable them.
     */
    private static final int DEFAULT_VALUE_FOR_LINEAR_LAYOUT_CB = 1800000;
    /**
     * Section header TextViews. The section popup menu adds this base to a menu item id to find
     * the header to scroll to.
     */
    private static final int DEFAULT_QUESTION_TEXTVIEW_ID_FOR_SECTIONS = 1950000;

    /**
     * Built only once location permission is available, so lifecycle methods check it for null
     * before connecting.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Interval and priority for the updates started in startLocationUpdates; created together with
     * the client.
     */
    protected LocationRequest mLocationRequest;
    /**
     * Sync account from ApplicationController; submitToOutbox requests the sync on it.
     */
    private Account mAccount;
    /**
     * Last fix from getLastLocation or onLocationChanged. onConnected only seeds it while it is
     * still null.
     */
    protected Location mCurrentLocation;

    /**
     * Target file handed to the system camera. It survives activity recreation through
     * onSaveInstanceState, because the camera writes to it and onActivityResult later reads its
     * path.
     */
    private Uri fileUri = null;
    /**
     * Resolved in onCreate before any default answer is built, then copied into each new answer
     * and passed to the upload adapters and the validation checks.
     */
    private int auditSubmitId = 0;
    /**
     * The question waiting for a file or barcode result. selectImage and the scan button set it
     * before leaving the screen. The result handlers read it back because the returned intents
     * carry no question id.
     */
    private int questionIdForFileUpload = 0;
    /**
     * 1 for a single answer file, 2 for several answer files, 3 for proof files. It is set
     * together with questionIdForFileUpload and read by both result handlers.
     */
    private int fileUploadType = 0;

    /**
     * From the intent. The numeric answer watcher also compares it with each question's
     * questionnaire id: a question whose id differs is one of the appended reimbursement
     * questions.
     */
    private int questionnaireId = 0;
    /**
     * Picks assigned or sent-back tables in every database wrapper, and decides whether onYesClick
     * asks for an end time.
     */
    private int auditType = 0;
    /**
     * Keys the camera configuration, reimbursement amount, audit submit id, end-time record and
     * outbox lookups.
     */
    private int campaignLocationId = 0;
    private ImageView ivBack;
    private TextView tvHeader;
    private String auditName = "";
    /**
     * Maximum allowed amount. When it is above zero, onCreate appends the reimbursement questions,
     * and any numeric answer to them above this value is refused.
     */
    int reimbursement = 0;

    /**
     * One-shot flags read and cleared by onPostResume. Setting one and calling onPostResume shows
     * the matching dialog once.
     */
    private boolean showAnswerSubmitConfirmationPopUp = false;
    private boolean showMandatoryQuestionsPopUp = false;
    private boolean showMandatoryUploadAttachmentPopUp = false;
    /**
     * Item codes collected for the mandatory popups, each entry a space, the code and a comma, for
     * example " Q2, Q5,".
     */
    private String mandatoryQuestions = "";
    private String mandatoryQuestionsUploadAttachment = "";
    /**
     * Rebuilt by checkDependentMandatoryQuestionsAnswered and appended to mandatoryQuestions when
     * dependent answers are missing.
     */
    private String dependentQuestionsNotAnswered = "";


    /**
     * Capture dialogs shown by selectImage. closeFileUploadDialog dismisses whichever one is open
     * once the user picks a source.
     */
    private InAppCamItemDialogFragment inAppCamItemDialogFragment;
    /**
     * 0 or 3 shows the tabbed dialog, 1 the default camera dialog, 2 the in-app camera dialog; set
     * by getCurrentCamConfigFromDB.
     */
    private int currentCamConfig = 0;
    private DefaultCamItemDialogFragment defaultCamItemDialogFragment;
    private TabbedCamItemsDialogFragment tabbedCamItemsDialogFragment;
    /**
     * True when the last source was an in-app activity. Those results carry file paths in the
     * "file_Upload" extra instead of using fileUri or a content Uri. The value is kept across
     * recreation.
     */
    private boolean isFromInAppCam = false;

    /**
     * Section rows, in order, for the jump-to-section popup menu.
     */
    private ArrayList<QuestionModel> lstSectionItem = new ArrayList<>();
    /**
     * Stays null when there are no sections; onClick checks it before showing anything.
     */
    PopupMenu popupMenu = null;

    /**
     * Resets answer state and reads the launch extras. databaseHelper is created before the
     * reimbursement lookup because that lookup queries through it. campaignLocationId is assigned
     * before the lookup too, since the lookup reads the field rather than taking it as an
     * argument.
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
            reimbursement = getReimbursementAsPerAuditType(auditType);
        }


        if (!error_message.trim().isEmpty()) {
            tvErrorMessage.setText(error_message);
            tvErrorMessage.setVisibility(View.GONE);
        } else {
            tvErrorMessage.setVisibility(View.GONE);
        }
        // Location strings start empty, so answers stamped before the first fix store empty text
        // rather than null.
        currentLocation = "";
        updateLocationTime = "";
    }

    /**
     * Binds the fixed views and the keyboard handling. Submit starts disabled; only onOKClick
     * enables it, after validation passes.
     */
    private void findViews() {

        dynamicComponentContainer = findViewById(R.id.dynamicComponentContainer);
        ivBack = findViewById(R.id.iv_back);
        tvHeader = findViewById(R.id.tv_header);

        Button btnSaveButton = findViewById(R.id.btnSave);
        Button btnSubmitButton = findViewById(R.id.btnSubmit);

        if (btnSaveButton != null)
            btnSaveButton.setOnClickListener(this);
        if (btnSubmitButton != null) {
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
            // Returns false so the touch is not consumed and normal click handling still follows.
            // Any exception from hiding the keyboard is swallowed.
            dynamicComponentContainer.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        if (getCurrentFocus() != null)
                            getCurrentFocus().clearFocus();
                    } catch (Exception ex) {
                    }
                    return false;
                }
            });
            // Same keyboard dismissal for a plain click on empty container space.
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
        if (savedInstanceState != null) {
            // The camera may outlive this screen, so its target and question come back here.
            fileUri = savedInstanceState.getParcelable("fileUri");
            questionIdForFileUpload = savedInstanceState.getInt("questionIdForFileUpload");
            fileUploadType = savedInstanceState.getInt("fileUploadType");
            isFromInAppCam = savedInstanceState.getBoolean("isFromInAppCam");
        }
        // The account is needed later by submitToOutbox to request the sync.
        mAccount = ApplicationController.CreateSyncAccount(this);

        // Must run before findViews, which writes the audit name read from the intent into the
        // header.
        initialize();
        findViews();

        // Decides which capture dialog selectImage opens later.
        getCurrentCamConfigFromDB(campaignLocationId);
        // From API 23 the location client waits for the runtime permission. Older versions grant
        // it at install time, so the client is built at once.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissionGrantedForFineLocation();
        } else {
            buildGoogleApiClient();
        }

        //Retrieving questions and their options for that questionnaire.
        questionModelArrayList.addAll(getQuestionsFromDatabaseAsPerAuditType(auditType, questionnaireId));

        // Reimbursement questions go at the end, so they take the last Q numbers. Their
        // questionnaire id differs from questionnaireId, which the numeric watcher uses to
        // recognise them.
        if (reimbursement > 0) {
            questionModelArrayList.addAll(getDatabaseHelper().fetchQuestionModelsReimbursement());
        }

        // Needed before the loop, because each default answer row records it.
        auditSubmitId = getAuditSubmitIdFromDatabaseAsPerAuditType(auditType, campaignLocationId);

        // When false, the map stays empty and every question below gets a fresh default row.
        if (savedPreviously) {
            //We fetch the previously saved answers
            auditSubmitAnswerHashMap = getAnswersFromDatabaseAsPerAuditType(auditType, auditSubmitId);
        }
        /*Initializing the module questions */
        for (QuestionModel quesModel : questionModelArrayList) {
            // Item 2 is a section header with no answer row; item 1 is a question. Rows with any
            // other item value get no view.
            if (quesModel.getItem() == 2) {
                lstSectionItem.add(quesModel);
                addSectionView(dynamicComponentContainer, quesModel);
            } else if (quesModel.getItem() == 1) {
                /*if Question is not dependent item*/
                if (quesModel.getDepQuestionFlag() == 0) {
                    questionNumber++;
                    quesModel.setItemCode("Q" + questionNumber);
                    // Persists the generated code. The arguments are the audit type, questionnaire
                    // id, question id and the new code.
                    updateItemCodeForQuestionAsPerAuditType(auditType, questionnaireId, quesModel.getQuestionId(), quesModel.getItemCode());
                }

                // A question without a stored row gets a default one: answer id 0, empty details,
                // and the placeholder date "0000-00-00" and time "00:00". The date and time
                // restore treats these placeholders as unanswered.
                if (!auditSubmitAnswerHashMap.containsKey(String.valueOf(quesModel.getQuestionId()))) {
                    AuditSubmitAnswer auditSubmitAnswerObj = new AuditSubmitAnswer(auditSubmitId, quesModel.getQuestionId(), quesModel.getItemCode(), 0, "", "0000-00-00", "00:00", Utility.getCurrentDateTime(), null, "", "", 0, 0, quesModel.getQuestionType(), 0, "", "", "", 0);
                    auditSubmitAnswerHashMap.put(String.valueOf(quesModel.getQuestionId()), auditSubmitAnswerObj);

                    // Inserted at once, so every later change can update an existing row.
                    insertAnswerToDatabaseAsPerAuditType(auditType, auditSubmitAnswerObj);
                }
                // The builders read savedPreviously now. On a first open it is still false, so
                // they restore nothing and only wire listeners.
                addQuestionView(dynamicComponentContainer, quesModel, auditSubmitAnswerHashMap);

                addQuestionSeparator(dynamicComponentContainer, quesModel, questionModelArrayList);
            }
        }
        // Every question now has its stored answer, so Save and leaving update them from here on.
        savedPreviously = true;
        // Runs after the loop because it needs every section collected.
        createPopupMenuItemsForSections();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
        outState.putInt("questionIdForFileUpload", questionIdForFileUpload);
        outState.putInt("fileUploadType", fileUploadType);
        outState.putBoolean("isFromInAppCam", isFromInAppCam);
    }

    /**
     * Always wires the section button, but shows it and builds the menu only when sections exist.
     * Each menu item id is a section's question id, which onClick offsets by
     * DEFAULT_QUESTION_TEXTVIEW_ID_FOR_SECTIONS to find the header view.
     */
    private void createPopupMenuItemsForSections() {
        findViewById(R.id.iv_section).setOnClickListener(this);

        if (lstSectionItem != null && lstSectionItem.size() > 0) {
            findViewById(R.id.iv_section).setVisibility(View.VISIBLE);
            Context wrapper = new ContextThemeWrapper(getApplicationContext(), R.style.popupMenuStyle);
            popupMenu = new PopupMenu(wrapper, findViewById(R.id.iv_section));
            // Bold title row with id -1. No section header uses the offset of -1, so choosing it
            // scrolls nothing.
            popupMenu.getMenu().add(0, -1, 0, Html.fromHtml("<font color='#000000'><b>Sections</b></font>"));
            for (int i = 0; i < lstSectionItem.size(); i++) {
                // Group and order are the section's index, so items keep load order.
                popupMenu.getMenu().add(i, lstSectionItem.get(i).getQuestionId(), i, lstSectionItem.get(i).getQuestionName());
            }
        } else {
            findViewById(R.id.iv_section).setVisibility(View.GONE);
        }
    }

    /**
     * The project-level configuration wins unless it is 0, in which case the client-level value
     * applies. For example, project 0 and client 2 give 2, the in-app camera dialog.
     */
    private void getCurrentCamConfigFromDB(int campaignLocationId) {
        CamConfigModel camConfig = getDatabaseHelper().getCamConfiguration(campaignLocationId);
        if (camConfig.getProjectLevelCamConfig() == 0) {
            currentCamConfig = camConfig.getClientLevelCamConfig();
        } else {
            currentCamConfig = camConfig.getProjectLevelCamConfig();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Registers this activity for connection and failure callbacks and creates the request
     * straight away, so mLocationRequest is ready when onConnected calls startLocationUpdates.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    /**
     * Both intervals come from ApplicationConstant; high accuracy priority asks for the most
     * precise fix available.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(ApplicationConstant.getUpdateIntervalInMilliseconds());
        mLocationRequest.setFastestInterval(ApplicationConstant.getFastestUpdateIntervalInMilliseconds());
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns early when neither location permission is granted. Past that return one of the two
     * is granted, so the second test always passes.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    /**
     * Only called while the client is connected.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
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
                return;
            }
        }
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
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

    /**
     * Called only on API 23 and up. If permission is already granted, the client is built here;
     * otherwise permission is requested and onRequestPermissionsResult builds and connects the
     * client.
     */
    public void checkPermissionGrantedForFineLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted; request it
            shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION);
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, ApplicationConstant.ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST);
        } else {
            // Permission has already been granted
            buildGoogleApiClient();
        }
    }

    /**
     * Adds a centred, bold, accent-coloured header. Its id is the section's question id plus
     * DEFAULT_QUESTION_TEXTVIEW_ID_FOR_SECTIONS, which the section menu uses to scroll to it.
     * Sections are not numbered and get no answer row.
     */
    private void addSectionView(LinearLayout linearLayout, QuestionModel quesModel) {

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvSection = new TextView(OutboxQuestionnaireScreen.this);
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
        tvSection.setSingleLine();

        linearLayout.addView(tvSection);
    }

    /**
     * Question types 1 to 9 map to the open-ended, radio, checkbox, dropdown, rating, ranking,
     * matrix, single-upload and multiple-upload builders. Any other type gets no view, although
     * onCreate has already created its answer row.
     */
    private void addQuestionView(LinearLayout linearLayout, QuestionModel quesModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        /*Adding Question type View*/


        switch (quesModel.getQuestionType()) {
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

    /**
     * Builds the title block shared by every question type: a title TextView with id
     * DEFAULT_QUESTION_TEXTVIEW_ID plus the question id, then an optional instructions box.
     * Dependent renumbering and the red mandatory highlight both find the title through that id.
     */
    private LinearLayout addQuestion(QuestionModel quesModel) {
        // Example: item code "Q4" and name "Shelf count" give "Q4. Shelf count".
        String questionName = quesModel.getItemCode() + ". " + quesModel.getQuestionName();

        LinearLayout linearLayoutQuestionView = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutQuestionView.setLayoutParams(linearLayoutParams);
        linearLayoutQuestionView.setOrientation(LinearLayout.VERTICAL);

        //Create Question TextView; the layout params are shared with the container
        TextView tvQuestion = new TextView(this);
        // Margins set here also reach the container, which already holds this same params object.
        linearLayoutParams.setMargins(10, 10, 10, 10);
        tvQuestion.setId(DEFAULT_QUESTION_TEXTVIEW_ID + quesModel.getQuestionId());
        tvQuestion.setLayoutParams(linearLayoutParams);
        tvQuestion.setTextSize(15);
        tvQuestion.setTextColor(getResources().getColor(R.color.questionTextColor));

        // Mandatory questions get a red asterisk through HTML. The highlight after a failed
        // validation recolours the whole title.
        if (quesModel.getMandatoryFlag() == 1) {
            tvQuestion.setText(Html.fromHtml("<font color='red'>* </font> " + questionName));
        } else {
            tvQuestion.setText((questionName));
        }
        // A validation image adds an info icon at the end of the title; tapping the title then
        // opens the image viewer.
        if (quesModel.getValidationImageName() != null && !quesModel.getValidationImageName().isEmpty()) {
            tvQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_outline_black_24dp, 0);

        }

        tvQuestion.setGravity(Gravity.CENTER_VERTICAL);
        tvQuestion.setTag(quesModel);
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the same QuestionModel that was passed in, so the click reads the
                // current image name.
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


        // Null or empty instructions produce no box; otherwise the text is shown in italics on a
        // tinted background.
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

    /**
     * Dependent questions (depQuestionFlag 1) and hidden ones (visibilityFlag 2) are wrapped in a
     * container that parent listeners show or hide. Other questions add their parts straight to
     * the main layout. In both cases the parts go in this order: title, answer box, NA box,
     * comment, proof upload, barcode scanner.
     */
    private void addOpenEndedQuestion(LinearLayout mainLayout, QuestionModel questionModel,
                                      HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout mainDependentQuestionLayout = new LinearLayout(this);
            mainDependentQuestionLayout.setLayoutParams(params);
            // Each view of a question gets its id from a fixed base plus the question id: 200000
            // for the answer box, 300000 for the radio group, 400000 for the NA box, 1200000 for
            // this wrapper and 1800000 for the check box layout. The ids stay distinct only while
            // question ids are below 100000; for example, question 7 gets 200007 and 400007.
            mainDependentQuestionLayout.setId(DEFAULT_VALUE_FOR_DEP_QUESTION + questionModel.getQuestionId());
            mainDependentQuestionLayout.setOrientation(LinearLayout.VERTICAL);


            // The wrapper is visible only when the parent is answered and its answer id equals
            // this question's dependent option id. With dependent option 12, a parent answered 12
            // shows it, an answer of 13 hides it, and an unanswered parent hides it.
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1)
            {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId())
                {
                    mainDependentQuestionLayout.setVisibility(View.VISIBLE);
                }
                else
                    {
                        mainDependentQuestionLayout.setVisibility(View.GONE);
                    }
            }
            else
            {
                mainDependentQuestionLayout.setVisibility(View.GONE);
            }

            LinearLayout questionLayout = addQuestion(questionModel);
            mainDependentQuestionLayout.addView(questionLayout);

            LinearLayout answerBoxLayout = addAnswerBox(questionModel, auditSubmitAnswerHashMap);
            mainDependentQuestionLayout.addView(answerBoxLayout);

            if (questionModel.getNaFlag() == 1) {
                LinearLayout naLayout = addNaLayout(questionModel, auditSubmitAnswerHashMap);
                mainDependentQuestionLayout.addView(naLayout);
            }

            if (questionModel.getCommentFlag() == 1) {
                LinearLayout commentLayout = addComment(questionModel, auditSubmitAnswerHashMap);
                mainDependentQuestionLayout.addView(commentLayout);
            }
            if(questionModel.getProofUploadFlag() == 1)
            {
                LinearLayout proofUploadLayout = addProofUpload(questionModel,auditSubmitAnswerHashMap);
                mainDependentQuestionLayout.addView(proofUploadLayout);
            }
            if(questionModel.getBarCodeScannerFlag() == 1)
            {
                LinearLayout linearLayout = addBarCodeScanner(questionModel,auditSubmitAnswerHashMap);
                mainDependentQuestionLayout.addView(linearLayout);
            }

            mainLayout.addView(mainDependentQuestionLayout);
        }
        else
        {
            LinearLayout questionLayout = addQuestion(questionModel);
            mainLayout.addView(questionLayout);

            LinearLayout answerBoxLayout = addAnswerBox(questionModel, auditSubmitAnswerHashMap);
            mainLayout.addView(answerBoxLayout);

            if (questionModel.getNaFlag() == 1) {
                LinearLayout naLayout = addNaLayout(questionModel, auditSubmitAnswerHashMap);
                mainLayout.addView(naLayout);
            }

            if (questionModel.getCommentFlag() == 1) {
                LinearLayout commentLayout = addComment(questionModel, auditSubmitAnswerHashMap);
                mainLayout.addView(commentLayout);
            }
            if(questionModel.getProofUploadFlag() == 1)
            {
                LinearLayout proofUpload = addProofUpload(questionModel,auditSubmitAnswerHashMap);
                mainLayout.addView(proofUpload);
            }
            if(questionModel.getBarCodeScannerFlag() == 1)
            {
                LinearLayout linearLayout = addBarCodeScanner(questionModel,auditSubmitAnswerHashMap);
                mainLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Builds the answer row: a label plus an EditText with id DEFAULT_ANSWER_BOX_ID plus the
     * question id. Plain text, numeric and email answers are saved on every change by a
     * TextWatcher. Date and time answers open pickers, whose callbacks onSetDate and onSetTime
     * find the EditText by that id. With savedPreviously, the stored value is copied back in
     * afterwards.
     */
    private LinearLayout addAnswerBox(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final LinearLayout answerLayout = new LinearLayout(this);
        answerLayout.setFocusableInTouchMode(true);
        answerLayout.setLayoutParams(mainLayoutParams);
        answerLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(this);
        textView.setPaddingRelative(20, 0, 0, 0);
        textView.setLayoutParams(params);
        textView.setText(getString(R.string.answer));

        final EditText editText = new EditText(this);
        editText.setLayoutParams(params);
        editText.setMinEms(10);
        editText.setTag(questionModel);

        // Numeric questions get a number keyboard; the watcher still checks the text.
        if (questionModel.getNumericFlag() == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The id is what the picker dialogs carry and return, so the date or time lands in this
        // box.
        editText.setId(DEFAULT_ANSWER_BOX_ID + questionModel.getQuestionId());

        // Only free-text answers get the watcher; date and time values arrive through the picker
        // callbacks instead.
        if (questionModel.getDateFlag() == 0 && questionModel.getTimeFlag() == 0) {
            editText.addTextChangedListener(new TextWatcher() {
                QuestionModel qModel = (QuestionModel) editText.getTag();

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AuditSubmitAnswer answer;
                    // Numeric branch. TextUtils.isDigitsOnly accepts an empty string, so clearing
                    // the box clears the stored answer. Text such as "12a" shows an alert and
                    // saves nothing.
                    if (qModel.getNumericFlag() == 1) {
                        if (TextUtils.isDigitsOnly(s)) {
                            answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                            if (s.toString() != null && s.toString() != "" && !s.toString().isEmpty()) {
                                answer.setAnswerDetails(s.toString());
                                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                                // Location and its time are stamped on the first answer, or
                                // whenever no location has been recorded yet; later edits keep the
                                // first stamp.
                                if(answer.getCheckAnswered() != 1 || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase(""))
                                {
                                    answer.setAuditGps(getCurrentLocation());
                                    answer.setLocationUpdateTime(getUpdateLocationTime());
                                    answer.setCheckAnswered(1);
                                }
                            } else {
                                answer.setAnswerDetails("");
                                answer.setCheckAnswered(0);
                            }

                            // Reimbursement questions belong to another questionnaire. With
                            // reimbursement 500, typing 650 first stores it. Then the alert shows
                            // and setText("") re-enters this watcher, which empties the same
                            // answer object and writes it. The outer call then writes it again,
                            // still empty. A value too large for an int throws
                            // NumberFormatException and takes the same path.
                            if (questionnaireId != questionModel.getQuestionnaireId()) {
                                String currency = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("CurrencyCode");
                                try {
                                    if(!s.toString().equalsIgnoreCase("") && Integer.parseInt(s.toString()) > reimbursement) {
                                        showAlert("", getString(R.string.err_msg_reimbursement, currency,reimbursement));
                                        editText.setText("");
                                    }

                                } catch (NumberFormatException e)
                                {
                                    showAlert("",getString(R.string.err_msg_reimbursement,currency, reimbursement));
                                    editText.setText("");
                                }
                            }
                            answer.setQuestionItemCode(questionModel.getItemCode());
                            updateAnswerRecordAsPerAuditType(auditType,answer);
                        }
                        else
                        {
                            showAlertDialog("",getString(R.string.err_msg_valid_numeric_value),false);

                        }
                    }
                    else if(qModel.getEmailFlag() == 1)
                    {
                        // Email branch: text that fails isValidEmail shows an inline error and
                        // stores empty details as unanswered, while the box keeps what was typed.
                        answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

                        if(isValidEmail(s.toString().trim()))
                        {
                            if(!s.toString().trim().isEmpty() && !s.toString().trim().equalsIgnoreCase(""))
                            {
                                answer.setAnswerDetails(s.toString());
                                answer.setAnswerDateTime(Utility.getCurrentDateTime());

                                if(answer.getCheckAnswered() != 1 || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase(""))
                                {
                                    answer.setAuditGps(getCurrentLocation());
                                    answer.setLocationUpdateTime(getUpdateLocationTime());
                                    answer.setCheckAnswered(1);
                                }
                            }
                            else
                            {
                                answer.setAnswerDetails("");
                                answer.setCheckAnswered(0);
                            }
                        }
                        else
                        {
                            editText.setError(getString(R.string.err_msg_valid_email_address));
                            answer.setAnswerDetails("");
                            answer.setCheckAnswered(0);
                        }
                        answer.setQuestionItemCode(questionModel.getItemCode());
                        updateAnswerRecordAsPerAuditType(auditType,answer);
                    }
                    else {
                        answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                        // Plain text: whitespace-only input counts as empty and clears the answer.
                        if (!s.toString().trim().equalsIgnoreCase("") && !s.toString().isEmpty()) {
                            answer.setAnswerDetails(s.toString());
                            answer.setAnswerDateTime(Utility.getCurrentDateTime());

                            if(answer.getCheckAnswered() != 1 || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase(""))
                            {
                                answer.setAuditGps(getCurrentLocation());
                                answer.setLocationUpdateTime(getUpdateLocationTime());
                                answer.setCheckAnswered(1);
                            }

                        } else {
                            answer.setAnswerDetails("");
                            answer.setCheckAnswered(0);
                        }
                        answer.setQuestionItemCode(questionModel.getItemCode());
                        updateAnswerRecordAsPerAuditType(auditType,answer);
                    }
                }
            });
            answerLayout.addView(textView);
            answerLayout.addView(editText);
        } else {
            // Date and time boxes are not focusable, so the keyboard never opens. A tap opens the
            // picker for this box's id, and the icon beside it does the same.
            if (questionModel.getDateFlag() == 1) {
                editText.setFocusable(false);
                editText.setClickable(true);

                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePickerDialog(v.getId());
                    }
                });
                answerLayout.addView(textView);
                answerLayout.addView(editText);
                answerLayout.addView(addDatePickerButton(editText));
            }

            if (questionModel.getTimeFlag() == 1) {
                editText.setFocusable(false);
                editText.setClickable(true);

                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(v.getId());
                    }
                });
                answerLayout.addView(textView);
                answerLayout.addView(editText);
                answerLayout.addView(addTimePickerButton(editText));
            }
        }

        // Restores the stored value. The placeholders "0000-00-00" and "00:00" restore as empty
        // and unanswered; the answered flag for date and time is set in memory only, until the
        // next write or Save persists it. For free text, setText fires the watcher attached above,
        // which validates the text again and writes the record.
        if (savedPreviously) {
            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

            if (questionModel.getDateFlag() == 1) {
                try {
                    if (answer.getAnswerDate() != null && !answer.getAnswerDate().equalsIgnoreCase("") && !answer.getAnswerDate().equalsIgnoreCase("0000-00-00")) {
                        editText.setText(answer.getAnswerDate());
                        answer.setCheckAnswered(1);
                    } else {
                        editText.setText("");
                        answer.setCheckAnswered(0);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (questionModel.getTimeFlag() == 1) {
                if (answer.getAnswerTime() != null && !answer.getAnswerTime().equalsIgnoreCase("") && !answer.getAnswerTime().equalsIgnoreCase("00:00")) {
                    editText.setText(answer.getAnswerTime());
                    answer.setCheckAnswered(1);
                } else {
                    editText.setText("");
                    answer.setCheckAnswered(0);
                }
            } else {
                if (answer.getAnswerDetails().trim().length() > 0) {
                    editText.setText(answer.getAnswerDetails());
                    answer.setCheckAnswered(1);
                } else {
                    editText.setText("");
                    answer.setCheckAnswered(0);
                }
            }
            enableNA(answer,questionModel);

        }
        return answerLayout;
    }

    /**
     * Shows a non-cancellable alert with the given title and message.
     */
    private void showAlert(String title, String message) {
        AlertFragment alertFragment = new AlertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        alertFragment.setCancelable(false);
        alertFragment.setArguments(bundle);
        alertFragment.show(getSupportFragmentManager(), "Alert Fragment");
    }

    /**
     * Calendar icon beside a date box; it opens the same picker, keyed by that box's id.
     */
    private ImageView addDatePickerButton(final EditText editText) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView imageButton = new ImageView(this);
        imageButton.setLayoutParams(params);
        imageButton.setBackgroundResource(R.drawable.icon_calender);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(editText.getId());
            }
        });
        return imageButton;

    }

    /**
     * Clock icon beside a time box; same pattern for the time picker.
     */
    private ImageView addTimePickerButton(final EditText editText) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView imageButton = new ImageView(this);
        imageButton.setLayoutParams(params);
        imageButton.setBackgroundResource(R.drawable.icon_time);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(editText.getId());
            }
        });
        return imageButton;

    }

    /**
     * Builds the comment row. Each change is written to answerComments straight away and never
     * alters the answered flag. On restore, a non-null comment is set into the box; that fires the
     * watcher attached above, which writes the record once more.
     */
    private LinearLayout addComment(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout commentLayout = new LinearLayout(this);
        commentLayout.setFocusableInTouchMode(true);
        commentLayout.setLayoutParams(mainLayoutParams);
        commentLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView commentText = new TextView(this);
        commentText.setPaddingRelative(20, 0, 0, 0);
        commentText.setLayoutParams(params);
        commentText.setTextSize(15);
        commentText.setText(getString(R.string.comment));

        final EditText editCommentText = new EditText(this);
        editCommentText.setLayoutParams(params);
        editCommentText.setMinEms(10);
        editCommentText.setTag(questionModel);
        editCommentText.addTextChangedListener(new TextWatcher() {
            QuestionModel qModel = (QuestionModel) editCommentText.getTag();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The answer is found through the tagged question, which is the same question
                // passed to this method.
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(qModel.getQuestionId()));
                answer.setAnswerComments(s.toString());
                answer.setQuestionItemCode(questionModel.getItemCode());
                updateAnswerRecordAsPerAuditType(auditType,answer);
            }
        });

        commentLayout.addView(commentText);
        commentLayout.addView(editCommentText);

        if (savedPreviously && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())) != null) {
            try {
                String comment = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerComments();
                if (comment != null) {
                    editCommentText.setText(comment);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return commentLayout;
    }

    /**
     * Builds the NA checkbox, with id DEFAULT_VALUE_FOR_NA_BOX plus the question id so enableNA
     * can tick it on restore. Ticking marks the answer not applicable, answered and as having its
     * upload, then clears and disables any radio buttons or option checkboxes of the question.
     * Unticking resets those three flags to 0 and re-enables the controls, but leaves the cleared
     * choices cleared.
     */
    private LinearLayout addNaLayout(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout naLayout = new LinearLayout(this);
        naLayout.setLayoutParams(mainLayoutParams);
        naLayout.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox naCheckBox = new CheckBox(this);
        naCheckBox.setLayoutParams(params);
        naCheckBox.setText(getString(R.string.na));
        naCheckBox.setId(DEFAULT_VALUE_FOR_NA_BOX + questionModel.getQuestionId());
        naCheckBox.setTag(questionModel);

        naCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

                // Both lookups return null when the question has no radio group or no check box
                // layout, which is why they are checked below.
                RadioGroup radioGroup = (RadioGroup) findViewById(DEFAULT_VALUE_FOR_RADIO_GROUP_ID + questionModel.getQuestionId());
                LinearLayout checkBoxLayout = (LinearLayout) findViewById(questionModel.getQuestionId()+DEFAULT_VALUE_FOR_LINEAR_LAYOUT_CB);
                if (isChecked) {
                    answer.setNotApplicable(1);
                    // The upload flag keeps an NA answer out of the missing-upload list that
                    // onOKClick builds.
                    answer.setCheckUploadAttachment(1);
                    answer.setAnswerDateTime(Utility.getCurrentDateTime());
                    if(answer.getCheckAnswered() != 1 || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase(""))
                    {
                        answer.setAuditGps(getCurrentLocation());
                        answer.setLocationUpdateTime(getUpdateLocationTime());
                        answer.setCheckAnswered(1);
                    }

                    if(radioGroup != null) {
                        // check(-1) clears the selection; the group listener then looks up id -1,
                        // finds no button and saves nothing.
                        radioGroup.check(-1);
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            radioGroup.getChildAt(i).setEnabled(false);
                        }
                    }

                    if(checkBoxLayout != null) {
                        for (int i = 0; i < checkBoxLayout.getChildCount(); i++) {
                            ((CheckBox) checkBoxLayout.getChildAt(i)).setChecked(false);
                            checkBoxLayout.getChildAt(i).setEnabled(false);
                        }
                        answer.setCheckAnswered(1);
                    }

                } else {
                    answer.setNotApplicable(0);
                    answer.setCheckAnswered(0);
                    answer.setCheckUploadAttachment(0);

                    if(radioGroup != null)
                    {
                        for(int i = 0; i < radioGroup.getChildCount(); i++)
                        {
                            radioGroup.getChildAt(i).setEnabled(true);
                        }
                    }

                    if(checkBoxLayout != null)
                    {
                        for(int i = 0; i < checkBoxLayout.getChildCount(); i++)
                        {
                            checkBoxLayout.getChildAt(i).setEnabled(true);
                        }
                    }
                }
                answer.setQuestionItemCode(questionModel.getItemCode());
                updateAnswerRecordAsPerAuditType(auditType,answer);
            }
        });
        naLayout.addView(naCheckBox);
        return naLayout;
    }

    /**
     * Radio question: title, optional NA box, radio group, then comment, proof upload and barcode
     * scanner, wrapped in a toggled container when the question is dependent or hidden. The
     * restore block runs after the views are attached, so its findViewById calls can reach them.
     */
    private void addRadioGroupQuestion(LinearLayout layout, final QuestionModel questionModel, final
    HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Dependent or hidden questions go into their own container, which is shown only
        // when the matching option of the parent question is selected

        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Dependent question container layout
            final LinearLayout dependentQuestionContainer = new LinearLayout(this);
            dependentQuestionContainer.setLayoutParams(llParams);
            dependentQuestionContainer.setOrientation(LinearLayout.VERTICAL);
            // View ids are offset by a per-view-type base so they don't clash
            dependentQuestionContainer.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);

            // Same visibility rule as the other builders: shown only while the parent is answered
            // with this question's dependent option id.
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    dependentQuestionContainer.setVisibility(View.VISIBLE);
                } else {
                    dependentQuestionContainer.setVisibility(View.GONE);
                }

            } else {
                // By default set gone and show the question when parent question is answered
                dependentQuestionContainer.setVisibility(View.GONE);
            }

            //Question
            dependentQuestionContainer.addView(addQuestion(questionModel));

            if (questionModel.getNaFlag() == 1) {
                dependentQuestionContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            // Radio group
            dependentQuestionContainer.addView(addRadioGroup(questionModel, auditSubmitAnswerHashMap));

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                dependentQuestionContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                dependentQuestionContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            //Bar code scanner flag
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependentQuestionContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
            layout.addView(dependentQuestionContainer);
        } else {

            //Question
            layout.addView(addQuestion(questionModel));

            if (questionModel.getNaFlag() == 1) {
                layout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            //Set body container
            layout.addView(addRadioGroup(questionModel, auditSubmitAnswerHashMap));

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                layout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                layout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                layout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }
        // Set saved option if questionnaire reloaded
        if (savedPreviously) {

            // A missing answer row reads as 0, which skips restoring a selection.
            int optionId = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())) == null ? 0 : auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerId();
            if (optionId != 0) {
                // setChecked fires the group listener, which writes the record and runs dependent
                // renumbering. During onCreate that renumbering updates item codes in
                // questionModelArrayList before the dependent questions further down are built, so
                // their titles already use the parent-based code.
                RadioButton savedOption = (RadioButton) findViewById(optionId + DEFAULT_VALUE_FOR_RADIO_BUTTON_ID);
                if (savedOption != null) {
                    savedOption.setChecked(true);
                }
            }
            // A stored NA overrides the restored option: ticking the box clears and disables the
            // group.
            enableNA(auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())), questionModel);
        }
    }

    /**
     * Creates the radio group, with id DEFAULT_VALUE_FOR_RADIO_GROUP_ID plus the question id, and
     * one button per option whose id is the option id plus DEFAULT_VALUE_FOR_RADIO_BUTTON_ID.
     * Selecting a button stores the option id as answerId. If the question has dependents, it
     * shows the ones tied to that option and hides the rest.
     */
    private RadioGroup addRadioGroup(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Get options for the question
        final ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());

        //Option Layout
        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_RADIO_GROUP_ID);
        radioGroup.setTag(questionModel);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioOptionId) {

                // A cleared group reports -1; no button has that id, so nothing is saved.
                RadioButton selectedRadioButton = (RadioButton) radioGroup.findViewById(radioOptionId);
                if (selectedRadioButton != null) {
                    final OptionsModel optionsModel = (OptionsModel) selectedRadioButton.getTag();
                    // The answer is found through the option's question id, which names the same
                    // question as the group.
                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                    auditSubmitAnswer.setAnswerId(optionsModel.getId());
                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                    // The first answer, or one still lacking a GPS fix, stamps location and
                    // location time. Later option changes keep that first fix. The record is
                    // written on every selection.
                    if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                        auditSubmitAnswer.setCheckAnswered(1);
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                    }
                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

                    // Get parent question
                    QuestionModel pQuestionModel = (QuestionModel) radioGroup.getTag();


                    // Display dependent questions on selection of a parent option
                    if (pQuestionModel.getDepQuestionCount() > 0) {

                        // Get all dependent questions of the parent question from database

                        ArrayList<QuestionModel> depQuestionModelArrayList = getDependentQuestionsFromDBAsPerDependentQuestionIdAndAuditType(auditType, pQuestionModel.getQuestionId());

                        // Renumbering counts only dependents of the chosen option. For parent Q5
                        // with dependents A and B on option 7 and C on option 8, choosing 7 shows
                        // A as Q5.1 and B as Q5.2 and hides C. The stored code keeps a trailing
                        // space, such as "Q5.1 ".
                        int itemCode = 1;
                        for (QuestionModel depQuestionModel : depQuestionModelArrayList) {

                            if (depQuestionModel.getDepOptionId() == optionsModel.getId()) {

                                // Show the dependent question of selected option
                                LinearLayout questionContainer = (LinearLayout) findViewById(depQuestionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (questionContainer != null) {
                                    questionContainer.setVisibility(View.VISIBLE);
                                }


                                TextView itemCodeTextView = (TextView) findViewById(depQuestionModel.getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID);
                                if (itemCodeTextView != null) {
                                    if (depQuestionModel.getMandatoryFlag() == 1) {
                                        itemCodeTextView.setText(Html.fromHtml("<font color='red'>* </font>" + pQuestionModel.getItemCode() + "." + (itemCode) + " " + depQuestionModel.getQuestionName()));
                                    } else {
                                        itemCodeTextView.setText(pQuestionModel.getItemCode() + "." + (itemCode) + " " + depQuestionModel.getQuestionName());
                                    }
                                }
                                for (QuestionModel qModel : questionModelArrayList) {
                                    if (qModel.getQuestionId() == depQuestionModel.getQuestionId()) {
                                        // Writing the code into the shared list makes later
                                        // uploads, barcode scans and validation messages use the
                                        // renumbered code.
                                        qModel.setItemCode(pQuestionModel.getItemCode() + "." + (itemCode) + " ");
                                    }
                                }
                                ++itemCode;
                            } else {
                                // Hide the dependent questions of other options
                                LinearLayout questionContainer = (LinearLayout) findViewById(depQuestionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (questionContainer != null) {
                                    questionContainer.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                }
            }
        });
        // Options appear in the order the database returns them.
        for (OptionsModel optionsModel : optionsModelArrayList) {

            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(optionsModel.getOptionText());
            radioButton.setId(optionsModel.getId() + DEFAULT_VALUE_FOR_RADIO_BUTTON_ID);
            radioButton.setTag(optionsModel);

            radioGroup.addView(radioButton);
        }
        return radioGroup;
    }

    /**
     * Checkbox question: laid out like the radio builder, but the options are checkboxes in a
     * vertical layout with id DEFAULT_VALUE_FOR_LINEAR_LAYOUT_CB plus the question id, which the
     * NA box uses to untick and disable them. Each checkbox restores its own state in addCheckBox;
     * only NA is restored here.
     */
    private void addCheckBoxQuestion(LinearLayout layout, QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Dependent or hidden questions go into their own container, which is shown only
        // when the matching option of the parent question is selected

        final QuestionModel pQuestionModel = questionModel;
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Dependent question container layout
            final LinearLayout dependentQuestionContainer = new LinearLayout(this);
            dependentQuestionContainer.setLayoutParams(llParams);
            dependentQuestionContainer.setOrientation(LinearLayout.VERTICAL);
            dependentQuestionContainer.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);

            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    dependentQuestionContainer.setVisibility(View.VISIBLE);
                } else {
                    dependentQuestionContainer.setVisibility(View.GONE);
                }

            } else {
                // By default set gone and show the question when parent question is answered
                dependentQuestionContainer.setVisibility(View.GONE);
            }

            //Question
            dependentQuestionContainer.addView(addQuestion(questionModel));

            if (questionModel.getNaFlag() == 1) {
                dependentQuestionContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            LinearLayout optionLayout = new LinearLayout(this);
            optionLayout.setLayoutParams(llParams);
            optionLayout.setOrientation(LinearLayout.VERTICAL);
            optionLayout.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_LINEAR_LAYOUT_CB);

            // Get options for the question

            final ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
            for (OptionsModel optionsModel : optionsModelArrayList) {
                CheckBox checkBox = addCheckBox(optionsModel, auditSubmitAnswerHashMap, pQuestionModel);
                optionLayout.addView(checkBox);
            }

            //Set body container
            dependentQuestionContainer.addView(optionLayout);

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                dependentQuestionContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                dependentQuestionContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            //Bar code scanner flag
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependentQuestionContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
            layout.addView(dependentQuestionContainer);
        } else {

            //Question
            layout.addView(addQuestion(questionModel));

            if (questionModel.getNaFlag() == 1) {
                layout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            LinearLayout optionLayout = new LinearLayout(this);
            // Option Layout
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            optionLayout.setLayoutParams(llParams);
            optionLayout.setOrientation(LinearLayout.VERTICAL);
            optionLayout.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_LINEAR_LAYOUT_CB);
            // Get options for the question
            ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, pQuestionModel.getQuestionId());

            for (OptionsModel optionsModel : optionsModelArrayList) {
                CheckBox checkBox = addCheckBox(optionsModel, auditSubmitAnswerHashMap, pQuestionModel);
                optionLayout.addView(checkBox);
            }

            //Set body container
            layout.addView(optionLayout);

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                layout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                layout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            //Bar code scanner flag
            if (questionModel.getBarCodeScannerFlag() == 1) {
                layout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }

        // Set saved option if questionnaire reloaded

        if (savedPreviously) {
            // Runs after every checkbox has restored itself, so a stored NA then unticks and
            // disables them all.
            enableNA(auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())), questionModel);
        }
    }

    /**
     * Builds one option checkbox with id DEFAULT_VALUE_FOR_CHECK_BOX_ID plus the option id. The
     * answer details hold the selected option ids, each followed by a comma, for example "4,9,".
     * Ticking appends the id if missing, adding a separator first when the list lacks a trailing
     * comma, so "4,9" plus 12 gives "4,9,12,". Unticking removes the id with
     * Utility.removeOptionId; the answer stays answered only while some id remains.
     */
    private CheckBox addCheckBox(final OptionsModel optionsModel, final HashMap<String, AuditSubmitAnswer> questionAnsweredHashMap, final QuestionModel questionModel) {

        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(optionsModel.getOptionText());
        checkBox.setTag(optionsModel);
        checkBox.setId(optionsModel.getId() + DEFAULT_VALUE_FOR_CHECK_BOX_ID);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checkBoxOptionId) {

                final OptionsModel optionsModel = (OptionsModel) compoundButton.getTag();
                AuditSubmitAnswer auditSubmitAnswer = questionAnsweredHashMap.get(String.valueOf(optionsModel.getQuetionId()));

                String ansDetails = auditSubmitAnswer.getAnswerDetails();
                // If item is checked
                if (checkBoxOptionId) {
                    if (!(ansDetails.trim().isEmpty())) {
                        if (!ansDetails.trim().equalsIgnoreCase("")) {
                            if (!Utility.containsOptionId(ansDetails, optionsModel.getId())) {
                                if ((ansDetails.trim().length() > 0) && (ansDetails.charAt(ansDetails.length() - 1) != ',')) {
                                    ansDetails = ansDetails.concat(",");
                                }
                                auditSubmitAnswer.setAnswerDetails(ansDetails.concat(String.valueOf((optionsModel.getId()))).concat(","));
                                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                                // Location is stamped on the first selection, or when none has
                                // been recorded.
                                if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                }
                            }
                        } else {
                            auditSubmitAnswer.setAnswerDetails(ansDetails.concat(String.valueOf((optionsModel.getId()))).concat(","));
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                            if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setCheckAnswered(1);
                                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                            }
                        }
                    } else {
                        auditSubmitAnswer.setAnswerDetails(ansDetails.concat(String.valueOf(optionsModel.getId())).concat(","));
                        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                        if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setCheckAnswered(1);
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }
                    }
                }
                // If item is unchecked
                else {
                    // Unticking an id that is not in the list changes nothing, but the record is
                    // still written below.
                    if (Utility.containsOptionId(ansDetails, optionsModel.getId())) {
                        ansDetails = Utility.removeOptionId(ansDetails, optionsModel.getId());
                        auditSubmitAnswer.setAnswerDetails(ansDetails);
                        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                        if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }

                        if (!(ansDetails.trim().equalsIgnoreCase("")) && !(ansDetails.isEmpty())) {
                            auditSubmitAnswer.setCheckAnswered(1);
                        } else {
                            auditSubmitAnswer.setCheckAnswered(0);
                        }

                    }
                }
                auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
            }
        });


        // Set saved option if questionnaire reloaded
        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswer = questionAnsweredHashMap.get(String.valueOf(optionsModel.getQuetionId()));
            if (auditSubmitAnswer.getAnswerDetails() != null) {
                if (!(auditSubmitAnswer.getAnswerDetails().trim().isEmpty())) {

                    if (auditSubmitAnswer.getAnswerDetails().trim().startsWith("0,")) {
                        auditSubmitAnswer.setAnswerDetails(auditSubmitAnswer.getAnswerDetails().trim().replaceFirst("0,", ""));
                        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
                    }

                    if ((auditSubmitAnswer.getAnswerDetails().trim().length() > 0)) {
                        auditSubmitAnswer.setCheckAnswered(1);
                        // split drops trailing empty pieces, so "4,9," yields 4 and 9. Ticking a
                        // box fires its listener, which finds the id already present and only
                        // writes the record again.
                        String[] strings = auditSubmitAnswer.getAnswerDetails().split(",");
                        for (String s : strings) {
                            if (Integer.valueOf(s) == optionsModel.getId()) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
        return checkBox;
    }

    /**
     * Dropdown question: a MultiSelectionSpinner when multiselectFlag is 1, otherwise a plain
     * Spinner, followed by the NA, comment, proof upload and barcode parts. Single-choice answers
     * store the option id as text in the details, not in answerId. Multi-choice answers are saved
     * in dialogDismissed, the ISpinner callback.
     */
    private void addDropDownQuestion(LinearLayout layout, final QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Dependent or hidden questions go into their own container, which is shown only
        // when the matching option of the parent question is selected

        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Dependent question container layout
            LinearLayout dependentQuestionContainer = new LinearLayout(this);
            dependentQuestionContainer.setLayoutParams(llParams);
            dependentQuestionContainer.setOrientation(LinearLayout.VERTICAL);
            dependentQuestionContainer.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);

            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    dependentQuestionContainer.setVisibility(View.VISIBLE);
                } else {
                    dependentQuestionContainer.setVisibility(View.GONE);
                }
            } else {
                // By default set gone and show the question when parent question is answered
                dependentQuestionContainer.setVisibility(View.GONE);
            }
            //Question
            dependentQuestionContainer.addView(addQuestion(questionModel));


            //Drop down
            if (questionModel.getMultiselectFlag() == 1) {
                dependentQuestionContainer.addView(addMultiSelectDropDown(questionModel));
            } else {
                dependentQuestionContainer.addView(addDropDown(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getNaFlag() == 1) {
                dependentQuestionContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                dependentQuestionContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                dependentQuestionContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            //Bar code scanner flag
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependentQuestionContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

            layout.addView(dependentQuestionContainer);
        } else {

            //Question
            layout.addView(addQuestion(questionModel));

            //Drop down
            if (questionModel.getMultiselectFlag() == 1) {
                layout.addView(addMultiSelectDropDown(questionModel));
            } else {
                layout.addView(addDropDown(questionModel, auditSubmitAnswerHashMap));
            }


            if (questionModel.getNaFlag() == 1) {
                layout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                layout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                layout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            //Bar code scanner flag
            if (questionModel.getBarCodeScannerFlag() == 1) {
                layout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }


        // Set saved option if questionnaire reloaded
        if (savedPreviously) {

            // Multi-choice restore: a leading "0," is removed and written back, then the texts of
            // options whose ids appear in the details are preselected. If none match, the spinner
            // is reset to all options with its placeholder.
            if (questionModel.getMultiselectFlag() == 1) {

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                if (auditSubmitAnswer != null) {

                    if (auditSubmitAnswer.getAnswerDetails() != null && auditSubmitAnswer.getAnswerDetails().startsWith("0,")) {
                        auditSubmitAnswer.setAnswerDetails(auditSubmitAnswer.getAnswerDetails().replaceFirst("0,", ""));
                        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
                    }

                    String auditAnswerDetails = auditSubmitAnswer.getAnswerDetails();

                    if (!(auditAnswerDetails == null || auditAnswerDetails.trim().isEmpty())) {

                        // Get options for the question by its Id from database

                        final ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
                        final List<String> optionsList = new ArrayList<>();
                        // Found by id because the spinner is already in the attached layout.
                        MultiSelectionSpinner customSpinner = (MultiSelectionSpinner) findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID);

                        for (OptionsModel optionsModel : optionsModelArrayList) {
                            if (Utility.containsOptionId(auditAnswerDetails, optionsModel.getId())) {
                                optionsList.add(optionsModel.getOptionText());
                            }
                        }
                        if (customSpinner != null) {
                            if (optionsList.size() > 0) {
                                customSpinner.setSelection(optionsList);
                            } else {
                                List<String> allOptionsList = new ArrayList<>();
                                for (OptionsModel optionsModel : optionsModelArrayList) {
                                    allOptionsList.add(optionsModel.getOptionText());
                                }
                                customSpinner.setItems(allOptionsList, "--Select--");
                            }
                        }
                    }
                    enableNA(auditSubmitAnswer, questionModel);
                }
            } else {
                // Single-choice restore: the stored id is turned back into option text and the
                // matching adapter position is selected. Text is compared without case, and the
                // last matching position wins because the loop does not stop.
                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

                if (auditSubmitAnswer != null) {
                    int selectedSpinnerOptionId = 0;
                    if ((auditSubmitAnswer.getAnswerDetails() != null) && !(auditSubmitAnswer.getAnswerDetails().equals(""))) {
                        // Integer.valueOf expects the details to hold one id, as the spinner
                        // listener writes them.
                        selectedSpinnerOptionId = Integer.valueOf(auditSubmitAnswer.getAnswerDetails());
                    }

                    if (selectedSpinnerOptionId != 0) {
                        String selectedOptionText = getOptionTextAsPerAuditType(auditType, questionModel.getQuestionId(), selectedSpinnerOptionId);
                        Spinner spinner = (Spinner) findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID);
                        if (spinner != null && spinner.getAdapter() != null) {
                            if (spinner.getAdapter().getCount() > 0) {
                                for (int k = 0; k < spinner.getAdapter().getCount(); k++) {
                                    if (spinner.getAdapter().getItem(k).toString().equalsIgnoreCase(selectedOptionText)) {
                                        spinner.setSelection(k);
                                    }
                                }
                            }
                        }
                    }
                    enableNA(auditSubmitAnswer, questionModel);
                }

            }


        }
    }

    /**
     * Multi-select dropdown with id DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID plus the question
     * id, filled with all option texts and a placeholder. Its height is 55 dp converted to pixels:
     * at density 2.75, 151.25 rounds to 151 px.
     */
    private MultiSelectionSpinner addMultiSelectDropDown(final QuestionModel questionModel) {


        int sdp = Math.round(getResources().getDisplayMetrics().density * 55.0F);
        //Spinner
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sdp);

        ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());

        final List<String> optionsList = new ArrayList<>();
        for (OptionsModel optionsModel : optionsModelArrayList) {
            optionsList.add(optionsModel.getOptionText());
        }
        MultiSelectionSpinner multiSelectionSpinner = new MultiSelectionSpinner(this, questionModel);
        multiSelectionSpinner.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID);
        llParams.setMargins(0, 10, 0, 10);
        multiSelectionSpinner.setBackground(getResources().getDrawable(com.alteza.oneview.R.drawable.bg_spinner));
        multiSelectionSpinner.setLayoutParams(llParams);
        multiSelectionSpinner.setItems(optionsList, "--SELECT--");
        return multiSelectionSpinner;
    }

    /**
     * Single-choice dropdown with id DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID plus the question id.
     * Position 0 is the "--SELECT--" placeholder, so option texts start at position 1.
     */
    private Spinner addDropDown(QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
        final List<String> spinnerOptions = new ArrayList<>();
        spinnerOptions.add("--SELECT--");
        for (OptionsModel optionsModel : optionsModelArrayList) {
            spinnerOptions.add(optionsModel.getOptionText());
        }

        Spinner spinner = new Spinner(this);
        spinner.setLayoutParams(layoutParams);
        spinner.setBackground(getResources().getDrawable(R.drawable.bg_spinner));
        spinner.setLayoutParams(layoutParams);
        spinner.setTag(questionModel);
        spinner.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerOptions));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's tag carries the question, set just above.
                QuestionModel sQuestion = (QuestionModel) parent.getTag();
                String selectedOption = spinnerOptions.get(position);
                // A real option is mapped back to its id by its trimmed text, not by its position,
                // and saved as the details. Dependent containers for that id are then shown and
                // renumbered as in the radio builder.
                if (!selectedOption.isEmpty() && !selectedOption.equalsIgnoreCase("--SELECT--") && !selectedOption.equalsIgnoreCase("")) {
                    int optionId = getOptionIdAsPerAuditTypeAndQuestionId(auditType, sQuestion.getQuestionId(), selectedOption.trim());
                    AuditSubmitAnswer auditSubmitAnswerObject = auditSubmitAnswerHashMap.get(String.valueOf(sQuestion.getQuestionId()));
                    auditSubmitAnswerObject.setAnswerDetails(String.valueOf(optionId));
                    auditSubmitAnswerObject.setAnswerDateTime(Utility.getCurrentDateTime());
                    if (auditSubmitAnswerObject.getCheckAnswered() != 1 || auditSubmitAnswerObject.getAuditGps() == null || auditSubmitAnswerObject.getAuditGps().equalsIgnoreCase("")) {
                        auditSubmitAnswerObject.setCheckAnswered(1);
                        auditSubmitAnswerObject.setAuditGps(getCurrentLocation());
                        auditSubmitAnswerObject.setLocationUpdateTime(getUpdateLocationTime());
                    }

                    if (sQuestion.getDepQuestionCount() > 0) {
                        int j = 1;
                        Iterator depQuestionModelArrayListIterator = getDependentQuestionsFromDBAsPerDependentQuestionIdAndAuditType(auditType, sQuestion.getQuestionId()).iterator();
                        while (depQuestionModelArrayListIterator.hasNext()) {
                            QuestionModel questionModelObject = (QuestionModel) depQuestionModelArrayListIterator.next();

                            // Dependents are matched on the option id just looked up. A matching
                            // dependent is shown and numbered in turn from 1; the rest are hidden.
                            if (questionModelObject.getDepOptionId() == optionId) {
                                LinearLayout layout = findViewById(questionModelObject.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (layout != null)
                                    layout.setVisibility(View.VISIBLE);

                                TextView textView = findViewById(questionModelObject.getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID);
                                if (textView != null) {
                                    if (questionModelObject.getMandatoryFlag() == 1) {
                                        textView.setText(Html.fromHtml("<font color='red'>* </font>" + sQuestion.getItemCode() + "." + j + " " + questionModelObject.getQuestionName()));
                                    } else {
                                        textView.setText(sQuestion.getItemCode() + "." + j + " " + questionModelObject.getQuestionName());
                                    }
                                }

                                // Set the new item code on the stored list of questions
                                for (QuestionModel qM : questionModelArrayList) {
                                    if (qM.getQuestionId() == questionModelObject.getQuestionId()) {
                                        qM.setItemCode(sQuestion.getItemCode() + "." + j + " ");
                                    }
                                }
                                j++;
                            } else {
                                LinearLayout layout = findViewById(questionModelObject.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (layout != null)
                                    layout.setVisibility(View.GONE);
                            }
                        }
                    }

                    auditSubmitAnswerObject.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswerObject);
                } else {
                    // Choosing the placeholder keeps an NA answer counted and marks any other
                    // answer unanswered; the stored details are left as they were.
                    AuditSubmitAnswer auditSubmitAnswerObject = auditSubmitAnswerHashMap.get(String.valueOf(sQuestion.getQuestionId()));
                    if (auditSubmitAnswerObject.getNotApplicable() == 0) {
                        auditSubmitAnswerObject.setCheckAnswered(0);
                    } else {
                        auditSubmitAnswerObject.setCheckAnswered(1);
                    }
                    auditSubmitAnswerObject.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswerObject);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return spinner;
    }

    /**
     * Rating scale: a horizontal radio group inside a horizontal scroll view. The group uses
     * DEFAULT_VALUE_FOR_RADIO_GROUP_ID plus the question id, and each button the option id plus
     * DEFAULT_VALUE_FOR_RADIO_BUTTON_ID, the same ids as a radio question, so NA handling and
     * restore work unchanged. A selection stores answerId and toggles dependents.
     */
    private HorizontalScrollView addRating(QuestionModel questionModel) {
        ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
        RadioButton radioButton;

        HorizontalScrollView hSView = new HorizontalScrollView(this);

        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setId(DEFAULT_VALUE_FOR_RADIO_GROUP_ID + questionModel.getQuestionId());
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setTag(questionModel);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton mRb = findViewById(checkedId);
                if (mRb != null) {
                    OptionsModel optionsModel = null;
                    QuestionModel sQuestion = (QuestionModel) group.getTag();

                    if (mRb != null) {
                        optionsModel = (OptionsModel) mRb.getTag();
                    }

                    AuditSubmitAnswer auditSubmitAnswerObject = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));

                    auditSubmitAnswerObject.setAnswerId(optionsModel.getId());
                    auditSubmitAnswerObject.setAnswerDateTime(Utility.getCurrentDateTime());
                    // The empty branch means an answered record that already has a location keeps
                    // its stamp; otherwise the record is marked answered and stamped.
                    if (auditSubmitAnswerObject.getCheckAnswered() == 1 && auditSubmitAnswerObject.getAuditGps() != null && !auditSubmitAnswerObject.getAuditGps().equalsIgnoreCase("")) {

                    } else {
                        auditSubmitAnswerObject.setCheckAnswered(1);
                        auditSubmitAnswerObject.setAuditGps(getCurrentLocation());
                        auditSubmitAnswerObject.setLocationUpdateTime(getUpdateLocationTime());
                    }
                    auditSubmitAnswerObject.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswerObject);
                    QuestionModel questionModelObject;
                    ArrayList<QuestionModel> depQuestionModelArrayList;
                    LinearLayout layout;
                    TextView textView;
                    if (sQuestion.getDepQuestionCount() > 0) {
                        int j = 1;
                        // Dependents are renumbered as in the radio builder, counting only those
                        // tied to the chosen option.
                        depQuestionModelArrayList = getDependentQuestionsFromDBAsPerDependentQuestionIdAndAuditType(auditType, sQuestion.getQuestionId());
                        Iterator depQuestionModelArrayListIterator = depQuestionModelArrayList.iterator();
                        while (depQuestionModelArrayListIterator.hasNext()) {
                            questionModelObject = (QuestionModel) depQuestionModelArrayListIterator.next();

                            if (questionModelObject.getDepOptionId() == optionsModel.getId()) {

                                try {
                                    layout = findViewById(questionModelObject.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                    if (layout != null)
                                        layout.setVisibility(View.VISIBLE);

                                    textView = findViewById(questionModelObject.getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID);
                                    if (textView != null) {
                                        if (questionModelObject.getMandatoryFlag() == 1) {
                                            textView.setText(Html.fromHtml("<font color='red'>* </font>" + sQuestion.getItemCode() + "." + j + " " + questionModelObject.getQuestionName()));
                                        } else {
                                            textView.setText(sQuestion.getItemCode() + "." + j + " " + questionModelObject.getQuestionName());
                                        }
                                    }

                    /*
                      SET THE NEW QUESTION ITEM CODE TO THE UPDATED LIST OF QUESTIONS
                     */
                                    for (QuestionModel qM : questionModelArrayList) {
                                        if (qM.getQuestionId() == questionModelObject.getQuestionId()) {
                                            qM.setItemCode(sQuestion.getItemCode() + "." + j + " ");
                                        }
                                    }

                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                j++;
                            } else {
                                layout = findViewById(questionModelObject.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (layout != null)
                                    layout.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        });

        for (OptionsModel optionsModel : optionsModelArrayList) {
            radioButton = new RadioButton(this);
            radioButton.setText(optionsModel.getOptionText());
            radioButton.setId(DEFAULT_VALUE_FOR_RADIO_BUTTON_ID + optionsModel.getId());
            radioButton.setTag(optionsModel);
            radioGroup.addView(radioButton);
        }

        hSView.addView(radioGroup);

        return hSView;
    }

    /**
     * Rating question: the rating row, then NA, comment, proof and barcode parts. A dependent or
     * hidden question is wrapped and shown only when its parent's answer id matches. On restore
     * the stored button is checked again, which fires the listener.
     */
    private void addRatingQuestion(LinearLayout lineLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> map) {


        if (questionModel.getDepQuestionFlag() != 1 && questionModel.getVisibilityFlag() != 2) {
            lineLayout.addView(addQuestion(questionModel));
            lineLayout.addView(addRating(questionModel));

            if (questionModel.getNaFlag() == 1) lineLayout.addView(addNaLayout(questionModel, map));
            if (questionModel.getCommentFlag() == 1) lineLayout.addView(addComment(questionModel, map));
            if (questionModel.getProofUploadFlag() == 1)
                lineLayout.addView(addProofUpload(questionModel, map));
            if (questionModel.getBarCodeScannerFlag() == 1)
                lineLayout.addView(addBarCodeScanner(questionModel, map));
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(this);

            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);

            // The nested checks amount to: visible only for an answered parent whose answer id
            // equals the dependent option id.
            if (map != null) {
                if (map.get(String.valueOf(questionModel.getDepQuestionId())) != null) {
                    if (map.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                        if (questionModel.getDepOptionId() == map.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                            linearLayout.setVisibility(View.VISIBLE);
                        } else
                            linearLayout.setVisibility(View.GONE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            } else {
                linearLayout.setVisibility(View.GONE);
            }

            linearLayout.addView(addQuestion(questionModel));
            linearLayout.addView(addRating(questionModel));

            if (questionModel.getNaFlag() == 1) linearLayout.addView(addNaLayout(questionModel, map));
            if (questionModel.getCommentFlag() == 1) linearLayout.addView(addComment(questionModel, map));
            if (questionModel.getProofUploadFlag() == 1)
                linearLayout.addView(addProofUpload(questionModel, map));
            if (questionModel.getBarCodeScannerFlag() == 1)
                linearLayout.addView(addBarCodeScanner(questionModel, map));


            lineLayout.addView(linearLayout);

        }

        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswerObject = map.get(String.valueOf(questionModel.getQuestionId()));

            int selectedId = auditSubmitAnswerObject.getAnswerId();
            if (selectedId != 0) {
                RadioButton radioButton = findViewById(selectedId + DEFAULT_VALUE_FOR_RADIO_BUTTON_ID);
                if (radioButton != null)
                    radioButton.setChecked(true);
            }
            enableNA(auditSubmitAnswerObject, questionModel);
        }
    }

    /**
     * Ranking question: title, drag list, then the optional parts, wrapped when dependent or
     * hidden. Only NA is restored here, because addRankQuestion restores the order itself.
     */
    private void addRankingQuestion(LinearLayout lineLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> map) {

        if (questionModel.getDepQuestionFlag() != 1 && questionModel.getVisibilityFlag() != 2) {
            lineLayout.addView(addQuestion(questionModel));
            lineLayout.addView(addRankQuestion(questionModel, map));

            if (questionModel.getNaFlag() == 1) lineLayout.addView(addNaLayout(questionModel, map));
            if (questionModel.getCommentFlag() == 1) lineLayout.addView(addComment(questionModel, map));
            if (questionModel.getProofUploadFlag() == 1)
                lineLayout.addView(addProofUpload(questionModel, map));
            if (questionModel.getBarCodeScannerFlag() == 1)
                lineLayout.addView(addBarCodeScanner(questionModel, map));
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(this);

            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);

            // Dependent question is shown only when its parent was answered with the linked option
            if (map != null && map.get(String.valueOf(questionModel.getDepQuestionId())) != null
                    && map.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == map.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else
                    linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }

            linearLayout.addView(addQuestion(questionModel));
            linearLayout.addView(addRankQuestion(questionModel, map));

            if (questionModel.getNaFlag() == 1) linearLayout.addView(addNaLayout(questionModel, map));
            if (questionModel.getCommentFlag() == 1) linearLayout.addView(addComment(questionModel, map));
            if (questionModel.getProofUploadFlag() == 1)
                linearLayout.addView(addProofUpload(questionModel, map));
            if (questionModel.getBarCodeScannerFlag() == 1)
                linearLayout.addView(addBarCodeScanner(questionModel, map));

            lineLayout.addView(linearLayout);
        }

        if (savedPreviously) {
            enableNA(map.get(String.valueOf(questionModel.getQuestionId())), questionModel);
        }
    }

    /**
     * Builds a drag-to-reorder list of the options. A saved order is applied only when it lists as
     * many ids as there are options: options 3, 5 and 8 saved as "8,3,5," reorder to 8, 3, 5,
     * while a count mismatch keeps database order. The current order is then always written back
     * as answered with a fresh location, so a ranking question counts as answered as soon as it is
     * built.
     */
    private LinearLayout addRankQuestion(QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> map) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(this);
        final RecyclerView recyclerView = new RecyclerView(this);
        linearLayout.setLayoutParams(layoutParams);

        String rankedOptionIds = "";
        final ArrayList<OptionsModel> rankOrderOptionModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());

        if (savedPreviously) {
            rankedOptionIds = map.get(String.valueOf(questionModel.getQuestionId())).getAnswerDetails();

            // Restore the previously saved order of the options
            if (rankedOptionIds != null && !rankedOptionIds.isEmpty()) {
                String splitString[] = rankedOptionIds.split(",");

                if (splitString.length == rankOrderOptionModelArrayList.size()) {
                    rankOrderOptionModelArrayList.clear();
                    // A fresh copy is read because the list above has just been cleared; any saved
                    // id missing from it is skipped.
                    ArrayList<OptionsModel> fromDB = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
                    for (int i = 0; i < splitString.length; i++) {
                        for (int j = 0; j < fromDB.size(); j++) {
                            if (splitString[i].equals("" + fromDB.get(j).getId())) {
                                rankOrderOptionModelArrayList.add(fromDB.get(j));
                            }
                        }
                    }
                }
            }
        }

        // Rebuilds the comma-terminated id list from whatever order is now shown.
        rankedOptionIds = "";
        for (OptionsModel optionsModel1 : rankOrderOptionModelArrayList) {
            rankedOptionIds = rankedOptionIds.concat(String.valueOf(optionsModel1.getId())).concat(",");
        }

        AuditSubmitAnswer auditSubmitAnswerObject = map.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswerObject.setAnswerDetails(rankedOptionIds);

        auditSubmitAnswerObject.setAnswerDateTime(Utility.getCurrentDateTime());
        auditSubmitAnswerObject.setCheckAnswered(1);
        auditSubmitAnswerObject.setAuditGps(getCurrentLocation());
        auditSubmitAnswerObject.setLocationUpdateTime(getUpdateLocationTime());
        auditSubmitAnswerObject.setQuestionItemCode(questionModel.getItemCode());
        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswerObject);

        recyclerView.setId(DEFAULT_VALUE_FOR_RANK_ORDER_RECYCLER_VIEW + questionModel.getQuestionId());
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The touch helper is handed to the adapter, and onStartDrag below starts the drag it is
        // given; onItemMovedListener receives the order after a move.
        final RankOrderOptionAdapter adapter = new RankOrderOptionAdapter(this, rankOrderOptionModelArrayList, this, questionModel);
        final EditItemTouchHelperCallback callback = new EditItemTouchHelperCallback(adapter);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        adapter.updateTouchHelper(touchHelper);
        touchHelper.attachToRecyclerView(recyclerView);
        linearLayout.addView(recyclerView);
        recyclerView.setAdapter(adapter);

        return linearLayout;
    }

    @Override
    public void onItemMovedListener(List<OptionsModel> rankOrderModelOptionArrayList, QuestionModel questionModel) {
        String rankOrderAnswer = "";
        for (OptionsModel optionsModel1 : rankOrderModelOptionArrayList) {
            rankOrderAnswer = rankOrderAnswer.concat(String.valueOf(optionsModel1.getId())).concat(",");
        }

        AuditSubmitAnswer auditSubmitAnswerObject = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswerObject.setAnswerDetails(rankOrderAnswer);
        auditSubmitAnswerObject.setAnswerDateTime(Utility.getCurrentDateTime());
        auditSubmitAnswerObject.setCheckAnswered(1);
        if (auditSubmitAnswerObject.getAuditGps().equalsIgnoreCase("")) {
            auditSubmitAnswerObject.setAuditGps(getCurrentLocation());
            auditSubmitAnswerObject.setLocationUpdateTime(getUpdateLocationTime());
        }
        auditSubmitAnswerObject.setQuestionItemCode(questionModel.getItemCode());
        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswerObject);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder, ItemTouchHelper touchHelper) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * Matrix question: options are rows and choices are columns. Type 1 allows one choice per row,
     * type 2 several, type 3 a text cell per choice. Details hold rows separated by "@", each
     * "optionId,choiceId", with "---" and encoded text added for type 3. The first write starts
     * with "0", so "0@4,11@5,12" holds two rows, and the leading "0" is skipped on restore because
     * it has no comma.
     */
    private void addMatrixQuestion(LinearLayout mainLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout dependentLinearLayout = new LinearLayout(this);

            dependentLinearLayout.setLayoutParams(layoutParams);
            dependentLinearLayout.setOrientation(LinearLayout.VERTICAL);
            dependentLinearLayout.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);

            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    dependentLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    dependentLinearLayout.setVisibility(View.GONE);
                }
            } else {
                dependentLinearLayout.setVisibility(View.GONE);
            }
            dependentLinearLayout.addView(addQuestion(questionModel));
            dependentLinearLayout.addView(addMatrixAsPerMatrixType(questionModel));

            if (questionModel.getNaFlag() == 1) {
                dependentLinearLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dependentLinearLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                dependentLinearLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependentLinearLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

            mainLayout.addView(dependentLinearLayout);
        } else {
            mainLayout.addView(addQuestion(questionModel));
            mainLayout.addView(addMatrixAsPerMatrixType(questionModel));

            if (questionModel.getNaFlag() == 1) {
                mainLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                mainLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                mainLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                mainLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

        }

        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

            ArrayList<ChoiceModel> choiceList = getChoiceListAsPerAuditType(auditType,questionModel.getQuestionId());
            // naId is the first choice titled NA or N/A, ignoring case; it stays 0 when there is
            // none.
            int naId = 0;
            for (ChoiceModel choiceModel : choiceList) {
                if (choiceModel.getChoiceText().equalsIgnoreCase("NA") || choiceModel.getChoiceText().equalsIgnoreCase("N/A")) {
                    naId = choiceModel.getId();
                    break;
                }
            }

            if (auditSubmitAnswer.getAnswerDetails() != null && !auditSubmitAnswer.getAnswerDetails().isEmpty() && auditSubmitAnswer.getAnswerDetails() != "") {
                String[] rows = auditSubmitAnswer.getAnswerDetails().split("@");

                for (String row : rows) {

                    if (row.contains(",")) {

                        // Type 3 restore: the row is found by option id and the cell by choice id.
                        // Text cells get the decoded text appended, which fires their watcher; an
                        // NA cell is ticked, which fires its listener.
                        if (questionModel.getMatrixType() == 3) {
                            String[] rowCol = row.split(",");
                            int rowId = Integer.valueOf(rowCol[0]);
                            String[] arr = rowCol[1].split("---");
                            int colId = Integer.valueOf(arr[0]);
                            String value="";
                            if(arr.length>1){
                                value = arr[1];
                            }
                            LinearLayout linearLayout = (LinearLayout) findViewById(rowId + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);
                            int a = linearLayout.getChildCount();
                            for (int i = 0; i < a; i++) {
                                if (linearLayout.getChildAt(i).getId() == colId) {
                                    if(linearLayout.getChildAt(i) instanceof LinearLayout){
                                      LinearLayout layout = (LinearLayout) linearLayout.getChildAt(i);
                                      if(layout.getChildAt(0) instanceof EditText){
                                          EditText editText = (EditText) layout.getChildAt(0);
                                          editText.append(Utility.decodeString(value));
                                      } else  if(layout.getChildAt(0) instanceof CheckBox){
                                          CheckBox checkBox = (CheckBox) layout.getChildAt(0);
                                          checkBox.setChecked(true);
                                          for(int j=0;j<a;j++){
                                              if(linearLayout.getChildAt(j) instanceof EditText){
                                                  LinearLayout layout1 = (LinearLayout) linearLayout.getChildAt(j);
                                                  if(layout1.getChildAt(0) instanceof EditText){
                                                      EditText editText = (EditText) layout1.getChildAt(0);
                                                      editText.setClickable(false);
                                                      editText.setEnabled(false);
                                                  }
                                              }
                                          }
                                      }

                                    }
                                }
                            }
                        } else {
                            String[] rowCol = row.split(",");

                            int rowId = Integer.valueOf(rowCol[0]);
                            // The same 30000 reduction is applied when the NA checkbox id is
                            // built, so the computed id matches. Option 30005 becomes 5 for the
                            // pairing, while actualrowId keeps 30005 for the row lookups.
                            if (rowId > 30000) {
                                rowId = rowId - 30000;
                            }
                            int actualrowId = Integer.valueOf(rowCol[0]);
                            int colId = Integer.valueOf(rowCol[1]);
                            // Cantor pairing of row and column ids, as used for the NA checkbox ids
                            int a = (rowId + colId) * (rowId + colId + 1) / 2 + colId;

                            // Row 5 and column 3 pair to (8 × 9) / 2 + 3 = 39, so the NA checkbox
                            // for that cell has id 1000039.
                            if (rowId != 0 && colId != 0) {
                                // Type 2 restore: the row is looked up by option id and the box
                                // whose id equals the column's choice id is ticked. Ticking the NA
                                // column also disables the other boxes in that row.
                                if (questionModel.getMatrixType() == 2) {
                                    LinearLayout linearLayout = (LinearLayout) findViewById(actualrowId + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    int b = linearLayout.getChildCount();
                                    for (int i = 0; i < b; i++) {
                                        if (linearLayout.getChildAt(i) instanceof CheckBox) {
                                            CheckBox c = (CheckBox) linearLayout.getChildAt(i);

                                            if (c.getId() == colId) {
                                                c.setChecked(true);
                                                if (c.getId() == naId) {
                                                    for (int k = 0; k < b; k++) {

                                                        if (linearLayout.getChildAt(k) instanceof CheckBox) {
                                                            CheckBox c1 = (CheckBox) linearLayout.getChildAt(k);
                                                            if (c1.getId() != naId) {
                                                                c1.setEnabled(false);

                                                            }
                                                        }
                                                    }

                                                }

                                            }

                                        }
                                    }
                                } else {
                                    // Type 1 restore: if an NA checkbox exists for this row and
                                    // choice, the row's saved answer was NA, so it is ticked and
                                    // the row's radio buttons disabled. Otherwise the radio button
                                    // with the choice id plus DEFAULT_VALUE_FOR_MATRIX_ID is
                                    // checked inside the row's group, which fires the group
                                    // listener and rewrites the same row.
                                    CheckBox c = (CheckBox) findViewById(a + DEFAULT_VALUE_FOR_MATRIX_ID);
                                    if (c != null) {
                                        c.setChecked(true);

                                        RadioGroup radioGroup = (RadioGroup) findViewById(actualrowId + DEFAULT_VALUE_FOR_MATRIX_ID);
                                        int x = radioGroup.getChildCount();
                                        for (int i = 0; i < x; i++) {
                                            radioGroup.getChildAt(i).setEnabled(false);
                                        }
                                    } else {
                                        RadioGroup radioGroup = (RadioGroup) findViewById(actualrowId + DEFAULT_VALUE_FOR_MATRIX_ID);
                                        RadioButton radioButton = null;

                                        if (radioGroup != null) {
                                            radioButton = (RadioButton) radioGroup.findViewById(colId + DEFAULT_VALUE_FOR_MATRIX_ID);
                                        }

                                        if (radioButton != null) {
                                            radioButton.setChecked(true);
                                        }

                                    }
                                }
                            }
                        }

                    }
                }

            }
            // NA for the whole question is applied last, over the restored cells.
            enableNA(auditSubmitAnswer, questionModel);
        }
    }

    /**
     * Types 1, 2 and 3 pick their grid; any other value falls back to the radio grid.
     */
    private HorizontalScrollView addMatrixAsPerMatrixType(QuestionModel questionModel) {
        switch (questionModel.getMatrixType()) {
            case 3:
                return addOpenEndedMatrix(questionModel);

            case 1:
                return addRadioGroupMatrix(questionModel);

            case 2:
                return addCheckBoxMatrix(questionModel);


        }
        return addRadioGroupMatrix(questionModel);
    }

    /**
     * Single-choice grid. A header row of choice titles is added before the first option row, led
     * by an invisible copy of the first title so the columns line up over the option-label column.
     * Each row holds its label and a radio group with id option id plus
     * DEFAULT_VALUE_FOR_MATRIX_ID. Non-NA choices become radio buttons with id choice id plus the
     * same base; an NA choice becomes a separate checkbox at the row's end.
     */
    private HorizontalScrollView addRadioGroupMatrix(final QuestionModel questionModel) {
        final ArrayList<OptionsModel> optionList = getOptionsFromDBAsPerAuditType(auditType,questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getChoiceListAsPerAuditType(auditType,questionModel.getQuestionId());

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        // Every cell is a fixed 300 pixels wide so the columns align across rows; the horizontal
        // scroll view takes any overflow.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);


        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(Utility.addHorizontallineSeperator(this));
        for (int i = 0; i < optionList.size(); i++) {
            LinearLayout linearLayoutInner = new LinearLayout(this);
            linearLayoutInner.setLayoutParams(layoutParams1);
            linearLayoutInner.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutInner.addView(Utility.addVerticalLineSeperator(this));

            // The header row is added only before the first option row.
            if (i == 0) {
                LinearLayout linearLayoutHead = new LinearLayout(this);
                linearLayoutHead.setLayoutParams(layoutParams1);
                linearLayoutHead.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutHead.addView(Utility.addVerticalLineSeperator(this));
                for (int j = 0; j < choiceModelArrayList.size(); j++) {
                    if (j == 0) {
                        TextView textView = new TextView(this);
                        textView.setLayoutParams(layoutParams);
                        textView.setText(choiceModelArrayList.get(j).getChoiceText());
                        textView.setVisibility(View.INVISIBLE);
                        textView.setPadding(5, 5, 5, 5);

                        linearLayoutHead.addView(textView);
                        linearLayoutHead.addView(Utility.addVerticalLineSeperator(this));
                    }
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(choiceModelArrayList.get(j).getChoiceText());
                    textView.setPadding(5, 5, 5, 5);

                    linearLayoutHead.addView(textView);
                    linearLayoutHead.addView(Utility.addVerticalLineSeperator(this));
                }
                linearLayout.addView(linearLayoutHead);
                linearLayout.addView(Utility.addHorizontallineSeperator(this));
            }

            TextView textView = new TextView(this);
            textView.setLayoutParams(layoutParams);
            textView.setText(optionList.get(i).getOptionText());
            textView.setPadding(5, 5, 5, 5);

            linearLayoutInner.addView(textView);
            linearLayoutInner.addView(Utility.addVerticalLineSeperator(this));

            RadioGroup radioGroup = new RadioGroup(this);
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            radioGroup.setLayoutParams(layoutParams2);
            radioGroup.setTag(optionList.get(i));
            radioGroup.setId(optionList.get(i).getId() + DEFAULT_VALUE_FOR_MATRIX_ID);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);
                    ChoiceModel choiceModel = null;
                    if (radioButton != null) {
                        choiceModel = (ChoiceModel) radioButton.getTag();
                    }

                    final OptionsModel optionsModel = (OptionsModel) group.getTag();
                    // The row entry for this option, for example "@4,11"; choice 0 is written when
                    // no button is checked.
                    String row = "@".concat(String.valueOf(optionsModel.getId())).concat(",").concat(String.valueOf(choiceModel != null ? choiceModel.getId() : 0));

                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                    String answerDetails = auditSubmitAnswer.getAnswerDetails();
                    if (answerDetails != null && !answerDetails.isEmpty()) {
                        // Prefixing "@" lets the first row match too. With details "0@4,11@5,12",
                        // choosing choice 13 in row 4 gives "0@4,13@5,12"; a row that is not
                        // present yet is appended instead.
                        if (("@" + answerDetails).contains("@" + optionsModel.getId() + ",")) {

                            String[] rows = answerDetails.split("@");
                            for (String row1 : rows) {
                                if (row1.startsWith(optionsModel.getId() + ",")) {
                                    answerDetails = answerDetails.replace("@" + row1, "@" + String.valueOf(optionsModel.getId()).concat(",").concat(String.valueOf(choiceModel != null ? choiceModel.getId() : 0)));
                                }
                            }
                        } else {
                            answerDetails = answerDetails.concat(row);
                        }

                        auditSubmitAnswer.setAnswerDetails(answerDetails);
                        // The question counts as answered only when every option id appears in the
                        // details text, checked as a plain substring.
                        boolean b = true;
                        ArrayList<OptionsModel> optionList = getOptionsFromDBAsPerAuditType(auditType,auditSubmitAnswer.getQuestionId());
                        for (OptionsModel optionsModel1 : optionList) {
                            if (!answerDetails.contains(String.valueOf(optionsModel1.getId()))) {
                                b = false;
                                break;
                            }
                        }
                        if (b) {
                            auditSubmitAnswer.setCheckAnswered(1);
                        } else {
                            auditSubmitAnswer.setCheckAnswered(0);
                        }
                    } else {
                        // First write: "0" plus the row, for example "0@4,11"; the answered flag
                        // is left as it was.
                        answerDetails = "0".concat(row);
                        auditSubmitAnswer.setAnswerDetails(answerDetails);
                    }

                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                    // Location is stamped again on every change while the matrix is incomplete,
                    // and kept once the matrix is complete and has a location.
                    if ((auditSubmitAnswer.getCheckAnswered() != 1 || (auditSubmitAnswer.getAuditGps() == null || (auditSubmitAnswer.getAuditGps() != null && auditSubmitAnswer.getAuditGps().equalsIgnoreCase(""))))) {
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                    }
                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType,auditSubmitAnswer);

                    // Matrix dependents need both the option and the choice: a dependent tied to
                    // this row and the chosen column is shown and renumbered. num advances for
                    // every dependent of this row. Dependents of this row tied to other columns
                    // are left as they were, and dependents of other rows are hidden.
                    if (questionModel.getDepQuestionCount() > 0) {
                        ArrayList<QuestionModel> dependantQuestionModelArrayList = getDependentQuestionsFromDBAsPerDependentQuestionIdAndAuditType(auditType,questionModel.getQuestionId());
                        int num = 1;
                        for (QuestionModel questionModel1 : dependantQuestionModelArrayList) {
                            if (questionModel1.getDepOptionId() == optionsModel.getId()) {
                                if (choiceModel != null && questionModel1.getDepChoiceId() == choiceModel.getId()) {

                                    LinearLayout layout = (LinearLayout) findViewById(questionModel1.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                    if (layout != null) {
                                        layout.setVisibility(View.VISIBLE);
                                    }
                                    TextView textView = (TextView) findViewById(questionModel1.getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID);
                                    if (textView != null) {
                                        if (questionModel1.getMandatoryFlag() == 1) {
                                            textView.setText(Html.fromHtml("<font color='red'>" + "* " + "</font>" + questionModel.getItemCode() + "." + num + " " + questionModel1.getQuestionName()));
                                        } else {
                                            textView.setText(questionModel.getItemCode() + "." + num + " " + questionModel1.getQuestionName());
                                        }
                                    }
                                    for (QuestionModel questionModel2 : questionModelArrayList) {
                                        if (questionModel2.getQuestionId() == questionModel1.getQuestionId()) {
                                            questionModel2.setItemCode(questionModel.getItemCode() + "." + num + " ");
                                        }
                                    }


                                }
                                num++;
                            } else {
                                LinearLayout linearLayout = (LinearLayout) findViewById(questionModel1.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (linearLayout != null) {
                                    linearLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });

            // Created for every row, but added to the row only when the choices include NA.
            CheckBox checkBoxBottom = new CheckBox(this);
            boolean isBoxLayouUsed = false;
            for (int j = 0; j < choiceModelArrayList.size(); j++) {
                if (!choiceModelArrayList.get(j).getChoiceText().trim().equalsIgnoreCase("NA") && !choiceModelArrayList.get(j).getChoiceText().trim().equalsIgnoreCase("N/A")) {
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setTag(choiceModelArrayList.get(j));
                    radioButton.setId(choiceModelArrayList.get(j).getId() + DEFAULT_VALUE_FOR_MATRIX_ID);
                    radioGroup.addView(radioButton);
                    radioGroup.addView(Utility.addVerticalLineSeperator(this));
                } else {
                    isBoxLayouUsed = true;
                    checkBoxBottom.setLayoutParams(layoutParams);
                    checkBoxBottom.setTag(optionList.get(i));

                    int a = optionList.get(i).getId();
                    if (a > 30000) {
                        a = a - 30000;
                    }
                    final int choiceId = choiceModelArrayList.get(j).getId();
                    // Cantor pairing of option and choice ids gives the NA checkbox a unique id
                    int c = (a + choiceId) * (a + choiceId + 1) / 2 + choiceId;

                    // For option 5 and NA choice 3, c = (8 × 9) / 2 + 3 = 39 and the id is
                    // 1000039, the same value the restore code computes.
                    checkBoxBottom.setId(c + DEFAULT_VALUE_FOR_MATRIX_ID);
                    checkBoxBottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Ticking NA clears and disables the row's radio buttons and writes
                            // the NA choice for the row. Unticking re-enables them and removes the
                            // row from the details, marking the question unanswered.
                            OptionsModel optionsModel = (OptionsModel) buttonView.getTag();
                            RadioGroup radioGroup1 = (RadioGroup) findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_ID);
                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                            String answerDetails = auditSubmitAnswer.getAnswerDetails();

                            if (isChecked) {

                                // If a button was checked, clearCheck makes the group listener
                                // save "option,0" for this row first; the code below then replaces
                                // that row with the NA choice.
                                radioGroup1.clearCheck();
                                int x = radioGroup1.getChildCount();
                                for (int i = 0; i < x; i++) {
                                    radioGroup1.getChildAt(i).setEnabled(false);
                                }

                                String row = "@" + optionsModel.getId() + "," + choiceId;
                                if (answerDetails != null && !answerDetails.isEmpty()) {
                                    if (("@" + answerDetails).contains("@" + optionsModel.getId() + ",")) {

                                        String[] rows = answerDetails.split("@");
                                        for (String row1 : rows) {
                                            if (row1.startsWith(optionsModel.getId() + ",")) {
                                                answerDetails = answerDetails.replace("@" + row1, "@" + optionsModel.getId() + "," + choiceId);
                                            }
                                        }
                                    } else {
                                        answerDetails = answerDetails.concat(row);
                                    }
                                    auditSubmitAnswer.setAnswerDetails(answerDetails);
                                    boolean b = true;
                                    ArrayList<OptionsModel> optionList = getOptionsFromDBAsPerAuditType(auditType,auditSubmitAnswer.getQuestionId());
                                    for (OptionsModel optionsModel1 : optionList) {
                                        if (!answerDetails.contains(String.valueOf(optionsModel1.getId()))) {
                                            b = false;
                                            break;
                                        }
                                    }
                                    if (b) {
                                        auditSubmitAnswer.setCheckAnswered(1);
                                    } else {
                                        auditSubmitAnswer.setCheckAnswered(0);
                                    }
                                } else {
                                    answerDetails = "0".concat(row);
                                    auditSubmitAnswer.setAnswerDetails(answerDetails);
                                }

                                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                                if ((auditSubmitAnswer.getCheckAnswered() != 1 || (auditSubmitAnswer.getAuditGps() == null || (auditSubmitAnswer.getAuditGps() != null && auditSubmitAnswer.getAuditGps().equalsIgnoreCase(""))))) {
                                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                }
                                auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                                updateAnswerRecordAsPerAuditType(auditType,auditSubmitAnswer);
                            } else {
                                // Unticking removes this option's row entirely, so the matrix
                                // reads as incomplete.
                                int x = radioGroup1.getChildCount();
                                for (int i = 0; i < x; i++) {
                                    radioGroup1.getChildAt(i).setEnabled(true);
                                }
                                if (("@" + answerDetails).contains("@" + optionsModel.getId() + ",")) {

                                    String[] rows = answerDetails.split("@");
                                    for (String row1 : rows) {
                                        if (row1.startsWith(optionsModel.getId() + ",")) {
                                            answerDetails = answerDetails.replace("@".concat(row1), "");
                                            auditSubmitAnswer.setAnswerDetails(answerDetails);
                                            auditSubmitAnswer.setCheckAnswered(0);
                                            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                                            updateAnswerRecordAsPerAuditType(auditType,auditSubmitAnswer);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
            linearLayoutInner.addView(radioGroup);

            if (isBoxLayouUsed) {
                linearLayoutInner.addView(checkBoxBottom);
                linearLayoutInner.addView(Utility.addVerticalLineSeperator(this));
            }
            linearLayout.addView(linearLayoutInner);
            linearLayout.addView(Utility.addHorizontallineSeperator(this));
        }

        horizontalScrollView.addView(linearLayout);
        return horizontalScrollView;
    }

    //checkbox

    private HorizontalScrollView addCheckBoxMatrix(final QuestionModel questionModel) {

        final ArrayList<OptionsModel> subOptionList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getChoiceListAsPerAuditType(auditType, questionModel.getQuestionId());

        HorizontalScrollView hSV = new HorizontalScrollView(this);
        LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(300,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout innerMatrixLayout = new LinearLayout(this);
        innerMatrixLayout.setLayoutParams(params1);
        innerMatrixLayout.setOrientation(LinearLayout.VERTICAL);
        innerMatrixLayout.addView(Utility.addHorizontallineSeperator(this));
        for (int i = 0; i < subOptionList.size(); i++) {
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setLayoutParams(params1);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.addView(Utility.addVerticalLineSeperator(this));
            rowLayout.setId(subOptionList.get(i).getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
            if (i == 0) {
                LinearLayout headingLayout = new LinearLayout(this);
                headingLayout.setLayoutParams(params1);
                headingLayout.setOrientation(LinearLayout.HORIZONTAL);
                headingLayout.addView(Utility.addVerticalLineSeperator(this));
                for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                    if (choiceIndex == 0) {
                        TextView emptyTv = new TextView(this);
                        emptyTv.setLayoutParams(lpButton);
                        emptyTv.setText(choiceModelArrayList.get(choiceIndex).getChoiceText());
                        emptyTv.setVisibility(View.INVISIBLE);
                        emptyTv.setPadding(5, 5, 5, 5);
                        headingLayout.addView(emptyTv);
                        headingLayout.addView(Utility.addVerticalLineSeperator(this));
                    }
                    TextView choice = new TextView(this);
                    choice.setLayoutParams(lpButton);
                    choice.setText(choiceModelArrayList.get(choiceIndex).getChoiceText());
                    choice.setPadding(5, 5, 5, 5);
                    headingLayout.addView(choice);
                    headingLayout.addView(Utility.addVerticalLineSeperator(this));
                }

                innerMatrixLayout.addView(headingLayout);
                innerMatrixLayout.addView(Utility.addHorizontallineSeperator(this));
            }

            TextView optionTv = new TextView(this);
            optionTv.setLayoutParams(lpButton);
            optionTv.setText(subOptionList.get(i).getOptionText());
            optionTv.setPadding(5, 5, 5, 5);
            rowLayout.addView(optionTv);
            rowLayout.addView(Utility.addVerticalLineSeperator(this));

            for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                CheckBox cb = new CheckBox(this);
                cb.setLayoutParams(lpButton);
                cb.setTag(subOptionList.get(i));
                // The same id is reused in every row; only a search within one row tells the boxes
                // apart.
                cb.setId(choiceModelArrayList.get(choiceIndex).getId());

                final int finalChoiceIndex = choiceIndex;
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        OptionsModel optionsModel = (OptionsModel) compoundButton.getTag();
                        int choiceId = choiceModelArrayList.get(finalChoiceIndex).getId();
                        String choiceTxt = choiceModelArrayList.get(finalChoiceIndex).getChoiceText();
                        String ansIds = optionsModel.getId() + "," + choiceId;

                        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                        String answerDetails = auditSubmitAnswer.getAnswerDetails();
                        if (answerDetails != null && !answerDetails.isEmpty()) {
                            // Unticking removes the exact "option,choice" entry; an empty result
                            // marks the question unanswered. Unticking NA re-enables the whole
                            // row.
                            if (!b) {
                                String[] everyOptionLines = answerDetails.split("@");
                                for (String option : everyOptionLines) {
                                    if (option.equalsIgnoreCase(ansIds)) {
                                        answerDetails = answerDetails.replace("@" + option, "");
                                    }
                                }
                                if (answerDetails.trim().isEmpty()) {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                if (choiceTxt.equalsIgnoreCase("NA") || choiceTxt.equalsIgnoreCase("N/A")) {
                                    LinearLayout rowLayout = (LinearLayout) findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    if (rowLayout != null) {
                                        int layoutCnt = rowLayout.getChildCount();
                                        for (int k = 0; k < layoutCnt; k++) {
                                            View vv = rowLayout.getChildAt(k);
                                            if (vv instanceof CheckBox) {
                                                CheckBox cb = (CheckBox) rowLayout.getChildAt(k);
                                                cb.setEnabled(true);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Ticking NA unticks and disables the rest of the row and removes
                                // their entries. Unticking them fires their own listener, which
                                // writes its own copy of the details, but this call overwrites the
                                // details with its local string at the end.
                                if (choiceTxt.equalsIgnoreCase("NA") || choiceTxt.equalsIgnoreCase("N/A")) {
                                    LinearLayout rowLayout = (LinearLayout) findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    for (ChoiceModel choice : choiceModelArrayList) {
                                        if (rowLayout != null) {
                                            int layoutCnt = rowLayout.getChildCount();
                                            for (int k = 0; k < layoutCnt; k++) {
                                                View vv = rowLayout.getChildAt(k);
                                                if (vv instanceof CheckBox) {
                                                    CheckBox cb = (CheckBox) rowLayout.getChildAt(k);
                                                    if (cb.getId() == choice.getId()) {
                                                        if (cb.getId() != choiceId) {
                                                            cb.setChecked(false);
                                                            cb.setEnabled(false);
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                        String removeIds = (optionsModel.getId() + "," + choice.getId());
                                        answerDetails = answerDetails.replace("@" + removeIds, "");
                                    }
                                }
                                answerDetails = answerDetails.concat("@" + ansIds);
                            }
                            ArrayList<OptionsModel> tempOptionList = getOptionsFromDBAsPerAuditType(auditType, auditSubmitAnswer.getQuestionId());
                            // Answered only when every option id appears in the details text.
                            boolean allAnswered = true;
                            for (OptionsModel optionsModel1 : tempOptionList) {
                                if (answerDetails.contains(String.valueOf(optionsModel1.getId()))) {
                                } else {
                                    allAnswered = false;
                                    break;
                                }
                            }
                            if (allAnswered) {
                                auditSubmitAnswer.setCheckAnswered(1);
                            } else {
                                auditSubmitAnswer.setCheckAnswered(0);
                            }
                            auditSubmitAnswer.setAnswerDetails(answerDetails);
                        } else if (b) {
                            if (choiceTxt.equalsIgnoreCase("NA") || choiceTxt.equalsIgnoreCase("N/A")) {
                                LinearLayout rowLayout = (LinearLayout) findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                for (ChoiceModel choice : choiceModelArrayList) {
                                    if (rowLayout != null) {
                                        int layoutCnt = rowLayout.getChildCount();
                                        for (int k = 0; k < layoutCnt; k++) {
                                            View vv = rowLayout.getChildAt(k);
                                            if (vv instanceof CheckBox) {
                                                CheckBox cb = (CheckBox) rowLayout.getChildAt(k);
                                                if (cb.getId() == choice.getId()) {
                                                    if (cb.getId() != choiceId) {
                                                        cb.setChecked(false);
                                                        cb.setEnabled(false);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    if (answerDetails != null) {
                                        String removeIds = (optionsModel.getId() + "," + choice.getId());
                                        answerDetails = answerDetails.replace("@" + removeIds, "");
                                    }
                                }
                            }
                            auditSubmitAnswer.setAnswerDetails("0".concat("@" + ansIds));
                        }
                        auditSubmitAnswer.setAnswerDateTime(Utility
                                .getCurrentDateTime());
                        // An answered question keeps an existing location; otherwise the location
                        // is stamped again on every change.
                        if (auditSubmitAnswer.getCheckAnswered() == 1) {
                            if (auditSubmitAnswer.getAuditGps() == null
                                    || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer
                                        .setAuditGps(getCurrentLocation());
                                auditSubmitAnswer
                                        .setLocationUpdateTime(getUpdateLocationTime());
                            }
                        } else {
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer
                                    .setLocationUpdateTime(getUpdateLocationTime());
                        }

                        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

                    }
                });
                rowLayout.addView(cb);
                rowLayout.addView(Utility.addVerticalLineSeperator(this));
            }

            innerMatrixLayout.addView(rowLayout);
            innerMatrixLayout.addView(Utility.addHorizontallineSeperator(this));
        }

        hSV.addView(innerMatrixLayout);
        return hSV;

    }

    /**
     * Text-cell grid. Rows have id option id plus DEFAULT_VALUE_FOR_MATRIX_OPENENDED. Each cell is
     * a LinearLayout with the choice id, holding either an EditText or, for an NA choice, a
     * checkbox, both also given the choice id. A text cell is stored as "option,choice---text",
     * with the text passed through Utility.encodeString and read back with Utility.decodeString.
     */
    private HorizontalScrollView addOpenEndedMatrix(final QuestionModel questionModel) {
        final ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getChoiceListAsPerAuditType(auditType, questionModel.getQuestionId());
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        LinearLayout.LayoutParams choiceLayoutParam = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams answerFieldParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        answerFieldParam.setMargins(10, 20, 10, 20);
        answerFieldParam.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(mainParam);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        View horizontalLine1 = Utility.addHorizontallineSeperator(this);

        mainLayout.addView(horizontalLine1);

        for (int i = 0; i < optionsModelArrayList.size(); i++) {
            LinearLayout optionLayout = new LinearLayout(this);
            optionLayout.setLayoutParams(mainParam);
            optionLayout.setOrientation(LinearLayout.HORIZONTAL);

            View verticalLine = Utility.addVerticalLineSeperator(this);

            optionLayout.addView(verticalLine);
            // Row id is derived from the option id so the listeners can look the row up later
            optionLayout.setId(optionsModelArrayList.get(i).getId() + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);

            if (i == 0) {
                LinearLayout choiceHeaderLayout = new LinearLayout(this);
                choiceHeaderLayout.setLayoutParams(mainParam);
                choiceHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);

                View verticalLine2 = Utility.addVerticalLineSeperator(this);

                choiceHeaderLayout.addView(verticalLine2);

                for (int j = 0; j < choiceModelArrayList.size(); j++) {
                    if (j == 0) {
                        TextView emptyChoice = new TextView(this);
                        emptyChoice.setLayoutParams(choiceLayoutParam);
                        emptyChoice.setText(choiceModelArrayList.get(j).getChoiceText());
                        emptyChoice.setVisibility(View.INVISIBLE);
                        emptyChoice.setPadding(5, 5, 5, 5);

                        choiceHeaderLayout.addView(emptyChoice);

                        View verticalLine1 = Utility.addVerticalLineSeperator(this);
                        choiceHeaderLayout.addView(verticalLine1);
                    }
                    TextView choiceTextView = new TextView(this);
                    choiceTextView.setLayoutParams(choiceLayoutParam);
                    choiceTextView.setText(choiceModelArrayList.get(j).getChoiceText());
                    choiceTextView.setPadding(5, 5, 5, 5);

                    choiceHeaderLayout.addView(choiceTextView);

                    View verticalLine1 = Utility.addVerticalLineSeperator(this);
                    choiceHeaderLayout.addView(verticalLine1);
                }
                mainLayout.addView(choiceHeaderLayout);

                View horizontalLine = Utility.addHorizontallineSeperator(this);
                mainLayout.addView(horizontalLine);
            }
            TextView optionText = new TextView(this);
            optionText.setLayoutParams(choiceLayoutParam);
            optionText.setText(optionsModelArrayList.get(i).getOptionText());
            optionText.setPadding(5, 5, 5, 5);
            optionLayout.addView(optionText);

            View verticalLine1 = Utility.addVerticalLineSeperator(this);
            optionLayout.addView(verticalLine1);

            for (int j = 0; j < choiceModelArrayList.size(); j++) {

                LinearLayout innerLayout = new LinearLayout(this);
                innerLayout.setLayoutParams(choiceLayoutParam);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                innerLayout.setId(choiceModelArrayList.get(j).getId());

                if (choiceModelArrayList.get(j).getChoiceText().equalsIgnoreCase("NA") ||
                        choiceModelArrayList.get(j).getChoiceText().equalsIgnoreCase("N/A")) {
                    CheckBox answerCheckBox = new CheckBox(this);
                    answerCheckBox.setLayoutParams(answerFieldParam);
                    answerCheckBox.setTag(optionsModelArrayList.get(i));
                    answerCheckBox.setId(choiceModelArrayList.get(j).getId());
                    answerCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // NA cell. When details exist, ticking clears and disables the row's
                            // text cells and unticking re-enables them; either way every entry of
                            // this row is removed, then the NA entry is added if ticked. Clearing
                            // a text cell fires its watcher, which drops that cell's entry as
                            // well.
                            OptionsModel optionsModel = (OptionsModel) buttonView.getTag();
                            int choiceId = buttonView.getId();
                            String answerDetails = optionsModel.getId() + "," + choiceId;
                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));

                            String alreadyAnsweredString = auditSubmitAnswer.getAnswerDetails();

                            if ((alreadyAnsweredString != null) && (!alreadyAnsweredString.isEmpty())) {

                                LinearLayout optionLayout = (LinearLayout) findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);

                                int childCount = optionLayout.getChildCount();

                                for (int j = 0; j < childCount; j++) {

                                    if (optionLayout.getChildAt(j) instanceof LinearLayout) {

                                        LinearLayout choiceLayout = (LinearLayout) optionLayout.getChildAt(j);

                                        for (ChoiceModel choiceModel : choiceModelArrayList) {
                                            if (choiceLayout.getId() == choiceModel.getId() &&
                                                    !choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") &&
                                                    !choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {

                                                EditText cellAnswer = (EditText) choiceLayout.getChildAt(0);

                                                if (isChecked) {
                                                    cellAnswer.setText("");
                                                    cellAnswer.setClickable(false);
                                                    cellAnswer.setEnabled(false);
                                                } else {
                                                    cellAnswer.setClickable(true);
                                                    cellAnswer.setEnabled(true);
                                                }
                                            }

                                            // Removes any entry whose text contains this option
                                            // and choice pair.
                                            String[] answerGrids = alreadyAnsweredString.split("@");
                                            for (String answerGrid : answerGrids) {
                                                if (answerGrid.contains(optionsModel.getId() + "," + choiceModel.getId())) {
                                                    alreadyAnsweredString = alreadyAnsweredString.replace("@" + answerGrid, "");
                                                }
                                            }
                                        }

                                    }
                                }

                                if (isChecked) {
                                    alreadyAnsweredString = alreadyAnsweredString.concat("@" + answerDetails);
                                }

                                ArrayList<OptionsModel> optionsList = getOptionsFromDBAsPerAuditType(auditType,
                                        auditSubmitAnswer.getQuestionId());

                                ArrayList<ChoiceModel> choiceList = getChoiceListAsPerAuditType(auditType,
                                        auditSubmitAnswer.getQuestionId());

                                int skipChoiceId = 0;
                                for (ChoiceModel choiceModel : choiceList) {
                                    if (choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") ||
                                            choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                        skipChoiceId = choiceModel.getId();
                                        break;
                                    }
                                }
                                // A row is complete when it has its NA entry or an entry for every
                                // non-NA choice. With options 4 and 5, choices 10 and 11 and NA
                                // choice 12, "0@4,12@5,10---a@5,11---b" is complete; dropping
                                // "@5,11---b" makes it incomplete.
                                boolean allAnswered = true;

                                for (OptionsModel optionsModel1 : optionsList) {
                                    if (!(alreadyAnsweredString.contains(optionsModel1.getId() + "," + skipChoiceId))) {
                                        for (ChoiceModel choiceModel1 : choiceList) {
                                            if (choiceModel1.getId() != skipChoiceId) {
                                                if (!(alreadyAnsweredString.contains(optionsModel1.getId() + "," + choiceModel1.getId()))) {
                                                    allAnswered = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (allAnswered) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                } else {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                auditSubmitAnswer.setAnswerDetails(alreadyAnsweredString);

                            } else {
                                // First write: ticking disables the row's text cells, and the NA
                                // entry is stored as "0@option,choice".
                                if (isChecked) {
                                    LinearLayout optionLayout = (LinearLayout) findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);

                                    int childCount = optionLayout.getChildCount();

                                    for (int j = 0; j < childCount; j++) {

                                        if (optionLayout.getChildAt(j) instanceof LinearLayout) {

                                            LinearLayout choiceLayout = (LinearLayout) optionLayout.getChildAt(j);

                                            for (ChoiceModel choiceModel : choiceModelArrayList) {
                                                if (choiceLayout.getId() == choiceModel.getId() &&
                                                        !choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") &&
                                                        !choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {

                                                    EditText cellAnswer = (EditText) choiceLayout.getChildAt(0);
                                                    cellAnswer.setClickable(false);
                                                    cellAnswer.setEnabled(false);
                                                }
                                            }

                                        }
                                    }
                                }
                                auditSubmitAnswer.setAnswerDetails("0".concat("@" + answerDetails));
                            }
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                            // Location is stamped again while the grid is incomplete or has no
                            // location.
                            if ((auditSubmitAnswer.getCheckAnswered() != 1) ||
                                    ((auditSubmitAnswer.getAuditGps() == null) || (auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")))) {
                                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                            }

                            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                            updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

                        }
                    });
                    innerLayout.addView(answerCheckBox);
                } else {
                    final EditText answerText = new EditText(this);
                    answerText.setLayoutParams(answerFieldParam);
                    answerText.setBackgroundColor(getResources().getColor(android.R.color.white));
                    answerText.setSingleLine();
                    answerText.setMaxLines(1);
                    answerText.setTag(optionsModelArrayList.get(i));
                    answerText.setId(choiceModelArrayList.get(j).getId());

                    final int finalJ = j;


                    // Rebuilds this cell's entry on every edit. Non-empty text replaces the
                    // existing "option,choice---" entry or is appended as a new one; emptied text
                    // removes the entry. Completion is then checked again with the same rule as
                    // the NA listener.
                    TextWatcher textWatcher = new TextWatcher() {

                        public void afterTextChanged(Editable s) {

                            OptionsModel optionsModel = (OptionsModel) answerText.getTag();
                            final int choiceId = choiceModelArrayList.get(finalJ).getId();
                            final String answerDetails;
                            if (!(s.toString().trim().isEmpty()) && !(s.toString().trim().equalsIgnoreCase(""))) {
                                answerDetails = optionsModel.getId() + "," + choiceId + "---" +
                                        Utility.encodeString(s.toString());
                            } else {
                                answerDetails = "";

                            }
                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));

                            String alreadyAnsweredString = auditSubmitAnswer.getAnswerDetails();

                            if ((alreadyAnsweredString != null) && (!alreadyAnsweredString.isEmpty())) {
                                if (alreadyAnsweredString.contains(optionsModel.getId() + "," + choiceId + "---")) {
                                    String[] answerGrids = alreadyAnsweredString.split("@");
                                    for (String answerGrid : answerGrids) {
                                        if (answerGrid.contains(optionsModel.getId() + "," + choiceId + "---")) {
                                            if (!(s.toString().trim().isEmpty()) && !(s.toString().trim().equalsIgnoreCase(""))) {
                                                alreadyAnsweredString = alreadyAnsweredString.replace(answerGrid, answerDetails);
                                            } else {
                                                alreadyAnsweredString = alreadyAnsweredString.replace("@" + answerGrid, "");
                                            }
                                        }
                                    }
                                } else {
                                    alreadyAnsweredString = alreadyAnsweredString.concat("@" + answerDetails);
                                }

                                ArrayList<OptionsModel> optionsList = getOptionsFromDBAsPerAuditType(auditType,
                                        auditSubmitAnswer.getQuestionId());

                                ArrayList<ChoiceModel> choiceList = getChoiceListAsPerAuditType(auditType,
                                        auditSubmitAnswer.getQuestionId());

                                int skipChoiceId = 0;
                                for (ChoiceModel choiceModel : choiceList) {
                                    if (choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") ||
                                            choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                        skipChoiceId = choiceModel.getId();
                                        break;
                                    }
                                }
                                boolean allAnswered = true;

                                for (OptionsModel optionsModel1 : optionsList) {
                                    if (!(alreadyAnsweredString.contains(optionsModel1.getId() + "," + skipChoiceId))) {
                                        for (ChoiceModel choiceModel1 : choiceList) {
                                            if (choiceModel1.getId() != skipChoiceId) {
                                                if (!(alreadyAnsweredString.contains(optionsModel1.getId() + "," + choiceModel1.getId()))) {
                                                    allAnswered = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (allAnswered) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                } else {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                auditSubmitAnswer.setAnswerDetails(alreadyAnsweredString);

                            } else {
                                // First write: "0@" plus the entry.
                                auditSubmitAnswer.setAnswerDetails("0".concat("@" + answerDetails));
                            }
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                            if ((auditSubmitAnswer.getCheckAnswered() != 1) ||
                                    ((auditSubmitAnswer.getAuditGps() == null) || (auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")))) {
                                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                            }

                            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                            updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

                        }

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }
                    };

                    answerText.addTextChangedListener(textWatcher);


                    innerLayout.addView(answerText);
                }

                optionLayout.addView(innerLayout);

                View verticalLine2 = Utility.addVerticalLineSeperator(this);
                optionLayout.addView(verticalLine2);

            }
            mainLayout.addView(optionLayout);
            View horizontalLine = Utility.addHorizontallineSeperator(this);
            mainLayout.addView(horizontalLine);
        }

        scrollView.addView(mainLayout);
        return scrollView;
    }

    /**
     * Single-file upload question. On API 23 and up the button checks camera permission, then
     * storage permission; each check requests a missing permission and returns false, so the user
     * taps again after granting. selectImage then records the question and type 1. The filename
     * TextView has id DEFAULT_VALUE_FOR_FILE_UPLOAD plus the question id, which the result
     * handlers write to.
     */
    private void addUploadAttachmentQuestion(LinearLayout linearLayout, QuestionModel questionModel,
                                             HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap1 = auditSubmitAnswerHashMap;
        LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(5, 5, 5, 10);

        if ((questionModel.getDepQuestionFlag() != 1) && (questionModel.getVisibilityFlag() != 2)) {
            linearLayout.addView(addQuestion(questionModel));

            LinearLayout buttonLayout = new LinearLayout(this);
            buttonLayout.setLayoutParams(linparams);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

            final Button uploadbutton = new Button(this);
            uploadbutton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadbutton.setTextColor(getResources().getColor(android.R.color.white));
            uploadbutton.setLayoutParams(buttonParams);
            uploadbutton.setText(getString(R.string.btn_upload));
            uploadbutton.setTag(questionModel);


            TextView fileName = new TextView(this);
            fileName.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_FILE_UPLOAD);
            fileName.setLayoutParams(linparams);
            fileName.setVisibility(View.VISIBLE);
            uploadbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Storage is checked only once the camera is granted, so permissions are
                    // requested one tap at a time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermissionGrantedForCamera()) {

                            if (checkPermissionGrantedForWriteExternalStorage()) {

                                QuestionModel questionModel1 = (QuestionModel) view.getTag();

                                selectImage(questionModel1.getQuestionId(), 1);
                            }
                        }
                    } else {
                        QuestionModel questionModel1 = (QuestionModel) view.getTag();

                        selectImage(questionModel1.getQuestionId(), 1);
                    }
                }
            });
            buttonLayout.addView(uploadbutton);
            buttonLayout.addView(fileName);

            linearLayout.addView(buttonLayout);

        } else {

            LinearLayout linearLayout1 = new LinearLayout(this);
            linearLayout1.setLayoutParams(linparams);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);
            linearLayout1.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);

            if ((auditSubmitAnswerHashMap1 != null) &&
                    (auditSubmitAnswerHashMap1.get(String.valueOf(questionModel.getDepQuestionId())) != null) &&
                    (auditSubmitAnswerHashMap1.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1)) {
                if (questionModel.getDepOptionId() == ((auditSubmitAnswerHashMap1.get(String.valueOf(questionModel.getDepQuestionId())).
                        getAnswerId()))) {
                    linearLayout1.setVisibility(View.VISIBLE);
                } else {
                    linearLayout1.setVisibility(View.GONE);

                }
            } else {
                linearLayout1.setVisibility(View.GONE);
            }

            linearLayout1.addView(addQuestion(questionModel));

            LinearLayout buttonLayout = new LinearLayout(this);
            buttonLayout.setLayoutParams(linparams);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

            final Button uploadbutton = new Button(this);
            uploadbutton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadbutton.setTextColor(getResources().getColor(android.R.color.white));
            uploadbutton.setLayoutParams(buttonParams);
            uploadbutton.setText("UPLOAD");
            uploadbutton.setTag(questionModel);


            TextView fileName = new TextView(this);
            fileName.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_FILE_UPLOAD);
            fileName.setLayoutParams(linparams);
            fileName.setVisibility(View.VISIBLE);
            uploadbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermissionGrantedForCamera()) {

                            if (checkPermissionGrantedForWriteExternalStorage()) {

                                QuestionModel questionModel1 = (QuestionModel) view.getTag();

                                selectImage(questionModel1.getQuestionId(), 1);
                            }
                        }
                    } else {
                        QuestionModel questionModel1 = (QuestionModel) view.getTag();

                        selectImage(questionModel1.getQuestionId(), 1);
                    }
                }
            });
            buttonLayout.addView(uploadbutton);
            buttonLayout.addView(fileName);

            linearLayout1.addView(buttonLayout);

            linearLayout.addView(linearLayout1);
        }

        // The restore shows the last path segment of the saved file, so "/storage/a/IMG_1.jpg"
        // shows "IMG_1.jpg". The answered flag follows whether a name was found, and the record is
        // written back.
        if (savedPreviously) {
            AuditSubmitAnswer submitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            String imageSaved = submitAnswer.getAnswerFile();
            TextView imageView = findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_FILE_UPLOAD);

            if ((imageSaved != null) && (!imageSaved.trim().isEmpty())) {
                String[] splittedPath = imageSaved.split("/");
                String filename = splittedPath[splittedPath.length - 1];
                if (filename.trim().isEmpty()) {
                    submitAnswer.setCheckAnswered(0);
                } else {
                    imageView.setText(filename);
                    submitAnswer.setCheckAnswered(1);
                }

                submitAnswer.setQuestionItemCode(questionModel.getItemCode());
                updateAnswerRecordAsPerAuditType(auditType, submitAnswer);
            }
        }
    }

    /*
    * This method helps to add the file uplod question to the layout
    * @param ll = The linearlayout to which the question will be added
    * @param questionModel is the question that has to be added which may have subquestion based on depflag
    * @param auditSubmitAnswerHashMap is the hashmap containing the respective answers to the questions
    * */
    private void addMultiFileUploadQuestion(LinearLayout ll, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParam.setMargins(5, 5, 5, 10);
        if (questionModel.getDepQuestionFlag() != 1 && questionModel.getVisibilityFlag() != 2) {
            ll.addView(addQuestion(questionModel));
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setTag(questionModel);
            // Shares the upload id base with the single-upload filename view; the result handlers
            // pick the view type by fileUploadType.
            recyclerView.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_FILE_UPLOAD);
            recyclerView.setLayoutManager(mLayoutManager);
            ArrayList<FileUpload> fileUploadList = new ArrayList<>();
            AuditSubmitAnswer a = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            if(a.getAnswerDetails() != null){
                String answerDetails= a.getAnswerDetails();
                if (answerDetails.trim().startsWith("0,")) {
                    answerDetails = answerDetails.trim().replaceFirst("0,", "");
                }
                if(answerDetails.trim().length()>0) {
                    // split drops trailing empty pieces, so "/d/a.jpg,/d/b.jpg," yields two files.
                    String[] filePathList = answerDetails.split(",");
                    for (String extrFielPath : filePathList) {
                        if(!extrFielPath.trim().equalsIgnoreCase("")){
                            if (!extrFielPath.isEmpty()) {
                                String[] b = extrFielPath.split("/");
                                String filename = b[b.length - 1];
                                fileUploadList.add(new FileUpload(filename, extrFielPath, true));
                            }
                        }
                    }
                    a.setCheckAnswered(1);
                    a.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType,a);
                }
            }
            fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);
            recyclerView.setAdapter(new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), this, questionModel.getQuestionId(), 1,auditSubmitId));

            Button btn = new Button(this);
            btn.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            btn.setTextColor(getResources().getColor(android.R.color.white));
            btn.setLayoutParams(btnLayoutParam);
            btn.setText(getString(R.string.btn_upload));
            btn.setTag(questionModel);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if ((checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage())) {
                            QuestionModel question_model = (QuestionModel) v.getTag();
                            selectImage(question_model.getQuestionId(), 2);
                        }
                    } else {
                        QuestionModel question_model = (QuestionModel) v.getTag();
                        selectImage(question_model.getQuestionId(), 2);
                    }


                }
            });
            ll.addView(recyclerView);
            ll.addView(btn);
        } else {
            // Same parts inside a container, shown only when the parent's answer id matches the
            // dependent option id.
            LinearLayout llLayout = new LinearLayout(this);
            llLayout.setLayoutParams(layoutParams);
            llLayout.setOrientation(LinearLayout.VERTICAL);
            llLayout.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    llLayout.setVisibility(View.VISIBLE);
                } else {
                    llLayout.setVisibility(View.GONE);
                }
            } else {
                llLayout.setVisibility(View.GONE);
            }

            llLayout.addView(addQuestion(questionModel));
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setTag(questionModel);
            recyclerView.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_FILE_UPLOAD);
            recyclerView.setLayoutManager(mLayoutManager);
            ArrayList<FileUpload> fileUploadList = new ArrayList<>();
            AuditSubmitAnswer a = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            if(a.getAnswerDetails() != null){
                String answerDetails= a.getAnswerDetails();
                if (answerDetails.trim().startsWith("0,")) {
                    answerDetails = answerDetails.trim().replaceFirst("0,", "");
                }
                if(answerDetails.trim().length()>0) {
                    String[] filePathList = answerDetails.split(",");
                    for (String extrFielPath : filePathList) {
                        if(!extrFielPath.trim().isEmpty()){
                            if (!extrFielPath.isEmpty()) {
                                String[] b = extrFielPath.split("/");
                                String filename = b[b.length - 1];
                                fileUploadList.add(new FileUpload(filename, extrFielPath, true));
                            }
                        }

                    }
                    a.setCheckAnswered(1);
                    a.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType,a);
                }
            }
            fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);

            recyclerView.setAdapter(new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), this, questionModel.getQuestionId(), 1,auditSubmitId));


            Button btn = new Button(this);
            btn.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            btn.setTextColor(getResources().getColor(android.R.color.white));
            btn.setLayoutParams(btnLayoutParam);
            btn.setText(getString(R.string.btn_upload));
            btn.setTag(questionModel);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                            QuestionModel question_model = (QuestionModel) v.getTag();
                            selectImage(question_model.getQuestionId(), 2);
                        }
                    } else {
                        QuestionModel question_model = (QuestionModel) v.getTag();
                        selectImage(question_model.getQuestionId(), 2);
                    }


                }
            });
            llLayout.addView(recyclerView);
            llLayout.addView(btn);
            ll.addView(llLayout);
        }
    }

    /**
     * Proof-file section shared by all question types. Paths live in proofFile, comma separated;
     * when any exist, the upload flag is set and written back. The RecyclerView has id
     * DEFAULT_VALUE_FOR_PROOF_UPLOAD plus the question id, and its adapter is created with type 2,
     * the proof code in removeClick, while the button passes upload type 3 to selectImage. An
     * asterisk on the button marks a mandatory upload.
     */
    private LinearLayout addProofUpload(QuestionModel questionModel, HashMap<String,AuditSubmitAnswer> auditSubAnsMap) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParam.setMargins(5, 5, 5, 10);
        LinearLayout llLayout = new LinearLayout(this);
        llLayout.setLayoutParams(layoutParams);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setTag(questionModel);
        recyclerView.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_PROOF_UPLOAD);
        recyclerView.setLayoutManager(mLayoutManager);
        ArrayList<FileUpload> fileUploadList = new ArrayList<>();

        // Assumes the answer row exists, which onCreate guarantees before any builder runs.
        if(auditSubAnsMap.get(String.valueOf(questionModel.getQuestionId())).getProofFile() != null){
            AuditSubmitAnswer a  = auditSubAnsMap.get(String.valueOf(questionModel.getQuestionId()));
            String proofpath = a.getProofFile();
            if(proofpath.trim().length()>0){
                String[] filePathList = proofpath.split(",");
                for (String extrFielPath : filePathList) {
                    if(!extrFielPath.isEmpty()){
                        String[] b = extrFielPath.split("/");
                        String filename = b[b.length - 1];
                        fileUploadList.add(new FileUpload(filename, extrFielPath, true));
                    }
                }
                a.setCheckUploadAttachment(1);
                a.setQuestionItemCode(questionModel.getItemCode());
                updateAnswerRecordAsPerAuditType(auditType,a);
            }
        }

        fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);
        recyclerView.setAdapter(new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), this, questionModel.getQuestionId(), 2,auditSubmitId));
        Button btn = new Button(this);
        btn.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
        btn.setTextColor(getResources().getColor(android.R.color.white));
        btn.setLayoutParams(btnLayoutParam);
        if (questionModel.getUploadMandatoryFlag()==1){
            btn.setText(getString(R.string.btn_upload)+"*");
        }
        else{
            btn.setText(getString(R.string.btn_upload));
        }
        btn.setTag(questionModel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                        QuestionModel question_model = (QuestionModel) v.getTag();
                        selectImage(question_model.getQuestionId(), 3);
                    }
                } else {
                    QuestionModel question_model = (QuestionModel) v.getTag();
                    selectImage(question_model.getQuestionId(), 3);
                }
            }
        });
        llLayout.addView(recyclerView);
        llLayout.addView(btn);
        return llLayout;
    }

    /**
     * Barcode section: instructions, a scan button and a horizontal grid of scanned codes. Codes
     * are stored comma separated in barCodeScanDetails. The grid has 3 rows for three or more
     * codes, 2 for two and 1 otherwise, so 5 codes fill 3 rows and scroll sideways. The adapter is
     * set only when saved codes exist; updateBarCode sets it after the first scan.
     */
    private LinearLayout addBarCodeScanner(QuestionModel questionModel,HashMap<String,AuditSubmitAnswer> auditSubAnsMap) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout llLayout = new LinearLayout(this);
        llLayout.setLayoutParams(layoutParams);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout recyclerViewLyaout = new LinearLayout(this);
        recyclerViewLyaout.setLayoutParams(layoutParams);
        recyclerViewLyaout.setOrientation(LinearLayout.HORIZONTAL);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(btnLayoutParam);
        recyclerView.setTag(questionModel);
        recyclerView.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_BAR_CODE_SCANNER);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerViewLyaout.addView(recyclerView);
         if (savedPreviously && auditSubAnsMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails() != null&& !auditSubAnsMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails().equalsIgnoreCase("")) {
             String barScannedAnsStr = auditSubAnsMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails();
             List<String> barscanList = new ArrayList<>();
             String[] splitString1 = barScannedAnsStr.split(",");

                for (int i = 0; i < splitString1.length; i++) {
                    barscanList.add(splitString1[i]);
                }
             if (barscanList.size() >= 3) {
                 mLayoutManager = new StaggeredGridLayoutManager(3,
                         StaggeredGridLayoutManager.HORIZONTAL);
             } else if (barscanList.size() == 2) {
                 mLayoutManager = new StaggeredGridLayoutManager(2,
                         StaggeredGridLayoutManager.HORIZONTAL);
             } else {
                 mLayoutManager = new StaggeredGridLayoutManager(1,
                         StaggeredGridLayoutManager.HORIZONTAL);
             }
             recyclerView.setLayoutManager(mLayoutManager);

                recyclerView.setAdapter(new MultiBarCodeScannedRecyclerAdapter(barscanList, questionModel.getQuestionId(),0,this));
        }
        Button btn = new Button(this);

        btn.setLayoutParams(btnLayoutParam);
        btn.setText(getString(R.string.scan_barcode));
        btn.setTag(questionModel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the question before launching, because the scan result is matched back
                // through questionIdForFileUpload.
                questionIdForFileUpload = questionModel.getQuestionId();
                Intent scanIntent = new Intent("com.alteza.oneview.ACTION_SCAN_BARCODE");
                startActivityForResult(scanIntent, ApplicationConstant.BARCODE_REQUEST);
            }
        });

        TextView textview = new TextView(this);
        textview.setTextSize(15);
        textview.setLayoutParams(btnLayoutParam);
        textview.setText(questionModel.getBarCodeInstructions());
        llLayout.addView(textview);
        llLayout.addView(btn);
        llLayout.addView(recyclerViewLyaout);
        return llLayout;

    }

    /**
     * Wraps the new media file from Utility.getOutputMediaFile in a file Uri.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(Utility.getOutputMediaFile(type));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // request code 1: location permission
        if (requestCode == ApplicationConstant.ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Location permission granted: build the Google API client
                buildGoogleApiClient();
                mGoogleApiClient.connect();
            } else {
                Toast.makeText(this, getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();
            }
        } else {
            // for other permissions
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 909: result of the barcode scanner
            if (requestCode == ApplicationConstant.BARCODE_REQUEST) {
                if (data != null && data.getExtras() != null) {
                    String result = data.getExtras().getString("intent_extra_barcode");
                    updateBarCode(result, questionIdForFileUpload);
                }
            }
            if (requestCode == ApplicationConstant.getPickFromCamera()) {
                String url;
                if (!isFromInAppCam) {
                    // fileUri is restored in onCreate if the activity was recreated in the
                    // meantime.
                    url = fileUri.getPath();
                    String filePath;
                    try {
                        filePath = ImageCompression.compressImage(url, getApplicationContext());
                    } catch (Exception e) {
                        filePath = url;
                    }
                    showDefaultCamFilePath(filePath);
                    // Scans the original camera file so it appears in media listings.
                    MediaScannerConnection.scanFile(this,
                            new String[]{url}, new String[]{"image/jpeg"},
                            null);
                } else {
                    // The in-app camera returns its path in "file_Upload"; a missing or empty
                    // value is ignored.
                    if (data != null && data.getExtras() != null && data.getExtras().getString("file_Upload") != null && !data.getExtras().getString("file_Upload").equals("")) {
                        showInAppCamFilepath(data.getExtras().getString("file_Upload"));
                    }
                }

            } else if (requestCode == ApplicationConstant.getPickFromGallery()) {
                if (!isFromInAppCam) {
                    try {
                        Uri selectedImageUri = data.getData();

                        // MEDIA GALLERY
                        String path = getRealPathFromURI(selectedImageUri);
                        String filePath;
                        try {
                            filePath = ImageCompression.compressImage(path, getApplicationContext());
                        } catch (Exception e) {
                            filePath = path;
                        }
                        showDefaultCamFilePath(filePath);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (data != null && data.getExtras() != null) {
                            showInAppCamFilepath(data.getExtras().getString("file_Upload"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == ApplicationConstant.getPickFromFileExplorer()) {
                try {
                    // File-explorer picks are recorded as they are, without compression.
                    String path = getRealPathFromURI(data.getData());
                    showDefaultCamFilePath(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Appends a scanned code to the stored list and redraws the grid: empty becomes "A", then
     * "A,B". The item code is copied from the question list before the record is written.
     */
    private void updateBarCode(String barCode, int questionId) {
        RecyclerView recyclerView = (RecyclerView) findViewById(DEFAULT_VALUE_FOR_BAR_CODE_SCANNER + questionId);
        String barScannedAns = auditSubmitAnswerHashMap.get(String.valueOf(questionId)).getBarCodeScanDetails();
        if (!barScannedAns.isEmpty() && barScannedAns != "") {
            barScannedAns = barScannedAns + ",";
        }
        barScannedAns = barScannedAns.concat(barCode);
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
        auditSubmitAnswer.setBarCodeScanDetails(barScannedAns);
        for (QuestionModel  q :questionModelArrayList)
        {
            if (q.getQuestionId()==questionId)
            {
                auditSubmitAnswer.setQuestionItemCode(q.getItemCode());
                break;
            }
        }
        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
        if (recyclerView != null) {
            List<String> barscanList = null;
            if (barScannedAns != null && !barScannedAns.equalsIgnoreCase("")) {
                barscanList = new ArrayList<>();
                String[] splitString1 = barScannedAns.split(",");
                int size = splitString1.length;

                for (int i = 0; i < size; i++) {
                    barscanList.add(splitString1[i]);
                }
                StaggeredGridLayoutManager mLayoutManager;
                try {
                    if (barscanList.size() >= 3) {
                        mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);

                    } else if (barscanList.size() == 2) {
                        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                    } else {
                        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    }
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setAdapter(new MultiBarCodeScannedRecyclerAdapter(barscanList, questionId,0,this));
                }catch (Exception e){
                    Log.i("","");
                }

            }
        }


    }

    /**
     * Records paths returned by the in-app camera or gallery for the question set by selectImage;
     * a path without "/" is refused with a toast. Type 1 stores one file in answerFile and shows
     * its name. Types 2 and 3 accept several comma-joined paths, add each to the shown list and
     * append the whole string plus a comma, so "/d/a.jpg" plus "/d/b.jpg,/d/c.jpg" becomes
     * "/d/a.jpg,/d/b.jpg,/d/c.jpg,".
     */
    private void showInAppCamFilepath(String filePath) {
        if (filePath.contains("/")) {

            // file upload type 1 is a Single File Upload feature:
            // file upload type 2 is a Multiple Files Upload feature in Questionnaire Answer Submission segment:
            // file upload type 3 is a Multiple Files Upload feature for the supporting (proof) files:

            String itemCode = "";
            // The item code comes from the question list, so a renumbered dependent keeps its
            // current code.
            for (QuestionModel questionModel1 : questionModelArrayList)
                if (questionModel1.getQuestionId() == questionIdForFileUpload) {
                    itemCode = questionModel1.getItemCode();
                    break;
                }
            if (fileUploadType == 1) {
                String[] fileNames = filePath.split("/");
                String finalFilename = fileNames[fileNames.length - 1];

                TextView txt_attachment_path = findViewById(questionIdForFileUpload + DEFAULT_VALUE_FOR_FILE_UPLOAD);
                if (txt_attachment_path != null) {
                    txt_attachment_path.setText(finalFilename + "");
                }

                txt_attachment_path.setVisibility(View.VISIBLE);

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                auditSubmitAnswer.setAnswerFile(filePath);
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null &&
                        !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                } else {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

            } else if (fileUploadType == 2) {
                if (filePath.contains(",")) {
                    ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    String[] filePathsForMultipleFileUpload = filePath.split(",");
                    for (int j = 0; j < filePathsForMultipleFileUpload.length; j++) {
                        String[] fileNames = filePathsForMultipleFileUpload[j].split("/");
                        String finalFilename = fileNames[fileNames.length - 1];
                        FileUpload fileUpload = new FileUpload(finalFilename, filePathsForMultipleFileUpload[j], true);
                        updatedFileUploadList.add(fileUpload);
                    }

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);

                } else {
                    String[] fileNames = filePath.split("/");
                    String finalFilename = fileNames[fileNames.length - 1];
                    ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    FileUpload fileUpload = new FileUpload(finalFilename, filePath, true);
                    updatedFileUploadList.add(fileUpload);

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);
                }
                // Multiple answer files use the upload id base and adapter type 1.
                RecyclerView recyclerView = findViewById(questionIdForFileUpload + DEFAULT_VALUE_FOR_FILE_UPLOAD);

                MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(
                        fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        OutboxQuestionnaireScreen.this,
                        questionIdForFileUpload, 1, auditSubmitId
                );
                if (recyclerView != null)
                    recyclerView.setAdapter(multiFileUploadRecyclerAdapter);

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                String answerDetails = auditSubmitAnswer.getAnswerDetails();
                if (answerDetails.length() > 0 && answerDetails.charAt(answerDetails.length() - 1) != ',') {
                    answerDetails = answerDetails.concat(",");
                }
                answerDetails = answerDetails.concat(filePath + ",");
                auditSubmitAnswer.setAnswerDetails(answerDetails);
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                // After the append the details are never empty, so the answer is stamped only the
                // first time it becomes answered.
                if (auditSubmitAnswer.getCheckAnswered() == 1 && !answerDetails.equalsIgnoreCase("")) {
                } else {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

            } else if (fileUploadType == 3) {

                if (filePath.contains(",")) {
                    ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));
                    String[] filePathsForMultipleFileUpload = filePath.split(",");
                    for (int j = 0; j < filePathsForMultipleFileUpload.length; j++) {
                        String[] fileNames = filePathsForMultipleFileUpload[j].split("/");
                        String finalFilename = fileNames[fileNames.length - 1];
                        FileUpload fileUpload = new FileUpload(finalFilename, filePathsForMultipleFileUpload[j], true);
                        updatedFileUploadList.add(fileUpload);
                    }

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);

                } else {
                    String[] fileNames = filePath.split("/");
                    String finalFilename = fileNames[fileNames.length - 1];
                    ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    FileUpload fileUpload = new FileUpload(finalFilename, filePath, true);
                    updatedFileUploadList.add(fileUpload);

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);
                }
                // Proof files use the proof id base and adapter type 2. Setting the upload flag
                // removes the question from the missing-upload list.
                RecyclerView recyclerView = findViewById(questionIdForFileUpload + DEFAULT_VALUE_FOR_PROOF_UPLOAD);
                MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(
                        fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        OutboxQuestionnaireScreen.this,
                        questionIdForFileUpload, 2, auditSubmitId
                );
                if (recyclerView != null)
                    recyclerView.setAdapter(multiFileUploadRecyclerAdapter);

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                String proofFile = auditSubmitAnswer.getProofFile();
                if (proofFile.length() > 0 && proofFile.charAt(proofFile.length() - 1) != ',') {
                    proofFile = proofFile.concat(",");
                }
                proofFile = proofFile.concat(filePath + ",");
                auditSubmitAnswer.setProofFile(proofFile);
                auditSubmitAnswer.setCheckUploadAttachment(1);
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
            }
        } else
            Toast.makeText(OutboxQuestionnaireScreen.this, getString(R.string.err_msg_unable_to_attach_file), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showInAppCamFilepath, but for a single path from the system camera, gallery or file
     * explorer: type 1 fills answerFile, type 2 appends to the answer details, type 3 to the proof
     * files.
     */
    private void showDefaultCamFilePath(String filePath) {
        if (filePath.contains("/")) {

            String[] fileNames = filePath.split("/");
            String finalFilename = fileNames[fileNames.length - 1];

            String itemCode = "";
            for (QuestionModel questionModel1 : questionModelArrayList) {
                if (questionModel1.getQuestionId() == questionIdForFileUpload) {
                    itemCode = questionModel1.getItemCode();
                    break;
                }
            }
            if (fileUploadType == 1) {

                TextView txt_attachment_path = findViewById(questionIdForFileUpload + DEFAULT_VALUE_FOR_FILE_UPLOAD);
                if (txt_attachment_path != null) {
                    txt_attachment_path.setText(finalFilename + "");
                }
                txt_attachment_path.setVisibility(View.VISIBLE);

                // Updating Link in "AuditSubmitAnswer" object:
                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                auditSubmitAnswer.setAnswerFile(filePath);
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null &&
                        !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                } else {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

            } else if (fileUploadType == 2) {

                ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                FileUpload fileUpload = new FileUpload(finalFilename, filePath, true);
                updatedFileUploadList.add(fileUpload);

                fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);

                RecyclerView recyclerView = findViewById(questionIdForFileUpload + DEFAULT_VALUE_FOR_FILE_UPLOAD);
                MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(
                        fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        OutboxQuestionnaireScreen.this,
                        questionIdForFileUpload, 1, auditSubmitId
                );
                if (recyclerView != null)
                    recyclerView.setAdapter(multiFileUploadRecyclerAdapter);

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                String answerDetails = auditSubmitAnswer.getAnswerDetails();
                if (answerDetails.length() > 0 && answerDetails.charAt(answerDetails.length() - 1) != ',') {
                    answerDetails = answerDetails.concat(",");
                }
                answerDetails = answerDetails.concat(filePath + ",");
                auditSubmitAnswer.setAnswerDetails(answerDetails);
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                if (auditSubmitAnswer.getCheckAnswered() == 1 && !answerDetails.equalsIgnoreCase("")) {
                } else {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

            } else if (fileUploadType == 3) {

                ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                FileUpload fileUpload = new FileUpload(finalFilename, filePath, true);
                updatedFileUploadList.add(fileUpload);

                fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);

                RecyclerView recyclerView = findViewById(questionIdForFileUpload + DEFAULT_VALUE_FOR_PROOF_UPLOAD);
                MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(
                        fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        OutboxQuestionnaireScreen.this,
                        questionIdForFileUpload, 2, auditSubmitId
                );
                if (recyclerView != null)
                    recyclerView.setAdapter(multiFileUploadRecyclerAdapter);


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                String proofFile = auditSubmitAnswer.getProofFile();
                if (proofFile.length() > 0 && proofFile.charAt(proofFile.length() - 1) != ',') {
                    proofFile = proofFile.concat(",");
                }
                proofFile = proofFile.concat(filePath + ",");
                auditSubmitAnswer.setProofFile(proofFile);
                auditSubmitAnswer.setCheckUploadAttachment(1);
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
            }
        } else
            Toast.makeText(OutboxQuestionnaireScreen.this, getString(R.string.err_msg_unable_to_attach_file), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the target EditText id in the arguments under "id"; onSetTime receives it back as
     * elementId.
     */
    public void showTimePickerDialog(int id) {
        DialogFragment newFragment = new TimePickerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        newFragment.setArguments(bundle);

        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Same pattern for dates; onSetDate receives the id back.
     */
    public void showDatePickerDialog(int id) {
        DialogFragment newFragment = new DatePickerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        newFragment.setArguments(bundle);

        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onSetDate(int elementId, int yy, int mm, int dd) {
        EditText editText = findViewById(elementId);

        String month = new DecimalFormat("00").format(mm);
        String day = new DecimalFormat("00").format(dd);
        String year = new DecimalFormat("0000").format(yy);
        String dateOfBirth = year + "-" + month + "-" + day;

        if (editText != null)
            editText.setText(dateOfBirth);

        QuestionModel questionModel = (QuestionModel) editText.getTag();

        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswer.setAnswerDate(dateOfBirth);
        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
        if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null &&
                !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
        } else {
            auditSubmitAnswer.setCheckAnswered(1);
            auditSubmitAnswer.setAuditGps(getCurrentLocation());
            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        }
        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
    }

    @Override
    public void onSetTime(int elementId, int hr, int min) {
        EditText editText = findViewById(elementId);
        String hours = new DecimalFormat("00").format(hr);
        String minutes = new DecimalFormat("00").format(min);
        String time = hours + ":" + minutes;
        if (editText != null) {
            editText.setText(time);
        }

        QuestionModel questionModel = (QuestionModel) editText.getTag();

        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswer.setAnswerTime(time);
        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
        if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null && !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
        } else {
            auditSubmitAnswer.setCheckAnswered(1);
            auditSubmitAnswer.setAuditGps(getCurrentLocation());
            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        }
        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
    }

    @Override
    public void dialogDismissed(String selectedItemStr, QuestionModel questionModel, int position) {
        ArrayList<OptionsModel> optionsList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
        if (selectedItemStr != null && !selectedItemStr.isEmpty()) {
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            // Replace each selected option text with its option id
            selectedItemStr = Utility.optionTextsToIds(selectedItemStr, optionsList);
            selectedItemStr = selectedItemStr.replace(" ", "");
            auditSubmitAnswer.setAnswerDetails(selectedItemStr);
            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
            if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null &&
                    !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
            } else {
                auditSubmitAnswer.setCheckAnswered(1);
                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
            }
            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
            updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

        } else {
            List<String> optionsArrayList = new ArrayList<>();
            for (OptionsModel optionsModel : optionsList)
                optionsArrayList.add(optionsModel.getOptionText());
            MultiSelectionSpinner multiSelectionSpinner = findViewById(DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID + questionModel.getQuestionId());
            if (multiSelectionSpinner != null) {
                multiSelectionSpinner.setItems(optionsArrayList, "--SELECT--");
            }
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            auditSubmitAnswer.setAnswerDetails(selectedItemStr);
            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
            auditSubmitAnswer.setCheckAnswered(0);
            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
            updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
        }
    }

    @Override
    public void removeClick(ArrayList<FileUpload> fileUploadList, int questionId, int fileUploadType) {
        String itemCode = "";
        for (QuestionModel questionModel1 : questionModelArrayList) {
            if (questionId == questionModel1.getQuestionId()) {
                itemCode = questionModel1.getItemCode();
                break;
            }
        }
        if (fileUploadType == 1) {
            RecyclerView recyclerView = findViewById(questionId + DEFAULT_VALUE_FOR_FILE_UPLOAD);
            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadList, OutboxQuestionnaireScreen.this,
                    questionId, 1, auditSubmitId);
            fileUploadHashMap.remove(String.valueOf(questionId));
            fileUploadHashMap.put(String.valueOf(questionId), fileUploadList);
            if (recyclerView != null)
                recyclerView.setAdapter(multiFileUploadRecyclerAdapter);

            if (fileUploadList.size() > 0) {
                String filePathStr = "";
                for (FileUpload fileUpload : fileUploadList)
                    filePathStr = filePathStr.concat(fileUpload.getFilePath() + ",");

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
                auditSubmitAnswer.setAnswerDetails(filePathStr);
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null &&
                        !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                } else {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
            } else {
                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
                auditSubmitAnswer.setAnswerDetails("");
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                auditSubmitAnswer.setCheckAnswered(0);
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
            }
        } else if (fileUploadType == 2) {
            RecyclerView recyclerView = findViewById(questionId + DEFAULT_VALUE_FOR_PROOF_UPLOAD);
            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadList, OutboxQuestionnaireScreen.this, questionId, 2,
                    auditSubmitId);
            fileUploadHashMap.remove(String.valueOf(questionId));
            fileUploadHashMap.put(String.valueOf(questionId), fileUploadList);
            if (recyclerView != null)
                recyclerView.setAdapter(multiFileUploadRecyclerAdapter);

            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
            if (fileUploadList.size() > 0) {
                String filePathStr = "";
                for (FileUpload fileUpload : fileUploadList)
                    filePathStr = filePathStr.concat(fileUpload.getFilePath() + ",");

                auditSubmitAnswer.setProofFile(filePathStr);
            } else {
                auditSubmitAnswer.setProofFile("");
                auditSubmitAnswer.setCheckUploadAttachment(0);
            }
            auditSubmitAnswer.setQuestionItemCode(itemCode);
            updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnSave:
                if(savedPreviously){
                    // savedPreviously is true from the end of onCreate onwards.
                    boolean answerUpdatedToDB = updateAllAnswersToDBAsPerAuditType(auditType,auditSubmitAnswerHashMap);
                    if(answerUpdatedToDB){
                        AlertDFragment alertDFragment = new AlertDFragment();
                        Bundle args = new Bundle();
                        args.putString("title", getString(R.string.app_name));
                        args.putString("message", getString(R.string.success_msg_questionnaire_saved));
                        args.putBoolean("redirect", false);
                        alertDFragment.setArguments(args);
                        alertDFragment.show(getSupportFragmentManager(), "Dialog Fragment");

                    }
                }

                break;
            case R.id.btnSubmit:

                deleteAuditImagesAsPerAuditType(auditType, auditSubmitId);
                // show confirmation pop up on submit
                showAnswerSubmitConfirmationPopUp = true;
                // Called directly so the popup goes through the same flag path as the others; the
                // flag is cleared once the popup is shown.
                onPostResume();
                break;

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_section:
                if(popupMenu != null){
                    popupMenu.show();
                    // The listener is set each time the menu opens. A chosen item's id plus the
                    // section base finds the header, and the ScrollView scrolls to its top.
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // section layouts use the menu item id offset by 1950000 as their view id
                            View layout = findViewById(item.getItemId()+DEFAULT_QUESTION_TEXTVIEW_ID_FOR_SECTIONS);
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
        if(redirect){
            if(savedPreviously){
                updateAllAnswersToDBAsPerAuditType(auditType, auditSubmitAnswerHashMap);
            }
            getRouter().showMyDashBoardScreenFromQuestionnaire(this,"outbox",0);
            finish();
        }else{
            // The non-short-circuit & runs both checks, so dependentQuestionsNotAnswered,
            // appended below, is rebuilt in every call.
            if(checkMandatoryQuestionsAnswered(auditSubmitId) & checkDependentMandatoryQuestionsAnswered(auditSubmitId)){
                if(checkMandatoryImagesAttachedToAnswers(auditSubmitId)){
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
                    // Only questions with a mandatory upload whose upload flag is still 0 are
                    // listed.
                    for(QuestionModel questionModel: questionModelArrayList){
                        if(questionModel.getUploadMandatoryFlag() == 1){

                            if(auditSubmitAnswerHashMap.containsKey(String.valueOf(questionModel.getQuestionId()))
                                    && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getCheckUploadAttachment() == 0){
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
                // HashMap order is arbitrary, so the codes are sorted in onPostResume before
                // display. Only top-level mandatory questions are listed here; dependents come
                // from dependentQuestionsNotAnswered.
                for (Map.Entry<String, AuditSubmitAnswer> entry : auditSubmitAnswerHashMap.entrySet()) {

                    AuditSubmitAnswer submitAnswer = entry.getValue();
                    if(submitAnswer.getCheckAnswered() == 0){
                        for(QuestionModel questionModel: questionModelArrayList){
                            if(submitAnswer.getQuestionId() == questionModel.getQuestionId() && questionModel.getMandatoryFlag() == 1 && questionModel.getDepQuestionFlag() == 0){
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

    /**
     * Alert with the mandatory-questions title and the prepared message.
     */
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

    /**
     * Returns true when granted; otherwise requests it and returns false, and the result goes to
     * onRequestPermissionsResult.
     */
    public boolean checkPermissionGrantedForCamera(){
        boolean isPermissionGranted = true;
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            isPermissionGranted = false;
            String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
            requestPermissions(PERMISSIONS_CAMERA, ApplicationConstant.CAMERA_PERMISSIONS_REQUEST);
        }
        return isPermissionGranted;
    }

    /**
     * Same pattern for storage; both checks must pass before a capture dialog opens.
     */
    public boolean checkPermissionGrantedForWriteExternalStorage(){
        boolean isPermissionGranted = true;
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {//if permission denied
            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isPermissionGranted = false;
            String[] PERMISSIONS_WRITE_EXTERNAL_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(PERMISSIONS_WRITE_EXTERNAL_STORAGE, ApplicationConstant.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST);
        }
        return isPermissionGranted;
    }

    private String getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Example: latitude 12.5 and longitude 77.25 give "12.5 , 77.25".
     */
    private void setCurrentLocation(Location location) {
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
        if(showAnswerSubmitConfirmationPopUp){
            showConfirmSubmitPopUp(getString(R.string.app_name), getString(R.string.msg_confirm_submit),false);
            showAnswerSubmitConfirmationPopUp = false;
        }
        if(showMandatoryQuestionsPopUp){
            showNotAnsweredMandatoryQuestionTextRed(mandatoryQuestions);
            showMandatoryQuestionsNotAnsweredPopUp(getString(R.string.msg_mandatory_questions)+" "+sortMandatoryquestions(sortMandatoryquestions(Utility.removeTrailingComma(mandatoryQuestions))));
            showMandatoryQuestionsPopUp = false;
        }
        if(showMandatoryUploadAttachmentPopUp){
            showNotAnsweredMandatoryQuestionTextRed(mandatoryQuestionsUploadAttachment);
            showMandatoryQuestionsNotAnsweredPopUp(getString(R.string.msg_mandatory_upload_attachment)+" "+sortMandatoryquestions(Utility.removeTrailingComma(mandatoryQuestionsUploadAttachment)));
            showMandatoryUploadAttachmentPopUp = false;
        }
    }

    /**
     * Yes/no dialog; the answer comes back through onYesClick with the redirect flag.
     */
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
        if(!redirect && auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            // An assigned audit asks for its end time first; OK goes on with the submission.
            AlertDialogActivityEndTime endTimeDialog = new AlertDialogActivityEndTime();
            Bundle args = new Bundle();
            args.putString("startTime", getDatabaseHelper().getAuditSubmitRecord(campaignLocationId).getInTime());
            endTimeDialog.setArguments(args);
            endTimeDialog.show(getSupportFragmentManager(), "EndTime");
        }else{
            submitToOutbox(redirect);
        }
    }

    @Override
    public void onEndTimeOkClick(String endTime) {
        getDatabaseHelper().updateAuditSubmitRecord(ContentValuesProvider.getContentValuesUpdatingEndTime(endTime), campaignLocationId);
        submitToOutbox(false);
    }

    /**
     * Acts only when redirect is false. It copies the audit's fields into an outbox record with
     * waiting status and inserts it, records the outbox entry time, stores the new outbox row
     * count in preferences and requests an expedited manual sync on the app's sync authority. The
     * sync is requested even if the insert failed; the screen closes only when the insert
     * succeeded.
     */
    private void submitToOutbox(boolean redirect) {
        if(!redirect){
            String userId = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("UserId");

            AssignedModel assignedAuditModel = fetchAuditAsPerAuditTypeAndCampaignLocationId(auditType, campaignLocationId);

            OutboxAuditModel outboxAuditModel = new OutboxAuditModel(userId,assignedAuditModel.getQuestionnaireId(),assignedAuditModel.getDistance(),assignedAuditModel.getCampaignLocationsId(),assignedAuditModel.getStatus(),assignedAuditModel.getAuditName(),assignedAuditModel.getApplicationStatus(),assignedAuditModel.getEndDate(),assignedAuditModel.getFees(),assignedAuditModel.getLocationName(),assignedAuditModel.getAuditLocationId(),assignedAuditModel.getAuditId(),assignedAuditModel.getCompletionStatus(),assignedAuditModel.getQcComments(),assignedAuditModel.getClientLocationCode(), ApplicationConstant.SUBMISSION_STATUS_WAITING, auditType,0,"");
            boolean isValueInserted = getDatabaseHelper().insertOutboxAuditRecord(ContentValuesProvider.getContentValueForOutboxAudit(outboxAuditModel));
            //Update assign audit outbox date
            try {
                // A failure here is logged and does not stop the submission.
                requestOutBoxEntryTime(campaignLocationId);
            }catch (Exception ex ){
                Log.i("DEBUG","");
            }

            //update login userInfo's outbox auditCount
            int outboxAuditCount = getDatabaseHelper().numberOfRows("outbox_audit_table");
            SharePreferenceManager.getInstance(getApplicationContext()).setUserInformation("OutboxApplicationCount",outboxAuditCount);

            //request an immediate sync
            Bundle settingsBundle = new Bundle();
            settingsBundle.putBoolean( ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean( ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.requestSync( mAccount, "com.alteza.oneview.syncadapter", settingsBundle);
            if(isValueInserted){
                getRouter().showMyDashBoardScreenFromQuestionnaire(this,"outbox",0);
                finish();
            }
        }
    }

    /**
     * Each AsPerAuditType helper from here on picks the assigned-audit query when auditType equals
     * AUDIT_TYPE_ASSIGNED and the sent-back query for any other value. Here the second argument is
     * a question id at every call.
     */
    private ArrayList<ChoiceModel> getChoiceListAsPerAuditType(int auditType, int campaignLocationId) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED) {
            return getDatabaseHelper().getAllChoicesList(campaignLocationId);
        }else {
            return getDatabaseHelper().getSentBackChoicesList(campaignLocationId);
        }
    }

    private boolean updateAllAnswersToDBAsPerAuditType(int auditType, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().updateAnswersToDB(auditSubmitAnswerHashMap);
        }else{
            return getDatabaseHelper().updateSentBackAnswersToDB(auditSubmitAnswerHashMap);
        }
    }

    private boolean deleteAuditImagesAsPerAuditType(int auditType, int auditSubmitId) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().deleteAuditImagesAsPerAuditSubmitIdAndFileStatus(auditSubmitId);
        }else{
            return getDatabaseHelper().deleteSentBackAuditImagesAsPerAuditSubmitIdAndFileStatus(auditSubmitId);
        }
    }

    private boolean checkMandatoryImagesAsPerAuditType(int auditType, int auditSubmitId) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().checkMandatoryUploadAttahments(auditSubmitId);
        }else{
            return getDatabaseHelper().checkSentBackMandatoryUploadAttahments(auditSubmitId);
        }
    }

    private boolean checkMandatoryQuestionsAsPerAuditType(int auditType, int auditSubmitId) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED) {
            return getDatabaseHelper().checkMandatoryQuestions(auditSubmitId);
        }else {
            return getDatabaseHelper().checkMandatorySentBackQuestions(auditSubmitId);
        }
    }

    private AssignedModel fetchAuditAsPerAuditTypeAndCampaignLocationId(int auditType, int campaignLocationId) {

        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().fetchAssignedAuditAsPerCampaignLocationId(campaignLocationId);
        }else{
            return getDatabaseHelper().fetchSentBackAuditAsPerCampaignLocationId(campaignLocationId);
        }
    }

    /**
     * Called with questionnaireId as the key.
     */
    private ArrayList<QuestionModel> getQuestionsFromDatabaseAsPerAuditType(int auditType, int campaignLocationId) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().getAllQuestionsList(campaignLocationId);
        }else{
            return getDatabaseHelper().getAllSentBackQuestionsList(campaignLocationId);
        }
    }

    /**
     * Assigned audits use the server id of the submit record; sent-back ones take the id stored
     * with the campaign.
     */
    private int getAuditSubmitIdFromDatabaseAsPerAuditType(int auditType, int campaignLocationId) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().getAuditSubmitServerID(campaignLocationId);
        }else{
            return getDatabaseHelper().getAuditSubmitIDFromCampaignTable(campaignLocationId);
        }
    }

    private int getReimbursementAsPerAuditType(int auditType) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().getAssingedReimbursement(campaignLocationId);
        }else{
            return getDatabaseHelper().getSentBackReimbursement(campaignLocationId);
        }
    }

    private HashMap<String,AuditSubmitAnswer> getAnswersFromDatabaseAsPerAuditType(int auditType, int auditSubmitServerId){
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().getAllAuditSubmitAnswers(auditSubmitServerId);
        }else{
            return getDatabaseHelper().getAllSentBackAnswers(auditSubmitServerId);
        }
    }

    /**
     * Assigned answers go through the batch insert with a one-element list.
     */
    private boolean insertAnswerToDatabaseAsPerAuditType(int auditType, AuditSubmitAnswer auditSubmitAnswer){
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return saveAnswerRecordToDB(auditSubmitAnswer);
        }else{
            return getDatabaseHelper().insertSentBackAnswerRecord(auditSubmitAnswer);
        }
    }

    private boolean updateAnswerRecordAsPerAuditType(int auditType, AuditSubmitAnswer auditSubmitAnswer) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().updateAuditSubmitAnswerRecord(auditSubmitAnswer);
        }else{
            return getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
        }
    }

    private ArrayList<OptionsModel> getOptionsFromDBAsPerAuditType(int auditType, int questionId){
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().getAllOptionsList(questionId);
        }else{
            return getDatabaseHelper().getSentBackOptionsList(questionId);
        }
    }

    private ArrayList<QuestionModel> getDependentQuestionsFromDBAsPerDependentQuestionIdAndAuditType(int auditType, int dependentQuestionId) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().getQuestionsAsPerDepQuestionId(dependentQuestionId);
        }else{
            return getDatabaseHelper().getSentBackQuestionsAsPerDepQuestionId(dependentQuestionId);
        }
    }

    private int getOptionIdAsPerAuditTypeAndQuestionId(int auditType,int questionId, String optionChoiceRemarks) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().getOptionId(questionId, optionChoiceRemarks);
        }else{
            return getDatabaseHelper().getSentBackOptionId(questionId, optionChoiceRemarks);
        }
    }

    private boolean saveAnswerRecordToDB(AuditSubmitAnswer auditSubmitAnswer) {
        ArrayList<AuditSubmitAnswer> list = new ArrayList<>();
        list.clear();
        list.add(auditSubmitAnswer);
        return getDatabaseHelper().insertAuditSubmitAnswerRecords(list);
    }

    private  String getOptionTextAsPerAuditType(int auditType,int questionId, int optionId) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().getOptionText(questionId, optionId);
        }else{
            return getDatabaseHelper().getSentBackOptionText(questionId, optionId);
        }
    }

    /**
     * The arguments are the questionnaire id, the question id and the new item code.
     */
    private boolean updateItemCodeForQuestionAsPerAuditType(int auditType,int questionId, int serverId, String qrBarCodeText) {
        if(auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED){
            return getDatabaseHelper().updateItemCodeForQuestionTable(questionId,serverId, ContentValuesProvider
                    .getContentValuesToUpdateItemCodeForQuestionTable(qrBarCodeText));
        }else{
            return getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionId,serverId, ContentValuesProvider
                    .getContentValuesToUpdateItemCodeForSentBackQuestionTable(qrBarCodeText));
        }
    }

    /**
     * Returns the shared list, not a copy, so callers see renumbered codes.
     */
    public ArrayList<QuestionModel> getQuestionModelArrayList() {
        return questionModelArrayList;
    }

    /**
     * Checks mandatory dependents whose trigger is currently selected. Parents are questions with
     * dependents; dependents are flagged questions whose parent is one of them. Each answered
     * parent is compared by type: radio and rating use answerId, single-choice dropdowns the first
     * id in the details, type 1 matrices each "option,choice" row. Each unanswered mandatory match
     * clears the result and appends its item code; a parent answered 7 with unanswered mandatory
     * Q3.1 gives " Q3.1 ,".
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
                    // The leading "0" piece has no comma and is skipped.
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

        fileUri = getOutputMediaFileUri(ApplicationConstant.getMediaTypeImage());

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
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

        fileUri = getOutputMediaFileUri(ApplicationConstant.MEDIA_TYPE_VIDEO);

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
        if (optionId == 1) {
            Intent intent = new Intent("com.alteza.oneview.ACTION_GALLERY_SINGLE_PICK");
            startActivityForResult(intent, ApplicationConstant.getPickFromGallery());
        } else if (optionId == 2 || optionId == 3) {
            Intent intent1 = new Intent("com.alteza.oneview.ACTION_GALLERY_MULTIPLE_PICK");
            startActivityForResult(intent1, ApplicationConstant.getPickFromGallery());
        }
    }

    /**
     * Dismisses whichever capture dialog is showing.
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
        questionIdForFileUpload = questionId;
        fileUploadType = optionId;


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

    /**
     * Adds a 3-pixel line after a question unless it is last or the next item is a section header.
     * indexOf finds the question by equals, so the first matching entry decides.
     */
    private void addQuestionSeparator(LinearLayout questionContainer, QuestionModel questionModel, ArrayList<QuestionModel> questionModelArrayList) {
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
     * Resets every question title to the normal colour, then turns red the titles whose trimmed
     * item code matches one of the comma-separated codes. In " Q2, Q3.1 ," the pieces trim to Q2
     * and Q3.1, which match stored codes "Q2" and "Q3.1 ".
     */
    private void showNotAnsweredMandatoryQuestionTextRed(String notAnsweredQues) {
        String[] targetString1 = notAnsweredQues.split(",");
        for (int i = 0; i < questionModelArrayList.size(); i++) {
            if (findViewById(questionModelArrayList.get(i).getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID) != null) {
                ((TextView) findViewById(questionModelArrayList.get(i).getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID)).setTextColor(getResources().getColor(R.color.questionTextColor));
            }
            for (int k = 0; k < targetString1.length; k++) {
                if (questionModelArrayList.get(i).getItemCode().trim().equalsIgnoreCase(targetString1[k].trim())) {
                    if (findViewById(questionModelArrayList.get(i).getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID) != null) {
                        ((TextView) findViewById(questionModelArrayList.get(i).getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID)).setTextColor(getResources().getColor(R.color.notAnsweredMandatoryQuestext));
                    }
                }
            }
        }
    }

    /**
     * Ticks the NA box when the stored answer is not applicable. Ticking fires its listener, which
     * clears and disables the options and writes the record.
     */
    private void enableNA(AuditSubmitAnswer submitAnswer, QuestionModel questionModel) {
        if (submitAnswer != null && questionModel != null && submitAnswer.getNotApplicable() == 1) {
            CheckBox naCheckBox = ((CheckBox) findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_NA_BOX));
            if (naCheckBox != null) {
                naCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public void removeScannedBarcode(List<String> barcodeScannedList, int quesId) {
        StringBuilder barcodeScannedStrings = new StringBuilder();
        RecyclerView scannedBarcodeRecyclerView;
        scannedBarcodeRecyclerView = findViewById(quesId + DEFAULT_VALUE_FOR_BAR_CODE_SCANNER);

        for (int i = 0; i < barcodeScannedList.size(); i++) {
            if (i < (barcodeScannedList.size() - 1)) {
                barcodeScannedStrings.append(barcodeScannedList.get(i)).append(",");
            } else {
                barcodeScannedStrings.append(barcodeScannedList.get(i));
            }
        }
        AuditSubmitAnswer submitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(quesId));
        submitAnswer.setBarCodeScanDetails(String.valueOf(barcodeScannedStrings));
        for (QuestionModel questionModel : questionModelArrayList) {
            if (questionModel.getQuestionId() == quesId) {
                submitAnswer.setQuestionItemCode(questionModel.getItemCode());
                break;
            }
        }
        updateAnswerRecordAsPerAuditType(auditType, submitAnswer);
        if (scannedBarcodeRecyclerView != null && scannedBarcodeRecyclerView != null) {
            try {
                StaggeredGridLayoutManager gridLayoutManager;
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

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
