/*
 * Holds two separate status codes, a list of audit types and a map of opportunities, each bound to
 * a JSON key of the same name.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.home.model.AuditTypeModel;
import com.alteza.oneview.home.model.OpportunityModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class OpenOpportunityResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("mobileStatus")
    private int mobileStatus;

    @SerializedName("auditTypeList")
    private ArrayList<AuditTypeModel> auditTypeList;

    /**
     * Gson builds this map from a JSON object, using each property name as the key and its value
     * as an OpportunityModel.
     */
    @SerializedName("openOpportunityMap")
    private HashMap<String, OpportunityModel> openOpportunityMap;

    public int getMobileStatus() {
        return mobileStatus;
    }

    public ArrayList<AuditTypeModel> getAuditTypeList() {
        return auditTypeList;
    }

    public int getStatus() {
        return status;
    }

    public HashMap<String, OpportunityModel> getOpenOpportunityMap() {
        return openOpportunityMap;
    }
}
