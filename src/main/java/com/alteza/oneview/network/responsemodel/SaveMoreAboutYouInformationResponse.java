/*
 * Holds a status plus the moreAboutYou and overall completion percentages as strings; with no
 * @SerializedName, the field names double as JSON keys.
 */
package com.alteza.oneview.network.responsemodel;

public class SaveMoreAboutYouInformationResponse {

    private int status;

    private String moreAboutYouPercentage;

    private String profileCompletionPercentage;

    public int getStatus() {
        return status;
    }

    public String getMoreAboutYouPercentage() {
        return moreAboutYouPercentage;
    }

    public String getProfileCompletionPercentage() {
        return profileCompletionPercentage;
    }

}
