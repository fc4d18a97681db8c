package com.alteza.oneview.sentback.interfaces;

import com.alteza.oneview.home.model.AssignedModel;

import java.util.Comparator;

/**
 * By due date ("yyyy-MM-dd", so text order is date order), earliest first; a missing date sorts
 * last.
 */
public class SentBackAuditsSort implements Comparator<AssignedModel> {
    @Override
    public int compare(AssignedModel model, AssignedModel model1) {
        if (model.getEndDate() == null || model1.getEndDate() == null) {
            return model.getEndDate() == null ? (model1.getEndDate() == null ? 0 : 1) : -1;
        }
        return model.getEndDate().compareTo(model1.getEndDate());
    }
}
