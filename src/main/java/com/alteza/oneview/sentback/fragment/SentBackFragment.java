/*
 * Shows the user's sent-back audits in a searchable list, reloaded on each resume from the server
 * when connected or from the local database when offline. Two lists are kept: sentBackAuditsList
 * holds everything loaded, and searchResultsSentBackModel holds what is shown. The adapter is
 * built over the second list, so loads and searches clear and refill it in place before notifying.
 * After a server load, an audit flagged through the static fields is dropped from the shown list
 * once and the flag is reset. The search box filters the full list by location or audit name.
 */
package com.alteza.oneview.sentback.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseFragment;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.network.requestmodel.MyApplicationRequest;
import com.alteza.oneview.network.responsemodel.SentBackAuditsResponse;
import com.alteza.oneview.sentback.adapters.SentBackAuditsRecyclerAdapter;
import com.alteza.oneview.sentback.interfaces.SentBackAuditsSort;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SentBackFragment extends BaseFragment{

    /**
     * This is replaced on each search by a new adapter over the same result list.
     */
    private RecyclerView.Adapter adapter;

    /**
     * The full set from the last load; typing in the search box only reads it.
     */
    private List<AssignedModel> sentBackAuditsList;
    /**
     * The list the adapter shows; it is sorted with SentBackAuditsSort on load and then trimmed by
     * search and by the post-submission removal.
     */
    private List<AssignedModel> searchResultsSentBackModel;

    private Context mContext;

    private TextView textNoResults;

    private RecyclerView recyclerViewDecisionPending;

    /**
     * Static, so this flag and the id below are shared by all instances. They are read and reset
     * only after a successful server load; the offline path ignores them.
     */
    public static boolean isFromSubmission;

    //Id of campaign location which needs to be removed from the list on successful sentback
    // screen submission

    public static int compaignLocationIdToBeRemovedFromList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decision_pending, container, false);

        recyclerViewDecisionPending = view.findViewById(R.id.recycler_view_decision_pending);

        recyclerViewDecisionPending.setHasFixedSize(true);

        textNoResults = view.findViewById(R.id.text_no_results);

        RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerViewDecisionPending.setLayoutManager(llm);

        recyclerViewDecisionPending.setItemAnimator(new DefaultItemAnimator());

        sentBackAuditsList = new ArrayList<>();
        searchResultsSentBackModel = new ArrayList<>();

        if (getActivity() != null) {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            showHideToolbarIcon(toolbar, false, true);
        }

        // Created once over searchResultsSentBackModel, which is still empty here; onResume fills
        // it.
        adapter = new SentBackAuditsRecyclerAdapter(searchResultsSentBackModel, getActivity());
        recyclerViewDecisionPending.setAdapter(adapter);

        //Search audit name or location start here
        searchSentBacks(view, getActivity());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //Fetch sent back audits list from server and set into recycler view
        String userId = SharePreferenceManager.getInstance(getActivity().getApplicationContext()).
                getUserInformation("UserId");

        // The stored UserId must parse as an integer for the online path, since Integer.valueOf
        // throws otherwise. Offline, the list comes from getAllSentBackAudits in the database.
        if (checkInternetConnectivity()) {
            requestFetchSentBackAudits(Integer.valueOf(userId));
        } else {

            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity().getApplicationContext());

            // Both lists are cleared first, so each resume replaces the content instead of
            // appending to it.
            sentBackAuditsList.clear();
            searchResultsSentBackModel.clear();

            List<AssignedModel> assignedModelListFromDB = new ArrayList<>(databaseHelper.getAllSentBackAudits());

            if (assignedModelListFromDB.size() > 0) {

                textNoResults.setVisibility(View.GONE);
                recyclerViewDecisionPending.setVisibility(View.VISIBLE);

                sentBackAuditsList.addAll(assignedModelListFromDB);
                searchResultsSentBackModel.addAll(assignedModelListFromDB);

                //sort array list by due date
                Collections.sort(searchResultsSentBackModel, new SentBackAuditsSort());

                adapter.notifyDataSetChanged();

            } else {

                textNoResults.setText(getString(R.string.msg_no_sent_back_result));
                textNoResults.setVisibility(View.VISIBLE);
                recyclerViewDecisionPending.setVisibility(View.GONE);
            }
        }
    }

    //Request sent back audits
    private void requestFetchSentBackAudits(int userId) {

        showProgressDialog();

        MyApplicationRequest myApplicationRequest = new MyApplicationRequest(userId);

        getRestClient().getApiService().getSentBackAudits(myApplicationRequest, new Callback<SentBackAuditsResponse>() {
            @Override
            public void success(SentBackAuditsResponse sentBackAuditsResponse, Response response) {

                hideProgressDialog();
                // The callback can arrive after the fragment has left its activity; in that case
                // the response is dropped, because later steps call getString on the fragment.
                if (getActivity() == null) {
                    return;
                }

                performAccordingToStatusDecisionPending(sentBackAuditsResponse);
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

    //Perform according to status
    private void performAccordingToStatusDecisionPending(SentBackAuditsResponse sentBackAuditsResponse) {

        int status = sentBackAuditsResponse.getStatus();

        // Any status other than 1 leaves both lists and the screen as they were.
        if (status == 1) {

            sentBackAuditsList.clear();
            searchResultsSentBackModel.clear();

            if (sentBackAuditsResponse.getCampaignList().size() > 0) {

                textNoResults.setVisibility(View.GONE);
                recyclerViewDecisionPending.setVisibility(View.VISIBLE);

                // Only the shown list gets sorted; sentBackAuditsList keeps server order, so
                // search results follow that unsorted order.
                sentBackAuditsList.addAll(sentBackAuditsResponse.getCampaignList());
                searchResultsSentBackModel.addAll(sentBackAuditsResponse.getCampaignList());

                //sort array by due date
                Collections.sort(searchResultsSentBackModel, new SentBackAuditsSort());

                //Remove the campaign location record which  has been successfully submitted by user
                // from the list
                if (isFromSubmission) {

                    // This is a linear search for the first audit whose campaign location id
                    // matches the flagged id. For example, ids [7, 12, 9] with flagged id 12 give
                    // position 1, which is removed; with no match the position stays -1 and
                    // nothing is removed.
                    int recordPosition = -1;

                    for (int i = 0; i < searchResultsSentBackModel.size(); i++) {

                        if (searchResultsSentBackModel.get(i).getCampaignLocationsId() ==
                                compaignLocationIdToBeRemovedFromList) {

                            recordPosition = i;
                            break;
                        }
                    }

                    if (recordPosition != -1) {

                        // The audit is removed only from the shown list, so it appears again once
                        // the search text changes and the full list is filtered anew.
                        searchResultsSentBackModel.remove(recordPosition);

                        if (searchResultsSentBackModel.size() == 0) {

                            textNoResults.setText(getString(R.string.msg_no_sent_back_result));
                            textNoResults.setVisibility(View.VISIBLE);
                            recyclerViewDecisionPending.setVisibility(View.GONE);
                        }
                    }

                    // Reset whether or not a match was found, so the removal applies to one load
                    // only.
                    isFromSubmission = false;
                    compaignLocationIdToBeRemovedFromList = 0;
                }

                adapter.notifyDataSetChanged();

            } else {

                textNoResults.setText(getString(R.string.msg_no_sent_back_result));
                textNoResults.setVisibility(View.VISIBLE);
                recyclerViewDecisionPending.setVisibility(View.GONE);
            }
        }
    }

    //Search auditName or location start here
    private void searchSentBacks(View view, final FragmentActivity activity) {
        EditText searchSentBacks = view.findViewById(R.id.search_sent_back);

        if (searchSentBacks != null) {

            searchSentBacks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Matching is a case-insensitive substring test on location name or audit
                    // name, so an empty box matches every audit.
                    String text = s.toString().toLowerCase();

                    searchResultsSentBackModel.clear();

                    for (AssignedModel sentBackAudits : sentBackAuditsList) {

                        if (sentBackAudits.getLocationName().toLowerCase().contains(text)
                                || sentBackAudits.getAuditName().toLowerCase().contains(text)) {

                            searchResultsSentBackModel.add(sentBackAudits);
                        }
                    }

                    //Display the search result in recycler view
                    if (searchResultsSentBackModel.size() > 0) {

                        textNoResults.setVisibility(View.GONE);
                        recyclerViewDecisionPending.setVisibility(View.VISIBLE);

                        // A fresh adapter over the same list is set on each text change that has
                        // matches.
                        adapter = new SentBackAuditsRecyclerAdapter(searchResultsSentBackModel, activity);
                        recyclerViewDecisionPending.setAdapter(adapter);

                    } else {

                        textNoResults.setText(getString(R.string.msg_no_sent_back_result));
                        textNoResults.setVisibility(View.VISIBLE);
                        recyclerViewDecisionPending.setVisibility(View.GONE);
                    }

                    // This also runs when nothing matched, so the current adapter, which shares
                    // the now-empty list, drops its cards behind the hidden view.
                    adapter.notifyDataSetChanged();

                }
            });
        }
    }
}
