/*
 * Holds a user id, a campaign id, a distance and a GPS string for one request, set once by the
 * constructor.
 */
package com.alteza.oneview.network.requestmodel;

public class AuditLocationRequest {

    private int userId;
    private int campaignId;
    private int distance;
    private String gps;

    /**
     * The first three parameters are all int, so a swapped userId, campaignId or distance compiles
     * without error.
     */
    public AuditLocationRequest(int userId, int campaignId, int distance, String gps) {
        this.userId = userId;
        this.campaignId = campaignId;
        this.distance = distance;
        this.gps = gps;
    }

    @Override
    public String toString() {
        return "AuditLocationRequest{" +
                "userId=" + userId +
                ", campaignId=" + campaignId +
                ", distance=" + distance +
                ", gps='" + gps + '\'' +
                '}';
    }
}
