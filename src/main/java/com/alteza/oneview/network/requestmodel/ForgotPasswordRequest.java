/*
 * Holds an email id and a client code, set once in the constructor. Both are strings, so swapped
 * arguments still compile.
 */
package com.alteza.oneview.network.requestmodel;

public class ForgotPasswordRequest {

    private String emailId;
    private String clientCode;

    public ForgotPasswordRequest(String emailId, String clientCode) {
        this.emailId = emailId;
        this.clientCode = clientCode;
    }

    @Override
    public String toString() {
        return "ForgotPasswordRequest{" +
                "emailId='" + emailId + '\'' +
                ", clientCode='" + clientCode + '\'' +
                '}';
    }
}
