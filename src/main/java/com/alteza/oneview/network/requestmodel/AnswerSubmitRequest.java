/*
 * Bundles a list of audit answers with location, device, server, user and timing values into one
 * request object. It has no setters, so the constructor sets every field, and toString is the only
 * shown reader.
 */
package com.alteza.oneview.network.requestmodel;

import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;

import java.util.ArrayList;

public class AnswerSubmitRequest {
    private ArrayList<AuditSubmitAnswer> auditSubmitAnswers;
    private int campaignLocationId;
    private String deviceType;
    private int auditSubmitServerId;
    private int userId;
    private String timeStamp;
    private String auditSubmitEndTime;

    /**
     * Stores the answer list by reference, not as a copy, so later changes to the caller's list
     * show up in this request and in its toString. The time values are kept as plain strings, with
     * no format check.
     */
    public AnswerSubmitRequest(ArrayList<AuditSubmitAnswer> auditSubmitAnswers, int campaignLocationId, String deviceType, int auditSubmitServerId, int userId, String timeStamp, String auditSubmitEndTime) {
        this.auditSubmitAnswers = auditSubmitAnswers;
        this.campaignLocationId = campaignLocationId;
        this.deviceType = deviceType;
        this.auditSubmitServerId = auditSubmitServerId;
        this.userId = userId;
        this.timeStamp = timeStamp;
        this.auditSubmitEndTime = auditSubmitEndTime;
    }

    @Override
    public String toString() {
        return "AnswerSubmitRequest{" +
                "auditSubmitAnswers=" + auditSubmitAnswers +
                ", campaignLocationId=" + campaignLocationId +
                ", deviceType='" + deviceType + '\'' +
                ", auditSubmitServerId=" + auditSubmitServerId +
                ", userId=" + userId +
                ", timeStamp='" + timeStamp + '\'' +
                ", auditSubmitEndTime='" + auditSubmitEndTime + '\'' +
                '}';
    }
}
