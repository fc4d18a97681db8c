/*
 * Holds a country's id, name and ISD code behind getters only; SignUpScreen shows countryName in
 * its country spinner and sends countryId to fetch that country's cities.
 */
package com.alteza.oneview.account.model;

public class CountryModel {

    private int countryId;

    private String countryName;

    private String isdCode;

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIsdCode() {
        return isdCode;
    }

    @Override
    public String toString() {
        return "CountryModel{" +
                "countryId=" + countryId +
                ", countryName='" + countryName + '\'' +
                ", isdCode='" + isdCode + '\'' +
                '}';
    }
}
