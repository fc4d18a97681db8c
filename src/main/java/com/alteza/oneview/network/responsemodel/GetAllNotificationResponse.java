/*
 * Maps a notification list reply to an int status and a list of notification models, which is
 * returned without copying. Gson annotations fix the JSON keys as status and notificationList.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.home.model.NotificationModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAllNotificationResponse {
    @SerializedName("status")
    private int status;

    @SerializedName("notificationList")
    private ArrayList<NotificationModel> notificationList;

    public int getStatus() {
        return status;
    }

    public ArrayList<NotificationModel> getNotificationList() {
        return notificationList;
    }
}
