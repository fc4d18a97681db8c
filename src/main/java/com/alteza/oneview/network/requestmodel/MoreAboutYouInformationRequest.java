/*
 * Pairs a user id with a nested client model; toString includes the model's own text, or "null" if
 * none was given.
 */
package com.alteza.oneview.network.requestmodel;

public class MoreAboutYouInformationRequest {
    private int userId;
    private RequestClientModel clientId;

    public MoreAboutYouInformationRequest(int userId, RequestClientModel clientId) {
        this.userId = userId;
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        return "MoreAboutYouInformationRequest{" +
                "userId=" + userId +
                ", clientId=" + clientId +
                '}';
    }
}
