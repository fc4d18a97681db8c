/*
 * Read-only entry pairing a numeric language id, which LanguageModelSort orders on, with a
 * language code and a display value.
 */
package com.alteza.oneview.account.model;

public class LanguageModel {
    private int languageId;
    private String languageCode;
    private String languageValue;

    public LanguageModel(int languageId, String languageCode, String languageValue) {
        this.languageId = languageId;
        this.languageCode = languageCode;
        this.languageValue = languageValue;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageValue() {
        return languageValue;
    }

    /**
     * Returning only languageValue means adapters that render items through toString, such as
     * ArrayAdapter, show that text.
     */
    @Override
    public String toString() {
        return languageValue;
    }
}
