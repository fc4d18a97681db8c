/*
 * Callback receiving a gallery item and whether it is being checked or unchecked.
 */
package com.alteza.oneview.gallery.interfaces;

import com.alteza.oneview.gallery.model.GalleryFileModel;

public interface IAddRemoveItemToDeleteUpload {
    public void addRemoveItemListener(GalleryFileModel galleryFileModel, boolean isChecking);
}
