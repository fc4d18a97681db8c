/*
 * Holds a client code and name behind getters only, with no setters or constructor arguments;
 * toString prints both fields with their values in single quotes.
 */
package com.alteza.oneview.account.model;

public class CompanyModel {

    private String clientCode;

    private String clientName;

    public String getClientCode() {
        return clientCode;
    }

    public String getClientName() {
        return clientName;
    }

    @Override
    public String toString() {
        return "CompanyModel{" +
                "clientCode='" + clientCode + '\'' +
                ", clientName='" + clientName + '\'' +
                '}';
    }
}
