/*
 * Describes one audit opportunity and carries it between Android components as a Parcelable. It
 * holds names, start and end dates as strings, fees, counts, ids, a radius and a list of
 * certifications. The only constructor reads from a Parcel, so inside this class an instance is
 * built only through CREATOR. The certification list is written with writeTypedList and read back
 * through CertificationModel.CREATOR, so the field order of both classes must stay in step.
 * Reimbursement is the only field with a setter.
 */
package com.alteza.oneview.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OpportunityModel implements Parcelable{
    private String auditName;
    private String auditDetails;
    private String startDate;
    private String endDate;
    private int fees;
    private int opportunityCount;

    private int campaignId;
    private String auditInstructions;

    private String auditImagePath;
    private int auditId;
    private int projectId;

    /**
     * The list is parcelled element by element through CertificationModel.writeToParcel. If the
     * list is null, writeTypedList writes a marker, and createTypedArrayList reads that marker
     * back as null.
     */
    private ArrayList<CertificationModel> auditCertificationList;
    private int auditTypeId;
    private int radius;
    private int locCount;
    private int reimbursement;

    /**
     * Every read mirrors writeToParcel field by field, with the typed list sitting between
     * projectId and auditTypeId. A new field must go in at the same position in both methods.
     */
    protected OpportunityModel(Parcel in) {
        auditName = in.readString();
        auditDetails = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        fees = in.readInt();
        opportunityCount = in.readInt();
        campaignId = in.readInt();
        auditInstructions = in.readString();
        auditImagePath = in.readString();
        auditId = in.readInt();
        projectId = in.readInt();
        // Builds a new ArrayList, filling each element through CertificationModel's Parcel
        // constructor.
        auditCertificationList = in.createTypedArrayList(CertificationModel.CREATOR);
        auditTypeId = in.readInt();
        radius = in.readInt();
        locCount = in.readInt();
        reimbursement = in.readInt();
    }

    public static final Creator<OpportunityModel> CREATOR = new Creator<OpportunityModel>() {
        @Override
        public OpportunityModel createFromParcel(Parcel in) {
            return new OpportunityModel(in);
        }

        @Override
        public OpportunityModel[] newArray(int size) {
            return new OpportunityModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(auditName);
        dest.writeString(auditDetails);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(fees);
        dest.writeInt(opportunityCount);
        dest.writeInt(campaignId);
        dest.writeString(auditInstructions);
        dest.writeString(auditImagePath);
        dest.writeInt(auditId);
        dest.writeInt(projectId);
        // Writes the element count and then each certification, which is the layout the
        // createTypedArrayList call in the constructor expects.
        dest.writeTypedList(auditCertificationList);
        dest.writeInt(auditTypeId);
        dest.writeInt(radius);
        dest.writeInt(locCount);
        dest.writeInt(reimbursement);
    }

    public String getAuditName() {
        return auditName;
    }

    public String getAuditDetails() {
        return auditDetails;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getFees() {
        return fees;
    }

    public int getOpportunityCount() {
        return opportunityCount;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public String getAuditInstructions() {
        return auditInstructions;
    }

    public String getAuditImagePath() {
        return auditImagePath;
    }

    public int getAuditId() {
        return auditId;
    }

    public int getProjectId() {
        return projectId;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes also changes this
     * model.
     */
    public ArrayList<CertificationModel> getAuditCertificationList() {
        return auditCertificationList;
    }

    public int getAuditTypeId() {
        return auditTypeId;
    }

    public int getRadius() {
        return radius;
    }

    public int getLocCount() {
        return locCount;
    }

    public int getReimbursement() {
        return reimbursement;
    }

    /**
     * Any change made here is carried by the next writeToParcel call.
     */
    public void setReimbursement(int reimbursement)
    {
        this.reimbursement = reimbursement;
    }

    @Override
    public String toString() {
        // The list prints through ArrayList.toString, which calls CertificationModel.toString on
        // each element.
        return "OpportunityModel{" +
                "auditName='" + auditName + '\'' +
                ", auditDetails='" + auditDetails + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", fees=" + fees +
                ", opportunityCount=" + opportunityCount +
                ", campaignId=" + campaignId +
                ", auditInstructions='" + auditInstructions + '\'' +
                ", auditImagePath='" + auditImagePath + '\'' +
                ", auditId=" + auditId +
                ", projectId=" + projectId +
                ", auditCertificationList=" + auditCertificationList +
                ", auditTypeId=" + auditTypeId +
                ", radius=" + radius +
                ", locCount=" + locCount +
                ", reimbursement=" + reimbursement +
                '}';
    }
}
