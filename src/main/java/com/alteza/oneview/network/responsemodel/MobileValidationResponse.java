/*
 * Carries the mobile-validation reply: a status code and an OTP string that Gson reads from the
 * uppercase key "OTP" into the field otp.
 */
package com.alteza.oneview.network.responsemodel;

import com.google.gson.annotations.SerializedName;

public class MobileValidationResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("OTP")
    private String otp;

    public int getStatus() {
        return status;
    }

    public String getOtp() {
        return otp;
    }
}
