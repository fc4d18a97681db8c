/*
 * Holds two int codes from an audit application reply, status and applyStatus, each read through a
 * getter and set by nothing in this class.
 */
package com.alteza.oneview.network.responsemodel;

public class AuditApplyResponse {

	private int status;
	private int applyStatus;
	public int getApplyStatus() {
		return applyStatus;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return "AuditApplyResponse{" +
				"applyStatus=" + applyStatus +
				", status=" + status +
				'}';
	}
}
