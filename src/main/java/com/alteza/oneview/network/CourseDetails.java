package com.alteza.oneview.network;

/**
 * One unit of a course in GetUserStatusInCourse. No member of it is read.
 */
public class CourseDetails {
}
