/*
 * Pairs an int user id with a registration token string as a two-field request, both set only by
 * the constructor.
 */
package com.alteza.oneview.network.requestmodel;

public class SaveRegistrationTokenRequest {

    private int userId;
    /**
     * Kept exactly as given; nothing checks that the token is non-null or non-empty.
     */
    private String registrationToken;

    public SaveRegistrationTokenRequest(int userId, String registrationToken) {
        this.userId = userId;
        this.registrationToken = registrationToken;
    }

    @Override
    public String toString() {
        return "SaveRegistrationTokenRequest{" +
                "userId=" + userId +
                ", registrationToken='" + registrationToken + '\'' +
                '}';
    }
}
