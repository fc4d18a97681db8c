package com.alteza.oneview.account.interfaces;

import com.alteza.oneview.account.model.LanguageModel;

import java.util.Comparator;

/**
 * Sorts languages by ascending languageId. Only the id is compared.
 */
public class LanguageModelSort implements Comparator<LanguageModel> {
    @Override
    public int compare(LanguageModel lstInward1, LanguageModel lstInward2) {
        if (lstInward1.getLanguageId() > lstInward2.getLanguageId()) {
            return 1;
        } else if (lstInward1.getLanguageId() < lstInward2.getLanguageId()) {
            return -1;
        } else {
            return 0;
        }
    }
}
