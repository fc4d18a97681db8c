/*
 * Holds a status, two completion percentages and a GPS string, mapped by Gson through
 * @SerializedName.
 */
package com.alteza.oneview.network.responsemodel;

import com.google.gson.annotations.SerializedName;

public class SaveProfileInformationResponse {

    @SerializedName("status")
    private int status;

    /**
     * These two keys are snake_case, unlike the camelCase keys used for the same percentages
     * elsewhere in the package, so the annotations must stay as written.
     */
    @SerializedName("about_you_percentage")
    private String aboutYouPercentage;

    @SerializedName("profile_completion_percentage")
    private String profileCompletionPercentage;

    @SerializedName("userGps")
    private String userGps;

    public String getAboutYouPercentage() {
        return aboutYouPercentage;
    }

    public int getStatus() {
        return status;
    }

    public String getProfileCompletionPercentage() {
        return profileCompletionPercentage;
    }

    public String getUserGps() {
        return userGps;
    }

}
