/*
 * Holds a status code and the id of a submitted audit; unlike its sibling responses, code can
 * build it directly and change it through setters.
 */
package com.alteza.oneview.network.responsemodel;

public class AuditSubmitResponse {

    /**
     * Lets code build a response locally; for example, new AuditSubmitResponse(0, 42) gives
     * getAuditSubmitId() == 42.
     */
    public AuditSubmitResponse(int status, int auditSubmitId) {
        this.status = status;
        this.auditSubmitId = auditSubmitId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;


    public int getAuditSubmitId() {
        return auditSubmitId;
    }

    public void setAuditSubmitId(int auditSubmitId) {
        this.auditSubmitId = auditSubmitId;
    }

    private int auditSubmitId;

    @Override
    public String toString() {
        return "AuditSubmitResponse{" +
                "status=" + status +
                ", auditSubmitId=" + auditSubmitId +
                '}';
    }
}
