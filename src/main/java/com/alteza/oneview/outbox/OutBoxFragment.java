package com.alteza.oneview.outbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseFragment;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.outbox.adapter.OutboxRecyclerAdapter;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's audits waiting to reach the server, with their upload state. Must be hosted by
 * MyDashBoardScreen, which handles the rows' clicks and passes on the sync progress.
 */
public class OutBoxFragment extends BaseFragment {

    private final List<OutboxAuditModel> outboxAudits = new ArrayList<>();
    private OutboxRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outbox, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_outbox);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OutboxRecyclerAdapter(getActivity(), outboxAudits);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Reloads the list, so an audit edited or sent meanwhile shows its current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        String userId = SharePreferenceManager.getInstance(getActivity().getApplicationContext()).getUserInformation("UserId");
        outboxAudits.clear();
        outboxAudits.addAll(new DatabaseHelper(getActivity()).getAllOutboxAudits(userId));
        adapter.notifyDataSetChanged();
    }

    public void updateListData(int campaignLocationId, int submissionPercentage, int submissionStatus, int auditType, String errorMessage) {
        if (adapter != null) {
            adapter.updateListData(campaignLocationId, submissionPercentage, submissionStatus, auditType, errorMessage);
        }
    }
}
