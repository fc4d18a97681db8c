package com.alteza.oneview.questionnaire.interfaces;

import com.alteza.oneview.questionnaire.model.FileUpload;

import java.util.ArrayList;

/**
 * Told the files left for a question after one is removed. Type 1 is answer files, 2 proof files.
 */
public interface IFileUpload {
    void removeClick(ArrayList<FileUpload> fileUploadArrayList, int questionId, int type);
}
