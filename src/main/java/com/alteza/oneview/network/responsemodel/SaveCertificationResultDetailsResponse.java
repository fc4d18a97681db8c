/*
 * Wraps a single int status read from the JSON key of the same name.
 */
package com.alteza.oneview.network.responsemodel;

public class SaveCertificationResultDetailsResponse {

    private int status;

    public int getStatus() {
        return status;
    }
}
