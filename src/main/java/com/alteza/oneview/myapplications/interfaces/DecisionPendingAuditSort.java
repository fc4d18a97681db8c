/*
 * Puts decision-pending audits with higher ids first: it returns -1 when o1's id is larger and 1
 * otherwise.
 */
package com.alteza.oneview.myapplications.interfaces;

import com.alteza.oneview.myapplications.model.DecisionPendingAuditModel;

import java.util.Comparator;

public class DecisionPendingAuditSort implements Comparator<DecisionPendingAuditModel> {
    @Override
    public int compare(DecisionPendingAuditModel o1, DecisionPendingAuditModel o2) {
        return o1.getId() > o2.getId() ? -1 : 1;
    }
}
