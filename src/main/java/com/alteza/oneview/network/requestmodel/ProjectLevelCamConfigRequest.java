/*
 * Wraps a single campaign location id, fixed by the constructor since there is no setter, and
 * printed by toString.
 */
package com.alteza.oneview.network.requestmodel;

public class ProjectLevelCamConfigRequest {

    private int campaignLocationId;

    public ProjectLevelCamConfigRequest(int campaignLocationId) {
        this.campaignLocationId = campaignLocationId;
    }

    @Override
    public String toString() {
        return "ProjectLevelCamConfigRequest{" +
                "campaignLocationId=" + campaignLocationId +
                '}';
    }
}
