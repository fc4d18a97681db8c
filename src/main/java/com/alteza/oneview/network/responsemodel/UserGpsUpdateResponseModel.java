/*
 * Holds a GPS string, an int distance and a status; all three fields are public and also have
 * getters and setters, so each value can be changed either way.
 */
package com.alteza.oneview.network.responsemodel;

public class UserGpsUpdateResponseModel {
    public String userGps;

    public int userDistance;

    public int status;

    public String getUserGps() {
        return userGps;
    }

    public void setUserGps(String userGps) {
        this.userGps = userGps;
    }

    public int getUserDistance() {
        return userDistance;
    }

    public void setUserDistance(int userDistance) {
        this.userDistance = userDistance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
