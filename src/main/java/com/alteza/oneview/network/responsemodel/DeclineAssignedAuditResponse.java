/*
 * Carries a status code and a percent from a server reply. There are no setters or constructor
 * arguments, so code here can only read them, and toString prints both.
 */
package com.alteza.oneview.network.responsemodel;

public class DeclineAssignedAuditResponse {

    private int status;

    /**
     * The timeliness rating the user loses by declining.
     */
    private double percent;

    public int getStatus() {
        return status;
    }

    public double getPercent() {
        return percent;
    }

    @Override
    public String toString() {
        return "DeclineAssignedAuditResponse{" +
                "status=" + status +
                ", percent=" + percent +
                '}';
    }
}
