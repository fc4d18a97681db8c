/*
 * Wraps a single state id, set by the constructor and shown by toString.
 */
package com.alteza.oneview.network.requestmodel;

public class CityListRequest {

    private int stateId;

    public CityListRequest(int stateId) {
        this.stateId = stateId;
    }

    @Override
    public String toString() {
        return "CityListRequest{" +
                "stateId=" + stateId +
                '}';
    }
}
