/*
 * Holds a course id, a user email, a user id and a certificate id, with no toString override.
 */
package com.alteza.oneview.network.requestmodel;

public class MoodleUrlRequest {

    private int courseId;
    private String moodleUserEmail;
    private int userId;
    private int cirtificateId;

    /**
     * Takes the email before courseId, unlike the field order; the three int arguments can be
     * swapped unnoticed.
     */
    public MoodleUrlRequest(String moodleUserEmail, int courseId, int userId, int cirtificateId) {
        this.courseId = courseId;
        this.moodleUserEmail = moodleUserEmail;
        this.userId = userId;
        this.cirtificateId = cirtificateId;
    }
}
