/*
 * Shows the user's assigned audits in a paged list, with a database copy so the list can also be
 * built offline. A successful server page clears the in-memory list and passes the response to a
 * background task. That task drops audits already in the outbox, stores audits, questionnaires and
 * reimbursement data, then refills the list from the database and re-applies the chosen sort.
 * Offline, the list is read from the database after outbox audits are deleted. A sort sheet
 * reorders by status or end date, and a filter sheet sends distance, due-in days, states, cities
 * and the last GPS fix to a filtered endpoint that later scroll pages also use.
 */
package com.alteza.oneview.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.account.model.CityModel;
import com.alteza.oneview.account.model.StateModel;
import com.alteza.oneview.base.BaseFragment;
import com.alteza.oneview.customviews.CustomMultiSelectionSpinner;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.home.adapter.AssignedRecyclerAdapter;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.network.requestmodel.AssignedAuditRequest;
import com.alteza.oneview.network.requestmodel.FilteredAsssignedAuditListRequest;
import com.alteza.oneview.network.requestmodel.StateCityListFilterRequest;
import com.alteza.oneview.network.responsemodel.AssignedAuditResponse;
import com.alteza.oneview.network.responsemodel.StateCityListResponse;
import com.alteza.oneview.questionnaire.model.ChoiceModel;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.questionnaire.model.QuestionnaireModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Clicks on the sort and filter bars arrive at onClick below because onClicks registers this
 * fragment on both; GPS fixes come through the separate MyLocationListener instance instead.
 */
