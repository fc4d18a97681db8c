/*
 * A read-only holder for one notification: id, title, body, an integer type code, creation time
 * kept as text, and an integer read flag. The class declares no constructor or setter, so an
 * instance made with new keeps 0 or null in every field.
 */
package com.alteza.oneview.home.model;

/**
 * Model class to hold the notifications
 */
public class NotificationModel {
    private int notificationId;
    private String notificationTitle;
    private String notificationBody;
    private int notificationType;
    /**
     * Kept as a plain string and never parsed here.
     */
    private String createdOn;
    /**
     * Stored as an int rather than a boolean, and no meaning is given to its values here.
     */
    private int readFlag;

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public int getReadFlag() {
        return readFlag;
    }

    @Override
    public String toString() {
        return "NotificationModel{" +
                "notificationId=" + notificationId +
                ", notificationTitle='" + notificationTitle + '\'' +
                ", notificationBody='" + notificationBody + '\'' +
                ", notificationType=" + notificationType +
                ", createdOn='" + createdOn + '\'' +
                ", readFlag=" + readFlag +
                '}';
    }
}
