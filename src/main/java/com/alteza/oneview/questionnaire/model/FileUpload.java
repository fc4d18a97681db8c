/*
 * Pairs a file name and path with a selection flag. Name and path are fixed at construction, while
 * the selection can be changed through setSelected.
 */
package com.alteza.oneview.questionnaire.model;

public class FileUpload {

    private String fileName;
    private String filePath;
    /**
     * A boxed Boolean, so it can be null as well as true or false. Unboxing a null result of
     * getSelected into a boolean throws NullPointerException.
     */
    private Boolean selected;

    public FileUpload(String fileName, String filePath, Boolean selected) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.selected = selected;
    }

    public String getFileName() {
        return fileName;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return "FileUpload{" +
                "fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", selected=" + selected +
                '}';
    }
}
