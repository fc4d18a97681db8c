/*
 * Callbacks to apply for an audit location or show it on a map, each given the AuditLocationModel.
 */
package com.alteza.oneview.home.interfaces;

import com.alteza.oneview.home.model.AuditLocationModel;

public interface IAuditLocations {

    void applyAuditLocation(AuditLocationModel auditModel);
    void showMap(AuditLocationModel auditModel);
}
