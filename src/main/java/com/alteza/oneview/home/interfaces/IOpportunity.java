/*
 * Single callback for the apply action on the given opportunity model.
 */
package com.alteza.oneview.home.interfaces;

import com.alteza.oneview.home.model.OpportunityModel;

public interface IOpportunity {

    void applyClick(OpportunityModel opportunityModel);
}
