/*
 * Holds one audit payment record as mutable fields set together by the constructor, with dates and
 * address kept as raw strings and the id, fees and status as ints, none of them validated. Every
 * field has a getter and all but paidOnDate have a setter, so that date can change only by
 * building a new object. PaymentModelSort reads getAuditDate to order these records.
 */
package com.alteza.oneview.payments.model;

public class PaymentModel {
    /**
     * PaymentModelSort compares this text directly, so its format decides the sort order, and a
     * null value throws there.
     */
    private String auditDate;
    private String auditName;
    private String campaignLocation;
    private int auditId;
    private int fees;
    /**
     * Stored as a plain int code with no range check.
     */
    private int paymentStatus;
    private String locationAddress;
    private String paidOnDate;

    public PaymentModel(String auditDate,
                        String auditName,
                        String campaignLocation,
                        int auditId,
                        int fees,
                        int paymentStatus,
                        String locationAddress,
                        String paidOnDate) {
        this.auditDate = auditDate;
        this.auditName = auditName;
        this.campaignLocation = campaignLocation;
        this.auditId = auditId;
        this.fees = fees;
        this.paymentStatus = paymentStatus;
        this.locationAddress = locationAddress;
        this.paidOnDate = paidOnDate;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public String getCampaignLocation() {
        return campaignLocation;
    }

    public void setCampaignLocation(String campaignLocation) {
        this.campaignLocation = campaignLocation;
    }

    public int getAuditId() {
        return auditId;
    }

    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }

    public int getFees() {
        return fees;
    }

    public void setFees(int fees) {
        this.fees = fees;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    /**
     * Read-only after construction, since no setter exists.
     */
    public String getPaidOnDate() {
        return paidOnDate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not; a null string prints
        // as null inside the quotes.
        return "PaymentModel{" +
                "auditDate='" + auditDate + '\'' +
                ", auditName='" + auditName + '\'' +
                ", campaignLocation='" + campaignLocation + '\'' +
                ", auditId=" + auditId +
                ", fees=" + fees +
                ", paymentStatus=" + paymentStatus +
                ", locationAddress='" + locationAddress + '\'' +
                ", paidOnDate='" + paidOnDate + '\'' +
                '}';
    }
}
