package com.alteza.oneview.sentback.interfaces;

import com.alteza.oneview.home.model.AssignedModel;

/**
 * Opens a sent-back audit for rework.
 */
public interface ISentBack {
    void sentBack(AssignedModel assignedModel);
}
