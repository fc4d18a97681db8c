/*
 * Bundles a user's personal profile (names, mobile, birth date, gender, address, pin code and
 * location) with user, email and client identifiers as one request. Location is held both as ids
 * (countryId, stateId, cityId2) and as names (stateName, cityName). The constructor copies all
 * sixteen values without checks.
 */
package com.alteza.oneview.network.requestmodel;

public class SaveProfileInformationRequest {
    private String middleName;
    private String lastName;
    private int cityId2;
    /**
     * Stored as an int, so leading zeros are not kept: a pin entered as 011001 is held as 11001.
     */
    private int pinCode;
    private String address;
    private int stateId;
    private int userId;
    /**
     * Gender is an int here, while SaveMoreAboutYouInformationRequest keeps it as a String.
     */
    private int gender;
    private String firstName;
    private String mobile;
    private String dateOfBirth;
    private String cityName;
    private String stateName;
    private String emailId;
    private RequestClientModel clientId;
    private int countryId;

    /**
     * Parameter order does not follow field order, because countryId comes third, between lastName
     * and cityId2. Several int arguments sit close together (countryId, cityId2, pinCode, stateId,
     * userId, gender), so misplacing one still compiles.
     */
    public SaveProfileInformationRequest(String middleName, String lastName, int countryId, int cityId2, int pinCode, String address, int stateId, int userId, int gender, String firstName, String mobile, String dateOfBirth, String cityName, String stateName, String emailId, RequestClientModel clientId) {
        this.middleName = middleName;
        this.lastName = lastName;
        this.countryId = countryId;
        this.cityId2 = cityId2;
        this.pinCode = pinCode;
        this.address = address;
        this.stateId = stateId;
        this.userId = userId;
        this.gender = gender;
        this.firstName = firstName;
        this.mobile = mobile;
        this.dateOfBirth = dateOfBirth;
        this.cityName = cityName;
        this.stateName = stateName;
        this.emailId = emailId;
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        // countryId is printed last, after clientId, not where it sits in the constructor.
        return "SaveProfileInformationRequest{" +
                "middleName='" + middleName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", cityId2=" + cityId2 +
                ", pinCode=" + pinCode +
                ", address='" + address + '\'' +
                ", stateId=" + stateId +
                ", userId=" + userId +
                ", gender=" + gender +
                ", firstName='" + firstName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", cityName='" + cityName + '\'' +
                ", stateName='" + stateName + '\'' +
                ", emailId='" + emailId + '\'' +
                ", clientId=" + clientId +
                ", countryId=" + countryId +
                '}';
    }
}
