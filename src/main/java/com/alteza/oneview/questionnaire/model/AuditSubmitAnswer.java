/*
 * Holds one submitted answer to a questionnaire question: the chosen option, free text, date and
 * time strings, attached file names, GPS and barcode text, and several integer flags. Gson maps it
 * to and from JSON. Each @SerializedName sets the key that is written, and its alternate names are
 * also accepted when reading. The two transient fields never enter or leave JSON.
 */
package com.alteza.oneview.questionnaire.model;

import com.google.gson.annotations.SerializedName;

public class AuditSubmitAnswer implements Cloneable {

    /**
     * Written as "auditSubmitId" but read from either "auditSubmitId" or "id". If a JSON object
     * carries both keys, Gson keeps whichever one it processes last.
     */
    @SerializedName(value = "auditSubmitId", alternate = "id")
    private int auditSubmitId;
    /**
     * Has no annotation, so the JSON key is the field name itself.
     */
    private int questionId;
    /**
     * Also read from "answerOptionId", so payloads that use that key still fill answerId.
     */
    @SerializedName(value = "answerId", alternate = "answerOptionId")
    private int answerId;
    private String answerDetails;
    /**
     * Dates and times are stored as plain strings with no parsing or format check, so whatever
     * format the caller supplies is what goes out in JSON.
     */
    private String answerDate;
    private String answerTime;
    private String answerDateTime;
    @SerializedName(value = "answerComments", alternate = "comments")
    private String answerComments;
    @SerializedName(value = "answerFile", alternate = "answerFileName")
    private String answerFile;
    @SerializedName(value = "proofFile", alternate = "proofFileName")
    private String proofFile;
    /**
     * These flags are ints rather than booleans, so JSON carries numbers. A key missing from the
     * incoming JSON leaves the field at 0.
     */
    private int notApplicable;
    private int checkAnswered;
    /**
     * The field keeps the underscore form, so the written key is "question_type", while
     * "questionType" is accepted on reading. The accessors are named getQuestionType and
     * setQuestionType.
     */
    @SerializedName(value = "question_type", alternate = "questionType")
    private int question_type;
    @SerializedName(value = "notAnswered", alternate = "notAnsweredFlag")
    private int notAnswered;
    private String auditGps;
    private String locationUpdateTime;
    private String barCodeScanDetails;
    /**
     * Marked transient, so Gson neither writes nor reads it. A deserialized object therefore has 0
     * here and null in questionItemCode, and these values exist only in memory.
     */
    private transient int checkUploadAttachment;
    private transient String questionItemCode;

    /**
     * Argument order differs from field order: questionItemCode comes third, right after
     * questionId, and checkUploadAttachment comes last. Swapping two neighbouring String or int
     * arguments still compiles, so callers must match positions exactly.
     */
    public AuditSubmitAnswer(int auditSubmitId, int questionId, String questionItemCode, int answerId, String answerDetails, String answerDate, String answerTime, String answerDateTime,
                             String answerComments, String answerFile, String proofFile, int notApplicable,
                             int checkAnswered,int question_type,int notAnswered,String auditGps,String locationUpdateTime,String barCodeScanDetails,int checkUploadAttachment) {
        this.auditSubmitId = auditSubmitId;
        this.questionId = questionId;
        this.questionItemCode = questionItemCode;
        this.answerId = answerId;
        this.answerDetails = answerDetails;
        this.answerDate = answerDate;
        this.answerTime = answerTime;
        this.answerDateTime = answerDateTime;
        this.answerComments = answerComments;
        this.answerFile = answerFile;
        this.proofFile = proofFile;
        this.notApplicable = notApplicable;
        this.checkAnswered = checkAnswered;
        this.question_type = question_type;
        this.notAnswered = notAnswered;
        this.auditGps = auditGps;
        this.locationUpdateTime = locationUpdateTime;
        this.barCodeScanDetails = barCodeScanDetails;
        this.checkUploadAttachment = checkUploadAttachment;
    }

