/*
 * Describes one file queued for upload: its upload name, local path, a file number and the id of
 * the question it belongs to. Only the upload name can change after construction; the other three
 * values stay fixed.
 */
package com.alteza.oneview.questionnaire.model;

public class NewUploadFileTemp {

    private String uploadFileName;
    private String filePath;
    /**
     * fileNo and questionId are taken as given with no range check. toString prints all four
     * fields, which is useful when logging a queue entry.
     */
    private int fileNo;
    private int questionId;

    public NewUploadFileTemp(String uploadFileName, String filePath, int fileNo,int questionId) {
        this.uploadFileName = uploadFileName;
        this.filePath = filePath;
        this.fileNo = fileNo;
        this.questionId = questionId;
    }

    public String getUploadFileName() {
        return uploadFileName;
    }

    /**
     * The only mutator in the class, so an entry can be renamed while its path, number and
     * question stay the same.
     */
    public void setUploadFileName(String uploadFileName) {
        this.uploadFileName = uploadFileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileNo() {
        return fileNo;
    }

    public int getQuestionId() {
        return questionId;
    }

    @Override
    public String toString() {
        return "NewUploadFileTemp{" +
                "uploadFileName='" + uploadFileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileNo=" + fileNo +
                ", questionId=" + questionId +
                '}';
    }
}
