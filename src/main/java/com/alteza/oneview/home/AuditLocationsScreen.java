/*
 * Shows the audit locations of one campaign, fetched from the server each time the screen resumes
 * or the user pulls to refresh. Each response fills a full list and a filtered list. Only the
 * filtered list backs the RecyclerView, and the search box and the response handler rebuild it
 * with the same name-or-address match and the same end-date-then-distance sort. Locations handed
 * back through IAuditLocations open either a map or a confirmation dialog. The dialog callbacks
 * send the apply request, and a successful apply reloads the list by calling onResume again.
 */
package com.alteza.oneview.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.home.adapter.AuditLocationRecyclerAdapter;
import com.alteza.oneview.home.fragment.ApplyAuditDialogFragment;
import com.alteza.oneview.home.interfaces.IAuditLocations;
import com.alteza.oneview.home.model.AuditLocationModel;
import com.alteza.oneview.network.requestmodel.AuditApplyRequest;
import com.alteza.oneview.network.requestmodel.AuditLocationRequest;
import com.alteza.oneview.network.responsemodel.AuditApplyResponse;
import com.alteza.oneview.network.responsemodel.AuditLocationResponse;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogDueDateForOpportunity;
import com.alteza.oneview.utilities.fragment.GoogleMapsDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This is used to display Audit Locations List.
 */

public class AuditLocationsScreen extends BaseActivity implements IAuditLocations, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ApplyAuditDialogFragment.IAlertYesInterface, AlertDFragment.IAlertOKInterface, AlertDialogDueDateForOpportunity.IOnDueDateOkClickListener, GoogleMapsDialogFragment.IGoogleMapsDialogInterface {
    private RecyclerView recyclerViewAuditLocations;
    /**
     * Replaced by a new AuditLocationRecyclerAdapter each time the filtered list is rebuilt; every
     * instance is built over searchResultsLocationModel, never over the full list.
     */
    private RecyclerView.Adapter adapter;
    /**
     * The first list holds every location from the last successful response; the second holds only
     * those matching the current search text, and it is the list the user sees. onResume clears
     * both before each reload.
     */
    private ArrayList<AuditLocationModel> auditLocationModelArrayList, searchResultsLocationModel;

