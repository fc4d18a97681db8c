package com.alteza.oneview.home.interfaces;

/**
 * This interface provides method to redirect user to TalentLms
 */
public interface ICertifications {
    /**
     * Receives the clicked row position and that row's course id.
     */
    void showTalentLMS(int itemPosition, int courseId);
}
