/*
 * Carries only the int status of a delete-notification reply.
 */
package com.alteza.oneview.network.responsemodel;

public class DeleteNotificationResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
