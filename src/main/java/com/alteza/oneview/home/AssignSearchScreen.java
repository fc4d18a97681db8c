package com.alteza.oneview.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.base.BaseFragment;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.adapter.AssignedRecyclerSearchAdapter;
import com.alteza.oneview.home.fragment.AssignedDialogFragment;
import com.alteza.oneview.home.interfaces.IAssigned;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.network.requestmodel.AssignedAuditRequest;
import com.alteza.oneview.network.requestmodel.DeclineAssignedAuditRequest;
import com.alteza.oneview.network.requestmodel.DeclineAuditRequest;
import com.alteza.oneview.network.responsemodel.AssignedAuditResponse;
import com.alteza.oneview.network.responsemodel.DeclineAssignedAuditResponse;
import com.alteza.oneview.questionnaire.model.AuditSubmitModel;
import com.alteza.oneview.questionnaire.model.ChoiceModel;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.questionnaire.model.QuestionnaireModel;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AssignSearchScreen extends BaseActivity implements IAssigned, AssignedDialogFragment.IAssignedDialogInterface {
    /**
     * Read and reset in onPostExecute: while isFromSubmission is true, the row with this campaign
     * location id is removed from the next loaded list.
     */
    public static int compaignLocationIdToBeRemovedFromList = 0;
    public static boolean isFromSubmission = false;
    private static int firstVisibleInListview;
    public RecyclerView.Adapter adapter;
    public ArrayList<AssignedModel> assignedModelArrayList;
    private ImageView imgBack;
    private ImageView imgCross;
    private RecyclerView recyclerViewAssigned;
    private TextView textNoResults;
    private ArrayList<AssignedModel> searchResultassignedModelArrayList;
    private RecyclerView.LayoutManager layoutManager;
    private String userid;
    private int pageNo = 1;
    private int currentItem, scrolledItems, totalItems;
    private boolean isScrolling = false;
    private ProgressBar progressBar;
    private int status = 0;
    private EditText editTextSearch;
    private String message = "";
    private AssignedAuditResponse appliedAuditsResponseGlobal = new AssignedAuditResponse();
    private EditText searchViewAuditLocation;
    private ArrayList<Integer> campaignLocationsArrayList;
    private Context context;
    /**
     * Matched in onRequestPermissionsResult. Other request codes go to the superclass.
     */
    private static final int ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_search_screen);
        context = this;
        findIds();
        actionToolbar();
        initializeData();
        setRecycler();
        fetchData("");
        searchDataFetch();

    }

    private void findIds() {
        imgBack = findViewById(R.id.img_back);
        imgCross = findViewById(R.id.img_cross);
        editTextSearch = findViewById(R.id.search_audit_location);
        recyclerViewAssigned = findViewById(R.id.recycler_view_assigned);
        textNoResults = findViewById(R.id.text_no_results);
        searchViewAuditLocation = findViewById(R.id.search_audit_location);
        progressBar = findViewById(R.id.progress_load_more);
    }

    private void actionToolbar() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextSearch.setText("");
            }
        });
    }

    private void initializeData() {
        userid = SharePreferenceManager.getInstance(context).getUserInformation("UserId");
        searchResultassignedModelArrayList = new ArrayList<>();
        assignedModelArrayList = new ArrayList<>();
        campaignLocationsArrayList = new ArrayList<>();
    }

    /**
     * Submitted campaign location ids are appended to a list that is kept across starts. A new
     * adapter is bound on every start, so it exists before onResume or any text change calls
     * notifyDataSetChanged.
     */
    @Override
    protected void onStart() {
        super.onStart();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        campaignLocationsArrayList.addAll(databaseHelper.getAllAuditSubmitRecords());
        adapter = new AssignedRecyclerSearchAdapter(assignedModelArrayList, context,campaignLocationsArrayList);
        recyclerViewAssigned.setAdapter(adapter);
    }

    private void setRecycler() {
        recyclerViewAssigned.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerViewAssigned.setLayoutManager(layoutManager);
        recyclerViewAssigned.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Resets the list and loads page pageNo for the given search text. When online, cached
     * questionnaires are cleared so the response can store them again. When offline, assigned
     * audits that already have an outbox entry are deleted before the cached rest are shown.
     */
    private void fetchData(String text) {
        this.assignedModelArrayList.clear();
        appliedAuditsResponseGlobal = null;
        if (checkInternetConnectivity()) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            databaseHelper.clearAllQuestionnaireRecords();
        } else {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            for (int i = databaseHelper.getAllAssignedAudits().size() - 1; i >= 0; i--) {
                if (databaseHelper.checkIfOutboxAuditExists(databaseHelper.getAllAssignedAudits().get(i).getCampaignLocationsId())) {
                    databaseHelper.deleteAssignedAuditRecord(databaseHelper.getAllAssignedAudits().get(i).getCampaignLocationsId());
                }
            }
            this.assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
        }
        fetchAssignAuditData(userid, pageNo, text);
        recyclerViewAssigned.clearOnScrollListeners();
        recyclerViewAssigned.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItem = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrolledItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (isScrolling && (currentItem + scrolledItems) == (totalItems)) {
                    Log.e("Page no ", "" + pageNo);
                    if (status != 2) {
                        isScrolling = false;
                        pageNo++;
                        progressBar.setVisibility(View.VISIBLE);
                        fetchAssignAuditData(userid, pageNo, text);
                    }
                }
            }
        });
    }

    private void fetchAssignAuditData(String userid, int pageNo, String text) {
        if (checkInternetConnectivity()) {
            // Integer.valueOf throws NumberFormatException if the stored user id is null or not
            // numeric.
            makeRequestCallAssignedAudits(Integer.valueOf(userid), text);
        } else {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            assignedModelArrayList.clear();
            assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
            progressBar.setVisibility(View.GONE);
        }
    }

    private void makeRequestCallAssignedAudits(int userId, String text) {
        showProgressDialog();
        // The request reads the pageNo field, not the parameter passed to fetchAssignAuditData.
        // The scroll listener and the search watcher keep that field current.
        AssignedAuditRequest assignedAuditRequest = new AssignedAuditRequest(userId, pageNo, text);
        getRestClient().getApiService().getAssignedAudits(assignedAuditRequest, new Callback<AssignedAuditResponse>() {
            @Override
            public void success(AssignedAuditResponse assignedAuditResponse, Response response) {
                hideProgressDialog();
                if (assignedAuditResponse.getStatus() == 1) {
                    performAccordingToStatus(assignedAuditResponse);
                } else {
                    // Any status other than 1 is kept in the status field, which the scroll
                    // listener reads, and the current list is left unchanged.
                    status = assignedAuditResponse.getStatus();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                progressBar.setVisibility(View.GONE);
                // On network failure the list stays as it was and only an alert is shown.
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }

    private void performAccordingToStatus(AssignedAuditResponse assignedAuditResponse) {
        if (assignedAuditResponse.getStatus() == 1) {
            // The response is kept in a field so onPostExecute can see whether it held any audits.
            // The list is emptied here and refilled from the database after the background write.
            appliedAuditsResponseGlobal = null;
            assignedModelArrayList.clear();
            appliedAuditsResponseGlobal = assignedAuditResponse;
            AsyncTaskRunner runner = new AsyncTaskRunner();
            runner.execute(assignedAuditResponse);
        }
    }

    /**
     * Questionnaire ids arrive as map keys and are parsed as ints. Removing through the key-set
     * iterator removes the entry from the map itself, so questionnaires already stored locally are
     * not inserted again. A non-numeric key makes parseInt throw, which ends the pruning early and
     * leaves the remaining keys in the map.
     */
    private void syncQuestionnairesToDb(HashMap<String, QuestionnaireModel> qusetionnaireList, DatabaseHelper databaseHelper) {
        List<QuestionModel> questionList = new ArrayList<>();
        List<OptionsModel> optionList = new ArrayList<>();
        List<ChoiceModel> choiceList = new ArrayList<>();
        Set<String> keySet = qusetionnaireList.keySet();
        try {
            // Skip questionnaires already stored locally
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (databaseHelper.checkIfQuestionnareExists(Integer.parseInt(key))) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (QuestionnaireModel questionnaireModel : qusetionnaireList.values()) {
            questionList.addAll(questionnaireModel.getQuestionList());
            optionList.addAll(questionnaireModel.getQuestionsOptionsList());
            choiceList.addAll(questionnaireModel.getQuestionsChoicesList());
        }
        // Questions are written first, then choices, then options.
        syncQuestionsToDb(questionList, databaseHelper);
        syncChoicesToDb(choiceList, databaseHelper);
        syncOptionsToDb(optionList, databaseHelper);
    }

    private void syncOptionsToDb(List<OptionsModel> optionsList, DatabaseHelper databaseHelper) {
        databaseHelper.insertOptionRecords(optionsList);
    }

    private void syncChoicesToDb(List<ChoiceModel> choiceList, DatabaseHelper databaseHelper) {
        databaseHelper.insertChoiceRecords(choiceList);
    }

    private void syncQuestionsToDb(List<QuestionModel> questionList, DatabaseHelper databaseHelper) {
        databaseHelper.insertQuestionRecord(questionList);
    }

    private void syncAssignedAuditsToDb(ArrayList<AssignedModel> assignedAuditList, DatabaseHelper databaseHelper) {

        databaseHelper.insertAssignedAuditRecord(assignedAuditList);

    }

    private void searchDataFetch() {
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One or two characters only switch the icon to a clear cross. From three
                // characters on, results are fetched again from page 1. An empty field fetches the
                // unfiltered list from page 1.
                if (s.length() > 0) {
                    imgCross.setImageResource(R.drawable.cross);
                    if (s.length() >= 3) {
                        pageNo = 1;
                        fetchData(s.toString());
                    }
                } else {
                    imgCross.setImageResource(R.drawable.ic_search);
                    pageNo = 1;
                    fetchData("");
                }
                // The adapter is created in onStart, after onCreate has added this watcher, so it
                // is set before any text change reaches here.
                adapter.notifyDataSetChanged();
                hideProgressDialog();
            }
        });
    }

    /**
     * When offline, the list is rebuilt from the database on every resume, leaving out audits
     * already waiting in the outbox. When online, the list is left as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (assignedModelArrayList != null) {
            if (!checkInternetConnectivity()) {
                assignedModelArrayList.clear();
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                for (int i = databaseHelper.getAllAssignedAudits().size() - 1; i >= 0; i--) {
                    if (databaseHelper.checkIfOutboxAuditExists(databaseHelper.getAllAssignedAudits().get(i).getCampaignLocationsId())) {
                        databaseHelper.deleteAssignedAuditRecord(databaseHelper.getAllAssignedAudits().get(i).getCampaignLocationsId());
                    }
                }
                assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
                adapter.notifyDataSetChanged();
                if (assignedModelArrayList.size() > 0) {
                    textNoResults.setText(getResources().getString(R.string.msg_no_assigned_audits));
                    textNoResults.setVisibility(View.GONE);
                } else {
                    textNoResults.setText(getResources().getString(R.string.msg_no_assigned_audits));
                    textNoResults.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An existing submit record means the audit was already started, so the question screen opens
     * for that questionnaire. hasAnswer tells that screen whether answers are stored. Without a
     * record, the questionnaire screen opens instead. The location permission is checked first.
     */
    @Override
    public void submitClick(AssignedModel assignedModel) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        AuditSubmitModel auditSubmitModel = databaseHelper
                .getAuditSubmitRecord(assignedModel.getCampaignLocationsId());
        boolean hasAnswer = false;
        if (auditSubmitModel != null) {
            hasAnswer = databaseHelper.checkIfAnswerExist(auditSubmitModel.getAuditSubmitServerId());
        }
        checkPermissionGrantedForFineLocation(auditSubmitModel, assignedModel, hasAnswer);
    }

    private void redirectToQuestionOrQuestionnaireScreen(AuditSubmitModel auditSubmitModel, AssignedModel assignedModel, boolean hasAnswer) {
        if (auditSubmitModel != null) {
            if (hasAnswer) {
                getRouter().showQuestionScreen(this, auditSubmitModel
                        .getQuestionnaireId(), assignedModel.getCampaignLocationsId(), true, assignedModel.getAuditName(), assignedModel.getReimbursement());
            } else {
                getRouter().showQuestionScreen(this, auditSubmitModel
                        .getQuestionnaireId(), assignedModel.getCampaignLocationsId(), false, assignedModel.getAuditName(), assignedModel.getReimbursement());
            }

        } else {
            getRouter()
                    .showQuestionnaireScreen(this, assignedModel);
        }
    }

    /**
     * Asks the server to record the decline. The dialog with the returned timeliness percent and
     * the campaign location id is shown only on status 1. The progress dialog is hidden on every
     * outcome.
     */
    @Override
    public void declineClick(final AssignedModel assignedModel) {

        String userid = SharePreferenceManager.getInstance(getApplicationContext())
                .getUserInformation("UserId");
        showProgressDialog();
        DeclineAuditRequest declineAuditRequest = new DeclineAuditRequest(assignedModel
                .getCampaignLocationsId(), Integer.valueOf(userid));
        getRestClient().getApiService().getTimelinessDecrement(declineAuditRequest, new Callback<DeclineAssignedAuditResponse>() {
            @Override
            public void success(DeclineAssignedAuditResponse declineAssignedAuditResponse, Response response) {
                if (declineAssignedAuditResponse.getStatus() == 1) {

                    AssignedDialogFragment assignedDialogFragment = new AssignedDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("timeliness", declineAssignedAuditResponse.getPercent());
                    bundle.putInt("campaignLocationId",assignedModel.getCampaignLocationsId());
                    assignedDialogFragment.setArguments(bundle);
                    assignedDialogFragment.show(getSupportFragmentManager(), "Assign Dialog Fragment");
                }
                hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Proceed in the decline dialog: the server drops the assignment, and so do the cache and the
     * list.
     */
    @Override
    public void onDeclineClick(final int campaignLocationId, double timeliness) {
        showProgressDialog();
        DeclineAssignedAuditRequest request = new DeclineAssignedAuditRequest(campaignLocationId, Integer.valueOf(userid), timeliness);
        getRestClient().getApiService().declineAssignedAudit(request, new Callback<DeclineAssignedAuditResponse>() {
            @Override
            public void success(DeclineAssignedAuditResponse declineAssignedAuditResponse, Response response) {
                hideProgressDialog();
                if (declineAssignedAuditResponse.getStatus() == 1) {
                    new DatabaseHelper(context).deleteAssignedAuditLocation(campaignLocationId);
                    for (AssignedModel assignedModel : assignedModelArrayList) {
                        if (assignedModel.getCampaignLocationsId() == campaignLocationId) {
                            assignedModelArrayList.remove(assignedModel);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void previewClick(AssignedModel assignedModel) {
        getRouter().showQuestionPreviewScreen(getApplicationContext(), assignedModel.getQuestionnaireId(), assignedModel.getCampaignLocationsId(), assignedModel.getAuditName(), false);
    }

    /**
     * getGps must hold latitude and longitude separated by a single space. For example, "12.9
     * 77.6" with name Store gives geo:12.9,77.6?q=12.9,77.6(Store). A value with no space opens the
     * in-app map screen instead.
     */
    @Override
    public void mapClick(AssignedModel assignedModel) {

        if (assignedModel.getGps().split(" ").length < 2) {
            getRouter().showAssignedMapActivity(AssignSearchScreen.this, assignedModel);
            return;
        }
        String lat = assignedModel.getGps().split(" ")[0];
        String lon = assignedModel.getGps().split(" ")[1];
        String geoUri = "geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + assignedModel.getLocationName() + ")";
        Uri gmmIntentUri = Uri.parse(geoUri);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // If the Google Maps app cannot handle the intent, the in-app map screen is shown instead.
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        } else {
            getRouter()
                    .showAssignedMapActivity(AssignSearchScreen.this, assignedModel);
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Stores a successful search response in the database off the UI thread, then rebuilds the
     * visible list from the database. Any exception in doInBackground is only printed, so
     * onPostExecute still runs and updates the screen.
     */
    private class AsyncTaskRunner extends AsyncTask<AssignedAuditResponse, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(AssignedAuditResponse... assignedAuditResponses) {

            try {
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                // Audits already in the outbox are taken out before storing, so they are not
                // offered again.
                for (int i = assignedAuditResponses[0].getAssignedAuditList().size() - 1; i >= 0; i--) {
                    if (databaseHelper.checkIfOutboxAuditExists(assignedAuditResponses[0].getAssignedAuditList().get(i).getCampaignLocationsId())) {
                        assignedAuditResponses[0].getAssignedAuditList().remove(i);
                    }
                }
                // Assigned audits are stored first, then questionnaires, then reimbursement
                // questions and their options.
                syncAssignedAuditsToDb(assignedAuditResponses[0].getAssignedAuditList(), databaseHelper);
                syncQuestionnairesToDb(assignedAuditResponses[0].getQusetionnaireList(), databaseHelper);
                databaseHelper
                        .insertQuestionReimbursmentRecord(assignedAuditResponses[0].getQuestionsListReimbursement());
                syncOptionsToDb(assignedAuditResponses[0].getLstOptionsReimbursement(), databaseHelper);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The visible list is reloaded from the database, not taken from the response. The
            // response only decides whether the no-results text is hidden or shown.
            if (appliedAuditsResponseGlobal != null && appliedAuditsResponseGlobal.getAssignedAuditList() != null && appliedAuditsResponseGlobal.getAssignedAuditList().size() > 0) {
                if (appliedAuditsResponseGlobal.getAssignedAuditList() != null && appliedAuditsResponseGlobal.getAssignedAuditList().size() > 0) {
                    // onPostExecute already runs on the UI thread, so runOnUiThread runs these
                    // blocks immediately and in order.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                textNoResults.setText(getResources().getString(R.string.msg_no_assigned_audits));
                                textNoResults.setVisibility(View.GONE);
                            } catch (Throwable e) {
                                Log.i("", "");
                            }
                        }
                    });

                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    for (int i = 0; i < appliedAuditsResponseGlobal.getAssignedAuditList().size(); i++) {
                        if (databaseHelper.checkIfOutboxAuditExists(appliedAuditsResponseGlobal.getAssignedAuditList().get(i).getCampaignLocationsId())) {
                            appliedAuditsResponseGlobal.getAssignedAuditList().remove(i);
                        }
                    }
                    assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            textNoResults.setText(getResources().getString(R.string.msg_no_assigned_audits));
                            textNoResults.setVisibility(View.VISIBLE);
                        } catch (Throwable e) {
                            Log.i("", "");
                        }
                    }
                });

            }

            // A flag set from outside asks for one row to be dropped once. The row whose campaign
            // location id matches is removed, and both static fields are reset so later loads keep
            // every row.
            if (isFromSubmission) {
                int index = -1;
                for (int j = 0; j < assignedModelArrayList.size(); j++) {
                    if (assignedModelArrayList.get(j).getCampaignLocationsId() == compaignLocationIdToBeRemovedFromList) {
                        index = j;
                        break;
                    }
                }
                if (index != -1) {
                    assignedModelArrayList.remove(index);
                    if (assignedModelArrayList.size() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    textNoResults.setText(getResources().getString(R.string.msg_no_assigned_audits));
                                    textNoResults.setVisibility(View.VISIBLE);
                                } catch (Throwable e) {
                                    Log.i("", "");
                                }
                            }
                        });

                    }
                }
                isFromSubmission = false;
                compaignLocationIdToBeRemovedFromList = 0;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    } catch (Throwable e) {
                        Log.i("", "");
                    }
                }
            });

            // Ask Xiaomi users once to enable auto start
            String manufacturer = android.os.Build.MANUFACTURER;
            SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(context);
            boolean isFirstTimeAutoStart = sharePreferenceManager.getIsFirstTimeAutoStart("isFirstTimeAutoStart");
            if (appliedAuditsResponseGlobal != null && appliedAuditsResponseGlobal.getAssignedAuditList() != null
                    && appliedAuditsResponseGlobal.getAssignedAuditList().size() > 0) {
                if ("xiaomi".equalsIgnoreCase(manufacturer) && isFirstTimeAutoStart) {
                    BaseFragment baseFragment = new BaseFragment();
                    baseFragment.showAutoStartAlertDialog(getString(R.string.autostart_title), getString(R.string.autostart_body));
                    sharePreferenceManager.setIsFirstTimeAutoStart("isFirstTimeAutoStart", false);
                }
            }

        }
    }

    /**
     * Navigation happens only when fine location is already granted. Otherwise the permission is
     * requested and this call returns; granting it in the prompt does not open the screen by
     * itself.
     */
    public void checkPermissionGrantedForFineLocation(AuditSubmitModel auditSubmitModel, AssignedModel assignedModel, boolean hasAnswer) {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if(permissionCheck !=PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST);
        }else {
            redirectToQuestionOrQuestionnaireScreen(auditSubmitModel,assignedModel,hasAnswer);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST) {
            // Request for location permission.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
