/*
 * Holds a domain URL and a country name, with a getter and setter for each; it does not override
 * toString.
 */
package com.alteza.oneview.network.requestmodel;

public class ClientCompanyRequestModel {

    private String countryName, domainUrl;

    /**
     * Takes domainUrl first, the reverse of the field order; both are strings, so swapping them
     * compiles.
     */
    public ClientCompanyRequestModel(String domainUrl, String countryName) {
        this.countryName = countryName;
        this.domainUrl = domainUrl;
    }


    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
