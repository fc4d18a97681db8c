/*
 * Holds only an int status for a cancel-application reply; with no setter or constructor, it stays
 * 0 unless filled reflectively.
 */
package com.alteza.oneview.network.responsemodel;

public class CancelShopperApplicationResponse {
    private int status;

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "CancelShopperApplicationResponse{" +
                "status=" + status +
                '}';
    }
}
