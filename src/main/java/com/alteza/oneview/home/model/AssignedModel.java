/*
 * Serializable data holder for one assigned audit, with getters and setters for each field and a
 * searchText string built from several of them. The two constructors fill different sets: the
 * first takes qcComments, while the second takes gps, startDate and instructions instead. Fields a
 * constructor omits stay null until a setter runs. completionStatusValue is set by neither
 * constructor and comes only from its setter. No serialVersionUID is declared, so Java derives one
 * from the class shape, and adding or removing fields stops older serialized instances from
 * reading back.
 */
package com.alteza.oneview.home.model;

import java.io.Serializable;

public class AssignedModel implements Serializable {

    /**
     * Both constructors set all nine ints, so none is left at its default of 0.
     */
    private int questionnaireId, campaignLocationsId, status,
            applicationStatus, fees, auditLocationId, auditId, completionStatus, reimbursement;
    /**
     * Which of these are set depends on the constructor used; any left unset reads as null and
     * prints as "null" in searchText and toString.
     */
    private String auditName, endDate, locationName, qcComments, completionStatusValue, clientLocationCode, gps, startDate, instructions;
    /**
     * Boxed, so it may be null; unboxing a null result of getDistance into a double throws
     * NullPointerException.
     */
    private Double distance;

    /**
     * Leaves gps, startDate, instructions and completionStatusValue null.
     */
    public AssignedModel(int questionnaireId, Double distance, int campaignLocationsId,
                         int status, String auditName, int applicationStatus, String endDate, int fees,
                         String locationName, int auditLocationId, int auditId, int completionStatus, String qcComments, String clientLocationCode, int reimbursement) {
        this.questionnaireId = questionnaireId;
        this.distance = distance;
        this.campaignLocationsId = campaignLocationsId;
        this.status = status;
        this.auditName = auditName;
        this.applicationStatus = applicationStatus;
        this.endDate = endDate;
        this.fees = fees;
        this.locationName = locationName;
        this.auditLocationId = auditLocationId;
        this.auditId = auditId;
        this.completionStatus = completionStatus;
        this.qcComments = qcComments;
        this.clientLocationCode = clientLocationCode;
        this.reimbursement = reimbursement;
    }

    /**
     * Leaves qcComments and completionStatusValue null.
     */
    public AssignedModel(String gps, int questionnaireId, Double distance, int campaignLocationsId,
                         int status, String auditName, int applicationStatus, String endDate, int fees,
                         String locationName, int auditLocationId, int auditId, int completionStatus,
                         String clientLocationCode, String startDate, int reimbursement, String instructions) {
        this.gps = gps;
        this.questionnaireId = questionnaireId;
        this.distance = distance;
        this.campaignLocationsId = campaignLocationsId;
        this.status = status;
        this.auditName = auditName;
        this.applicationStatus = applicationStatus;
        this.endDate = endDate;
        this.fees = fees;
        this.locationName = locationName;
        this.auditLocationId = auditLocationId;
        this.auditId = auditId;
        this.completionStatus = completionStatus;
        this.clientLocationCode = clientLocationCode;
        this.startDate = startDate;
        this.reimbursement = reimbursement;
        this.instructions = instructions;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getDistance() {
        return distance;
    }

    public int getCampaignLocationsId() {
        return campaignLocationsId;
    }

    public void setCampaignLocationsId(int campaignLocationsId) {
        this.campaignLocationsId = campaignLocationsId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public int getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(int applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getFees() {
        return fees;
    }

    public void setFees(int fees) {
        this.fees = fees;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getAuditLocationId() {
        return auditLocationId;
    }

    public void setAuditLocationId(int auditLocationId) {
        this.auditLocationId = auditLocationId;
    }

    public String getQcComments() {
        return qcComments;
    }

    public void setQcComments(String qcComments) {
        this.qcComments = qcComments;
    }

    public int getAuditId() {
        return auditId;
    }

    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }

    public int getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(int completionStatus) {
        this.completionStatus = completionStatus;
    }

    public String getClientLocationCode() {
        return clientLocationCode;
    }

    public void setClientLocationCode(String clientLocationCode) {
        this.clientLocationCode = clientLocationCode;
    }

    /**
     * The only way to set this field, which searchText and toString both include.
     */
    public void setCompletionStatusValue(String completionStatusValue) {
        this.completionStatusValue = completionStatusValue;
    }

    public String getCompletionStatusValue() {
        return completionStatusValue;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getReimbursement() {
        return reimbursement;
    }

    public void setReimbursement(int reimbursement) {
        this.reimbursement = reimbursement;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    /**
     * This method returns text according to which search should be performed
     *
     * @return the text to search in
     */
    public String searchText() {
        // Joins six fields with single spaces, writing nulls as "null" and fees as a decimal int.
        // For auditName "Audit", fees 25 and the other four null, the result is "Audit null 25
        // null null null".
        return auditName + " " + endDate + " " + fees + " " + locationName + " " + clientLocationCode + " " + completionStatusValue;
    }

    @Override
    public String toString() {
        // Includes every field, even those left null by the constructor used.
        return "AssignedModel{" +
                "questionnaireId=" + questionnaireId +
                ", distance=" + distance +
                ", campaignLocationsId=" + campaignLocationsId +
                ", status=" + status +
                ", auditName='" + auditName + '\'' +
                ", applicationStatus=" + applicationStatus +
                ", endDate='" + endDate + '\'' +
                ", fees=" + fees +
                ", locationName='" + locationName + '\'' +
                ", auditLocationId=" + auditLocationId +
                ", auditId=" + auditId +
                ", completionStatus=" + completionStatus +
                ", completionStatusValue='" + completionStatusValue + '\'' +
                ", qcComments='" + qcComments + '\'' +
                ", clientLocationCode='" + clientLocationCode + '\'' +
                ", gps='" + gps + '\'' +
                ", startDate='" + startDate + '\'' +
                ", reimbursement=" + reimbursement +
                ", instructions='" + instructions + '\'' +
                '}';
    }
}
