/*
 * Request body holding one client id, fixed at construction; for id 7, toString gives
 * ClientIdRequest{clientId=7}.
 */
package com.alteza.oneview.network.requestmodel;

public class ClientIdRequest {

    private int clientId;

    public ClientIdRequest(int clientId) {
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        return "ClientIdRequest{" +
                "clientId=" + clientId +
                '}';
    }
}
