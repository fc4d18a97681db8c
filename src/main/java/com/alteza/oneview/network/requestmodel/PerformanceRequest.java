/*
 * Request body with a single user id set after construction; until setUserId runs, the id is 0.
 */
package com.alteza.oneview.network.requestmodel;

public class PerformanceRequest {

    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PerformanceRequest{" +
                "userId=" + userId +
                '}';
    }
}