    public int getAuditSubmitId() {
        return auditSubmitId;
    }

    public void setAuditSubmitId(int auditSubmitId) {
        this.auditSubmitId = auditSubmitId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getAnswerDetails() {
        return answerDetails;
    }

    public void setAnswerDetails(String answerDetails) {
        this.answerDetails = answerDetails;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getAnswerDateTime() {
        return answerDateTime;
    }

    public void setAnswerDateTime(String answerDateTime) {
        this.answerDateTime = answerDateTime;
    }

    public String getAnswerComments() {
        return answerComments;
    }

    public void setAnswerComments(String answerComments) {
        this.answerComments = answerComments;
    }

    public String getAnswerFile() {
        return answerFile;
    }

    public void setAnswerFile(String answerFile) {
        this.answerFile = answerFile;
    }

    public String getProofFile() {
        return proofFile;
    }

    public void setProofFile(String proofFile) {
        this.proofFile = proofFile;
    }

    public int getNotApplicable() {
        return notApplicable;
    }

    public void setNotApplicable(int notApplicable) {
        this.notApplicable = notApplicable;
    }

    public int getCheckAnswered() {
        return checkAnswered;
    }

    public void setCheckAnswered(int checkAnswered) {
        this.checkAnswered = checkAnswered;
    }

    public int getQuestionType() {
        return question_type;
    }

    public void setQuestionType(int question_type) {
        this.question_type = question_type;
    }

    public int getNotAnswered() {
        return notAnswered;
    }

    public void setNotAnswered(int notAnswered) {
        this.notAnswered = notAnswered;
    }

    public String getAuditGps() {
        return auditGps;
    }

    public void setAuditGps(String auditLocation) {
        this.auditGps = auditLocation;
    }

    public String getLocationUpdateTime() {
        return locationUpdateTime;
    }

    public void setLocationUpdateTime(String locationUpdateTime) {
        this.locationUpdateTime = locationUpdateTime;
    }

    public String getBarCodeScanDetails() {
        return barCodeScanDetails;
    }

    public void setBarCodeScanDetails(String barCodeScanDetails) {
        this.barCodeScanDetails = barCodeScanDetails;
    }

    public int getCheckUploadAttachment() {
        return checkUploadAttachment;
    }

    public void setCheckUploadAttachment(int checkUploadAttachment) {
        this.checkUploadAttachment = checkUploadAttachment;
    }

    public String getQuestionItemCode() {
        return questionItemCode;
    }

    public void setQuestionItemCode(String questionItemCode) {
        this.questionItemCode = questionItemCode;
    }

    /**
     * Object.clone makes a shallow field copy. Every field is an int or an immutable String, so
     * calling a setter on the copy never changes the original. The declared
     * CloneNotSupportedException is never thrown here because the class implements Cloneable, and
     * callers must cast the Object result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // Includes the two transient fields, so the log text can show values that the JSON form
        // does not carry.
        return "AuditSubmitAnswer{"
                + "auditSubmitId=" + auditSubmitId
                + ", questionId=" + questionId
                + ", answerId=" + answerId
                + ", answerDetails='" + answerDetails + '\''
                + ", answerDate='" + answerDate + '\''
                + ", answerTime='" + answerTime + '\''
                + ", answerDateTime='" + answerDateTime + '\''
                + ", answerComments='" + answerComments + '\''
                + ", answerFile='" + answerFile + '\''
                + ", proofFile='" + proofFile + '\''
                + ", notApplicable=" + notApplicable
                + ", checkAnswered=" + checkAnswered
                + ", question_type=" + question_type
                + ", notAnswered=" + notAnswered
                + ", auditGps='" + auditGps + '\''
                + ", locationUpdateTime='" + locationUpdateTime + '\''
                + ", barCodeScanDetails='" + barCodeScanDetails + '\''
                + ", checkUploadAttachment=" + checkUploadAttachment
                + ", questionItemCode='" + questionItemCode + '\''
                + '}';
    }
}
