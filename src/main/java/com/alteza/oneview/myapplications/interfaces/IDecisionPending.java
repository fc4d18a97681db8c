/*
 * Declares one callback that takes an integer id to cancel a decision-pending entry.
 */
package com.alteza.oneview.myapplications.interfaces;

public interface IDecisionPending {
    public void cancelDecisionPending(int id);
}
