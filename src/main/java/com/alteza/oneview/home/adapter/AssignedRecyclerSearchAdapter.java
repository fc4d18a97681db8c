package com.alteza.oneview.home.adapter;

import android.content.Context;

import com.alteza.oneview.home.model.AssignedModel;

import java.util.List;

/**
 * The assigned-audit cards of the search screen, which handles their buttons itself.
 */
public class AssignedRecyclerSearchAdapter extends AssignedRecyclerAdapter {

    public AssignedRecyclerSearchAdapter(List<AssignedModel> assignedAuditsList, Context context, List<Integer> startedCampaignLocationIds) {
        super(assignedAuditsList, context, startedCampaignLocationIds);
    }
}
