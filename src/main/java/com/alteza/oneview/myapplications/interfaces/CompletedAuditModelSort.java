/*
 * Orders completed audits with the latest updatedOn first by comparing o2's value against o1's,
 * which reverses the natural order.
 */
package com.alteza.oneview.myapplications.interfaces;

import com.alteza.oneview.myapplications.model.CompletedAuditModel;

import java.util.Comparator;

public class CompletedAuditModelSort implements Comparator<CompletedAuditModel> {
    @Override
    public int compare(CompletedAuditModel o1, CompletedAuditModel o2) {
        return o2.getUpdatedOn().compareTo(o1.getUpdatedOn());
    }
}
