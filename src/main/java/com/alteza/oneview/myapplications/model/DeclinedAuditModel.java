/*
 * Holds the values of one declined audit record (ids, status code, name, fee, location, rejection
 * remarks, decline date and reimbursement), of which only the reimbursement can be changed through
 * this class.
 */
package com.alteza.oneview.myapplications.model;

public class DeclinedAuditModel {
    private int campaignId;

    private int status;

    private String auditName;

    private int fees;

    private String locationName;

    private int id;

    /**
     * reimbursement is the only field with a setter; the others keep their defaults (0 or null)
     * unless code outside this class fills them.
     */
    private int reimbursement;

    private String rejectionRemarks;

    /**
     * declinedOn is kept as a raw string; no date parsing or format check happens here.
     */
    private String declinedOn;

    public int getCampaignId() {
        return campaignId;
    }

    public int getStatus() {
        return status;
    }

    public String getAuditName() {
        return auditName;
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

    public String getDeclinedOn() {
        return declinedOn;
    }

    public int getReimbursement() {
        return reimbursement;
    }

    /**
     * The amount is stored as given, with no check for negative or zero values.
     */
    public void setReimbursement(int reimbursement) {
        this.reimbursement = reimbursement;
    }

    @Override
    public String toString() {
        // Only string fields get single quotes, so a null declinedOn prints as declinedOn='null'.
        return "DeclinedAuditModel{" +
                "campaignId=" + campaignId +
                ", status=" + status +
                ", auditName='" + auditName + '\'' +
                ", fees=" + fees +
                ", locationName='" + locationName + '\'' +
                ", id=" + id +
                ", rejectionRemarks='" + rejectionRemarks + '\'' +
                ", declinedOn='" + declinedOn + '\'' +
                ", reimbursement=" + reimbursement +
                '}';
    }
}
