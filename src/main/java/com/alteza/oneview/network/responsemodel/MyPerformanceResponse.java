/*
 * Wraps a status code and a list of performance entries; the list setter stores the reference it
 * is given rather than a copy, so that list becomes shared with the caller.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.home.model.MyPerformanceModel;

import java.util.ArrayList;

public class MyPerformanceResponse {

    private int status;

    private ArrayList<MyPerformanceModel> lstPerformance;

    public ArrayList<MyPerformanceModel> getLstPerformance() {
        return lstPerformance;
    }

    public void setLstPerformance(ArrayList<MyPerformanceModel> lstPerformance) {
        this.lstPerformance = lstPerformance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
