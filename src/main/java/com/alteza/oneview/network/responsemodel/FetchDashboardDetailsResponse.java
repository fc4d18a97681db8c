/*
 * Holds the dashboard figures as ints with getters only, plus a status code. These are the
 * assigned, opportunity, done, pending and sent-back counts, a composite rating and an outstanding
 * payment.
 */
package com.alteza.oneview.network.responsemodel;

public class FetchDashboardDetailsResponse {

	private int status;
	private int assignedAudits;
	private int opportunityCount;
	private int doneAudits;
	private int pendingAudits;
	private int compositeRating;
	/**
	 * Held as an int, so the amount carries no fractional part.
	 */
	private int outstandingPayment;
	private int sentBackCount;

	public int getOutstandingPayment() {
		return outstandingPayment;
	}

	public int getAssignedAudits() {
		return assignedAudits;
	}

	public int getOpportunityCount() {
		return opportunityCount;
	}

	public int getDoneAudits() {
		return doneAudits;
	}

	public int getPendingAudits() {
		return pendingAudits;
	}

	public int getCompositeRating() {
		return compositeRating;
	}

	public int getSentBackCount() {
		return sentBackCount;
	}

	public int getStatus() {
		return status;
	}
}
