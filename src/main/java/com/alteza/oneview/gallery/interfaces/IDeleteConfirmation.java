/*
 * Callback fired once the user confirms a delete request.
 */
package com.alteza.oneview.gallery.interfaces;

public interface IDeleteConfirmation {
    void onDeleteConfirmation();
}
