package com.alteza.oneview.outbox;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.customviews.MultiSelectionSpinner;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.adapter.MultiFileUploadRecyclerAdapter;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.FileUpload;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.utilities.Utility;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;
import com.alteza.oneview.utilities.fragment.TimePickerFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutboxQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick,
        IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener,
        IBarcodeScannerRemove {

    /**
     * auditType is passed to every record update and option lookup, selecting which stored records
     * are read and written.
     */
    private int auditType = 0;

    // File Upload:
    private int questionIdForFileUpload = 0;
    /**
     * fileUploadType 1 is a single answer file, 2 is multiple answer files and 3 is multiple proof
     * files. It is read only when a file path comes back.
     */
    private int fileUploadType = 0;

    /**
     * auditSubmitId is handed to every file-list adapter created here.
     */
    private int auditSubmitId = 0;

    private ArrayList<QuestionModel> questionModelArrayList;
    /**
     * fileUploadHashMap and auditSubmitAnswerHashMap are keyed by String.valueOf(questionId). Each
     * answer record is expected to exist before any callback here looks it up.
     */
    private HashMap<String, ArrayList<FileUpload>> fileUploadHashMap;
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;

    /**
     * Handles a path returned by the in-app camera or picker, using questionIdForFileUpload and
     * fileUploadType set before the capture started. A path without "/" is rejected with a toast
     * and nothing is stored. For types 2 and 3 the string may hold several comma-joined paths.
     */
    private void showInAppCamFilepath(String filePath) {
        if (filePath.contains("/")) {

            // file upload type 1 is a Single File Upload feature:
            // file upload type 2 is a Multiple Files Upload feature in Questionnaire Answer Submission segment:
            // file upload type 3 is a Multiple Files Upload feature for the supporting (proof) files:

            String itemCode = "";
            // If no question matches, itemCode stays "" and is stored as such.
            for (QuestionModel questionModel1 : questionModelArrayList)
                if (questionModel1.getQuestionId() == questionIdForFileUpload) {
                    itemCode = questionModel1.getItemCode();
                    break;
                }
            if (fileUploadType == 1) {
                // The display name is the last "/" segment, so "/x/y/img.jpg" shows as "img.jpg".
                // For type 1 the full string is stored even if it holds commas.
                String[] fileNames = filePath.split("/");
                String finalFilename = fileNames[fileNames.length - 1];

                // Views for a question are looked up by offset ids. Question 42 gives 500042 for
                // the answer-file text or list, 1300042 for the proof-file list, and 800042
                // (500000 + 300000) for the multi-select spinner. These offsets must match the ids
                // the views were created with.
                TextView txt_attachment_path = findViewById(questionIdForFileUpload + 500000);
                if (txt_attachment_path != null) {
                    txt_attachment_path.setText(finalFilename + "");
                }

                txt_attachment_path.setVisibility(View.VISIBLE);

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                auditSubmitAnswer.setAnswerFile(filePath);
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                // Location and the answered flag are written only the first time. If the answer is
                // already marked answered and has a non-empty GPS value, the earlier location and
                // its time are kept.
                if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null &&
                        !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                } else {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

            } else if (fileUploadType == 2) {
                // A comma means one pick returned several paths. Each piece becomes its own
                // FileUpload, while answerDetails below receives the joined string as one entry.
                if (filePath.contains(",")) {
                    ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                    // The same list object is taken out, extended and put back under the same key.
                    // The map therefore ends with the new files appended to the existing ones.
                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    String[] filePathsForMultipleFileUpload = filePath.split(",");
                    for (int j = 0; j < filePathsForMultipleFileUpload.length; j++) {
                        String[] fileNames = filePathsForMultipleFileUpload[j].split("/");
                        String finalFilename = fileNames[fileNames.length - 1];
                        FileUpload fileUpload = new FileUpload(finalFilename, filePathsForMultipleFileUpload[j], true);
                        updatedFileUploadList.add(fileUpload);
                    }

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);

                } else {
                    String[] fileNames = filePath.split("/");
                    String finalFilename = fileNames[fileNames.length - 1];
                    ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    FileUpload fileUpload = new FileUpload(finalFilename, filePath, true);
                    updatedFileUploadList.add(fileUpload);

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);
                }
                RecyclerView recyclerView = findViewById(questionIdForFileUpload + 500000);

                // The adapter's own type differs from fileUploadType. Answer files (fileUploadType
                // 2) use adapter type 1, and proof files (fileUploadType 3) use adapter type 2.
                // removeClick receives the adapter's type back, so it must keep the same mapping.
                MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(
                        fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        OutboxQuestionnaireScreen.this,
                        questionIdForFileUpload, 1, auditSubmitId
                );
                if (recyclerView != null)
                    recyclerView.setAdapter(multiFileUploadRecyclerAdapter);

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                String answerDetails = auditSubmitAnswer.getAnswerDetails();
                // Stored paths form a comma-terminated list. A separator is added first if an
                // older value lacks the trailing comma. "a.jpg" plus "b.jpg" gives "a.jpg,b.jpg,",
                // and a comma-joined pick "x,y" is appended as "x,y,".
                if (answerDetails.length() > 0 && answerDetails.charAt(answerDetails.length() - 1) != ',') {
                    answerDetails = answerDetails.concat(",");
                }
                answerDetails = answerDetails.concat(filePath + ",");
                auditSubmitAnswer.setAnswerDetails(answerDetails);
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                // answerDetails ends with "," at this point, so it is never empty. Only
                // getCheckAnswered() decides whether location is recorded again, and an existing
                // GPS value is not checked here.
                if (auditSubmitAnswer.getCheckAnswered() == 1 && !answerDetails.equalsIgnoreCase("")) {
                } else {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

            } else if (fileUploadType == 3) {

                if (filePath.contains(",")) {
                    ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));
                    String[] filePathsForMultipleFileUpload = filePath.split(",");
                    for (int j = 0; j < filePathsForMultipleFileUpload.length; j++) {
                        String[] fileNames = filePathsForMultipleFileUpload[j].split("/");
                        String finalFilename = fileNames[fileNames.length - 1];
                        FileUpload fileUpload = new FileUpload(finalFilename, filePathsForMultipleFileUpload[j], true);
                        updatedFileUploadList.add(fileUpload);
                    }

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);

                } else {
                    String[] fileNames = filePath.split("/");
                    String finalFilename = fileNames[fileNames.length - 1];
                    ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    FileUpload fileUpload = new FileUpload(finalFilename, filePath, true);
                    updatedFileUploadList.add(fileUpload);

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);
                }
                RecyclerView recyclerView = findViewById(questionIdForFileUpload + 1300000);
                MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(
                        fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        OutboxQuestionnaireScreen.this,
                        questionIdForFileUpload, 2, auditSubmitId
                );
                if (recyclerView != null)
                    recyclerView.setAdapter(multiFileUploadRecyclerAdapter);

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                String proofFile = auditSubmitAnswer.getProofFile();
                if (proofFile.length() > 0 && proofFile.charAt(proofFile.length() - 1) != ',') {
                    proofFile = proofFile.concat(",");
                }
                proofFile = proofFile.concat(filePath + ",");
                auditSubmitAnswer.setProofFile(proofFile);
                // Proof files only set the attachment flag. They leave the answered flag, answer
                // time and location untouched.
                auditSubmitAnswer.setCheckUploadAttachment(1);
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
            }
        } else
            Toast.makeText(OutboxQuestionnaireScreen.this, getString(R.string.err_msg_unable_to_attach_file), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same flow for the device camera, which returns one path only. No comma splitting is done
     * here, and the display name is taken once for all types.
     */
    private void showDefaultCamFilePath(String filePath) {
        if (filePath.contains("/")) {

            String[] fileNames = filePath.split("/");
            String finalFilename = fileNames[fileNames.length - 1];

            String itemCode = "";
            for (QuestionModel questionModel1 : questionModelArrayList) {
                if (questionModel1.getQuestionId() == questionIdForFileUpload) {
                    itemCode = questionModel1.getItemCode();
                    break;
                }
            }
            if (fileUploadType == 1) {

                TextView txt_attachment_path = findViewById(questionIdForFileUpload + 500000);
                if (txt_attachment_path != null) {
                    txt_attachment_path.setText(finalFilename + "");
                }
                txt_attachment_path.setVisibility(View.VISIBLE);

                // Updating Link in "AuditSubmitAnswer" object:
                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                auditSubmitAnswer.setAnswerFile(filePath);
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null &&
                        !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                } else {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

            } else if (fileUploadType == 2) {

                ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                FileUpload fileUpload = new FileUpload(finalFilename, filePath, true);
                updatedFileUploadList.add(fileUpload);

                fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);

                RecyclerView recyclerView = findViewById(questionIdForFileUpload + 500000);
                MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(
                        fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        OutboxQuestionnaireScreen.this,
                        questionIdForFileUpload, 1, auditSubmitId
                );
                if (recyclerView != null)
                    recyclerView.setAdapter(multiFileUploadRecyclerAdapter);

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                String answerDetails = auditSubmitAnswer.getAnswerDetails();
                if (answerDetails.length() > 0 && answerDetails.charAt(answerDetails.length() - 1) != ',') {
                    answerDetails = answerDetails.concat(",");
                }
                answerDetails = answerDetails.concat(filePath + ",");
                auditSubmitAnswer.setAnswerDetails(answerDetails);
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                if (auditSubmitAnswer.getCheckAnswered() == 1 && !answerDetails.equalsIgnoreCase("")) {
                } else {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

            } else if (fileUploadType == 3) {

                ArrayList<FileUpload> updatedFileUploadList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                FileUpload fileUpload = new FileUpload(finalFilename, filePath, true);
                updatedFileUploadList.add(fileUpload);

                fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), updatedFileUploadList);

                RecyclerView recyclerView = findViewById(questionIdForFileUpload + 1300000);
                MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(
                        fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        OutboxQuestionnaireScreen.this,
                        questionIdForFileUpload, 2, auditSubmitId
                );
                if (recyclerView != null)
                    recyclerView.setAdapter(multiFileUploadRecyclerAdapter);


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                String proofFile = auditSubmitAnswer.getProofFile();
                if (proofFile.length() > 0 && proofFile.charAt(proofFile.length() - 1) != ',') {
                    proofFile = proofFile.concat(",");
                }
                proofFile = proofFile.concat(filePath + ",");
                auditSubmitAnswer.setProofFile(proofFile);
                auditSubmitAnswer.setCheckUploadAttachment(1);
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
            }
        } else
            Toast.makeText(OutboxQuestionnaireScreen.this, getString(R.string.err_msg_unable_to_attach_file), Toast.LENGTH_SHORT).show();
    }

    /**
     * The id travels in the bundle under "id" and returns to onSetTime as elementId. It must be
     * the view id of the EditText tagged with its QuestionModel.
     */
    public void showTimePickerDialog(int id) {
        DialogFragment newFragment = new TimePickerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        newFragment.setArguments(bundle);

        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * The id travels in the bundle under "id" and returns to onSetDate as elementId. The same
     * tagging rule applies.
     */
    public void showDatePickerDialog(int id) {
        DialogFragment newFragment = new DatePickerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        newFragment.setArguments(bundle);

        newFragment.show(getSupportFragmentManager(), "datePicker");
    }


    @Override
    public void onSetDate(int elementId, int yy, int mm, int dd) {
        EditText editText = findViewById(elementId);

        // The result is "yyyy-MM-dd" with zero padding, so month 3 and day 9 become "03" and "09".
        // mm is written exactly as received, with no offset applied.
        String month = new DecimalFormat("00").format(mm);
        String day = new DecimalFormat("00").format(dd);
        String year = new DecimalFormat("0000").format(yy);
        String dateOfBirth = year + "-" + month + "-" + day;

        if (editText != null)
            editText.setText(dateOfBirth);

        // The EditText's tag must hold the QuestionModel of the question, since the answer record
        // is found through its id.
        QuestionModel questionModel = (QuestionModel) editText.getTag();

        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswer.setAnswerDate(dateOfBirth);
        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
        if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null &&
                !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
        } else {
            auditSubmitAnswer.setCheckAnswered(1);
            auditSubmitAnswer.setAuditGps(getCurrentLocation());
            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        }
        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
    }

    @Override
    public void onSetTime(int elementId, int hr, int min) {
        EditText editText = findViewById(elementId);
        // The result is "HH:mm", so hr 9 and min 5 become "09:05".
        String hours = new DecimalFormat("00").format(hr);
        String minutes = new DecimalFormat("00").format(min);
        String time = hours + ":" + minutes;
        if (editText != null) {
            editText.setText(time);
        }

        QuestionModel questionModel = (QuestionModel) editText.getTag();

        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswer.setAnswerTime(time);
        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
        if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null && !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
        } else {
            auditSubmitAnswer.setCheckAnswered(1);
            auditSubmitAnswer.setAuditGps(getCurrentLocation());
            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        }
        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
    }

    @Override
    public void dialogDismissed(String selectedItemStr, QuestionModel questionModel, int position) {
        // Options are loaded before the emptiness check because both branches use them, one to map
        // texts to ids and one to refill the spinner.
        ArrayList<OptionsModel> optionsList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
        if (selectedItemStr != null && !selectedItemStr.isEmpty()) {
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            // Replace each selected option text with its option id
            for (OptionsModel optionsModel : optionsList) {
                // Option texts are swapped for ids by plain substring replacement in option-list
                // order. A text that appears inside a longer option text is replaced there as
                // well.
                if (selectedItemStr.contains(optionsModel.getOptionText()))
                    selectedItemStr = selectedItemStr.replace(optionsModel.getOptionText(), String.valueOf(optionsModel.getId()));
            }
            // Spaces are stripped after the swap. For example, "Red, Blue" with ids 4 and 7 is
            // stored as "4,7".
            selectedItemStr = selectedItemStr.replace(" ", "");
            auditSubmitAnswer.setAnswerDetails(selectedItemStr);
            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
            if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null &&
                    !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
            } else {
                auditSubmitAnswer.setCheckAnswered(1);
                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
            }
            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
            updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

        } else {
            // An empty or null selection refills the spinner with all options and the "--SELECT--"
            // placeholder. The answer is then marked unanswered.
            List<String> optionsArrayList = new ArrayList<>();
            for (OptionsModel optionsModel : optionsList)
                optionsArrayList.add(optionsModel.getOptionText());
            MultiSelectionSpinner multiSelectionSpinner = findViewById(500000 + 300000 + questionModel.getQuestionId());
            if (multiSelectionSpinner != null) {
                multiSelectionSpinner.setItems(optionsArrayList, "--SELECT--");
            }
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            auditSubmitAnswer.setAnswerDetails(selectedItemStr);
            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
            // Only the answered flag is reset, and any earlier GPS value and location time remain
            // on the record.
            auditSubmitAnswer.setCheckAnswered(0);
            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
            updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
        }
    }

    /**
     * fileUploadList is the list after a removal. The stored paths are rebuilt from it entirely
     * rather than edited. Adapter type 1 means answer files under the +500000 view, and type 2
     * means proof files under the +1300000 view.
     */
    @Override
    public void removeClick(ArrayList<FileUpload> fileUploadList, int questionId, int fileUploadType) {
        String itemCode = "";
        for (QuestionModel questionModel1 : questionModelArrayList) {
            if (questionId == questionModel1.getQuestionId()) {
                itemCode = questionModel1.getItemCode();
                break;
            }
        }
        if (fileUploadType == 1) {
            RecyclerView recyclerView = findViewById(questionId + 500000);
            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadList, OutboxQuestionnaireScreen.this,
                    questionId, 1, auditSubmitId);
            fileUploadHashMap.remove(String.valueOf(questionId));
            fileUploadHashMap.put(String.valueOf(questionId), fileUploadList);
            if (recyclerView != null)
                recyclerView.setAdapter(multiFileUploadRecyclerAdapter);

            // An emptied list clears the answer text and marks the question unanswered.
            if (fileUploadList.size() > 0) {
                String filePathStr = "";
                for (FileUpload fileUpload : fileUploadList)
                    filePathStr = filePathStr.concat(fileUpload.getFilePath() + ",");

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
                auditSubmitAnswer.setAnswerDetails(filePathStr);
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null &&
                        !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                } else {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
            } else {
                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
                auditSubmitAnswer.setAnswerDetails("");
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                auditSubmitAnswer.setCheckAnswered(0);
                auditSubmitAnswer.setQuestionItemCode(itemCode);
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
            }
        } else if (fileUploadType == 2) {
            // Proof files are shown under the +1300000 list, separate from answer files.
            RecyclerView recyclerView = findViewById(questionId + 1300000);
            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadList, OutboxQuestionnaireScreen.this, questionId, 2,
                    auditSubmitId);
            fileUploadHashMap.remove(String.valueOf(questionId));
            fileUploadHashMap.put(String.valueOf(questionId), fileUploadList);
            if (recyclerView != null)
                recyclerView.setAdapter(multiFileUploadRecyclerAdapter);

            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
            if (fileUploadList.size() > 0) {
                String filePathStr = "";
                for (FileUpload fileUpload : fileUploadList)
                    filePathStr = filePathStr.concat(fileUpload.getFilePath() + ",");

                auditSubmitAnswer.setProofFile(filePathStr);
            } else {
                auditSubmitAnswer.setProofFile("");
                auditSubmitAnswer.setCheckUploadAttachment(0);
            }
            auditSubmitAnswer.setQuestionItemCode(itemCode);
            updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
        }
    }

}
