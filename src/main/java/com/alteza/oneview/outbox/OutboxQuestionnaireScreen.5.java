package com.alteza.oneview.outbox;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
 * Matrix questions are built as view trees whose ids encode model ids with fixed offsets: question
 * id + 1200000 for a dependent wrapper, option id + 1000000 for a row's RadioGroup, choice id +
 * 1000000 for a RadioButton, a Cantor pair + 1000000 for an NA checkbox, and row id + 1500000 or +
 * 1600000 for checkbox and open-ended rows. Listeners later find views only through these sums, so
 * builders and restorers must use the same offsets.
 */
public class OutboxQuestionnaireScreen extends BaseActivity implements View.OnClickListener,
        TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface,
        ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        AlertDialogFragment.IAlertYesInterface,
        IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick,
        OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {


    /**
     * When set, addMatrixQuestion restores stored answers into the views it has just built.
     */
    private boolean savedPreviously = false;

    /**
     * Passed to every database helper to pick which audit's questions, options and answers are
     * read or written.
     */
    private int auditType = 0;

    private void addMatrixQuestion(LinearLayout mainLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        // Dependent questions, and those with visibility flag 2, get a wrapper whose id can be
        // found by the parent's listener to show or hide the whole block.
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout dependentLinearLayout = new LinearLayout(this);

            dependentLinearLayout.setLayoutParams(layoutParams);
            dependentLinearLayout.setOrientation(LinearLayout.VERTICAL);
            dependentLinearLayout.setId(questionModel.getQuestionId() + 1200000);

            // The block starts visible only when the parent question is complete and its stored
            // answer id equals this question's dependent option id. Otherwise it starts hidden.
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    dependentLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    dependentLinearLayout.setVisibility(View.GONE);
                }
            } else {
                dependentLinearLayout.setVisibility(View.GONE);
            }
            dependentLinearLayout.addView(addQuestion(questionModel));
            dependentLinearLayout.addView(addMatrixAsPerMatrixType(questionModel));

            if (questionModel.getNaFlag() == 1) {
                dependentLinearLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dependentLinearLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                dependentLinearLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependentLinearLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

            mainLayout.addView(dependentLinearLayout);
        } else {
            mainLayout.addView(addQuestion(questionModel));
            mainLayout.addView(addMatrixAsPerMatrixType(questionModel));

            if (questionModel.getNaFlag() == 1) {
                mainLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                mainLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                mainLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                mainLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

        }

        // Restoring relies on findViewById, so the views built above must already be reachable
        // from the activity's content view. Their listeners must already be attached too, because
        // programmatic checks run them.
        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

            ArrayList<ChoiceModel> choiceList = getChoiceListAsPerAuditType(auditType,questionModel.getQuestionId());
            int naId = 0;
            for (ChoiceModel choiceModel : choiceList) {
                // NA is recognised by choice text "NA" or "N/A", here without trimming.
                if (choiceModel.getChoiceText().equalsIgnoreCase("NA") || choiceModel.getChoiceText().equalsIgnoreCase("N/A")) {
                    naId = choiceModel.getId();
                    break;
                }
            }

            if (auditSubmitAnswer.getAnswerDetails() != null && !auditSubmitAnswer.getAnswerDetails().isEmpty() && auditSubmitAnswer.getAnswerDetails() != "") {
                // answerDetails has the form "0@opt,choice@opt,choice". The leading "0" has no
                // comma and is skipped by the check below.
                String[] rows = auditSubmitAnswer.getAnswerDetails().split("@");

                for (String row : rows) {

                    if (row.contains(",")) {

                        if (questionModel.getMatrixType() == 3) {
                            // Open-ended rows are stored as "row,col---value". The value part may
                            // be absent, which leaves an empty string.
                            String[] rowCol = row.split(",");
                            int rowId = Integer.valueOf(rowCol[0]);
                            String[] arr = rowCol[1].split("---");
                            int colId = Integer.valueOf(arr[0]);
                            String value="";
                            if(arr.length>1){
                                value = arr[1];
                            }
                            // Open-ended cells are children of the row layout whose ids equal the
                            // column id, with no offset.
                            LinearLayout linearLayout = (LinearLayout) findViewById(rowId + 1600000);
                            int a = linearLayout.getChildCount();
                            for (int i = 0; i < a; i++) {
                                if (linearLayout.getChildAt(i).getId() == colId) {
                                    if(linearLayout.getChildAt(i) instanceof LinearLayout){
                                      LinearLayout layout = (LinearLayout) linearLayout.getChildAt(i);
                                      if(layout.getChildAt(0) instanceof EditText){
                                          EditText editText = (EditText) layout.getChildAt(0);
                                          editText.append(Utility.decodeString(value));
                                      } else  if(layout.getChildAt(0) instanceof CheckBox){
                                          CheckBox checkBox = (CheckBox) layout.getChildAt(0);
                                          checkBox.setChecked(true);
                                          for(int j=0;j<a;j++){
                                              if(linearLayout.getChildAt(j) instanceof EditText){
                                                  LinearLayout layout1 = (LinearLayout) linearLayout.getChildAt(j);
                                                  if(layout1.getChildAt(0) instanceof EditText){
                                                      EditText editText = (EditText) layout1.getChildAt(0);
                                                      editText.setClickable(false);
                                                      editText.setEnabled(false);
                                                  }
                                              }
                                          }
                                      }

                                    }
                                }
                            }
                        } else {
                            String[] rowCol = row.split(",");

                            int rowId = Integer.valueOf(rowCol[0]);
                            // The reduced id is only for the NA pairing. actualrowId keeps the raw
                            // id because radio groups and checkbox rows were given unreduced ids.
                            if (rowId > 30000) {
                                rowId = rowId - 30000;
                            }
                            int actualrowId = Integer.valueOf(rowCol[0]);
                            int colId = Integer.valueOf(rowCol[1]);
                            // Cantor pairing of row and column ids, as used for the NA checkbox ids
                            int a = (rowId + colId) * (rowId + colId + 1) / 2 + colId;

                            // Rows holding choice 0, written when a radio group was cleared, are
                            // skipped here.
                            if (rowId != 0 && colId != 0) {
                                if (questionModel.getMatrixType() == 2) {
                                    LinearLayout linearLayout = (LinearLayout) findViewById(actualrowId + 1500000);
                                    int b = linearLayout.getChildCount();
                                    for (int i = 0; i < b; i++) {
                                        if (linearLayout.getChildAt(i) instanceof CheckBox) {
                                            CheckBox c = (CheckBox) linearLayout.getChildAt(i);

                                            if (c.getId() == colId) {
                                                c.setChecked(true);
                                                // Choosing the NA column in a checkbox matrix
                                                // disables every other checkbox in that row.
                                                if (c.getId() == naId) {
                                                    for (int k = 0; k < b; k++) {

                                                        if (linearLayout.getChildAt(k) instanceof CheckBox) {
                                                            CheckBox c1 = (CheckBox) linearLayout.getChildAt(k);
                                                            if (c1.getId() != naId) {
                                                                c1.setEnabled(false);

                                                            }
                                                        }
                                                    }

                                                }

                                            }

                                        }
                                    }
                                } else {
                                    // A checkbox at the paired id exists only for an NA answer.
                                    // Checking it also fires its listener, which writes the row
                                    // back to the answer record.
                                    CheckBox c = (CheckBox) findViewById(a + 1000000);
                                    if (c != null) {
                                        c.setChecked(true);

                                        RadioGroup radioGroup = (RadioGroup) findViewById(actualrowId + 1000000);
                                        int x = radioGroup.getChildCount();
                                        for (int i = 0; i < x; i++) {
                                            radioGroup.getChildAt(i).setEnabled(false);
                                        }
                                    } else {
                                        RadioGroup radioGroup = (RadioGroup) findViewById(actualrowId + 1000000);
                                        RadioButton radioButton = null;

                                        if (radioGroup != null) {
                                            radioButton = (RadioButton) radioGroup.findViewById(colId + 1000000);
                                        }

                                        if (radioButton != null) {
                                            // setChecked fires the group's listener, so restoring
                                            // a row also re-saves it and refreshes the answer
                                            // time.
                                            radioButton.setChecked(true);
                                        }

                                    }
                                }
                            }
                        }

                    }
                }

            }
            enableNA(auditSubmitAnswer, questionModel);
        }
    }

    /**
     * Unknown matrix types fall back to the radio-group matrix.
     */
    private HorizontalScrollView addMatrixAsPerMatrixType(QuestionModel questionModel) {
        switch (questionModel.getMatrixType()) {
            case 3:
                return addOpenEndedMatrix(questionModel);

            case 1:
                return addRadioGroupMatrix(questionModel);

            case 2:
                return addCheckBoxMatrix(questionModel);


        }
        return addRadioGroupMatrix(questionModel);
    }

    /**
     * Answer records keyed by question id string. Listeners mutate these records in place and
     * persist each change.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;

    /**
     * Item codes of dependent questions are rewritten here when they are shown.
     */
    private ArrayList<QuestionModel> questionModelArrayList;

    private HorizontalScrollView addRadioGroupMatrix(final QuestionModel questionModel) {
        final ArrayList<OptionsModel> optionList = getOptionsFromDBAsPerAuditType(auditType,questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getChoiceListAsPerAuditType(auditType,questionModel.getQuestionId());

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        // A fixed 300-pixel cell width keeps header cells aligned with the cells in every row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);


        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(Utility.addHorizontallineSeperator(this));
        for (int i = 0; i < optionList.size(); i++) {
            LinearLayout linearLayoutInner = new LinearLayout(this);
            linearLayoutInner.setLayoutParams(layoutParams1);
            linearLayoutInner.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutInner.addView(Utility.addVerticalLineSeperator(this));

            // The header row is built once, just before the first option row.
            if (i == 0) {
                LinearLayout linearLayoutHead = new LinearLayout(this);
                linearLayoutHead.setLayoutParams(layoutParams1);
                linearLayoutHead.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutHead.addView(Utility.addVerticalLineSeperator(this));
                for (int j = 0; j < choiceModelArrayList.size(); j++) {
                    if (j == 0) {
                        TextView textView = new TextView(this);
                        textView.setLayoutParams(layoutParams);
                        textView.setText(choiceModelArrayList.get(j).getChoiceText());
                        // An invisible copy of the first choice text reserves the width of the
                        // option-label column, so the choice headers line up with their cells.
                        textView.setVisibility(View.INVISIBLE);
                        textView.setPadding(5, 5, 5, 5);

                        linearLayoutHead.addView(textView);
                        linearLayoutHead.addView(Utility.addVerticalLineSeperator(this));
                    }
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(choiceModelArrayList.get(j).getChoiceText());
                    textView.setPadding(5, 5, 5, 5);

                    linearLayoutHead.addView(textView);
                    linearLayoutHead.addView(Utility.addVerticalLineSeperator(this));
                }
                linearLayout.addView(linearLayoutHead);
                linearLayout.addView(Utility.addHorizontallineSeperator(this));
            }

            TextView textView = new TextView(this);
            textView.setLayoutParams(layoutParams);
            textView.setText(optionList.get(i).getOptionText());
            textView.setPadding(5, 5, 5, 5);

            linearLayoutInner.addView(textView);
            linearLayoutInner.addView(Utility.addVerticalLineSeperator(this));

            RadioGroup radioGroup = new RadioGroup(this);
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            radioGroup.setLayoutParams(layoutParams2);
            // The listener reads the option back from this tag.
            radioGroup.setTag(optionList.get(i));
            radioGroup.setId(optionList.get(i).getId() + 1000000);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is -1 when the group is cleared, so no button is found and choice
                    // id 0 is written for the row.
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);
                    ChoiceModel choiceModel = null;
                    if (radioButton != null) {
                        choiceModel = (ChoiceModel) radioButton.getTag();
                    }

                    final OptionsModel optionsModel = (OptionsModel) group.getTag();
                    String row = "@".concat(String.valueOf(optionsModel.getId())).concat(",").concat(String.valueOf(choiceModel != null ? choiceModel.getId() : 0));

                    // Answers are keyed by question id as a string.
                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                    String answerDetails = auditSubmitAnswer.getAnswerDetails();
                    if (answerDetails != null && !answerDetails.isEmpty()) {
                        if (answerDetails.contains(String.valueOf(optionsModel.getId()))) {

                            String[] rows = answerDetails.split("@");
                            for (String row1 : rows) {
                                if (row1.contains(String.valueOf(optionsModel.getId()))) {
                                    // Only the row text after "@" is replaced, so the separator is
                                    // kept.
                                    answerDetails = answerDetails.replace(row1, String.valueOf(optionsModel.getId()).concat(",").concat(String.valueOf(choiceModel != null ? choiceModel.getId() : 0)));
                                }
                            }
                        } else {
                            answerDetails = answerDetails.concat(row);
                        }

                        auditSubmitAnswer.setAnswerDetails(answerDetails);
                        boolean b = true;
                        // The answer counts as complete only when every option id of the question
                        // appears in answerDetails.
                        ArrayList<OptionsModel> optionList = getOptionsFromDBAsPerAuditType(auditType,auditSubmitAnswer.getQuestionId());
                        for (OptionsModel optionsModel1 : optionList) {
                            if (!answerDetails.contains(String.valueOf(optionsModel1.getId()))) {
                                b = false;
                                break;
                            }
                        }
                        if (b) {
                            auditSubmitAnswer.setCheckAnswered(1);
                        } else {
                            auditSubmitAnswer.setCheckAnswered(0);
                        }
                    } else {
                        // The first row is prefixed with "0", so the stored string always starts
                        // before the first "@".
                        answerDetails = "0".concat(row);
                        auditSubmitAnswer.setAnswerDetails(answerDetails);
                    }

                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                    // Location is refreshed on every change until the answer is complete and a GPS
                    // value is already stored. After that, the first fix is kept.
                    if ((auditSubmitAnswer.getCheckAnswered() != 1 || (auditSubmitAnswer.getAuditGps() == null || (auditSubmitAnswer.getAuditGps() != null && auditSubmitAnswer.getAuditGps().equalsIgnoreCase(""))))) {
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                    }
                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType,auditSubmitAnswer);

                    // Dependent questions tied to this row are shown only when their dependent
                    // choice matches the chosen one. Dependents tied to other rows are hidden.
                    if (questionModel.getDepQuestionCount() > 0) {
                        ArrayList<QuestionModel> dependantQuestionModelArrayList = getDependentQuestionsFromDBAsPerDependentQuestionIdAndAuditType(auditType,questionModel.getQuestionId());
                        int num = 1;
                        for (QuestionModel questionModel1 : dependantQuestionModelArrayList) {
                            if (questionModel1.getDepOptionId() == optionsModel.getId()) {
                                if (choiceModel != null && questionModel1.getDepChoiceId() == choiceModel.getId()) {

                                    // The wrapper exists only for questions built through the
                                    // dependent branch of addMatrixQuestion, so a null result is
                                    // skipped.
                                    LinearLayout layout = (LinearLayout) findViewById(questionModel1.getQuestionId() + 1200000);
                                    if (layout != null) {
                                        layout.setVisibility(View.VISIBLE);
                                    }
                                    TextView textView = (TextView) findViewById(questionModel1.getQuestionId() + 100000);
                                    if (textView != null) {
                                        if (questionModel1.getMandatoryFlag() == 1) {
                                            // Dependents are numbered under the parent's item
                                            // code, e.g. parent "4" gives "4.1", "4.2". The same
                                            // code is stored back into the model list below.
                                            textView.setText(Html.fromHtml("<font color='red'>" + "* " + "</font>" + questionModel.getItemCode() + "." + num + " " + questionModel1.getQuestionName()));
                                        } else {
                                            textView.setText(questionModel.getItemCode() + "." + num + " " + questionModel1.getQuestionName());
                                        }
                                    }
                                    for (QuestionModel questionModel2 : questionModelArrayList) {
                                        if (questionModel2.getQuestionId() == questionModel1.getQuestionId()) {
                                            questionModel2.setItemCode(questionModel.getItemCode() + "." + num + " ");
                                        }
                                    }


                                }
                                // num counts every dependent of this row, shown or not, so
                                // numbering follows list order.
                                num++;
                            } else {
                                LinearLayout linearLayout = (LinearLayout) findViewById(questionModel1.getQuestionId() + 1200000);
                                if (linearLayout != null) {
                                    linearLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });

            // One checkbox is made per row, but it is added to the layout only if the choices
            // include NA.
            CheckBox checkBoxBottom = new CheckBox(this);
            boolean isBoxLayouUsed = false;
            for (int j = 0; j < choiceModelArrayList.size(); j++) {
                // NA choices become the row's checkbox instead of a radio button. Here the text is
                // trimmed before comparison.
                if (!choiceModelArrayList.get(j).getChoiceText().trim().equalsIgnoreCase("NA") && !choiceModelArrayList.get(j).getChoiceText().trim().equalsIgnoreCase("N/A")) {
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setTag(choiceModelArrayList.get(j));
                    radioButton.setId(choiceModelArrayList.get(j).getId() + 1000000);
                    radioGroup.addView(radioButton);
                    radioGroup.addView(Utility.addVerticalLineSeperator(this));
                } else {
                    isBoxLayouUsed = true;
                    checkBoxBottom.setLayoutParams(layoutParams);
                    checkBoxBottom.setTag(optionList.get(i));

                    // Ids above 30000 are reduced by 30000 before pairing. The restore path does
                    // the same at the rowId > 30000 check, so both sides compute the same checkbox
                    // id.
                    int a = optionList.get(i).getId();
                    if (a > 30000) {
                        a = a - 30000;
                    }
                    // Final so the listener below can capture it.
                    final int choiceId = choiceModelArrayList.get(j).getId();
                    // Cantor pairing of option and choice ids gives the NA checkbox a unique id
                    int c = (a + choiceId) * (a + choiceId + 1) / 2 + choiceId;

                    checkBoxBottom.setId(c + 1000000);
                    checkBoxBottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            OptionsModel optionsModel = (OptionsModel) buttonView.getTag();
                            RadioGroup radioGroup1 = (RadioGroup) findViewById(optionsModel.getId() + 1000000);
                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                            String answerDetails = auditSubmitAnswer.getAnswerDetails();

                            if (isChecked) {

                                // If a button was checked, clearCheck fires the group listener
                                // with id -1. That stores this row as "option,0" before the lines
                                // below overwrite it with the NA choice.
                                radioGroup1.clearCheck();
                                int x = radioGroup1.getChildCount();
                                for (int i = 0; i < x; i++) {
                                    radioGroup1.getChildAt(i).setEnabled(false);
                                }

                                String row = "@" + optionsModel.getId() + "," + choiceId;
                                if (answerDetails != null && !answerDetails.isEmpty()) {
                                    if (answerDetails.contains(String.valueOf(optionsModel.getId()))) {

                                        String[] rows = answerDetails.split("@");
                                        for (String row1 : rows) {
                                            if (row1.contains(String.valueOf(optionsModel.getId()))) {
                                                answerDetails = answerDetails.replace(row1, String.valueOf(optionsModel.getId()) + "," + choiceId);
                                            }
                                        }
                                    } else {
                                        answerDetails = answerDetails.concat(row);
                                    }
                                    auditSubmitAnswer.setAnswerDetails(answerDetails);
                                    boolean b = true;
                                    ArrayList<OptionsModel> optionList = getOptionsFromDBAsPerAuditType(auditType,auditSubmitAnswer.getQuestionId());
                                    for (OptionsModel optionsModel1 : optionList) {
                                        if (!answerDetails.contains(String.valueOf(optionsModel1.getId()))) {
                                            b = false;
                                            break;
                                        }
                                    }
                                    if (b) {
                                        auditSubmitAnswer.setCheckAnswered(1);
                                    } else {
                                        auditSubmitAnswer.setCheckAnswered(0);
                                    }
                                } else {
                                    answerDetails = "0".concat(row);
                                    auditSubmitAnswer.setAnswerDetails(answerDetails);
                                }

                                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                                if ((auditSubmitAnswer.getCheckAnswered() != 1 || (auditSubmitAnswer.getAuditGps() == null || (auditSubmitAnswer.getAuditGps() != null && auditSubmitAnswer.getAuditGps().equalsIgnoreCase(""))))) {
                                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                }
                                auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                                updateAnswerRecordAsPerAuditType(auditType,auditSubmitAnswer);
                            } else {
                                int x = radioGroup1.getChildCount();
                                for (int i = 0; i < x; i++) {
                                    // All children, including separators, are re-enabled. The
                                    // separators were added into the RadioGroup along with the
                                    // buttons.
                                    radioGroup1.getChildAt(i).setEnabled(true);
                                }
                                if (answerDetails.contains(String.valueOf(optionsModel.getId()))) {

                                    String[] rows = answerDetails.split("@");
                                    for (String row1 : rows) {
                                        if (row1.contains(String.valueOf(optionsModel.getId()))) {
                                            // Unchecking NA removes the whole row together with
                                            // its "@", and the answer becomes incomplete.
                                            answerDetails = answerDetails.replace("@".concat(row1), "");
                                            auditSubmitAnswer.setAnswerDetails(answerDetails);
                                            auditSubmitAnswer.setCheckAnswered(0);
                                            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                                            updateAnswerRecordAsPerAuditType(auditType,auditSubmitAnswer);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
            linearLayoutInner.addView(radioGroup);

            if (isBoxLayouUsed) {
                linearLayoutInner.addView(checkBoxBottom);
                linearLayoutInner.addView(Utility.addVerticalLineSeperator(this));
            }
            linearLayout.addView(linearLayoutInner);
            linearLayout.addView(Utility.addHorizontallineSeperator(this));
        }

        horizontalScrollView.addView(linearLayout);
        return horizontalScrollView;
    }


}
