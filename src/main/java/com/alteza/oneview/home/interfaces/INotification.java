/*
 * Single callback asking to delete the given notification model.
 */
package com.alteza.oneview.home.interfaces;

import com.alteza.oneview.home.model.NotificationModel;

public interface INotification {

    void notificationDelete(NotificationModel notification);
}
