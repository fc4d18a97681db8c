/*
 * Holds a status code and the list of declined audits; unlike the completed and pending variants,
 * it has no toString.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.myapplications.model.DeclinedAuditModel;

import java.util.ArrayList;

public class DeclinedAuditsResponse {

	private int status;
	private ArrayList<DeclinedAuditModel> declinedAudits;

	public int getStatus() {
		return status;
	}

	public ArrayList<DeclinedAuditModel> getDeclinedAudits() {
		return declinedAudits;
	}
}