    private TextView textNoResults;
    private SwipeRefreshLayout swipeLayout;
    private double decimalDistance;
    /**
     * Both come from the launching intent and default to 0 when the extras are absent; campaignId
     * is sent in both requests, and locCount is sent with an apply request and shown in the
     * status-4 message.
     */
    private int campaignId = 0, locCount = 0;
    private ImageView imgBack, imgFilter;
    private String auditName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_locations_screen);
        // The lists are created before the text watcher and the first adapter are set up, because
        // both hold references to them.
        auditLocationModelArrayList = new ArrayList<>();
        searchResultsLocationModel = new ArrayList<>();
        TextView textAuditName;

        if (getIntent() != null) {
            campaignId = getIntent().getIntExtra("CampaignId", 0);
            auditName = getIntent().getStringExtra("AuditName");
            locCount = getIntent().getIntExtra("locCount", 0);
        }

        recyclerViewAuditLocations = findViewById(R.id.recycler);

        textAuditName = findViewById(R.id.txt_audit_name);
        imgBack = findViewById(R.id.img_back);
        imgFilter = findViewById(R.id.img_filter);
        imgBack.setOnClickListener(this);
        imgFilter.setOnClickListener(this);

        EditText editTextSearch = findViewById(R.id.search_audit_location);

        //For audit search location recycler view adapter filter
        if (editTextSearch != null) {
            editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Lowercasing both the query and the fields makes the match case-insensitive;
                    // an empty query is contained in every string, so clearing the box puts every
                    // loaded location back.
                    String text = editable.toString().toLowerCase();
                    searchResultsLocationModel.clear();
                    for (AuditLocationModel auditLocationModel : auditLocationModelArrayList) {
                        if (auditLocationModel.getLocationName().toLowerCase().contains(text) || auditLocationModel.getAddress().toLowerCase().contains(text)) {
                            searchResultsLocationModel.add(auditLocationModel);
                        }
                    }


                    // The sort runs only when something matched; an empty result goes straight to
                    // the adapter below.
                    if (searchResultsLocationModel.size() > 0) {


                        // Single-element arrays let the anonymous comparator assign the parsed
                        // dates, since captured locals must be final; each compare call overwrites
                        // both slots.
                        final Date[] d1 = new Date[1];
                        final Date[] d2 = new Date[1];
                        // Orders by end date (parsed as yyyy-MM-dd), earliest first; only when two
                        // end dates are equal does the distance decide, nearer first. For example,
                        // a location ending a month earlier comes first even if it is farther
                        // away.
                        Collections.sort(searchResultsLocationModel, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {

                                AuditLocationModel s1 = (AuditLocationModel) o1;
                                AuditLocationModel s2 = (AuditLocationModel) o2;
                                try {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    d1[0] = simpleDateFormat.parse(s1.getEndDate());
                                    d2[0] = simpleDateFormat.parse(s2.getEndDate());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                int compare = d1[0].compareTo(d2[0]);

                                if (compare == 0) {
                                    // The distance goes through its string form to become a Double
                                    // for compareTo. The comparison uses full precision, so 1.21
                                    // sorts before 1.24.
                                    Double d1 = Double.parseDouble(String.valueOf(s1.getDistance()));


                                    Double d2 = Double.parseDouble(String.valueOf(s2.getDistance()));

                                    return d1.compareTo(d2);

                                } else {
                                    return compare;

                                }


                            }
                        });
                    }

                    // A fresh adapter is set on every keystroke instead of notifying the existing
                    // one, so the list always reflects the just-rebuilt filtered contents.
                    adapter = new AuditLocationRecyclerAdapter(searchResultsLocationModel, AuditLocationsScreen.this);
                    recyclerViewAuditLocations.setAdapter(adapter);
                }
            });
        }

        textNoResults = findViewById(R.id.text_no_results);
        if (textAuditName != null) {
            textAuditName.setText(auditName);
        }


        LinearLayoutManager llm = new LinearLayoutManager(this);
        // The first adapter wraps the still-empty filtered list, so onResume can call
        // notifyDataSetChanged on it before any data arrives.
        adapter = new AuditLocationRecyclerAdapter(searchResultsLocationModel, this);
        if (recyclerViewAuditLocations != null) {
            // setHasFixedSize tells the RecyclerView that content changes do not alter its own
            // size, so it can skip re-measuring itself.
            recyclerViewAuditLocations.setHasFixedSize(true);
            recyclerViewAuditLocations.setLayoutManager(llm);
            recyclerViewAuditLocations.setItemAnimator(new DefaultItemAnimator());
            recyclerViewAuditLocations.setAdapter(adapter);
        }

        swipeLayout = findViewById(R.id.swipe_container);

        if (swipeLayout != null) {
            // Setup refresh listener which triggers new data loading
            swipeLayout.setColorSchemeResources(
                    R.color.mapFillColor,
                    R.color.colorAccent,
                    R.color.greenColor
            );
            // Pull-to-refresh goes through onRefresh, which reloads by calling onResume.
            swipeLayout.setOnRefreshListener(this);
        }


    }

    @Override
    protected void onResume() {


        super.onResume();
        // User id, search radius and current position are read from preferences on every resume,
        // so values changed elsewhere, for example on the filter screen, apply to the next load.
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        String userId = sharePreferenceManager.getUserInformation("UserId");
        String defaultDistance = sharePreferenceManager.getUserInformation("Distance");
        String currentlatlong = sharePreferenceManager.getUserInformation("CurrentLATLONG");

        // Both lists are emptied first because performAccordingToStatus appends to them; without
        // this, each resume or refresh would duplicate every location.
        auditLocationModelArrayList.clear();
        searchResultsLocationModel.clear();
        adapter.notifyDataSetChanged();

        if (checkInternetConnectivity()) {
            // The stored distance string is parsed as the radius when it is non-empty; otherwise a
            // radius of 10 is sent. Integer.valueOf requires both userId and the distance to be
            // stored as decimal integers.
            if (!defaultDistance.isEmpty() && !defaultDistance.equalsIgnoreCase("")) {
                makeRequestCallAuditLocations(Integer.valueOf(userId), campaignId, Integer.valueOf(defaultDistance), currentlatlong);
            } else {
                makeRequestCallAuditLocations(Integer.valueOf(userId), campaignId, 10, currentlatlong);
            }
        } else {

            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);

            // When offline, a pull-to-refresh spinner that is already running is stopped here,
            // because no request callback will stop it.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
        }
    }

    private void makeRequestCallAuditLocations(int userId, int campaignId, int distance, String currentLatLong) {

        // A pull-to-refresh already shows the swipe spinner, so the blocking progress dialog
        // appears only for loads started some other way, such as a plain resume.
        if (!swipeLayout.isRefreshing()) {
            showProgressDialog();
        }

        AuditLocationRequest auditLocationRequest = new AuditLocationRequest(userId, campaignId, distance, currentLatLong);
        getRestClient().getApiService().getAuditLocations(auditLocationRequest, new Callback<AuditLocationResponse>() {
            @Override
            public void success(AuditLocationResponse auditLocationResponse, Response response) {
                // Each callback stops whichever indicator makeRequestCallAuditLocations started:
                // the swipe spinner for a refresh, otherwise the progress dialog.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                } else {
                    hideProgressDialog();
                }
                performAccordingToStatus(auditLocationResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                } else {
                    hideProgressDialog();
                    // The failure alert appears only for non-refresh loads; a failed
                    // pull-to-refresh just stops the spinner and leaves the list empty.
                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }
            }
        });
    }

    private void performAccordingToStatus(AuditLocationResponse auditLocationResponse) {
        // Only statuses 1 and 9 are handled; any other status leaves both lists as onResume
        // cleared them, with the adapter showing whatever it held before.
        switch (auditLocationResponse.getStatus()) {
            case 1:
                // An empty location list shows the no-results text and still rebinds the adapter
                // below, so the screen ends up empty rather than showing stale rows.
                if (auditLocationResponse.getAuditLocationList().size() > 0) {
                    textNoResults.setVisibility(View.GONE);
                    auditLocationModelArrayList.addAll(auditLocationResponse.getAuditLocationList());
                    // The current search text is applied again here, so a reload or refresh keeps
                    // the user's filter; the match is the same as in the text watcher.
                    EditText editTextSearch = findViewById(R.id.search_audit_location);
                    String text = editTextSearch != null ? editTextSearch.getText().toString().toLowerCase() : "";
                    if (text.isEmpty()) {
                        searchResultsLocationModel.addAll(auditLocationResponse.getAuditLocationList());
                    } else {
                        for (AuditLocationModel auditLocationModel : auditLocationResponse.getAuditLocationList()) {
                            if (auditLocationModel.getLocationName().toLowerCase().contains(text) || auditLocationModel.getAddress().toLowerCase().contains(text)) {
                                searchResultsLocationModel.add(auditLocationModel);
                            }
                        }
                    }

                    // The same comparator as in the text watcher: earliest end date first, then
                    // smallest distance.
                    final Date[] d1 = new Date[1];
                    final Date[] d2 = new Date[1];
                    Collections.sort(searchResultsLocationModel, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {

                            AuditLocationModel s1 = (AuditLocationModel) o1;
                            AuditLocationModel s2 = (AuditLocationModel) o2;
                            try {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                d1[0] = simpleDateFormat.parse(s1.getEndDate());
                                d2[0] = simpleDateFormat.parse(s2.getEndDate());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int compare = d1[0].compareTo(d2[0]);

                            if (compare == 0) {
                                Double d1 = Double.parseDouble(String.valueOf(s1.getDistance()));


                                Double d2 = Double.parseDouble(String.valueOf(s2.getDistance()));

                                return d1.compareTo(d2);

                            } else {
                                return compare;

                            }


                        }
                    });

                } else {
                    textNoResults.setVisibility(View.VISIBLE);
                }
                // The adapter is rebound after the status-1 branch whether or not results came
                // back.
                adapter = new AuditLocationRecyclerAdapter(searchResultsLocationModel, this);
                recyclerViewAuditLocations.setAdapter(adapter);
                break;

            case 9://Network failure
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                break;
        }

    }

    @Override
    public void applyAuditLocation(AuditLocationModel auditLocationModel) {
        // A location with due_date_check equal to 1 gets the due-date dialog, which calls back
        // onDueDateOkClick with notes. Any other value gets the plain confirmation, which calls
        // back onYesClick. Both dialogs receive the model under the key "AuditLocationModel" so
        // they can hand it back.
        if (auditLocationModel.getDue_date_check() == 1) {
            AlertDialogDueDateForOpportunity alertDialogDueDateForOpportunity = new AlertDialogDueDateForOpportunity();
            Bundle bundle = new Bundle();
            bundle.putParcelable("AuditLocationModel", auditLocationModel);
            alertDialogDueDateForOpportunity.setArguments(bundle);
            // The due-date dialog cannot be dismissed by tapping outside it or pressing back; the
            // user must respond to it.
            alertDialogDueDateForOpportunity.setCancelable(false);
            alertDialogDueDateForOpportunity.show(getSupportFragmentManager(), "Dialog");
        } else {
            ApplyAuditDialogFragment fragment = new ApplyAuditDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("message", getResources().getString(R.string.msg_audit_apply));
            bundle.putParcelable("AuditLocationModel", auditLocationModel);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "Dialog Fragment");
        }
    }

    @Override
    public void showMap(AuditLocationModel auditLocationModel) {
        // If the Maps app is installed, the GPS string is turned into a geo URI. Every space
        // becomes a comma, so "12.5 77.6" gives "geo:12.5,77.6?q=12.5,77.6", and the q parameter
        // places a marker at that point.
        if (isGoogleMapsInstalled())
        {

            String link="";
            String gps = auditLocationModel.getGps();
            link = gps.replace(" ",",");

            String locationUrl="geo:"+link+"?q="+link;
            Uri gmmIntentUri = Uri.parse(locationUrl);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // setPackage limits the intent to the Maps app instead of letting the system offer a
            // chooser.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);

        }else
        {
            // Without Maps, a dialog offers installation; its install action arrives through
            // onInstallClick.
            GoogleMapsDialogFragment googleMapsDialogFragment = new GoogleMapsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("message", getString(R.string.err_msg_google_map_install));
            googleMapsDialogFragment.setArguments(bundle);
            googleMapsDialogFragment.show(getSupportFragmentManager(), "Google Maps Dialog Fragment");
        }



    }

    //Make Request to apply audit
    private void makeRequestCallApplyAudit(int userId, int campaignLocationId, String appVersion, String osVersion, String currentlatlong, int campaignId, int locationCount, String notes) {
        // Unlike the list load, applying always shows the blocking progress dialog, and both
        // callbacks hide it.
        showProgressDialog();
        AuditApplyRequest auditApplyRequest = new AuditApplyRequest(userId, campaignLocationId, appVersion, osVersion, currentlatlong, campaignId, locationCount, notes);
        getRestClient().getApiService().applyAudit(auditApplyRequest, new Callback<AuditApplyResponse>() {
            @Override
            public void success(AuditApplyResponse auditApplyResponse, Response response) {
                hideProgressDialog();
                performAccordingToStatusApplyAudit(auditApplyResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });

    }

    private void performAccordingToStatusApplyAudit(AuditApplyResponse auditApplyResponse) {
        // Status 1 means the request was processed; the success message is shown only when
        // applyStatus is also 1. Statuses 2, 3 and 4 each show their own error, and any other
        // status is ignored silently.
        switch (auditApplyResponse.getStatus()) {
            case 1:
                if (auditApplyResponse.getApplyStatus() == 1) {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.msg_audit_applied_success), false);
                }
                // Calling onResume directly repeats the full reload: both lists are cleared and
                // the location request is sent again, so the applied location's new state is
                // shown.
                onResume();
                break;

            case 2:
                showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_unable_to_apply), false);
                break;

            case 3:
                showAlertDialog(getString(R.string.app_name), getString(R.string.msg_certification_error), false);
                break;

            case 4:
                // locCount is inserted into the format string; with locCount 5, "5" fills the
                // placeholder of the maximum-locations message.
                showAlertDialog(getString(R.string.app_name), String.format(getString(R.string.err_msg_max_locations_for_audit), String.valueOf(locCount)), false);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_filter) {
            // The router opens the map filter screen; returning from it triggers onResume, which
            // reloads with the preference values as they now stand.
            getRouter().showMapFilterScreen(this);
        }
    }

    @Override
    public void onRefresh() {
        // Marking the layout as refreshing before onResume makes makeRequestCallAuditLocations
        // skip the progress dialog, and its callbacks then clear the spinner.
        swipeLayout.setRefreshing(true);
        onResume();
    }

    @Override
    public void onDueDateOkClick(AuditLocationModel auditLocationModel, String notes) {
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        String userId = sharePreferenceManager.getUserInformation("UserId");
        sharePreferenceManager.getUserInformation("Distance");
        String currentlatlong = sharePreferenceManager.getUserInformation("CurrentLATLONG");

        // The app's version name is sent with the request; if the package lookup fails, pInfo
        // stays null and a null version is sent.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = pInfo != null ? pInfo.versionName : null;

        if (checkInternetConnectivity()) {
            // The notes entered in the due-date dialog go with the request, and the OS version is
            // sent as an empty string.
            makeRequestCallApplyAudit(Integer.valueOf(userId), auditLocationModel.getCampaignLocationsId(), version, "", currentlatlong, campaignId, locCount, notes);
        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
        }
    }

    @Override
    public void onYesClick(AuditLocationModel auditLocationModel) {
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        String userId = sharePreferenceManager.getUserInformation("UserId");
        sharePreferenceManager.getUserInformation("Distance");
        String currentlatlong = sharePreferenceManager.getUserInformation("CurrentLATLONG");

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The version name is read the same way as in onDueDateOkClick.
        String version = pInfo != null ? pInfo.versionName : null;

        if (checkInternetConnectivity()) {
            // Same request as the due-date path, but with null notes, because the plain
            // confirmation collects none.
            makeRequestCallApplyAudit(Integer.valueOf(userId), auditLocationModel.getCampaignLocationsId(), version, "", currentlatlong, campaignId, locCount, null);

        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
        }
    }

    /**
     * Pressing OK on an alert needs no follow-up on this screen, so the callback does nothing.
     */
    @Override
    public void onOKClick(boolean yesClick) {

    }


    public boolean isGoogleMapsInstalled()
    {
        // getApplicationInfo throws NameNotFoundException when the Maps package is absent, and
        // that exception is what turns into the false result.
        try
        {
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
            return true;
        } catch(PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    @Override
    public void onInstallClick() {
        // The market URI points the store app at the Maps listing, so the user can install it and
        // then come back and open the map.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
        startActivity(i);
    }
}
