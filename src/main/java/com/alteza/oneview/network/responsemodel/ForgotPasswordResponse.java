/*
 * Reads just the status key of a forgot-password reply into an int through a Gson annotation.
 */
package com.alteza.oneview.network.responsemodel;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse {
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
