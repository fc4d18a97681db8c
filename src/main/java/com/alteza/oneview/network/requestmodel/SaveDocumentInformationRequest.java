/*
 * Carries a user's document and bank details (address proof, PAN, bank account, IFSC, cancelled
 * cheque) with user, email and client identifiers as one request object. All eleven fields are set
 * once through the constructor, and there are no setters; toString is the only method that reads
 * them back.
 */
package com.alteza.oneview.network.requestmodel;

public class SaveDocumentInformationRequest {
    private String addressFileName;
    private String addressProof;
    private String bankAccountNo;
    private String bankName;
    private String panNumber;
    private String ifscCode;
    private int userId;
    private String panCardFileName;
    private String cancelledCheque;
    private String emailId;
    /**
     * Typed as RequestClientModel, not a number, so toString embeds that object's own string form.
     */
    private RequestClientModel clientId;

    /**
     * Stores each argument in the order given with no null or format checks, so a swapped pair of
     * Strings (say bankName and bankAccountNo) is accepted silently.
     */
    public SaveDocumentInformationRequest(String addressFileName, String addressProof, String bankAccountNo, String bankName, String panNumber, String ifscCode, int userId, String panCardFileName, String cancelledCheque, String emailId, RequestClientModel clientId) {
        this.addressFileName = addressFileName;
        this.addressProof = addressProof;
        this.bankAccountNo = bankAccountNo;
        this.bankName = bankName;
        this.panNumber = panNumber;
        this.ifscCode = ifscCode;
        this.userId = userId;
        this.panCardFileName = panCardFileName;
        this.cancelledCheque = cancelledCheque;
        this.emailId = emailId;
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        // String values appear in single quotes while userId and clientId appear bare; a null
        // String prints as null inside the quotes.
        return "SaveDocumentInformationRequest{" +
                "addressFileName='" + addressFileName + '\'' +
                ", addressProof='" + addressProof + '\'' +
                ", bankAccountNo='" + bankAccountNo + '\'' +
                ", bankName='" + bankName + '\'' +
                ", panNumber='" + panNumber + '\'' +
                ", ifscCode='" + ifscCode + '\'' +
                ", userId=" + userId +
                ", panCardFileName='" + panCardFileName + '\'' +
                ", cancelledCheque='" + cancelledCheque + '\'' +
                ", emailId='" + emailId + '\'' +
                ", clientId=" + clientId +
                '}';
    }
}
