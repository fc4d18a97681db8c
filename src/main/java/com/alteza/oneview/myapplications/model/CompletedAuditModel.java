/*
 * Holds one completed audit record as plain values and exposes them through getters; only the
 * reimbursement amount can be changed through this class, and toString lists every field in one
 * line.
 */
package com.alteza.oneview.myapplications.model;

public class CompletedAuditModel {
    /**
     * Every field except reimbursement has no setter here, so each keeps its Java default (0 or
     * null) unless code outside this class fills it.
     */
    private int campaignId;

    private int status;

    private String auditName;

    private int fees;

    /**
     * endDate and updatedOn are stored as raw strings; nothing here parses them or checks their
     * format.
     */
    private String endDate;

    private String locationName;

    private int id;

    private String rating;

    private String rejectionRemarks;

    private String updatedOn;

    private int reimbursement;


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

    public String getEndDate() {
        return endDate;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getId() {
        return id;
    }

    public String getRating() {
        return rating;
    }

    public String getRejectionRemarks() {
        return rejectionRemarks;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public int getReimbursement() {
        return reimbursement;
    }

    /**
     * No range check is made, so a negative or zero amount is stored exactly as given.
     */
    public void setReimbursement(int reimbursement) {
        this.reimbursement = reimbursement;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not; a null string prints as the
        // text null inside the quotes, for example rating='null'.
        return "CompletedAuditModel{" +
                "campaignId=" + campaignId +
                ", status=" + status +
                ", auditName='" + auditName + '\'' +
                ", fees=" + fees +
                ", endDate='" + endDate + '\'' +
                ", locationName='" + locationName + '\'' +
                ", id=" + id +
                ", rating='" + rating + '\'' +
                ", rejectionRemarks='" + rejectionRemarks + '\'' +
                ", updatedOn='" + updatedOn + '\'' +
                ", reimbursement=" + reimbursement +
                '}';
    }
}
