/*
 * Wraps one user id, set in the constructor and printed by toString.
 */
package com.alteza.oneview.network.requestmodel;

public class ProfileInformationRequest {

    private int userId;

    public ProfileInformationRequest(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ProfileInformationRequest{" +
                "userId=" + userId +
                '}';
    }
}
