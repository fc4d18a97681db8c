/*
 * Wraps a single campaign location id as the whole request, with no getter or toString.
 */
package com.alteza.oneview.network.requestmodel;

public class SentBackAuditQuestionAnswerRequest {
    private int campaignLocationId;
    public SentBackAuditQuestionAnswerRequest(int campaignLocationId) {
        this.campaignLocationId = campaignLocationId;


    }
}
