/*
 * Holds a user id, as a String, for a state and city list filter request; toString prints it
 * without quotes, unlike most sibling requests.
 */
package com.alteza.oneview.network.requestmodel;

public class StateCityListFilterRequest {

    private String userId;

    public StateCityListFilterRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "StateCityListFilterRequest{" +
                "userId=" + userId +
                '}';
    }
}
