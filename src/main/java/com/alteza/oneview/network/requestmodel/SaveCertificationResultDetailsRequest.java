/*
 * Holds a certification score, completion status and percentage, plus certificate and freelancer
 * ids, all set once by the constructor.
 */
package com.alteza.oneview.network.requestmodel;

public class SaveCertificationResultDetailsRequest {
    /**
     * The score and percentage are strings, not numbers, so no numeric range is enforced here and
     * toString prints them in quotes.
     */
    private String certificationScore;
    private String completion_status;
    private String completion_percentage;
    private int certificateId;
    private int freelancerId;

    /**
     * The first three parameters are all strings and the last two are both int, so a swapped pair
     * compiles unnoticed.
     */
    public SaveCertificationResultDetailsRequest(String certificationScore, String completion_status, String completion_percentage, int certificateId, int freelancerId) {
        this.certificationScore = certificationScore;
        this.completion_status = completion_status;
        this.completion_percentage = completion_percentage;
        this.certificateId = certificateId;
        this.freelancerId = freelancerId;
    }

    @Override
    public String toString() {
        return "SaveCertificationResultDetailsRequest{" +
                "certificationScore='" + certificationScore + '\'' +
                ", completion_status='" + completion_status + '\'' +
                ", completion_percentage='" + completion_percentage + '\'' +
                ", certificateId=" + certificateId +
                ", freelancerId=" + freelancerId +
                '}';
    }
}
