/*
 * Holds a mobile number and a nested client model; Gson writes the number under the key "mobile"
 * rather than under the field name.
 */
package com.alteza.oneview.network.requestmodel;

import com.google.gson.annotations.SerializedName;

public class MobileValidationRequest {

    @SerializedName("mobile")
    private String mobileNo;

    /**
     * Serialized as a nested object that holds the client model's own fields.
     */
    @SerializedName("clientId")
    private RequestClientModel clientId;

    public MobileValidationRequest(String mobileNo, RequestClientModel clientId) {
        this.mobileNo = mobileNo;
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        return "MobileValidationRequest{" +
                "mobileNo='" + mobileNo + '\'' +
                ", clientId=" + clientId +
                '}';
    }
}
