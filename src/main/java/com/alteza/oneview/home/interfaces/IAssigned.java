/*
 * Callbacks for four actions on an assigned item; each receives the AssignedModel acted on.
 */
package com.alteza.oneview.home.interfaces;

import com.alteza.oneview.home.model.AssignedModel;

public interface IAssigned {
    void submitClick(AssignedModel assignedModel);
    void previewClick(AssignedModel assignedModel);
    void mapClick(AssignedModel assignedModel);
    void declineClick(AssignedModel assignedModel);
}
