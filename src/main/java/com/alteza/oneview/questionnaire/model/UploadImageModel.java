package com.alteza.oneview.questionnaire.model;

/**
 * One file of an answer, as stored in audit_image_table or sent_back_audit_image_table. With no
 * setters, a changed file status is written by building a new model.
 */
public class UploadImageModel {

    private int auditSubmitId;
    private int questionId;
    private String fileName;
    private int fileNo;
    private String filePath;
    private int fileStatus;

    public UploadImageModel(int auditSubmitId, int questionId, String fileName, int fileNo, String filePath, int fileStatus) {
        this.auditSubmitId = auditSubmitId;
        this.questionId = questionId;
        this.fileName = fileName;
        this.fileNo = fileNo;
        this.filePath = filePath;
        this.fileStatus = fileStatus;
    }

    public int getAuditSubmitId() {
        return auditSubmitId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileNo() {
        return fileNo;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileStatus() {
        return fileStatus;
    }
}
