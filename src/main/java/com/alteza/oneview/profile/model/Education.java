/*
 * Mutable holder pairing an int education id with a course name, set by the constructor and
 * changeable through setters.
 */
package com.alteza.oneview.profile.model;

public class Education {
    private int educationId;
    private String educationCourseName;

    public Education(int educationId, String educationCourseName) {
        this.educationId = educationId;
        this.educationCourseName = educationCourseName;
    }

    public int getEducationId() {
        return educationId;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public String getEducationCourseName() {
        return educationCourseName;
    }

    public void setEducationCourseName(String educationCourseName) {
        this.educationCourseName = educationCourseName;
    }
}
