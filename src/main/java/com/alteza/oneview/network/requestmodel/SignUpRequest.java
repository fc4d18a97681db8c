/*
 * Carries sign-up data (names, city id, email, password, client model, time zone and GPS text).
 * Gson SerializedName annotations fix the JSON key of each field. A full constructor sets every
 * field, and a second one sets only clientId.
 */
package com.alteza.oneview.network.requestmodel;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest {
    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("city")
    private int city;

    @SerializedName("emailId")
    private String emailId;

    @SerializedName("password")
    private String password;

    @SerializedName("clientId")
    private RequestClientModel clientId;

    /**
     * timeZone and mobileGps have package access, unlike the private fields above; their JSON keys
     * are still fixed by the annotations.
     */
    @SerializedName("timeZone")
    String timeZone;


    @SerializedName("mobileGps")
    String mobileGps;

    public SignUpRequest(String firstName, String lastName, int city, String emailId, String password, RequestClientModel clientId, String timeZone, String mobileGps) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.city = city;
        this.emailId = emailId;
        this.password = password;
        this.clientId = clientId;
        this.timeZone = timeZone;
        this.mobileGps = mobileGps;
    }

    /**
     * Leaves every other field at its default, Strings null and city 0; Gson by default omits the
     * nulls but still writes city as 0.
     */
    public SignUpRequest(RequestClientModel clientId) {
        this.clientId = clientId;

    }

    @Override
    public String toString() {
        return "SignUpRequest{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", city=" + city +
                ", emailId='" + emailId + '\'' +
                ", password='" + password + '\'' +
                ", clientId=" + clientId +
                ", timeZone='" + timeZone + '\'' +
                ", mobileGps='" + mobileGps + '\'' +
                '}';
    }
}
