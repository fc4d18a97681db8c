/*
 * Holds the identifiers, integer flags and texts that describe one questionnaire question, and
 * lets Android pass it between components as a Parcelable. The public constructor and setters fill
 * the fields. writeToParcel flattens them into 33 values (27 ints and 6 strings) in a fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. The nested QuestionSubCategory3 reference is set only through the constructor or
 * its setter and is not carried through the parcel. No setter or constructor checks the values it
 * stores.
 */
package com.alteza.oneview.questionnaire.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionModel implements Parcelable {
    private int questionId;
    private int timeFlag;
    private int dateFlag;
    private int depQuestionId;
    private int naFlag;
    private int multiselectFlag;
    private int emailFlag;
    private String questionnaireName;
    private int answerSubmitId;
    private int questionAnswerId;
    private int questionType;
    private int subCat1Id;
    /**
     * The only field that writeToParcel skips and the Parcel constructor never reads, so an
     * instance rebuilt from a Parcel holds null here even if the sender had a value. Through its
     * own getters it leads up the chain QuestionSubCategory3, QuestionSubCategory2,
     * QuestionSubCategory1, QuestionCategoryModel.
     */
    private QuestionSubCategory3 questionSubCategory3;
    private int commentFlag;
    private String itemCode;
    private int questionnaireId;
    private int proofUploadFlag;
    private int depChoiceId;
    private int mandatoryFlag;
    private int depQuestionFlag;
    private int quesSequence;
    private String questionName;
    private int item;
    private int catId;
    private int depOptionId;
    private int numericFlag;
    private int depQuestionCount;
    private int visibilityFlag;
    private int barCodeScannerFlag;
    private String validationImageName;
    private int matrixType;

    private int uploadMandatoryFlag;

    private String barCodeInstructions;
    private String questionInstructions;

    /**
     * Copies every argument one-to-one, with no range or null checks, so a null String or
     * QuestionSubCategory3 is stored as given. The parameter order matches the field declarations,
     * not the parcel sequence. A new field therefore has to be added here, in writeToParcel and in
     * the Parcel constructor, and the last two must stay in step with each other.
     */
    public QuestionModel(int questionId, int timeFlag, int dateFlag, int depQuestionId, int naFlag, int multiselectFlag, int emailFlag, String questionnaireName, int answerSubmitId, int questionAnswerId, int questionType, int subCat1Id, QuestionSubCategory3 questionSubCategory3, int commentFlag, String itemCode, int questionnaireId, int proofUploadFlag, int depChoiceId, int mandatoryFlag, int depQuestionFlag, int quesSequence, String questionName, int item, int catId, int depOptionId, int numericFlag, int depQuestionCount, int visibilityFlag, int barCodeScannerFlag, String validationImageName, int matrixType, int uploadMandatoryFlag, String barCodeInstructions, String questionInstructions) {
        this.questionId = questionId;
        this.timeFlag = timeFlag;
        this.dateFlag = dateFlag;
        this.depQuestionId = depQuestionId;
        this.naFlag = naFlag;
        this.multiselectFlag = multiselectFlag;
        this.emailFlag = emailFlag;
        this.questionnaireName = questionnaireName;
        this.answerSubmitId = answerSubmitId;
        this.questionAnswerId = questionAnswerId;
        this.questionType = questionType;
        this.subCat1Id = subCat1Id;
        this.questionSubCategory3 = questionSubCategory3;
        this.commentFlag = commentFlag;
        this.itemCode = itemCode;
        this.questionnaireId = questionnaireId;
        this.proofUploadFlag = proofUploadFlag;
        this.depChoiceId = depChoiceId;
        this.mandatoryFlag = mandatoryFlag;
        this.depQuestionFlag = depQuestionFlag;
        this.quesSequence = quesSequence;
        this.questionName = questionName;
        this.item = item;
        this.catId = catId;
        this.depOptionId = depOptionId;
        this.numericFlag = numericFlag;
        this.depQuestionCount = depQuestionCount;
        this.visibilityFlag = visibilityFlag;
        this.barCodeScannerFlag = barCodeScannerFlag;
        this.validationImageName = validationImageName;
        this.matrixType = matrixType;
        this.uploadMandatoryFlag = uploadMandatoryFlag;
        this.barCodeInstructions = barCodeInstructions;
        this.questionInstructions = questionInstructions;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(int timeFlag) {
        this.timeFlag = timeFlag;
    }

    public int getDateFlag() {
        return dateFlag;
    }

    public void setDateFlag(int dateFlag) {
        this.dateFlag = dateFlag;
    }

    public int getDepQuestionId() {
        return depQuestionId;
    }

    public void setDepQuestionId(int depQuestionId) {
        this.depQuestionId = depQuestionId;
    }

    public int getNaFlag() {
        return naFlag;
    }

    public void setNaFlag(int naFlag) {
        this.naFlag = naFlag;
    }

    public int getMultiselectFlag() {
        return multiselectFlag;
    }

    public void setMultiselectFlag(int multiselectFlag) {
        this.multiselectFlag = multiselectFlag;
    }

    public int getEmailFlag() {
        return emailFlag;
    }

    public void setEmailFlag(int emailFlag) {
        this.emailFlag = emailFlag;
    }

    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public void setQuestionnaireName(String questionnaireName) {
        this.questionnaireName = questionnaireName;
    }

    public int getAnswerSubmitId() {
        return answerSubmitId;
    }

    public void setAnswerSubmitId(int answerSubmitId) {
        this.answerSubmitId = answerSubmitId;
    }

    public int getQuestionAnswerId() {
        return questionAnswerId;
    }

    public void setQuestionAnswerId(int questionAnswerId) {
        this.questionAnswerId = questionAnswerId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getSubCat1Id() {
        return subCat1Id;
    }

    public void setSubCat1Id(int subCat1Id) {
        this.subCat1Id = subCat1Id;
    }

    /**
     * Returns null for any instance created through CREATOR, because the parcel path never
     * restores this reference.
     */
    public QuestionSubCategory3 getQuestionSubCategory3() {
        return questionSubCategory3;
    }

    public void setQuestionSubCategory3(QuestionSubCategory3 questionSubCategory3) {
        this.questionSubCategory3 = questionSubCategory3;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public int getProofUploadFlag() {
        return proofUploadFlag;
    }

    public void setProofUploadFlag(int proofUploadFlag) {
        this.proofUploadFlag = proofUploadFlag;
    }

    public int getDepChoiceId() {
        return depChoiceId;
    }

    public void setDepChoiceId(int depChoiceId) {
        this.depChoiceId = depChoiceId;
    }

    public int getMandatoryFlag() {
        return mandatoryFlag;
    }

    public void setMandatoryFlag(int mandatoryFlag) {
        this.mandatoryFlag = mandatoryFlag;
    }

    public int getDepQuestionFlag() {
        return depQuestionFlag;
    }

    public void setDepQuestionFlag(int depQuestionFlag) {
        this.depQuestionFlag = depQuestionFlag;
    }

    public int getQuesSequence() {
        return quesSequence;
    }

    public void setQuesSequence(int quesSequence) {
        this.quesSequence = quesSequence;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getDepOptionId() {
        return depOptionId;
    }

    public void setDepOptionId(int depOptionId) {
        this.depOptionId = depOptionId;
    }

    public int getNumericFlag() {
        return numericFlag;
    }

    public void setNumericFlag(int numericFlag) {
        this.numericFlag = numericFlag;
    }

    public int getDepQuestionCount() {
        return depQuestionCount;
    }

    public void setDepQuestionCount(int depQuestionCount) {
        this.depQuestionCount = depQuestionCount;
    }

    public int getUploadMandatoryFlag() {
        return uploadMandatoryFlag;
    }

    public void setUploadMandatoryFlag(int uploadMandatoryFlag) {
        this.uploadMandatoryFlag = uploadMandatoryFlag;
    }

    /**
     * Parcel values carry no names, so this constructor must read them in exactly the order
     * writeToParcel wrote them. For example, if questionId 5 and timeFlag 0 are written as the
     * first two ints and these two reads were swapped, timeFlag would come back as 5 and
     * questionId as 0. Every later value shifts the same way after any mismatch, and reading an
     * int where a string was written corrupts the rest of the stream.
     */
    protected QuestionModel(Parcel in) {
        questionId = in.readInt();
        timeFlag = in.readInt();
        dateFlag = in.readInt();
        depQuestionId = in.readInt();
        naFlag = in.readInt();
        multiselectFlag = in.readInt();
        emailFlag = in.readInt();
        // readString gives back null when writeString was given null, so a null name survives the
        // round trip as null rather than as text.
        questionnaireName = in.readString();
        answerSubmitId = in.readInt();
        questionAnswerId = in.readInt();
        questionType = in.readInt();
        subCat1Id = in.readInt();
        // This position in the parcel sequence comes straight after subCat1Id because
        // questionSubCategory3, which sits between them in the constructor, is not parceled.
        commentFlag = in.readInt();
        itemCode = in.readString();
        questionnaireId = in.readInt();
        proofUploadFlag = in.readInt();
        depChoiceId = in.readInt();
        mandatoryFlag = in.readInt();
        depQuestionFlag = in.readInt();
        quesSequence = in.readInt();
        questionName = in.readString();
        item = in.readInt();
        catId = in.readInt();
        depOptionId = in.readInt();
        numericFlag = in.readInt();
        depQuestionCount = in.readInt();
        visibilityFlag = in.readInt();
        barCodeScannerFlag = in.readInt();
        validationImageName = in.readString();
        matrixType = in.readInt();
        // uploadMandatoryFlag is the 27th and last int. It must stay between matrixType and
        // barCodeInstructions to match the write side.
        uploadMandatoryFlag = in.readInt();
        barCodeInstructions = in.readString();
        questionInstructions = in.readString();

    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances
     * from a Parcel. Renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<QuestionModel> CREATOR = new Creator<QuestionModel>() {
        @Override
        public QuestionModel createFromParcel(Parcel in) {
            return new QuestionModel(in);
        }

        @Override
        public QuestionModel[] newArray(int size) {
            // Allocates an array of the requested size with every slot null. The framework fills
            // it when it unparcels arrays of this type.
            return new QuestionModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only ints and strings are written and no file descriptors are placed
        // in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the one fixed sequence that the Parcel constructor reads back. The
        // flags argument is not consulted, and questionSubCategory3 is left out.
        dest.writeInt(questionId);
        dest.writeInt(timeFlag);
        dest.writeInt(dateFlag);
        dest.writeInt(depQuestionId);
        dest.writeInt(naFlag);
        dest.writeInt(multiselectFlag);
        dest.writeInt(emailFlag);
        // writeString accepts null, so a missing name is written as null rather than causing a
        // failure.
        dest.writeString(questionnaireName);
        dest.writeInt(answerSubmitId);
        dest.writeInt(questionAnswerId);
        dest.writeInt(questionType);
        dest.writeInt(subCat1Id);
        dest.writeInt(commentFlag);
        dest.writeString(itemCode);
        dest.writeInt(questionnaireId);
        dest.writeInt(proofUploadFlag);
        dest.writeInt(depChoiceId);
        dest.writeInt(mandatoryFlag);
        dest.writeInt(depQuestionFlag);
        dest.writeInt(quesSequence);
        dest.writeString(questionName);
        dest.writeInt(item);
        dest.writeInt(catId);
        dest.writeInt(depOptionId);
        dest.writeInt(numericFlag);
        dest.writeInt(depQuestionCount);
        dest.writeInt(visibilityFlag);
        dest.writeInt(barCodeScannerFlag);
        dest.writeString(validationImageName);
        dest.writeInt(matrixType);
        // Written after matrixType and before the two instruction strings. The read side expects
        // exactly this position.
        dest.writeInt(uploadMandatoryFlag);
        dest.writeString(barCodeInstructions);
        dest.writeString(questionInstructions);

    }

    public int getVisibilityFlag() {
        return visibilityFlag;
    }

    public void setVisibilityFlag(int visibilityFlag) {
        this.visibilityFlag = visibilityFlag;
    }

    public int getBarCodeScannerFlag() {
        return barCodeScannerFlag;
    }

    public void setBarCodeScannerFlag(int barCodeScannerFlag) {
        this.barCodeScannerFlag = barCodeScannerFlag;
    }

    public String getValidationImageName() {
        return validationImageName;
    }

    public void setValidationImageName(String validationImageName) {
        this.validationImageName = validationImageName;
    }

    public int getMatrixType() {
        return matrixType;
    }

    public void setMatrixType(int matrixType) {
        this.matrixType = matrixType;
    }

    public String getBarCodeInstructions() {
        return barCodeInstructions;
    }

    public void setBarCodeInstructions(String barCodeInstructions) {
        this.barCodeInstructions = barCodeInstructions;
    }

    public String getQuestionInstructions() {
        return questionInstructions;
    }

    public void setQuestionInstructions(String questionInstructions) {
        this.questionInstructions = questionInstructions;
    }
}
