/*
 * Carries lists of audit types, audit parameters, profile parameters and education entries, plus a
 * string-to-string answer map, an education id and a preferred audit type, none of which have
 * setters. Getters return the stored collections themselves, so edits by a caller change this
 * response.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.home.model.AuditTypeModel;
import com.alteza.oneview.profile.model.AuditParameter;
import com.alteza.oneview.profile.model.Education;
import com.alteza.oneview.profile.model.ProfileParameter;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreAboutYouInformationResponse {

    private int status;

    private ArrayList<AuditTypeModel> auditTypeList;

    private ArrayList<AuditParameter> auditParametersList;

    private ArrayList<ProfileParameter> auditProfileParametersList;

    private HashMap<String, String> dynamicAnswerDetails;

    private int educationId;

    private String preferredAuditType;

    private ArrayList<Education> educationList;

    public ArrayList<AuditParameter> getAuditParametersList() {
        return auditParametersList;
    }

    public int getEducationId() {
        return educationId;
    }

    public ArrayList<ProfileParameter> getAuditProfileParametersList() {
        return auditProfileParametersList;
    }

    public HashMap<String, String> getDynamicAnswerDetails() {
        return dynamicAnswerDetails;
    }

    /**
     * Returns the single String held in preferredAuditType despite the plural method name; the
     * JSON key is the singular field name.
     */
    public String getPreferredAuditTypes() {
        return preferredAuditType;
    }

    public ArrayList<Education> getEducationList() {
        return educationList;
    }

    public ArrayList<AuditTypeModel> getAuditTypeList() {
        return auditTypeList;
    }

    public int getStatus() {
        return status;
    }

}