public class AssignFragment extends BaseFragment implements View.OnClickListener, ISpinner, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private Context context;
    private RecyclerView recyclerViewAssigned;
    private TextView textNoResults;
    /**
     * Both statics are read and reset by the background task's onPostExecute: when
     * isFromSubmission is true, the audit whose campaign location id matches is taken out of the
     * list, then the flag returns to false and the id to 0.
     */
    public static int compaignLocationIdToBeRemovedFromList;
    public static boolean isFromSubmission;
    public RecyclerView.Adapter adapter;
    /**
     * The one list the adapter is built on; code refills it by clear and addAll rather than
     * replacing it, so the adapter keeps seeing the same object.
     */
    public ArrayList<AssignedModel> assignedModelArrayList;
    /**
     * Campaign location ids read from the outbox table in onStart and handed to the adapter
     * together with the audit list.
     */
    private ArrayList<Integer> campaignLocationsArrayList;
    private int currentItem;
    private int totalItems;
    private int scrolledItems;
    private ProgressBar progressBar;
    /**
     * Page requested next; starts at 1, is raised by one for each end-of-list scroll load and goes
     * back to 1 when filters are applied.
     */
    private int pageNo = 1;
    /**
     * Set by a touch drag and cleared when a page load starts, so one drag triggers at most one
     * load even though onScrolled fires many times.
     */
    private boolean isScrolling = false;
    private ArrayList<AssignedModel> searchResultassignedModelArrayList;
    /**
     * Holds the status code of the last response; while it is 2, scrolling stops asking for more
     * pages.
     */
    private int status = 0;
    private LinearLayout llFilters;
    private LinearLayout llSort;
    /**
     * Due-in window in days sent with filtered requests; kept between dialog openings so the bar
     * starts where it was last released.
     */
    private int dueIn = 60;
    /**
     * Latest fix as latitude, a space, then longitude; empty until the first location update, and
     * sent in that form with the filtered request.
     */
    private String userGps = "";
    /**
     * Distance filter in kilometres, stored from the seek bar when the finger is lifted.
     */
    private int distance = 50;
    /**
     * True after Apply is tapped, so scroll paging calls the filtered endpoint; onPause and onStop
     * put it back to false.
     */
    private boolean isApplyClickeed = false;
    private BottomSheetDialog dialogFilters;
    private CustomMultiSelectionSpinner spinnerState;
    private CustomMultiSelectionSpinner spinnerCity;
    private ArrayList<StateModel> stateModelArrayList;
    private ArrayList<CityModel> cityModelArrayList;
    /**
     * Comma-joined ids built from the spinner choices on each filtered request and parsed back in
     * showFilterDialog to restore selections; an empty string restores nothing.
     */
    private String stateIds;
    private String cityIds;
    private MyDashBoardScreen myDashBoardScreen;
    private CheckBox cbStarted, cbNotStarted;
    /**
     * Each flag is true while its check box is unchecked: the boxes start checked and every tap
     * flips the flag along with the box.
     */
    private boolean startedCheck = false;
    private boolean notStartedCheck = false;
    private ArrayList<AssignedModel> assignedAuditListCopy;
    /**
     * Sort choice remembered so onPostExecute can apply it again after the list is rebuilt; every
     * assignment in this class leaves at most one of the three true.
     */
    private boolean isDueInClicked = false;
    private boolean isStatusClicked = false;
    private boolean isNotStartedCheck = false;
    private ArrayList<String> stateModelArrayListCopy;
    private ArrayList<String> cityModelArrayListCopy;
    private AssignedAuditResponse assignedAuditResponseCopy;
    private static int firstVisibleInListview;
    private TextView tvDistance;
    private TextView tvDueDate;
    private TextView tvStatus;
    private GoogleApiClient mGoogleApiClient;
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    boolean[] checkedItems;
    String[] listItems;
    ArrayList<Integer> mUserItems = new ArrayList<>();
    /**
     * Registered for GPS updates in permission() and removed in onDestroy; its callback writes
     * userGps.
     */
    private final MyLocationListener locationListener = new MyLocationListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // Kept for the database helpers, dialogs, location service and geocoder, which all need a
        // Context outside the view.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Clears whatever views the container still holds before this fragment's layout is
        // inflated into it.
        if (container != null) {
            container.removeAllViews();
        }
        if (getActivity() != null) {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            showHideToolbarIcon(toolbar,false,false,true);
        }

        final View rootView = inflater.inflate(R.layout.fragment_assign, container, false);

        //get the instances
        recyclerViewAssigned = rootView.findViewById(R.id.recycler_view_assigned);
        textNoResults = rootView.findViewById(R.id.text_no_results);
        progressBar = rootView.findViewById(R.id.progress_load_more);

        recyclerViewAssigned.setHasFixedSize(true);

        //set the layout manager
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewAssigned.setLayoutManager(layoutManager);
        recyclerViewAssigned.setItemAnimator(new DefaultItemAnimator());
        // Read once per view; the unfiltered request turns it into an int with Integer.valueOf,
        // which throws if the stored value is not a number, while the filtered request sends it as
        // a string.
        final String userid = SharePreferenceManager.getInstance(getActivity().getApplicationContext()).getUserInformation("UserId");
        searchResultassignedModelArrayList = new ArrayList<>();

        assignedModelArrayList = new ArrayList<>();
        campaignLocationsArrayList = new ArrayList<>();
        assignedModelArrayList.clear();

        // Online, clearAllQuestionnaireRecords runs before the first page is fetched; the response
        // data is then written by the background task.
        if (checkInternetConnectivity()) {
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());

            //clear all Db records on audits
            databaseHelper.clearAllQuestionnaireRecords();
            Log.e("Db clearance", "Db cleared first");
        } else {
            //get from db and Db Cleanup for outbox audits
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
            // getAllAssignedAudits is queried again on every pass, so after a delete the list is
            // one shorter and i-- revisits the index the next record moved into. With ids 5, 8 and
            // 9 where 8 is in the outbox: at i = 1 record 8 is deleted, i returns to 1 and now
            // checks 9.
            for (int i = 0; i < databaseHelper.getAllAssignedAudits().size(); i++) {
                if (databaseHelper.checkIfOutboxAuditExists(databaseHelper.getAllAssignedAudits().get(i).getCampaignLocationsId())) {
                    databaseHelper.deleteAssignedAuditRecord(databaseHelper.getAllAssignedAudits().get(i).getCampaignLocationsId());
                    i--;
                }

            }
            assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
        }

        //fetch the assigned audit data here
        fetchAssignAuditData(userid, pageNo);

        //since to keep track of the scrolled items in the list view
        recyclerViewAssigned.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // Only a user drag arms paging; programmatic moves such as scrollToPosition do not
                // set isScrolling.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                currentItem = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrolledItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();


                // Asks for the next page when the visible child count plus the first visible
                // position equals the item count, that is when the last item comes into view.
                // With 20 items and 6 children on screen, position 14 first visible fires the
                // load.
                if (isScrolling && (currentItem + scrolledItems == totalItems)) {
                    Log.e("Page no ", pageNo + "");
                    // While the stored status is 2, scroll loads are skipped; only a filtered
                    // request sent through Apply can change status again.
                    if (status != 2) {
                        isScrolling = false;
                        pageNo++;
                        // The same page counter serves both endpoints, so after Apply the next
                        // scroll asks the filtered service for page 2.
                        if (!isApplyClickeed) {
                            fetchAssignAuditData(userid, pageNo);
                        } else {
                            fetchFilteredAssignedListService(dialogFilters);
                        }
                    }
                }
            }
        });

        stateModelArrayList = new ArrayList<>();
        cityModelArrayList = new ArrayList<>();
        // Asks for fine location if needed, otherwise starts the GPS updates that fill userGps.
        permission();

        findIds(rootView);
        onClicks();
        return rootView;
    }

    /**
     * If fine location is not granted, only the permission request is made and no updates are
     * registered; a later grant starts updates only on the next call here, which happens on each
     * view creation and each filtered request. When granted, GPS updates are requested at most
     * every 5000 ms or 10 m of movement.
     */
    private void permission() {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ApplicationConstant.ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST);
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this fragment's location request code is handled here; other codes go to the base
        // class.
        if (requestCode == ApplicationConstant.ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * this method is used to interact with the server both in online as well as offline scenario
     *
     * @param userid
     * @param pageNo
     */
    private void fetchAssignAuditData(String userid, int pageNo) {
        // The server does not see this pageNo parameter: makeRequestCallAssignedAudits sends the
        // pageNo field, which equals the argument in both callers.
        if (checkInternetConnectivity()) {
            //call the assign audits api
            makeRequestCallAssignedAudits(Integer.valueOf(userid));
        } else {
            //populate the data from DB
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
            assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
        }
    }


    /**
     * Latest successful response, plain or filtered; performAccordingToStatus sets it and
     * onPostExecute reads it on the main thread.
     */
    private AssignedAuditResponse appliedAuditsResponseGlobal = new AssignedAuditResponse();

    /**
     * this is web service call for the assigned list
     *
     * @param userid id of the logged in user
     */
    private void makeRequestCallAssignedAudits(final int userid) {

        // The bar stays visible until onPostExecute, a non-success status or a failure hides it.
        progressBar.setVisibility(View.VISIBLE);
        getRestClient().getApiService().getAssignedAudits(new AssignedAuditRequest(userid, pageNo), new Callback<AssignedAuditResponse>() {
            @Override
            public void success(AssignedAuditResponse assignedAuditResponse, Response response) {


                // Status 1 means success; any other status is stored for the paging check and the
                // current list is left as it is.
                if (assignedAuditResponse.getStatus() == 1) {
                    //sync with the DB
                    performAccordingToStatus(assignedAuditResponse);
                } else {
                    status = assignedAuditResponse.getStatus();
                    progressBar.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the list and status stay as they were, and pageNo keeps any increment
                // made by the scroll listener.
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null) {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }

            }
        });
    }

    /**
     * The status check repeats the caller's, so the method does nothing for anything but a
     * success. The list is emptied here on the main thread, before the background task runs, so it
     * holds nothing until onPostExecute refills it.
     */
    private void performAccordingToStatus(AssignedAuditResponse assignedAuditResponse) {
        if (assignedAuditResponse.getStatus() == 1) {
            appliedAuditsResponseGlobal = null;
            assignedModelArrayList.clear();
            appliedAuditsResponseGlobal = assignedAuditResponse;

            // A new task per response; the response object is both the task argument and
            // appliedAuditsResponseGlobal, so the outbox pruning in doInBackground also shows
            // through the field.
            new AsyncTaskRunner().execute(assignedAuditResponse);
        }
    }

    /**
     * this method is used sync the assigned audit data to Db
     *
     * @param questionnaireList
     * @param databaseHelper
     */
    private void syncQuestionnairesToDb(HashMap<String, QuestionnaireModel> questionnaireList, DatabaseHelper databaseHelper) {


        List<QuestionModel> questionModelList = new ArrayList<>();
        List<OptionsModel> optionsModelList = new ArrayList<>();

        List<ChoiceModel> choiceModelList = new ArrayList<>();

        // keySet is a view of the map, so iterator.remove drops the whole entry and the values
        // loop below only sees questionnaires not yet stored.
        Set<String> keys = questionnaireList.keySet();
        try {
            //skip the questionnaires already stored in Db
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                // Keys are parsed as ints; a key that is not a number throws, the catch ends the
                // pruning, and every key not yet checked stays in the map.
                if (databaseHelper.checkIfQuestionnareExists(Integer.parseInt(iterator.next())))
                    iterator.remove();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Flattens all remaining questionnaires into three lists so each table gets one bulk
        // insert.
        for (QuestionnaireModel model : questionnaireList.values()) {
            questionModelList.addAll(model.getQuestionList());
            optionsModelList.addAll(model.getQuestionsOptionsList());


            choiceModelList.addAll(model.getQuestionsChoicesList());

        }


        // Questions are inserted before choices and options.
        syncQuestionsToDb(questionModelList, databaseHelper);
        syncChoicesToDb(choiceModelList, databaseHelper);
        syncOptionsToDb(optionsModelList, databaseHelper);


    }

    private void syncOptionsToDb(List<OptionsModel> optionsModelList, DatabaseHelper databaseHelper) {
        databaseHelper.insertOptionRecords(optionsModelList);
    }

    private void syncChoicesToDb(List<ChoiceModel> choiceModelList, DatabaseHelper databaseHelper) {
        databaseHelper.insertChoiceRecords(choiceModelList);
    }

    private void syncQuestionsToDb(List<QuestionModel> questionModelList, DatabaseHelper databaseHelper) {
        databaseHelper.insertQuestionRecord(questionModelList);
    }


    /**
     * Called from the background task with the page list after outbox audits have been removed
     * from it.
     */
    private void syncAssignedAuditsToDb(ArrayList<AssignedModel> assignedAuditList, DatabaseHelper databaseHelper) {
        databaseHelper.insertAssignedAuditRecord(assignedAuditList);


    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs every time the fragment becomes visible, so the outbox ids are re-read and a fresh
        // adapter is attached each time.
        DatabaseHelper databaseHelper = new DatabaseHelper(getContext());

        //update this list with outbox records to make a check on base of campaign_locations Id to remove from assigned list and set the outbox(pending) status
        campaignLocationsArrayList.clear();
        campaignLocationsArrayList.addAll(databaseHelper.getAllAuditSubmitRecords());
        // The adapter is first created here, so the notifyDataSetChanged calls in the callbacks
        // assume onStart has already run.
        adapter = new AssignedRecyclerAdapter(assignedModelArrayList, getActivity(), campaignLocationsArrayList);
        recyclerViewAssigned.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (assignedModelArrayList != null) {
            // Only the offline case rebuilds here; online, the list is left to the server
            // callbacks.
            if (!checkInternetConnectivity()) {
                assignedModelArrayList.clear();
                //get from db and Db Cleanup for outbox audits
                DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
                // Same outbox cleanup as in onCreateView: the list is re-queried on every pass and
                // i-- keeps the index on the record that slid down after a delete.
                for (int i = 0; i < databaseHelper.getAllAssignedAudits().size(); i++) {
                    if (databaseHelper.checkIfOutboxAuditExists(databaseHelper.getAllAssignedAudits().get(i).getCampaignLocationsId())) {
                        databaseHelper.deleteAssignedAuditRecord(databaseHelper.getAllAssignedAudits().get(i).getCampaignLocationsId());
                        i--;
                    }

                }
                assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
                adapter.notifyDataSetChanged();
                // The message text is set in both branches; only its visibility depends on whether
                // any audit remains.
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

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops filtered paging, so scroll loads go back to the unfiltered
        // service; the stored filter values stay for the next dialog.
        isApplyClickeed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isApplyClickeed = false;
    }

    @Override
    public void onDestroy() {
        // After the base call, the GPS listener registered in permission() is removed from the
        // location service.
        super.onDestroy();
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }


    /**
     * To find the Ids of the UI views
     *
     * @param rootView
     */
    private void findIds(View rootView) {

        llSort = rootView.findViewById(R.id.ll_sort);
        llFilters = rootView.findViewById(R.id.ll_filters);
    }

    /**
     * to assign on click listeners
     */
    private void onClicks() {

        // This fragment is the click listener for both bars; onClick tells them apart by view id.
        llSort.setOnClickListener(AssignFragment.this);
        llFilters.setOnClickListener(AssignFragment.this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ll_sort:
                showSortDialog();
                break;
            case R.id.ll_filters:
                showFilterDialog();

                break;

        }
    }

    /**
     * Each tap on the sort bar builds a new bottom sheet; each entry runs one case of
     * onClickCustom and closes the sheet.
     */
    private void showSortDialog() {

        final BottomSheetDialog dialogSort = new BottomSheetDialog(context);
        dialogSort.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSort.setCancelable(true);
        dialogSort.setContentView(R.layout.dialogue_sort);
        WindowManager.LayoutParams layoutParams = dialogSort.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogSort.getWindow().setAttributes(layoutParams);

        tvDistance = dialogSort.findViewById(R.id.tv_distance);
        tvDueDate = dialogSort.findViewById(R.id.tv_due_date);
        tvStatus = dialogSort.findViewById(R.id.tv_status);


        tvDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The distance entry runs case 0, which orders by status with not-started audits
                // first; it does not look at coordinates.
                onClickCustom(0);
                dialogSort.dismiss();
            }
        });

        tvDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Orders by end date, earliest first.
                onClickCustom(1);
                dialogSort.dismiss();
            }
        });

        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Orders by status with in-progress audits first.
                onClickCustom(2);
                dialogSort.dismiss();
            }
        });


        dialogSort.show();
    }

    /**
     * Every case reloads the full audit list from the database before ordering it, so any order or
     * removal held only in memory is replaced. Each case also records which sort was chosen so
     * onPostExecute can apply it again.
     */
    public void onClickCustom(int pos) {
        //fetch the updated list
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        switch (pos) {
            case 0:

                //showStatus
                isStatusClicked = false;
                isDueInClicked = false;
                isNotStartedCheck = true;

                // Three passes build the order not started (status 0), in progress (status above
                // 0, completion not 1), then completed (status above 0, completion 1); an audit
                // with a negative status matches none and is dropped. For statuses 2, 0 and 1,
                // with completion 1 on the last, the result is the 0, then the 2, then the 1.
                assignedModelArrayList.clear();
                assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
                assignedAuditListCopy = new ArrayList<>();
                assignedAuditListCopy.clear();
                //showStatus: NOT_STARTED
                for (int i = 0; i < assignedModelArrayList.size(); i++) {
                    if (assignedModelArrayList.get(i).getStatus() == 0) {
                        assignedAuditListCopy.add(assignedModelArrayList.get(i));
                    }
                }

                //showStatus: IN_PROGRESS
                for (int i = 0; i < assignedModelArrayList.size(); i++) {
                    if (assignedModelArrayList.get(i).getStatus() > 0 && assignedModelArrayList.get(i).getCompletionStatus() != 1) {
                        assignedAuditListCopy.add(assignedModelArrayList.get(i));
                    }
                }

                //showStatus: COMPLETED
                for (int i = 0; i < assignedModelArrayList.size(); i++) {
                    if (assignedModelArrayList.get(i).getStatus() > 0 && assignedModelArrayList.get(i).getCompletionStatus() == 1) {
                        assignedAuditListCopy.add(assignedModelArrayList.get(i));
                    }
                }

                assignedModelArrayList.clear();
                assignedModelArrayList.addAll(assignedAuditListCopy);
                // Jumps back to the top so the first item of the new order is in view.
                recyclerViewAssigned.scrollToPosition(0);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                final Date[] date1 = new Date[1];
                final Date[] date2 = new Date[1];
                //Due ASC
                isStatusClicked = false;
                isDueInClicked = true;
                isNotStartedCheck = false;
                assignedModelArrayList.clear();
                assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
                // Compares end dates parsed in yyyy-MM-dd form, so earlier end dates come first;
                // the one-element arrays let the anonymous comparator assign to captured locals.
                Collections.sort(assignedModelArrayList, new Comparator() {
                    public int compare(Object o1, Object o2) {

                        AssignedModel x1 = (AssignedModel) o1;
                        AssignedModel x2 = (AssignedModel) o2;
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            date1[0] = simpleDateFormat.parse(x1.getEndDate());
                            date2[0] = simpleDateFormat.parse(x2.getEndDate());


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return date1[0].compareTo(date2[0]);
                    }
                });
                recyclerViewAssigned.scrollToPosition(0);
                adapter.notifyDataSetChanged();
                break;
            case 2: //showStatus

                //Status: IN_PROGRESS, NOT_STARTED, COMPLETED
                isStatusClicked = true;
                isDueInClicked = false;
                isNotStartedCheck = false;

                assignedModelArrayList.clear();
                assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
                assignedAuditListCopy = new ArrayList<>();
                assignedAuditListCopy.clear();
                //showStatus: IN_PROGRESS
                for (int i = 0; i < assignedModelArrayList.size(); i++) {
                    if (assignedModelArrayList.get(i).getStatus() > 0 && assignedModelArrayList.get(i).getCompletionStatus() != 1) {
                        assignedAuditListCopy.add(assignedModelArrayList.get(i));
                    }
                }
                //showStatus: NOT_STARTED
                for (int i = 0; i < assignedModelArrayList.size(); i++) {
                    if (assignedModelArrayList.get(i).getStatus() == 0) {
                        assignedAuditListCopy.add(assignedModelArrayList.get(i));
                    }
                }
                //showStatus: COMPLETED
                for (int i = 0; i < assignedModelArrayList.size(); i++) {
                    if (assignedModelArrayList.get(i).getStatus() > 0 && assignedModelArrayList.get(i).getCompletionStatus() == 1) {
                        assignedAuditListCopy.add(assignedModelArrayList.get(i));
                    }
                }
                assignedModelArrayList.clear();
                assignedModelArrayList.addAll(assignedAuditListCopy);
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Builds the filter sheet anew on every tap and stores it in dialogFilters, which Apply and
     * later scroll loads pass to the filtered request. Spinner contents come from a server call,
     * and past selections are restored from stateIds and cityIds.
     */
    private void showFilterDialog() {
        dialogFilters = new BottomSheetDialog(context);
        dialogFilters.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilters.setCancelable(true);
        dialogFilters.setContentView(R.layout.dialogue_filters);
        WindowManager.LayoutParams layoutParams = dialogFilters.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogFilters.getWindow().setAttributes(layoutParams);
        dialogFilters.show();

        //Find distance filter ids
        SeekBar distanceBar = dialogFilters.findViewById(R.id.sb_distance);
        final TextView tvDistance = dialogFilters.findViewById(R.id.tv_distance);
        // Both bars start from the stored values, so a reopened sheet shows the last released
        // settings.
        distanceBar.setProgress(distance);
        tvDistance.setText(distanceBar.getProgress() + " " + getString(R.string.km));
        distanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {

                // Moves the label over the thumb. With width 600, thumb offset 20, max 100 and
                // progress 50: 50 * (600 - 40) / 100 = 280, so the label sits at the bar's x + 280
                // + 10. progress is updated before the label is drawn.
                progress = progresValue;
                int val = (progress * (seekBar.getWidth() - 2 * seekBar.getThumbOffset())) / seekBar.getMax();
                tvDistance.setText(progress + " " + getString(R.string.km));
                tvDistance.setX(seekBar.getX() + val + seekBar.getThumbOffset() / 2);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                tvDistance.setText(seekBar.getProgress() + " " + getString(R.string.km));
                // Only the released value is kept; moving the thumb without lifting changes the
                // label alone.
                distance = seekBar.getProgress();
            }
        });

        //Find due in ids
        SeekBar dueInBar = dialogFilters.findViewById(R.id.sb_due_in);
        final TextView tvDueIn = dialogFilters.findViewById(R.id.tv_due_in);
        dueInBar.setProgress(dueIn);
        tvDueIn.setText(dueInBar.getProgress() + " " + getString(R.string.days));
        dueInBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = dueIn;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {

                progress = progresValue;
                int val = (progress * (seekBar.getWidth() - 2 * seekBar.getThumbOffset())) / seekBar.getMax();
                tvDueIn.setText(progress + " " + getString(R.string.days));
                // The label tracks the thumb with the same arithmetic as the distance bar.
                tvDueIn.setX(seekBar.getX() + val + (seekBar.getThumbOffset() / 2));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvDueIn.setText(seekBar.getProgress() + " " + getString(R.string.days));
                // Stored in days for the next filtered request.
                dueIn = seekBar.getProgress();

            }
        });

        //Find state ids
        spinnerState = dialogFilters.findViewById(R.id.sp_state);
        List<String> stateList = new ArrayList();
        // Selection lists hold positions in the spinner's item list, not server ids; the callback
        // fills them when restoring choices.
        final ArrayList<Integer> stateSelectionList = new ArrayList();

        //Find city ids
        spinnerCity = dialogFilters.findViewById(R.id.sp_city);
        List<String> cityList = new ArrayList();
        final ArrayList<Integer> citySelectionList = new ArrayList();


        // Offline, the sheet still opens, but its spinners get no items and an alert is shown.
        if (checkInternetConnectivity()) {
            showProgressDialog();
            String userid = SharePreferenceManager.getInstance(getActivity().getApplicationContext()).getUserInformation("UserId");
            getRestClient().getApiService().getStateCityFilterList(new StateCityListFilterRequest(userid), new Callback<StateCityListResponse>() {
                @Override
                public void success(StateCityListResponse stateCityListResponse, Response response) {
                    hideProgressDialog();
                    // The fragment may have been detached while the call ran; then nothing else is
                    // touched.
                    if (getActivity() == null) {
                        return;
                    }
                    // A missing body and a non-1 status both end in the same server error alert.
                    if (response.getBody() != null) {
                        if (stateCityListResponse.getStatus() == 1) {
                            stateModelArrayList.clear();
                            cityModelArrayList.clear();

                            stateModelArrayList.addAll(stateCityListResponse.getStateModelList());
                            cityModelArrayList.addAll(stateCityListResponse.getCityModelList());

                            // State names are added in server order, so spinner position j matches
                            // stateModelArrayList index j.
                            if (stateModelArrayList.size() > 0) {
                                for (int i = 0; i < stateModelArrayList.size(); i++) {
                                    stateList.add(stateModelArrayList.get(i).getStateName());
                                }
                            }

                            spinnerState.setItems(stateList, getString(R.string.select_state));
                            // Restores the states chosen in the last filtered request. Each token
                            // is an id matched to the first state with that id, and that state's
                            // position is recorded. With stateIds of 4,7 and server ids 7, 2, 4,
                            // the selection list becomes 2 then 0. Ids no longer sent by the
                            // server are skipped.
                            if (stateIds != null) {
                                stateModelArrayListCopy = new ArrayList<>();
                                StringTokenizer tokenizer = new StringTokenizer(stateIds, ",");
                                while (tokenizer.hasMoreTokens()) {

                                    stateModelArrayListCopy.add(tokenizer.nextToken());
                                }
                                for (int i = 0; i < stateModelArrayListCopy.size(); i++) {
                                    for (int j = 0; j < stateModelArrayList.size(); j++) {
                                        if (stateModelArrayList.get(j).getStateId() == Integer.parseInt(stateModelArrayListCopy.get(i))) {
                                            stateSelectionList.add(j);
                                            break;
                                        }
                                    }
                                }
                                if (stateSelectionList.size() > 0) {
                                    spinnerState.setSelectionItem(stateSelectionList);
                                }
                            }
                            if (cityModelArrayList.size() > 0) {
                                for (int i = 0; i < cityModelArrayList.size(); i++) {
                                    cityList.add(cityModelArrayList.get(i).getCityName());
                                }
                            }
                            spinnerCity.setItems(cityList, getString(R.string.select_city));
                            // Cities are restored the other way round: the outer loop walks the
                            // city list, so positions come out in list order. With cityIds of 3,1
                            // and server ids 1, 3, the selection list is 0 then 1.
                            if (cityIds != null) {
                                cityModelArrayListCopy = new ArrayList<>();
                                StringTokenizer tokenizer = new StringTokenizer(cityIds, ",");
                                while (tokenizer.hasMoreTokens()) {

                                    cityModelArrayListCopy.add(tokenizer.nextToken());
                                }
                                for (int i = 0; i < cityModelArrayList.size(); i++) {
                                    for (int j = 0; j < cityModelArrayListCopy.size(); j++) {
                                        if (cityModelArrayList.get(i).getCityId() == Integer.parseInt(cityModelArrayListCopy.get(j))) {
                                            citySelectionList.add(i);
                                            break;
                                        }
                                    }
                                }
                                if (citySelectionList.size() > 0) {
                                    spinnerCity.setSelectionItem(citySelectionList);
                                }
                            }
                        } else {
                            showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_server), false);

                        }
                    } else {
                        showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_server), false);

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    hideProgressDialog();
                    showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_server), false);

                }
            });
        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
        }


        //Find show status filters ids
        cbStarted = dialogFilters.findViewById(R.id.cb_started);
        cbNotStarted = dialogFilters.findViewById(R.id.cb_not_started);

        // A box is shown checked while its flag is false, so the sheet reopens with the last state
        // of each box; these calls run before the listeners are attached, so they leave the flags
        // alone.
        if (!startedCheck) {
            cbStarted.setChecked(true);
        } else {
            cbStarted.setChecked(false);
        }
        if (!notStartedCheck) {
            cbNotStarted.setChecked(true);
        } else {
            cbNotStarted.setChecked(false);
        }

        // The listener runs after the box has already flipped, so setChecked with the value it now
        // has changes nothing; the effect is that the flag toggles, staying true while the box is
        // unchecked.
        cbStarted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!startedCheck) {
                    cbStarted.setChecked(false);
                    startedCheck = true;
                } else {
                    cbStarted.setChecked(true);
                    startedCheck = false;
                }
            }
        });

        // Same toggling as the started box, for the not-started flag.
        cbNotStarted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!notStartedCheck) {
                    cbNotStarted.setChecked(false);
                    notStartedCheck = true;
                } else {
                    cbNotStarted.setChecked(true);
                    notStartedCheck = false;
                }
            }
        });

        //Find apply button id
        Button btnApply = dialogFilters.findViewById(R.id.btn_apply);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set even when offline, so after the alert the next scroll load would use the
                // filtered service.
                isApplyClickeed = true;
                if (checkInternetConnectivity()) {
                    // Online, the list is emptied, stored questionnaire records are cleared and
                    // paging restarts from page 1 before the filtered request is sent.
                    assignedModelArrayList.clear();
                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    //clear all Db records on audits
                    databaseHelper.clearAllQuestionnaireRecords();
                    Log.e("Db clearance", "Db cleared Apply");

                    pageNo=1;
                    fetchFilteredAssignedListService(dialogFilters);
                } else {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }
            }
        });
    }

    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    /**
     * web service call for the assigned list with the selected filters
     *
     * @param dialogFilters filter dialog to dismiss once the list is received
     */
    private void fetchFilteredAssignedListService(final BottomSheetDialog dialogFilters) {
        // Shown here and hidden by onPostExecute, a non-success status or a failure.
        progressBar.setVisibility(View.VISIBLE);
        // Both id strings start empty each time, so an empty spinner selection sends empty strings
        // rather than the previous ids.
        stateIds = "";
        cityIds = "";
        // Called again so GPS updates start if permission has been granted since the last call;
        // userGps below is whatever the listener last wrote, possibly still empty.
        permission();

        //build comma separated state ids of the selected states
        if (spinnerState.getSelectedItems().size() > 0 && stateModelArrayList.size() > 0) {
            for (int i = 0; i < spinnerState.getSelectedItems().size(); i++) {
                for (int j = 0; j < stateModelArrayList.size(); j++) {
                    if (spinnerState.getSelectedItems().get(i).equals(stateModelArrayList.get(j).getStateName())) {
                        if (stateIds != null && !stateIds.equalsIgnoreCase("")) {
                            stateIds = stateIds + "," + stateModelArrayList.get(j).getStateId();
                        } else {
                            stateIds = "" + stateModelArrayList.get(j).getStateId();
                        }
                        break;
                    }
                }
            }
        }

        //build comma separated city ids of the selected cities
        if (spinnerCity.getSelectedItems().size() > 0 && cityModelArrayList.size() > 0) {
            // City ids are built the same way from the city spinner and cityModelArrayList.
            for (int i = 0; i < spinnerCity.getSelectedItems().size(); i++) {
                for (int j = 0; j < cityModelArrayList.size(); j++) {
                    if (spinnerCity.getSelectedItems().get(i).equals(cityModelArrayList.get(j).getCityName())) {
                        if (cityIds != null && !cityIds.equalsIgnoreCase("")) {
                            cityIds = cityIds + "," + cityModelArrayList.get(j).getCityId();
                        } else {
                            cityIds = "" + cityModelArrayList.get(j).getCityId();
                        }
                        break;
                    }
                }
            }
        }
        Log.e("State ID , City Id ", stateIds + "   " + cityIds);

        String userid = SharePreferenceManager.getInstance(getActivity().getApplicationContext()).getUserInformation("UserId");
        // The request carries page, due-in days, city and state ids, the GPS string and distance;
        // the status check boxes are not sent and only pick the sort order below.
        getRestClient().getApiService().getFilteredAssignedAuditList(new FilteredAsssignedAuditListRequest(userid, pageNo, dueIn, cityIds, stateIds, userGps, distance), new Callback<AssignedAuditResponse>() {
            @Override
            public void success(AssignedAuditResponse assignedAuditResponse, Response response) {
                if (assignedAuditResponse.getStatus() == 1) {
                    //choose the sort order from the status check boxes
                    if (cbStarted.isChecked() && !cbNotStarted.isChecked()) {
                        isStatusClicked = true;
                        isDueInClicked = false;
                        isNotStartedCheck = false;
                    } else if (!cbStarted.isChecked() && cbNotStarted.isChecked()) {
                        isStatusClicked = false;
                        isDueInClicked = false;
                        isNotStartedCheck = true;
                    } else if (cbStarted.isChecked() && cbNotStarted.isChecked()) {
                        isStatusClicked = true;
                        isDueInClicked = false;
                        isNotStartedCheck = false;
                    } else {
                        isStatusClicked = false;
                        isDueInClicked = true;
                        isNotStartedCheck = false;
                    }
                    performAccordingToStatus(assignedAuditResponse);
                    status = assignedAuditResponse.getStatus();
                } else {
                    status = assignedAuditResponse.getStatus();
                    progressBar.setVisibility(View.GONE);
                }
                // The sheet closes on any server answer, success or not; on a network failure it
                // stays open.
                dialogFilters.dismiss();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null) {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_server), false);
                }
            }
        });
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Does the database writes off the main thread and rebuilds the list on it; doInBackground
     * returns null in every case, so the result only marks completion.
     */
    private class AsyncTaskRunner extends AsyncTask<AssignedAuditResponse, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(AssignedAuditResponse... assignedAuditResponses) {
            try {
                DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
                // Removes audits whose campaign location id is already in the outbox, stepping i
                // back after each removal so the item that shifted into that slot is checked.
                for (int i = 0; i < assignedAuditResponses[0].getAssignedAuditList().size(); i++) {
                    if (databaseHelper.checkIfOutboxAuditExists(assignedAuditResponses[0].getAssignedAuditList().get(i).getCampaignLocationsId())) {
                        assignedAuditResponses[0].getAssignedAuditList().remove(i);
                        i--;
                    }

                }
                //sync to DB
                syncAssignedAuditsToDb(assignedAuditResponses[0].getAssignedAuditList(), databaseHelper);
                // After the audits, only questionnaires not yet stored are written, then
                // reimbursement questions and their options. Any exception stops the remaining
                // writes and is printed, and onPostExecute still runs.
                syncQuestionnairesToDb(assignedAuditResponses[0].getQusetionnaireList(), databaseHelper);
                //sync reimbursement questions
                databaseHelper.insertQuestionReimbursmentRecord(assignedAuditResponses[0].getQuestionsListReimbursement());
                // Reimbursement options go through the same option insert as questionnaire
                // options.
                syncOptionsToDb(assignedAuditResponses[0].getLstOptionsReimbursement(), databaseHelper);
                Log.e("Db clearance", "Db cleared async");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            Log.e("Db clearance", "Db cleared post");
            // Nothing is updated if the fragment was detached while the writes ran.
            if (getActivity() == null) {
                return;
            }
            // With a non-empty response, the list is refilled from everything getAllAssignedAudits
            // returns, not from the response items themselves. An empty or missing list instead
            // shows the no-results message and leaves the list empty.
            if (appliedAuditsResponseGlobal != null && appliedAuditsResponseGlobal.getAssignedAuditList() != null
                    && appliedAuditsResponseGlobal.getAssignedAuditList().size() > 0) {
                if (appliedAuditsResponseGlobal.getAssignedAuditList() != null && appliedAuditsResponseGlobal.getAssignedAuditList().size() > 0) {
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                textNoResults.setText(getResources().getString(R.string.msg_no_assigned_audits));
                                textNoResults.setVisibility(View.GONE);
                            } catch (Throwable throwable) {
                                Log.i("", "");
                            }
                        }
                    });
                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    for (int i = 0; i < appliedAuditsResponseGlobal.getAssignedAuditList().size(); i++) {
                        if (databaseHelper.checkIfOutboxAuditExists(appliedAuditsResponseGlobal.getAssignedAuditList().get(i).getCampaignLocationsId())) {
                            appliedAuditsResponseGlobal.getAssignedAuditList().remove(i);
                            i--;
                        }

                    }

                    assignedModelArrayList.addAll(databaseHelper.getAllAssignedAudits());
                }
            } else {
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            textNoResults.setText(getResources().getString(R.string.msg_no_assigned_audits));
                            textNoResults.setVisibility(View.VISIBLE);
                        } catch (Throwable throwable) {
                            Log.i("", "");
                        }
                    }
                });
            }

            // Drops the audit just submitted, matched by campaign location id, and shows the empty
            // message if it was the last one. The flag and id are reset even when no match is
            // found.
            if (isFromSubmission) {
                int pos = -1;
                for (int i = 0; i < assignedModelArrayList.size(); i++) {
                    if (assignedModelArrayList.get(i).getCampaignLocationsId() == compaignLocationIdToBeRemovedFromList) {
                        pos = i;
                        break;
                    }
                }
                if (pos != -1) {
                    assignedModelArrayList.remove(pos);
                    if (assignedModelArrayList.size() == 0) {
                        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    textNoResults.setText(getResources().getString(R.string.msg_no_assigned_audits));
                                    textNoResults.setVisibility(View.VISIBLE);
                                } catch (Throwable throwable) {
                                    Log.i("", "");
                                }
                            }
                        });
                    }
                }
                isFromSubmission = false;
                compaignLocationIdToBeRemovedFromList = 0;

            }
            // Re-applies the remembered sort; each case reloads the list from the database before
            // ordering it. With no sort chosen, the list keeps database order.
            if (isDueInClicked) {
                onClickCustom(1);
            } else if (isStatusClicked) {
                onClickCustom(2);
            } else if (isNotStartedCheck) {
                onClickCustom(0);
            }

            // Refreshes the adapter and hides the load bar once the list is final.
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    } catch (Throwable throwable) {
                        Log.i("", "");
                    }
                }
            });

            //MIUI show custom Dialog
            String manfacture = Build.MANUFACTURER;
            SharePreferenceManager preferences = SharePreferenceManager.getInstance(getActivity());
            boolean isFirstTime = preferences.getIsFirstTimeAutoStart("isFirstTimeAutoStart");
            // The autostart dialog appears only on devices whose manufacturer string matches the
            // one checked here, only with a non-empty response, and only while the stored
            // first-time flag is true; showing it sets that flag to false.
            if (appliedAuditsResponseGlobal.getAssignedAuditList() != null && appliedAuditsResponseGlobal.getAssignedAuditList().size() > 0 &&
                    (("xiaomi").equalsIgnoreCase(manfacture)) //check if device is from Xiaomi
                    && isFirstTime) {
                showAutoStartAlertDialog(getString(R.string.autostart_title), getString(R.string.autostart_body));
                preferences.setIsFirstTimeAutoStart("isFirstTimeAutoStart", false);
            }

            // After Apply, the remembered sort runs a second time; the outcome equals the first
            // pass because each case starts again from the database.
            if (isApplyClickeed) {
                if (isDueInClicked) {
                    onClickCustom(1);
                } else if (isStatusClicked) {
                    onClickCustom(2);
                } else if (isNotStartedCheck) {
                    onClickCustom(0);
                }
            }
        }


    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(@NonNull Location location) {

    }

    @Override
    public void dialogDismissed(String className, QuestionModel questionModel, int selectedSpinnerItemPosition) {

    }

    /**
     * Receives the GPS updates requested in permission(); the three provider callbacks do nothing.
     */
    private class MyLocationListener implements android.location.LocationListener {
        public void onLocationChanged(Location location) {
            String longitude = "" + location.getLongitude();
            String latitude = "" + location.getLatitude();

            /*------- To get city name from coordinates -------- */
            Geocoder gcd = new Geocoder(context, Locale.getDefault());
            List<Address> addresses;
            try {
                // Reverse-geocodes one address and only prints its locality; an IOException from
                // the geocoder is printed, and userGps is still written below.
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses.size() > 0) {
                    System.out.println(addresses.get(0).getLocality());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("Location for use ", longitude + " " + latitude);
            // Latitude first, then longitude, joined by one space; this is the form sent as
            // userGps in the filtered request.
            userGps = latitude + " " + longitude;

        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {
        }
    }
}
