/*
 * Middle link of the sub-category chain: QuestionSubCategory3 points to this class, and it points
 * on to QuestionSubCategory1. It is read-only, with no constructor or setters, so the fields stay
 * null unless filled from outside the class.
 */
package com.alteza.oneview.questionnaire.model;

public class QuestionSubCategory2 {
    private String createdBy;
    private String subCat2Id;
    private String updatedBy;
    private QuestionSubCategory1 questionSubCategory1;

    public String getSubCat2Id() {
        return subCat2Id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public QuestionSubCategory1 getQuestionSubCategory1() {
        return questionSubCategory1;
    }
}
