/*
 * Holds a status code and the list of audits awaiting a decision; the getter returns the stored
 * list without copying, so edits to it change this object.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.myapplications.model.DecisionPendingAuditModel;

import java.util.ArrayList;

public class DecisionPendingAuditsResponse {

	private int status;
	private ArrayList<DecisionPendingAuditModel> decisionPendingAudits;

	public int getStatus() {
		return status;
	}

	public ArrayList<DecisionPendingAuditModel> getDecisionPendingAudits() {
		return decisionPendingAudits;
	}

	@Override
	public String toString() {
		return "DecisionPendingAuditsResponse{" +
				"status=" + status +
				", decisionPendingAudits=" + decisionPendingAudits +
				'}';
	}
}
