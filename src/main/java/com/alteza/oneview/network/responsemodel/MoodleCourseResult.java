/*
 * Plain bean for one course result, with a getter and setter for each of its four fields and no
 * @SerializedName, so with Gson's default naming the JSON keys must equal the field names.
 */
package com.alteza.oneview.network.responsemodel;

public class MoodleCourseResult {

    private int courseId;
    /**
     * The score is a float, so fractional values survive.
     */
    private float certificationScore;
    private String certifiedStatus;
    private int status;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public float getCertificationScore() {
        return certificationScore;
    }

    public void setCertificationScore(float certificationScore) {
        this.certificationScore = certificationScore;
    }

    public String getCertifiedStatus() {
        return certifiedStatus;
    }

    public void setCertifiedStatus(String certifiedStatus) {
        this.certifiedStatus = certifiedStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
