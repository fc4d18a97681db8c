/*
 * Holds one client's id, code, name, URL, the officeEnable and lmsEnable ints, currency, ISD and
 * country codes, and sender name and email. All values come through the constructor, and only id
 * and name can be changed afterwards. Only id, URL, officeEnable and name have getters, so the
 * other fields are visible only through toString.
 */
package com.alteza.oneview.account.model;

public class ClientModel {
    private int clientId;

    private String clientCode;

    private String clientName;

    private String clientUrl;

    private int officeEnable;

    private int lmsEnable;

    private String currencyCode;

    private String isdCode;

    private String countryCode;

    private String senderName;

    private String senderEmail;


    /**
     * The constructor takes eleven positional values with several String parameters next to one
     * another, so swapped arguments still compile; call sites must keep this exact order.
     */
    public ClientModel(int clientId, String clientCode, String clientName, String clientUrl, int officeEnable,
                       int lmsEnable, String currencyCode, String isdCode, String countryCode, String senderName,
                       String senderEmail) {
        this.clientId = clientId;
        this.clientCode = clientCode;
        this.clientName = clientName;
        this.clientUrl = clientUrl;
        this.officeEnable = officeEnable;
        this.lmsEnable=lmsEnable;
        this.currencyCode = currencyCode;
        this.isdCode = isdCode;
        this.countryCode = countryCode;
        this.senderName=senderName;
        this.senderEmail=senderEmail;
    }
    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public int getOfficeEnable(){
        return officeEnable;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }


    /**
     * Lists every field, including those with no getter, which makes it the only way to see them,
     * for example in logs.
     */
    @Override
    public String toString() {
        return "ClientModel{" +
                "clientId=" + clientId +
                ", clientCode='" + clientCode + '\'' +
                ", clientName='" + clientName + '\'' +
                ", clientUrl='" + clientUrl + '\'' +
                ", officeEnable=" + officeEnable +
                ", lmsEnable=" + lmsEnable +
                ", currencyCode='" + currencyCode + '\'' +
                ", isdCode='" + isdCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderEmail='" + senderEmail + '\'' +
                '}';
    }
}
