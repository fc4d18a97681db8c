/*
 * Gathers login credentials, device details, app version, login time, time zone and language into
 * one object, with a Gson @SerializedName key on every field. A short constructor sets only the
 * email.
 */
package com.alteza.oneview.network.requestmodel;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {


    /**
     * Each annotation repeats its field name, so renaming a field in Java keeps the same JSON key.
     */
    @SerializedName("emailId")
    String emailId;

    @SerializedName("password")
    String password;

    @SerializedName("clientCode")
    String clientCode;

    @SerializedName("deviceName")
    String deviceName;

    @SerializedName("deviceOS")
    String deviceOS;

    @SerializedName("deviceModel")
    String deviceModel;

    @SerializedName("appVersion")
    String appVersion;

    @SerializedName("loginTime")
    String loginTime;

    @SerializedName("timeZone")
    String timeZone;

    @SerializedName("language")
    String language;

    /**
     * All ten parameters are strings, so the compiler cannot catch a swapped pair such as deviceOS
     * and deviceModel.
     */
    public LoginRequest(String emailId, String password, String clientCode, String deviceName, String deviceOS, String deviceModel, String appVersion, String loginTime, String timeZone, String language) {

        this.emailId = emailId;
        this.password = password;
        this.clientCode = clientCode;
        this.deviceName = deviceName;
        this.deviceOS = deviceOS;
        this.deviceModel = deviceModel;
        this.appVersion = appVersion;
        this.loginTime = loginTime;
        this.timeZone = timeZone;
        this.language = language;
    }

    /**
     * Leaves the password and every other field null; by default Gson omits null fields when it
     * serializes.
     */
    public LoginRequest(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Never reads the password field at all, so '****' also appears when the password is null.
     */
    @Override
    public String toString() {
        // The password is masked so it never ends up in logs
        return "LoginRequest{" +
                "emailId='" + emailId + '\'' +
                ", password='****'" +
                ", clientCode='" + clientCode + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceOS='" + deviceOS + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", loginTime='" + loginTime + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
