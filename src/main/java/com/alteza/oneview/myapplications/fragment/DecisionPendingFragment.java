/*
 * Shows the signed-in user's decision-pending audits as a vertical list, or a no-results message
 * when there are none. onCreateView only builds the RecyclerView over a list and adapter; the
 * fetch is started from onResume, so the data is reloaded whenever the fragment resumes. The
 * Retrofit callback hides the progress dialog and ignores the result if the fragment has been
 * detached. Otherwise it passes the result to performAccordingToStatusDecisionPending, which
 * refills the list, sorts it by descending id and notifies the adapter. A failed call shows the
 * network-failure alert and keeps the current list.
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
import com.alteza.oneview.myapplications.adapter.DecisionPendingRecyclerAdapter;
import com.alteza.oneview.myapplications.interfaces.DecisionPendingAuditSort;
import com.alteza.oneview.myapplications.model.DecisionPendingAuditModel;
import com.alteza.oneview.network.requestmodel.MyApplicationRequest;
import com.alteza.oneview.network.responsemodel.DecisionPendingAuditsResponse;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DecisionPendingFragment extends BaseFragment {

    private RecyclerView recyclerViewDecisionPending;
    private RecyclerView.Adapter adapter;
    /**
     * Backing list given to the adapter at creation; each successful fetch clears and refills this
     * same instance rather than assigning a new list.
     */
    private ArrayList<DecisionPendingAuditModel> decisionPendingAuditModels;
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

        decisionPendingAuditModels = new ArrayList<DecisionPendingAuditModel>();
        adapter = new DecisionPendingRecyclerAdapter(decisionPendingAuditModels, getActivity());
        recyclerViewDecisionPending.setAdapter(adapter);

        return view;
    }

    /**
     * Fetching here instead of in onCreateView reloads the list every time the fragment resumes,
     * not only when its view is built; the stored UserId must parse as a decimal integer or
     * Integer.valueOf throws NumberFormatException.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getActivity().getApplicationContext());
        requestFetchDecisionPendingAudits(Integer.valueOf(sharePreferenceManager.getUserInformation("UserId")));
    }

    /*****
     * This method is used to call fetch decision pending audits
     */
    private void requestFetchDecisionPendingAudits(int userId) {
        // Shown before the asynchronous call; both the success and failure callbacks hide it, so
        // every outcome closes it.
        showProgressDialog();

        final MyApplicationRequest myApplicationRequest = new MyApplicationRequest(userId);
        getRestClient().getApiService().fetchDecisionPendingAudits(myApplicationRequest, new Callback<DecisionPendingAuditsResponse>() {
            @Override
            public void success(DecisionPendingAuditsResponse decisionPendingAuditsResponse, Response response) {
                hideProgressDialog();
                // The response can arrive after the fragment is detached, when getString and the
                // view updates would fail, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                performAccordingToStatusDecisionPending(decisionPendingAuditsResponse);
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

    /*****
     * This method set data for adapter
     *
     * @param decisionPendingAuditsResponse
     */
    private void performAccordingToStatusDecisionPending(DecisionPendingAuditsResponse decisionPendingAuditsResponse) {
        // Any status other than 1 changes nothing: the old list, views and message stay as they
        // were, and no alert appears.
        if (decisionPendingAuditsResponse.getStatus() == 1) {
            // Clearing first keeps the repeated fetches from each resume from stacking duplicate
            // entries.
            decisionPendingAuditModels.clear();
            if (decisionPendingAuditsResponse.getDecisionPendingAudits().size() > 0) {
                textNoResults.setVisibility(View.GONE);
                recyclerViewDecisionPending.setVisibility(View.VISIBLE);
                decisionPendingAuditModels.addAll(decisionPendingAuditsResponse.getDecisionPendingAudits());
                // Higher ids come first: ids 7 and 3 end up as 7 then 3, because
                // DecisionPendingAuditSort returns -1 when the first id is larger.
                Collections.sort(decisionPendingAuditModels, new DecisionPendingAuditSort());
                adapter.notifyDataSetChanged();
            } else {
                textNoResults.setText(getString(R.string.msg_no_decision_pending_result));
                textNoResults.setVisibility(View.VISIBLE);
                recyclerViewDecisionPending.setVisibility(View.GONE);
            }
        }
    }
}
