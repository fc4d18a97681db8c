/*
 * Holds a state's id and name behind getters only; SignUpScreen appends stateName after each
 * city's name in its city spinner.
 */
package com.alteza.oneview.account.model;

public class StateModel {

    private int stateId;

    private String stateName;

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    @Override
    public String toString() {
        return "StateModel{" +
                "stateId=" + stateId +
                ", stateName='" + stateName + '\'' +
                '}';
    }
}
