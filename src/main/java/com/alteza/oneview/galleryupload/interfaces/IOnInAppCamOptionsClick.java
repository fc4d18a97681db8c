/*
 * Callback for choosing an in-app capture source (photo, video, audio or gallery), passing the
 * task id and file type.
 */
package com.alteza.oneview.galleryupload.interfaces;

public interface IOnInAppCamOptionsClick {
    void onInAppPhotoClicked(int taskId, int fileType);
    void onInAppVideoClicked(int taskId, int fileType);
    void onInAppAudioClicked(int taskId, int fileType);
    void onInAppGalleryClicked(int taskId, int fileType);
}
