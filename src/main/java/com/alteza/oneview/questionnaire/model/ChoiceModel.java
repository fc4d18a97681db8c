/*
 * Read-only holder for one answer choice: its id, display text, score and the id of the question
 * it belongs to.
 */
package com.alteza.oneview.questionnaire.model;

public class ChoiceModel {

    private int id;
    private String choiceText;
    private int choiceScore;
    private int quetionId;

    /**
     * There are no setters, so these four values are fixed once the constructor runs.
     */
    public ChoiceModel(int id, String choiceText, int choiceScore, int quetionId) {
        this.id = id;
        this.choiceText = choiceText;
        this.choiceScore = choiceScore;
        this.quetionId = quetionId;
    }

    public int getId() {
        return id;
    }

    public String getChoiceText() {
        return choiceText;
    }

    public int getChoiceScore() {
        return choiceScore;
    }

    public int getQuetionId() {
        return quetionId;
    }
}
