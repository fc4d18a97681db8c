/*
 * Single click callback for a dashboard item that passes no item data.
 */
package com.alteza.oneview.home.interfaces;

public interface IDashboardScreenPerformance {
    void onClickDashboardItem();
}
