/*
 * Wraps one user id, set in the constructor and read only by toString among the shown members.
 */
package com.alteza.oneview.network.requestmodel;

public class GetAllNotificationRequest {
    private int userId;

    public GetAllNotificationRequest(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "GetAllNotificationRequest{" +
                "userId=" + userId +
                '}';
    }
}
