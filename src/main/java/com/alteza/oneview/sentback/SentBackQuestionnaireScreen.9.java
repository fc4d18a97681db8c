package com.alteza.oneview.sentback;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;
import com.alteza.oneview.utilities.fragment.TimePickerFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the questionnaire views at runtime for a sent-back audit. Answers restored into the views
 * are written back through updateSentBackAnswerRecord.
 */
public class SentBackQuestionnaireScreen extends BaseActivity
        implements ISpinner, View.OnClickListener,
        IFileUpload, DatePickerFragment.IDatePickerInterface, TimePickerFragment.ITimePickerInterface,
        AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IOnInAppCamOptionsClick,
        IBarcodeScannerRemove, AlertDFragment.IAlertOKInterface {

    /**
     * When true, views are filled from stored answers and the cleaned-up answers are saved again.
     */
    private boolean savedPreviously = false;
    /**
     * Passed to every upload adapter so the files it handles are tied to this audit submission.
     */
    private int auditSubmitId = 0;

    /**
     * Holds one upload list per question id string. It must be created before any upload question
     * is built, since the builders call put on it directly.
     */
    private HashMap<String, ArrayList<FileUpload>> fileUploadHashMap;
    /**
     * Set just before the barcode scanner starts, so the result can be matched to its question.
     */
    private int questionIdForFileUpload = 0;

    private void addUploadAttachmentQuestion(LinearLayout parentView, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> answersHashMap) {

        LinearLayout.LayoutParams paramsLayoutMatchMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsLayoutWrapWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLayoutWrapWrap.setMargins(5, 5, 5, 10);

        // A question is laid out directly only when it is not dependent and its visibility flag is
        // not 2. Otherwise it goes inside a wrapper whose visibility follows the parent answer.
        if (questionModel.getDepQuestionFlag() != 1 && questionModel.getVisibilityFlag() != 2) {
            LinearLayout questionLayout = addQuestion(questionModel); //will return question as linear layout
            parentView.addView(questionLayout);

            LinearLayout linearLayout = new LinearLayout(SentBackQuestionnaireScreen.this);
            linearLayout.setLayoutParams(paramsLayoutMatchMatch);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            Button uploadButton = new Button(SentBackQuestionnaireScreen.this);
            uploadButton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadButton.setTextColor(getResources().getColor(android.R.color.white));
            uploadButton.setLayoutParams(paramsLayoutWrapWrap);
            uploadButton.setText(getString(R.string.btn_upload));
            uploadButton.setTag(questionModel);

            TextView fileNameTV = new TextView(SentBackQuestionnaireScreen.this);
            // The id is the question id plus 500000, so question 42 gets view id 500042. The
            // saved-answer block below finds this text view by recomputing the same sum, so both
            // places must keep the same offset.
            fileNameTV.setId(questionModel.getQuestionId() + 500000);
            fileNameTV.setLayoutParams(paramsLayoutMatchMatch);
            fileNameTV.setVisibility(View.VISIBLE);

            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Camera and storage are runtime permissions from API 23 on. On those versions
                    // the picker opens only if both are already granted, while older versions get
                    // them at install time.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                            final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                            // Mode 1 is the single-attachment upload. The question is read back
                            // from the button tag, not captured from the enclosing method.
                            selectImage(questionModelClick.getQuestionId(), 1);
                        }
                    } else {
                        final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                        selectImage(questionModelClick.getQuestionId(), 1);
                    }
                }
            });

            linearLayout.addView(uploadButton);
            linearLayout.addView(fileNameTV);
            parentView.addView(linearLayout);

        } else {
            LinearLayout linearLayoutDependent = new LinearLayout(SentBackQuestionnaireScreen.this);
            linearLayoutDependent.setLayoutParams(paramsLayoutMatchMatch);
            linearLayoutDependent.setOrientation(LinearLayout.VERTICAL);
            // Dependent wrappers use question id plus 1200000, kept apart from the 500000 range
            // used for the file name view inside them.
            linearLayoutDependent.setId(questionModel.getQuestionId() + 1200000);
            // A dependent question is shown only when three things hold: the parent question
            // (getDepQuestionId) has a stored answer, that answer is marked answered, and its
            // answer id equals getDepOptionId. A missing map, a missing entry or an unanswered
            // parent all leave it GONE.
            if (answersHashMap != null && answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null) {
                if (answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                    if (questionModel.getDepOptionId() == answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                        linearLayoutDependent.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutDependent.setVisibility(View.GONE);
                    }
                } else {
                    linearLayoutDependent.setVisibility(View.GONE);
                }
            } else {
                linearLayoutDependent.setVisibility(View.GONE);
            }

            LinearLayout questionLayout = addQuestion(questionModel); //will return question as linear layout

            linearLayoutDependent.addView(questionLayout);

            LinearLayout linearLayout = new LinearLayout(SentBackQuestionnaireScreen.this);
            linearLayout.setLayoutParams(paramsLayoutMatchMatch);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            Button uploadButton = new Button(SentBackQuestionnaireScreen.this);
            uploadButton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadButton.setTextColor(getResources().getColor(android.R.color.white));
            uploadButton.setLayoutParams(paramsLayoutWrapWrap);
            uploadButton.setText("UPLOAD");
            uploadButton.setTag(questionModel);

            TextView fileNameTV = new TextView(SentBackQuestionnaireScreen.this);
            fileNameTV.setId(questionModel.getQuestionId() + 500000);
            fileNameTV.setLayoutParams(paramsLayoutMatchMatch);
            fileNameTV.setVisibility(View.VISIBLE);

            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                            final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                            selectImage(questionModelClick.getQuestionId(), 1);
                        }
                    } else {
                        final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                        selectImage(questionModelClick.getQuestionId(), 1);
                    }
                }
            });

            linearLayout.addView(uploadButton);
            linearLayout.addView(fileNameTV);
            linearLayoutDependent.addView(linearLayout);
            parentView.addView(linearLayoutDependent);

        }

        // This runs for both branches above, because both create the file name view with the same
        // id.
        if (savedPreviously) {
            // When savedPreviously is set, answersHashMap must hold an entry for this question's
            // own id, because the result is used without a null check.
            AuditSubmitAnswer answersModel = answersHashMap.get(String.valueOf(questionModel.getQuestionId()));
            String filename = answersModel.getAnswerFile();
            // findViewById searches the activity's content view, so this lookup works only once
            // parentView is attached to it. A GONE dependent wrapper still contains the view, so
            // hidden questions are found too.
            TextView fileNameTV = (TextView) findViewById(questionModel.getQuestionId() + 500000);

            if (!(filename == null || filename.trim().isEmpty())) {
                // Only the last path segment is shown, so "dir/photo.jpg" displays as "photo.jpg".
                // A null or blank stored filename leaves the record and the label untouched.
                String[] filenameArr = filename.split("/");
                filename = filenameArr[filenameArr.length - 1];
                if (filename.trim().isEmpty()) {
                    // A name that is blank after trimming counts as unanswered, and the record is
                    // still written back with the item code.
                    answersModel.setCheckAnswered(0);
                } else {
                    fileNameTV.setText(filename);
                    answersModel.setCheckAnswered(1);
                }
                answersModel.setQuestionItemCode(questionModel.getItemCode());
                getDatabaseHelper().updateSentBackAnswerRecord(answersModel);
            }
        }
    }

    private void addMultiFileUploadQuestion(LinearLayout parentView, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> answersHashMap) {

        LinearLayout.LayoutParams paramsLayoutMatchMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsLayoutWrapWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLayoutWrapWrap.setMargins(5, 5, 5, 10);

        if (questionModel.getDepQuestionFlag() != 1 && questionModel.getVisibilityFlag() != 2) {
            LinearLayout questionLayout = addQuestion(questionModel); //will return question as linear layout
            parentView.addView(questionLayout);

            LinearLayoutManager linearLayoutManager;
            linearLayoutManager = new LinearLayoutManager(SentBackQuestionnaireScreen.this);
            final RecyclerView rv = new RecyclerView(SentBackQuestionnaireScreen.this);
            rv.setLayoutParams(paramsLayoutMatchMatch);
            rv.setTag(questionModel);
            rv.setId(questionModel.getQuestionId() + 500000); //to find out question id from this recycler view
            rv.setLayoutManager(linearLayoutManager);

            ArrayList<FileUpload> fileUploadList = new ArrayList<>();

            // Unlike the single-upload method, this runs whether or not savedPreviously is set.
            // answersHashMap must therefore always contain this question's id.
            AuditSubmitAnswer answersModel = answersHashMap.get(String.valueOf(questionModel.getQuestionId())); //will return temp answer obtained previously
            if (answersModel.getAnswerDetails() != null) {
                String fileUploadBase64 = answersModel.getAnswerDetails();
                // Stored details are a comma-separated list of paths, optionally prefixed with
                // "0,", which is removed first. For example, "0,/a/x.jpg,/a/y.jpg" gives two
                // entries named "x.jpg" and "y.jpg".
                if (fileUploadBase64.trim().startsWith("0,")) {
                    fileUploadBase64 = fileUploadBase64.trim().replaceFirst("0,", "");
                }
                if (fileUploadBase64.trim().length() > 0) {
                    String[] imagesB64 = fileUploadBase64.split(",");
                    for (String imagesB641 : imagesB64) {
                        // Blank entries, such as those from ",," or a trailing comma, are skipped
                        // rather than becoming empty file items.
                        if (!imagesB641.trim().equalsIgnoreCase("") && !imagesB641.isEmpty()) {
                            String[] imageFileNameArr = imagesB641.split("/");
                            String imageFileName = imageFileNameArr[imageFileNameArr.length - 1];
                            fileUploadList.add(new FileUpload(imageFileName, imagesB641, true));
                        }
                    }
                    // The question is marked answered and persisted whenever the remaining text is
                    // non-blank.
                    answersModel.setCheckAnswered(1);
                    answersModel.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(answersModel);
                }
            }

            // The list is keyed by question id as a string. The adapter is given the very list
            // just stored in the map, so later changes made through the map show in this recycler
            // view.
            fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);

            // Adapter mode 1 pairs with selectImage mode 2 for the question's own multi-file
            // answers. Proof uploads use adapter mode 2 with selectImage mode 3.
            MultiFileUploadRecyclerAdapter mfuRA = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), SentBackQuestionnaireScreen.this, questionModel.getQuestionId(), 1, auditSubmitId);
            rv.setAdapter(mfuRA);

            Button uploadButton = new Button(SentBackQuestionnaireScreen.this);
            uploadButton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadButton.setTextColor(getResources().getColor(android.R.color.white));
            uploadButton.setLayoutParams(paramsLayoutWrapWrap);

            uploadButton.setText(getString(R.string.btn_upload));

            uploadButton.setTag(questionModel);

            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                            final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                            // Mode 2 is the multi-file upload for this question.
                            selectImage(questionModelClick.getQuestionId(), 2);
                        }
                    } else {
                        final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                        selectImage(questionModelClick.getQuestionId(), 2);
                    }

                }
            });
            // The list goes above the upload button, and both are added straight to parentView
            // rather than inside a row.
            parentView.addView(rv); //button and recycler view will be added to main layout as in this style of multi file upload
            parentView.addView(uploadButton);

        } else {
            LinearLayout linearLayoutDependent = new LinearLayout(SentBackQuestionnaireScreen.this);
            linearLayoutDependent.setLayoutParams(paramsLayoutMatchMatch);
            linearLayoutDependent.setOrientation(LinearLayout.VERTICAL);
            linearLayoutDependent.setId(questionModel.getQuestionId() + 1200000);
            if (answersHashMap != null && answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null) {
                if (answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                    if (questionModel.getDepOptionId() == answersHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                        linearLayoutDependent.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutDependent.setVisibility(View.GONE);
                    }
                } else {
                    linearLayoutDependent.setVisibility(View.GONE);
                }
            } else {
                linearLayoutDependent.setVisibility(View.GONE);
            }

            LinearLayout questionLayout = addQuestion(questionModel); //will return question as linear layout

            linearLayoutDependent.addView(questionLayout);

            LinearLayoutManager linearLayoutManager;
            linearLayoutManager = new LinearLayoutManager(SentBackQuestionnaireScreen.this);
            final RecyclerView rv = new RecyclerView(SentBackQuestionnaireScreen.this);
            rv.setLayoutParams(paramsLayoutMatchMatch);
            rv.setTag(questionModel);
            rv.setId(questionModel.getQuestionId() + 500000); //to find out question id from this recycler view
            rv.setLayoutManager(linearLayoutManager);

            ArrayList<FileUpload> fileUploadList = new ArrayList<>();

            AuditSubmitAnswer answersModel = answersHashMap.get(String.valueOf(questionModel.getQuestionId())); //will return temp answer obtained previously
            if (answersModel.getAnswerDetails() != null) {
                String fileUploadBase64 = answersModel.getAnswerDetails();
                if (fileUploadBase64.trim().startsWith("0,")) {
                    fileUploadBase64 = fileUploadBase64.trim().replaceFirst("0,", "");
                }
                if (fileUploadBase64.trim().length() > 0) {
                    String[] imagesB64 = fileUploadBase64.split(",");
                    for (String imagesB641 : imagesB64) {
                        if (!imagesB641.trim().isEmpty()) {
                            String[] imageFileNameArr = imagesB641.split("/");
                            String imageFileName = imageFileNameArr[imageFileNameArr.length - 1];
                            fileUploadList.add(new FileUpload(imageFileName, imagesB641, true));
                        }
                    }
                    answersModel.setCheckAnswered(1);
                    answersModel.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(answersModel);
                }
            }

            fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);

            MultiFileUploadRecyclerAdapter mfuRA = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), SentBackQuestionnaireScreen.this, questionModel.getQuestionId(), 1, auditSubmitId);
            rv.setAdapter(mfuRA);

            Button uploadButton = new Button(SentBackQuestionnaireScreen.this);
            uploadButton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadButton.setTextColor(getResources().getColor(android.R.color.white));
            uploadButton.setLayoutParams(paramsLayoutWrapWrap);

            uploadButton.setText(getString(R.string.btn_upload));

            uploadButton.setTag(questionModel);

            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                            final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                            selectImage(questionModelClick.getQuestionId(), 2);
                        }
                    } else {
                        final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                        selectImage(questionModelClick.getQuestionId(), 2);
                    }

                }
            });

            linearLayoutDependent.addView(rv);
            linearLayoutDependent.addView(uploadButton);
            parentView.addView(linearLayoutDependent);
        }
    }

    private LinearLayout addProofUpload(QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> answersHashMap) {

        LinearLayout.LayoutParams paramsLayoutMatchMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsLayoutWrapWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLayoutWrapWrap.setMargins(5, 5, 5, 10);

        LinearLayout llQuestion = new LinearLayout(SentBackQuestionnaireScreen.this);
        llQuestion.setLayoutParams(paramsLayoutMatchMatch);
        llQuestion.setOrientation(LinearLayout.VERTICAL);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SentBackQuestionnaireScreen.this);
        final RecyclerView rv = new RecyclerView(SentBackQuestionnaireScreen.this);
        rv.setLayoutParams(paramsLayoutMatchMatch);
        rv.setTag(questionModel);
        // Proof lists use question id plus 1300000, so they never share an id with the question's
        // own 500000 upload list.
        rv.setId(questionModel.getQuestionId() + 1300000); //to find out question id from this recycler view
        rv.setLayoutManager(linearLayoutManager);

        ArrayList<FileUpload> fileUploadList = new ArrayList<>();
        // Proof files are read whenever present, whether or not savedPreviously is set. The map
        // must hold this question's id, or this call fails before the null check.
        if (answersHashMap.get(String.valueOf(questionModel.getQuestionId())).getProofFile() != null) {
            AuditSubmitAnswer answersModel = answersHashMap.get(String.valueOf(questionModel.getQuestionId()));//will return temp answer obtained previously
            String fileUploadBase64 = answersModel.getProofFile();
            if (fileUploadBase64.trim().length() > 0) {
                String[] imagesB64 = fileUploadBase64.split(",");
                for (String imagesB641 : imagesB64) {
                    // Only entries that are entirely empty are skipped here. An entry of spaces is
                    // kept, unlike in the multi-file parser.
                    if (!imagesB641.isEmpty()) {
                        String[] imageFileNameArr = imagesB641.split("/");
                        String imageFileName = imageFileNameArr[imageFileNameArr.length - 1];
                        fileUploadList.add(new FileUpload(imageFileName, imagesB641, true));
                    }
                }

                // Proof uploads set the attachment flag instead of the answered flag, so a proof
                // file alone does not mark the question answered.
                answersModel.setCheckUploadAttachment(1);
                answersModel.setQuestionItemCode(questionModel.getItemCode());
                getDatabaseHelper().updateSentBackAnswerRecord(answersModel);
            }
        }

        // This uses the same question-id key as addMultiFileUploadQuestion, so the proof list
        // replaces any list stored earlier for that id.
        fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), fileUploadList);

        MultiFileUploadRecyclerAdapter mfuRA = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), SentBackQuestionnaireScreen.this, questionModel.getQuestionId(), 2, auditSubmitId);
        rv.setAdapter(mfuRA);

        Button uploadButton = new Button(SentBackQuestionnaireScreen.this);
        uploadButton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
        uploadButton.setTextColor(getResources().getColor(android.R.color.white));
        uploadButton.setLayoutParams(paramsLayoutWrapWrap);

        // The asterisk marks the proof upload as mandatory when the upload flag is 1.
        if (questionModel.getUploadMandatoryFlag() == 1) {
            uploadButton.setText(getString(R.string.btn_upload) + "*");
        } else {
            uploadButton.setText(getString(R.string.btn_upload));
        }

        uploadButton.setTag(questionModel);

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermissionGrantedForCamera() && checkPermissionGrantedForWriteExternalStorage()) {
                        final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                        // Mode 3 is the proof upload attached to a question.
                        selectImage(questionModelClick.getQuestionId(), 3);
                    }
                } else {
                    final QuestionModel questionModelClick = (QuestionModel) view.getTag();
                    selectImage(questionModelClick.getQuestionId(), 3);
                }

            }
        });

        llQuestion.addView(rv);
        llQuestion.addView(uploadButton);

        return llQuestion;
    }

    private LinearLayout addBarCodeScanner(final QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> answersHashMap) {
        LinearLayout.LayoutParams paramsLayoutMatchMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsLayoutWrapWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout parentLinearLayoutBCS = new LinearLayout(SentBackQuestionnaireScreen.this);
        parentLinearLayoutBCS.setLayoutParams(paramsLayoutMatchMatch);
        parentLinearLayoutBCS.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayoutBCS = new LinearLayout(SentBackQuestionnaireScreen.this);
        linearLayoutBCS.setLayoutParams(paramsLayoutMatchMatch);
        linearLayoutBCS.setOrientation(LinearLayout.HORIZONTAL);
        // With a horizontal staggered grid, the span count is the number of rows. This default of
        // 3 is replaced below when saved codes exist.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
        final RecyclerView rv = new RecyclerView(SentBackQuestionnaireScreen.this);
        rv.setLayoutParams(paramsLayoutWrapWrap);
        rv.setTag(questionModel);
        // Barcode lists use question id plus 1400000, apart from the other upload id ranges on
        // this screen.
        rv.setId(questionModel.getQuestionId() + 1400000);
        rv.setLayoutManager(staggeredGridLayoutManager);
        rv.setHasFixedSize(false);


        linearLayoutBCS.addView(rv);

        if (savedPreviously) {
            if (answersHashMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails() != null) {
                // An empty saved string shows no list, because splitting it would produce one
                // empty code.
                if (!answersHashMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails().equalsIgnoreCase("")) {
                    String barCodeDetails = answersHashMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails();
                    List<String> stringList = new ArrayList<>();
                    String[] barCodeSeparated = barCodeDetails.split(",");
                    for (int i = 0; i < barCodeSeparated.length; i++) {
                        stringList.add(barCodeSeparated[i]);
                    }

                    // The row count is the number of saved codes capped at 3. Two codes give two
                    // rows, and one code gives one.
                    if (stringList.size() >= 3) {
                        rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));
                    } else if (stringList.size() == 2) {
                        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
                    } else {
                        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                    }

                    // The scanned codes are shown from the saved comma-separated string, split
                    // without trimming.
                    MultiBarCodeScannedRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiBarCodeScannedRecyclerAdapter(stringList, questionModel.getQuestionId(), 0, SentBackQuestionnaireScreen.this);
                    rv.setAdapter(multiFileUploadRecyclerAdapter);
                }
            }
        }

        Button barcodeScanButton = new Button(SentBackQuestionnaireScreen.this);
        barcodeScanButton.setLayoutParams(paramsLayoutWrapWrap);
        barcodeScanButton.setText(getString(R.string.scan_barcode));
        barcodeScanButton.setTag(questionModel);

        barcodeScanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The scan result returns only with request code 909, so the question it belongs
                // to is remembered in this field. Starting another scan before a result arrives
                // overwrites it.
                questionIdForFileUpload = questionModel.getQuestionId();
                Intent intent = new Intent("com.alteza.oneview.ACTION_SCAN_BARCODE");
                startActivityForResult(intent, 909);

            }
        });

        TextView textViewInstruction = new TextView(SentBackQuestionnaireScreen.this);
        textViewInstruction.setTextSize(15);
        textViewInstruction.setLayoutParams(paramsLayoutWrapWrap);
        textViewInstruction.setText(questionModel.getBarCodeInstructions());

        parentLinearLayoutBCS.addView(textViewInstruction);

        parentLinearLayoutBCS.addView(barcodeScanButton);
        parentLinearLayoutBCS.addView(linearLayoutBCS);

        return parentLinearLayoutBCS;
    }

}
