/*
 * Carries a status code and a median_check integer from a server reply, read through getters;
 * toString prints both fields.
 */
package com.alteza.oneview.network.responsemodel;

public class MedianCheckResponse {

    private int status;

    private int median_check;

    public int getStatus() {
        return status;
    }

    public int getMedian_check() {
        return median_check;
    }

    @Override
    public String toString() {
        return "MedianCheckResponse{" +
                "status=" + status +
                ", median_check=" + median_check +
                '}';
    }
}
