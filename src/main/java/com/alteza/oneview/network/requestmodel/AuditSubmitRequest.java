/*
 * Describes one audit submission: who submitted it, which location, audit and questionnaire, in
 * and out times, GPS, device details and creation time. The full constructor fills every field,
 * while the short one sets only the location id and update time.
 */
package com.alteza.oneview.network.requestmodel;

public class AuditSubmitRequest {

    private String emailId;
    private int campaignLocationId;
    private int auditId;
    private int questionnaireId;
    private String inTime;
    private String outTime;
    private String auditGps;
    private String locationUpdateTime;
    /**
     * Never a constructor argument: the full constructor fixes it at 3, and the short one leaves
     * it at 0.
     */
    private int appFlag;
    private String appVersion;
    private String deviceModel;
    private String deviceOS;
    /**
     * Not a constructor parameter: the full constructor sets it to an empty string, and the short
     * one leaves it null.
     */
    private String description;
    private String deviceName;
    private String createdOn;


    public AuditSubmitRequest(String emailId, int campaignLocationId, int auditId, int questionnaireId, String inTime,
                              String outTime, String auditGps, String locationUpdateTime, String appVersion, String deviceModel,
                              String deviceOS, String deviceName, String createdOn) {
        this.emailId = emailId;
        this.campaignLocationId = campaignLocationId;
        this.auditId = auditId;
        this.questionnaireId = questionnaireId;
        this.inTime = inTime;
        this.outTime = outTime;
        this.auditGps = auditGps;
        this.locationUpdateTime = locationUpdateTime;
        this.appFlag = 3;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.deviceOS = deviceOS;
        this.description = "";
        this.deviceName = deviceName;
        this.createdOn = createdOn;
    }

    /**
     * Leaves every other field at its default, so ints are 0 and strings are null. toString then
     * shows values such as auditId=0 and emailId='null'.
     */
    public AuditSubmitRequest(int campaignLocationId, String locationUpdateTime) {
        this.campaignLocationId = campaignLocationId;
        this.locationUpdateTime = locationUpdateTime;
    }

    /**
     * Prints description last, even though it is declared before deviceName and createdOn.
     */
    @Override
    public String toString() {
        return "AuditSubmitRequest{" +
                "emailId='" + emailId + '\'' +
                ", campaignLocationId=" + campaignLocationId +
                ", auditId=" + auditId +
                ", questionnaireId=" + questionnaireId +
                ", inTime='" + inTime + '\'' +
                ", outTime='" + outTime + '\'' +
                ", auditGps='" + auditGps + '\'' +
                ", locationUpdateTime='" + locationUpdateTime + '\'' +
                ", appFlag=" + appFlag +
                ", appVersion='" + appVersion + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceOS='" + deviceOS + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", createdOn='" + createdOn + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
