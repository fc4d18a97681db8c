/*
 * Orders declined audits with the latest declinedOn first by comparing o2's value against o1's,
 * which reverses the natural order.
 */
package com.alteza.oneview.myapplications.interfaces;

import com.alteza.oneview.myapplications.model.DeclinedAuditModel;

import java.util.Comparator;

public class DeclinedAuditModelSort implements Comparator<DeclinedAuditModel> {
    @Override
    public int compare(DeclinedAuditModel o1, DeclinedAuditModel o2) {
        return o2.getDeclinedOn().compareTo(o1.getDeclinedOn());
    }
}
