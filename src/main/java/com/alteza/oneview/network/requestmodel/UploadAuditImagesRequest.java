/*
 * Describes one audit image upload: a file name, the file content held as a String, and the int id
 * of the audit submission it belongs to.
 */
package com.alteza.oneview.network.requestmodel;

public class UploadAuditImagesRequest {

    private String fileName;
    private String file;
    private int auditSubmitId;

    public UploadAuditImagesRequest(String fileName, String file, int auditSubmitId) {
        this.fileName = fileName;
        // Because the file travels as a String, binary image data must already be text-encoded by
        // the caller; toString prints that whole string.
        this.file = file;
        this.auditSubmitId = auditSubmitId;
    }

    @Override
    public String toString() {
        return "UploadAuditImagesRequest{" +
                "fileName='" + fileName + '\'' +
                ", file='" + file + '\'' +
                ", auditSubmitId=" + auditSubmitId +
                '}';
    }
}
