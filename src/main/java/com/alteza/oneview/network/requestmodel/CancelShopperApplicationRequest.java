/*
 * Pairs a user id with a campaign location id for a cancel request; the constructor sets both
 * once.
 */
package com.alteza.oneview.network.requestmodel;

public class CancelShopperApplicationRequest {

    private int userId;
    private int campaignLocationsId;

    /**
     * Both arguments are int, so passing them in reverse order compiles.
     */
    public CancelShopperApplicationRequest(int userId, int campaignLocationsId) {
        this.userId = userId;
        this.campaignLocationsId = campaignLocationsId;
    }

    @Override
    public String toString() {
        return "CancelShopperApplicationRequest{" +
                "userId=" + userId +
                ", campaignLocationsId=" + campaignLocationsId +
                '}';
    }

}
