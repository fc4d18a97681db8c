/*
 * Holds the user, campaign, location, device and GPS values for one apply request. The constructor
 * sets them and only toString reads them.
 */
package com.alteza.oneview.network.requestmodel;

public class AuditApplyRequest {

    private int userId;
    private int campaignLocationId;
    private String appVersion;
    private String deviceName;
    private String gps;
    private int campaignId;
    private int locCount;
    private String dueDateByShopper;

    /**
     * Neighbouring parameters share types: userId and campaignLocationId, appVersion, deviceName
     * and gps, then campaignId and locCount. A swapped pair therefore still compiles. gps and
     * dueDateByShopper are stored as raw strings with no check.
     */
    public AuditApplyRequest(int userId, int campaignLocationId, String appVersion, String deviceName, String gps, int campaignId, int locCount, String dueDateByShopper) {
        this.userId = userId;
        this.campaignLocationId = campaignLocationId;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.gps = gps;
        this.campaignId = campaignId;
        this.locCount = locCount;
        this.dueDateByShopper = dueDateByShopper;
    }

    @Override
    public String toString() {
        return "AuditApplyRequest{" +
                "userId=" + userId +
                ", campaignLocationId=" + campaignLocationId +
                ", appVersion='" + appVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", gps='" + gps + '\'' +
                ", campaignId=" + campaignId +
                ", locCount=" + locCount +
                ", dueDateByShopper='" + dueDateByShopper + '\'' +
                '}';
    }
}
