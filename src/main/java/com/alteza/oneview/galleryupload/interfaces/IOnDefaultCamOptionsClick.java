/*
 * Callback for choosing a default capture source; each of the four handlers receives the task id
 * and file type.
 */
package com.alteza.oneview.galleryupload.interfaces;

public interface IOnDefaultCamOptionsClick {
    void onDefaultPhotoClicked(int taskId, int fileType);

    void onDefaultVideoClicked(int taskId, int fileType);

    void onDefaultGalleryClicked(int taskId, int fileType);

    void onDefaultFileExplorerClicked(int taskId, int fileType);
}
