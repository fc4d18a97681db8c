/*
 * Parcelable data holder for one audit location, so it can be passed in a Parcel between Android
 * components. The public constructor sets twelve fields; startDate, decimalDistance and
 * due_date_check keep null, 0.0 and 0 until their setters run. writeToParcel and the Parcel
 * constructor move the same fifteen values in the same order, and CREATOR rebuilds instances
 * through that constructor. Distance is held twice, as an int and as a separate double, and
 * neither is derived from the other.
 */
package com.alteza.oneview.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuditLocationModel implements Parcelable {

    /**
     * due_date_check is set only by its setter or when read from a Parcel.
     */
    private int auditLocationId, status, campaignLocationsId, applicationStatus, reimbursement, due_date_check;
    /**
     * Whole-number distance taken from the constructor; independent of decimalDistance.
     */
    private int distance;
    /**
     * Starts at 0.0; set only by setDecimalDistance or when read back from a Parcel.
     */
    private double decimalDistance;
    /**
     * fees is a String here, unlike the int fees in AssignedModel.
     */
    private String locationName, address, gps, startDate, endDate, clientLocationCode, fees;

    /**
     * Takes twelve of the fifteen parceled fields; startDate has no constructor slot and needs
     * setStartDate.
     */
    public AuditLocationModel(int distance, int campaignLocationsId, int status, String address, int applicationStatus,
                              String endDate, String fees, String locationName, int auditLocationId, String gps, String clientLocationCode, int reimbursement) {
        this.distance = distance;
        this.campaignLocationsId = campaignLocationsId;
        this.status = status;
        this.address = address;
        this.applicationStatus = applicationStatus;
        this.endDate = endDate;
        this.fees = fees;
        this.locationName = locationName;
        this.auditLocationId = auditLocationId;
        this.gps = gps;
        this.clientLocationCode = clientLocationCode;
        this.reimbursement = reimbursement;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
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

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getClientLocationCode() {
        return clientLocationCode;
    }

    public void setClientLocationCode(String clientLocationCode) {
        this.clientLocationCode = clientLocationCode;
    }

    public int getReimbursement() {
        return reimbursement;
    }

    public void setReimbursement(int reimbursement) {
        this.reimbursement = reimbursement;
    }

    public double getDecimalDistance() {
        return decimalDistance;
    }

    public void setDecimalDistance(double decimalDistance) {
        this.decimalDistance = decimalDistance;
    }

    public int getDue_date_check() {
        return due_date_check;
    }

    public void setDue_date_check(int due_date_check) {
        this.due_date_check = due_date_check;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Reads must match writeToParcel one for one in order and type. Swapping two reads, or adding
     * a field to one side only, shifts every later value; for example, reading startDate before
     * endDate would swap the two dates.
     */
    protected AuditLocationModel(Parcel in) {
        distance = in.readInt();
        campaignLocationsId = in.readInt();
        status = in.readInt();
        address = in.readString();
        applicationStatus = in.readInt();
        endDate = in.readString();
        startDate = in.readString();
        fees = in.readString();
        locationName = in.readString();
        auditLocationId = in.readInt();
        gps = in.readString();
        clientLocationCode = in.readString();
        reimbursement = in.readInt();
        decimalDistance = in.readDouble();
        due_date_check = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distance);
        dest.writeInt(campaignLocationsId);
        dest.writeInt(status);
        dest.writeString(address);
        dest.writeInt(applicationStatus);
        dest.writeString(endDate);
        dest.writeString(startDate);
        dest.writeString(fees);
        dest.writeString(locationName);
        dest.writeInt(auditLocationId);
        dest.writeString(gps);
        dest.writeString(clientLocationCode);
        dest.writeInt(reimbursement);
        dest.writeDouble(decimalDistance);
        dest.writeInt(due_date_check);
    }

    @Override
    public int describeContents() {
        // 0 means the parceled data holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, so it must keep
     * that name.
     */
    public static final Parcelable.Creator<AuditLocationModel> CREATOR = new Parcelable.Creator<AuditLocationModel>() {
        @Override
        public AuditLocationModel createFromParcel(Parcel in) {
            return new AuditLocationModel(in);
        }

        @Override
        public AuditLocationModel[] newArray(int size) {
            // Used when unparceling arrays; the slots start null.
            return new AuditLocationModel[size];
        }
    };

    @Override
    public String toString() {
        // Lists all fifteen fields in parcel order.
        return "AuditLocationModel{" +
                "distance=" + distance +
                ", campaignLocationsId=" + campaignLocationsId +
                ", status=" + status +
                ", address='" + address + '\'' +
                ", applicationStatus=" + applicationStatus +
                ", endDate='" + endDate + '\'' +
                ", startDate='" + startDate + '\'' +
                ", fees='" + fees + '\'' +
                ", locationName='" + locationName + '\'' +
                ", auditLocationId=" + auditLocationId +
                ", gps='" + gps + '\'' +
                ", clientLocationCode='" + clientLocationCode + '\'' +
                ", reimbursement=" + reimbursement +
                ", decimalDistance=" + decimalDistance +
                ", due_date_check=" + due_date_check +
                '}';
    }
}
