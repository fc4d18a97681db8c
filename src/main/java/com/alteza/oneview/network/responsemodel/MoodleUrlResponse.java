/*
 * Holds a URL and a status; the capitalised field MoodleUrl is its own JSON key under default
 * naming.
 */
package com.alteza.oneview.network.responsemodel;

public class MoodleUrlResponse {

    private String MoodleUrl;
    private int status;

    public String getMoodleUrl() {
        return MoodleUrl;
    }

    public void setMoodleUrl(String moodleUrl) {
        MoodleUrl = moodleUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
