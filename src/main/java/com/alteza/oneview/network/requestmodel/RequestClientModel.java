/*
 * Holds a client id and an office-enable int; MobileValidationRequest,
 * MoreAboutYouInformationRequest and OpenOpportunityRequest embed it.
 */
package com.alteza.oneview.network.requestmodel;

public class RequestClientModel {

    private int clientId;
    private int officeEnable;

    public RequestClientModel(int clientId, int officeEnable) {
        this.clientId = clientId;
        this.officeEnable = officeEnable;
    }
    /**
     * Leaves clientId at 0, which toString prints as clientId=0.
     */
    public RequestClientModel(int officeEnable) {
        this.officeEnable = officeEnable;
    }

    @Override
    public String toString() {
        return "RequestClientModel{" +
                "clientId=" + clientId +
                ", officeEnable=" + officeEnable +
                '}';
    }
}
