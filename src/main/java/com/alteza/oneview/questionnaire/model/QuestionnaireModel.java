/*
 * Groups the three lists that make up a questionnaire: the questions, their options and their
 * choices. It has only getters, and each one returns the stored list itself, so changes made by a
 * caller show up for every other holder. A list that was never assigned comes back as null.
 */
package com.alteza.oneview.questionnaire.model;

import java.util.ArrayList;

public class QuestionnaireModel {
    private ArrayList<QuestionModel> questionList;
    private ArrayList<OptionsModel> questionsOptionsList;
    private ArrayList<ChoiceModel> questionsChoicesList;

    public ArrayList<QuestionModel> getQuestionList() {
        return questionList;
    }

    public ArrayList<OptionsModel> getQuestionsOptionsList() {
        return questionsOptionsList;
    }

    public ArrayList<ChoiceModel> getQuestionsChoicesList() {
        return questionsChoicesList;
    }
}
