/*
 * Serializable pair of a campaign location id and a submission status, with getters, setters and a
 * toString that prints both, so it can be passed wherever Java serialization is used.
 */
package com.alteza.oneview.outbox.model;

import java.io.Serializable;

/**
 * class to delete background submission data
 */
public class DeleteSubmittedOutboxData implements Serializable {
    /**
     * Both fields stay 0 until their setters are called.
     */
    private int campaignLocationId, submissionStatus;

    public int getCampaignLocationId() {
        return campaignLocationId;
    }

    public void setCampaignLocationId(int campaignLocationId) {
        this.campaignLocationId = campaignLocationId;
    }

    public int getSubmissionStatus() {
        return submissionStatus;
    }

    public void setSubmissionStatus(int submissionStatus) {
        this.submissionStatus = submissionStatus;
    }

    @Override
    public String toString() {
        return "DeleteSubmittedOutboxData{" +
                "campaignLocationId=" + campaignLocationId +
                ", submissionStatus=" + submissionStatus +
                '}';
    }
}
