/*
 * Wraps one user id, set by the constructor and printed by toString.
 */
package com.alteza.oneview.network.requestmodel;

public class MyApplicationRequest {
    private int userId;

    public MyApplicationRequest(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "MyApplicationRequest{" +
                "userId=" + userId +
                '}';
    }
}
