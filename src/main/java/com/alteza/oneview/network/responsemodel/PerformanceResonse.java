/*
 * Holds seven int values: a status, three ratings and a matching Diff value for each rating. Each
 * field has a getter and a setter, and there is no @SerializedName, so the field names are the
 * JSON keys under default naming.
 */
package com.alteza.oneview.network.responsemodel;

public class PerformanceResonse {

    /**
     * Because these are ints, a missing key reads as 0, which cannot be told apart from a real 0
     * rating or difference.
     */
    private int timelinessRatingDiff;
    private int businessImpactRatingDiff;
    private int qualityRatingDiff;
    private int qualityRating;
    private int timelinessRating;
    private int status;
    private int businessImpactRating;

    public int getTimelinessRatingDiff() {
        return timelinessRatingDiff;
    }

    public void setTimelinessRatingDiff(int timelinessRatingDiff) {
        this.timelinessRatingDiff = timelinessRatingDiff;
    }

    public int getBusinessImpactRatingDiff() {
        return businessImpactRatingDiff;
    }

    public void setBusinessImpactRatingDiff(int businessImpactRatingDiff) {
        this.businessImpactRatingDiff = businessImpactRatingDiff;
    }

    public int getQualityRatingDiff() {
        return qualityRatingDiff;
    }

    public void setQualityRatingDiff(int qualityRatingDiff) {
        this.qualityRatingDiff = qualityRatingDiff;
    }

    public int getQualityRating() {
        return qualityRating;
    }

    public void setQualityRating(int qualityRating) {
        this.qualityRating = qualityRating;
    }

    public int getTimelinessRating() {
        return timelinessRating;
    }

    public void setTimelinessRating(int timelinessRating) {
        this.timelinessRating = timelinessRating;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBusinessImpactRating() {
        return businessImpactRating;
    }

    public void setBusinessImpactRating(int businessImpactRating) {
        this.businessImpactRating = businessImpactRating;
    }

    /**
     * Prints every field in declaration order; a fresh instance gives
     * PerformanceResonse{timelinessRatingDiff=0, businessImpactRatingDiff=0, qualityRatingDiff=0,
     * qualityRating=0, timelinessRating=0, status=0, businessImpactRating=0}. A new field must be
     * added here by hand to appear in the output.
     */
    @Override
    public String toString() {
        return "PerformanceResonse{" +
                "timelinessRatingDiff=" + timelinessRatingDiff +
                ", businessImpactRatingDiff=" + businessImpactRatingDiff +
                ", qualityRatingDiff=" + qualityRatingDiff +
                ", qualityRating=" + qualityRating +
                ", timelinessRating=" + timelinessRating +
                ", status=" + status +
                ", businessImpactRating=" + businessImpactRating +
                '}';
    }
}
