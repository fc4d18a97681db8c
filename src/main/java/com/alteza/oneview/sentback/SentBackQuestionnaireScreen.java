/*
 * Rebuilds a sent-back audit questionnaire from the local database, lets the auditor revise the
 * answers, and queues the audit for sync. onCreate loads the questions, numbers the independent
 * ones, makes sure each has an AuditSubmitAnswer row, and builds its widgets through
 * addQuestionView and the add* builders. Each widget listener edits the question's entry in the
 * shared auditSubmitAnswerHashMap and writes it back at once with updateSentBackAnswerRecord,
 * stamping it with the latest location fix. Widgets find one another by view ids made of a
 * question, option or choice id plus a per-type offset. Submit goes through a confirmation dialog
 * to onYesClick, which inserts an outbox record and requests a sync.
 */
package com.alteza.oneview.sentback;

import android.Manifest;
import android.accounts.Account;
import android.annotation.SuppressLint;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.network.requestmodel.ProjectLevelCamConfigRequest;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.responsemodel.CamConfigResponse;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own listener for pickers, spinners, uploads, location, alerts, camera
 * choices, rank dragging and barcode removal. Each callback ends in the same two steps: change one
 * AuditSubmitAnswer in auditSubmitAnswerHashMap, then persist it.
 */
@SuppressWarnings("ResourceAsColor")
public class SentBackQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload,
        AlertDFragment.IAlertOKInterface,  GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick,
        IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove
{

    /**
     * A section header's TextView gets the section's question id plus this offset. The sections
     * popup menu uses the bare question id as each item id, so a menu click adds this offset back
     * to find the header to scroll to.
     */
    private static final int DEFAULT_QUESTION_TEXTVIEW_ID_FOR_SECTIONS = 1950000;
    /**
     * The popup is built only when at least one section row exists. While it stays null, tapping
     * the section icon does nothing.
     */
    PopupMenu popupMenu = null;
    private ImageView ivBack;
    private TextView tvHeader;
    /**
     * Each id offset below is added to a question id, option id or choice id to give one widget a
     * predictable view id. Example: for question 42 the question label is 100042, the answer box
     * 200042, the radio group 300042 and the dependent-question container 1242042. Listeners in
     * other questions can then reach a widget through findViewById without holding a reference to
     * it.
     */
    private static final int DEFAULT_QUESTION_TEXTVIEW_ID = 100000;
    private static final int DEFAULT_VALUE_FOR_MATRIX_ID = 1000000;
    private static final int DEFAULT_VALUE_FOR_RADIO_GROUP_ID = 300000;
    private static final int DEFAULT_VALUE_FOR_NA_BOX = 400000;
    private static final int DEFAULT_ANSWER_BOX_ID = 200000;
    private static final int DEFAULT_VALUE_FOR_FILE_UPLOAD = 500000;
    private static final int DEFAULT_VALUE_FOR_CHECK_BOX_ID = 700000;
    private static final int DEFAULT_VALUE_FOR_RADIO_BUTTON_ID = 600000;
    private static final int DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID = 800000;
    private static final int DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID = 900000;
    private static final int DEFAULT_VALUE_FOR_DEP_QUESTION = 1200000;
    private static final int DEFAULT_VALUE_FOR_RANKING_ID = 1100000;
    private static final int DEFAULT_VALUE_FOR_PROOF_UPLOAD = 1300000;
    private static final int DEFAULT_VALUE_FOR_BAR_CODE_SCANNER = 1400000;
    private static final int DEFAULT_VALUE_FOR_MATRIX_CHECKBOX = 1500000;
    private static final int DEFAULT_VALUE_FOR_MATRIX_OPENENDED = 1600000;
    private static final int DEFAULT_VALUE_FOR_LINEAR_LAYOUT_CB = 1800000;
    private static final int DEFAULT_VALUE_FOR_RANK_ORDER_RECYCLER_VIEW = 1900000;
    private static final int DEFAULT_ANSWER_ID=0;
	/**
	 * Holds every question shown, in display order: sent-back questions first, then any
	 * reimbursement questions. Dependent-question renumbering rewrites item codes on these same
	 * objects, and later lookups of an item code by question id scan this list.
	 */
	private ArrayList<QuestionModel> questionModelArrayList;
    /**
     * This is the question that a pending camera, gallery, file or barcode result belongs to.
     * selectImage and the barcode button set it, onActivityResult and the show*FilePath methods
     * read it, and onSaveInstanceState preserves it.
     */
    private int questionIdForFileUpload = 0;
    private DatabaseHelper databaseHelper;

    /**
     * Set from the intent. When true, stored answers are loaded and every builder restores its
     * widget from them. When false, the answer map starts empty, so onCreate inserts a fresh blank
     * answer row for every question.
     */
    private boolean savedPreviously = false;
    /*Reimbursement check*/
    private int questionnaireId = 0;
    /**
     * Read from the intent. A value above 0 makes onCreate append the reimbursement questions, and
     * the numeric watcher in addAnswerBox rejects any answer to those questions that is larger
     * than this value.
     */
    private int reimbursement = 0;
    /**
     * Maps a question id, as a String, to the FileUpload list its RecyclerView shows. Multi-file
     * questions and proof uploads both store their list under the plain question id. The upload
     * and remove handlers rebuild adapters from this map.
     */
    private HashMap<String, ArrayList<FileUpload>> fileUploadHashMap;
    private LinearLayout dynamicComponentContainer = null;
    private int questionNumber=0;
    /**
     * Only the default camera photo and video handlers set this Uri. onActivityResult reads its
     * path once the camera returns, which is why it also survives recreation through the saved
     * instance state.
     */
    private Uri fileUri = null; // file url to store image/video
    private int auditSubmitId = 0;
    /**
     * 1 means a single file stored in answerFile, 2 means a multi-file answer kept in
     * answerDetails, and 3 means a proof attachment kept in proofFile. It selects the branch taken
     * in showInAppCamFilepath and showDefaultCamFilePath.
     */
    private int fileUploadType = 0;
    /**
     * "latitude , longitude" of the most recent fix, built by setCurrentLocation. It stays empty
     * until the first fix arrives, and answers stamped before then store an empty location.
     */
    private String currentLocation;
    /**
     * The wall-clock time, as text, at which currentLocation was last updated. It is copied into
     * each answer together with the location.
     */
    private String updateLocationTime;
    protected Location mCurrentLocation;
    private int campaignLocationId = 0; // campaign location id to get audit for which questionnaire opened
    private String auditName="";

    /**
     * These three flags are one-shot requests read by onPostResume. A handler sets a flag and then
     * calls onPostResume directly, and onPostResume shows the matching dialog and clears the flag.
     */
    private boolean showAnswerSubmitConfirmationPopUp = false;
    private boolean showMandatoryQuestionsPopUp = false;
    private boolean showMandatoryUploadAttachmentPopUp = false;
    /**
     * Item codes collected for the mandatory-question popup, each one written as " Qn," so the
     * string can later be split on commas and trimmed.
     */
    private String mandatoryQuestions = "";
    private String mandatoryQuestionsUploadAttachment = "";
    /**
     * Rebuilt by checkDependentMandatoryQuestionsAnswered on every run. onOKClick appends it after
     * the unanswered independent questions.
     */
    private String dependentQuestionsNotAnswered = ""; //for storing dependent questions not answered

    /**
     * The three upload dialogs are kept so that closeFileUploadDialog can dismiss whichever one is
     * open before starting the chosen capture or pick.
     */
    private TabbedCamItemsDialogFragment tabbedCamItemsDialogFragment;//tabbed cam
    private InAppCamItemDialogFragment inAppCamItemDialogFragment; // in app cam
    private DefaultCamItemDialogFragment defaultCamItemDialogFragment;//default cam

    /**
     * 0 or 3 shows the tabbed dialog, 1 the default-camera dialog and 2 the in-app dialog, as
     * selected in selectImage. The value is taken from the project level when that is nonzero,
     * otherwise from the client level.
     */
    private int currentCamConfig = 0; // for current cam configuration
    /**
     * Records which kind of source the pending result comes from. In-app capture and pick return a
     * path in the "file_Upload" extra, while the system camera writes to fileUri and the gallery
     * or file explorer return a content Uri.
     */
    private boolean isFromInAppCam = false;

    private int projectLevelCamConfig = 0;
    private int clientLevelCamConfig = 0;

    /**
     * The sync account created in onCreate. onYesClick passes it to ContentResolver.requestSync.
     */
    private Account mAccount; // sync adapter account
    /**
     * Maps each question id, as a String, to its single answer object. Every widget listener
     * mutates the entry in place and then writes it to the database, and Save writes the whole map
     * at once.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;


    /**
     * The request is built once, in createLocationRequest, and is reused by every
     * startLocationUpdates call.
     */
    protected LocationRequest mLocationRequest;
    /*Google Location Services*/
    protected GoogleApiClient mGoogleApiClient;

    private HashMap<String, ArrayList<RankOrder>> rankQuestionHashMap;
    /**
     * The section rows in display order, collected in onCreate. They become the entries of the
     * sections popup menu.
     */
    private ArrayList<QuestionModel> lstSectionItem = new ArrayList<>();

    /**
     * Resets the per-screen state, reads the intent extras, and starts the camera-config lookup.
     * It must run before findViews, which puts auditName into the header, and before onCreate
     * reads questionnaireId and campaignLocationId.
     */
    private void initialize() {
        dependentQuestionsNotAnswered = "";
        questionModelArrayList = new ArrayList<>();
        fileUploadHashMap = new HashMap<>();
        rankQuestionHashMap = new HashMap<>();
        auditSubmitAnswerHashMap = new HashMap<>();
        databaseHelper = new DatabaseHelper(this);
        if (getIntent() != null) {
            questionnaireId = getIntent().getIntExtra("questionnaireId", 0);
            savedPreviously = getIntent().getBooleanExtra("savedPreviously", false);
            campaignLocationId = getIntent().getIntExtra("campaignLocationId", 0);
            auditName = getIntent().getStringExtra("AuditName");
            reimbursement = getIntent().getIntExtra("Reimbursement", 0);
        }

        currentLocation="";
        updateLocationTime="";


        // Only the project-level request is started here. The client-level request is made only
        // from inside its success callback. When offline, neither request runs and both levels
        // stay 0.
        if(checkInternetConnectivity()){
            makeRequestProjectLevelCamConfig();
        }
        // This line runs before any network callback returns, so with both levels still 0 it sets
        // currentCamConfig to 0, the tabbed dialog. The success callbacks call getCurrentCamConfig
        // again once a real value arrives.
        getCurrentCamConfig();
    }

    /**
     * The progress dialog opened here stays up across the chained client-level request. It is
     * hidden by whichever callback ends the chain, or by a failure.
     */
    private void makeRequestProjectLevelCamConfig() {
        showProgressDialog();

        getRestClient().getApiService().getProjectLevelCamConfig(new ProjectLevelCamConfigRequest(campaignLocationId), new Callback<CamConfigResponse>() {
            @Override
            public void success(CamConfigResponse camConfigResponse, Response response) {
                projectLevelCamConfig = camConfigResponse.getCamConfig();

                // A project value of 0 means the project has no setting, so the client-level value
                // is fetched as the fallback.
                if(projectLevelCamConfig == 0) {
                    makeRequestClientLevelCamConfig();
                }
                else {
                    hideProgressDialog();
                    getCurrentCamConfig();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name),getString(R.string.err_msg_server), false);
            }
        });
    }

    /**
     * The project level wins when it is nonzero. Example: project 2 and client 1 gives 2, while
     * project 0 and client 1 gives 1. With both at 0 the result is 0.
     */
    private void getCurrentCamConfig(){
        if(projectLevelCamConfig != 0) {
            currentCamConfig = projectLevelCamConfig;
        }
        else {
            currentCamConfig = clientLevelCamConfig;
        }
    }

    private void makeRequestClientLevelCamConfig() {
        // The client id defaults to 0 when none is stored in preferences.
        int clientId = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("ClientId", 0);

        getRestClient().getApiService().getClientLevelCamConfig(new RequestClientModel(clientId, 1), new Callback<CamConfigResponse>() {
            @Override
            public void success(CamConfigResponse camConfigResponse, Response response) {
                clientLevelCamConfig = camConfigResponse.getCamConfig();
                getCurrentCamConfig();
                hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name),getString(R.string.err_msg_server), false);
            }
        });
    }

    /**
     * Wires the fixed widgets of the layout. The questions are added to dynamicComponentContainer
     * later, by onCreate.
     */
    private void findViews() {

        dynamicComponentContainer = (LinearLayout) findViewById(R.id.dynamicComponentContainer);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvHeader = (TextView) findViewById(R.id.tv_header);
        Button btnSave = (Button) findViewById(R.id.btnSave);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        if (btnSave != null)
            btnSave.setOnClickListener(this);
        //set button submit is disable by default
        if (btnSubmit != null) {
            // Submit starts disabled. Only onOKClick enables it, and only after the mandatory
            // questions, dependent questions and attachments all pass their checks.
            btnSubmit.setEnabled(false);
            btnSubmit.setOnClickListener(this);
        }
        if (ivBack != null)
            ivBack.setOnClickListener(this);
        if(tvHeader!=null)
            tvHeader.setText(auditName);
        if (dynamicComponentContainer != null) {
            // Touching an empty part of the question list hides the soft keyboard and clears
            // focus. Any exception, such as the one raised when no view holds focus, is ignored.
            dynamicComponentContainer.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        if (getCurrentFocus() != null)
                            getCurrentFocus().clearFocus();
                    } catch (Exception e) {
                    }
                    // Returning false leaves the touch unconsumed, so scrolling and taps on the
                    // child widgets still work.
                    return false;
                }
            });

            // Does the same keyboard dismissal for click events on the container itself.
            dynamicComponentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        if (getCurrentFocus() != null)
                            getCurrentFocus().clearFocus();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * The order of steps matters here: the content view must exist before findViews, initialize
     * must create the maps and the database helper before any database call, and the answer rows
     * must exist before any question view is built, because every builder reads from
     * auditSubmitAnswerHashMap.
     */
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
        // The sync account is created up front so that onYesClick can request a sync without any
        // further setup.
        mAccount = ApplicationController.CreateSyncAccount(this);
        initialize();
        findViews();
        // On Android M and later, the location client is built only after permission is granted,
        // either right here or in onRequestPermissionsResult. On older versions it is built
        // immediately. Without permission mGoogleApiClient stays null, and the lifecycle methods
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionGrantedForFineLocation();
        } else {
            buildGoogleApiClient();
        }
        // Sent-back questions come first. Reimbursement questions are appended after them, so they
        // are displayed and numbered last.
        questionModelArrayList.addAll(getDatabaseHelper().getAllSentBackQuestionsList(questionnaireId));
        // Reimbursement questions are identified later by a questionnaire id that differs from
        // questionnaireId; the numeric watcher in addAnswerBox relies on this to apply the
        // reimbursement limit.
        if(reimbursement > 0){
            ArrayList<QuestionModel> reimbursementQuestionList = getDatabaseHelper().fetchQuestionModelsReimbursement();
            questionModelArrayList.addAll(reimbursementQuestionList);
        }
        // auditSubmitId ties every answer row to this audit. New answers, file adapters and the
        // mandatory checks all use it.
        auditSubmitId = getDatabaseHelper().getAuditSubmitIDFromCampaignTable(campaignLocationId);
        // Stored answers replace the empty map created in initialize, but only for an audit that
        // has been saved before.
        if (savedPreviously) {
            auditSubmitAnswerHashMap = getDatabaseHelper().getAllSentBackAnswers(auditSubmitId);
        }

        // Item 2 is a section header and item 1 is a question. Rows with any other item value are
        // skipped entirely.
        for (QuestionModel model : questionModelArrayList) {

            // Sections get a header view and a popup-menu entry, but neither a number nor an
            // answer row.
            if (model.getItem() == 2) {
                lstSectionItem.add(model);
                addSectionView(dynamicComponentContainer, model);
            } else if (model.getItem() == 1) {
                // Only independent questions receive a sequential code. Example: the third
                // independent question becomes "Q3". Dependent questions get codes such as "Q3.1"
                // later, when their trigger is answered.
                if (model.getDepQuestionFlag() == 0) {
                    questionNumber++;
                    String itemCode = "Q" + String.valueOf(questionNumber);
                    model.setItemCode(itemCode);
                    // The new code is written to both the question table and the answer table, so
                    // the stored rows match what the screen shows.
                    getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionnaireId,model.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForSentBackQuestionTable(itemCode));
                    getDatabaseHelper().updateItemCodeForSentBackAnswerTable(model.getQuestionId(),ContentValuesProvider.getContentValuesForSentBackAnswerItemCode(itemCode));
                }
                // Each question missing from the map gets a blank answer: answer id 0, empty
                // details, and the placeholders "0000-00-00" and "00:00" for date and time, which
                // addAnswerBox later treats as unanswered. The row is inserted right away so that
                // every later update has a row to change.
                if (!auditSubmitAnswerHashMap.containsKey(String.valueOf(model.getQuestionId()))) {

                    AuditSubmitAnswer answer= new AuditSubmitAnswer(auditSubmitId,
                            model.getQuestionId(),
                            model.getItemCode(),
                            0,
                            "",
                            "0000-00-00",
                            "00:00",
                            Utility.getCurrentDateTime(),
                            null,
                            "",
                            "",
                            0,
                            0,
                            model.getQuestionType(),
                            0,"","","",0);

                    // The key is the question id as a String, which is the same key every listener
                    // uses to look the answer up.
                    auditSubmitAnswerHashMap.put(String.valueOf(model.getQuestionId()), answer);
                    getDatabaseHelper().insertSentBackAnswerRecord(answer);
                }
                // A separator is added after the question unless the question is the last row or
                // the next row is a section header.
                addQuestionView(dynamicComponentContainer, model, auditSubmitAnswerHashMap);
                addQuestionSeparator(dynamicComponentContainer, model, questionModelArrayList);
            }
        }
        // Built after the loop, because the menu needs the complete list of sections.
        createPopupMenuItemsForSections();

    }

    /**
     * Keeps the pending upload's target, type and source across activity recreation, so a camera
     * or picker result that arrives after recreation still reaches the right question.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
        outState.putInt("questionIdForFileUpload", questionIdForFileUpload);
        outState.putInt("fileUploadType", fileUploadType);
        outState.putBoolean("isFromInAppCam", isFromInAppCam);
    }

    /**
     * The click listener is set even when there are no sections. In that case the icon is hidden
     * and popupMenu stays null.
     */
    private void createPopupMenuItemsForSections() {
        findViewById(R.id.iv_section).setOnClickListener(this);
        if (lstSectionItem != null && lstSectionItem.size() > 0) {
            findViewById(R.id.iv_section).setVisibility(View.VISIBLE);
            Context wrapper = new ContextThemeWrapper(getApplicationContext(), R.style.popupMenuStyle);
            popupMenu = new PopupMenu(wrapper, findViewById(R.id.iv_section));
            // The first entry is a bold "Sections" title with item id -1. It does not match any
            // section's question id.
            popupMenu.getMenu().add(0, -1, 0, Html.fromHtml("<font color='#000000'><b>Sections</b></font>"));
            for (int i = 0; i < lstSectionItem.size(); i++) {
                // Each section becomes an entry whose item id is its question id; onClick adds the
                // section offset to that id to find the header.
                popupMenu.getMenu().add(i, lstSectionItem.get(i).getQuestionId(), i, lstSectionItem.get(i).getQuestionName());
            }

        } else {
            findViewById(R.id.iv_section).setVisibility(View.GONE);
        }
    }
    /**
     * Connecting in onStart and disconnecting in onStop keeps the location client alive only while
     * the screen is visible. The first batch of updates starts in onConnected.
     */
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Updates restart on resume only if the client is already connected. Otherwise onConnected
     * starts them once the connection completes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    /**
     * Stops location updates while the screen is paused. The client itself stays connected until
     * onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()){
            stopLocationUpdates();
        }
    }

    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Registers this activity for connection callbacks and failures, and builds the request that
     * startLocationUpdates will use.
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
     * Both intervals come from ApplicationConstant. High accuracy is requested so that answers
     * carry the best fix available.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(ApplicationConstant.getUpdateIntervalInMilliseconds());
        mLocationRequest.setFastestInterval(ApplicationConstant.getFastestUpdateIntervalInMilliseconds());
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns silently when neither fine nor coarse location permission is held. In that case no
     * updates run, and answers are stamped with whatever location is already stored, which may be
     * empty.
     */
    protected void startLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // This activity is the listener, so each new fix arrives in onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Stops the updates started by startLocationUpdates. Only the lifecycle methods call it, and
     * only while the client is connected.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    /**
     * On the first connection, seeds the location with the last known fix so that answers made
     * before the first update still get a location. The time recorded is the time of connection,
     * not the time of the fix.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (mCurrentLocation == null) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // getLastLocation can return null when no fix is cached, which is why the null check
            // follows.
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            String lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
            if (mCurrentLocation != null) {
                setCurrentLocation(mCurrentLocation);
            }
            if (!lastUpdateTime.equalsIgnoreCase("") && !lastUpdateTime.isEmpty()){
                setUpdateLocationTime(lastUpdateTime);
            }
        }
        // Runs on every connection, including reconnects after a suspension. It is the only place
        // updates start when the client connects after onResume has already run.
        startLocationUpdates();
    }

    /**
     * After a suspension, the client simply reconnects, and onConnected starts updates again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    /**
     * Each fix overwrites the shared location and time strings. Answers stamped after this point
     * use the new values.
     */
    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
        String mUpdateTime = DateFormat.getTimeInstance().format(new Date());
        if (mCurrentLocation != null) {
            setCurrentLocation(mCurrentLocation);
        }
        if (!mUpdateTime.equalsIgnoreCase("") && !mUpdateTime.isEmpty()) {
            setUpdateLocationTime(mUpdateTime);
        }
    }

    /* Runtime permission check on FINE_LOCATION; builds the Google API client once granted
    * */
    public void checkPermissionGrantedForFineLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The rationale call's return value is not used. The permission request is made either
            // way, and its outcome arrives in onRequestPermissionsResult.
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ApplicationConstant.ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST);
        } else {
            buildGoogleApiClient();
        }
    }

    /**
     * --------------------DYNAMIC VIEWS GENERATION------------------
     */

    /**
     * Section view
     *
     * @param linearLayout main layout
     * @param questionModel question model class object holding question
     */
    private void addSectionView(LinearLayout linearLayout,
                                QuestionModel questionModel) {
        TextView textView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        textView = new TextView(SentBackQuestionnaireScreen.this);
        // The header's id is the section's question id plus the section offset, which is the id
        // the sections popup looks up when it scrolls to this header.
        textView.setId(questionModel.getQuestionId()
                + DEFAULT_QUESTION_TEXTVIEW_ID_FOR_SECTIONS);
        layoutParams.setMargins(10, 10, 10, 10);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(20);
        textView.setPadding(0, 5, 0, 5);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        textView.setText(questionModel.getQuestionName());
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine();
        linearLayout.addView(textView);
    }

    /**
     * Question types outside 1 to 9 fall to the default branch and get no view, although onCreate
     * has already numbered them and inserted an answer row for them.
     */
    private void addQuestionView(LinearLayout layoutView, QuestionModel model, HashMap<String, AuditSubmitAnswer> map) {
        int questionType = model.getQuestionType();
        // question types: 1 open ended, 2 radio, 3 checkbox, 4 drop down, 5 rating,
        // 6 ranking, 7 matrix, 8 upload, 9 multi file upload
        switch (questionType) {
            case 1:
                addOpenEndedQuestion(layoutView, model, map);
                break;
            case 2:
                addRadioGroupQuestion(layoutView, model, map);
                break;
            case 3:
                addCheckBoxQuestion(layoutView, model, map);
                break;
            case 4:
                addDropDownQuestion(layoutView, model, map);
                break;
            case 5:
                addRatingQuestion(layoutView, model, map);
                break;
            case 6:
                addRankingQuestion(layoutView, model, map);
                break;
            case 7:
                addMatrixQuestion(layoutView, model, map);
                break;
            case 8:
                addUploadAttachmentQuestion(layoutView, model, map);
                break;
            case 9:
                addMultiFileUploadQuestion(layoutView, model, map);
                break;
            default:
                break;
        }
    }

    /**
     * Header to the respective questions from database
     *
     * @param questionModel question model object
     * @return layout holding the question text and its instructions
     */
    private LinearLayout addQuestion(QuestionModel questionModel) {
        // Builds the label "Qn. name", for example "Q3. Store clean?", with a red star in front
        // when the question is mandatory. It returns a vertical layout holding the label and, when
        // instructions exist, an italic instruction box below it.
        String qsn = questionModel.getItemCode() + ". " + questionModel.getQuestionName();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(SentBackQuestionnaireScreen.this);
        layoutParams.setMargins(10, 10, 10, 10);
        // This id lets the radio, rating, drop-down and matrix listeners relabel a dependent
        // question as "Q3.1 ...", and lets showNotAnsweredMandatoryQuestionTextRed recolor the
        // label.
        textView.setId(questionModel.getQuestionId()
                + DEFAULT_QUESTION_TEXTVIEW_ID);
        textView.setLayoutParams(layoutParams);

        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.questionTextColor));
        if (questionModel.getMandatoryFlag() == 1) {
            textView.setText(Html
                    .fromHtml("<font color='red'>* </font>"
                            + qsn));
        } else {
            textView.setText(qsn);
        }

        // The info icon appears only when a validation image is named for the question. The same
        // check inside the click handler keeps the label inert when there is no image.
        if (questionModel.getValidationImageName() != null && !questionModel.getValidationImageName().isEmpty()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_outline_black_24dp, 0);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The label's tag holds the model, so the click handler reads the image name from the
        // current model without needing to capture it.
        textView.setTag(questionModel);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionModel mModel = (QuestionModel) v.getTag();

                if (mModel.getValidationImageName() != null && !mModel.getValidationImageName().isEmpty()) {
                    DialogFragment dialogFragment = new ImageViewerDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("image_name", mModel.getValidationImageName());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), "Image Viewer Dialog Fragment");
                }
            }
        });
        linearLayout.addView(textView);

        // The instruction box is skipped for null or empty instructions. It shares the label's
        // layout params, including the margins set above.
        if (questionModel.getQuestionInstructions() != null && !questionModel.getQuestionInstructions().equalsIgnoreCase("")) {
            TextView instructionTextView = new TextView(getApplicationContext());
            instructionTextView.setPadding(10, 10, 10, 10);
            instructionTextView.setLayoutParams(layoutParams);
            instructionTextView.setGravity(Gravity.CENTER_VERTICAL);
            instructionTextView.setBackgroundColor(getResources().getColor(R.color.instructionBoxColor));
            instructionTextView.setText(Html
                    .fromHtml("<i>" + questionModel.getQuestionInstructions() + "</i>"));
            linearLayout.addView(instructionTextView);
        }
        return linearLayout;
    }

    /**
     * Open-ended question view
     *
     * @param layoutView main layout
     * @param model      question model object
     * @param map        mapped Answer object
     */
    private void addOpenEndedQuestion(LinearLayout layoutView, QuestionModel model, HashMap<String, AuditSubmitAnswer> map) {
        // A dependent question, or one with visibility flag 2, is wrapped in a container whose id
        // is the question id plus the dependent offset, so that trigger listeners can show or hide
        // the whole block. Independent questions go straight into the main layout.
        if (model.getDepQuestionFlag() == 1 || model.getVisibilityFlag() == 2) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout linearLayoutDep = new LinearLayout(SentBackQuestionnaireScreen.this);
            linearLayoutDep.setLayoutParams(layoutParams);
            linearLayoutDep.setId(model.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
            linearLayoutDep.setOrientation(LinearLayout.VERTICAL);

            // The container starts visible only when the trigger answer is marked answered and its
            // answerId equals this question's depOptionId. Example: trigger 10 answered with
            // option 55 shows a dependent whose depOptionId is 55. Every other case starts hidden.
            if (map != null) {
                if (map.get(String.valueOf(model.getDepQuestionId())) != null && map.get(String.valueOf(model.getDepQuestionId())).getCheckAnswered() == 1) {
                    if (model.getDepOptionId() == map.get(String.valueOf(model.getDepQuestionId())).getAnswerId()) {
                        linearLayoutDep.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutDep.setVisibility(View.GONE);
                    }
                } else {
                    linearLayoutDep.setVisibility(View.GONE);
                }
            } else {
                linearLayoutDep.setVisibility(View.GONE);
            }

            // The blocks are added in a fixed order: question, answer box, NA box, comment, proof
            // upload and barcode scanner, each one only when its flag is 1.
            linearLayoutDep.addView(addQuestion(model));
            linearLayoutDep.addView(addAnswerBox(model, map));

            if (model.getNaFlag() == 1) {
                linearLayoutDep.addView(addNaLayout(model, map));
            }

            if (model.getCommentFlag() == 1) {
                linearLayoutDep.addView(addComment(model, map));
            }

            if (model.getProofUploadFlag() == 1) {
                linearLayoutDep.addView(addProofUpload(model, map));
            }

            if (model.getBarCodeScannerFlag() == 1) {
                linearLayoutDep.addView(addBarCodeScanner(model, map));
            }

            layoutView.addView(linearLayoutDep);
        } else {
            layoutView.addView(addQuestion(model));
            layoutView.addView(addAnswerBox(model, map));

            if (model.getNaFlag() == 1) {
                layoutView.addView(addNaLayout(model, map));
            }

            if (model.getCommentFlag() == 1) {
                layoutView.addView(addComment(model, map));
            }

            if (model.getProofUploadFlag() == 1) {
                layoutView.addView(addProofUpload(model, map));
            }

            if (model.getBarCodeScannerFlag() == 1) {
                layoutView.addView(addBarCodeScanner(model, map));
            }
        }

    }

    /**
     * Adding answer box
     *
     * @param questionModel question model object
     * @return layout holding the answer label and input
     */
    private LinearLayout addAnswerBox(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        // Returns a row holding an "Answer" label, an EditText and, for date or time questions, a
        // picker icon. Typed answers are saved on each change, while date and time answers are
        // saved by onSetDate and onSetTime.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout = new LinearLayout(SentBackQuestionnaireScreen.this);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(SentBackQuestionnaireScreen.this);
        textView.setPaddingRelative(20, 0, 0, 0);
        textView.setLayoutParams(params);
        textView.setText(getString(R.string.answer));

        EditText editText = new EditText(SentBackQuestionnaireScreen.this);
        editText.setLayoutParams(params);
        editText.setMinEms(10);
        // The question model is kept as the box's tag. onSetDate and onSetTime read it back from
        // the box id they receive, to know which answer to update.
        editText.setTag(questionModel);

        // The numeric input type limits the keyboard to digits. The watcher below still checks the
        // text, because pasted text can contain other characters.
        if (questionModel.getNumericFlag() == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // onSetDate and onSetTime get this id from the picker and use findViewById with it to put
        // the picked value into the box.
        editText.setId(questionModel.getQuestionId()
                + DEFAULT_ANSWER_BOX_ID);

        // The text watcher is attached only when the question is neither a date nor a time
        // question. Date and time boxes are filled only through the pickers.
        if (questionModel.getDateFlag() == 0 && questionModel.getTimeFlag() == 0) {
            editText.addTextChangedListener(new TextWatcher() {
                // The question is captured from the tag once, when the watcher is created. All
                // three branches below key on its flags.
                QuestionModel qModel = (QuestionModel) editText.getTag();

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Numeric answers: text that is all digits is saved, and empty text clears the
                    // answer and marks it unanswered. Any other text raises an alert and leaves
                    // the stored answer unchanged.
                    if (qModel.getNumericFlag() == 1) {
                        if (TextUtils.isDigitsOnly(s)) {
                            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                            if (s.toString() != "" && s.toString() != null && !s.toString().isEmpty()) {
                                answer.setAnswerDetails(s.toString());
                                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                                // Clearing the box sets checkAnswered to 0, so the next non-empty
                                // entry passes this test again and takes a fresh location and
                                // time.
                                if (answer.getCheckAnswered() != 1 || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase("")) {
                                    answer.setAuditGps(getCurrentLocation());
                                    answer.setLocationUpdateTime(getUpdateLocationTime());
                                    answer.setCheckAnswered(1);
                                }
                            } else {
                                answer.setAnswerDetails("");
                                answer.setCheckAnswered(0);
                            }

                            // A question whose questionnaire id differs from this screen's id is
                            // one of the appended reimbursement questions. Example, with
                            // reimbursement 500: typing "750" shows the alert and clears the box.
                            // The clear runs this watcher again with empty text, which empties the
                            // answer, so the record written below holds "".
                            if (questionnaireId != questionModel.getQuestionnaireId()) {
                                String currencyCode = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("CurrencyCode");
                                try {
                                    if (!s.toString().equalsIgnoreCase("") && Integer.parseInt(s.toString()) > reimbursement) {
                                        showAlert("", getString(R.string.err_msg_reimbursement, currencyCode, reimbursement));
                                        editText.setText("");
                                    }
                                } catch (NumberFormatException e) {
                                    showAlert("", getString(R.string.err_msg_reimbursement, currencyCode, reimbursement));
                                    editText.setText("");
                                }
                            }
                            // The item code is refreshed on every write because renumbering can
                            // change a dependent question's code after the answer object was
                            // created.
                            answer.setQuestionItemCode(questionModel.getItemCode());
                            getDatabaseHelper().updateSentBackAnswerRecord(answer);
                        } else {
                            showAlertDialog("", getString(R.string.err_msg_valid_numeric_value), false);
                        }
                    } else if (qModel.getEmailFlag() == 1) {
                        // Email answers: the trimmed text is checked with isValidEmail. A rejected
                        // address shows an error on the box and clears the stored answer, while
                        // the typed text stays in the box.
                        AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                        boolean isEmailValid = isValidEmail(s.toString().trim());
                        if (isEmailValid) {
                            if (s.toString().trim().isEmpty() || s.toString().trim().equalsIgnoreCase("")) {
                                answer.setAnswerDetails("");
                                answer.setCheckAnswered(0);
                            } else {
                                answer.setAnswerDetails(s.toString());
                                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                                if (answer.getCheckAnswered() != 1
                                        || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase("")) {
                                    answer.setAuditGps(getCurrentLocation());
                                    answer.setLocationUpdateTime(getUpdateLocationTime());
                                    answer.setCheckAnswered(1);
                                }
                            }
                        } else {
                            editText.setError(getString(R.string.err_msg_valid_email_address));
                            answer.setAnswerDetails("");
                            answer.setCheckAnswered(0);
                        }
                        answer.setQuestionItemCode(questionModel.getItemCode());
                        getDatabaseHelper().updateSentBackAnswerRecord(answer);
                    } else {
                        // Plain text: whitespace-only input counts as unanswered, and any other
                        // text is stored as typed, without trimming.
                        AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                        if (s.toString().trim().equalsIgnoreCase("")
                                || s.toString().isEmpty()) {
                            answer.setAnswerDetails("");
                            answer.setCheckAnswered(0);
                        } else {
                            answer.setAnswerDetails(s.toString());
                            answer.setAnswerDateTime(Utility.getCurrentDateTime());
                            if (answer.getCheckAnswered() != 1
                                    || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase("")) {
                                answer.setAuditGps(getCurrentLocation());
                                answer.setLocationUpdateTime(getUpdateLocationTime());
                                answer.setCheckAnswered(1);
                            }
                        }
                        answer.setQuestionItemCode(questionModel.getItemCode());
                        getDatabaseHelper().updateSentBackAnswerRecord(answer);
                    }
                }

            });
            linearLayout.addView(textView);
            linearLayout.addView(editText);
        } else {
            // Date boxes are not focusable, so tapping one opens the date picker instead of the
            // keyboard. The picker receives the box id and hands it back to onSetDate.
            if (questionModel.getDateFlag() == 1) {
                editText.setFocusable(false);
                editText.setClickable(true);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePickerDialog(v.getId());
                    }
                });
                linearLayout.addView(textView);
                linearLayout.addView(editText);
                linearLayout.addView(addDatePickerButton(editText));
            }

            // Time boxes work the same way, using the time picker and onSetTime.
            if (questionModel.getTimeFlag() == 1) {
                editText.setFocusable(false);
                editText.setClickable(true);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(v.getId());
                    }
                });
                linearLayout.addView(textView);
                linearLayout.addView(editText);
                linearLayout.addView(addTimePickerButton(editText));
            }
        }
        // Restores the stored value. A missing date, an empty one, or the placeholder "0000-00-00"
        // counts as unanswered, and so does time "00:00" or blank details. Because the text
        // watcher is already attached, setText on a plain box runs it and writes the restored text
        // back under the same rules.
        if (savedPreviously) {
            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            if (questionModel.getDateFlag() == 1) {

                try {
                    if (answer.getAnswerDate() != null && !answer.getAnswerDate().equalsIgnoreCase("") && !answer.getAnswerDate().equalsIgnoreCase("0000-00-00")) {
                        editText.setText(answer.getAnswerDate());
                        answer.setCheckAnswered(1);
                        answer.setQuestionItemCode(questionModel.getItemCode());
                    } else {
                        editText.setText("");
                        answer.setCheckAnswered(0);
                        answer.setQuestionItemCode(questionModel.getItemCode());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (questionModel.getTimeFlag() == 1) {
                if (answer.getAnswerTime() != null && !answer.getAnswerTime().equalsIgnoreCase("") && !answer.getAnswerTime().equalsIgnoreCase("00:00")) {
                    editText.setText(answer.getAnswerTime());
                    answer.setCheckAnswered(1);
                    answer.setQuestionItemCode(questionModel.getItemCode());
                } else {
                    editText.setText("");
                    answer.setCheckAnswered(0);
                    answer.setQuestionItemCode(questionModel.getItemCode());
                }
            } else {
                if (answer.getAnswerDetails().trim().length() > 0) {
                    editText.setText(answer.getAnswerDetails());
                    answer.setCheckAnswered(1);
                    answer.setQuestionItemCode(questionModel.getItemCode());
                } else {
                    editText.setText("");
                    answer.setCheckAnswered(0);
                    answer.setQuestionItemCode(questionModel.getItemCode());
                }
            }

            enableNA(answer, questionModel);
        }
        return linearLayout;
    }

    /**
     * Method to display Alert Fragment with Message
     *
     * @param title   title
     * @param message message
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
	 * The calendar icon opens the same date picker as tapping the box and passes the box's id, so
	 * onSetDate fills the same field either way.
	 */
	private ImageView addDatePickerButton(final EditText editText) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(layoutParams);
		imageView.setBackgroundResource(R.drawable.icon_calender);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePickerDialog(editText.getId());
			}

		});

		return imageView;
	}

	/**
	 * The clock icon mirrors the calendar icon for time questions, routing through onSetTime.
	 */
	private ImageView addTimePickerButton(final EditText editText) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(layoutParams);
		imageView.setBackgroundResource(R.drawable.icon_time);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTimePickerDialog(editText.getId());
			}
		});
		return imageView;
	}

	/**
	 * Returns a "Comment" row. Every change is written to answerComments at once. A comment never
	 * changes checkAnswered, so it does not count as answering the question.
	 */
	private LinearLayout addComment(final QuestionModel questionModel,
			final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
		LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setFocusableInTouchMode(true);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView textView = new TextView(this);
		textView.setPaddingRelative(20, 0, 0, 0);
		textView.setLayoutParams(layoutParams);
		textView.setTextSize(15);
		textView.setText(getString(R.string.comment));
		final EditText editText = new EditText(this);
		editText.setLayoutParams(layoutParams);
		editText.setMinEms(10);
		editText.setTag(questionModel);
		editText.addTextChangedListener(new TextWatcher() {

			QuestionModel qModel = (QuestionModel) editText.getTag();

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
						.get(String.valueOf(qModel.getQuestionId()));
				auditSubmitAnswer.setAnswerComments(s.toString());
				auditSubmitAnswer.setQuestionItemCode(qModel.getItemCode());
				getDatabaseHelper()
						.updateSentBackAnswerRecord(auditSubmitAnswer);
			}
		});
		linearLayout.addView(textView);
		linearLayout.addView(editText);
		// Restores the saved comment. setText fires the watcher, which writes the same text back.
		if (savedPreviously
				&& auditSubmitAnswerHashMap.get(String.valueOf(questionModel
						.getQuestionId())) != null) {
			try {
				String comment = auditSubmitAnswerHashMap.get(
						String.valueOf(questionModel.getQuestionId()))
						.getAnswerComments();
				if (comment != null)
					editText.setText(comment);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return linearLayout;
	}

	/**
	 * Returns the "NA" checkbox row. Checking it marks the answer not applicable and locks the
	 * question's radio buttons or option checkboxes. Unchecking it reverses that and leaves the
	 * question unanswered until a new choice is made.
	 */
	private LinearLayout addNaLayout(final QuestionModel questionModel,
			final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
		LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		CheckBox checkBox = new CheckBox(this);
		checkBox.setLayoutParams(layoutParams);
		checkBox.setText(this.getString(R.string.na));
		checkBox.setTag(questionModel);
		// View ids are the question id plus a fixed offset per widget type
		checkBox.setId(questionModel.getQuestionId()
				+ DEFAULT_VALUE_FOR_NA_BOX);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
						.get(String.valueOf(questionModel.getQuestionId()));
				// Radio and rating questions both register their group under the radio-group
				// offset, and checkbox questions register their option container under the
				// checkbox-layout offset. Each lookup is null for any other question type, and the
				// null checks below skip it.
				RadioGroup radioGroup = (RadioGroup) findViewById(questionModel
						.getQuestionId()
						+ DEFAULT_VALUE_FOR_RADIO_GROUP_ID);
				LinearLayout linearLayout = (LinearLayout) findViewById(questionModel
						.getQuestionId()
						+ DEFAULT_VALUE_FOR_LINEAR_LAYOUT_CB);
				if (isChecked) {
					auditSubmitAnswer.setNotApplicable(1);
					// checkUploadAttachment is the same flag a proof upload sets. onOKClick lists
					// a question with upload-mandatory flag 1 as missing media while this flag is
					// 0, so marking NA also clears that requirement.
					auditSubmitAnswer.setCheckUploadAttachment(1);
					auditSubmitAnswer.setAnswerDateTime(Utility
							.getCurrentDateTime());
					if (auditSubmitAnswer.getCheckAnswered() != 1
							|| auditSubmitAnswer.getAuditGps() == null
							|| auditSubmitAnswer.getAuditGps().equalsIgnoreCase(
									"")) {
						auditSubmitAnswer.setAuditGps(getCurrentLocation());
						auditSubmitAnswer
								.setLocationUpdateTime(getUpdateLocationTime());
						auditSubmitAnswer.setCheckAnswered(1);
					}
					if (radioGroup != null) {
						// check(-1) clears the selection. The radio listener receives the cleared
						// state but finds no button, so the stored answerId is left as it was.
						radioGroup.check(-1);
						for (int i = 0; i < radioGroup.getChildCount(); i++) {
							radioGroup.getChildAt(i).setEnabled(false);
						}
					}
					if (linearLayout != null) {
						for (int i = 0; i < linearLayout.getChildCount(); i++) {
							((CheckBox) linearLayout.getChildAt(i))
									.setChecked(false);
							linearLayout.getChildAt(i).setEnabled(false);
						}
						// Setting checkAnswered back to 1 after the loop undoes the 0 that the
						// option listeners may have set while being cleared, so the NA answer
						// still counts.
						auditSubmitAnswer.setCheckAnswered(1);
					}
				} else {
					// Unchecking NA marks the question unanswered and removes the attachment
					// exemption, even if a choice was made before NA was ticked.
					auditSubmitAnswer.setNotApplicable(0);
					auditSubmitAnswer.setCheckAnswered(0);
					auditSubmitAnswer.setCheckUploadAttachment(0);
					if (radioGroup != null) {
						for (int i = 0; i < radioGroup.getChildCount(); i++) {
							radioGroup.getChildAt(i).setEnabled(true);
						}
					}
					if (linearLayout != null) {
						for (int i = 0; i < linearLayout.getChildCount(); i++) {
							linearLayout.getChildAt(i).setEnabled(true);
						}
					}
				}
				auditSubmitAnswer.setQuestionItemCode(questionModel
						.getItemCode());
				getDatabaseHelper()
						.updateSentBackAnswerRecord(auditSubmitAnswer);

			}
		});

		linearLayout.addView(checkBox);
		return linearLayout;
	}

	/**
	 * For radio questions the NA box comes before the radio group, whereas open-ended questions
	 * place it after the answer box.
	 */
	private void addRadioGroupQuestion(LinearLayout linearLayout,
			QuestionModel questionModel,
			HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
		int answerId = 0;
		if (questionModel.getDepQuestionFlag() == 1 ||
				questionModel.getVisibilityFlag() == 2) {
			LinearLayout.LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setId(questionModel.getQuestionId()
					+ DEFAULT_VALUE_FOR_DEP_QUESTION);
			// The dependent container starts visible only when the trigger is answered and the
			// trigger's answerId matches this question's depOptionId. Otherwise it starts hidden.
			if (auditSubmitAnswerHashMap != null
					&& auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null
					&& auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
				if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
			} else {
				layout.setVisibility(View.GONE);
			}
			layout.addView(addQuestion(questionModel));
			if (questionModel.getNaFlag() == 1) {
				layout.addView(addNaLayout(questionModel,
						auditSubmitAnswerHashMap));
			}
			layout.addView(addRadioGroup(questionModel, auditSubmitAnswerHashMap));
			if (questionModel.getCommentFlag() == 1) {
				layout.addView(addComment(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getProofUploadFlag() == 1) {
				layout.addView(addProofUpload(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getBarCodeScannerFlag() == 1) {
				layout.addView(addBarCodeScanner(questionModel,
						auditSubmitAnswerHashMap));
			}

			linearLayout.addView(layout);
		} else {
			linearLayout.addView(addQuestion(questionModel));
			if (questionModel.getNaFlag() == 1) {
				linearLayout.addView(addNaLayout(questionModel,
						auditSubmitAnswerHashMap));
			}

			linearLayout.addView(addRadioGroup(questionModel,
					auditSubmitAnswerHashMap));
			if (questionModel.getCommentFlag() == 1) {
				linearLayout.addView(addComment(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getProofUploadFlag() == 1) {
				linearLayout.addView(addProofUpload(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getBarCodeScannerFlag() == 1) {
				linearLayout.addView(addBarCodeScanner(questionModel,
						auditSubmitAnswerHashMap));
			}
		}
		// Restores the saved choice. The radio button id is the option id plus the radio-button
		// offset. Because the group is already inside the screen's layout, findViewById finds it,
		// and setChecked fires the group listener, which re-saves the answer and updates the
		// dependent questions.
		if (savedPreviously) {
			AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
					.get(String.valueOf(questionModel.getQuestionId()));
			if (auditSubmitAnswer != null) {
				answerId = auditSubmitAnswer.getAnswerId();
			}
			if (answerId != 0) {
				RadioButton radioButton = (RadioButton) findViewById(answerId
						+ DEFAULT_VALUE_FOR_RADIO_BUTTON_ID);
				if (radioButton != null) {
					radioButton.setChecked(true);
				}
			}
			enableNA(auditSubmitAnswer, questionModel);
		}
	}

	/**
	 * Builds one radio button per option, each tagged with its OptionsModel. The group listener
	 * saves the chosen option's id as answerId and then shows, hides and renumbers this question's
	 * dependent questions.
	 */
	private RadioGroup addRadioGroup(final QuestionModel questionModel,
			final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
		ArrayList<OptionsModel> sentBackOptionsModelArrayList = getDatabaseHelper()
				.getSentBackOptionsList(questionModel.getQuestionId());
		RadioGroup radioGroup = new RadioGroup(this);
		radioGroup.setId(questionModel.getQuestionId()
				+ DEFAULT_VALUE_FOR_RADIO_GROUP_ID);
		radioGroup.setTag(questionModel);
		radioGroup.setOrientation(LinearLayout.VERTICAL);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						RadioButton radioButton = (RadioButton) group
								.findViewById(checkedId);
						if (radioButton != null) {
							OptionsModel optionsModel = (OptionsModel) radioButton
									.getTag();
							// The answer is looked up through the option's own question id, which
							// is the id of this question.
							AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
									.get(String.valueOf(optionsModel
											.getQuetionId()));
							auditSubmitAnswer.setAnswerId(optionsModel.getId());
							auditSubmitAnswer.setAnswerDateTime(Utility
									.getCurrentDateTime());
							QuestionModel qModel = (QuestionModel) group.getTag();
							// Location is stamped only on the first answer, or when no location
							// is stored yet. The record is written on every change.
							if (auditSubmitAnswer.getCheckAnswered() != 1
									|| auditSubmitAnswer.getAuditGps() == null
									|| auditSubmitAnswer.getAuditGps()
									.equalsIgnoreCase("")) {
								auditSubmitAnswer.setCheckAnswered(1);
								auditSubmitAnswer
										.setAuditGps(getCurrentLocation());
								auditSubmitAnswer
										.setLocationUpdateTime(getUpdateLocationTime());
							}
							auditSubmitAnswer.setQuestionItemCode(qModel.getItemCode());
							getDatabaseHelper()
									.updateSentBackAnswerRecord(auditSubmitAnswer);
							// Example: Q3 has dependents A (option 5), B (option 6) and C (option
							// 5). Choosing option 5 shows A as "Q3.1" and C as "Q3.2" and hides B.
							// Hidden dependents keep their stored answers.
							if (qModel.getDepQuestionCount() > 0) {
								int number = 1;
								ArrayList<QuestionModel> depQuestionModelList = getDatabaseHelper()
										.getSentBackQuestionsAsPerDepQuestionId(qModel
												.getQuestionId());
								for (QuestionModel questions : depQuestionModelList) {
									if (questions.getDepOptionId() == optionsModel.getId()) {
										LinearLayout linearLayout = (LinearLayout) findViewById(questions
												.getQuestionId()
												+ DEFAULT_VALUE_FOR_DEP_QUESTION);
										if (linearLayout != null) {
											linearLayout
													.setVisibility(View.VISIBLE);
										}

										TextView textView = (TextView) findViewById(questions
												.getQuestionId()
												+ DEFAULT_QUESTION_TEXTVIEW_ID);
										if (textView != null) {
											if (questions.getMandatoryFlag() == 1) {
												textView.setText(Html
														.fromHtml("<font color='red'>* </font>"
																+ qModel.getItemCode()
																+ "."
																+ number
																+ " "
																+ questions
																.getQuestionName()));
											} else {
												textView.setText(qModel.getItemCode()
														+ "."
														+ number
														+ " "
														+ questions
														.getQuestionName());
											}
										}
										// The new item code is written with a trailing space, for
										// example "Q3.1 ", into the in-memory list and the
										// question table. Later comparisons trim it.
										int i = 0;
										for (QuestionModel questionModel : questionModelArrayList) {
											if (questionModel.getQuestionId() == questions
													.getQuestionId()) {
												questionModelArrayList.get(i)
														.setItemCode(qModel.getItemCode() + "." + number + " ");
												questionModel = questionModelArrayList.get(i);
												getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionnaireId, questionModel.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForSentBackQuestionTable(questionModel.getItemCode()));
											}
											i++;
										}
										// The counter advances only for dependents that are shown,
										// so the visible sub-questions are numbered 1, 2, 3
										// without gaps.
										number++;
									} else {
										LinearLayout linearLayout = (LinearLayout) findViewById(questions
												.getQuestionId()
												+ DEFAULT_VALUE_FOR_DEP_QUESTION);
										if (linearLayout != null) {
											linearLayout.setVisibility(View.GONE);
										}
									}
								}
							}
						}
					}
				});

		// Each radio button's id is its option id plus the radio-button offset, the same id that
		// the restore code and the NA handling look up.
		for (OptionsModel options : sentBackOptionsModelArrayList) {
			RadioButton radioButton = new RadioButton(this);
			radioButton.setText(options.getOptionText());
			radioButton.setId(options.getId()
					+ DEFAULT_VALUE_FOR_RADIO_BUTTON_ID);
			radioButton.setTag(options);
			radioGroup.addView(radioButton);
		}
		return radioGroup;
	}

	/**
	 * The option checkboxes sit in their own container, whose id is the question id plus the
	 * checkbox-layout offset, so that the NA box can uncheck and disable all of them at once.
	 */
	private void addCheckBoxQuestion(LinearLayout linearLayout,
			QuestionModel questionModel,
			HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

		if (questionModel.getDepQuestionFlag() == 1 ||
				questionModel.getVisibilityFlag() == 2) {
			LinearLayout.LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setId(questionModel.getQuestionId()
					+ DEFAULT_VALUE_FOR_DEP_QUESTION);
			if (auditSubmitAnswerHashMap != null
					&& auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null
					&& auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
				if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
			} else {
				layout.setVisibility(View.GONE);
			}
			layout.addView(addQuestion(questionModel));
			if (questionModel.getNaFlag() == 1) {
				layout.addView(addNaLayout(questionModel,
						auditSubmitAnswerHashMap));
			}
			LinearLayout linearLayouts = new LinearLayout(this);
			linearLayouts.setLayoutParams(layoutParams);
			linearLayouts.setOrientation(LinearLayout.VERTICAL);
			linearLayouts
					.setId(questionModel.getQuestionId()
							+ DEFAULT_VALUE_FOR_LINEAR_LAYOUT_CB);
			// Option checkboxes are created and restored in addCheckBox. Checkbox answers are
			// never used as triggers for dependent questions.
			ArrayList<OptionsModel> optionsModels = getDatabaseHelper()
					.getSentBackOptionsList(questionModel.getQuestionId());
			for (OptionsModel options : optionsModels) {
				linearLayouts.addView(addCheckBox(options,
						auditSubmitAnswerHashMap, questionModel));
			}
			layout.addView(linearLayouts);
			if (questionModel.getCommentFlag() == 1) {
				layout.addView(addComment(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getProofUploadFlag() == 1) {
				layout.addView(addProofUpload(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getBarCodeScannerFlag() == 1) {
				layout.addView(addBarCodeScanner(questionModel,
						auditSubmitAnswerHashMap));
			}
			linearLayout.addView(layout);
		} else {
			linearLayout.addView(addQuestion(questionModel));
			if (questionModel.getNaFlag() == 1) {
				linearLayout.addView(addNaLayout(questionModel,
						auditSubmitAnswerHashMap));
			}
			LinearLayout.LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout linearLayout1 = new LinearLayout(this);
			linearLayout1.setLayoutParams(layoutParams);
			linearLayout1.setOrientation(LinearLayout.VERTICAL);
			linearLayout1.setId(questionModel.getQuestionId()
					+ DEFAULT_VALUE_FOR_LINEAR_LAYOUT_CB);
			ArrayList<OptionsModel> optionsModels = getDatabaseHelper()
					.getSentBackOptionsList(questionModel.getQuestionId());
			for (OptionsModel options : optionsModels) {
				linearLayout1.addView(addCheckBox(options,
						auditSubmitAnswerHashMap, questionModel));
			}
			linearLayout.addView(linearLayout1);
			if (questionModel.getCommentFlag() == 1) {
				linearLayout.addView(addComment(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getProofUploadFlag() == 1) {
				linearLayout.addView(addProofUpload(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getBarCodeScannerFlag() == 1) {
				linearLayout.addView(addBarCodeScanner(questionModel,
						auditSubmitAnswerHashMap));
			}
		}
		// Only the NA state is restored here. Each option's checked state is restored inside
		// addCheckBox.
		if (savedPreviously) {
			AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
					.get(String.valueOf(questionModel.getQuestionId()));
			enableNA(auditSubmitAnswer, questionModel);
		}
	}

    /**
     * A checkbox answer is a comma list of option ids with a trailing comma, such as "12,15,".
     * Checking an option adds its id if it is missing, and unchecking removes it. An empty list
     * marks the answer unanswered.
     */
    private CheckBox addCheckBox(OptionsModel optionsModel, final HashMap<String, AuditSubmitAnswer> optionsModelHashMap, final QuestionModel questionModel) {
        CheckBox ch = new CheckBox(this);
        ch.setText(optionsModel.getOptionText());
        ch.setTag(optionsModel);
        ch.setId(optionsModel.getId() + DEFAULT_VALUE_FOR_CHECK_BOX_ID);
        ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OptionsModel optionsModel1 = (OptionsModel) buttonView.getTag();
                AuditSubmitAnswer auditSubmitAnswer = optionsModelHashMap.get(String.valueOf(optionsModel1.getQuetionId()));
                String answerFinal = auditSubmitAnswer.getAnswerDetails();
                if (isChecked) {
                    if (answerFinal.trim().isEmpty() || answerFinal.trim().equalsIgnoreCase("") ||
                            !Utility.containsOptionId(answerFinal, optionsModel1.getId())) {

                        // A comma is added first if the stored text does not already end with one.
                        // Example: "12" plus option 15 gives "12,15,", while "12," plus 15 gives
                        // "12,15,".
                        answerFinal = answerFinal.trim().length() > 0 ? (answerFinal.charAt(answerFinal.length() - 1) != ',' ? (answerFinal + ",") : answerFinal) : answerFinal;
                        answerFinal += String.valueOf(optionsModel1.getId()) + ",";
                        auditSubmitAnswer.setAnswerDetails(answerFinal);
                        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                        if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setCheckAnswered(1);
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }

                    }
                } else {
                    // Only an id that is actually in the list is removed, so unchecking an option
                    // that was never stored writes the answer unchanged.
                    if (Utility.containsOptionId(answerFinal, optionsModel1.getId())) {

                        answerFinal = Utility.removeOptionId(answerFinal, optionsModel1.getId());

                        auditSubmitAnswer.setAnswerDetails(answerFinal);
                        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                        if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }

                        if (answerFinal.trim().equalsIgnoreCase("") || answerFinal.isEmpty()) {
                            auditSubmitAnswer.setCheckAnswered(0);
                        } else {
                            auditSubmitAnswer.setCheckAnswered(1);
                        }

                    }

                }
                auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


            }
        });
        // Restores the checked state from the stored id list. A leading "0," entry is removed and
        // saved back first. setChecked fires the listener above, which finds the id already
        // present and only rewrites the record.
        if (savedPreviously) {
            AuditSubmitAnswer answer = optionsModelHashMap.get(String.valueOf(optionsModel.getQuetionId()));
            if (!(answer.getAnswerDetails() == null || answer.getAnswerDetails().trim().isEmpty())) {
                if (answer.getAnswerDetails().trim().startsWith("0,")) {
                    answer.setAnswerDetails(answer.getAnswerDetails().trim().replaceFirst("0,", ""));
                    answer.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(answer);
                }

                if (answer.getAnswerDetails().trim().length() > 0) {
                    answer.setCheckAnswered(1);
                    String[] answerTexts = answer.getAnswerDetails().split(",");
                    for (String answerText : answerTexts) {
                        // Each list entry is parsed as an int and compared with this option's id.
                        // The empty piece after a trailing comma is dropped by split.
                        if (Integer.valueOf(answerText) == optionsModel.getId()) {
                            ch.setChecked(true);
                        }
                    }
                }
            }
        }
        return ch;
    }

    /**
     * Drop-down questions use a MultiSelectionSpinner when the multiselect flag is 1, and a plain
     * Spinner otherwise. Both store option ids in answerDetails rather than in answerId.
     */
    private void addDropDownQuestion(LinearLayout mainLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout iLayout = new LinearLayout(this);
            iLayout.setLayoutParams(params);
            iLayout.setOrientation(LinearLayout.VERTICAL);
            iLayout.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null) {
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId()));
                if (answer.getCheckAnswered() == 1) {
                    if (questionModel.getDepOptionId() == (auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()))
                        iLayout.setVisibility(View.VISIBLE);
                    else
                        iLayout.setVisibility(View.GONE);
                } else {
                    iLayout.setVisibility(View.GONE);
                }
            } else {
                iLayout.setVisibility(View.GONE);
            }
            iLayout.addView(addQuestion(questionModel));
            if (questionModel.getMultiselectFlag() == 1)
                iLayout.addView(addMultiSelectDropDown(questionModel));
            else
                iLayout.addView(addDropDown(questionModel, auditSubmitAnswerHashMap));
            if (questionModel.getNaFlag() == 1)
                iLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getCommentFlag() == 1)
                iLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getProofUploadFlag() == 1)
                iLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getBarCodeScannerFlag() == 1)
                iLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));


            mainLayout.addView(iLayout);
        } else {
            mainLayout.addView(addQuestion(questionModel));
            if (questionModel.getMultiselectFlag() == 1)
                mainLayout.addView(addMultiSelectDropDown(questionModel));
            else
                mainLayout.addView(addDropDown(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getNaFlag() == 1)
                mainLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getCommentFlag() == 1)
                mainLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getProofUploadFlag() == 1)
                mainLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getBarCodeScannerFlag() == 1)
                mainLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
        }

        // Multi-select restore: a leading "0," is removed and saved, then the option texts whose
        // ids appear in the stored list are selected. When none match, the spinner is reset to the
        // full list of items.
        if (savedPreviously) {
            if (questionModel.getMultiselectFlag() == 1) {
                AuditSubmitAnswer submitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                if (submitAnswer != null) {
                    if (submitAnswer.getAnswerDetails().startsWith("0,")) {
                        submitAnswer.setAnswerDetails(submitAnswer.getAnswerDetails().replaceFirst("0,", ""));
                        submitAnswer.setQuestionItemCode(questionModel.getItemCode());
                        getDatabaseHelper().updateSentBackAnswerRecord(submitAnswer);
                    }

                    String answerText = submitAnswer.getAnswerDetails();
                    if (answerText != null && !answerText.trim().isEmpty()) {
                        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
                        List<String> list = new ArrayList<String>();
                        MultiSelectionSpinner mySpinner = (MultiSelectionSpinner) findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID);
                        for (OptionsModel optionsModel : optionsModelArrayList) {

                            // Matching is by whole entries of the stored id list.
                            if (Utility.containsOptionId(answerText, optionsModel.getId())) {
                                list.add(optionsModel.getOptionText());
                            }
                        }

                        if (mySpinner != null) {
                            if (list.size() > 0) {
                                mySpinner.setSelection(list);
                            } else {
                                List<String> list1 = new ArrayList<String>();
                                for (OptionsModel optionsModel : optionsModelArrayList) {
                                    list1.add(optionsModel.getOptionText());
                                }
                                mySpinner.setItems(list1, "--Select--");
                            }
                        }
                    }
                    enableNA(submitAnswer, questionModel);
                }

            } else {
                // Single-select restore: answerDetails holds one option id. Its text is looked up
                // and the adapter position with that text is selected. An empty value leaves ansId
                // at 0, so nothing is selected.
                int ansId = 0;
                AuditSubmitAnswer submitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                if (submitAnswer != null) {
                    if (!(submitAnswer.getAnswerDetails().equals("") || submitAnswer.getAnswerDetails() == null))
                        ansId = Integer.valueOf(submitAnswer.getAnswerDetails());
                    if (ansId != 0) {
                        String answerText = getDatabaseHelper().getSentBackOptionText(questionModel.getQuestionId(), ansId);
                        Spinner mySpinner = (Spinner) findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID);
                        if (mySpinner != null && mySpinner.getAdapter() != null && mySpinner.getAdapter().getCount() > 0) {
                            for (int i = 0; i < mySpinner.getAdapter().getCount(); i++) {
                                if (mySpinner.getAdapter().getItem(i).toString().equalsIgnoreCase(answerText)) {
                                    mySpinner.setSelection(i);
                                }
                            }
                        }
                    }
                    enableNA(submitAnswer, questionModel);
                }

            }
        }
    }

    private MultiSelectionSpinner addMultiSelectDropDown(QuestionModel questionModel) {
        // The height is 55 dp converted to pixels and rounded. Example: at density 2.0 it is 110
        // px.
        float dpHeight = Math.round(55 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (dpHeight));
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        List<String> optionsTitleList = new ArrayList<String>();
        for (OptionsModel optionsModel : optionsModelArrayList) {
            optionsTitleList.add(optionsModel.getOptionText());
        }
        // Selections from this spinner come back through dialogDismissed, with the question the
        // spinner was created for.
        MultiSelectionSpinner mySpinner = new MultiSelectionSpinner(this, questionModel);
        mySpinner.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID);
        layoutParams.setMargins(0, 10, 0, 10);
        mySpinner.setBackground(getResources().getDrawable(R.drawable.bg_spinner));
        mySpinner.setLayoutParams(layoutParams);
        mySpinner.setItems(optionsTitleList, "--SELECT--");

        return mySpinner;
    }

    /**
     * Position 0 holds the "--SELECT--" placeholder, so adapter position n corresponds to option
     * n-1 from the database list.
     */
    private Spinner addDropDown(QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        final List<String> options = new ArrayList<String>();
        options.add("--SELECT--");

        for (OptionsModel optionsModel : optionsModelArrayList) {
            options.add(optionsModel.getOptionText());
        }
        Spinner spinner = new Spinner(this);
        spinner.setLayoutParams(params);
        spinner.setBackground(getResources().getDrawable(R.drawable.bg_spinner));
        spinner.setLayoutParams(params);
        spinner.setTag(questionModel);
        spinner.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID);
        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, options);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A Spinner also reports its initial selection, so this listener runs once as soon as
            // the view is laid out, either with the placeholder or with a restored position.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                QuestionModel questionModel = (QuestionModel) parent.getTag();
                String selectedOption = options.get(position);
                int optionId = 0;
                // With the placeholder selected, the answer is unanswered unless it is marked NA.
                // Its answerDetails value and any dependent questions are left as they were.
                if (selectedOption.isEmpty() || selectedOption.equalsIgnoreCase("--SELECT--") || selectedOption.equalsIgnoreCase("")) {
                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

                    if (auditSubmitAnswer.getNotApplicable() == 0)
                        auditSubmitAnswer.setCheckAnswered(0);
                    else
                        auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
                } else {
                    // The chosen text is mapped back to an option id through the database.
                    // Example: choosing "No" might give id 88, which is stored as "88".
                    optionId = getDatabaseHelper().getSentBackOptionId(questionModel.getQuestionId(), selectedOption.trim());
                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                    auditSubmitAnswer.setAnswerDetails(String.valueOf(optionId));
                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                    if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                        auditSubmitAnswer.setCheckAnswered(1);
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                    }

                    // Dependent questions are handled as for radio questions: those whose
                    // depOptionId matches are shown and numbered "Qn.1", "Qn.2" and so on, and all
                    // others are hidden.
                    if (questionModel.getDepQuestionCount() > 0) {
                        int count = 1;
                        ArrayList<QuestionModel> depQuestionModelArrayList = getDatabaseHelper().getSentBackQuestionsAsPerDepQuestionId(questionModel.getQuestionId());
                        for (QuestionModel model : depQuestionModelArrayList) {
                            if (model.getDepOptionId() == optionId) {

                                LinearLayout questionLayout = (LinearLayout) findViewById(model.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (questionLayout != null)
                                    questionLayout.setVisibility(View.VISIBLE);
                                TextView textView = (TextView) findViewById(model.getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID);
                                if (textView != null) {
                                    if (model.getMandatoryFlag() == 1)
                                        textView.setText(Html.fromHtml("<font color='red'>* </font>" + questionModel.getItemCode() + "." + count + " " + model.getQuestionName()));
                                    else
                                        textView.setText(questionModel.getItemCode() + "." + count + " " + model.getQuestionName());
                                }

                                for (QuestionModel questionModel2 : questionModelArrayList) {
                                    if (questionModel2.getQuestionId() == model.getQuestionId()) {
                                        questionModel2.setItemCode(questionModel.getItemCode() + "." + count + " ");
                                        getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionnaireId, questionModel2.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForSentBackQuestionTable(questionModel2.getItemCode()));

                                    }


                                }

                                count = count + 1;
                            } else {
                                LinearLayout questionLayout = (LinearLayout) findViewById(model.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (questionLayout != null)
                                    questionLayout.setVisibility(View.GONE);
                            }

                        }
                    }


                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return spinner;
    }

    /**
     * Rating questions are a horizontal radio group. They use the same radio-group and
     * radio-button id offsets as radio questions, so the NA box, the restore code and the
     * dependency handling treat both alike.
     */
    private void addRatingQuestion(LinearLayout linearLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout iLayout = new LinearLayout(this);
            iLayout.setLayoutParams(params);
            iLayout.setOrientation(LinearLayout.VERTICAL);
            iLayout.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null) {
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId()));
                if (answer.getCheckAnswered() == 1) {
                    if (questionModel.getDepOptionId() == (auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()))
                        iLayout.setVisibility(View.VISIBLE);
                    else
                        iLayout.setVisibility(View.GONE);
                } else {
                    iLayout.setVisibility(View.GONE);
                }
            } else {
                iLayout.setVisibility(View.GONE);
            }

            iLayout.addView(addQuestion(questionModel));
            iLayout.addView(addRating(questionModel));
            if (questionModel.getNaFlag() == 1)
                iLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getCommentFlag() == 1)
                iLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getProofUploadFlag() == 1)
                iLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getBarCodeScannerFlag() == 1)
                iLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));


            linearLayout.addView(iLayout);
        } else {
            linearLayout.addView(addQuestion(questionModel));
            linearLayout.addView(addRating(questionModel));
            if (questionModel.getNaFlag() == 1)
                linearLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getCommentFlag() == 1) {
                linearLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                linearLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                linearLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }

        // Restores the rating by checking the button for the stored answerId. Its listener then
        // re-saves the answer and refreshes the dependent questions.
        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            int id = auditSubmitAnswer.getAnswerId();
            if (id != 0) {
                RadioButton radioButton = (RadioButton) findViewById(id + DEFAULT_VALUE_FOR_RADIO_BUTTON_ID);
                if (radioButton != null)
                    radioButton.setChecked(true);
            }
            enableNA(auditSubmitAnswer, questionModel);
        }

    }

    /**
     * The options sit in a horizontal radio group inside a HorizontalScrollView, so a long scale
     * scrolls sideways. The listener stores the chosen option id as answerId.
     */
    private HorizontalScrollView addRating(QuestionModel questionModel) {
        //Add New questions according to answers entered previously
        final ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_RADIO_GROUP_ID);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setTag(questionModel);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                if (radioButton != null) {
                    QuestionModel questionModel = (QuestionModel) group.getTag();
                    OptionsModel optionsModel = null;
                    if (radioButton != null)
                        optionsModel = (OptionsModel) radioButton.getTag();
                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                    auditSubmitAnswer.setAnswerId(optionsModel.getId());
                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                    if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                        auditSubmitAnswer.setCheckAnswered(1);
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                    }
                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

                    // Dependents are shown and numbered the same way as for radio questions. Any
                    // NullPointerException raised during the lookups is caught and printed, and
                    // numbering continues with the next dependent.
                    if (questionModel.getDepQuestionCount() > 0) {
                        int itemCount = 1;
                        List<QuestionModel> depQuestionList = getDatabaseHelper().getSentBackQuestionsAsPerDepQuestionId(questionModel.getQuestionId());
                        for (QuestionModel question : depQuestionList) {
                            if (question.getDepOptionId() == optionsModel.getId()) {
                                try {
                                    LinearLayout linearLayout = findViewById(question.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                    if (linearLayout != null)
                                        linearLayout.setVisibility(View.VISIBLE);
                                    TextView tvContent = findViewById(question.getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID);
                                    if (tvContent != null) {
                                        if (question.getMandatoryFlag() == 1) {
                                            tvContent.setText(Html.fromHtml("<font color='red'>* </font>" + questionModel.getItemCode() + "." + itemCount + " " + question.getQuestionName()));
                                        } else {
                                            tvContent.setText(questionModel.getItemCode() + "." + itemCount + " " + question.getQuestionName());
                                        }
                                    }
                                    for (QuestionModel dependentQuestion : questionModelArrayList) {
                                        if (dependentQuestion.getQuestionId() == question.getQuestionId()) {
                                            dependentQuestion.setItemCode(questionModel.getItemCode() + "." + itemCount + " ");
                                            getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionnaireId, dependentQuestion.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForSentBackQuestionTable(dependentQuestion.getItemCode()));
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                itemCount++;
                            } else {
                                LinearLayout linearLayout = findViewById(question.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (linearLayout != null)
                                    linearLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        for (OptionsModel optionsModel : optionsModelArrayList) {
            //Add a radio button for each option
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(optionsModel.getOptionText());
            radioButton.setId(optionsModel.getId() + DEFAULT_VALUE_FOR_RADIO_BUTTON_ID);
            radioButton.setTag(optionsModel);
            radioGroup.addView(radioButton);
        }
        horizontalScrollView.addView(radioGroup);
        return horizontalScrollView;
    }

    /**
     * Ranking questions are built like the others, except that addRankQuestion saves an answer as
     * soon as it is built.
     */
    private void addRankingQuestion(LinearLayout linearLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout llRankOuterLayout = new LinearLayout(this);
            llRankOuterLayout.setLayoutParams(vlp);
            llRankOuterLayout.setOrientation(LinearLayout.VERTICAL);
            llRankOuterLayout.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    llRankOuterLayout.setVisibility(View.VISIBLE);
                } else {
                    llRankOuterLayout.setVisibility(View.GONE);
                }
            } else {
                llRankOuterLayout.setVisibility(View.GONE);
            }
            llRankOuterLayout.addView(addQuestion(questionModel));
            llRankOuterLayout.addView(addRankQuestion(questionModel,auditSubmitAnswerHashMap));
            if (questionModel.getNaFlag() == 1) {
                llRankOuterLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                llRankOuterLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                llRankOuterLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                llRankOuterLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
            linearLayout.addView(llRankOuterLayout);
        } else {
            linearLayout.addView(addQuestion(questionModel));
            linearLayout.addView(addRankQuestion(questionModel,auditSubmitAnswerHashMap));
            if (questionModel.getNaFlag() == 1) {
                linearLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                linearLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1){
                linearLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                linearLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }
        if (savedPreviously) {
            enableNA(auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())), questionModel);
        }
    }

    /**
     * Returns a RecyclerView of the options in rank order, reordered by dragging.
     */
    private LinearLayout addRankQuestion(QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        //method to add options in the rank order type
        String answers = "";
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout llOutput = new LinearLayout(SentBackQuestionnaireScreen.this);
        llOutput.setLayoutParams(vlp);
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        if (savedPreviously) {
            String ans = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerDetails();
            // Restore the previously saved order of the options
            if (ans != null && !ans.isEmpty() && ans.contains(",")) {
                String[] answerSplit = ans.split(",");
                // The saved order is applied only when it has exactly as many ids as there are
                // options now. Example: options 3, 7 and 9 with saved "7,3,9," split into three
                // ids, so the order becomes 7, 3, 9. A count mismatch keeps the database order.
                if (answerSplit.length == optionsModelArrayList.size()) {
                    optionsModelArrayList.clear();
                    ArrayList<OptionsModel> optionsModels = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
                    for (int i = 0; i < answerSplit.length; i++) {
                        for (int j = 0; j < optionsModels.size(); j++) {
                            if (answerSplit[i].equals("" + optionsModels.get(j).getId())) {
                                optionsModelArrayList.add(optionsModels.get(j));
                            }
                        }
                    }
                }
            }
        }
        for (OptionsModel optionsModel : optionsModelArrayList) {
            // return single line by joining all string with comma
            answers += optionsModel.getId() + ",";
        }
        // The current order is saved right away and marked answered with a fresh location, so a
        // ranking counts as answered even if it is never dragged.
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswer.setAnswerDetails(answers);
        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
        auditSubmitAnswer.setCheckAnswered(1);
        auditSubmitAnswer.setAuditGps(getCurrentLocation());
        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
        getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
        RecyclerView mRecyclerView = new RecyclerView(SentBackQuestionnaireScreen.this);
        mRecyclerView.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_RANK_ORDER_RECYCLER_VIEW);
        mRecyclerView.setLayoutParams(vlp);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports every completed move through onItemMovedListener and asks for drags
        // through onStartDrag. The ItemTouchHelper is handed to it so that drag handles can start
        // a drag.
        RankOrderOptionAdapter mAdapter = new RankOrderOptionAdapter(this, optionsModelArrayList, this, questionModel);
        EditItemTouchHelperCallback callback = new EditItemTouchHelperCallback(mAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mAdapter.updateTouchHelper(mItemTouchHelper);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        llOutput.addView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        return llOutput;
    }

    /**
     * Method for changing rank view position.
     *
     * @param optionsModels: list of option models whose position was changed.
     */
    @Override
    public void onItemMovedListener(List<OptionsModel> optionsModels, QuestionModel questionModel) {
        // Rewrites the answer as the new id order with a trailing comma, for example "9,3,7,".
        // Location is stamped only while the stored location is an empty string.
        String answers = "";
        for (OptionsModel optionsModel : optionsModels) {
            // return single line to save as string
            answers += optionsModel.getId() + ",";
        }
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswer.setAnswerDetails(answers);
        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
        auditSubmitAnswer.setCheckAnswered(1);
        if (auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
            auditSubmitAnswer.setAuditGps(getCurrentLocation());
            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        }
        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
        getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
    }

    /**
     * Called by the rank adapter, typically from a drag handle, to start dragging the given row.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder, ItemTouchHelper mItemTouchHelper) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Matrix answers are one string of "@"-separated entries after a leading "0". Example:
     * "0@12,40@13,41" means row (option) 12 chose column (choice) 40 and row 13 chose 41.
     * Open-ended matrices store "12,40---" followed by encoded text.
     */
    private void addMatrixQuestion(LinearLayout linearLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout llMatrixOuterLayout = new LinearLayout(this);
            llMatrixOuterLayout.setLayoutParams(vlp);
            llMatrixOuterLayout.setOrientation(LinearLayout.VERTICAL);
            llMatrixOuterLayout.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    llMatrixOuterLayout.setVisibility(View.VISIBLE);
                } else {
                    llMatrixOuterLayout.setVisibility(View.GONE);
                }
            } else {
                llMatrixOuterLayout.setVisibility(View.GONE);
            }
            llMatrixOuterLayout.addView(addQuestion(questionModel));
            llMatrixOuterLayout.addView(addMatrixAsPerMatrixType(questionModel));
            if (questionModel.getNaFlag() == 1) {
                llMatrixOuterLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                llMatrixOuterLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                llMatrixOuterLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                llMatrixOuterLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
            linearLayout.addView(llMatrixOuterLayout);
        } else {
            linearLayout.addView(addQuestion(questionModel));
            linearLayout.addView(addMatrixAsPerMatrixType(questionModel));
            if (questionModel.getNaFlag() == 1) {
                linearLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                linearLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                linearLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                linearLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }

        // Restore first finds the id of the column whose text is "NA" or "N/A", so that a restored
        // NA column can disable the other columns in its row.
        if (savedPreviously) {
            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            List<ChoiceModel> lstChoice = getDatabaseHelper().getSentBackChoicesList(questionModel.getQuestionId());
            int iconId = 0;
            for (ChoiceModel choice : lstChoice) {
                if (choice.getChoiceText().equalsIgnoreCase("NA") || choice.getChoiceText().equalsIgnoreCase("N/A")) {
                    iconId = choice.getId();
                    break;
                }
            }
            if (answer.getAnswerDetails() != null && !answer.getAnswerDetails().isEmpty() && answer.getAnswerDetails() != "") {
                String[] answers = answer.getAnswerDetails().split("@");
                // The leading "0" piece has no comma and is skipped, as are any empty pieces.
                for (String ans : answers) {
                    if (ans.contains(",")) {
                        // For type 3, the first id locates the row, whose id is the option id plus
                        // the open-ended offset, and the second id locates the cell, whose id is
                        // the choice id. A text cell gets the decoded text appended, which fires
                        // its watcher and re-saves the answer. An NA cell is checked.
                        if (questionModel.getMatrixType() == 3) {
                            String[] entry = ans.split(",");
                            int QuestionId = Integer.valueOf(entry[0]);
                            String[] entry2 = entry[1].split("---");
                            int OptionId = Integer.valueOf(entry2[0]);
                            String answertext = "";
                            if (entry2.length > 1) {     //if length is one then answer is blank.
                                answertext = entry2[1];
                            }
                            LinearLayout matrixMainlayout = findViewById(QuestionId + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);
                            int count = matrixMainlayout.getChildCount();
                            for (int i = 0; i < count; i++) {
                                if (matrixMainlayout.getChildAt(i).getId() == OptionId) {
                                    if (matrixMainlayout.getChildAt(i) instanceof LinearLayout) {
                                        LinearLayout ll = (LinearLayout) matrixMainlayout.getChildAt(i);
                                        if (ll.getChildAt(0) instanceof EditText) {
                                            EditText txt = (EditText) ll.getChildAt(0);
                                            txt.append(Utility.decodeString(answertext));
                                        } else if (ll.getChildAt(0) instanceof CheckBox) {
                                            CheckBox chk = (CheckBox) ll.getChildAt(0);
                                            chk.setChecked(true);
                                            for (int j = 0; j < count; j++) {
                                                if (matrixMainlayout.getChildAt(j) instanceof EditText) {
                                                    LinearLayout matrixll = (LinearLayout) matrixMainlayout.getChildAt(j);
                                                    if (matrixll.getChildAt(0) instanceof EditText) {
                                                        EditText txt = (EditText) matrixll.getChildAt(0);
                                                        txt.setClickable(false);
                                                        txt.setEnabled(false);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            String[] entry = ans.split(",");
                            int OptionId;
                            int n = Integer.valueOf(entry[0]);
                            // Option ids above 30000 are reduced by 30000 before the NA id is
                            // derived, matching what addRadioGroupMatrix does when it creates the
                            // NA checkbox.
                            if (n > 30000) {
                                n = n - 30000;
                            }
                            int QuestionId = Integer.valueOf(entry[0]);
                            int choiceId = Integer.valueOf(entry[1]);
                            OptionId = Integer.valueOf(entry[1]);
                            OptionId = n + OptionId;
                            // This repeats the NA checkbox's id formula. Example: option 12,
                            // choice 40: 12 + 40 = 52, then 52 × 53 / 2 = 1378, plus 40 gives
                            // 1418, so the lookup below is 1001418. The lookup finds a view only
                            // when the entry is that row's NA choice.
                            OptionId = (OptionId * (OptionId + 1) / 2) + Integer.valueOf(entry[1]);
                            // Entries with choice 0, written while a row's radio selection was
                            // being cleared, are skipped.
                            if (n != 0 && choiceId != 0) {
                                // Checkbox matrix: the row is the option id plus the
                                // checkbox-matrix offset, and each cell's id is the raw choice id.
                                // A restored NA cell disables the other cells in its row.
                                if (questionModel.getMatrixType() == 2) {
                                    LinearLayout llMatrixMainLayout = findViewById(QuestionId + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    int count = llMatrixMainLayout.getChildCount();
                                    for (int i = 0; i < count; i++) {
                                        if (llMatrixMainLayout.getChildAt(i) instanceof CheckBox) {
                                            CheckBox cb = (CheckBox) llMatrixMainLayout.getChildAt(i);
                                            if (cb.getId() == choiceId) {
                                                cb.setChecked(true);
                                                if (cb.getId() == iconId) {
                                                    for (int j = 0; j < count; j++) {
                                                        if (llMatrixMainLayout.getChildAt(j) instanceof CheckBox) {
                                                            CheckBox chbClicked = (CheckBox) llMatrixMainLayout.getChildAt(j);
                                                            if (chbClicked.getId() != iconId) {
                                                                chbClicked.setEnabled(false);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Radio matrix: if the entry is this row's NA checkbox, it is
                                    // checked and the row's radio buttons are disabled. Otherwise
                                    // the radio button for the choice is checked inside the row's
                                    // group.
                                    CheckBox cb = findViewById(OptionId + DEFAULT_VALUE_FOR_MATRIX_ID);
                                    if (cb != null) {
                                        cb.setChecked(true);
                                        RadioGroup rg = findViewById(QuestionId + DEFAULT_VALUE_FOR_MATRIX_ID);
                                        for (int i = 0; i < rg.getChildCount(); i++) {
                                            rg.getChildAt(i).setEnabled(false);
                                        }
                                    } else {
                                        RadioGroup rg = findViewById(QuestionId + DEFAULT_VALUE_FOR_MATRIX_ID);
                                        RadioButton rdoMatrix = null;
                                        if (rg != null) {
                                            rdoMatrix = rg.findViewById(choiceId + DEFAULT_VALUE_FOR_MATRIX_ID);
                                            if (rdoMatrix != null) {
                                                rdoMatrix.setChecked(true);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
            enableNA(answer, questionModel);
        }
    }

    /**
     * Matrix type 1 is radio, 2 is checkbox and 3 is open-ended. Any other value is built as a
     * radio matrix.
     */
    private HorizontalScrollView addMatrixAsPerMatrixType(final QuestionModel questionModel) {
        HorizontalScrollView horizontalScrollView = null;

        switch (questionModel.getMatrixType()) {
            case 1:
                horizontalScrollView = addRadioGroupMatrix(questionModel);

                break;

            case 2:
                horizontalScrollView = addCheckBoxMatrix(questionModel);

                break;

            case 3:
                horizontalScrollView = addOpenEndedMatrix(questionModel);

                break;

            default:
                horizontalScrollView = addRadioGroupMatrix(questionModel);

                break;
        }

        return horizontalScrollView;
    }

    /**
     * Builds a grid. The first row shows the choice texts after an invisible placeholder that
     * lines up with the option-text column. Each option row then holds a RadioGroup for the
     * ordinary choices plus, when an "NA" or "N/A" choice exists, a separate NA checkbox.
     */
    private HorizontalScrollView addRadioGroupMatrix(final QuestionModel questionModel) {
        HorizontalScrollView horizontalScrollView;
        LinearLayout.LayoutParams linParamTxtView, linParamLinLay, linParamRadioGrp;
        ArrayList<OptionsModel> optionsModelArrayList;
        ArrayList<ChoiceModel> choiceModelArrayList;

        optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        choiceModelArrayList = getDatabaseHelper().getSentBackChoicesList(questionModel.getQuestionId());

        horizontalScrollView = new HorizontalScrollView(this);

        linParamTxtView = new LinearLayout.LayoutParams(300,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        linParamLinLay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        linParamRadioGrp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout optionChoiceHolderLnLayout = new LinearLayout(this);
        optionChoiceHolderLnLayout.setLayoutParams(linParamLinLay);
        optionChoiceHolderLnLayout.setOrientation(LinearLayout.VERTICAL);

        optionChoiceHolderLnLayout.addView(Utility.addHorizontallineSeperator(this));

        for (int optionIndex = 0; optionIndex < optionsModelArrayList.size(); optionIndex++) {
            /* Parent linear Layout */
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(linParamLinLay);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            linearLayout.addView(Utility.addVerticalLineSeperator(this));

            if (optionIndex == 0) {
                LinearLayout choiceRowLnLayout = new LinearLayout(SentBackQuestionnaireScreen.this);
                choiceRowLnLayout.setLayoutParams(linParamLinLay);
                choiceRowLnLayout.setOrientation(LinearLayout.HORIZONTAL);

                choiceRowLnLayout.addView(Utility.addVerticalLineSeperator(this));

                for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                    if (choiceIndex == 0) {
                        TextView textViewChoice = new TextView(SentBackQuestionnaireScreen.this);
                        textViewChoice.setLayoutParams(linParamTxtView);
                        textViewChoice.setText(choiceModelArrayList.get(choiceIndex).getChoiceText());
                        textViewChoice.setVisibility(View.INVISIBLE);
                        textViewChoice.setPadding(5, 5, 5, 5);
                        choiceRowLnLayout.addView(textViewChoice);

                        choiceRowLnLayout.addView(Utility.addVerticalLineSeperator(this));
                    }

                    TextView textViewChoice = new TextView(SentBackQuestionnaireScreen.this);
                    textViewChoice.setLayoutParams(linParamTxtView);
                    textViewChoice.setText(choiceModelArrayList.get(choiceIndex).getChoiceText());
                    textViewChoice.setPadding(5, 5, 5, 5);
                    choiceRowLnLayout.addView(textViewChoice);

                    choiceRowLnLayout.addView(Utility.addVerticalLineSeperator(this));
                }

                optionChoiceHolderLnLayout.addView(choiceRowLnLayout);

                optionChoiceHolderLnLayout.addView(Utility.addHorizontallineSeperator(this));
            }

            TextView textView = new TextView(SentBackQuestionnaireScreen.this);
            textView.setLayoutParams(linParamTxtView);
            textView.setText(optionsModelArrayList.get(optionIndex).getOptionText());
            textView.setPadding(5, 5, 5, 5);
            linearLayout.addView(textView);

            linearLayout.addView(Utility.addVerticalLineSeperator(this));

            /* Radio Group */
            final RadioGroup radioGroup = new RadioGroup(SentBackQuestionnaireScreen.this);
            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
            radioGroup.setLayoutParams(linParamRadioGrp);
            radioGroup.setTag(optionsModelArrayList.get(optionIndex));
            // The group id is the option id plus the matrix offset. The restore code and the NA
            // checkbox use it to reach the row's buttons.
            radioGroup.setId(optionsModelArrayList.get(optionIndex).getId() + DEFAULT_VALUE_FOR_MATRIX_ID);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Every row reuses the same ids for its choice buttons. The listener reads
                    // only the ChoiceModel tag, which is the same for a given choice in every row.
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);

                    ChoiceModel choiceModel = radioButton != null ? (ChoiceModel) radioButton.getTag() : null;
                    OptionsModel optionsModel = (OptionsModel) group.getTag();

                    // A cleared selection gives a null choice, and the entry is then written with
                    // choice 0, for example "@12,0".
                    String newAnswerString = "@" + String.valueOf(optionsModel.getId()) + ","
                            + String.valueOf(choiceModel != null ? choiceModel.getId() : 0);

                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
                            .get(String.valueOf(optionsModel.getQuetionId()));

                    String answerDetails = auditSubmitAnswer.getAnswerDetails();

                    if (answerDetails != null && !answerDetails.isEmpty()) {

                        // An option is matched by its "@optionId," segment, so that whole segment
                        // is rewritten in place. The "@" delimiters stay untouched.
                        if (answerDetails.contains("@" + optionsModel.getId() + ",")) {

                            String[] allAnswers = answerDetails.split("@");

                            for (String singleAnswer : allAnswers) {
                                if (singleAnswer.startsWith(optionsModel.getId() + ",")) {
                                    answerDetails = answerDetails.replace("@" + singleAnswer,
                                            "@" + String.valueOf(optionsModel.getId())
                                                    + ","
                                                    + String.valueOf(choiceModel != null ? choiceModel.getId() : 0));
                                }
                            }
                        } else {
                            answerDetails = answerDetails.concat(newAnswerString);
                        }

                        auditSubmitAnswer.setAnswerDetails(answerDetails);

                        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper()
                                .getSentBackOptionsList(auditSubmitAnswer.getQuestionId());

                        // The matrix counts as answered once every option id of the question
                        // appears in the answer text. Example: options 12 and 13 with "0@12,40" is
                        // incomplete, and adding "@13,41" completes it.
                        boolean isAllOptionsChecked = true;

                        for (OptionsModel optionsModel1 : optionsModelArrayList) {
                            if (!answerDetails.contains(String.valueOf(optionsModel1.getId()))) {
                                isAllOptionsChecked = false;

                                break;
                            }
                        }

                        if (isAllOptionsChecked) {
                            auditSubmitAnswer.setCheckAnswered(1);
                        } else {
                            auditSubmitAnswer.setCheckAnswered(0);
                        }

                    } else {
                        // The first entry is prefixed with "0", giving for example "0@12,40".
                        // checkAnswered is left unchanged on this path.
                        answerDetails = "0".concat(newAnswerString);

                        auditSubmitAnswer.setAnswerDetails(answerDetails);
                    }

                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                    // An incomplete matrix is restamped with the current location on every change.
                    // A complete one keeps its first stored location.
                    if (auditSubmitAnswer.getCheckAnswered() == 1) {
                        if (auditSubmitAnswer.getAuditGps() == null
                                || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }
                    } else {
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                    }

                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                    getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

                    // A dependent question is shown only when both its option and its choice match
                    // this selection. Dependents belonging to other options are hidden. Example:
                    // under option 12, D1 (choice 40) and D2 (choice 41) with 41 chosen: D2 is
                    // labelled "Qn.2".
                    if (questionModel.getDepQuestionCount() > 0) {
                        int subQuestionIndex = 1;

                        ArrayList<QuestionModel> depQuestionModelArrayList =
                                getDatabaseHelper().getSentBackQuestionsAsPerDepQuestionId(questionModel.getQuestionId());

                        for (QuestionModel questionModel1 : depQuestionModelArrayList) {
                            if (questionModel1.getDepOptionId() == optionsModel.getId()) {
                                if (questionModel1.getDepChoiceId() == (choiceModel != null ? choiceModel.getId() : 0)) {
                                    //Make sub question visible
                                    LinearLayout questionLinLayout = ((LinearLayout) findViewById(questionModel1.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION));

                                    if (questionLinLayout != null) {
                                        questionLinLayout.setVisibility(View.VISIBLE);
                                    }

                                    TextView textView1 = (TextView) findViewById(questionModel1.getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID);

                                    if (textView1 != null) {
                                        if (questionModel1.getMandatoryFlag() == 1) {
                                            textView1.setText(Html.fromHtml("<font color='red'>* </font>"
                                                    + questionModel.getItemCode() + "."
                                                    + subQuestionIndex + " " + questionModel1.getQuestionName()));
                                        } else {
                                            textView1.setText(questionModel.getItemCode() + "."
                                                    + subQuestionIndex + " " + questionModel1.getQuestionName());
                                        }
                                    }

                                    for (QuestionModel questionModel2 : questionModelArrayList) {
                                        if (questionModel2.getQuestionId() == questionModel1.getQuestionId()) {
                                            questionModel2.setItemCode(questionModel.getItemCode() + "."
                                                    + subQuestionIndex + " ");

                                            getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionnaireId,
                                                    questionModel2.getQuestionId(), ContentValuesProvider
                                                            .getContentValuesToUpdateItemCodeForSentBackQuestionTable(
                                                                    questionModel2.getItemCode()));
                                        }
                                    }
                                }

                                // Only sub questions of this option are numbered
                                subQuestionIndex += 1;
                            } else {
                                //Make sub question invisible
                                LinearLayout questionLinLayout = ((LinearLayout) findViewById(questionModel1.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION));

                                if (questionLinLayout != null) {
                                    questionLinLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });

            /* Check box for an NA choice */
            CheckBox chkBox = new CheckBox(this);
            boolean doIncludeCheckBox = false;

            for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                if (choiceModelArrayList.get(choiceIndex).getChoiceText().trim().equalsIgnoreCase("NA")
                        || choiceModelArrayList.get(choiceIndex).getChoiceText().trim().equalsIgnoreCase("N/A")) {
                    chkBox.setLayoutParams(linParamTxtView);
                    chkBox.setTag(optionsModelArrayList.get(optionIndex));
                    // The same 30000 reduction appears in the restore code in addMatrixQuestion,
                    // so both sides derive the same id.
                    int x = optionsModelArrayList.get(optionIndex).getId();
                    if (x > 30000) {
                        x -= 30000;
                    }
                    int y = choiceModelArrayList.get(choiceIndex).getId();

                    // Unique id from option and choice ids
                    y = x + y;
                    // Worked example: option 12 and NA choice 40 give 12 + 40 = 52, then 52 × 53 /
                    // 2 = 1378, then 1378 + 40 + 1000000 = 1001418.
                    y = (y * (y + 1)) / 2;
                    y += choiceModelArrayList.get(choiceIndex).getId() + DEFAULT_VALUE_FOR_MATRIX_ID;

                    chkBox.setId(y);

                    final int finalY = choiceModelArrayList.get(choiceIndex).getId();
                    chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            OptionsModel optionsModel = (OptionsModel) buttonView.getTag();

                            RadioGroup radGroup = (RadioGroup) findViewById(optionsModel.getId()
                                    + DEFAULT_VALUE_FOR_MATRIX_ID);

                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
                                    .get(String.valueOf(optionsModel.getQuetionId()));

                            // The answer is read before clearCheck. Clearing fires the radio
                            // listener, which writes an interim "@12,0" entry, and the value built
                            // here from the earlier text replaces it.
                            String answerDetails = auditSubmitAnswer.getAnswerDetails();

                            if (isChecked) {
                                radGroup.clearCheck();
                                for (int indx = 0; indx < radGroup.getChildCount(); indx++) {
                                    radGroup.getChildAt(indx).setEnabled(false);
                                }

                                // Ticking NA stores the NA choice id as this row's entry, for
                                // example "@12,40", replacing any earlier choice for the row.
                                String newAnswerString = "@" + optionsModel.getId() + ","
                                        + finalY;

                                if (answerDetails != null && !answerDetails.isEmpty()) {
                                    if (answerDetails.contains("@" + optionsModel.getId() + ",")) {

                                        String[] allAnswers = answerDetails.split("@");

                                        for (String singleAnswer : allAnswers) {
                                            if (singleAnswer.startsWith(optionsModel.getId() + ",")) {
                                                answerDetails = answerDetails.replace("@" + singleAnswer,
                                                        "@" + optionsModel.getId() + "," + finalY);
                                            }
                                        }
                                    } else {
                                        answerDetails = answerDetails.concat(newAnswerString);
                                    }

                                    auditSubmitAnswer.setAnswerDetails(answerDetails);

                                    ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper()
                                            .getSentBackOptionsList(auditSubmitAnswer.getQuestionId());

                                    boolean isAllOptionsChecked = true;

                                    for (OptionsModel optionsModel1 : optionsModelArrayList) {
                                        if (!answerDetails.contains(String.valueOf(optionsModel1.getId()))) {
                                            isAllOptionsChecked = false;

                                            break;
                                        }
                                    }

                                    if (isAllOptionsChecked) {
                                        auditSubmitAnswer.setCheckAnswered(1);
                                    } else {
                                        auditSubmitAnswer.setCheckAnswered(0);
                                    }
                                } else {
                                    answerDetails = "0".concat(newAnswerString);

                                    auditSubmitAnswer.setAnswerDetails(answerDetails);
                                }

                                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                                if (auditSubmitAnswer.getCheckAnswered() == 1) {
                                    if (auditSubmitAnswer.getAuditGps() == null
                                            || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                    }
                                } else {
                                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                }

                                auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

                            } else {
                                for (int indx = 0; indx < radGroup.getChildCount(); indx++) {
                                    radGroup.getChildAt(indx).setEnabled(true);
                                }


                                if (answerDetails.contains("@" + optionsModel.getId() + ",")) {
                                    String[] allAnswers = answerDetails.split("@");

                                    for (String singleAnswer : allAnswers) {
                                        if (singleAnswer.startsWith(optionsModel.getId() + ",")) {
                                            answerDetails = answerDetails.replace("@" + singleAnswer, "");

                                            auditSubmitAnswer.setAnswerDetails(answerDetails);
                                            auditSubmitAnswer.setCheckAnswered(0);
                                            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                                            getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
                                        }
                                    }
                                }
                            }
                        }
                    });

                    doIncludeCheckBox = true;
                } else {
                    RadioButton radioButton = new RadioButton(SentBackQuestionnaireScreen.this);
                    radioButton.setLayoutParams(linParamTxtView);
                    radioButton.setTag(choiceModelArrayList.get(choiceIndex));
                    radioButton.setId(choiceModelArrayList.get(choiceIndex).getId() + DEFAULT_VALUE_FOR_MATRIX_ID);

                    radioGroup.addView(radioButton);

                    radioGroup.addView(Utility.addVerticalLineSeperator(this));
                }
            }

            linearLayout.addView(radioGroup);
            if (doIncludeCheckBox) {
                linearLayout.addView(chkBox);
                linearLayout.addView(Utility.addVerticalLineSeperator(this));
            }

            optionChoiceHolderLnLayout.addView(linearLayout);

            optionChoiceHolderLnLayout.addView(Utility.addHorizontallineSeperator(this));
        }

        horizontalScrollView.addView(optionChoiceHolderLnLayout);
        return horizontalScrollView;
    }

    // Creates a checkbox matrix layout
    private HorizontalScrollView addCheckBoxMatrix(final QuestionModel questionModel) {
        // Builds a grid of checkboxes, one per option and choice pair, so a row can hold several
        // choices. Each pair is stored as "@option,choice".
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getDatabaseHelper().getSentBackChoicesList(questionModel.getQuestionId());
        HorizontalScrollView horizontalSlider = new HorizontalScrollView(this);
        LinearLayout.LayoutParams linearLayoutParameter = new LinearLayout.LayoutParams(
                300, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams horizontalParameter = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Add linear layout for the whole checkbox matrix
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(horizontalParameter);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(Utility.addHorizontallineSeperator(this));

        for (int i = 0; i < optionsModelArrayList.size(); i++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(horizontalParameter);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            layout.addView(Utility.addVerticalLineSeperator(this));
            // The row id is the option id plus the checkbox-matrix offset. The NA handling and the
            // restore code find a row's checkboxes through it.
            layout.setId(optionsModelArrayList.get(i).getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);

            if (i == 0) {
                LinearLayout layout1 = new LinearLayout(this);
                layout1.setLayoutParams(horizontalParameter);
                layout1.setOrientation(LinearLayout.HORIZONTAL);

                layout1.addView(Utility
                        .addVerticalLineSeperator(this));
                for (int k = 0; k < choiceModelArrayList.size(); k++) {
                    // Add invisible placeholder textview for first column
                    if (k == 0) {
                        TextView empty = new TextView(this);
                        empty.setLayoutParams(linearLayoutParameter);
                        empty.setText(choiceModelArrayList.get(k).getChoiceText());
                        empty.setVisibility(4);
                        empty.setPadding(5, 5, 5, 5);
                        layout1.addView(empty);
                        layout1.addView(Utility
                                .addVerticalLineSeperator(this));
                    }

                    TextView tChoice = new TextView(this);
                    tChoice.setLayoutParams(linearLayoutParameter);
                    tChoice.setText(choiceModelArrayList.get(k).getChoiceText());
                    tChoice.setPadding(5, 5, 5, 5);
                    layout1.addView(tChoice);
                    layout1.addView(Utility
                            .addVerticalLineSeperator(this));
                }
                linearLayout.addView(layout1);
                linearLayout.addView(Utility.addHorizontallineSeperator(this));
            }

            TextView tOption = new TextView(this);
            tOption.setLayoutParams(linearLayoutParameter);
            tOption.setText(optionsModelArrayList.get(i).getOptionText());
            tOption.setPadding(5, 5, 5, 5);
            layout.addView(tOption);
            layout.addView(Utility.addVerticalLineSeperator(this));

            for (int j = 0; j < choiceModelArrayList.size(); j++) {
                final CheckBox checkBox = new CheckBox(this);
                checkBox.setLayoutParams(linearLayoutParameter);
                checkBox.setTag(optionsModelArrayList.get(i));
                // Checkbox ids are the raw choice ids and repeat in every row. The listener takes
                // the row from the tag, not from the id.
                checkBox.setId(choiceModelArrayList.get(j).getId());
                final int finalJ = j;
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        OptionsModel optionWithTag = (OptionsModel) checkBox.getTag();
                        int currentChoiceId = choiceModelArrayList.get(finalJ).getId();
                        String currentChoiceText = choiceModelArrayList.get(finalJ).getChoiceText();
                        String option_choice_pair = String.valueOf(optionWithTag.getId())
                                + "," + String.valueOf(currentChoiceId);

                        AuditSubmitAnswer auditAnswerWithSelectedOption = auditSubmitAnswerHashMap.get(String
                                .valueOf(optionWithTag.getQuetionId()));
                        String answerWithSelectedOption = auditAnswerWithSelectedOption.getAnswerDetails();

                        // With no stored answer, the first checked pair is saved as
                        // "0@option,choice". Ticking an NA choice also unchecks and disables the
                        // other checkboxes in the row.
                        if (answerWithSelectedOption == null || answerWithSelectedOption.isEmpty()) {
                            if (isChecked) {
                                if (currentChoiceText.equalsIgnoreCase("NA") || currentChoiceText.equalsIgnoreCase("N/A")) {
                                    LinearLayout linearLayout = (LinearLayout) findViewById(optionWithTag.getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    for (ChoiceModel choice : choiceModelArrayList) {
                                        if (linearLayout != null) {
                                            int count = linearLayout.getChildCount();
                                            for (int i = 0; i < count; i++) {
                                                if (linearLayout.getChildAt(i) instanceof CheckBox) {
                                                    CheckBox tempCheckBox = (CheckBox) linearLayout.getChildAt(i);

                                                    if (tempCheckBox.getId() == choice.getId()) {
                                                        if (tempCheckBox.getId() == currentChoiceId) {
                                                            continue;
                                                        }

                                                        // Unchecking fires those checkboxes' own listeners,
                                                        // which write the record too. This listener's final
                                                        // setAnswerDetails, built from its own copy of the
                                                        // text, is the value that remains.
                                                        tempCheckBox.setChecked(false);
                                                        tempCheckBox.setEnabled(false);
                                                    }
                                                }
                                            }
                                        }

                                        String optionId_choiceId_pair = String
                                                .valueOf(optionWithTag.getId())
                                                + "," + String.valueOf(choice.getId());
                                        if (answerWithSelectedOption != null) {
                                            answerWithSelectedOption = answerWithSelectedOption
                                                    .replace("@" + optionId_choiceId_pair, "");
                                        }
                                    }
                                }

                                auditAnswerWithSelectedOption.setAnswerDetails("0".concat("@" + option_choice_pair));
                            }
                        } else {
                            if (isChecked) {
                                // Ticking an NA choice removes every other pair for the row before
                                // the NA pair is appended. Example: "0@12,40@12,41" with NA 42
                                // becomes "0@12,42".
                                if (currentChoiceText.equalsIgnoreCase("NA") || currentChoiceText.equalsIgnoreCase("N/A")) {
                                    LinearLayout linearLayout = (LinearLayout) findViewById(optionWithTag.getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    for (ChoiceModel choice : choiceModelArrayList) {
                                        if (linearLayout != null) {
                                            int count = linearLayout.getChildCount();
                                            for (int i = 0; i < count; i++) {
                                                if (linearLayout.getChildAt(i) instanceof CheckBox) {
                                                    CheckBox tempCheckBox = (CheckBox) linearLayout.getChildAt(i);

                                                    if (tempCheckBox.getId() == choice.getId()) {
                                                        if (tempCheckBox.getId() == currentChoiceId) {
                                                            continue;
                                                        }

                                                        tempCheckBox.setChecked(false);
                                                        tempCheckBox.setEnabled(false);
                                                    }
                                                }
                                            }
                                        }

                                        String optionId_choiceId_pair = String
                                                .valueOf(optionWithTag.getId())
                                                + "," + String.valueOf(choice.getId());
                                        answerWithSelectedOption = answerWithSelectedOption.replace("@" + optionId_choiceId_pair, "");
                                    }
                                }

                                answerWithSelectedOption = answerWithSelectedOption.concat("@" + option_choice_pair);
                            } else {
                                // Unchecking removes exactly the matching "@option,choice" pair,
                                // and unticking NA re-enables the row.
                                String[] arrayOfOptionsChoice = answerWithSelectedOption.split("@");

                                for (String part : arrayOfOptionsChoice) {
                                    if (part.equalsIgnoreCase(option_choice_pair)) {
                                        answerWithSelectedOption = answerWithSelectedOption
                                                .replace("@" + part, "");
                                    }
                                }

                                if (answerWithSelectedOption.trim().isEmpty()) {
                                    auditAnswerWithSelectedOption.setCheckAnswered(0);
                                }

                                if (currentChoiceText.equalsIgnoreCase("NA") || currentChoiceText.equalsIgnoreCase("N/A")) {
                                    LinearLayout linearLayout = (LinearLayout) findViewById(optionWithTag.getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    if (linearLayout != null) {
                                        int count = linearLayout.getChildCount();
                                        for (int i = 0; i < count; i++) {
                                            if (linearLayout.getChildAt(i) instanceof CheckBox) {
                                                CheckBox tempCheckBox = (CheckBox) linearLayout.getChildAt(i);
                                                tempCheckBox.setEnabled(true);
                                            }
                                        }
                                    }
                                }
                            }

                            // The matrix counts as answered once every option id appears in the
                            // answer text, as in the radio matrix.
                            ArrayList<OptionsModel> arrayList = getDatabaseHelper().getSentBackOptionsList(auditAnswerWithSelectedOption.getQuestionId());
                            boolean isAllOptionsSelected = true;
                            for (OptionsModel option : arrayList) {
                                if (!answerWithSelectedOption.contains(String.valueOf(option.getId()))) {
                                    isAllOptionsSelected = false;
                                    break;
                                }
                            }

                            if (isAllOptionsSelected) {
                                auditAnswerWithSelectedOption.setCheckAnswered(1);
                            } else {
                                auditAnswerWithSelectedOption.setCheckAnswered(0);
                            }

                            auditAnswerWithSelectedOption.setAnswerDetails(answerWithSelectedOption);
                        }

                        auditAnswerWithSelectedOption.setAnswerDateTime(Utility.getCurrentDateTime());

                        if (auditAnswerWithSelectedOption.getCheckAnswered() != 1 || auditAnswerWithSelectedOption.getAuditGps() == null
                                || auditAnswerWithSelectedOption.getAuditGps().equalsIgnoreCase("")) {
                            auditAnswerWithSelectedOption.setAuditGps(getCurrentLocation());
                            auditAnswerWithSelectedOption.setLocationUpdateTime(getUpdateLocationTime());
                        }

                        auditAnswerWithSelectedOption.setQuestionItemCode(questionModel.getItemCode());
                        getDatabaseHelper().updateSentBackAnswerRecord(auditAnswerWithSelectedOption);
                    }
                });
                layout.addView(checkBox);
                layout.addView(Utility.addVerticalLineSeperator(this));
            }

            linearLayout.addView(layout);
            linearLayout.addView(Utility.addHorizontallineSeperator(this));
        }

        horizontalSlider.addView(linearLayout);
        return horizontalSlider;
    }

    /**
     * In the layout params, -1 and -2 are MATCH_PARENT and WRAP_CONTENT, gravity 16 is
     * CENTER_VERTICAL, orientation 1 and 0 are vertical and horizontal, visibility 4 is INVISIBLE,
     * and background -1 is white. Each cell is a text box, except an "NA" or "N/A" column, which
     * is a checkbox.
     */
    private HorizontalScrollView addOpenEndedMatrix(final QuestionModel question) {
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(question.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getDatabaseHelper().getSentBackChoicesList(question.getQuestionId());
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(300, -2);
        LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(-1, -2);
        editTextParam.setMargins(10, 20, 10, 20);
        editTextParam.gravity = 16;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout matrixLayout = new LinearLayout(this);
        matrixLayout.setLayoutParams(param);
        matrixLayout.setOrientation(1);
        matrixLayout.addView(Utility.addHorizontallineSeperator(this));
        int i = 0;
        while (i < optionsModelArrayList.size()) {
            LinearLayout parentLayout = new LinearLayout(this);
            parentLayout.setLayoutParams(param);
            parentLayout.setOrientation(0);
            parentLayout.addView(Utility.addVerticalLineSeperator(this));
            // Row ids are offset from the option id so the NA checkbox can find the row again
            parentLayout.setId(((OptionsModel) optionsModelArrayList.get(i)).getId() + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);
            TextView txtChoice;
            if (i == 0) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(param);
                linearLayout.setOrientation(0);
                linearLayout.addView(Utility.addVerticalLineSeperator(this));
                int j = 0;
                while (j < choiceModelArrayList.size()) {
                    if (j == 0) {
                        // Invisible placeholder above the option-text column
                        TextView txtvw = new TextView(this);
                        txtvw.setLayoutParams(txtParam);
                        txtvw.setText(((ChoiceModel) choiceModelArrayList.get(j)).getChoiceText());
                        txtvw.setVisibility(4);
                        txtvw.setPadding(5, 5, 5, 5);
                        linearLayout.addView(txtvw);
                        linearLayout.addView(Utility.addVerticalLineSeperator(this));
                    }
                    txtChoice = new TextView(this);
                    txtChoice.setLayoutParams(txtParam);
                    txtChoice.setText(((ChoiceModel) choiceModelArrayList.get(j)).getChoiceText());
                    txtChoice.setPadding(5, 5, 5, 5);
                    linearLayout.addView(txtChoice);
                    linearLayout.addView(Utility.addVerticalLineSeperator(this));
                    j++;
                }
                matrixLayout.addView(linearLayout);
                matrixLayout.addView(Utility.addHorizontallineSeperator(this));
            }
            txtChoice = new TextView(this);
            txtChoice.setLayoutParams(txtParam);
            txtChoice.setText(((OptionsModel) optionsModelArrayList.get(i)).getOptionText());
            txtChoice.setPadding(5, 5, 5, 5);
            parentLayout.addView(txtChoice);
            parentLayout.addView(Utility.addVerticalLineSeperator(this));
            final OptionsModel optionsModel = (OptionsModel) optionsModelArrayList.get(i);
            for (int k = 0; k < choiceModelArrayList.size(); k++) {
                LinearLayout choiceLinearLayout = new LinearLayout(this);
                choiceLinearLayout.setLayoutParams(txtParam);
                choiceLinearLayout.setOrientation(0);
                // Each cell container gets the choice id as its id, so the NA handler can tell the
                // text cells from the NA cell by comparing ids with the choice list.
                choiceLinearLayout.setId(((ChoiceModel) choiceModelArrayList.get(k)).getId());
                final ChoiceModel choiceModel;
                if (((ChoiceModel) choiceModelArrayList.get(k)).getChoiceText().equalsIgnoreCase("NA") || ((ChoiceModel) choiceModelArrayList.get(k)).getChoiceText().equalsIgnoreCase("N/A")) {
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setLayoutParams(editTextParam);
                    checkBox.setTag(optionsModel);
                    choiceModel = (ChoiceModel) choiceModelArrayList.get(k);
                    checkBox.setId(choiceModel.getId());
                    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            OptionsModel optionsModel = (OptionsModel) compoundButton.getTag();
                            int choiceID = compoundButton.getId();
                            String choce = String.valueOf(optionsModel.getId()) + "," + String.valueOf(choiceID);
                            AuditSubmitAnswer auditSubmitAnswer = (AuditSubmitAnswer) SentBackQuestionnaireScreen.this.auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                            String answerDetails = auditSubmitAnswer.getAnswerDetails();
                            // With no stored answer, ticking NA disables the row's text boxes and
                            // saves "0@option,naChoice".
                            if (answerDetails == null || answerDetails.isEmpty()) {
                                if (isChecked) {
                                    LinearLayout linearLayout = (LinearLayout) SentBackQuestionnaireScreen.this.findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);
                                    for (int k = 0; k < linearLayout.getChildCount(); k++) {
                                        if (linearLayout.getChildAt(k) instanceof LinearLayout) {
                                            LinearLayout linear = (LinearLayout) linearLayout.getChildAt(k);
                                            for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                                                ChoiceModel tempChoce = (ChoiceModel) choiceModelArrayList.get(choiceIndex);
                                                if (linear.getId() == tempChoce.getId() && !tempChoce.getChoiceText().trim().equalsIgnoreCase("NA") && !tempChoce.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                                    EditText edittext = (EditText) linear.getChildAt(0);
                                                    edittext.setClickable(false);
                                                    edittext.setEnabled(false);
                                                }
                                            }
                                        }
                                    }
                                }
                                auditSubmitAnswer.setAnswerDetails("0".concat("@" + choce));
                            } else {
                                LinearLayout linearLayout = (LinearLayout) SentBackQuestionnaireScreen.this.findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);
                                for (int k = 0; k < linearLayout.getChildCount(); k++) {
                                    if (linearLayout.getChildAt(k) instanceof LinearLayout) {
                                        LinearLayout linear = (LinearLayout) linearLayout.getChildAt(k);
                                        for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                                            ChoiceModel tempChoce = (ChoiceModel) choiceModelArrayList.get(choiceIndex);
                                            if (linear.getId() == tempChoce.getId() && !tempChoce.getChoiceText().trim().equalsIgnoreCase("NA") && !tempChoce.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                                EditText edittext = (EditText) linear.getChildAt(0);
                                                // Ticking NA empties each text box, which fires its
                                                // watcher and removes its entry. Unticking
                                                // re-enables the boxes. Entries for the row are also
                                                // removed from the local copy before the NA pair is
                                                // appended.
                                                if (isChecked) {
                                                    edittext.setText("");
                                                    edittext.setClickable(false);
                                                    edittext.setEnabled(false);
                                                } else {
                                                    edittext.setClickable(true);
                                                    edittext.setEnabled(true);
                                                }
                                            }
                                            for (String droppedAnswer : answerDetails.split("@")) {
                                                if (droppedAnswer.contains(String.valueOf(optionsModel.getId()) + "," + String.valueOf(tempChoce.getId()))) {
                                                    answerDetails = answerDetails.replace("@" + droppedAnswer, "");
                                                }
                                            }
                                        }
                                    }
                                }
                                if (isChecked) {
                                    answerDetails = answerDetails.concat("@" + choce);
                                }
                                // choiceId stays 0 when the matrix has no NA column, and the NA
                                // test then looks for "option,0".
                                int choiceId = 0;
                                int flag = 1;
                                ArrayList<OptionsModel> optionModelArr = SentBackQuestionnaireScreen.this.getDatabaseHelper().getSentBackOptionsList(auditSubmitAnswer.getQuestionId());
                                ArrayList<ChoiceModel> choiceModelArr = SentBackQuestionnaireScreen.this.getDatabaseHelper().getSentBackChoicesList(auditSubmitAnswer.getQuestionId());
                                for (ChoiceModel choiceModel : choiceModelArr) {
                                    if (choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") || choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                        choiceId = choiceModel.getId();
                                        break;
                                    }
                                }
                                // Answered when every option is either marked NA or has all other choices filled
                                for (OptionsModel tempOptionTable : optionModelArr) {
                                    // Example: options 12 and 13, text column 40 and NA column 41.
                                    // "0@12,40---abc@13,41" is complete, because row 12 has its
                                    // text and row 13 is marked NA.
                                    if (!answerDetails.contains(String.valueOf(tempOptionTable.getId()) + "," + String.valueOf(choiceId))) {
                                        for (ChoiceModel choiceModel2 : choiceModelArr) {
                                            if (choiceModel2.getId() != choiceId && !answerDetails.contains(String.valueOf(tempOptionTable.getId()) + "," + String.valueOf(choiceModel2.getId()))) {
                                                flag = 0;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (flag != 0) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                } else {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                auditSubmitAnswer.setAnswerDetails(answerDetails);
                            }
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                            if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setAuditGps(SentBackQuestionnaireScreen.this.getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(SentBackQuestionnaireScreen.this.getUpdateLocationTime());
                            }
                            auditSubmitAnswer.setQuestionItemCode(question.getItemCode());
                            SentBackQuestionnaireScreen.this.getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
                        }
                    };
                    checkBox.setOnCheckedChangeListener(checkedChangeListener);
                    choiceLinearLayout.addView(checkBox);
                } else {
                    final EditText edittext = new EditText(this);
                    edittext.setLayoutParams(editTextParam);
                    edittext.setBackgroundColor(-1);
                    edittext.setSingleLine();
                    edittext.setMaxLines(1);
                    edittext.setTag(optionsModel);
                    choiceModel = (ChoiceModel) choiceModelArrayList.get(k);
                    edittext.setId(choiceModel.getId());
                    final int choiceIndex = k;
                    edittext.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                            String choce;
                            OptionsModel optionModel = (OptionsModel) edittext.getTag();
                            int currentChoiceId = ((ChoiceModel) choiceModelArrayList.get(choiceIndex)).getId();
                            AuditSubmitAnswer auditSubmitAnswer = (AuditSubmitAnswer) SentBackQuestionnaireScreen.this.auditSubmitAnswerHashMap.get(String.valueOf(optionModel.getQuetionId()));
                            String answerDetails = auditSubmitAnswer.getAnswerDetails();
                            // Clearing a box turns its entry into an empty string, so an existing
                            // entry is removed, and a first edit that leaves the box blank stores
                            // "0@".
                            if (s.toString().trim().isEmpty() || s.toString().trim().equalsIgnoreCase("")) {
                                choce = "";
                            } else {
                                // The text is encoded before storage, and the restore code in
                                // addMatrixQuestion decodes it with Utility.decodeString.
                                choce = String.valueOf(optionModel.getId()) + "," + String.valueOf(currentChoiceId) + "---" + Utility.encodeString(s.toString());
                            }
                            if (answerDetails == null || answerDetails.isEmpty()) {
                                auditSubmitAnswer.setAnswerDetails("0".concat("@" + choce));
                            } else {
                                // An existing entry for this cell is replaced in place, or removed
                                // when the box is cleared. Otherwise the new entry is appended.
                                if (answerDetails.contains(String.valueOf(optionModel.getId()) + "," + String.valueOf(currentChoiceId) + "---")) {
                                    for (String droppedAnswer : answerDetails.split("@")) {
                                        if (droppedAnswer.contains(String.valueOf(optionModel.getId()) + "," + String.valueOf(currentChoiceId) + "---")) {
                                            if (s.toString().trim().isEmpty() || s.toString().trim().equalsIgnoreCase("")) {
                                                answerDetails = answerDetails.replace("@" + droppedAnswer, "");
                                            } else {
                                                answerDetails = answerDetails.replace(droppedAnswer, choce);
                                            }
                                        }
                                    }
                                } else {
                                    answerDetails = answerDetails.concat("@" + choce);
                                }
                                int choiceId = 0;
                                int flag = 1;
                                ArrayList<OptionsModel> optionModelArr = SentBackQuestionnaireScreen.this.getDatabaseHelper().getSentBackOptionsList(auditSubmitAnswer.getQuestionId());
                                ArrayList<ChoiceModel> choiceModelArr = SentBackQuestionnaireScreen.this.getDatabaseHelper().getSentBackChoicesList(auditSubmitAnswer.getQuestionId());
                                for (ChoiceModel choiceModel : choiceModelArr) {
                                    if (choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") || choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                        choiceId = choiceModel.getId();
                                        break;
                                    }
                                }
                                // Answered when every option is either marked NA or has all other choices filled
                                for (OptionsModel tempOptionTable : optionModelArr) {
                                    if (!answerDetails.contains(String.valueOf(tempOptionTable.getId()) + "," + String.valueOf(choiceId))) {
                                        for (ChoiceModel choiceModel2 : choiceModelArr) {
                                            if (choiceModel2.getId() != choiceId && !answerDetails.contains(String.valueOf(tempOptionTable.getId()) + "," + String.valueOf(choiceModel2.getId()))) {
                                                flag = 0;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (flag != 0) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                } else {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                auditSubmitAnswer.setAnswerDetails(answerDetails);
                            }
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                            if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setAuditGps(SentBackQuestionnaireScreen.this.getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(SentBackQuestionnaireScreen.this.getUpdateLocationTime());
                            }
                            auditSubmitAnswer.setQuestionItemCode(question.getItemCode());
                            SentBackQuestionnaireScreen.this.getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });
                    choiceLinearLayout.addView(edittext);
                }
                parentLayout.addView(choiceLinearLayout);
                parentLayout.addView(Utility.addVerticalLineSeperator(this));
            }
            matrixLayout.addView(parentLayout);
            matrixLayout.addView(Utility.addHorizontallineSeperator(this));
            i++;
        }
        horizontalScrollView.addView(matrixLayout);
        return horizontalScrollView;
    }

    /**
     * Single-file upload: a button opens the source chooser through selectImage with type 1, and a
     * TextView whose id is the question id plus the file-upload offset shows the chosen file's
     * name. The path itself is stored in answerFile.
     */
    private void addUploadAttachmentQuestion(LinearLayout parentView, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> answersHashMap) {

        LinearLayout.LayoutParams paramsLayoutMatchMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsLayoutWrapWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLayoutWrapWrap.setMargins(5, 5, 5, 10);

        if (questionModel.getDepQuestionFlag() != 1 && questionModel.getVisibilityFlag() != 2) {
            LinearLayout questionLayout = addQuestion(questionModel); //will return question as linear layout
            parentView.addView(questionLayout);

            LinearLayout linearLayout = new LinearLayout(SentBackQuestionnaireScreen.this);
            linearLayout.setLayoutParams(paramsLayoutMatchMatch);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            Button uploadButton = new Button(SentBackQuestionnaireScreen.this);
            uploadButton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadButton.setTextColor(getResources().getColor(android.R.color.white));
            uploadButton.setLayoutParams(paramsLayoutWrapWrap);
            uploadButton.setText(getString(R.string.btn_upload));
            uploadButton.setTag(questionModel);

            TextView fileNameTV = new TextView(SentBackQuestionnaireScreen.this);
            fileNameTV.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_FILE_UPLOAD);
            fileNameTV.setLayoutParams(paramsLayoutMatchMatch);
            fileNameTV.setVisibility(View.VISIBLE);

            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // On API 23 and later, both camera and storage permission must already be
                    // granted. A missing one is requested and the tap does nothing, so the user
                    // taps again after granting.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                            final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                            selectImage(questionModelClick.getQuestionId(), 1);
                        }
                    } else {
                        final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                        selectImage(questionModelClick.getQuestionId(), 1);
                    }
                }
            });

            linearLayout.addView(uploadButton);
            linearLayout.addView(fileNameTV);
            parentView.addView(linearLayout);

        } else {
            LinearLayout linearLayoutDependent = new LinearLayout(SentBackQuestionnaireScreen.this);
            linearLayoutDependent.setLayoutParams(paramsLayoutMatchMatch);
            linearLayoutDependent.setOrientation(LinearLayout.VERTICAL);
            linearLayoutDependent.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
            if (answersHashMap != null && answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null) {
                if (answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                    if (questionModel.getDepOptionId() == answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                        linearLayoutDependent.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutDependent.setVisibility(View.GONE);
                    }
                } else {
                    linearLayoutDependent.setVisibility(View.GONE);
                }
            } else {
                linearLayoutDependent.setVisibility(View.GONE);
            }

            LinearLayout questionLayout = addQuestion(questionModel); //will return question as linear layout

            linearLayoutDependent.addView(questionLayout);

            LinearLayout linearLayout = new LinearLayout(SentBackQuestionnaireScreen.this);
            linearLayout.setLayoutParams(paramsLayoutMatchMatch);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            Button uploadButton = new Button(SentBackQuestionnaireScreen.this);
            uploadButton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadButton.setTextColor(getResources().getColor(android.R.color.white));
            uploadButton.setLayoutParams(paramsLayoutWrapWrap);
            uploadButton.setText("UPLOAD");
            uploadButton.setTag(questionModel);

            TextView fileNameTV = new TextView(SentBackQuestionnaireScreen.this);
            fileNameTV.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_FILE_UPLOAD);
            fileNameTV.setLayoutParams(paramsLayoutMatchMatch);
            fileNameTV.setVisibility(View.VISIBLE);

            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                            final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                            selectImage(questionModelClick.getQuestionId(), 1);
                        }
                    } else {
                        final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                        selectImage(questionModelClick.getQuestionId(), 1);
                    }
                }
            });

            linearLayout.addView(uploadButton);
            linearLayout.addView(fileNameTV);
            linearLayoutDependent.addView(linearLayout);
            parentView.addView(linearLayoutDependent);

        }

        // Restores the file name shown in the TextView from the last segment of the stored path.
        // Example: ".../media/IMG_1.jpg" shows "IMG_1.jpg". A path ending in "/" leaves the
        // question unanswered.
        if (savedPreviously) {
            AuditSubmitAnswer answersModel = answersHashMap.get(String.valueOf(questionModel.getQuestionId()));
            String filename = answersModel.getAnswerFile();
            TextView fileNameTV = (TextView) findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_FILE_UPLOAD);

            if (!(filename == null || filename.trim().isEmpty())) {
                String[] filenameArr = filename.split("/");
                filename = filenameArr[filenameArr.length - 1];
                if (filename.trim().isEmpty()) {
                    answersModel.setCheckAnswered(0);
                } else {
                    fileNameTV.setText(filename);
                    answersModel.setCheckAnswered(1);
                }
                answersModel.setQuestionItemCode(questionModel.getItemCode());
                getDatabaseHelper().updateSentBackAnswerRecord(answersModel);
            }
        }
    }

    /**
     * Multi-file upload: answerDetails holds a comma list of paths with a trailing comma. The
     * files are shown in a RecyclerView whose adapter uses type 1, so removals come back through
     * removeClick as answer files. The button calls selectImage with type 2.
     */
    private void addMultiFileUploadQuestion(LinearLayout parentView, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> answersHashMap) {

        LinearLayout.LayoutParams paramsLayoutMatchMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsLayoutWrapWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLayoutWrapWrap.setMargins(5, 5, 5, 10);

        if (questionModel.getDepQuestionFlag() != 1 && questionModel.getVisibilityFlag() != 2) {
            LinearLayout questionLayout = addQuestion(questionModel); //will return question as linear layout
            parentView.addView(questionLayout);

            LinearLayoutManager linearLayoutManager;
            linearLayoutManager = new LinearLayoutManager(SentBackQuestionnaireScreen.this);
            final RecyclerView rv = new RecyclerView(SentBackQuestionnaireScreen.this);
            rv.setLayoutParams(paramsLayoutMatchMatch);
            rv.setTag(questionModel);
            rv.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_FILE_UPLOAD); //to find out question id from this recycler view
            rv.setLayoutManager(linearLayoutManager);

            ArrayList<FileUpload> fileUploadList = new ArrayList<>();

            AuditSubmitAnswer answersModel = answersHashMap.get(String.valueOf(questionModel.getQuestionId())); //will return temp answer obtained previously
            if (answersModel.getAnswerDetails() != null) {
                String filePaths = answersModel.getAnswerDetails();
                // A leading "0," entry is stripped before the list is split. Every non-blank path
                // becomes a FileUpload named after its last segment.
                if (filePaths.trim().startsWith("0,")) {
                    filePaths = filePaths.trim().replaceFirst("0,", "");
                }
                if (filePaths.trim().length() > 0) {
                    String[] filePathList = filePaths.split(",");
                    for (String filePath : filePathList) {
                        if (!filePath.trim().equalsIgnoreCase("") && !filePath.isEmpty()) {
                            String[] imageFileNameArr = filePath.split("/");
                            String imageFileName = imageFileNameArr[imageFileNameArr.length - 1];
                            fileUploadList.add(new FileUpload(imageFileName, filePath, true));
                        }
                    }
                    answersModel.setCheckAnswered(1);
                    answersModel.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(answersModel);
                }
            }

            // The list is registered under the question id so that later uploads and removals can
            // add to it or replace it.
            fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);

            MultiFileUploadRecyclerAdapter fileUploadAdapter = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), SentBackQuestionnaireScreen.this, questionModel.getQuestionId(), 1, auditSubmitId);
            rv.setAdapter(fileUploadAdapter);

            Button uploadButton = new Button(SentBackQuestionnaireScreen.this);
            uploadButton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadButton.setTextColor(getResources().getColor(android.R.color.white));
            uploadButton.setLayoutParams(paramsLayoutWrapWrap);

            uploadButton.setText(getString(R.string.btn_upload));

            uploadButton.setTag(questionModel);

            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                            final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                            selectImage(questionModelClick.getQuestionId(), 2);
                        }
                    } else {
                        final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                        selectImage(questionModelClick.getQuestionId(), 2);
                    }

                }
            });
            parentView.addView(rv); //button and recycler view will be added to main layout as in this style of multi file upload
            parentView.addView(uploadButton);

        } else {
            LinearLayout linearLayoutDependent = new LinearLayout(SentBackQuestionnaireScreen.this);
            linearLayoutDependent.setLayoutParams(paramsLayoutMatchMatch);
            linearLayoutDependent.setOrientation(LinearLayout.VERTICAL);
            linearLayoutDependent.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
            if (answersHashMap != null && answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null) {
                if (answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                    if (questionModel.getDepOptionId() == answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                        linearLayoutDependent.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutDependent.setVisibility(View.GONE);
                    }
                } else {
                    linearLayoutDependent.setVisibility(View.GONE);
                }
            } else {
                linearLayoutDependent.setVisibility(View.GONE);
            }

            LinearLayout questionLayout = addQuestion(questionModel); //will return question as linear layout

            linearLayoutDependent.addView(questionLayout);

            LinearLayoutManager linearLayoutManager;
            linearLayoutManager = new LinearLayoutManager(SentBackQuestionnaireScreen.this);
            final RecyclerView rv = new RecyclerView(SentBackQuestionnaireScreen.this);
            rv.setLayoutParams(paramsLayoutMatchMatch);
            rv.setTag(questionModel);
            rv.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_FILE_UPLOAD); //to find out question id from this recycler view
            rv.setLayoutManager(linearLayoutManager);

            ArrayList<FileUpload> fileUploadList = new ArrayList<>();

            AuditSubmitAnswer answersModel = answersHashMap.get(String.valueOf(questionModel.getQuestionId())); //will return temp answer obtained previously
            if (answersModel.getAnswerDetails() != null) {
                String filePaths = answersModel.getAnswerDetails();
                if (filePaths.trim().startsWith("0,")) {
                    filePaths = filePaths.trim().replaceFirst("0,", "");
                }
                if (filePaths.trim().length() > 0) {
                    String[] filePathList = filePaths.split(",");
                    for (String filePath : filePathList) {
                        if (!filePath.trim().isEmpty()) {
                            String[] imageFileNameArr = filePath.split("/");
                            String imageFileName = imageFileNameArr[imageFileNameArr.length - 1];
                            fileUploadList.add(new FileUpload(imageFileName, filePath, true));
                        }
                    }
                    answersModel.setCheckAnswered(1);
                    answersModel.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(answersModel);
                }
            }

            fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);

            MultiFileUploadRecyclerAdapter fileUploadAdapter = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), SentBackQuestionnaireScreen.this, questionModel.getQuestionId(), 1, auditSubmitId);
            rv.setAdapter(fileUploadAdapter);

            Button uploadButton = new Button(SentBackQuestionnaireScreen.this);
            uploadButton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadButton.setTextColor(getResources().getColor(android.R.color.white));
            uploadButton.setLayoutParams(paramsLayoutWrapWrap);

            uploadButton.setText(getString(R.string.btn_upload));

            uploadButton.setTag(questionModel);

            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                            final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                            selectImage(questionModelClick.getQuestionId(), 2);
                        }
                    } else {
                        final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                        selectImage(questionModelClick.getQuestionId(), 2);
                    }

                }
            });

            linearLayoutDependent.addView(rv);
            linearLayoutDependent.addView(uploadButton);
            parentView.addView(linearLayoutDependent);
        }
    }

    /**
     * Proof upload: the paths are kept in proofFile, and the files are listed with adapter type 2,
     * so removals come back as attachments. The button calls selectImage with type 3 and is
     * labelled with a star when the upload is mandatory.
     */
    private LinearLayout addProofUpload(QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> answersHashMap) {

        LinearLayout.LayoutParams paramsLayoutMatchMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsLayoutWrapWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLayoutWrapWrap.setMargins(5, 5, 5, 10);

        LinearLayout llQuestion = new LinearLayout(SentBackQuestionnaireScreen.this);
        llQuestion.setLayoutParams(paramsLayoutMatchMatch);
        llQuestion.setOrientation(LinearLayout.VERTICAL);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SentBackQuestionnaireScreen.this);
        final RecyclerView rv = new RecyclerView(SentBackQuestionnaireScreen.this);
        rv.setLayoutParams(paramsLayoutMatchMatch);
        rv.setTag(questionModel);
        rv.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_PROOF_UPLOAD); //to find out question id from this recycler view
        rv.setLayoutManager(linearLayoutManager);

        ArrayList<FileUpload> fileUploadList = new ArrayList<>();
        if (answersHashMap.get(String.valueOf(questionModel.getQuestionId())).getProofFile() != null) {
            AuditSubmitAnswer answersModel = answersHashMap.get(String.valueOf(questionModel.getQuestionId()));//will return temp answer obtained previously
            String filePaths = answersModel.getProofFile();
            if (filePaths.trim().length() > 0) {
                String[] filePathList = filePaths.split(",");
                for (String filePath : filePathList) {
                    if (!filePath.isEmpty()) {
                        String[] imageFileNameArr = filePath.split("/");
                        String imageFileName = imageFileNameArr[imageFileNameArr.length - 1];
                        fileUploadList.add(new FileUpload(imageFileName, filePath, true));
                    }
                }

                // Any stored proof path marks the attachment requirement as met. The onOKClick
                // check reads this flag.
                answersModel.setCheckUploadAttachment(1);
                answersModel.setQuestionItemCode(questionModel.getItemCode());
                getDatabaseHelper().updateSentBackAnswerRecord(answersModel);
            }
        }

        fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);

        MultiFileUploadRecyclerAdapter fileUploadAdapter = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), SentBackQuestionnaireScreen.this, questionModel.getQuestionId(), 2, auditSubmitId);
        rv.setAdapter(fileUploadAdapter);

        Button uploadButton = new Button(SentBackQuestionnaireScreen.this);
        uploadButton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
        uploadButton.setTextColor(getResources().getColor(android.R.color.white));
        uploadButton.setLayoutParams(paramsLayoutWrapWrap);

        if (questionModel.getUploadMandatoryFlag() == 1) {
            uploadButton.setText(getString(R.string.btn_upload) + "*");
        } else {
            uploadButton.setText(getString(R.string.btn_upload));
        }

        uploadButton.setTag(questionModel);

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                        final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                        selectImage(questionModelClick.getQuestionId(), 3);
                    }
                } else {
                    final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                    selectImage(questionModelClick.getQuestionId(), 3);
                }

            }
        });

        llQuestion.addView(rv);
        llQuestion.addView(uploadButton);

        return llQuestion;
    }

    /**
     * Barcode block: an instruction text, a scan button and a horizontal grid of scanned codes.
     * The codes are stored comma-separated in barCodeScanDetails.
     */
    private LinearLayout addBarCodeScanner(final QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> answersHashMap) {
        LinearLayout.LayoutParams paramsLayoutMatchMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsLayoutWrapWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout parentLinearLayoutBCS = new LinearLayout(SentBackQuestionnaireScreen.this);
        parentLinearLayoutBCS.setLayoutParams(paramsLayoutMatchMatch);
        parentLinearLayoutBCS.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayoutBCS = new LinearLayout(SentBackQuestionnaireScreen.this);
        linearLayoutBCS.setLayoutParams(paramsLayoutMatchMatch);
        linearLayoutBCS.setOrientation(LinearLayout.HORIZONTAL);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
        final RecyclerView rv = new RecyclerView(SentBackQuestionnaireScreen.this);
        rv.setLayoutParams(paramsLayoutWrapWrap);
        rv.setTag(questionModel);
        rv.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_BAR_CODE_SCANNER);
        rv.setLayoutManager(staggeredGridLayoutManager);
        rv.setHasFixedSize(false);


        linearLayoutBCS.addView(rv);

        if (savedPreviously) {
            if (answersHashMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails() != null) {
                if (!answersHashMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails().equalsIgnoreCase("")) {
                    String barCodeDetails = answersHashMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails();
                    List<String> stringList = new ArrayList<>();
                    String[] barCodeSeparated = barCodeDetails.split(",");
                    for (int i = 0; i < barCodeSeparated.length; i++) {
                        stringList.add(barCodeSeparated[i]);
                    }

                    // The number of rows matches the number of codes, up to three. Example: "A,B"
                    // gives 2 rows, and five codes give 3.
                    if (stringList.size() >= 3) {
                        rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));
                    } else if (stringList.size() == 2) {
                        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
                    } else {
                        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                    }

                    MultiBarCodeScannedRecyclerAdapter barcodeAdapter = new MultiBarCodeScannedRecyclerAdapter(stringList, questionModel.getQuestionId(), 0, SentBackQuestionnaireScreen.this);
                    rv.setAdapter(barcodeAdapter);
                }
            }
        }

        Button barcodeScanButton = new Button(SentBackQuestionnaireScreen.this);
        barcodeScanButton.setLayoutParams(paramsLayoutWrapWrap);
        barcodeScanButton.setText(getString(R.string.scan_barcode));
        barcodeScanButton.setTag(questionModel);

        barcodeScanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The shared target field records the question, so that onActivityResult can pass
                // the scanned code to updateBarCode.
                questionIdForFileUpload = questionModel.getQuestionId();
                Intent intent = new Intent("com.alteza.oneview.ACTION_SCAN_BARCODE");
                startActivityForResult(intent, ApplicationConstant.BARCODE_REQUEST);

            }
        });

        TextView textViewInstruction = new TextView(SentBackQuestionnaireScreen.this);
        textViewInstruction.setTextSize(15);
        textViewInstruction.setLayoutParams(paramsLayoutWrapWrap);
        textViewInstruction.setText(questionModel.getBarCodeInstructions());

        parentLinearLayoutBCS.addView(textViewInstruction);

        parentLinearLayoutBCS.addView(barcodeScanButton);
        parentLinearLayoutBCS.addView(linearLayoutBCS);

        return parentLinearLayoutBCS;
    }

    /**
     * Wraps the output file from Utility.getOutputMediaFile in a file Uri. The default camera
     * handlers pass this Uri to the capture intent.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(Utility.getOutputMediaFile(type));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {


        // When location permission is granted, the client is built and connected right away,
        // because onStart has already run and will not connect it again. Every other request code
        // is passed on to the superclass.
        if (requestCode == ApplicationConstant.ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mGoogleApiClient.connect();
            } else {
                Toast.makeText(this, getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only successful results are handled. Camera results come either from an in-app capture, as a
     * path in "file_Upload", or from the system camera, which wrote to fileUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == ApplicationConstant.BARCODE_REQUEST) {

                if (data != null && data.getExtras() != null) {
                    String res = data.getExtras().getString("intent_extra_barcode");
                    updateBarCode(res, questionIdForFileUpload);
                }
            }
            if (requestCode == ApplicationConstant.getPickFromCamera()) {

                if (isFromInAppCam) {
                    if (data != null && data.getExtras() != null && data.getExtras().getString("file_Upload") != null
                            && !data.getExtras().getString("file_Upload").equals("")) {
                        String res = data.getExtras().getString("file_Upload");

                        showInAppCamFilepath(res);
                    }


                } else {

                    // The photo is compressed and the compressed path is used. If compression
                    // throws, the original path is kept. The media scanner is told about the
                    // original file.
                    String filePath = fileUri.getPath();
                    String filePath2 = filePath;
                    try {
                        filePath2 = ImageCompression.compressImage(filePath, getApplicationContext());

                    } catch (Exception e) {

                    }
                    showDefaultCamFilePath(filePath2);

                    MediaScannerConnection.scanFile(this,
                            new String[]{filePath}, new String[]{"image/jpeg"}, null);
                }

            } else if (requestCode == ApplicationConstant.getPickFromGallery()) {
                // In-app gallery results also return a path, or a comma list of paths when several
                // are picked, in "file_Upload".
                if (isFromInAppCam) {
                    try {
                        if (data != null && data.getExtras() != null) {

                            String res = data.getExtras().getString("file_Upload");

                            showInAppCamFilepath(res);
                        }


                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                } else {

                    try {

                        // System gallery and file-explorer results return a content Uri, which
                        // getRealPathFromURI turns into a file path. Only gallery picks are
                        // compressed.
                        Uri selectedImage = data.getData();

                        String filePath = getRealPathFromURI(selectedImage);
                        String filePath2 = filePath;
                        try {
                            filePath2 = ImageCompression.compressImage(filePath, getApplicationContext());

                        } catch (Exception e) {

                        }
                        showDefaultCamFilePath(filePath2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            } else if (requestCode == ApplicationConstant.getPickFromFileExplorer()) {

                try {


                    String filePath = getRealPathFromURI(data.getData());
                    showDefaultCamFilePath(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }


    }

    /**
     * Appends the new code to the stored list and refreshes the grid. Example: stored "A" and
     * scanned "B" become "A,B".
     */
    private void updateBarCode(String res, int questionId) {

        RecyclerView barcodeRecyclerView = (RecyclerView) findViewById(DEFAULT_VALUE_FOR_BAR_CODE_SCANNER + questionId);

        String previousDetail = auditSubmitAnswerHashMap.get(String.valueOf(questionId)).getBarCodeScanDetails();
        if (!previousDetail.isEmpty() && previousDetail != "") {
            previousDetail += ",";
        }

        res = previousDetail.concat(res);
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));

        auditSubmitAnswer.setBarCodeScanDetails(res);

        for (QuestionModel model : questionModelArrayList) {
            if (model.getQuestionId() == questionId) {
                auditSubmitAnswer.setQuestionItemCode(model.getItemCode());
                break;
            }
        }


       getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);



        if (barcodeRecyclerView != null && res != null && !res.equalsIgnoreCase("")) {

            List<String> modelList = new ArrayList<>();
            String[] scannedCodes = res.split(",");
            for (int i = 0; i < scannedCodes.length; i++) {
                modelList.add(scannedCodes[i]);
            }
            try {

                // span count grows with the number of scanned codes, up to 3
                RecyclerView.LayoutManager mLayoutManager;
                if (modelList.size() >= 3) {
                    mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
                } else if (modelList.size() == 2) {
                    mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                } else {
                    mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                }
                barcodeRecyclerView.setLayoutManager(mLayoutManager);

                MultiBarCodeScannedRecyclerAdapter barcodeAdapter = new MultiBarCodeScannedRecyclerAdapter(modelList, questionId, 0, this);
                barcodeRecyclerView.setAdapter(barcodeAdapter);
            } catch (Exception e) {
                Log.i("", "");
            }
        }


    }

    /**
     * Attaches a path, or a comma list of paths, returned by the in-app capture or gallery to the
     * question in questionIdForFileUpload. The branch taken depends on fileUploadType. A result
     * with no "/" is rejected with a toast.
     */
    private void showInAppCamFilepath(String res) {

        boolean hasSeperator = false;
        if (res.contains("/")) {
            hasSeperator = true;
        }

        if (hasSeperator) {

            String filename = "";

            String questionCode = "";


            for (QuestionModel model : questionModelArrayList) {
                if (model.getQuestionId() == questionIdForFileUpload) {
                    questionCode = model.getItemCode();
                }
            }


            // Type 1 replaces the single file: the TextView shows the file name and answerFile
            // holds the full path.
            if (fileUploadType == 1) {

                //Single File Upload
                String s = res;
                String[] parts = s.split("/");
                filename = parts[parts.length - 1];
                TextView txtFileUpload = (TextView) findViewById(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionIdForFileUpload);
                if (txtFileUpload != null) {
                    txtFileUpload.setText(filename + "");
                }
                txtFileUpload.setVisibility(View.VISIBLE);


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                auditSubmitAnswer.setAnswerFile(res);

                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());


                // Auditor gps already mapped for this question
                if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null && !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {

                } else {

                    // Update location
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

            } else if (fileUploadType == 2) {
                //Multi File Upload (For multiple files to be uploaded)


                List<FileUpload> modelList;


                // Type 2 adds each path to the shown list and to answerDetails. Example:
                // "/a/1.jpg" plus "/a/2.jpg,/a/3.jpg" becomes "/a/1.jpg,/a/2.jpg,/a/3.jpg,".
                if (res.contains(",")) {
                    modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));

                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    String s[] = res.split(",");
                    for (int i = 0; i < s.length; i++) {
                        String imgPath = s[i];

                        String[] parts = imgPath.split("/");
                        filename = parts[parts.length - 1];

                        modelList.add(new FileUpload(filename, imgPath, true));

                    }
                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);

                } else {
                    String s = res;
                    String[] parts = s.split("/");
                    filename = parts[parts.length - 1];
                    modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));

                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    modelList.add(new FileUpload(filename, res, true));

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);

                }


                RecyclerView multiFileUploadRecyclerView = (RecyclerView) findViewById(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionIdForFileUpload);

                // The adapter is rebuilt from the updated list rather than notified, so the
                // RecyclerView shows every file in the list.
                MultiFileUploadRecyclerAdapter files = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        this, questionIdForFileUpload, 1, auditSubmitId);

                if (multiFileUploadRecyclerView != null) {

                    multiFileUploadRecyclerView.setAdapter(files);

                }


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                String previousDetail = auditSubmitAnswer.getAnswerDetails();
                String newDetail = previousDetail;

                if (previousDetail.length() > 0) {
                    char lastChar = previousDetail.charAt(previousDetail.length() - 1);

                    if (lastChar != ',') {
                        newDetail = previousDetail.concat(",");
                    }
                }


                newDetail = newDetail + res + ",";


                auditSubmitAnswer.setAnswerDetails(newDetail);

                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());


                // Auditor gps already mapped for this question
                if (auditSubmitAnswer.getCheckAnswered() == 1 && !newDetail.equalsIgnoreCase("")) {

                } else {

                    // Update location
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }

                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


            } else if (fileUploadType == 3) {
                //Multi File Upload (For multiple files to be uploaded)

                List<FileUpload> modelList;
                // Type 3 does the same for proof attachments, appending to proofFile and marking
                // the attachment requirement as met.
                if (res.contains(",")) {
                    modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));

                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    String s[] = res.split(",");
                    for (int i = 0; i < s.length; i++) {
                        String imgPath = s[i];
                        String[] parts = imgPath.split("/");
                        filename = parts[parts.length - 1];
                        modelList.add(new FileUpload(filename, imgPath, true));

                    }

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);

                } else {
                    String s = res;
                    String[] parts = s.split("/");
                    filename = parts[parts.length - 1];

                    modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    modelList.add(new FileUpload(filename, res, true));

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);

                }

                RecyclerView multiFileUploadAttachmentRecyclerView = (RecyclerView) findViewById(DEFAULT_VALUE_FOR_PROOF_UPLOAD + questionIdForFileUpload);

                MultiFileUploadRecyclerAdapter filesAttachment = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        this, questionIdForFileUpload, 2, auditSubmitId);

                if (multiFileUploadAttachmentRecyclerView != null) {
                    multiFileUploadAttachmentRecyclerView.setAdapter(filesAttachment);

                }


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                String previousDetail = auditSubmitAnswer.getProofFile();
                String newDetail = previousDetail;

                if (previousDetail.length() > 0) {
                    char lastChar = previousDetail.charAt(previousDetail.length() - 1);

                    if (lastChar != ',') {
                        newDetail = previousDetail.concat(",");
                    }
                }


                newDetail = newDetail + res + ",";
                auditSubmitAnswer.setProofFile(newDetail);

                auditSubmitAnswer.setCheckUploadAttachment(1);
                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


            }

        } else {
            Toast.makeText(this, "Unable to attach this file as file Path is missing.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Attaches a single path from the system camera, gallery or file explorer. It follows the same
     * type 1, 2 and 3 branches as showInAppCamFilepath, but never receives a comma list.
     */
    private void showDefaultCamFilePath(String res) {

        if (res.contains("/")) {

            String lastWord = "";
            TextView txtFileUpload;

            String s = res;
            String[] parts = s.split("/");
            String filepath = res;
            lastWord = parts[parts.length - 1];


            String questionCode = "";


            for (QuestionModel model : questionModelArrayList) {
                if (model.getQuestionId() == questionIdForFileUpload) {
                    questionCode = model.getItemCode();
                }
            }


            if (fileUploadType == 1) {
                //Single File Upload

                txtFileUpload = (TextView) findViewById(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionIdForFileUpload);
                if (txtFileUpload != null) {
                    txtFileUpload.setText(lastWord + "");
                }

                txtFileUpload.setVisibility(View.VISIBLE);


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                auditSubmitAnswer.setAnswerFile(filepath);

                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());


                // Auditor gps already mapped for this question
                if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null && !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {

                } else {

                    // Update location
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }

                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

            } else if (fileUploadType == 2) {
                //Multi File Upload (For multiple files to be uploaded)

                List<FileUpload> modelList;

                modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));

                fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                modelList.add(new FileUpload(lastWord, res, true));

                fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);


                RecyclerView multiFileUploadRecyclerView = (RecyclerView) findViewById(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionIdForFileUpload);

                MultiFileUploadRecyclerAdapter files = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        this, questionIdForFileUpload, 1, auditSubmitId);

                if (multiFileUploadRecyclerView != null) {

                    multiFileUploadRecyclerView.setAdapter(files);

                }


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                String previousDetail = auditSubmitAnswer.getAnswerDetails();
                String newDetail = previousDetail;

                if (previousDetail.length() > 0) {
                    char lastChar = previousDetail.charAt(previousDetail.length() - 1);

                    if (lastChar != ',') {
                        newDetail = previousDetail.concat(",");
                    }
                }


                newDetail = newDetail + filepath + ",";


                auditSubmitAnswer.setAnswerDetails(newDetail);

                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());


                // Auditor gps already mapped for this question
                if (auditSubmitAnswer.getCheckAnswered() == 1 && !newDetail.equalsIgnoreCase("")) {

                } else {

                    // Update location
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }

                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


            } else if (fileUploadType == 3) {
                //Multi File Upload (For multiple files to be uploaded)

                List<FileUpload> modelList;

                modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                modelList.add(new FileUpload(lastWord, res, true));

                fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);


                RecyclerView multiFileUploadAttachmentRecyclerView = (RecyclerView) findViewById(DEFAULT_VALUE_FOR_PROOF_UPLOAD + questionIdForFileUpload);

                MultiFileUploadRecyclerAdapter filesAttachment = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        this, questionIdForFileUpload, 2, auditSubmitId);

                if (multiFileUploadAttachmentRecyclerView != null) {
                    multiFileUploadAttachmentRecyclerView.setAdapter(filesAttachment);

                }


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                String previousDetail = auditSubmitAnswer.getProofFile();
                String newDetail = previousDetail;

                if (previousDetail.length() > 0) {
                    char lastChar = previousDetail.charAt(previousDetail.length() - 1);

                    if (lastChar != ',') {
                        newDetail = previousDetail.concat(",");
                    }
                }


                newDetail = newDetail + filepath + ",";
                auditSubmitAnswer.setProofFile(newDetail);

                auditSubmitAnswer.setCheckUploadAttachment(1);
                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


            }

        } else {
            Toast.makeText(this, "Unable to attach this file as file Path is missing.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The target box id travels to the picker in the "id" argument and comes back in onSetTime.
     */
    public void showTimePickerDialog(int id) {
        DialogFragment newFragment = new TimePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // set Fragmentclass Arguments
        newFragment.setArguments(bundle);
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * The target box id travels to the picker in the "id" argument and comes back in onSetDate.
     */
    public void showDatePickerDialog(int id) {
        DialogFragment newFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // set Fragmentclass Arguments
        newFragment.setArguments(bundle);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Writes the picked date into the box as year-month-day, each part zero-padded. Example: year
     * 7, month 3, day 5 gives "0007-03-05". The box's tag identifies the question whose answerDate
     * is saved.
     */
    @Override
    public void onSetDate(int id, int year, int month, int day) {
        EditText answerEditText = (EditText) findViewById(id);

        String month2 = new DecimalFormat("00").format(month);

        String day2 = new DecimalFormat("00").format(day);


        String year2 = new DecimalFormat("0000").format(year);

        String date = year2 + "-" + month2 + "-" + day2;

        if (answerEditText != null) {
            answerEditText.setText(date + "");
        }

        QuestionModel questionModel = (QuestionModel) answerEditText.getTag();


        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

        auditSubmitAnswer.setAnswerDate(date);

        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());


        // Auditor gps already mapped for this question
        if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null && !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {

        } else {

            // Update location
            auditSubmitAnswer.setCheckAnswered(1);
            auditSubmitAnswer.setAuditGps(getCurrentLocation());
            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        }

        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
        getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


    }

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
        // Writes the picked time as "HH:mm". Example: 9 and 5 give "09:05". The answer is found
        // through the question model kept in the box's tag.
        EditText txtTime = findViewById(viewId);
        String datetext = new DecimalFormat("00").format(hour) + ":" + new DecimalFormat("00").format(minute);
        if (txtTime != null) {
            txtTime.setText(datetext);
        }
        QuestionModel q = (QuestionModel) txtTime.getTag();
        AuditSubmitAnswer mAuditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(q.getQuestionId()));
        mAuditSubmitAnswer.setAnswerTime(datetext);
        mAuditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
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
        // An empty selection resets the spinner to the full list and stores an empty, unanswered
        // answer. Otherwise the selected texts are converted to ids and saved.
        ArrayList<OptionsModel> spinnerList = getDatabaseHelper().getSentBackOptionsList(q.getQuestionId());
        if (selectedData == null || selectedData.isEmpty()) {
            //**********MULTIPLE-SELECTION SPINNER
            List<String> listOptionStrings = new ArrayList<>();
            for (OptionsModel qoModel : spinnerList) {
                listOptionStrings.add(qoModel.getOptionText());
            }
            MultiSelectionSpinner multiSelectionSpinner = findViewById(q.getQuestionId() + DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID);
            if (multiSelectionSpinner != null)
                multiSelectionSpinner.setItems(listOptionStrings, "--SELECT--");
            AuditSubmitAnswer mAuditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(q.getQuestionId()));
            mAuditSubmitAnswer.setAnswerDetails(selectedData);
            mAuditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
            mAuditSubmitAnswer.setCheckAnswered(0);
            mAuditSubmitAnswer.setQuestionItemCode(q.getItemCode());
            getDatabaseHelper().updateSentBackAnswerRecord(mAuditSubmitAnswer);
        } else {
            // Each whole option text is swapped for its id, then all spaces are removed. For
            // example, "Red, Blue" with ids 3 and 7 becomes "3,7".
            selectedData = Utility.optionTextsToIds(selectedData, spinnerList);
            AuditSubmitAnswer mAuditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(q.getQuestionId()));
            mAuditSubmitAnswer.setAnswerDetails(selectedData.replace(" ", ""));
            mAuditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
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
        // Receives the list that remains after a removal. Type 1 rewrites answerDetails as the
        // remaining paths and marks the answer unanswered when none are left. Type 2 rewrites
        // proofFile and clears the attachment flag when none are left.
        String questionItemCode = "";
        for (QuestionModel questionModel : questionModelArrayList) {
            if (questionId == questionModel.getQuestionId()) {
                questionItemCode = questionModel.getItemCode();
                break;
            }
        }
        if (type == 1) {
            RecyclerView recyclerView = findViewById(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionId);
            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(files, SentBackQuestionnaireScreen.this, questionId, 1, auditSubmitId);
            fileUploadHashMap.remove(String.valueOf(questionId));
            fileUploadHashMap.put(String.valueOf(questionId), files);
            if (recyclerView != null) {
                recyclerView.setAdapter(multiFileUploadRecyclerAdapter);
            }
            // The rebuilt list ends with a comma, matching the format that the upload handlers
            // append to.
            if (files.size() > 0) {
                String result = "";
                for (FileUpload file : files) {
                    result = result.concat(file.getFilePath() + ",");
                }
                AuditSubmitAnswer mAuditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
                mAuditSubmitAnswer.setAnswerDetails(result);
                mAuditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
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
            RecyclerView recyclerView = findViewById(DEFAULT_VALUE_FOR_PROOF_UPLOAD + questionId);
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
        // Submit deletes this audit's sent-back image rows through the database helper, then shows
        // the confirmation dialog by calling onPostResume directly.
        switch (view.getId()) {
            case R.id.btnSubmit:
                DatabaseHelper db = getDatabaseHelper();
                db.deleteSentBackAuditImagesAsPerAuditSubmitIdAndFileStatus(auditSubmitId);
                showAnswerSubmitConfirmationPopUp = true;
                onPostResume();
                break;
            case R.id.btnSave:
                boolean isUpdated = false;
                // Save writes the whole answer map only for a previously saved audit, and shows
                // the success dialog only after a successful update.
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
            // A section click scrolls the ScrollView so that the section's header is at the top.
            case R.id.iv_section:
                if (popupMenu != null) {
                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            View sectionToScroll = findViewById(DEFAULT_QUESTION_TEXTVIEW_ID_FOR_SECTIONS + item.getItemId());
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
        // With redirect true, the answers are saved and the screen returns to the sent-back
        // dashboard. With redirect false, the mandatory checks below decide whether Submit becomes
        // enabled.
        if (redirect) {
            if (savedPreviously) {
                getDatabaseHelper().updateSentBackAnswersToDB(auditSubmitAnswerHashMap);
            }
            getRouter().showMyDashBoardScreenFromQuestionnaire(this, "sentback", 0);
            finish();
        } else {
            // The non-short-circuit & runs both checks, so dependentQuestionsNotAnswered,
            // appended below, is rebuilt in every call.
            if (checkMandatoryQuestionsAnswered(auditSubmitId) & checkDependentMandatoryQuestionsAnswered(auditSubmitId)) {
                // Attachment checking runs only once all questions are answered. If attachments
                // are missing, Submit stays disabled and the missing questions' codes are listed.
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
                    // Lists each upload-mandatory question whose attachment flag is still 0, as "
                    // Qn,".
                    mandatoryQuestionsUploadAttachment = "";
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
                // Lists unanswered mandatory independent questions by scanning the answer map.
                // HashMap order is arbitrary, so sortMandatoryquestions puts the codes in order
                // before they are shown.
                mandatoryQuestions = "";
                for (Map.Entry<String, AuditSubmitAnswer> me : auditSubmitAnswerHashMap.entrySet()) {
                    AuditSubmitAnswer auditSubmitAnswer = me.getValue();
                    if (auditSubmitAnswer.getCheckAnswered() == 0) {
                        for (QuestionModel questionModel : questionModelArrayList) {
                            if (auditSubmitAnswer.getQuestionId() == questionModel.getQuestionId()) {
                                if (questionModel.getMandatoryFlag() == 1 && questionModel.getDepQuestionFlag() == 0) {
                                    mandatoryQuestions = mandatoryQuestions.concat(" " + questionModel.getItemCode() + ",");
                                }
                            }
                        }
                    }
                }
                // The dependent questions found by checkDependentMandatoryQuestionsAnswered are
                // appended after the independent ones.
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
        // Shows the message under the mandatory-questions title. The popup is not marked
        // non-cancelable.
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
        // Receives auditSubmitId, as onOKClick passes, despite the parameter name.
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
        // Also receives auditSubmitId. The database helper decides whether every mandatory
        // question is answered.
        DatabaseHelper db = getDatabaseHelper();
        boolean isAllMandatoryQuestionsAnswered = db.checkMandatorySentBackQuestions(questionnaireId);
        return isAllMandatoryQuestionsAnswered;
    }

    /* back button click is handled here.*/
    @Override
    public void onBackPressed() {
        // The back key never finishes the screen directly. It shows the save-before-exit dialog
        // with redirect true, and onOKClick(true) saves the answers and leaves.
        showAlertDialog(getString(R.string.app_name), getString(R.string.save_questionnaire_before_exit), true);
    }

    /* below function is checking runtime permission for camera.*/
    public boolean checkPermissionGrantedForCamera() {
        // Returns false and requests the permission when it is missing, so the caller skips the
        // action for this tap.
        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            result = false;
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            requestPermissions(new String[]{Manifest.permission.CAMERA}, ApplicationConstant.CAMERA_PERMISSIONS_REQUEST);
        }
        return result;
    }

    /* below function is checking runtime permission for storage.*/
    public boolean checkPermissionGrantedForWriteExternalStorage() {
        // Returns false and requests the permission when it is missing, so the caller skips the
        // action for this tap.
        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            result = false;
            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ApplicationConstant.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST);
        }
        return result;
    }

    private String getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Formats a fix as "lat , lng". Example: "12.5 , 77.25".
     */
    private void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation.getLatitude() + " , " + currentLocation.getLongitude();
    }

    private String getUpdateLocationTime() {
        return updateLocationTime;
    }

    private void setUpdateLocationTime(String updateLocationTime) {
        this.updateLocationTime = updateLocationTime;
    }

    private DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * Called by the system on resume and directly by the click and alert handlers. Each flag that
     * is set shows its dialog once and is cleared, so a later resume does not show it again.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (showAnswerSubmitConfirmationPopUp) {
            boolean redirect = false;
            showConfirmSubmitPopUp(getString(R.string.app_name), getString(R.string.msg_confirm_submit), redirect);
            showAnswerSubmitConfirmationPopUp = false;
        }

        if (showMandatoryQuestionsPopUp) {
            // Marks the listed questions' labels red before the popup lists their codes.
            showNotAnsweredMandatoryQuestionTextRed(mandatoryQuestions);
            showMandatoryQuestionsNotAnsweredPopUp(getString(R.string.msg_mandatory_questions) + " "
                    + sortMandatoryquestions(Utility.removeTrailingComma(mandatoryQuestions)));
            showMandatoryQuestionsPopUp = false;
        }

        if (showMandatoryUploadAttachmentPopUp) {
            showNotAnsweredMandatoryQuestionTextRed(mandatoryQuestionsUploadAttachment);
            showMandatoryQuestionsNotAnsweredPopUp("Kindly upload the mandatory media files in the "
                    + " " + sortMandatoryquestions(Utility.removeTrailingComma(mandatoryQuestionsUploadAttachment)));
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
        // Submit passes redirect false, which is the value onYesClick needs in order to move the
        // audit to the outbox.
        AlertDialogFragment alertFragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putBoolean("redirect", redirect);
        alertFragment.setArguments(bundle);
        alertFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    /*
     * on confirmation moves the sent back audit to the outbox and requests a sync
     * */
    @Override
    public void onYesClick(boolean redirect) {
        // The audit is moved to the outbox only when redirect is false.
        if (!redirect) {
            // Builds an outbox record from the stored sent-back audit, with waiting submission
            // status and the sent-back audit type, and inserts it.
            String userId = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("UserId");
            AssignedModel campaignLocationAuditModel = getDatabaseHelper().fetchSentBackAuditAsPerCampaignLocationId(campaignLocationId);
            OutboxAuditModel outboxAuditModel = new OutboxAuditModel(userId, campaignLocationAuditModel.getQuestionnaireId(), campaignLocationAuditModel.getDistance(), campaignLocationAuditModel.getCampaignLocationsId(), campaignLocationAuditModel.getStatus(), campaignLocationAuditModel.getAuditName(), campaignLocationAuditModel.getApplicationStatus(), campaignLocationAuditModel.getEndDate(), campaignLocationAuditModel.getFees(), campaignLocationAuditModel.getLocationName(), campaignLocationAuditModel.getAuditLocationId(), campaignLocationAuditModel.getAuditId(), campaignLocationAuditModel.getCompletionStatus(), campaignLocationAuditModel.getQcComments(), campaignLocationAuditModel.getClientLocationCode(), ApplicationConstant.SUBMISSION_STATUS_WAITING, ApplicationConstant.AUDIT_TYPE_SENT_BACK, 0, "");
            boolean outboxInserted = getDatabaseHelper().insertOutboxAuditRecord(ContentValuesProvider.getContentValueForOutboxAudit(outboxAuditModel));
            try {
                // Any failure while recording the outbox entry time is logged and ignored, so the
                // outbox insert and the sync still go ahead.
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
            // A manual, expedited sync asks the sync adapter to run at once for this account.
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.requestSync(mAccount, "com.alteza.oneview.syncadapter", settingsBundle);

            // The screen leaves only if the outbox insert succeeded. Otherwise it stays open.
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
     * Returns false and lists codes like " Q3.1 ," for every mandatory dependent question that is
     * visible by its trigger's answer but unanswered. The argument is not used. Triggers are
     * questions with a dependent count above 0.
     */
    private boolean checkDependentMandatoryQuestionsAnswered(int triggerQuestionId) {
        dependentQuestionsNotAnswered = "";
        boolean dependentAnswered = true;
        List<QuestionModel> triggerQuestionModelList = new ArrayList<>();
        List<QuestionModel> dependentQuestionModelList = new ArrayList<>();
        List<QuestionModel> questionModelList = getQuestionModelArrayList();
        //list of trigger list
        for (QuestionModel questionModel : questionModelList) {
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
                if (dependentQuestionId == triggerQuestionId1 && dependentQuestionFlag == 1) {
                    dependentQuestionModelList.add(questionModel);
                }
            }
        }
        for (QuestionModel triggerQuestionModel : triggerQuestionModelList) {
            AuditSubmitAnswer auditSubmitAnswerTrigger = auditSubmitAnswerHashMap.get(String.valueOf(triggerQuestionModel.getQuestionId()));
            int checkAnsweredTrigger = auditSubmitAnswerTrigger.getCheckAnswered();

            if (checkAnsweredTrigger == 1) {//trigger Question is Answered
                String itemCode;
                // Radio and rating triggers compare answerId with depOptionId. Example: trigger
                // answer 55 makes a mandatory, unanswered dependent with depOptionId 55 fail the
                // check.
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

    /**
     * The photo is written to fileUri. On Lollipop and later, the Uri is also put in ClipData with
     * a write grant so the camera app can write to it. The result comes back under the camera
     * request code.
     */
    @Override
    public void onDefaultPhotoClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(ApplicationConstant.getMediaTypeImage());
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            takePictureIntent.setClipData(ClipData.newRawUri("", fileUri));
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // start the image capture Intent
        startActivityForResult(takePictureIntent, ApplicationConstant.getPickFromCamera());
    }

    /**
     * Video capture uses the same request code as photos, so its result goes through the same
     * camera branch in onActivityResult.
     */
    @Override
    public void onDefaultVideoClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        fileUri = getOutputMediaFileUri(ApplicationConstant.MEDIA_TYPE_VIDEO);
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            takeVideoIntent.setClipData(ClipData.newRawUri("", fileUri));
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // start the video capture Intent
        startActivityForResult(takeVideoIntent, ApplicationConstant.getPickFromCamera());
    }

    /**
     * Opens an image chooser. The picked content Uri is resolved to a path in onActivityResult.
     */
    @Override
    public void onDefaultGalleryClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), ApplicationConstant.getPickFromGallery());
    }

    /**
     * Accepts any file type, with read access granted. The result is attached without compression.
     */
    @Override
    public void onDefaultFileExplorerClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = false;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, ApplicationConstant.getPickFromFileExplorer());
    }

    /**
     * The in-app capture screens return the saved path in the "file_Upload" extra, which
     * isFromInAppCam tells onActivityResult to read.
     */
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

    /**
     * Single-file questions use single pick, while multi-file and proof uploads use multiple pick,
     * which can return a comma list of paths. Other types open nothing.
     */
    @Override
    public void onInAppGalleryClicked(int questionId, int fileUploadType) {
        closeFileUploadDialog();
        isFromInAppCam = true;
        if (fileUploadType == 1) {
            Intent intent = new Intent("com.alteza.oneview.ACTION_GALLERY_SINGLE_PICK");
            startActivityForResult(intent, ApplicationConstant.getPickFromGallery());
        } else if (fileUploadType == 2 || fileUploadType == 3) {
            Intent intent = new Intent("com.alteza.oneview.ACTION_GALLERY_MULTIPLE_PICK");
            startActivityForResult(intent, ApplicationConstant.getPickFromGallery());
        }
    }

    /**
     * Dismisses any of the three upload dialogs that is showing, before the chosen capture or pick
     * starts.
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

        // The target question and upload type are stored before the dialog opens, because the
        // result arrives later in onActivityResult. A config value other than 0 to 3 shows no
        // dialog.
        this.questionIdForFileUpload = questionId;
        this.fileUploadType = fileUploadType;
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
        // No separator follows the last row or a row placed just before a section header. indexOf
        // matches the first equal element in the list.
        if (questionModelList.indexOf(questionModel) + 1 < questionModelList.size()) {
            if (questionModelList.get(questionModelList.indexOf(questionModel) + 1).getItem() != 2) {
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
        // First resets every label to the normal color, then marks red each question whose trimmed
        // item code is in the list. Trimming matters because dependent codes are stored with a
        // trailing space, such as "Q3.1 ".
        String[] itemCodeSplit = questionItemCodeNotAnswered.split(",");
        for (int index = 0; index < questionModelArrayList.size(); index++) {

            if (findViewById(questionModelArrayList.get(index).getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID) != null) {
                TextView textView = (TextView) findViewById(questionModelArrayList.get(index).getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID);
                textView.setTextColor(getResources().getColor(R.color.questionTextColor));
            }
            for (int itemIndex = 0; itemIndex < itemCodeSplit.length; itemIndex++) {
                if (questionModelArrayList.get(index).getItemCode().trim().equalsIgnoreCase(itemCodeSplit[itemIndex].trim()) && findViewById(questionModelArrayList.get(index).getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID) != null) {
                    TextView textView = (TextView) findViewById(questionModelArrayList.get(index).getQuestionId() + DEFAULT_QUESTION_TEXTVIEW_ID);
                    textView.setTextColor(getResources().getColor(R.color.notAnsweredMandatoryQuestext));
                }
            }
        }
    }

    /*
     * to enable not applicable check box
     * */
    private void enableNA(AuditSubmitAnswer auditSubmitAnswerRecord, QuestionModel questionModel) {
        // Only ever checks the NA box, never unchecks it. The check fires the NA listener, which
        // disables the question's inputs and re-saves the answer.
        if (auditSubmitAnswerRecord != null && questionModel != null) {
            if (auditSubmitAnswerRecord.getNotApplicable() == 1) {
                CheckBox notApplicableCheckBox = (CheckBox) findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_NA_BOX);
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
        RecyclerView recyclerViewBarcode = (RecyclerView) findViewById(DEFAULT_VALUE_FOR_BAR_CODE_SCANNER + questionId);
        String finalScannedBarcode = "";
        for (int j = 0; j < finalBarcodeList.size(); j++) {
            if (j < finalBarcodeList.size() - 1) {
                finalScannedBarcode += finalBarcodeList.get(j) + ",";
            } else {
                finalScannedBarcode += finalBarcodeList.get(j);
            }
        }
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
        auditSubmitAnswer.setBarCodeScanDetails(finalScannedBarcode);
        for (QuestionModel questionModel : questionModelArrayList) {
            if (questionModel.getQuestionId() == questionId) {
                auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                break;
            }
        }
        getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

        if (recyclerViewBarcode != null) {
            if (recyclerViewBarcode != null) {

                try {
                    RecyclerView.LayoutManager layoutManager;
                    if (finalBarcodeList.size() >= 3) {
                        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
                    } else if (finalBarcodeList.size() == 2) {
                        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                    } else {
                        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    }


                    recyclerViewBarcode.setLayoutManager(layoutManager);
                    MultiBarCodeScannedRecyclerAdapter multiBarCodeScannedRecyclerAdapter = new MultiBarCodeScannedRecyclerAdapter(finalBarcodeList, questionId, 0, this);

                    recyclerViewBarcode.setAdapter(multiBarCodeScannedRecyclerAdapter);

                } catch (Exception e) {
                    Log.i("", "");
                }

            }
        }
    }



}
