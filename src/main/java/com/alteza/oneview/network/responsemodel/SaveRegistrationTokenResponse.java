/*
 * Holds a status code and an int readCount returned in the same reply.
 */
package com.alteza.oneview.network.responsemodel;

public class SaveRegistrationTokenResponse {

    private int status;

    private int readCount;

    public int getStatus() {
        return status;
    }

    public int getReadCount() {
        return readCount;
    }
}
