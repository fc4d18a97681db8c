/*
 * Read-only audit type id and name; no shown code assigns them, so a new instance holds 0 and
 * null.
 */
package com.alteza.oneview.home.model;

public class AuditTypeModel {

    private int auditTypeId;
    private String auditTypeName;

    public int getAuditTypeId() {
        return auditTypeId;
    }

    public String getAuditTypeName() {
        return auditTypeName;
    }

    @Override
    public String toString() {
        return "AuditTypeModel{" +
                "auditTypeId=" + auditTypeId +
                ", auditTypeName='" + auditTypeName + '\'' +
                '}';
    }
}
