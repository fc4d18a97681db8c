/*
 * Holds a status code and the list of completed audits from one reply; the getter returns that
 * list itself, and toString prints every entry.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.myapplications.model.CompletedAuditModel;

import java.util.ArrayList;

public class CompletedAuditsResponse {

	private int status;
	private ArrayList<CompletedAuditModel> completedAudits;

	public int getStatus() {
		return status;
	}

	public ArrayList<CompletedAuditModel> getCompletedAudits() {
		return completedAudits;
	}

	@Override
	public String toString() {
		return "CompletedAuditsResponse{" +
				"status=" + status +
				", completedAudits=" + completedAudits +
				'}';
	}
}
