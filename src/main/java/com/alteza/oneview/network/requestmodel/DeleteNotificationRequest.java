/*
 * Identifies one notification of one user by pairing the user id with the notification id.
 */
package com.alteza.oneview.network.requestmodel;

public class DeleteNotificationRequest {
    private int userId;
    private int notificationId;

    /**
     * Both are int, so the compiler does not check the argument order.
     */
    public DeleteNotificationRequest(int userId, int notificationId) {
        this.userId = userId;
        this.notificationId = notificationId;
    }

    @Override
    public String toString() {
        return "DeleteNotificationRequest{" +
                "userId=" + userId +
                ", notificationId=" + notificationId +
                '}';
    }
}
