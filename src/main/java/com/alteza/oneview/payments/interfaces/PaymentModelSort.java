/*
 * Orders payment records by audit date in descending order, comparing the raw date text
 * lexicographically rather than parsing it.
 */
package com.alteza.oneview.payments.interfaces;

import com.alteza.oneview.payments.model.PaymentModel;

import java.util.Comparator;

public class PaymentModelSort implements Comparator<PaymentModel> {
    @Override
    public int compare(PaymentModel model, PaymentModel model1) {
        return model1.getAuditDate().compareTo(model.getAuditDate());
    }
}
