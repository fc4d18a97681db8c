/*
 * Carries a user id and a page number for a request, optionally with a message string.
 */
package com.alteza.oneview.network.requestmodel;

public class AssignedAuditRequest {

    private int userId;
    private int pageNo;
    private String message;

    /**
     * Leaves message null, which toString prints as message='null'.
     */
    public AssignedAuditRequest(int userId, int pageNo) {
        this.userId = userId;
        this.pageNo = pageNo;
    }

    public AssignedAuditRequest(int userId, int pageNo, String message) {
        this.userId = userId;
        this.pageNo = pageNo;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AssignedAuditRequest{" +
                "userId=" + userId +
                ", pageNo=" + pageNo +
                ", message='" + message + '\'' +
                '}';
    }
}
