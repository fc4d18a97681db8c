/*
 * Holds the values of one audit record awaiting a decision (ids, status code, name, end date, fee,
 * location, rejection remarks and reimbursement), of which only the reimbursement can be changed
 * through this class.
 */
package com.alteza.oneview.myapplications.model;

public class DecisionPendingAuditModel {
    private int campaignId;

    /**
     * status is a bare int code; this class gives it no meaning and does no validation.
     */
    private int status;

    private String auditName;

    private String endDate;

    private int fees;

    private String locationName;

    private int id;

    /**
     * reimbursement is the only field with a setter; the others keep their defaults (0 or null)
     * unless code outside this class fills them.
     */
    private int reimbursement;

    private String rejectionRemarks;

    public int getCampaignId() {
        return campaignId;
    }

    public int getStatus() {
        return status;
    }

    public String getAuditName() {
        return auditName;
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

    public int getId() {
        return id;
    }

    public String getRejectionRemarks() {
        return rejectionRemarks;
    }

    public int getReimbursement() {
        return reimbursement;
    }

    /**
     * The value is stored as given, with no check for negative or zero amounts.
     */
    public void setReimbursement(int reimbursement) {
        this.reimbursement = reimbursement;
    }

    @Override
    public String toString() {
        // Only string fields get single quotes; a null string appears as 'null', for example
        // endDate='null'.
        return "DecisionPendingAuditModel{" +
                "campaignId=" + campaignId +
                ", status=" + status +
                ", auditName='" + auditName + '\'' +
                ", endDate='" + endDate + '\'' +
                ", fees=" + fees +
                ", locationName='" + locationName + '\'' +
                ", id=" + id +
                ", rejectionRemarks='" + rejectionRemarks + '\'' +
                ", reimbursement=" + reimbursement +
                '}';
    }
}
