/*
 * Holds the header of one audit submission: a local id, campaign location, audit and questionnaire
 * ids, the audit date, in and out times, a creation stamp, GPS text, a location update time and a
 * separate server id. The constructor takes every value, and setters may replace any of them
 * later, with no checks at either point.
 */
package com.alteza.oneview.questionnaire.model;

public class AuditSubmitModel {

    /**
     * The class carries two separate ids, id and auditSubmitServerId. Nothing here links them, so
     * code that stores or sends this object must choose the right one.
     */
    private int id;
    private int campaignLocationId;
    private int auditId;
    private int questionnaireId;
    /**
     * Dates and times are plain strings that are never parsed or compared here, so their format is
     * whatever the caller supplies.
     */
    private String auditDate;
    private String inTime;
    private String outTime;
    private String createdOn;
    /**
     * Uses the same auditGps and locationUpdateTime names as AuditSubmitAnswer. There are no Gson
     * annotations in this class, so any JSON mapping would use these field names as keys.
     */
    private String auditGps;
    private String locationUpdateTime;
    private int auditSubmitServerId;


    /**
     * Takes eleven positional arguments, including runs of adjacent ints and Strings. A swapped
     * pair compiles without error and silently stores values in the wrong fields.
     */
    public AuditSubmitModel(int id, int campaignLocationId, int auditId, int questionnaireId, String auditDate, String inTime, String outTime,
                            String createdOn,String auditGps,String locationUpdateTime,int auditSubmitServerId) {
        this.id = id;
        this.campaignLocationId = campaignLocationId;
        this.auditId = auditId;
        this.questionnaireId = questionnaireId;
        this.auditDate = auditDate;
        this.inTime = inTime;
        this.outTime = outTime;
        this.createdOn = createdOn;
        this.auditGps = auditGps;
        this.locationUpdateTime = locationUpdateTime;
        this.auditSubmitServerId = auditSubmitServerId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCampaignLocationId() {
        return campaignLocationId;
    }

    public void setCampaignLocationId(int campaignLocationId) {
        this.campaignLocationId = campaignLocationId;
    }

    public int getAuditId() {
        return auditId;
    }

    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getAuditGps() {
        return auditGps;
    }

    /**
     * The parameter is named auditLocation, but the value is stored in auditGps.
     */
    public void setAuditGps(String auditLocation) {
        this.auditGps = auditLocation;
    }

    public String getLocationUpdateTime() {
        return locationUpdateTime;
    }

    public void setLocationUpdateTime(String locationUpdateTime) {
        this.locationUpdateTime = locationUpdateTime;
    }

    public int getAuditSubmitServerId() {
        return auditSubmitServerId;
    }

    public void setAuditSubmitServerId(int auditSubmitServerId) {
        this.auditSubmitServerId = auditSubmitServerId;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order with string values in single quotes. A null
        // auditGps therefore prints as auditGps='null'.
        return "AuditSubmitModel{" +
                "id=" + id +
                ", campaignLocationId=" + campaignLocationId +
                ", auditId=" + auditId +
                ", questionnaireId=" + questionnaireId +
                ", auditDate='" + auditDate + '\'' +
                ", inTime='" + inTime + '\'' +
                ", outTime='" + outTime + '\'' +
                ", createdOn='" + createdOn + '\'' +
                ", auditGps='" + auditGps + '\'' +
                ", locationUpdateTime='" + locationUpdateTime + '\'' +
                ", auditSubmitServerId=" + auditSubmitServerId +
                '}';
    }
}
