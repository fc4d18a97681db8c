/*
 * Maps the audit location reply to an int status and a list of location models. Gson annotations
 * fix their JSON keys as status and auditLocationList.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.home.model.AuditLocationModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AuditLocationResponse {

	@SerializedName("status")
	private int status;

	@SerializedName("auditLocationList")
	private ArrayList<AuditLocationModel> auditLocationList;

	public int getStatus() {
		return status;
	}

	/**
	 * Returns the stored list itself, or null when the reply carried no such key.
	 */
	public ArrayList<AuditLocationModel> getAuditLocationList() {
		return auditLocationList;
	}

	@Override
	public String toString() {
		return "AuditLocationResponse{" +
				"status=" + status +
				", auditLocationList=" + auditLocationList +
				'}';
	}
}
