/*
 * Callback receiving the gallery item the user clicked on.
 */
package com.alteza.oneview.gallery.interfaces;

import com.alteza.oneview.gallery.model.GalleryFileModel;

public interface IGalleryItemClickListener {
    public void onGalleryItemClickListener(GalleryFileModel galleryFileModel);
}
