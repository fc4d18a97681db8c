/*
 * Holds a status plus the overall and documents completion percentages as strings; their JSON keys
 * are the field names under default naming.
 */
package com.alteza.oneview.network.responsemodel;

public class SaveDocumentInformationResponse {

    private int status;

    private String profileCompletionPercentage;

    private String documentsPercentage;

    public String getProfileCompletionPercentage() {
        return profileCompletionPercentage;
    }

    public int getStatus() {
        return status;
    }

    public String getDocumentsPercentage() {
        return documentsPercentage;
    }
}
