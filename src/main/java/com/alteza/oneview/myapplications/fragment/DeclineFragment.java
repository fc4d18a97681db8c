/*
 * Shows the signed-in user's declined audits as a vertical list, or a no-results message when
 * there are none. onCreateView builds the RecyclerView over a list and adapter, then reads the
 * stored UserId and starts one fetch each time the view is created. The Retrofit callback hides
 * the progress dialog and drops the result if the fragment is detached. Otherwise it hands the
 * result to performAccordingToStatusDeclinedAudits, which refills the list, sorts it by most
 * recent decline and notifies the adapter.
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
import com.alteza.oneview.myapplications.adapter.DeclineRecyclerAdapter;
import com.alteza.oneview.myapplications.interfaces.DeclinedAuditModelSort;
import com.alteza.oneview.myapplications.model.DeclinedAuditModel;
import com.alteza.oneview.network.requestmodel.MyApplicationRequest;
import com.alteza.oneview.network.responsemodel.DeclinedAuditsResponse;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeclineFragment extends BaseFragment {

    private RecyclerView recyclerViewDecisionPending;
    private RecyclerView.Adapter adapter;
    /**
     * Backing list given to the adapter at creation; each successful fetch clears and refills this
     * same instance instead of assigning a new list.
     */
    private ArrayList<DeclinedAuditModel> declinedAuditModels;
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

        declinedAuditModels = new ArrayList<DeclinedAuditModel>();
        adapter = new DeclineRecyclerAdapter(declinedAuditModels, getActivity());
        recyclerViewDecisionPending.setAdapter(adapter);


        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getActivity().getApplicationContext());
        // Runs on every view creation; Integer.valueOf throws NumberFormatException if the stored
        // UserId is not a decimal integer string.
        requestFetchDeclineAudits(Integer.valueOf(sharePreferenceManager.getUserInformation("UserId")));

        return view;
    }

    /*****
     * This Method is used to call fetch declined audits
     */
    private void requestFetchDeclineAudits(int userId) {
        // Shown before the asynchronous call; both callbacks hide it, so it closes on success and
        // on failure.
        showProgressDialog();
        final MyApplicationRequest myApplicationRequest = new MyApplicationRequest(userId);
        getRestClient().getApiService().fetchDeclinedAudits(myApplicationRequest, new Callback<DeclinedAuditsResponse>() {
            @Override
            public void success(DeclinedAuditsResponse declinedAuditsResponse, Response response) {
                hideProgressDialog();
                // The response can arrive after the fragment is detached, when getString and the
                // view updates would fail, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                performAccordingToStatusDeclinedAudits(declinedAuditsResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure hides the progress dialog and shows the network-failure alert; the list
                // is kept.
                hideProgressDialog();
                if (getActivity() != null) {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }
            }
        });
    }


    /*****
     * This method is used to set data on adapter
     *
     * @param declinedAuditsResponse
     */
    private void performAccordingToStatusDeclinedAudits(DeclinedAuditsResponse declinedAuditsResponse) {
        // Any status other than 1 leaves the list, the views and the message unchanged, with no
        // alert shown.
        if (declinedAuditsResponse.getStatus() == 1) {
            // Clearing first keeps repeated fetches from duplicating entries.
            declinedAuditModels.clear();
            if (declinedAuditsResponse.getDeclinedAudits().size() > 0) {
                textNoResults.setVisibility(View.GONE);
                recyclerViewDecisionPending.setVisibility(View.VISIBLE);
                declinedAuditModels.addAll(declinedAuditsResponse.getDeclinedAudits());
                // DeclinedAuditModelSort orders by declinedOn descending, so if B's value compares
                // greater than A's, B is listed first.
                Collections.sort(declinedAuditModels, new DeclinedAuditModelSort());
                adapter.notifyDataSetChanged();
            } else {
                textNoResults.setText(getString(R.string.msg_no_decline_result));
                textNoResults.setVisibility(View.VISIBLE);
                recyclerViewDecisionPending.setVisibility(View.GONE);
            }
        }
    }
}
