package com.alteza.oneview.network.responsemodel;

import com.alteza.oneview.account.model.CompanyModel;

import java.util.List;

/**
 * The companies an email belongs to. The JSON key clientName holds the list of CompanyModel.
 */
public class ClientDetailsResponseSignIn {

    private int status;

    private List<CompanyModel> clientName;

    public int getStatus() {
        return status;
    }

    public List<CompanyModel> getClientName() {
        return clientName;
    }

    @Override
    public String toString() {
        return "ClientDetailsResponseSignIn{" +
                "status=" + status +
                ", clientName=" + clientName +
                '}';
    }
}
