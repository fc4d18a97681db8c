/*
 * Holds one outbox audit record: identifiers, display text, fees, distance, and the submission
 * state that the outbox adapter reads and updates. The constructor fills every field at once.
 * Afterwards only the user id, submission status, submission percent and error message can change.
 * compareTo orders records by whether their audit type is the assigned type, so sorting a list
 * groups those records last.
 */
package com.alteza.oneview.outbox.model;

import com.alteza.oneview.utilities.ApplicationConstant;

/**
 * model response to store user's outbox records
 */
public class OutboxAuditModel implements Comparable {
    /**
     * Any of these strings may be null; toString prints a null as "null", and the adapter passes
     * auditName, locationName and errorMessage straight to TextViews.
     */
    private String userId, endDate, locationName, qcComments, clientLocationCode, auditName, errorMessage;
    /**
     * Submission status and percent are the values the adapter switches on and shows;
     * campaignLocationsId is the key updateListData matches on.
     */
    private int auditLocationId, auditId, completionStatus, submissionStatus, auditType, submissionPercent, questionnaireId, campaignLocationsId, fees, applicationStatus, status;
    /**
     * Kept as a boxed Double, so it can be null, and unboxing a null would throw
     * NullPointerException.
     */
    private Double distance;

    /**
     * The parameter order differs from the field declaration order, and many neighbouring
     * parameters share a type, so a swapped argument compiles silently and only shows up as wrong
     * data.
     */
    public OutboxAuditModel(String _userId, int _questionnaireId, Double _distance, int _campaignLocationsId, int _status, String _auditName, int _applicationStatus, String _endDate, int _fees, String _locationName, int _auditLocationId, int _auditId, int _completionStatus, String _qcComments, String _clientLocationCode, int _submissionStatus, int _auditType, int _submissionPercent, String _errorMessage) {
        userId = _userId;
        questionnaireId = _questionnaireId;
        distance = _distance;
        campaignLocationsId = _campaignLocationsId;
        status = _status;
        auditName = _auditName;
        applicationStatus = _applicationStatus;
        endDate = _endDate;
        fees = _fees;
        locationName = _locationName;
        auditLocationId = _auditLocationId;
        auditId = _auditId;
        completionStatus = _completionStatus;
        qcComments = _qcComments;
        clientLocationCode = _clientLocationCode;
        submissionStatus = _submissionStatus;
        auditType = _auditType;
        submissionPercent = _submissionPercent;
        errorMessage = _errorMessage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public Double getDistance() {
        return distance;
    }

    public int getCampaignLocationsId() {
        return campaignLocationsId;
    }

    public int getStatus() {
        return status;
    }

    public String getAuditName() {
        return auditName;
    }

    public int getApplicationStatus() {
        return applicationStatus;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getFees() {
        return fees;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getAuditLocationId() {
        return auditLocationId;
    }

    public int getAuditId() {
        return auditId;
    }

    public int getCompletionStatus() {
        return completionStatus;
    }

    public String getQcComments() {
        return qcComments;
    }

    public String getClientLocationCode() {
        return clientLocationCode;
    }

    public int getSubmissionStatus() {
        return submissionStatus;
    }

    public int getAuditType() {
        return auditType;
    }

    /**
     * Together with the percent and error message setters, this is how updateListData moves a
     * record through its submission states.
     */
    public void setSubmissionStatus(int submissionStatus) {
        this.submissionStatus = submissionStatus;
    }

    /**
     * No range check is made; the adapter shows the raw value, so 150 would be labelled "150%".
     */
    public void setSubmissionPercent(int submissionPercent) {
        this.submissionPercent = submissionPercent;
    }

    public int getSubmissionPercent() {
        return submissionPercent;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "OutboxAuditModel{" +
                "userId=" + userId + "questionnaireId=" + questionnaireId +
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
                ", qcComments='" + qcComments + '\'' +
                ", clientLocationCode='" + clientLocationCode + '\'' +
                ", submissionStatus=" + submissionStatus +
                ", auditType=" + auditType +
                ", submissionPercent=" + submissionPercent +
                ", errorMessage=" + errorMessage +
                '}';
    }

    /**
     * compare campaign to sort by
     */
    @Override
    public int compareTo(Object o) {
        // Comparable is used raw, so any other type passed in throws ClassCastException and null
        // throws NullPointerException.
        OutboxAuditModel auditModel = (OutboxAuditModel)
                o;
        // Models whose auditType is 1 sort after all others; models in the same group compare as
        // equal.
        int thisKey = auditType == ApplicationConstant.AUDIT_TYPE_ASSIGNED ? 1 : 0;
        int otherKey = auditModel.getAuditType() == ApplicationConstant.AUDIT_TYPE_ASSIGNED ? 1 : 0;
        // The result is only -1, 0 or 1; for example, an assigned record (1) against an unassigned
        // one (0) gives 1, so the assigned record sorts after it.
        return thisKey - otherKey;
    }
}
