/*
 * Describes a profile image upload: file content as a String, its file name, an int image flag,
 * and the user's email and String user id.
 */
package com.alteza.oneview.network.requestmodel;

public class UploadUserProfileImageRequest {
    private String file;
    private String fileName;
    private int userImageFlag;
    private String emailId;
    private String userId;

    /**
     * File content comes before fileName here, the reverse of UploadAuditImagesRequest. Both are
     * Strings, so passing them swapped still compiles.
     */
    public UploadUserProfileImageRequest(String file, String fileName, int userImageFlag, String emailId, String userId) {
        this.file = file;
        this.fileName = fileName;
        this.userImageFlag = userImageFlag;
        this.emailId = emailId;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UploadUserProfileImageRequest{" +
                "file='" + file + '\'' +
                ", fileName='" + fileName + '\'' +
                ", userImageFlag=" + userImageFlag +
                ", emailId='" + emailId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
