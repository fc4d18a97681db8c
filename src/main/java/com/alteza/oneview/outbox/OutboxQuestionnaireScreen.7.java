package com.alteza.oneview.outbox;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.ChoiceModel;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.utilities.Utility;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;
import com.alteza.oneview.utilities.fragment.TimePickerFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds questionnaire answer views and writes each change back through
 * updateAnswerRecordAsPerAuditType for the current auditType.
 */
public class OutboxQuestionnaireScreen extends BaseActivity
        implements View.OnClickListener, TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick,
        OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {

    /**
     * Answers keyed by question id as a string. Listeners change these objects in place before
     * saving them.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;

    /**
     * When true, upload questions restore the saved file name and answered state.
     */
    private boolean savedPreviously = false;
    /**
     * Passed to every option, choice and save lookup.
     */
    private int auditType = 0;

    /**
     * Builds a grid with options as rows and choices as columns inside a horizontal scroll. Every
     * edit rewrites the question's answer details and saves them.
     */
    private HorizontalScrollView addOpenEndedMatrix(final QuestionModel questionModel) {
        final ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getChoiceListAsPerAuditType(auditType, questionModel.getQuestionId());
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        // One fixed width of 300 px for labels, header cells and answer cells keeps the columns
        // aligned.
        LinearLayout.LayoutParams choiceLayoutParam = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams answerFieldParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        answerFieldParam.setMargins(10, 20, 10, 20);
        answerFieldParam.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(mainParam);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        View horizontalLine1 = Utility.addHorizontallineSeperator(this);

        mainLayout.addView(horizontalLine1);

        for (int i = 0; i < optionsModelArrayList.size(); i++) {
            LinearLayout optionLayout = new LinearLayout(this);
            optionLayout.setLayoutParams(mainParam);
            optionLayout.setOrientation(LinearLayout.HORIZONTAL);

            View verticalLine = Utility.addVerticalLineSeperator(this);

            optionLayout.addView(verticalLine);
            // Row id is derived from the option id so the listeners can look the row up later
            optionLayout.setId(optionsModelArrayList.get(i).getId() + 1600000);

            // The header row is built only with the first option. With no options the matrix holds
            // only the top separator.
            if (i == 0) {
                LinearLayout choiceHeaderLayout = new LinearLayout(this);
                choiceHeaderLayout.setLayoutParams(mainParam);
                choiceHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);

                View verticalLine2 = Utility.addVerticalLineSeperator(this);

                choiceHeaderLayout.addView(verticalLine2);

                for (int j = 0; j < choiceModelArrayList.size(); j++) {
                    // The first header cell is an invisible copy of the first choice label. It
                    // fills the option-label column so the choice headers sit above their answer
                    // cells.
                    if (j == 0) {
                        TextView emptyChoice = new TextView(this);
                        emptyChoice.setLayoutParams(choiceLayoutParam);
                        emptyChoice.setText(choiceModelArrayList.get(j).getChoiceText());
                        emptyChoice.setVisibility(View.INVISIBLE);
                        emptyChoice.setPadding(5, 5, 5, 5);

                        choiceHeaderLayout.addView(emptyChoice);

                        View verticalLine1 = Utility.addVerticalLineSeperator(this);
                        choiceHeaderLayout.addView(verticalLine1);
                    }
                    TextView choiceTextView = new TextView(this);
                    choiceTextView.setLayoutParams(choiceLayoutParam);
                    choiceTextView.setText(choiceModelArrayList.get(j).getChoiceText());
                    choiceTextView.setPadding(5, 5, 5, 5);

                    choiceHeaderLayout.addView(choiceTextView);

                    View verticalLine1 = Utility.addVerticalLineSeperator(this);
                    choiceHeaderLayout.addView(verticalLine1);
                }
                mainLayout.addView(choiceHeaderLayout);

                View horizontalLine = Utility.addHorizontallineSeperator(this);
                mainLayout.addView(horizontalLine);
            }
            TextView optionText = new TextView(this);
            optionText.setLayoutParams(choiceLayoutParam);
            optionText.setText(optionsModelArrayList.get(i).getOptionText());
            optionText.setPadding(5, 5, 5, 5);
            optionLayout.addView(optionText);

            View verticalLine1 = Utility.addVerticalLineSeperator(this);
            optionLayout.addView(verticalLine1);

            for (int j = 0; j < choiceModelArrayList.size(); j++) {

                LinearLayout innerLayout = new LinearLayout(this);
                innerLayout.setLayoutParams(choiceLayoutParam);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The cell shares its id with the field inside it. The NA handler uses the cell's
                // id to tell which choice a cell belongs to.
                innerLayout.setId(choiceModelArrayList.get(j).getId());

                // A choice labelled NA or N/A, in any case, becomes a checkbox. Every other choice
                // becomes a one-line text field.
                if (choiceModelArrayList.get(j).getChoiceText().equalsIgnoreCase("NA") ||
                        choiceModelArrayList.get(j).getChoiceText().equalsIgnoreCase("N/A")) {
                    CheckBox answerCheckBox = new CheckBox(this);
                    answerCheckBox.setLayoutParams(answerFieldParam);
                    answerCheckBox.setTag(optionsModelArrayList.get(i));
                    answerCheckBox.setId(choiceModelArrayList.get(j).getId());
                    answerCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            OptionsModel optionsModel = (OptionsModel) buttonView.getTag();
                            int choiceId = buttonView.getId();
                            // An NA entry is "optionId,choiceId". Answer details join entries with
                            // "@" after a leading "0". Example: "0@5,3---<encoded text>@6,9" has
                            // text for option 5, choice 3 and NA choice 9 for option 6.
                            String answerDetails = optionsModel.getId() + "," + choiceId;
                            // The map must hold an entry keyed by this question's id as a string,
                            // because the result is used without a check.
                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));

                            String alreadyAnsweredString = auditSubmitAnswer.getAnswerDetails();

                            if ((alreadyAnsweredString != null) && (!alreadyAnsweredString.isEmpty())) {

                                // Cell layouts and their fields carry the choice id in every row,
                                // so the row is found first by its derived id and searched only
                                // within itself.
                                LinearLayout optionLayout = (LinearLayout) findViewById(optionsModel.getId() + 1600000);

                                int childCount = optionLayout.getChildCount();

                                for (int j = 0; j < childCount; j++) {

                                    if (optionLayout.getChildAt(j) instanceof LinearLayout) {

                                        LinearLayout choiceLayout = (LinearLayout) optionLayout.getChildAt(j);

                                        for (ChoiceModel choiceModel : choiceModelArrayList) {
                                            if (choiceLayout.getId() == choiceModel.getId() &&
                                                    !choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") &&
                                                    !choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {

                                                // A non-NA cell holds one EditText at index 0, and
                                                // this cast relies on that.
                                                EditText walkthroughAnswer = (EditText) choiceLayout.getChildAt(0);

                                                if (isChecked) {
                                                    // Clearing the text fires that field's TextWatcher,
                                                    // which saves its own edit of the stored answer.
                                                    // This handler then overwrites it with its local
                                                    // copy, so the removal below must drop the same
                                                    // entries.
                                                    walkthroughAnswer.setText("");
                                                    walkthroughAnswer.setClickable(false);
                                                    walkthroughAnswer.setEnabled(false);
                                                } else {
                                                    walkthroughAnswer.setClickable(true);
                                                    walkthroughAnswer.setEnabled(true);
                                                }
                                            }

                                            // This runs once per choice for each cell layout in
                                            // the row and drops every entry of this option, NA
                                            // included, so a checked NA is appended below exactly
                                            // once. Example: "0@5,3---x@5,4" with NA choice 4
                                            // checked becomes "0@5,4".
                                            String[] answerGrids = alreadyAnsweredString.split("@");
                                            for (String answerGrid : answerGrids) {
                                                if (answerGrid.contains(optionsModel.getId() + "," + choiceModel.getId())) {
                                                    // Strings built here start with "0", so every real
                                                    // entry follows an "@"; removing "@" plus the entry
                                                    // leaves the other separators intact.
                                                    alreadyAnsweredString = alreadyAnsweredString.replace("@" + answerGrid, "");
                                                }
                                            }
                                        }

                                    }
                                }

                                if (isChecked) {
                                    alreadyAnsweredString = alreadyAnsweredString.concat("@" + answerDetails);
                                }

                                ArrayList<OptionsModel> optionsList = getOptionsFromDBAsPerAuditType(auditType,
                                        auditSubmitAnswer.getQuestionId());

                                ArrayList<ChoiceModel> choiceList = getChoiceListAsPerAuditType(auditType,
                                        auditSubmitAnswer.getQuestionId());

                                // skipChoiceId stays 0 when no choice is NA or N/A, and each
                                // option then needs an entry for every choice.
                                int skipChoiceId = 0;
                                for (ChoiceModel choiceModel : choiceList) {
                                    if (choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") ||
                                            choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                        skipChoiceId = choiceModel.getId();
                                        break;
                                    }
                                }
                                // The question is complete (checkAnswered 1) only when every
                                // option has either its NA entry or an entry for each non-NA
                                // choice. Example: choices 3, 4 and NA 9 with
                                // "0@5,9@6,3---a@6,4---b" is complete; without "@6,4---b" it is
                                // not.
                                boolean allAnswered = true;

                                for (OptionsModel optionsModel1 : optionsList) {
                                    if (!(alreadyAnsweredString.contains(optionsModel1.getId() + "," + skipChoiceId))) {
                                        for (ChoiceModel choiceModel1 : choiceList) {
                                            if (choiceModel1.getId() != skipChoiceId) {
                                                if (!(alreadyAnsweredString.contains(optionsModel1.getId() + "," + choiceModel1.getId()))) {
                                                    allAnswered = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (allAnswered) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                } else {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                auditSubmitAnswer.setAnswerDetails(alreadyAnsweredString);

                            } else {
                                if (isChecked) {
                                    LinearLayout optionLayout = (LinearLayout) findViewById(optionsModel.getId() + 1600000);

                                    int childCount = optionLayout.getChildCount();

                                    for (int j = 0; j < childCount; j++) {

                                        if (optionLayout.getChildAt(j) instanceof LinearLayout) {

                                            LinearLayout choiceLayout = (LinearLayout) optionLayout.getChildAt(j);

                                            for (ChoiceModel choiceModel : choiceModelArrayList) {
                                                if (choiceLayout.getId() == choiceModel.getId() &&
                                                        !choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") &&
                                                        !choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {

                                                    EditText walkthroughAnswer = (EditText) choiceLayout.getChildAt(0);
                                                    walkthroughAnswer.setClickable(false);
                                                    walkthroughAnswer.setEnabled(false);
                                                }
                                            }

                                        }
                                    }
                                }
                                // This is the first answer for the question. The leading "0" means
                                // every entry after it starts with "@".
                                auditSubmitAnswer.setAnswerDetails("0".concat("@" + answerDetails));
                            }
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                            // The location is refreshed on every change until the question is
                            // complete, and whenever none is stored. A complete answer keeps the
                            // location it already has.
                            if ((auditSubmitAnswer.getCheckAnswered() != 1) ||
                                    ((auditSubmitAnswer.getAuditGps() == null) || (auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")))) {
                                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                            }

                            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                            updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

                        }
                    });
                    innerLayout.addView(answerCheckBox);
                } else {
                    final EditText answerText = new EditText(this);
                    answerText.setLayoutParams(answerFieldParam);
                    answerText.setBackgroundColor(getResources().getColor(android.R.color.white));
                    answerText.setSingleLine();
                    answerText.setMaxLines(1);
                    answerText.setTag(optionsModelArrayList.get(i));
                    answerText.setId(choiceModelArrayList.get(j).getId());

                    final int finalJ = j;


                    TextWatcher textWatcher = new TextWatcher() {

                        public void afterTextChanged(Editable s) {

                            OptionsModel optionsModel = (OptionsModel) answerText.getTag();
                            final int choiceId = choiceModelArrayList.get(finalJ).getId();
                            final String answerDetails;
                            // Blank or whitespace-only text removes the cell's entry instead of
                            // storing it.
                            if (!(s.toString().trim().isEmpty()) && !(s.toString().trim().equalsIgnoreCase(""))) {
                                // A text entry is "optionId,choiceId---" followed by the encoded
                                // text, e.g. option 5, choice 3 gives "5,3---" plus the encoding.
                                // The "---" is what the lookups below match on.
                                answerDetails = optionsModel.getId() + "," + choiceId + "---" +
                                        Utility.encodeString(s.toString());
                            } else {
                                answerDetails = "";

                            }
                            // Same precondition: the question's entry must already be in the map.
                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));

                            String alreadyAnsweredString = auditSubmitAnswer.getAnswerDetails();

                            if ((alreadyAnsweredString != null) && (!alreadyAnsweredString.isEmpty())) {
                                // An existing entry for this cell is replaced in place, so the
                                // entries keep their order. Otherwise the new entry is appended.
                                if (alreadyAnsweredString.contains(optionsModel.getId() + "," + choiceId + "---")) {
                                    String[] answerGrids = alreadyAnsweredString.split("@");
                                    for (String answerGrid : answerGrids) {
                                        if (answerGrid.contains(optionsModel.getId() + "," + choiceId + "---")) {
                                            if (!(s.toString().trim().isEmpty()) && !(s.toString().trim().equalsIgnoreCase(""))) {
                                                alreadyAnsweredString = alreadyAnsweredString.replace(answerGrid, answerDetails);
                                            } else {
                                                alreadyAnsweredString = alreadyAnsweredString.replace("@" + answerGrid, "");
                                            }
                                        }
                                    }
                                } else {
                                    alreadyAnsweredString = alreadyAnsweredString.concat("@" + answerDetails);
                                }

                                ArrayList<OptionsModel> optionsList = getOptionsFromDBAsPerAuditType(auditType,
                                        auditSubmitAnswer.getQuestionId());

                                ArrayList<ChoiceModel> choiceList = getChoiceListAsPerAuditType(auditType,
                                        auditSubmitAnswer.getQuestionId());

                                int skipChoiceId = 0;
                                for (ChoiceModel choiceModel : choiceList) {
                                    if (choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") ||
                                            choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                        skipChoiceId = choiceModel.getId();
                                        break;
                                    }
                                }
                                boolean allAnswered = true;

                                for (OptionsModel optionsModel1 : optionsList) {
                                    if (!(alreadyAnsweredString.contains(optionsModel1.getId() + "," + skipChoiceId))) {
                                        for (ChoiceModel choiceModel1 : choiceList) {
                                            if (choiceModel1.getId() != skipChoiceId) {
                                                if (!(alreadyAnsweredString.contains(optionsModel1.getId() + "," + choiceModel1.getId()))) {
                                                    allAnswered = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (allAnswered) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                } else {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                auditSubmitAnswer.setAnswerDetails(alreadyAnsweredString);

                            } else {
                                // Same leading "0" as the NA handler, so both handlers can edit
                                // the same string.
                                auditSubmitAnswer.setAnswerDetails("0".concat("@" + answerDetails));
                            }
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                            if ((auditSubmitAnswer.getCheckAnswered() != 1) ||
                                    ((auditSubmitAnswer.getAuditGps() == null) || (auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")))) {
                                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                            }

                            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                            updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

                        }

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }
                    };

                    answerText.addTextChangedListener(textWatcher);


                    innerLayout.addView(answerText);
                }

                optionLayout.addView(innerLayout);

                View verticalLine2 = Utility.addVerticalLineSeperator(this);
                optionLayout.addView(verticalLine2);

            }
            mainLayout.addView(optionLayout);
            View horizontalLine = Utility.addHorizontallineSeperator(this);
            mainLayout.addView(horizontalLine);
        }

        scrollView.addView(mainLayout);
        return scrollView;
    }

    /**
     * Adds a question label, an upload button and a file-name label. A dependent question goes
     * into a container that is hidden unless its parent question was answered with the option it
     * depends on.
     */
    private void addUploadAttachmentQuestion(LinearLayout linearLayout, QuestionModel questionModel,
                                             HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap1 = auditSubmitAnswerHashMap;
        LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(5, 5, 5, 10);

        // A question that is not dependent and has no visibility flag of 2 is added directly and
        // always shown.
        if ((questionModel.getDepQuestionFlag() != 1) && (questionModel.getVisibilityFlag() != 2)) {
            linearLayout.addView(addQuestion(questionModel));

            LinearLayout buttonLayout = new LinearLayout(this);
            buttonLayout.setLayoutParams(linparams);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

            final Button uploadbutton = new Button(this);
            uploadbutton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadbutton.setTextColor(getResources().getColor(android.R.color.white));
            uploadbutton.setLayoutParams(buttonParams);
            uploadbutton.setText(getString(R.string.btn_upload));
            uploadbutton.setTag(questionModel);


            TextView fileName = new TextView(this);
            // Example: question 7 gets label id 500007. The saved-file restore below looks the
            // label up by this id.
            fileName.setId(questionModel.getQuestionId() + 500000);
            fileName.setLayoutParams(linparams);
            fileName.setVisibility(View.VISIBLE);
            uploadbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // From API 23, selectImage runs only when both the camera check and the
                    // external-storage write check return true. Below API 23 no check is made.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermissionGrantedForCamera()) {

                            if (checkPermissionGrantedForWriteExternalStorage()) {

                                QuestionModel questionModel1 = (QuestionModel) view.getTag();

                                selectImage(questionModel1.getQuestionId(), 1);
                            }
                        }
                    } else {
                        QuestionModel questionModel1 = (QuestionModel) view.getTag();

                        selectImage(questionModel1.getQuestionId(), 1);
                    }
                }
            });
            buttonLayout.addView(uploadbutton);
            buttonLayout.addView(fileName);

            linearLayout.addView(buttonLayout);

        } else {

            LinearLayout linearLayout1 = new LinearLayout(this);
            linearLayout1.setLayoutParams(linparams);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);
            // Example: question 7 gets container id 1200007.
            linearLayout1.setId(questionModel.getQuestionId() + 1200000);

            // The container is shown only when the parent has a stored answer with checkAnswered 1
            // and an answer id equal to depOptionId. A null map or a missing parent entry hides
            // it.
            if ((auditSubmitAnswerHashMap1 != null) &&
                    (auditSubmitAnswerHashMap1.get(String.valueOf(questionModel.getDepQuestionId())) != null) &&
                    (auditSubmitAnswerHashMap1.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1)) {
                if (questionModel.getDepOptionId() == ((auditSubmitAnswerHashMap1.get(String.valueOf(questionModel.getDepQuestionId())).
                        getAnswerId()))) {
                    linearLayout1.setVisibility(View.VISIBLE);
                } else {
                    linearLayout1.setVisibility(View.GONE);

                }
            } else {
                linearLayout1.setVisibility(View.GONE);
            }

            linearLayout1.addView(addQuestion(questionModel));

            LinearLayout buttonLayout = new LinearLayout(this);
            buttonLayout.setLayoutParams(linparams);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

            final Button uploadbutton = new Button(this);
            uploadbutton.setBackgroundColor(getResources().getColor(R.color.uploadButtonBG));
            uploadbutton.setTextColor(getResources().getColor(android.R.color.white));
            uploadbutton.setLayoutParams(buttonParams);
            uploadbutton.setText("UPLOAD");
            uploadbutton.setTag(questionModel);


            TextView fileName = new TextView(this);
            fileName.setId(questionModel.getQuestionId() + 500000);
            fileName.setLayoutParams(linparams);
            fileName.setVisibility(View.VISIBLE);
            uploadbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermissionGrantedForCamera()) {

                            if (checkPermissionGrantedForWriteExternalStorage()) {

                                QuestionModel questionModel1 = (QuestionModel) view.getTag();

                                selectImage(questionModel1.getQuestionId(), 1);
                            }
                        }
                    } else {
                        QuestionModel questionModel1 = (QuestionModel) view.getTag();

                        selectImage(questionModel1.getQuestionId(), 1);
                    }
                }
            });
            buttonLayout.addView(uploadbutton);
            buttonLayout.addView(fileName);

            linearLayout1.addView(buttonLayout);

            linearLayout.addView(linearLayout1);
        }

        // findViewById searches the activity's window, so linearLayout must already be attached
        // for the label to be found. The answer is marked complete only when the last path segment
        // is non-blank, e.g. "/sdcard/a/IMG_1.jpg" shows "IMG_1.jpg".
        if (savedPreviously) {
            // The passed-in map, not the field, supplies the saved answer, and it must hold this
            // question's entry.
            AuditSubmitAnswer submitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            String imageSaved = submitAnswer.getAnswerFile();
            TextView imageView = findViewById(questionModel.getQuestionId() + 500000);

            if ((imageSaved != null) && (!imageSaved.trim().isEmpty())) {
                String[] splittedPath = imageSaved.split("/");
                String filename = splittedPath[splittedPath.length - 1];
                if (filename.trim().isEmpty()) {
                    submitAnswer.setCheckAnswered(0);
                } else {
                    imageView.setText(filename);
                    submitAnswer.setCheckAnswered(1);
                }

                submitAnswer.setQuestionItemCode(questionModel.getItemCode());
                // The status and item code are written back only when a file path was saved.
                updateAnswerRecordAsPerAuditType(auditType, submitAnswer);
            }
        }
    }
}
