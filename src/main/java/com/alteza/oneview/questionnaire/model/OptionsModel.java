/*
 * Read-only holder for one question option with id, text, score and owning question id, set once
 * in the constructor and only read afterwards.
 */
package com.alteza.oneview.questionnaire.model;

public class OptionsModel {

    private int id;
    private String optionText;
    private int optionScore;
    /**
     * Links the option to its question by id only; no question object is held.
     */
    private int quetionId;

    public OptionsModel(int id, String optionText, int optionScore, int quetionId) {
        this.id = id;
        this.optionText = optionText;
        this.optionScore = optionScore;
        this.quetionId = quetionId;
    }

    public int getId() {
        return id;
    }

    public String getOptionText() {
        return optionText;
    }

    public int getOptionScore() {
        return optionScore;
    }

    public int getQuetionId() {
        return quetionId;
    }

}
