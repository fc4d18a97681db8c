package com.alteza.oneview.outbox;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/******************************************************************
 * This class is the Questionnaire screen which is dynamically created;
 * all the questions with options are displayed in questionnaire screen.
 *
 *******************************************************************/
public class OutboxQuestionnaireScreen extends BaseActivity implements View.OnClickListener,
        TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface,
        ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, AlertDialogFragment.IAlertYesInterface,
        IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener,RankOrderOptionAdapter.IOnItemMovedListener,IBarcodeScannerRemove {
    /**
     * Question id of the last launched barcode scan, read back when its result arrives.
     */
    private int questionIdForFileUpload = 0;
    /**
     * When true, saved barcode details are shown while the screen is built.
     */
    private boolean savedPreviously = false;
    private Uri fileUri = null;
    private ArrayList<QuestionModel> questionModelArrayList;
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;
    private HashMap<String, ArrayList<FileUpload>> fileUploadHashMap;
    private int auditSubmitId = 0, auditType = 0;
    /**
     * Decides how camera and gallery results are read: from fileUri or the picked Uri when false,
     * from the "file_Upload" extra when true.
     */
    private boolean isFromInAppCam = false;
    /*
    * This method helps to add the file uplod question to the layout
    * @param ll = The linearlayout to which the question will be added
    * @param questionModel is the question that has to be added which may have subquestion based on depflag
    * @param auditSubmitAnswerHashMap is the hashmap containing the respective answers to the questions
    * */
    private void addMultiFileUploadQuestion(LinearLayout ll, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParam.setMargins(5, 5, 5, 10);
        // Questions with dependent flag 1 or visibility flag 2 go into a separate container whose
        // visibility follows the parent answer. All others are added straight to ll.
        if (questionModel.getDepQuestionFlag() != 1 && questionModel.getVisibilityFlag() != 2) {
            ll.addView(addQuestion(questionModel));
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setTag(questionModel);
            // The id offsets 500000 (answer files), 1200000 (dependent container), 1300000 (proof
            // files) and 1400000 (barcodes) keep each kind of view for one question apart.
            // Question 42 gets 500042, 1200042, 1300042 and 1400042. Ids from different offsets
            // can clash once question ids reach 100000, since 1200000 + 100000 equals 1300000 + 0.
            recyclerView.setId(questionModel.getQuestionId() + 500000);
            recyclerView.setLayoutManager(mLayoutManager);
            ArrayList<FileUpload> fileUploadList = new ArrayList<>();
            AuditSubmitAnswer a = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            if(a.getAnswerDetails() != null){
                String answerDetails= a.getAnswerDetails();
                // Saved details may start with "0," before the paths. It is removed once, so
                // "0,/dir/a.jpg,/dir/b.jpg" becomes "/dir/a.jpg,/dir/b.jpg". A lone "0" with no
                // comma is kept and read as a path.
                if (answerDetails.trim().startsWith("0,")) {
                    answerDetails = answerDetails.trim().replaceFirst("0,", "");
                }
                if(answerDetails.trim().length()>0) {
                    String[] filePathList = answerDetails.split(",");
                    for (String extrFielPath : filePathList) {
                        if(!extrFielPath.trim().equalsIgnoreCase("")){
                            if (!extrFielPath.isEmpty()) {
                                String[] b = extrFielPath.split("/");
                                String filename = b[b.length - 1];
                                fileUploadList.add(new FileUpload(filename, extrFielPath, true));
                            }
                        }
                    }
                    // The question is marked answered and persisted as soon as the trimmed details
                    // are non-empty, even if no path survives the filtering.
                    a.setCheckAnswered(1);
                    a.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType,a);
                }
            }
            // The visible question always starts from a fresh list built from saved details,
            // replacing any earlier entry for this id. The map and the adapter share this one list
            // object.
            fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);
            recyclerView.setAdapter(new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), this, questionModel.getQuestionId(), 1,auditSubmitId));

            Button btn = new Button(this);
            btn.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            btn.setTextColor(getResources().getColor(android.R.color.white));
            btn.setLayoutParams(btnLayoutParam);
            btn.setText(getString(R.string.btn_upload));
            btn.setTag(questionModel);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From Android M runtime permissions apply, so the picker opens only when both
                    // the camera and storage checks return true; otherwise this click does
                    // nothing. Below M both are granted at install time and the picker opens
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if ((checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage())) {
                            QuestionModel question_model = (QuestionModel) v.getTag();
                            // The second argument tells answer uploads (2) apart from proof
                            // uploads (3, in addProofUpload).
                            selectImage(question_model.getQuestionId(), 2);
                        }
                    } else {
                        QuestionModel question_model = (QuestionModel) v.getTag();
                        selectImage(question_model.getQuestionId(), 2);
                    }


                }
            });
            ll.addView(recyclerView);
            ll.addView(btn);
        } else {
            LinearLayout llLayout = new LinearLayout(this);
            llLayout.setLayoutParams(layoutParams);
            llLayout.setOrientation(LinearLayout.VERTICAL);
            llLayout.setId(questionModel.getQuestionId() + 1200000);
            // The dependent block is shown only when the parent answer exists, is marked answered,
            // and its answer id equals this question's dependent option id. A missing map, a
            // missing parent answer or any other option hides it.
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    llLayout.setVisibility(View.VISIBLE);
                } else {
                    llLayout.setVisibility(View.GONE);
                }
            } else {
                llLayout.setVisibility(View.GONE);
            }

            llLayout.addView(addQuestion(questionModel));
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setTag(questionModel);
            recyclerView.setId(questionModel.getQuestionId() + 500000);
            recyclerView.setLayoutManager(mLayoutManager);
            ArrayList<FileUpload> fileUploadList = new ArrayList<>();
            AuditSubmitAnswer a = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            if(a.getAnswerDetails() != null){
                String answerDetails= a.getAnswerDetails();
                if (answerDetails.trim().startsWith("0,")) {
                    answerDetails = answerDetails.trim().replaceFirst("0,", "");
                }
                if(answerDetails.trim().length()>0) {
                    String[] filePathList = answerDetails.split(",");
                    for (String extrFielPath : filePathList) {
                        if(!extrFielPath.trim().isEmpty()){
                            if (!extrFielPath.isEmpty()) {
                                String[] b = extrFielPath.split("/");
                                String filename = b[b.length - 1];
                                fileUploadList.add(new FileUpload(filename, extrFielPath, true));
                            }
                        }

                    }
                    a.setCheckAnswered(1);
                    a.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType,a);
                    // Unlike the visible branch, the map entry is replaced only when saved details
                    // exist. Without them the adapter below receives whatever the map already
                    // holds under this id.
                    fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);
                }
            }

            recyclerView.setAdapter(new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), this, questionModel.getQuestionId(), 1,auditSubmitId));


            Button btn = new Button(this);
            btn.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            btn.setTextColor(getResources().getColor(android.R.color.white));
            btn.setLayoutParams(btnLayoutParam);
            btn.setText(getString(R.string.btn_upload));
            btn.setTag(questionModel);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                            QuestionModel question_model = (QuestionModel) v.getTag();
                            selectImage(question_model.getQuestionId(), 2);
                        }
                    } else {
                        QuestionModel question_model = (QuestionModel) v.getTag();
                        selectImage(question_model.getQuestionId(), 2);
                    }


                }
            });
            llLayout.addView(recyclerView);
            llLayout.addView(btn);
            ll.addView(llLayout);
        }
    }
    /**
     * Builds the proof attachment list and upload button for a question. Saved proof paths are
     * read from auditSubAnsMap, and the answer must exist there.
     */
    private LinearLayout addProofUpload(QuestionModel questionModel, HashMap<String,AuditSubmitAnswer> auditSubAnsMap) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParam.setMargins(5, 5, 5, 10);
        LinearLayout llLayout = new LinearLayout(this);
        llLayout.setLayoutParams(layoutParams);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setTag(questionModel);
        recyclerView.setId(questionModel.getQuestionId() + 1300000);
        recyclerView.setLayoutManager(mLayoutManager);
        ArrayList<FileUpload> fileUploadList = new ArrayList<>();

        if(auditSubAnsMap.get(String.valueOf(questionModel.getQuestionId())).getProofFile() != null){
            AuditSubmitAnswer a  = auditSubAnsMap.get(String.valueOf(questionModel.getQuestionId()));
            String proofpath = a.getProofFile();
            if(proofpath.trim().length()>0){
                String[] filePathList = proofpath.split(",");
                for (String extrFielPath : filePathList) {
                    if(!extrFielPath.isEmpty()){
                        String[] b = extrFielPath.split("/");
                        String filename = b[b.length - 1];
                        fileUploadList.add(new FileUpload(filename, extrFielPath, true));
                    }
                }
                // Proof sets checkUploadAttachment rather than checkAnswered, so a proof file
                // never counts as the answer itself.
                a.setCheckUploadAttachment(1);
                a.setQuestionItemCode(questionModel.getItemCode());
                updateAnswerRecordAsPerAuditType(auditType,a);
            }
        }

        fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);
        // Proof uses adapter mode 2 and selectImage type 3, where answer uploads use 1 and 2.
        // Proof and answer lists share fileUploadHashMap under the plain question id, so for a
        // question with both, the list built last is the one kept.
        recyclerView.setAdapter(new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), this, questionModel.getQuestionId(), 2,auditSubmitId));
        Button btn = new Button(this);
        btn.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
        btn.setTextColor(getResources().getColor(android.R.color.white));
        btn.setLayoutParams(btnLayoutParam);
        // A mandatory proof upload is marked only by an asterisk on the button label.
        if (questionModel.getUploadMandatoryFlag()==1){
            btn.setText(getString(R.string.btn_upload)+"*");
        }
        else{
            btn.setText(getString(R.string.btn_upload));
        }
        btn.setTag(questionModel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                        QuestionModel question_model = (QuestionModel) v.getTag();
                        selectImage(question_model.getQuestionId(), 3);
                    }
                } else {
                    QuestionModel question_model = (QuestionModel) v.getTag();
                    selectImage(question_model.getQuestionId(), 3);
                }
            }
        });
        llLayout.addView(recyclerView);
        llLayout.addView(btn);
        return llLayout;
    }
    /**
     * Builds the barcode instructions, scan button and scanned-code list for a question. The
     * answer for the question must exist in auditSubAnsMap.
     */
    private LinearLayout addBarCodeScanner(QuestionModel questionModel,HashMap<String,AuditSubmitAnswer> auditSubAnsMap) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout llLayout = new LinearLayout(this);
        llLayout.setLayoutParams(layoutParams);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout recyclerViewLyaout = new LinearLayout(this);
        recyclerViewLyaout.setLayoutParams(layoutParams);
        recyclerViewLyaout.setOrientation(LinearLayout.HORIZONTAL);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(btnLayoutParam);
        recyclerView.setTag(questionModel);
        recyclerView.setId(questionModel.getQuestionId() + 1400000);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerViewLyaout.addView(recyclerView);
         // Saved barcodes are restored only when the screen was saved before and the stored list
         // is non-empty. Otherwise the list has no adapter until the first scan arrives through
         // updateBarCode.
         if (savedPreviously && auditSubAnsMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails() != null&& !auditSubAnsMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails().equalsIgnoreCase("")) {
             String barScannedAnsStr = auditSubAnsMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails();
             List<String> barscanList = new ArrayList<>();
             String[] splitString1 = barScannedAnsStr.split(",");

                for (int i = 0; i < splitString1.length; i++) {
                    barscanList.add(splitString1[i]);
                }
             // In a horizontal staggered grid the span count is the number of rows, capped at 3.
             // One code gives 1 row and two give 2; five give 3 rows, with the rest wrapping into
             // further columns.
             if (barscanList.size() >= 3) {
                 mLayoutManager = new StaggeredGridLayoutManager(3,
                         StaggeredGridLayoutManager.HORIZONTAL);
             } else if (barscanList.size() == 2) {
                 mLayoutManager = new StaggeredGridLayoutManager(2,
                         StaggeredGridLayoutManager.HORIZONTAL);
             } else {
                 mLayoutManager = new StaggeredGridLayoutManager(1,
                         StaggeredGridLayoutManager.HORIZONTAL);
             }
             recyclerView.setLayoutManager(mLayoutManager);

                recyclerView.setAdapter(new MultiBarCodeScannedRecyclerAdapter(barscanList, questionModel.getQuestionId(),0,this));
        }
        Button btn = new Button(this);

        btn.setLayoutParams(btnLayoutParam);
        btn.setText(getString(R.string.scan_barcode));
        btn.setTag(questionModel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target question is kept in a field because the scanner result arrives later
                // in onActivityResult without a question id. A tap on another scan button before
                // the result returns replaces it.
                questionIdForFileUpload = questionModel.getQuestionId();
                Intent scanIntent = new Intent("com.alteza.oneview.ACTION_SCAN_BARCODE");
                // Request code 909 must match the check in onActivityResult.
                startActivityForResult(scanIntent, 909);
            }
        });

        TextView textview = new TextView(this);
        textview.setTextSize(15);
        textview.setLayoutParams(btnLayoutParam);
        textview.setText(questionModel.getBarCodeInstructions());
        llLayout.addView(textview);
        llLayout.addView(btn);
        llLayout.addView(recyclerViewLyaout);
        return llLayout;

    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(Utility.getOutputMediaFile(type));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // request code 1: location permission
        if (requestCode == 1) {
            // An interrupted permission dialog delivers empty results, which this treats as a
            // denial. Exactly one granted result is required.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Location permission granted: build the Google API client
                buildGoogleApiClient();
            } else {
                Toast.makeText(this, getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();
            }
        } else {
            // for other permissions
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so the answer stays
        // unchanged.
        if (resultCode == RESULT_OK) {
            // 909: result of the barcode scanner
            if (requestCode == 909) {
                if (data != null && data.getExtras() != null) {
                    String result = data.getExtras().getString("intent_extra_barcode");
                    updateBarCode(result, questionIdForFileUpload);
                }
            }
            if (requestCode == ApplicationConstant.getPickFromCamera()) {
                String url;
                if (!isFromInAppCam) {
                    // The default camera writes to fileUri, chosen before launch, so that field
                    // must be set before starting the camera. The returned Intent is not read on
                    // this path.
                    url = fileUri.getPath();
                    String filePath;
                    try {
                        // If compression throws, the uncompressed file is used so the capture is
                        // kept.
                        filePath = ImageCompression.compressImage(url, getApplicationContext());
                    } catch (Exception e) {
                        filePath = url;
                    }
                    showDefaultCamFilePath(filePath);
                    // The media scanner is given the original capture path, not the compressed
                    // copy.
                    MediaScannerConnection.scanFile(this,
                            new String[]{url}, new String[]{"image/jpeg"},
                            null);
                } else {
                    // The in-app camera returns the saved path in the "file_Upload" extra. A
                    // missing or empty value adds nothing.
                    if (data != null && data.getExtras() != null && data.getExtras().getString("file_Upload") != null && !data.getExtras().getString("file_Upload").equals("")) {
                        showInAppCamFilepath(data.getExtras().getString("file_Upload"));
                    }
                }

            } else if (requestCode == ApplicationConstant.getPickFromGallery()) {
                if (!isFromInAppCam) {
                    try {
                        // A failure to read or resolve the picked Uri is only logged and nothing
                        // is added. A compression failure falls back to the original path.
                        Uri selectedImageUri = data.getData();

                        // MEDIA GALLERY
                        String path = getRealPathFromURI(selectedImageUri);
                        String filePath;
                        try {
                            filePath = ImageCompression.compressImage(path, getApplicationContext());
                        } catch (Exception e) {
                            filePath = path;
                        }
                        showDefaultCamFilePath(filePath);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (data != null && data.getExtras() != null) {
                            showInAppCamFilepath(data.getExtras().getString("file_Upload"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == ApplicationConstant.getPickFromFileExplorer()) {
                try {
                    // Files from the explorer are passed on without compression.
                    String path = getRealPathFromURI(data.getData());
                    showDefaultCamFilePath(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Appends a scanned code to the question's stored barcodes, saves the answer and redraws the
     * list if it is on screen.
     */
    private void updateBarCode(String barCode, int questionId) {
        // This must use the same 1400000 offset as addBarCodeScanner. When the question's view is
        // not in the layout, findViewById returns null and only the stored answer is updated.
        RecyclerView recyclerView = (RecyclerView) findViewById(1400000 + questionId);
        String barScannedAns = auditSubmitAnswerHashMap.get(String.valueOf(questionId)).getBarCodeScanDetails();
        // Codes are stored as one comma-separated string, so "A1" followed by a scan of "B2" gives
        // "A1,B2". A code containing a comma is later shown as two entries.
        if (!barScannedAns.isEmpty() && barScannedAns != "") {
            barScannedAns = barScannedAns + ",";
        }
        barScannedAns = barScannedAns.concat(barCode);
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
        auditSubmitAnswer.setBarCodeScanDetails(barScannedAns);
        // The item code is taken from the matching question. With no match the answer keeps its
        // previous item code.
        for (QuestionModel  q :questionModelArrayList)
        {
            if (q.getQuestionId()==questionId)
            {
                auditSubmitAnswer.setQuestionItemCode(q.getItemCode());
                break;
            }
        }
        // Barcode answers are written straight through getDatabaseHelper(), not through
        // updateAnswerRecordAsPerAuditType like file answers.
        getDatabaseHelper().updateAuditSubmitAnswerRecord(auditSubmitAnswer);
        if (recyclerView != null) {
            List<String> barscanList = null;
            if (barScannedAns != null && !barScannedAns.equalsIgnoreCase("")) {
                barscanList = new ArrayList<>();
                String[] splitString1 = barScannedAns.split(",");
                int size = splitString1.length;

                for (int i = 0; i < size; i++) {
                    barscanList.add(splitString1[i]);
                }
                StaggeredGridLayoutManager mLayoutManager;
                try {
                    if (barscanList.size() >= 3) {
                        mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);

                    } else if (barscanList.size() == 2) {
                        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                    } else {
                        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    }
                    recyclerView.setLayoutManager(mLayoutManager);
                    // The adapter is rebuilt with the full list on every scan.
                    recyclerView.setAdapter(new MultiBarCodeScannedRecyclerAdapter(barscanList, questionId,0,this));
                }catch (Exception e){
                    Log.i("","");
                }

            }
        }


    }


}
