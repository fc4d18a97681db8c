/*
 * Holds a status and the overall and about-you completion percentages as strings, which Gson maps
 * through @SerializedName keys equal to the field names.
 */
package com.alteza.oneview.network.responsemodel;

import com.google.gson.annotations.SerializedName;

public class UploadUserProfileImageResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("profileCompletionPercentage")
    private String profileCompletionPercentage;

    @SerializedName("aboutYouPercentage")
    private String aboutYouPercentage;

    public int getStatus() {
        return status;
    }

    public String getProfileCompletionPercentage() {
        return profileCompletionPercentage;
    }

    public String getAboutYouPercentage() {
        return aboutYouPercentage;
    }
}
