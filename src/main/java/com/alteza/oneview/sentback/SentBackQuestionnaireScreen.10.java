package com.alteza.oneview.sentback;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.MultiBarCodeScannedRecyclerAdapter;
import com.alteza.oneview.questionnaire.adapter.MultiFileUploadRecyclerAdapter;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.FileUpload;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ImageCompression;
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

/**
 * Screen for re-answering a sent-back questionnaire. It receives camera, gallery, file, barcode,
 * date and time results and writes each one into the AuditSubmitAnswer of the question that asked
 * for it.
 */
public class SentBackQuestionnaireScreen extends BaseActivity implements
        View.OnClickListener,
        TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface,
        ISpinner,
        IFileUpload,
        AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        AlertDialogFragment.IAlertYesInterface,
        IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick,
        OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener,
        IBarcodeScannerRemove {


    private ArrayList<QuestionModel> questionModelArrayList;
    /**
     * Question that the next pick, capture or scan result is applied to. It must be set before the
     * activity for that result is launched, because results only carry the path or code, not the
     * question.
     */
    private int questionIdForFileUpload = 0;
    private Uri fileUri = null;
    private int auditSubmitId = 0;
    /**
     * Picks the branch in the result handlers: 1 stores a single file in answerFile, 2 appends to
     * answerDetails, and 3 appends to proofFile as an attachment. Any other value ignores the
     * result.
     */
    private int fileUploadType = 0;
    /**
     * Selects how a camera or gallery result is read: a path in the "file_Upload" extra when true,
     * or fileUri and the data Uri when false.
     */
    private boolean isFromInAppCam = false;

    /**
     * Keyed by the question id as a string. Types 2 and 3 expect a list to already exist for the
     * question.
     */
    private HashMap<String, ArrayList<FileUpload>> fileUploadHashMap;
    /**
     * Keyed by the question id as a string. Every handler below expects an entry for
     * questionIdForFileUpload, or for the question id it receives.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(Utility.getOutputMediaFile(type));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {


        // Location permission result. GoogleApiClient is built only if the single requested
        // permission was granted.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
            } else {
                Toast.makeText(this, getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * A result is handled only on RESULT_OK. The barcode check is a separate if, so it runs before
     * and apart from the camera, gallery and file chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == 909) {

                if (data != null && data.getExtras() != null) {
                    String res = data.getExtras().getString("intent_extra_barcode");
                    updateBarCode(res, questionIdForFileUpload);
                }
            }
            if (requestCode == ApplicationConstant.getPickFromCamera()) {

                // The in-app camera returns the path in an extra. An empty or missing
                // "file_Upload" extra is ignored.
                if (isFromInAppCam) {
                    if (data != null && data.getExtras() != null && data.getExtras().getString("file_Upload") != null
                            && !data.getExtras().getString("file_Upload").equals("")) {
                        String res = data.getExtras().getString("file_Upload");

                        showInAppCamFilepath(res);
                    }


                } else {

                    // The default camera writes to fileUri, which must have been set when the
                    // capture was launched.
                    String filePath = fileUri.getPath();
                    String filePath2 = filePath;
                    try {
                        // If compression throws, the original path is kept and used as the answer.
                        filePath2 = ImageCompression.compressImage(filePath, getApplicationContext());

                    } catch (Exception e) {

                    }
                    showDefaultCamFilePath(filePath2);

                    // Scans the original capture path, not the compressed one, so it shows up in
                    // the gallery.
                    MediaScannerConnection.scanFile(this,
                            new String[]{filePath}, new String[]{"image/jpeg"}, null);
                }

            } else if (requestCode == ApplicationConstant.getPickFromGallery()) {
                if (isFromInAppCam) {
                    try {
                        if (data != null && data.getExtras() != null) {

                            String res = data.getExtras().getString("file_Upload");

                            showInAppCamFilepath(res);
                        }


                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                } else {

                    try {

                        // Any failure here, including missing data, is only logged, so the answer
                        // stays unchanged.
                        Uri selectedImage = data.getData();

                        String filePath = getRealPathFromURI(selectedImage);
                        String filePath2 = filePath;
                        try {
                            filePath2 = ImageCompression.compressImage(filePath, getApplicationContext());

                        } catch (Exception e) {

                        }
                        showDefaultCamFilePath(filePath2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            } else if (requestCode == ApplicationConstant.getPickFromFileExplorer()) {

                // File explorer picks are stored without compression.
                try {


                    String filePath = getRealPathFromURI(data.getData());
                    showDefaultCamFilePath(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }


    }

    /**
     * Appends a scanned code to the question's comma-separated barcode list, saves it, and redraws
     * the chips. For example, "A1" plus "B2" becomes "A1,B2". An empty previous value gives just
     * "B2".
     */
    private void updateBarCode(String res, int questionId) {

        // Looks up the view with id 1400000 + questionId. It is null when no such view exists, and
        // then only the record is updated.
        RecyclerView multiFileUploadRecyclerView = (RecyclerView) findViewById(1400000 + questionId);

        String previousDetail = auditSubmitAnswerHashMap.get(String.valueOf(questionId)).getBarCodeScanDetails();
        if (!previousDetail.isEmpty() && previousDetail != "") {
            previousDetail += ",";
        }

        res = previousDetail.concat(res);
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));

        auditSubmitAnswer.setBarCodeScanDetails(res);

        // Only the first question with a matching id supplies the item code.
        for (QuestionModel model : questionModelArrayList) {
            if (model.getQuestionId() == questionId) {
                auditSubmitAnswer.setQuestionItemCode(model.getItemCode());
                break;
            }
        }


       getDatabaseHelper().updateAuditSubmitAnswerRecord(auditSubmitAnswer);



        if (multiFileUploadRecyclerView != null && res != null && !res.equalsIgnoreCase("")) {

            List<String> modelList = new ArrayList<>();
            String[] strSplapeCodes = res.split(",");
            for (int i = 0; i < strSplapeCodes.length; i++) {
                modelList.add(strSplapeCodes[i]);
            }
            try {

                // span count grows with the number of scanned codes, up to 3
                RecyclerView.LayoutManager mLayoutManager;
                // One code uses 1 row, two codes use 2, and five codes use 3.
                if (modelList.size() >= 3) {
                    mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
                } else if (modelList.size() == 2) {
                    mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                } else {
                    mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                }
                multiFileUploadRecyclerView.setLayoutManager(mLayoutManager);

                MultiBarCodeScannedRecyclerAdapter files = new MultiBarCodeScannedRecyclerAdapter(modelList, questionId, 0, this);
                multiFileUploadRecyclerView.setAdapter(files);
            } catch (Exception e) {
                Log.i("", "");
            }
        }


    }


    /**
     * Applies a path, or a comma-separated list of paths, returned by the in-app camera or
     * gallery. The input must contain "/", otherwise only a toast is shown and nothing is saved.
     */
    private void showInAppCamFilepath(String res) {

        boolean hasSeperator = false;
        if (res.contains("/")) {
            hasSeperator = true;
        }

        if (hasSeperator) {

            String filename = "";

            String questionCode = "";


            // There is no break, so if ids repeat, the last matching question supplies the code.
            for (QuestionModel model : questionModelArrayList) {
                if (model.getQuestionId() == questionIdForFileUpload) {
                    questionCode = model.getItemCode();
                }
            }


            if (fileUploadType == 1) {

                //Single File Upload
                String s = res;
                // The file name is the part after the last "/". For example, "a/b/c.jpg" gives
                // "c.jpg".
                String[] parts = s.split("/");
                filename = parts[parts.length - 1];
                TextView txtFileUpload = (TextView) findViewById(500000 + questionIdForFileUpload);
                if (txtFileUpload != null) {
                    txtFileUpload.setText(filename + "");
                }
                txtFileUpload.setVisibility(View.VISIBLE);


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                auditSubmitAnswer.setAnswerFile(res);

                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());


                // Auditor gps already mapped for this question
                if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null && !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {

                } else {

                    // Update location
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }
                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

            } else if (fileUploadType == 2) {
                //Multi File Upload (For multiple files to be uploaded)


                List<FileUpload> modelList;


                // Several paths in one result are split on "," and a FileUpload is added for each
                // one.
                if (res.contains(",")) {
                    modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));

                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    String s[] = res.split(",");
                    for (int i = 0; i < s.length; i++) {
                        String imgPath = s[i];

                        String[] parts = imgPath.split("/");
                        filename = parts[parts.length - 1];

                        modelList.add(new FileUpload(filename, res, true));

                    }
                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);

                } else {
                    String s = res;
                    String[] parts = s.split("/");
                    filename = parts[parts.length - 1];
                    modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));

                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    modelList.add(new FileUpload(filename, res, true));

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);

                }


                // Type 2 files are shown in the view with id 500000 + question id, and the adapter
                // mode is 1.
                RecyclerView multiFileUploadRecyclerView = (RecyclerView) findViewById(500000 + questionIdForFileUpload);

                MultiFileUploadRecyclerAdapter files = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        this, questionIdForFileUpload, 1, auditSubmitId);

                if (multiFileUploadRecyclerView != null) {

                    multiFileUploadRecyclerView.setAdapter(files);

                }


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                String previousDetail = auditSubmitAnswer.getAnswerDetails();
                String newDetail = previousDetail;

                // Keeps exactly one comma between entries. For example, "p1" plus "p2" gives
                // "p1,p2,", "p1," plus "p2" also gives "p1,p2,", and an empty previous value gives
                // "p2,". The stored value always ends with ",".
                if (previousDetail.length() > 0) {
                    char lastChar = previousDetail.charAt(previousDetail.length() - 1);

                    if (lastChar != ',') {
                        newDetail = previousDetail.concat(",");
                    }
                }


                newDetail = newDetail + res + ",";


                auditSubmitAnswer.setAnswerDetails(newDetail);

                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());


                // Auditor gps already mapped for this question
                if (auditSubmitAnswer.getCheckAnswered() == 1 && !newDetail.equalsIgnoreCase("")) {

                } else {

                    // Update location
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }

                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


            } else if (fileUploadType == 3) {
                //Multi File Upload (For multiple files to be uploaded)

                List<FileUpload> modelList;
                if (res.contains(",")) {
                    modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));

                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    String s[] = res.split(",");
                    for (int i = 0; i < s.length; i++) {
                        String imgPath = s[i];
                        String[] parts = imgPath.split("/");
                        filename = parts[parts.length - 1];
                        modelList.add(new FileUpload(filename, res, true));

                    }

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);

                } else {
                    String s = res;
                    String[] parts = s.split("/");
                    filename = parts[parts.length - 1];

                    modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                    fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                    modelList.add(new FileUpload(filename, res, true));

                    fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);

                }

                // Attachment files are shown in the view with id 1300000 + question id, and the
                // adapter mode is 2.
                RecyclerView multiFileUploadAttachmentRecyclerView = (RecyclerView) findViewById(1300000 + questionIdForFileUpload);

                MultiFileUploadRecyclerAdapter filesAttachment = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        this, questionIdForFileUpload, 2, auditSubmitId);

                if (multiFileUploadAttachmentRecyclerView != null) {
                    multiFileUploadAttachmentRecyclerView.setAdapter(filesAttachment);

                }


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                String previousDetail = auditSubmitAnswer.getProofFile();
                String newDetail = previousDetail;

                if (previousDetail.length() > 0) {
                    char lastChar = previousDetail.charAt(previousDetail.length() - 1);

                    if (lastChar != ',') {
                        newDetail = previousDetail.concat(",");
                    }
                }


                newDetail = newDetail + res + ",";
                auditSubmitAnswer.setProofFile(newDetail);

                auditSubmitAnswer.setCheckUploadAttachment(1);
                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


            }

        } else {
            Toast.makeText(this, "Unable to attach this file as file Path is missing.", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Same storage rules as showInAppCamFilepath, but for one path from the default camera,
     * gallery or file explorer. A comma in the path is not treated as a separator here.
     */
    private void showDefaultCamFilePath(String res) {

        // A path without "/" is rejected with a toast, and no record is touched.
        if (res.contains("/")) {

            String lastWord = "";
            TextView txtFileUpload;

            String s = res;
            String[] parts = s.split("/");
            String filepath = res;
            lastWord = parts[parts.length - 1];


            String questionCode = "";


            for (QuestionModel model : questionModelArrayList) {
                if (model.getQuestionId() == questionIdForFileUpload) {
                    questionCode = model.getItemCode();
                }
            }


            if (fileUploadType == 1) {
                //Single File Upload

                txtFileUpload = (TextView) findViewById(500000 + questionIdForFileUpload);
                if (txtFileUpload != null) {
                    txtFileUpload.setText(lastWord + "");
                }

                txtFileUpload.setVisibility(View.VISIBLE);


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                auditSubmitAnswer.setAnswerFile(filepath);

                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());


                // Auditor gps already mapped for this question
                if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null && !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {

                } else {

                    // Update location
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }

                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

            } else if (fileUploadType == 2) {
                //Multi File Upload (For multiple files to be uploaded)

                List<FileUpload> modelList;

                modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));

                fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                // The full path is stored with the file name so the adapter can show both.
                modelList.add(new FileUpload(lastWord, res, true));

                fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);


                RecyclerView multiFileUploadRecyclerView = (RecyclerView) findViewById(500000 + questionIdForFileUpload);

                MultiFileUploadRecyclerAdapter files = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        this, questionIdForFileUpload, 1, auditSubmitId);

                if (multiFileUploadRecyclerView != null) {

                    multiFileUploadRecyclerView.setAdapter(files);

                }


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                String previousDetail = auditSubmitAnswer.getAnswerDetails();
                String newDetail = previousDetail;

                // The comma is normalized before appending. For example, "p1" plus "p2" gives
                // "p1,p2,".
                if (previousDetail.length() > 0) {
                    char lastChar = previousDetail.charAt(previousDetail.length() - 1);

                    if (lastChar != ',') {
                        newDetail = previousDetail.concat(",");
                    }
                }


                newDetail = newDetail + filepath + ",";


                auditSubmitAnswer.setAnswerDetails(newDetail);

                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());


                // Auditor gps already mapped for this question
                if (auditSubmitAnswer.getCheckAnswered() == 1 && !newDetail.equalsIgnoreCase("")) {

                } else {

                    // Update location
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }

                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


            } else if (fileUploadType == 3) {
                //Multi File Upload (For multiple files to be uploaded)

                List<FileUpload> modelList;

                modelList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));
                fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));

                modelList.add(new FileUpload(lastWord, res, true));

                fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), (ArrayList<FileUpload>) modelList);


                RecyclerView multiFileUploadAttachmentRecyclerView = (RecyclerView) findViewById(1300000 + questionIdForFileUpload);

                MultiFileUploadRecyclerAdapter filesAttachment = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)),
                        this, questionIdForFileUpload, 2, auditSubmitId);

                if (multiFileUploadAttachmentRecyclerView != null) {
                    multiFileUploadAttachmentRecyclerView.setAdapter(filesAttachment);

                }


                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));

                // Same comma handling as answerDetails, applied to the attachment list.
                String previousDetail = auditSubmitAnswer.getProofFile();
                String newDetail = previousDetail;

                if (previousDetail.length() > 0) {
                    char lastChar = previousDetail.charAt(previousDetail.length() - 1);

                    if (lastChar != ',') {
                        newDetail = previousDetail.concat(",");
                    }
                }


                newDetail = newDetail + filepath + ",";
                auditSubmitAnswer.setProofFile(newDetail);

                auditSubmitAnswer.setCheckUploadAttachment(1);
                auditSubmitAnswer.setQuestionItemCode(questionCode);
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


            }

        } else {
            Toast.makeText(this, "Unable to attach this file as file Path is missing.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The view id is passed through the fragment arguments and comes back in the callback, so it
     * must be the id of the answer field to fill.
     */
    public void showTimePickerDialog(int id) {
        DialogFragment newFragment = new TimePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // set Fragmentclass Arguments
        newFragment.setArguments(bundle);
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * As with the time picker, the id passed here is the one onSetDate uses to find the EditText.
     */
    public void showDatePickerDialog(int id) {
        DialogFragment newFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // set Fragmentclass Arguments
        newFragment.setArguments(bundle);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Writes the picked date as yyyy-MM-dd with zero padding. For example, year 7, month 3, day 9
     * gives "0007-03-09". The month is used exactly as received.
     */
    @Override
    public void onSetDate(int id, int year, int month, int day) {
        EditText answerEditText = (EditText) findViewById(id);

        String month2 = new DecimalFormat("00").format(month);

        String day2 = new DecimalFormat("00").format(day);


        String year2 = new DecimalFormat("0000").format(year);

        String date = year2 + "-" + month2 + "-" + day2;

        if (answerEditText != null) {
            answerEditText.setText(date + "");
        }

        // The EditText's tag must hold the QuestionModel of its question, because the answer
        // record is found through it.
        QuestionModel questionModel = (QuestionModel) answerEditText.getTag();


        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

        auditSubmitAnswer.setAnswerDate(date);

        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());


        // Auditor gps already mapped for this question
        if (auditSubmitAnswer.getCheckAnswered() == 1 && auditSubmitAnswer.getAuditGps() != null && !auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {

        } else {

            // Update location
            auditSubmitAnswer.setCheckAnswered(1);
            auditSubmitAnswer.setAuditGps(getCurrentLocation());
            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        }

        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
        getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


    }


}
