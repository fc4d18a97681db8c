/*
 * Carries user, preferred audit type, distance, GPS, page number and a nested client model for a
 * paged request.
 */
package com.alteza.oneview.network.requestmodel;

public class OpenOpportunityRequest {

    private int userId;
    private String preferredAuditType;
    private int distance;
    private String gps;
    private int pageNo;
    private RequestClientModel clientId;

    /**
     * Stores the client model by reference, so it is shared with the caller.
     */
    public OpenOpportunityRequest(int userId, String preferredAuditType, int distance, String gps, int pageNo, RequestClientModel clientId) {
        this.userId = userId;
        this.preferredAuditType = preferredAuditType;
        this.distance = distance;
        this.gps = gps;
        this.pageNo = pageNo;
        this.clientId = clientId;
    }

    /**
     * Sets only user, distance and GPS. preferredAuditType and clientId stay null, and pageNo
     * stays 0, which toString shows as pageNo=0.
     */
    public OpenOpportunityRequest(int userId, int distance, String gps) {
        this.userId = userId;
        this.distance = distance;
        this.gps = gps;
    }

    @Override
    public String toString() {
        return "OpenOpportunityRequest{" +
                "userId=" + userId +
                ", preferredAuditType='" + preferredAuditType + '\'' +
                ", distance=" + distance +
                ", gps='" + gps + '\'' +
                ", pageNo=" + pageNo +
                ", clientId=" + clientId +
                '}';
    }
}
