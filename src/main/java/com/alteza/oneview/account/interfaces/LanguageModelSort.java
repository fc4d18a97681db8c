/*
 * Orders LanguageModel objects by ascending languageId; equal ids compare as 0, so a stable sort
 * keeps their existing order.
 */
package com.alteza.oneview.account.interfaces;

import com.alteza.oneview.account.model.LanguageModel;

import java.util.Comparator;

public class LanguageModelSort implements Comparator<LanguageModel> {
    @Override
    public int compare(LanguageModel first, LanguageModel second) {
        if (first.getLanguageId() > second.getLanguageId()) {
            return 1;
        } else if (first.getLanguageId() < second.getLanguageId()) {
            return -1;
        } else {
            return 0;
        }
    }
}
