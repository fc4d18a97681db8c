/*
 * Holds a status and a list of AssignedModel entries read from the JSON key campaignList.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.home.model.AssignedModel;

import java.util.List;

public class SentBackAuditsResponse {

    private int status;

    private List<AssignedModel> campaignList;

    public int getStatus() {
        return status;
    }

    public List<AssignedModel> getCampaignList() {
        return campaignList;
    }
}
