/*
 * Gathers one error-log entry into an object filled only by its constructor. It holds the audit
 * submission, client and user ids, timestamp text, message, device model and OS.
 */
package com.alteza.oneview.network.requestmodel;

    /**
     * Has no getters or toString, so its private fields cannot be read by other code except
     * through reflection.
     */
    public class UploadErrorLogRequest {
        private int auditSubmitId;
        private int clientId;
        private String timestamp;
        private int userId;
        private String message;
        private String deviceModel;
        private String deviceOS;

        public UploadErrorLogRequest(int auditSubmitId, int clientId, String timestamp, int userId, String message, String deviceModel, String deviceOS) {
            this.auditSubmitId = auditSubmitId;
            this.clientId = clientId;
            this.timestamp = timestamp;
            this.userId = userId;
            this.message = message;
            this.deviceModel = deviceModel;
            this.deviceOS = deviceOS;
        }
    }
