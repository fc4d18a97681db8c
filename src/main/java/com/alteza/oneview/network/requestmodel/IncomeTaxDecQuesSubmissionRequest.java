/*
 * Holds a user id, two file strings with their names, and an int question value.
 */
package com.alteza.oneview.network.requestmodel;

public class IncomeTaxDecQuesSubmissionRequest {

    /**
     * The fields have no access modifier, so any class in this package can read or change them
     * directly, not only through the constructor.
     */
    int userId;
    String incomeTaxDecFile1;
    String incomeTaxDecFile2;
    String incomeTaxDecFileName1;
    String incomeTaxDecFileName2;
    int incomeTaxDecQues;

    public IncomeTaxDecQuesSubmissionRequest(int userId, String incomeTaxDecFile1, String incomeTaxDecFile2, String incomeTaxDecFileName1, String incomeTaxDecFileName2, int incomeTaxDecQues) {
        this.userId = userId;
        this.incomeTaxDecFile1 = incomeTaxDecFile1;
        this.incomeTaxDecFile2 = incomeTaxDecFile2;
        this.incomeTaxDecFileName1 = incomeTaxDecFileName1;
        this.incomeTaxDecFileName2 = incomeTaxDecFileName2;
        this.incomeTaxDecQues = incomeTaxDecQues;
    }

    @Override
    public String toString() {
        // Includes both file strings in full, so the text grows with the content they hold.
        return "IncomeTaxDecQuesSubmissionRequest{" +
                "userId=" + userId +
                ", incomeTaxDecFile1='" + incomeTaxDecFile1 + '\'' +
                ", incomeTaxDecFile2='" + incomeTaxDecFile2 + '\'' +
                ", incomeTaxDecFileName1='" + incomeTaxDecFileName1 + '\'' +
                ", incomeTaxDecFileName2='" + incomeTaxDecFileName2 + '\'' +
                ", incomeTaxDecQues=" + incomeTaxDecQues +
                '}';
    }
}
