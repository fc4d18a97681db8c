/*
 * Performance record of one location with getters only and no setters or constructor, so its
 * fields get their values through Gson deserialization.
 */
package com.alteza.oneview.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Ratings of one audited location, each 0-100. completionDate is in yyyy-MM-dd form.
 */
public class MyPerformanceModel {

    private String locationName;

    private String city;

    private String completionDate;

    private int qualityRating;

    private int timelinessRating;

    /**
     * The JSON key is businessImpactRating while the field keeps the double-s spelling; without
     * this annotation Gson would look for the key bussinessImpactRating and leave the rating 0.
     */
    @SerializedName("businessImpactRating")
    private int bussinessImpactRating;

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public int getQualityRating() {
        return qualityRating;
    }

    public int getTimelinessRating() {
        return timelinessRating;
    }

    public int getBussinessImpactRating() {
        return bussinessImpactRating;
    }
}
