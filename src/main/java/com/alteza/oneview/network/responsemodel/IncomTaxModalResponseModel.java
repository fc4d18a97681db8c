/*
 * Holds the text for an income tax dialog (question, two file-upload labels, declaration and
 * summary) plus a boolean status, with a getter and setter for each. It implements Serializable,
 * so instances can go through Java object serialization. No serialVersionUID is declared, so the
 * JVM computes one from the class shape, and changing the fields changes that id.
 */
package com.alteza.oneview.network.responsemodel;

import java.io.Serializable;

public class IncomTaxModalResponseModel implements Serializable {
    /**
     * Fields are package-private, so code in the same package can reach them without the
     * accessors.
     */
    boolean status;
    String questText;
    String fileUploadText1;
    String fileUploadText2;
    String declarationText;
    String summaryText;

    /**
     * The boolean getter uses the is prefix rather than get, as JavaBeans expects for a boolean.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getQuestText() {
        return questText;
    }

    public void setQuestText(String questText) {
        this.questText = questText;
    }

    public String getFileUploadText1() {
        return fileUploadText1;
    }

    public void setFileUploadText1(String fileUploadText1) {
        this.fileUploadText1 = fileUploadText1;
    }

    public String getDeclarationText() {
        return declarationText;
    }

    public void setDeclarationText(String declarationText) {
        this.declarationText = declarationText;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
    }

    public String getFileUploadText2() {
        return fileUploadText2;
    }

    public void setFileUploadText2(String fileUploadText2) {
        this.fileUploadText2 = fileUploadText2;
    }
}
