/*
 * Holds the full profile reply, which Gson fills from JSON through the @SerializedName keys. It
 * covers personal details, address, bank and document fields with their statuses, profile-progress
 * percentages, country data and three enable flags. There are only getters, so after
 * deserialization other code can read the object but not change it. Fields whose key is absent
 * stay at 0 or null.
 */
package com.alteza.oneview.network.responsemodel;

import com.google.gson.annotations.SerializedName;

public class ProfileInformationResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("userId")
    private int userId;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("middleName")
    private String middleName;

    @SerializedName("lastName")
    private String lastName;

    /**
     * dateOfBirth stays a raw String; no date format is parsed or checked here.
     */
    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    /**
     * gender is an int code; the class gives no mapping, so callers decide what each number means.
     */
    @SerializedName("gender")
    private int gender;

    @SerializedName("address")
    private String address;

    /**
     * The server key is cityId2, not cityId; getCityId reads this field, so a reply that sends
     * only cityId leaves it at 0.
     */
    @SerializedName("cityId2")
    private int cityId;

    @SerializedName("stateId")
    private int stateId;

    @SerializedName("pinCode")
    private int pinCode;

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("bankAccountNo")
    private String bankAccountNo;

    @SerializedName("ifscCode")
    private String ifscCode;

    /**
     * Several keys differ from the field names: cancelledCheque maps to cancelledChequeFile,
     * panCardFileName to panCardFile, addressProof to addressProofNo and addressFileName to
     * addressProofFile. Search by key when tracing a server field.
     */
    @SerializedName("cancelledCheque")
    private String cancelledChequeFile;

    @SerializedName("panNumber")
    private String panNumber;

    @SerializedName("panCardFileName")
    private String panCardFile;

    @SerializedName("addressProof")
    private String addressProofNo;

    @SerializedName("addressFileName")
    private String addressProofFile;

    @SerializedName("mobile")
    private String mobile;

    /**
     * Each of the three document status fields is a String whose values come only from the server;
     * this class does not check them.
     */
    @SerializedName("chequeStatus")
    private String chequeStatus;

    @SerializedName("panCardStatus")
    private String panCardStatus;

    @SerializedName("addressProofStatus")
    private String addressProofStatus;

    /**
     * The percentages arrive as strings, like those in the login reply, and must be parsed before
     * any arithmetic.
     */
    @SerializedName("aboutYouPercentage")
    private String aboutYouPercentage;

    @SerializedName("moreAboutYouPercentage")
    private String moreAboutYouPercentage;

    @SerializedName("documentsPercentage")
    private String documentsPercentage;

    @SerializedName("profileCompletionPercentage")
    private String profileCompletionPercentage;

    @SerializedName("countryId")
    private int countryId;

    @SerializedName("countryName")
    private String countryName;

    /**
     * The three flags are ints rather than booleans, so callers compare them against numbers; a
     * missing key reads as 0.
     */
    @SerializedName("isIDProofEnabled")
    private int isIDProofEnabled;

    @SerializedName("isPanDetailsEnabled")
    private int isPanDetailsEnabled;

    @SerializedName("isBankDetailsEnabled")
    private int isBankDetailsEnabled;

    /**
     * isdCode is a String, so the value is kept exactly as sent, including any leading characters.
     */
    @SerializedName("isdCode")
    private String isdCode;

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getGender() {
        return gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getAddress() {
        return address;
    }

    public int getPinCode() {
        return pinCode;
    }

    public int getStateId() {
        return stateId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getCancelledChequeFile() {
        return cancelledChequeFile;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public String getPanCardFile() {
        return panCardFile;
    }

    public String getAddressProofNo() {
        return addressProofNo;
    }

    public String getAddressProofFile() {
        return addressProofFile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getChequeStatus() {
        return chequeStatus;
    }

    public String getPanCardStatus() {
        return panCardStatus;
    }

    public String getAddressProofStatus() {
        return addressProofStatus;
    }

    public String getAboutYouPercentage() {
        return aboutYouPercentage;
    }

    public String getMoreAboutYouPercentage() {
        return moreAboutYouPercentage;
    }

    public String getDocumentsPercentage() {
        return documentsPercentage;
    }

    public String getProfileCompletionPercentage() {
        return profileCompletionPercentage;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getIsIDProofEnabled() {
        return isIDProofEnabled;
    }

    public int getIsPanDetailsEnabled() {
        return isPanDetailsEnabled;
    }

    public int getIsBankDetailsEnabled() {
        return isBankDetailsEnabled;
    }

    public String getIsdCode() {
        return isdCode;
    }
}
