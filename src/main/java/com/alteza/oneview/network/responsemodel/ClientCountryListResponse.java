/*
 * Holds a status code plus country and client lists from one reply, each read through a getter.
 */
package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.account.model.ClientModel;
import com.alteza.oneview.account.model.CountryModel;

import java.util.ArrayList;

public class ClientCountryListResponse {

	private int status;
	private ArrayList<CountryModel> countryList;
	private ArrayList<ClientModel> clientList;
	
	public int getStatus() {
		return status;
	}

	public ArrayList<CountryModel> getCountryList() {
		return countryList;
	}
	
	/**
	 * Returns the stored list itself, which is null if the reply held no client list, so check
	 * before iterating.
	 */
	public ArrayList<ClientModel> getClientList() {
		return clientList;
	}

	@Override
	public String toString() {
		return "ClientCountryListResponse{" +
				"status=" + status +
				", countryList=" + countryList +
				", clientList=" + clientList +
				'}';
	}
}
