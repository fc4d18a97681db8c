/*
 * Holds pending and done payment counts and the matching payment lists, alongside a status code.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.payments.model.PaymentModel;

import java.util.ArrayList;

public class FetchPaymentDetailsResponse {

	private int status;
	/**
	 * Counts are stored apart from the lists; nothing here keeps pendingPayments equal to
	 * pendingPaymentList.size().
	 */
	private int pendingPayments;
	private int donePayments;
	private ArrayList<PaymentModel> pendingPaymentList;
	private ArrayList<PaymentModel> donePaymentList;
	public int getStatus() {
		return status;
	}
	public int getPendingPayments() {
		return pendingPayments;
	}
	public int getDonePayments() {
		return donePayments;
	}
	public ArrayList<PaymentModel> getDonePaymentList() {
		return donePaymentList;
	}
	public ArrayList<PaymentModel> getPendingPaymentList() {
		return pendingPaymentList;
	}

}
