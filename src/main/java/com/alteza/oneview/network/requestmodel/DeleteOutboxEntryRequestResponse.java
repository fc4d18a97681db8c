/*
 * Holds a list of outbox entries to delete together with an int status, with a getter and setter
 * for each.
 */
package com.alteza.oneview.network.requestmodel;

import com.alteza.oneview.outbox.model.DeleteSubmittedOutboxData;

import java.util.List;

public class DeleteOutboxEntryRequestResponse {

    private List<DeleteSubmittedOutboxData> lstOutboxDataToDelete;
    private int status;

   /**
    * Keeps the given list reference and makes no copy, so the caller, the getter and the setter
    * all share the same list object.
    */
   public DeleteOutboxEntryRequestResponse(List<DeleteSubmittedOutboxData> lstOutboxDataToDelete, int status) {
        this.status = status;
        this.lstOutboxDataToDelete = lstOutboxDataToDelete;
    }

    public List<DeleteSubmittedOutboxData> getLstOutboxDataToDelete() {
        return lstOutboxDataToDelete;
    }

    public void setLstOutboxDataToDelete(List<DeleteSubmittedOutboxData> lstOutboxDataToDelete) {
        this.lstOutboxDataToDelete = lstOutboxDataToDelete;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Relies on the list's own toString, and prints "null" when no list is set.
     */
    @Override
    public String toString() {
        return "DeleteOutboxEntryRequestResponse{" +
                "lstOutboxDataToDelete=" + lstOutboxDataToDelete +
                ", status=" + status +
                '}';
    }
}
