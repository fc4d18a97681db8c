/*
 * Single callback run when a dashboard item is clicked, given its MyDashboardModel.
 */
package com.alteza.oneview.home.interfaces;

import com.alteza.oneview.home.model.MyDashboardModel;

public interface IDashboardScreen {
    void onClickDashboardItem(MyDashboardModel dashboardModel);
}
