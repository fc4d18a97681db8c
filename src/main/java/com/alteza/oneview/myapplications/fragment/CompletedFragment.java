/*
 * Shows the signed-in user's completed audits as a vertical list, or a no-results message when
 * there are none. onCreateView builds the RecyclerView over a list and adapter, then reads the
 * stored UserId and starts one fetch each time the view is created. The Retrofit callback hides
 * the progress dialog and drops the result if the fragment is no longer attached. Otherwise it
 * hands the result to performAccordingToStatusCompletedAudits, which refills the list, sorts it
 * newest update first and notifies the adapter. A failed call only shows the network-failure alert
 * and leaves the list as it was.
 */
package com.alteza.oneview.myapplications.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseFragment;
import com.alteza.oneview.myapplications.adapter.CompletedRecyclerAdapter;
import com.alteza.oneview.myapplications.interfaces.CompletedAuditModelSort;
import com.alteza.oneview.myapplications.model.CompletedAuditModel;
import com.alteza.oneview.network.requestmodel.MyApplicationRequest;
import com.alteza.oneview.network.responsemodel.CompletedAuditsResponse;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CompletedFragment extends BaseFragment {

    private RecyclerView recyclerViewDecisionPending;
    private RecyclerView.Adapter adapter;
    /**
     * Backing list given to the adapter at creation; later fetches clear and refill this same
     * instance instead of assigning a new list.
     */
    private ArrayList<CompletedAuditModel> completedAuditModels;
    private TextView textNoResults;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_decision_pending, container, false);

        recyclerViewDecisionPending = (RecyclerView) view.findViewById(R.id.recycler_view_decision_pending);
        recyclerViewDecisionPending.setHasFixedSize(true);

        textNoResults = (TextView) view.findViewById(R.id.text_no_results);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewDecisionPending.setLayoutManager(layoutManager);
        recyclerViewDecisionPending.setItemAnimator(new DefaultItemAnimator());

        completedAuditModels = new ArrayList<CompletedAuditModel>();
        adapter = new CompletedRecyclerAdapter(completedAuditModels, getActivity());
        recyclerViewDecisionPending.setAdapter(adapter);

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getActivity().getApplicationContext());
        // Runs each time the view is created; Integer.valueOf throws NumberFormatException if the
        // stored UserId is not a decimal integer string.
        requestFetchCompletedAudits(Integer.valueOf(sharePreferenceManager.getUserInformation("UserId")));


        return view;
    }

    /*****
     * This Method is used to call fetch completed audits
     */
    private void requestFetchCompletedAudits(int userId) {
        // Shown before the asynchronous call; the success and failure callbacks both hide it, so
        // every outcome closes it.
        showProgressDialog();

        final MyApplicationRequest myApplicationRequest = new MyApplicationRequest(userId);
        getRestClient().getApiService().fetchCompletedAudits(myApplicationRequest, new Callback<CompletedAuditsResponse>() {
            @Override
            public void success(CompletedAuditsResponse completedAuditsResponse, Response response) {
                hideProgressDialog();
                // The response can arrive after the fragment is detached, when getString and the
                // view work below would fail, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                performAccordingToStatusCompletedAudits(completedAuditsResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure hides the progress dialog and shows the network-failure alert.
                hideProgressDialog();
                if (getActivity() != null) {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }
            }
        });
    }

    /*****
     * This method is used to set data to adapter
     *
     * @param completedAuditsResponse
     */
    private void performAccordingToStatusCompletedAudits(CompletedAuditsResponse completedAuditsResponse) {
        // Any status other than 1 leaves the list, the views and the message unchanged, and shows
        // no alert.
        if (completedAuditsResponse.getStatus() == 1) {
            // Clearing first keeps repeated fetches from duplicating entries.
            completedAuditModels.clear();
            if (completedAuditsResponse.getCompletedAudits().size() > 0) {
                textNoResults.setVisibility(View.GONE);
                recyclerViewDecisionPending.setVisibility(View.VISIBLE);
                completedAuditModels.addAll(completedAuditsResponse.getCompletedAudits());
                // CompletedAuditModelSort orders by updatedOn descending, so if B's value compares
                // greater than A's, B is listed first.
                Collections.sort(completedAuditModels, new CompletedAuditModelSort());
                adapter.notifyDataSetChanged();
            } else {
                textNoResults.setText(getString(R.string.msg_no_complete_result));
                textNoResults.setVisibility(View.VISIBLE);
                recyclerViewDecisionPending.setVisibility(View.GONE);
            }
        }
    }
}
