/*
 * Carries only the status code of a server reply, readable through its getter and shown by
 * toString.
 */
package com.alteza.oneview.network.responsemodel;

public class UpdateUserLanguageResponse {

    private int status;

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "UpdateUserLanguageResponse{" +
                "status=" + status +
                '}';
    }
}
