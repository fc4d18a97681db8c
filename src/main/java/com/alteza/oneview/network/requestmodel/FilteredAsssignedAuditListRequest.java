/*
 * Collects the filters for a paged list request: user, page number, due-in value, city and state
 * id strings, user GPS and distance. Every field has a getter and setter, so one instance can be
 * adjusted between calls, for example by moving to the next page with setPageNo.
 */
package com.alteza.oneview.network.requestmodel;

public class FilteredAsssignedAuditListRequest {

    /**
     * The user id is kept as a String here, not an int.
     */
    private String userId;
    private int pageNo;
    private int dueIn;
    /**
     * Holds the city ids as one string; no format or separator is checked here, and the same goes
     * for stateIds.
     */
    private String cityIds;
    private String stateIds;
    private String userGps;
    private int distance;

    public FilteredAsssignedAuditListRequest(String userId, int pageNo, int dueIn, String cityIds, String stateIds, String userGps, int distance) {
        this.userId = userId;
        this.pageNo = pageNo;
        this.dueIn = dueIn;
        this.cityIds = cityIds;
        this.stateIds = stateIds;
        this.userGps = userGps;
        this.distance = distance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getDueIn() {
        return dueIn;
    }

    public void setDueIn(int dueIn) {
        this.dueIn = dueIn;
    }

    public String getCityIds() {
        return cityIds;
    }

    public void setCityIds(String cityIds) {
        this.cityIds = cityIds;
    }

    public String getStateIds() {
        return stateIds;
    }

    public void setStateIds(String stateIds) {
        this.stateIds = stateIds;
    }

    public String getUserGps() {
        return userGps;
    }

    public void setUserGps(String userGps) {
        this.userGps = userGps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Prints cityIds and stateIds without quotes, unlike userId and userGps. An empty string
        // there therefore shows as cityIds= with nothing after it.
        return "FilteredAsssignedAuditListRequest{" +
                "userId='" + userId + '\'' +
                ", pageNo=" + pageNo +
                ", dueIn=" + dueIn +
                ", cityIds=" + cityIds +
                ", stateIds=" + stateIds +
                ", userGps='" + userGps + '\'' +
                ", distance=" + distance +
                '}';
    }
}
