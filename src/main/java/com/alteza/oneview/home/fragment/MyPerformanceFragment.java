/*
 * Shows the signed-in user's performance records in a vertical list fetched from the server when
 * the view is created. onCreateView binds the RecyclerView, attaches an adapter over an empty
 * list, then calls getPerformanceLocationWise with the stored UserId; a response with status 1
 * appends its records to that same list and refreshes the adapter, while any other outcome shows
 * an alert.
 */
package com.alteza.oneview.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseFragment;
import com.alteza.oneview.home.adapter.MyPerformanceRecyclerAdapter;
import com.alteza.oneview.home.model.MyPerformanceModel;
import com.alteza.oneview.network.requestmodel.PerformanceRequest;
import com.alteza.oneview.network.responsemodel.MyPerformanceResponse;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyPerformanceFragment extends BaseFragment {
    private Context context;
    private RecyclerView recyclerMyPerformance;
    public RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<MyPerformanceModel> myPerformanceModelList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the adapter and the preference lookup; onAttach runs before onCreateView, so
        // it is set by then.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myperformance, container, false);

        if (getActivity() != null) {
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            showHideToolbarIcon(toolbar, false,false, false);
        }
        findIds(v);
        setRecycler();
        fetchMyPerformance();

        return v;

    }

    private void findIds(View v) {
        recyclerMyPerformance = (RecyclerView) v.findViewById(R.id.recycler_my_performance);
    }

    private void setRecycler() {
        // The adapter holds this list object, so the later addAll on it is what makes rows appear;
        // assigning a new list would leave the adapter showing the old one.
        myPerformanceModelList = new ArrayList<>();
        myPerformanceModelList.clear();

        recyclerMyPerformance.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerMyPerformance.setLayoutManager(layoutManager);
        recyclerMyPerformance.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyPerformanceRecyclerAdapter(myPerformanceModelList, context);
        recyclerMyPerformance.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void fetchMyPerformance() {
        showProgressDialog();

        PerformanceRequest performanceRequest = new PerformanceRequest();

        // UserId is stored as text; Integer.parseInt throws NumberFormatException if it is missing
        // or not numeric.
        performanceRequest.setUserId(Integer.parseInt(SharePreferenceManager.getInstance(context).getUserInformation("UserId")));

        getRestClient().getApiService().getPerformanceLocationWise(performanceRequest, new Callback<MyPerformanceResponse>() {
            @Override
            public void success(MyPerformanceResponse myPerformanceResponse, Response response) {
                hideProgressDialog();
                // Stops if the fragment was detached while the request ran, since getString needs
                // an attached fragment.
                if (getActivity() == null) {
                    return;
                }
                // Rows are appended, not replaced, so a second successful fetch into the same list
                // would duplicate them. A null response or any status other than 1 gets the
                // fetch-failed alert.
                if (myPerformanceResponse != null && myPerformanceResponse.getStatus()==1) {
                    myPerformanceModelList.addAll(myPerformanceResponse.getLstPerformance());
                    adapter.notifyDataSetChanged();
                } else {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_unable_to_fetch_performance), false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                if (getActivity() != null) {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }

            }
        });
    }
}
