/*
 * Records one file attached to a question, identified by the question's id, a file name and a file
 * number. All three fields are set once in the constructor and only read afterwards.
 */
package com.alteza.oneview.questionnaire.model;

public class UploadFileTemp {
    private int questionId;
    private String fileName;

    private int fileNo;

    public UploadFileTemp(int questionId, String fileName, int fileNo) {
        this.questionId = questionId;
        this.fileName = fileName;
        this.fileNo = fileNo;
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

    @Override
    public String toString() {
        // Builds a debug string with the name in single quotes. For example, questionId 7,
        // fileName "a.jpg" and fileNo 2 give UploadFileTemp{questionId=7, fileName='a.jpg',
        // fileNo=2}, and a null name prints as 'null'.
        return "UploadFileTemp{" +
                "questionId=" + questionId +
                ", fileName='" + fileName + '\'' +
                ", fileNo=" + fileNo +
                '}';
    }
}
