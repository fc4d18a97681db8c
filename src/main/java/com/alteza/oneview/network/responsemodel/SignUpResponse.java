/*
 * Holds the sign-up status and a country id, each mapped by Gson from a key of the same name.
 */
package com.alteza.oneview.network.responsemodel;

import com.google.gson.annotations.SerializedName;

public class SignUpResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("countryId")
    private int countryId;

    public int getStatus() {
        return status;
    }

    public int getCountryId() {
        return countryId;
    }

}
