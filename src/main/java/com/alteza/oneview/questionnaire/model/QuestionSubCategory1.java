/*
 * Plain holder for one level of the question category chain, sitting above QuestionSubCategory2.
 * It has no constructor or setters, so every field keeps its default null unless code outside this
 * class writes the private fields directly.
 */
package com.alteza.oneview.questionnaire.model;

public class QuestionSubCategory1 {
    private String isActive;
    private String createdBy;
    /**
     * Held as a String here, while QuestionModel keeps its subCat1Id as an int.
     */
    private String subCat1Id;
    private String updatedBy;
    private QuestionCategoryModel questionCategoryModel;

    public String getIsActive() {
        return isActive;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getSubCat1Id() {
        return subCat1Id;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public QuestionCategoryModel getQuestionCategoryModel() {
        return questionCategoryModel;
    }
}
