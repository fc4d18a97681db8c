/*
 * Carries a campaign location id and a user id for a decline request, with an optional timeliness
 * decrement.
 */
package com.alteza.oneview.network.requestmodel;

public class DeclineAssignedAuditRequest {

    private int campaignLocationId;
    private int user_id;
    private double timelinessDecrement;

    public DeclineAssignedAuditRequest(int campaignLocationId, int user_id, double timelinessDecrement) {
        this.campaignLocationId = campaignLocationId;
        this.user_id = user_id;
        this.timelinessDecrement = timelinessDecrement;
    }

    /**
     * Leaves timelinessDecrement at 0.0, which toString prints as timelinessDecrement=0.0, the
     * same as an explicit zero.
     */
    public DeclineAssignedAuditRequest(int campaignLocationId, int user_id) {
        this.campaignLocationId = campaignLocationId;
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "DeclineAssignedAuditRequest{" +
                "campaignLocationId=" + campaignLocationId +
                ", user_id=" + user_id +
                ", timelinessDecrement=" + timelinessDecrement +
                '}';
    }
}
