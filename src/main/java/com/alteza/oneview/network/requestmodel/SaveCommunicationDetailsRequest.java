/*
 * Pairs an int communication flag with a user id, set once in the constructor.
 */
package com.alteza.oneview.network.requestmodel;

public class SaveCommunicationDetailsRequest {
    private int communicationFlag;
    private int userId;

    /**
     * The flag comes first; both are int, so reversing them compiles.
     */
    public SaveCommunicationDetailsRequest(int communicationFlag, int userId) {
        this.communicationFlag = communicationFlag;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SaveCommunicationDetailsRequest{" +
                "communicationFlag=" + communicationFlag +
                ", userId=" + userId +
                '}';
    }
}
