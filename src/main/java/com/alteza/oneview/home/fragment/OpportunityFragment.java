/*
 * Fetches open opportunities from the server and shows them in a pull-to-refresh list.
 * onCreateView creates the list, the adapter over it and the swipe layout. onResume and onRefresh
 * read the user id, location and distance from preferences and call makeOpportunitiesRequest. Its
 * callback hands the response to performAccordingToOpenOpportunityStatus, which refills the same
 * list the adapter holds and toggles the no-results text. Whether the swipe layout is refreshing
 * decides if a progress dialog or the swipe spinner marks the request, and the same check picks
 * which one to clear; tapping the filter row opens the map filter screen.
 */
package com.alteza.oneview.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseFragment;
import com.alteza.oneview.home.adapter.OpenOpportunityRecyclerAdapter;
import com.alteza.oneview.home.model.OpportunityModel;
import com.alteza.oneview.network.requestmodel.OpenOpportunityRequest;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.responsemodel.OpenOpportunityResponse;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OpportunityFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built once per view over opportunityModelArrayList, so it only sees changes made to that
     * exact list instance.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Cleared and refilled in place on each status-1 response; assigning a new list here would
     * leave the adapter showing the old one.
     */
    private ArrayList<OpportunityModel> opportunityModelArrayList;
    /**
     * Read from "SelectedAudits" in onResume; onRefresh sends this stored value without rereading
     * the preference.
     */
    private String auditTypeIds;
    private SwipeRefreshLayout swipeLayout;
    private TextView textNoResults;

    public OpportunityFragment() {
        // Required empty public constructor
    }

    /**
     * Runs on each onCreateView, so a recreated view starts with a new list; onResume reads the
     * chosen audit types.
     */
    private void initialize() {

        auditTypeIds = "";
        opportunityModelArrayList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_opportunity, container, false);
        // Must run before the adapter is built below, since the adapter is handed the list this
        // call creates.
        initialize();
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayout llFilters = (LinearLayout) view.findViewById(R.id.ll_filters);
        textNoResults = (TextView) view.findViewById(R.id.text_no_results);

        // getActivity is null when the fragment is not attached, and the toolbar is looked up in
        // the activity's layout.
        if (getActivity() != null) {
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            showHideToolbarIcon(toolbar, false, false);
        }

        recycler.setHasFixedSize(true);
        llFilters.setOnClickListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(mLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());

        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // This is the same list instance that the response handler clears and refills.
        adapter = new OpenOpportunityRecyclerAdapter(opportunityModelArrayList, getActivity());
        recycler.setAdapter(adapter);

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.mapFillColor, R.color.colorAccent,
                R.color.greenColor);
        // A pull now calls onRefresh, which sets refreshing before the request so no progress
        // dialog is shown.
        swipeLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are read on every resume, so values changed while the fragment was hidden
        // are used on return.
        SharePreferenceManager pref = SharePreferenceManager.getInstance(getActivity().getApplicationContext());
        String userid = pref.getUserInformation("UserId");
        String lat_long = pref.getUserInformation("CurrentLATLONG");
        String distance = pref.getUserInformation("Distance");
        auditTypeIds = pref.getUserInformation("SelectedAudits");
        if (checkInternetConnectivity()) {
            // UserId and Distance must hold decimal integer strings; Integer.valueOf throws
            // NumberFormatException for null or any other text. Both callers pass 1 as the last
            // argument.
            makeOpportunitiesRequest(Integer.valueOf(userid), auditTypeIds, Integer.valueOf(distance), lat_long, 1);
        } else
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
    }

    private void makeOpportunitiesRequest(int userId, String auditTypeIds, int distance, String lat_long, int status) {
        //show progress dialog if not pull to refresh
        if (swipeLayout != null && !swipeLayout.isRefreshing()) {
            showProgressDialog();
        }
        // Initialize SharePreferenceManager
        SharePreferenceManager pref = SharePreferenceManager.getInstance(getActivity().getApplicationContext());
        // Falls back to 0 when no ClientId is stored.
        int clientId = pref.getUserInformation("ClientId", 0);
        com.alteza.oneview.network.requestmodel.RequestClientModel client = new RequestClientModel(clientId, 0);
        OpenOpportunityRequest request = new OpenOpportunityRequest(userId, auditTypeIds, distance, lat_long, status,client);
        // Both callbacks touch the swipe layout and resources, so they do nothing once the fragment
        // has left its activity.
        getRestClient().getApiService().getOpenOpportunities(request, new Callback<OpenOpportunityResponse>() {
            @Override
            public void success(OpenOpportunityResponse response, Response response2) {
                if (getActivity() == null) {
                    return;
                }
                // The list is refilled before the loading indicator is cleared.
                performAccordingToOpenOpportunityStatus(response);
                // Mirrors the check made when the request started: a pull clears the spinner,
                // otherwise the progress dialog is hidden.
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                } else {
                    hideProgressDialog();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // Show alert Dialog for Network Not Available
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                } else {
                    // Hide the Progress Dailog
                    hideProgressDialog();
                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }
            }
        });
    }

    private void performAccordingToOpenOpportunityStatus(OpenOpportunityResponse response) {

        // Only statuses 1 and 9 are handled; any other value leaves the list, the no-results text
        // and the mobile flag unchanged.
        switch (response.getStatus()) {
            case 1:

                SharePreferenceManager sm = SharePreferenceManager.getInstance(getActivity()
                        .getApplicationContext());

                // Check here if mobile number is valid or not
                if (response.getMobileStatus() == 1) {
                    // Save the mobile status in mobile status true
                    sm.setUserLoggedInStatus("IsValidMobile", true);
                } else {
                    // Save the mobile status in mobile status false
                    sm.setUserLoggedInStatus("IsValidMobile", false);
                }

                // Cleared and refilled in place so the adapter keeps pointing at the list it was
                // given.
                opportunityModelArrayList.clear();
                adapter.notifyDataSetChanged();
                opportunityModelArrayList.addAll(getOpenOpportunities(response.getOpenOpportunityMap()));
                // Hidden only when the map has entries and at least one passed the count filter.
                // For example, a map of two entries that both have count 0 yields an empty list
                // and shows the text. The text is set to the same string in both branches.
                if (response.getOpenOpportunityMap() != null && response.getOpenOpportunityMap().values().size() > 0 && opportunityModelArrayList.size() > 0) {
                    textNoResults.setText(getResources().getString(R.string.msg_no_search_result));
                    textNoResults.setVisibility(View.GONE);
                } else {
                    textNoResults.setText(getResources().getString(R.string.msg_no_search_result));
                    textNoResults.setVisibility(View.VISIBLE);
                }
                break;

            case 9:
                // Status 9 shows the same network-failure alert used when there is no
                // connectivity.
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                break;
        }

    }

    /**
     * Returns a new list holding each map value whose opportunity count is above zero; the local
     * name hides the field, which this method never touches. A null map gives an empty list, and
     * order follows the HashMap key set, which is not sorted.
     */
    private ArrayList<OpportunityModel> getOpenOpportunities(HashMap<String, OpportunityModel> openOpportunityMap) {

        ArrayList<OpportunityModel> opportunityModelArrayList = new ArrayList<>();
        if (openOpportunityMap == null) {
            return opportunityModelArrayList;
        }
        Set<String> keys = openOpportunityMap.keySet();
        // Snapshot of the keys so the index loop can look each value up; the loop bound is the map
        // size, which equals the array length.
        String[] keyValues = keys.toArray(new String[keys.size()]);

        for (int i = 0; i < openOpportunityMap.size(); i++) {
            // For values with counts 3, 0 and 1, two models are kept.
            if (openOpportunityMap.get(keyValues[i]).getOpportunityCount() > 0) {
                opportunityModelArrayList.add(openOpportunityMap.get(keyValues[i]));
            }
        }
        return opportunityModelArrayList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the filter row is registered with this listener in onCreateView.
            case R.id.ll_filters:
                getRouter().showMapFilterScreen(getActivity());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Set before the request so makeOpportunitiesRequest sees a refresh and skips the progress
        // dialog, and its callbacks then clear the spinner instead.
        swipeLayout.setRefreshing(true);
        SharePreferenceManager pref = SharePreferenceManager.getInstance(getActivity().getApplicationContext());
        String userid = pref.getUserInformation("UserId");
        String lat_long = pref.getUserInformation("CurrentLATLONG");
        String distance = pref.getUserInformation("Distance");
        if (checkInternetConnectivity()) {
            // Uses auditTypeIds as last read in onResume.
            makeOpportunitiesRequest(Integer.valueOf(userid), auditTypeIds, Integer.valueOf(distance), lat_long, 1);
        } else
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);

    }
}
