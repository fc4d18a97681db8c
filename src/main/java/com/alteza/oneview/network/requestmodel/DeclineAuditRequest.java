/*
 * Holds a campaign location id and a user id for a decline request, with no optional fields.
 */
package com.alteza.oneview.network.requestmodel;

public class DeclineAuditRequest {
    private int campaignLocationId;
    private int user_id;

    /**
     * Both parameters are int, so reversed arguments compile silently.
     */
    public DeclineAuditRequest(int campaignLocationId, int user_id) {
        this.campaignLocationId = campaignLocationId;
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "DeclineAuditRequest{" +
                "campaignLocationId=" + campaignLocationId +
                ", user_id=" + user_id +
                '}';
    }
}
