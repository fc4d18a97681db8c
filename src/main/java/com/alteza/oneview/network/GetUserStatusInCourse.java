/*
 * Gson target for a course-status response. The completion date and percentage arrive as raw
 * strings, and the units array maps to CourseDetails entries. A key missing from the JSON leaves
 * its getter returning null.
 */
package com.alteza.oneview.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetUserStatusInCourse {

    @SerializedName("completed_on")
    private String completedOn;

    @SerializedName("completion_percentage")
    private String completionPercentage;

    @SerializedName("units")
    private ArrayList<CourseDetails> courseDetailsArrayList;

    public ArrayList<CourseDetails> getCourseDetailsArrayList() {
        return courseDetailsArrayList;
    }

    public String getCompletedOn() {
        return completedOn;
    }

    public String getCompletionPercentage() {
        return completionPercentage;
    }
}
