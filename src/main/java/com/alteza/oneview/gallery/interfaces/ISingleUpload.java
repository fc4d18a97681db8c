/*
 * Callback receiving the gallery item chosen for a single upload.
 */
package com.alteza.oneview.gallery.interfaces;

import com.alteza.oneview.gallery.model.GalleryFileModel;

public interface ISingleUpload {
    public void onSingleUploadClick(GalleryFileModel galleryFileModel);
}
