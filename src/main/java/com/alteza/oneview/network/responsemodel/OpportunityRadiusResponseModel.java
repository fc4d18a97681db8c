/*
 * Pairs a status with a radius; both fields are public and also have accessors, and
 * userPrefferedRadius, spelled as written, is the JSON key under default naming.
 */
package com.alteza.oneview.network.responsemodel;

public class OpportunityRadiusResponseModel {
    public int status;
    public int userPrefferedRadius;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserPrefferedRadius() {
        return userPrefferedRadius;
    }

    public void setUserPrefferedRadius(int userPrefferedRadius) {
        this.userPrefferedRadius = userPrefferedRadius;
    }
}
