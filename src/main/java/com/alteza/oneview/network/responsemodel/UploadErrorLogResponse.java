/*
 * Wraps a single int status; a reply without it reads as 0.
 */
package com.alteza.oneview.network.responsemodel;

public class UploadErrorLogResponse {

    private int status;

    public int getStatus() {
        return status;
    }
}
