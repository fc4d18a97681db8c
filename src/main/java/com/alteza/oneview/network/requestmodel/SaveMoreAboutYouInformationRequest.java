/*
 * Packs extra profile answers (education id, preferred audit type, dynamic field values, birth
 * date and gender) with user and email identifiers into one request object filled by its single
 * constructor.
 */
package com.alteza.oneview.network.requestmodel;

public class SaveMoreAboutYouInformationRequest {
    /**
     * The only numeric field; the rest, including userId, are Strings declared below the
     * constructor.
     */
    private int educationId;

    /**
     * dynamicFieldValuesList is taken as a single String, so any list of values must already be
     * encoded into that string by the caller.
     */
    public SaveMoreAboutYouInformationRequest(int educationId, String preferredAuditType, String dynamicFieldValuesList, String dateOfBirth, String gender, String userId, String emailId) {
        this.educationId = educationId;
        this.preferredAuditType = preferredAuditType;
        this.dynamicFieldValuesList = dynamicFieldValuesList;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.userId = userId;
        this.emailId = emailId;
    }

    private String preferredAuditType;
    private String dynamicFieldValuesList;
    private String dateOfBirth;
    private String gender;
    private String userId;
    private String emailId;


    @Override
    public String toString() {
        return "SaveMoreAboutYouInformationRequest{" +
                "educationId=" + educationId +
                ", preferredAuditType='" + preferredAuditType + '\'' +
                ", dynamicFieldValuesList='" + dynamicFieldValuesList + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", gender='" + gender + '\'' +
                ", userId='" + userId + '\'' +
                ", emailId='" + emailId + '\'' +
                '}';
    }
}
