/*
 * Holds the login reply, which Gson fills from JSON by matching each @SerializedName key to its
 * field, so the JSON keys and not the Java names fix the wire format. Identity, contact,
 * profile-progress and flag values are read back through getters, and only timeZone and countryId
 * have setters. A key absent from the reply leaves its field at the Java default: 0 for int and
 * null for String.
 */
package com.alteza.oneview.network.responsemodel;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * Outcome code of the call; this class attaches no meaning to its values, so callers interpret
     * it.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("userId")
    private int userId;

    @SerializedName("clientId")
    private int clientId;

    /**
     * first_name and last_name use snake_case keys while middleName uses camelCase, so each
     * annotation must match the server's spelling exactly or the field stays null.
     */
    @SerializedName("first_name")
    private String first_name;

    @SerializedName("middleName")
    private String middleName;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("emailId")
    private String emailId;

    @SerializedName("userImage")
    private String userImage;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("communicationFlag")
    private int communicationFlag;

    @SerializedName("password")
    private String password;

    @SerializedName("city_id")
    private int city_id;

    @SerializedName("currencyCode")
    private String currencyCode;

    @SerializedName("user_gps")
    private String user_gps;

    /**
     * The four percentages arrive as strings, so any arithmetic on them needs parsing by the
     * caller.
     */
    @SerializedName("profileCompletionPercentage")
    private String profileCompletionPercentage;

    @SerializedName("aboutYouPercentage")
    private String aboutYouPercentage;

    @SerializedName("documentsPercentage")
    private String documentsPercentage;

    @SerializedName("moreAboutYouPercentage")
    private String moreAboutYouPercentage;

    /**
     * The JSON key lmsEnable lands in isTalentLMSEnabled and officeEnable lands in
     * isPaymentEnabled, so searching the code for the key names will not find these fields.
     * Renaming the fields is harmless, but changing the annotations breaks the mapping.
     */
    @SerializedName("lmsEnable")
    private int isTalentLMSEnabled;

    @SerializedName("officeEnable")
    private int isPaymentEnabled;

    @SerializedName("lmsUserId")
    private int lmsUserId;

    @SerializedName("helpdeskEmail")
    private String helpdeskEmail;

    @SerializedName("helpdeskPhone")
    private String helpdeskPhone;

    /**
     * These three fields are public, so they can be read or written directly as well as through
     * the accessors below.
     */
    @SerializedName("oauthToken")
    public String oauthToken;

    @SerializedName("timeZone")
    public String timeZone;

    @SerializedName("countryId")
    public int countryId;

    public int getStatus() {
        return status;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getMobile() {
        return mobile;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getEmailId() {
        return emailId;
    }

    public int getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public String getUser_gps() {
        return user_gps;
    }

    public String getProfileCompletionPercentage() {
        return profileCompletionPercentage;
    }

    public String getAboutYouPercentage() {
        return aboutYouPercentage;
    }

    public String getDocumentsPercentage() {
        return documentsPercentage;
    }

    public String getMoreAboutYouPercentage() {
        return moreAboutYouPercentage;
    }

    public int getLmsUserId() {
        return lmsUserId;
    }

    public int getCommunicationFlag() {
        return communicationFlag;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getIsTalentLMSEnabled() {
        return isTalentLMSEnabled;
    }

    public int getIsPaymentEnabled() {
        return isPaymentEnabled;
    }

    public int getClientId() {
        return clientId;
    }

    public String getHelpdeskEmail() {
        return helpdeskEmail;
    }

    public String getHelpdeskPhone() {
        return helpdeskPhone;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
