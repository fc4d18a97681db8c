/*
 * Read-only category record whose id, creator, updater and active flag are all strings.
 */
package com.alteza.oneview.questionnaire.model;

public class QuestionCategoryModel {

    /**
     * Nothing in the class assigns these fields, so they stay null unless filled reflectively, for
     * example by Gson.
     */
    private String catID;
    private String createdBy;
    private String updatedBy;
    private String isActive;

    public String getIsActive() {
        return isActive;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCatID() {
        return catID;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }
}
