/*
 * Carries a status plus answers, options, choices and questions for an audit, with separate
 * question and option lists for reimbursement.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.ChoiceModel;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class SentBackAuditQuestionAnswerResponse {

    private int status;

    /**
     * These are declared as List, for which Gson builds an ArrayList by default; the getters
     * return the stored lists, so edits by a caller change this object.
     */
    private List<AuditSubmitAnswer> answerList;

    private List<OptionsModel> questionsOptionsList;

    private List<ChoiceModel> questionsChoicesList;

    private List<QuestionModel> questionsList;

    /**
     * The two reimbursement lists are public ArrayList fields that can be read directly or through
     * their getters.
     */
    public ArrayList<QuestionModel> questionsListReimbursement;

    public ArrayList<OptionsModel> lstOptionsReimbursement;

    public int getStatus() {
        return status;
    }

    public List<AuditSubmitAnswer> getAnswerList() {
        return answerList;
    }

    public List<OptionsModel> getQuestionsOptionsList() {
        return questionsOptionsList;
    }

    public List<ChoiceModel> getQuestionsChoicesList() {
        return questionsChoicesList;
    }

    public List<QuestionModel> getQuestionsList() {
        return questionsList;
    }

    public ArrayList<QuestionModel> getQuestionsListReimbursement() {
        return questionsListReimbursement;
    }

    public ArrayList<OptionsModel> getLstOptionsReimbursement() {
        return lstOptionsReimbursement;
    }
}
