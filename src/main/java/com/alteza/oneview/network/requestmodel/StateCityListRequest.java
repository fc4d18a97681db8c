/*
 * Wraps one int country id as the whole state and city list request; toString shows just that id.
 */
package com.alteza.oneview.network.requestmodel;

public class StateCityListRequest {
    private int countryId;

    public StateCityListRequest(int countryId) {
        this.countryId = countryId;
    }

    @Override
    public String toString() {
        return "StateCityListRequest{" +
                "countryId=" + countryId +
                '}';
    }
}
