package com.alteza.oneview.sentback;

import android.Manifest;
import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.galleryupload.fragment.DefaultCamItemDialogFragment;
import com.alteza.oneview.galleryupload.fragment.InAppCamItemDialogFragment;
import com.alteza.oneview.galleryupload.fragment.TabbedCamItemsDialogFragment;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.network.requestmodel.ProjectLevelCamConfigRequest;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.responsemodel.CamConfigResponse;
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
import com.alteza.oneview.utilities.SharePreferenceManager;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen for a sent-back questionnaire. It builds one view per section or question from the local
 * database, keeps a stored answer row for every question, tracks the device location and picks the
 * camera config used for uploads.
 */
public class SentBackQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload,
        AlertDFragment.IAlertOKInterface,  GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick,
        IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove
{

    private static final int DEFAULT_QUESTION_TEXTVIEW_ID_FOR_SECTIONS = 1950000;
    PopupMenu popupMenu = null;
    private ImageView ivBack;
    private TextView tvHeader;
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
    private ArrayList<QuestionModel> questionModelArrayList;
    private int questionIdForFileUpload = 0;
    private DatabaseHelper databaseHelper;

    private boolean savedPreviously = false;
    private int questionnaireId = 0;
    private int reimbursement = 0;
    private HashMap<String, ArrayList<FileUpload>> fileUploadHashMap;
    private LinearLayout dynamicComponentContainer = null;
    private int questionNumber=0;
    private Uri fileUri = null;
    private int auditSubmitId = 0;
    private int fileUploadType=0;
    private String currentLocation;
    private String updateLocationTime;
    protected Location mCurrentLocation;
    private int campaignLocationId = 0;
    private String auditName="";

    private boolean showAnswerSubmitConfirmationPopUp = false;
    private boolean showMandatoryQuestionsPopUp = false;
    private boolean showMandatoryUploadAttachmentPopUp = false;
    private String mandatoryQuestions = "";
    private String mandatoryQuestionsUploadAttachment = "";
    private String dependentQuestionsNotAnswered = "";

    private TabbedCamItemsDialogFragment tabbedCamItemsDialogFragment;
    private InAppCamItemDialogFragment inAppCamItemDialogFragment;
    private DefaultCamItemDialogFragment defaultCamItemDialogFragment;

    private int currentCamConfig = 0;
    private boolean isFromInAppCam = false;

    private int projectLevelCamConfig = 0;
    private int clientLevelCamConfig = 0;

    private Account mAccount;
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;


    protected LocationRequest mLocationRequest;
    protected GoogleApiClient mGoogleApiClient;

    private HashMap<String, ArrayList<RankOrder>> rankQuestionHashMap;
    private ArrayList<QuestionModel> lstSectionItem = new ArrayList<>();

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


        if(checkInternetConnectivity()){
            makeRequestProjectLevelCamConfig();
        }
        // This runs before either network reply arrives, so both levels are still 0 here and
        // currentCamConfig starts as 0. The callbacks call this again once the real values are
        // known.
        getCurrentCamConfig();
    }

    private void makeRequestProjectLevelCamConfig() {
        showProgressDialog();

        // The progress dialog stays up through the project call and, when the project has no
        // config, through the client call as well. Every path out of the chain hides it exactly
        // once.
        getRestClient().getApiService().getProjectLevelCamConfig(new ProjectLevelCamConfigRequest(campaignLocationId), new Callback<CamConfigResponse>() {
            @Override
            public void success(CamConfigResponse camConfigResponse, Response response) {
                projectLevelCamConfig = camConfigResponse.getCamConfig();

                // A project value of 0 means none is set, so the client-level value is fetched as
                // the fallback before the dialog is hidden.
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
     * A nonzero project-level config always wins over the client-level one. For example, project 0
     * and client 2 give 2, while project 3 gives 3 whatever the client value is.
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
        // If no ClientId is stored, 0 is sent.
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
            // Submit starts disabled and is only enabled from elsewhere.
            btnSubmit.setEnabled(false);
            btnSubmit.setOnClickListener(this);
        }
        if (ivBack != null)
            ivBack.setOnClickListener(this);
        if(tvHeader!=null)
            tvHeader.setText(auditName);
        if (dynamicComponentContainer != null) {
            dynamicComponentContainer.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // If no view has focus, the lookup throws and the empty catch drops it, so the
                    // touch has no effect.
                    try {
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        if (getCurrentFocus() != null)
                            getCurrentFocus().clearFocus();
                    } catch (Exception e) {
                    }
                    // Returning false leaves the touch unconsumed, so the question views inside
                    // the container still receive it.
                    return false;
                }
            });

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_back_questionnaire);
        mAccount = ApplicationController.CreateSyncAccount(this);
        // initialize() must run before findViews(), because the header text comes from the
        // AuditName extra read there.
        initialize();
        findViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionGrantedForFineLocation();
        } else {
            buildGoogleApiClient();
        }
        questionModelArrayList.addAll(getDatabaseHelper().getAllSentBackQuestionsList(questionnaireId));
        // Reimbursement questions are added after the sent-back ones, so their question numbers
        // follow on from the last sent-back question.
        if(reimbursement > 0){
            ArrayList<QuestionModel> reimbursementQuestionList = getDatabaseHelper().fetchQuestionModelsReimbursement();
            questionModelArrayList.addAll(reimbursementQuestionList);
        }
        auditSubmitId = getDatabaseHelper().getAuditSubmitIDFromCampaignTable(campaignLocationId);
        // Stored answers are loaded only for a questionnaire saved before. Otherwise the empty map
        // from initialize() is used and a placeholder is created for each question below.
        if (savedPreviously) {
            auditSubmitAnswerHashMap = getDatabaseHelper().getAllSentBackAnswers(auditSubmitId);
        }

        for (QuestionModel model : questionModelArrayList) {

            // Item 2 marks a section header and item 1 a question. Models with any other item
            // value are skipped.
            if (model.getItem() == 2) {
                lstSectionItem.add(model);
                addSectionView(dynamicComponentContainer, model);
            } else if (model.getItem() == 1) {
                // Only non-dependent questions take part in the running numbering. For example,
                // the third one becomes "Q3". Dependent questions keep the item code the model
                // already has.
                if (model.getDepQuestionFlag() == 0) {
                    questionNumber++;
                    String itemCode = "Q" + String.valueOf(questionNumber);
                    model.setItemCode(itemCode);
                    // The new code is written to both the question table and the answer table so
                    // that the two rows keep matching codes.
                    getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionnaireId,model.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForSentBackQuestionTable(itemCode));
                    getDatabaseHelper().updateItemCodeForSentBackAnswerTable(model.getQuestionId(),ContentValuesProvider.getContentValuesForSentBackAnswerItemCode(itemCode));
                }
                // This ensures that every question has an answer row, in the map and in the
                // database, before its view is built. addQuestionView reads from this map, so the
                // insert has to come first.
                if (!auditSubmitAnswerHashMap.containsKey(String.valueOf(model.getQuestionId()))) {

                    // The placeholder has empty text, the zero date "0000-00-00" and the zero time
                    // "00:00", with the current time as its timestamp.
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

                    auditSubmitAnswerHashMap.put(String.valueOf(model.getQuestionId()), answer);
                    getDatabaseHelper().insertSentBackAnswerRecord(answer);
                }
                addQuestionView(dynamicComponentContainer, model, auditSubmitAnswerHashMap);
                addQuestionSeparator(dynamicComponentContainer, model, questionModelArrayList);
            }
        }
        createPopupMenuItemsForSections();

    }

    private void createPopupMenuItemsForSections() {
        // The click listener is attached even when the icon ends up hidden.
        findViewById(R.id.iv_section).setOnClickListener(this);
        if (lstSectionItem != null && lstSectionItem.size() > 0) {
            findViewById(R.id.iv_section).setVisibility(View.VISIBLE);
            Context wrapper = new ContextThemeWrapper(getApplicationContext(), R.style.popupMenuStyle);
            popupMenu = new PopupMenu(wrapper, findViewById(R.id.iv_section));
            // The bold "Sections" entry uses item id -1 so that it cannot clash with a section
            // entry.
            popupMenu.getMenu().add(0, -1, 0, Html.fromHtml("<font color='#000000'><b>Sections</b></font>"));
            for (int i = 0; i < lstSectionItem.size(); i++) {
                // Each section entry uses the section's question id as its item id, which lets a
                // menu click be matched back to that section. Group and order follow list
                // position.
                popupMenu.getMenu().add(i, lstSectionItem.get(i).getQuestionId(), i, lstSectionItem.get(i).getQuestionName());
            }

        } else {
            findViewById(R.id.iv_section).setVisibility(View.GONE);
        }
    }
    protected void onStart() {
        super.onStart();
        // The client is connected on start and disconnected on stop. Location updates are tied to
        // resume and pause inside that window.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the client is usually not connected yet. In that case onConnected()
        // starts the updates instead.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing updates needs a connected client, so this is skipped when the connection was
        // never made.
        if (mGoogleApiClient.isConnected()){
            stopLocationUpdates();
        }
    }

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
        // High accuracy is requested, and the interval values come from ApplicationConstant.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void startLocationUpdates() {

        // Either fine or coarse permission is enough. Without both, updates are skipped silently
        // and no permission prompt is shown from here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The last known location is read only while no fix is held yet. A later reconnect relies
        // on the updates to refresh it.
        if (mCurrentLocation == null) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // getLastLocation can return null when the provider has no recent fix, and in that
            // case the current location is left unchanged.
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            String lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
            if (mCurrentLocation != null) {
                setCurrentLocation(mCurrentLocation);
            }
            // The formatted wall-clock time is never empty, so the update time is recorded even
            // when no location was obtained.
            if (!lastUpdateTime.equalsIgnoreCase("") && !lastUpdateTime.isEmpty()){
                setUpdateLocationTime(lastUpdateTime);
            }
        }
        // Updates are started on every connection, including when a location was already held.
        startLocationUpdates();
    }



}
