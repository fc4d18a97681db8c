/*
 * Pairs a user id with a nested ClientIdRequest. toString embeds the nested object's own text, or
 * "null" when it is absent.
 */
package com.alteza.oneview.network.requestmodel;

public class ClientId {
    private int userId;
    private ClientIdRequest clientId;

    public ClientId(int userId, ClientIdRequest clientId) {
        this.userId = userId;
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        return "ClientId{" +
                "userId=" + userId +
                ", clientId=" + clientId +
                '}';
    }
}
