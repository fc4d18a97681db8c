/*
 * First link of the sub-category chain that QuestionModel holds. It leads through
 * getQuestionSubCategory2 toward QuestionSubCategory1 and the category. It exposes getters only,
 * so its fields keep their null defaults unless written from outside the class.
 */
package com.alteza.oneview.questionnaire.model;

public class QuestionSubCategory3 {
    private String createdBy;
    private String subCat3Id;
    private String updatedBy;
    private QuestionSubCategory2 questionSubCategory2;

    public String getCreatedBy() {
        return createdBy;
    }

    public String getSubCat3Id() {
        return subCat3Id;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public QuestionSubCategory2 getQuestionSubCategory2() {
        return questionSubCategory2;
    }
}
