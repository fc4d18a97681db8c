package com.alteza.oneview.sentback;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.ContentValuesProvider;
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
 * Activity for re-answering a sent-back questionnaire. This part builds the views for matrix
 * questions and saves each change to the sent-back answer record.
 */
public class SentBackQuestionnaireScreen extends BaseActivity implements View.OnClickListener,
        TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface,
        ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick,
        OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {

    /**
     * Answer records keyed by question id as a String. The listeners below expect an entry to
     * exist for every matrix question.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;

    private int questionnaireId = 0;

    private ArrayList<QuestionModel> questionModelArrayList;

    /**
     * Matrix type 1 is a radio grid, 2 a check box grid and 3 an open-ended grid. Any other value
     * falls back to the radio grid.
     */
    private HorizontalScrollView addMatrixAsPerMatrixType(final QuestionModel questionModel) {
        HorizontalScrollView horizontalScrollView = null;

        switch (questionModel.getMatrixType()) {
            case 1:
                horizontalScrollView = addRadioGroupMatrix(questionModel);

                break;

            case 2:
                horizontalScrollView = addCheckBoxMatrix(questionModel);

                break;

            case 3:
                horizontalScrollView = addOpenEndedMatrix(questionModel);

                break;

            default:
                horizontalScrollView = addRadioGroupMatrix(questionModel);

                break;
        }

        return horizontalScrollView;
    }

    /**
     * Builds a grid with one row per option and one column per choice. Each row is a radio group,
     * so a row holds at most one choice, plus an optional NA check box.
     */
    private HorizontalScrollView addRadioGroupMatrix(final QuestionModel questionModel) {
        HorizontalScrollView horizontalScrollView;
        LinearLayout.LayoutParams linParamTxtView, linParamLinLay, linParamRadioGrp;
        ArrayList<OptionsModel> optionsModelArrayList;
        ArrayList<ChoiceModel> choiceModelArrayList;

        optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        choiceModelArrayList = getDatabaseHelper().getSentBackChoicesList(questionModel.getQuestionId());

        horizontalScrollView = new HorizontalScrollView(this);

        // Fixed 300 px cells keep the header row and every option row the same width, so the
        // columns line up.
        linParamTxtView = new LinearLayout.LayoutParams(300,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        linParamLinLay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        linParamRadioGrp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout optionChoiceHolderLnLayout = new LinearLayout(this);
        optionChoiceHolderLnLayout.setLayoutParams(linParamLinLay);
        optionChoiceHolderLnLayout.setOrientation(LinearLayout.VERTICAL);

        optionChoiceHolderLnLayout.addView(Utility.addHorizontallineSeperator(this));

        for (int optionIndex = 0; optionIndex < optionsModelArrayList.size(); optionIndex++) {
            /* Parent linear Layout */
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(linParamLinLay);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            linearLayout.addView(Utility.addVerticalLineSeperator(this));

            // The choice header row is added once, above the first option row. With no options,
            // neither the header nor any rows are built.
            if (optionIndex == 0) {
                LinearLayout choiceRowLnLayout = new LinearLayout(SentBackQuestionnaireScreen.this);
                choiceRowLnLayout.setLayoutParams(linParamLinLay);
                choiceRowLnLayout.setOrientation(LinearLayout.HORIZONTAL);

                choiceRowLnLayout.addView(Utility.addVerticalLineSeperator(this));

                for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                    // The first header cell is an invisible copy of a choice label. It fills the
                    // width of the option-label column so the visible choice headers sit above
                    // their radio buttons.
                    if (choiceIndex == 0) {
                        TextView textViewChoice = new TextView(SentBackQuestionnaireScreen.this);
                        textViewChoice.setLayoutParams(linParamTxtView);
                        textViewChoice.setText(choiceModelArrayList.get(choiceIndex).getChoiceText());
                        textViewChoice.setVisibility(View.INVISIBLE);
                        textViewChoice.setPadding(5, 5, 5, 5);
                        choiceRowLnLayout.addView(textViewChoice);

                        choiceRowLnLayout.addView(Utility.addVerticalLineSeperator(this));
                    }

                    TextView textViewChoice = new TextView(SentBackQuestionnaireScreen.this);
                    textViewChoice.setLayoutParams(linParamTxtView);
                    textViewChoice.setText(choiceModelArrayList.get(choiceIndex).getChoiceText());
                    textViewChoice.setPadding(5, 5, 5, 5);
                    choiceRowLnLayout.addView(textViewChoice);

                    choiceRowLnLayout.addView(Utility.addVerticalLineSeperator(this));
                }

                optionChoiceHolderLnLayout.addView(choiceRowLnLayout);

                optionChoiceHolderLnLayout.addView(Utility.addHorizontallineSeperator(this));
            }

            TextView textView = new TextView(SentBackQuestionnaireScreen.this);
            textView.setLayoutParams(linParamTxtView);
            textView.setText(optionsModelArrayList.get(optionIndex).getOptionText());
            textView.setPadding(5, 5, 5, 5);
            linearLayout.addView(textView);

            linearLayout.addView(Utility.addVerticalLineSeperator(this));

            /* Radio Group */
            final RadioGroup radioGroup = new RadioGroup(SentBackQuestionnaireScreen.this);
            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
            radioGroup.setLayoutParams(linParamRadioGrp);
            radioGroup.setTag(optionsModelArrayList.get(optionIndex));
            // The row's radio group id is option id + 1000000. The NA check box listener finds the
            // group by this same offset, so the two must change together.
            radioGroup.setId(optionsModelArrayList.get(optionIndex).getId() + 1000000);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // radioButton is null when nothing is checked, for example after clearCheck.
                    // The answer then stores choice 0.
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);

                    ChoiceModel choiceModel = radioButton != null ? (ChoiceModel) radioButton.getTag() : null;
                    OptionsModel optionsModel = (OptionsModel) group.getTag();

                    // Answer details are a string of "@optionId,choiceId" segments behind a
                    // leading "0", e.g. "0@12,7@13,9". A choice id of 0 means the option's row has
                    // no radio button selected.
                    String newAnswerString = "@" + String.valueOf(optionsModel.getId()) + ","
                            + String.valueOf(choiceModel != null ? choiceModel.getId() : 0);

                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
                            .get(String.valueOf(optionsModel.getQuetionId()));

                    String answerDetails = auditSubmitAnswer.getAnswerDetails();

                    if (answerDetails != null && !answerDetails.isEmpty()) {

                        // An option is matched by substring, so the whole segment holding it is
                        // rewritten in place. The "@" delimiters stay untouched.
                        if (answerDetails.contains(String.valueOf(optionsModel.getId()))) {

                            String[] allAnswers = answerDetails.split("@");

                            for (String singleAnswer : allAnswers) {
                                if (singleAnswer.contains(String.valueOf(optionsModel.getId()))) {
                                    // Replaces the old choice of this option with the new one.
                                    answerDetails = answerDetails.replace(singleAnswer,
                                            String.valueOf(optionsModel.getId())
                                                    + ","
                                                    + String.valueOf(choiceModel != null ? choiceModel.getId() : 0));
                                }
                            }
                        } else {
                            answerDetails = answerDetails.concat(newAnswerString);
                        }

                        auditSubmitAnswer.setAnswerDetails(answerDetails);

                        // Options are re-read from the database to decide completeness against the
                        // full option list.
                        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper()
                                .getSentBackOptionsList(auditSubmitAnswer.getQuestionId());

                        // The question counts as answered (checkAnswered 1) only when every option
                        // of the question appears in the answer string.
                        boolean isAllOptionsChecked = true;

                        for (OptionsModel optionsModel1 : optionsModelArrayList) {
                            if (!answerDetails.contains(String.valueOf(optionsModel1.getId()))) {
                                isAllOptionsChecked = false;

                                break;
                            }
                        }

                        if (isAllOptionsChecked) {
                            auditSubmitAnswer.setCheckAnswered(1);
                        } else {
                            auditSubmitAnswer.setCheckAnswered(0);
                        }

                    } else {
                        // The first answer starts the string with the "0" prefix. checkAnswered is
                        // left as it was on this path.
                        answerDetails = "0".concat(newAnswerString);

                        auditSubmitAnswer.setAnswerDetails(answerDetails);
                    }

                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                    // Once the question is fully answered, an existing location is kept. While it
                    // is still partial, every change records the current location again.
                    if (auditSubmitAnswer.getCheckAnswered() == 1) {
                        if (auditSubmitAnswer.getAuditGps() == null
                                || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }
                    } else {
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                    }

                    // The item code is saved with the answer on every change.
                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                    getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

                    // Dependent questions hang off an option and a choice. A dependent question
                    // tied to this option is shown and numbered when its dependency choice equals
                    // the new choice. Dependent questions tied to any other option are hidden.
                    if (questionModel.getDepQuestionCount() > 0) {
                        int subQuestionIndex = 1;

                        ArrayList<QuestionModel> depQuestionModelArrayList =
                                getDatabaseHelper().getSentBackQuestionsAsPerDepQuestionId(questionModel.getQuestionId());

                        for (QuestionModel questionModel1 : depQuestionModelArrayList) {
                            if (questionModel1.getDepOptionId() == optionsModel.getId()) {
                                if (questionModel1.getDepChoiceId() == (choiceModel != null ? choiceModel.getId() : 0)) {
                                    //Make sub question visible
                                    LinearLayout questionLinLayout = ((LinearLayout) findViewById(questionModel1.getQuestionId() + 1200000));

                                    if (questionLinLayout != null) {
                                        questionLinLayout.setVisibility(View.VISIBLE);
                                    }

                                    TextView textView1 = (TextView) findViewById(questionModel1.getQuestionId() + 100000);

                                    if (textView1 != null) {
                                        if (questionModel1.getMandatoryFlag() == 1) {
                                            // Mandatory dependent questions get a red asterisk
                                            // before their "itemCode.n" number.
                                            textView1.setText(Html.fromHtml("<font color='red'>* </font>"
                                                    + questionModel.getItemCode() + "."
                                                    + subQuestionIndex + " " + questionModel1.getQuestionName()));
                                        } else {
                                            textView1.setText(questionModel.getItemCode() + "."
                                                    + subQuestionIndex + " " + questionModel1.getQuestionName());
                                        }
                                    }

                                    // The new item code is written to the in-memory list and to
                                    // the sent-back question table, so both stay in step.
                                    for (QuestionModel questionModel2 : questionModelArrayList) {
                                        if (questionModel2.getQuestionId() == questionModel1.getQuestionId()) {
                                            questionModel2.setItemCode(questionModel.getItemCode() + "."
                                                    + subQuestionIndex + " ");

                                            getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionnaireId,
                                                    questionModel2.getQuestionId(), ContentValuesProvider
                                                            .getContentValuesToUpdateItemCodeForSentBackQuestionTable(
                                                                    questionModel2.getItemCode()));
                                        }
                                    }
                                }

                                // Only sub questions of this option are numbered
                                subQuestionIndex += 1;
                            } else {
                                //Make sub question invisible
                                LinearLayout questionLinLayout = ((LinearLayout) findViewById(questionModel1.getQuestionId() + 1200000));

                                if (questionLinLayout != null) {
                                    questionLinLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });

            /* Check box for an NA choice */
            CheckBox chkBox = new CheckBox(this);
            // A choice whose trimmed text is "NA" or "N/A", in any case, becomes a check box
            // beside the radio group instead of a radio button. If several choices match, the last
            // one sets the box's id and listener.
            boolean doIncludeCheckBox = false;

            for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                if (choiceModelArrayList.get(choiceIndex).getChoiceText().trim().equalsIgnoreCase("NA")
                        || choiceModelArrayList.get(choiceIndex).getChoiceText().trim().equalsIgnoreCase("N/A")) {
                    chkBox.setLayoutParams(linParamTxtView);
                    chkBox.setTag(optionsModelArrayList.get(optionIndex));
                    // Pairs the option id and the choice id into one view id: (x + y)(x + y + 1) /
                    // 2 + choice id + 1000000. For example, option 5 and choice 3 give a sum of 8,
                    // then 8 * 9 / 2 = 36, then 36 + 3 + 1000000 = 1000039. Option ids above 30000
                    // are first reduced by 30000, once.
                    int x = optionsModelArrayList.get(optionIndex).getId();
                    if (x > 30000) {
                        x -= 30000;
                    }
                    int y = choiceModelArrayList.get(choiceIndex).getId();

                    // Unique id from option and choice ids
                    y = x + y;
                    y = (y * (y + 1)) / 2;
                    y += choiceModelArrayList.get(choiceIndex).getId() + 1000000;

                    chkBox.setId(y);

                    // Captures the NA choice id, because the loop variable cannot be used inside
                    // the listener.
                    final int finalY = choiceModelArrayList.get(choiceIndex).getId();
                    chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            OptionsModel optionsModel = (OptionsModel) buttonView.getTag();

                            RadioGroup radGroup = (RadioGroup) findViewById(optionsModel.getId()
                                    + 1000000);

                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
                                    .get(String.valueOf(optionsModel.getQuetionId()));

                            String answerDetails = auditSubmitAnswer.getAnswerDetails();

                            if (isChecked) {
                                // Checking NA clears the row's radio selection and disables its
                                // buttons, so the row holds only the NA answer.
                                radGroup.clearCheck();
                                for (int indx = 0; indx < radGroup.getChildCount(); indx++) {
                                    radGroup.getChildAt(indx).setEnabled(false);
                                }

                                // Same "@optionId,choiceId" segment format as the radio listener,
                                // with the NA choice id as the choice.
                                String newAnswerString = "@" + optionsModel.getId() + ","
                                        + finalY;

                                if (answerDetails != null && !answerDetails.isEmpty()) {
                                    if (answerDetails.contains(String.valueOf(optionsModel.getId()))) {

                                        String[] allAnswers = answerDetails.split("@");

                                        for (String singleAnswer : allAnswers) {
                                            if (singleAnswer.contains(String.valueOf(optionsModel.getId()))) {
                                                // Overwrites any earlier choice for this option with
                                                // the NA choice.
                                                answerDetails = answerDetails.replace(singleAnswer,
                                                        String.valueOf(optionsModel.getId()) + "," + finalY);
                                            }
                                        }
                                    } else {
                                        answerDetails = answerDetails.concat(newAnswerString);
                                    }

                                    auditSubmitAnswer.setAnswerDetails(answerDetails);

                                    ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper()
                                            .getSentBackOptionsList(auditSubmitAnswer.getQuestionId());

                                    boolean isAllOptionsChecked = true;

                                    for (OptionsModel optionsModel1 : optionsModelArrayList) {
                                        if (!answerDetails.contains(String.valueOf(optionsModel1.getId()))) {
                                            isAllOptionsChecked = false;

                                            break;
                                        }
                                    }

                                    if (isAllOptionsChecked) {
                                        auditSubmitAnswer.setCheckAnswered(1);
                                    } else {
                                        auditSubmitAnswer.setCheckAnswered(0);
                                    }
                                } else {
                                    answerDetails = "0".concat(newAnswerString);

                                    auditSubmitAnswer.setAnswerDetails(answerDetails);
                                }

                                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                                if (auditSubmitAnswer.getCheckAnswered() == 1) {
                                    if (auditSubmitAnswer.getAuditGps() == null
                                            || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                    }
                                } else {
                                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                }

                                auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

                            } else {
                                for (int indx = 0; indx < radGroup.getChildCount(); indx++) {
                                    radGroup.getChildAt(indx).setEnabled(true);
                                }


                                // Unchecking NA re-enables the radio buttons and drops this
                                // option's segment, so the option reads as unanswered.
                                if (answerDetails.contains(String.valueOf(optionsModel.getId()))) {
                                    String[] allAnswers = answerDetails.split("@");

                                    for (String singleAnswer : allAnswers) {
                                        if (singleAnswer.contains(String.valueOf(optionsModel.getId()))) {
                                            // The split segments have no "@", so the delimiter is
                                            // prefixed to remove the whole segment, e.g.
                                            // "0@12,7@13,9" becomes "0@12,7" when option 13 is
                                            // unchecked.
                                            answerDetails = answerDetails.replace("@" + singleAnswer, "");

                                            auditSubmitAnswer.setAnswerDetails(answerDetails);
                                            // Removing a segment always leaves the question partly
                                            // answered.
                                            auditSubmitAnswer.setCheckAnswered(0);
                                            auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                                            getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
                                        }
                                    }
                                }
                            }
                        }
                    });

                    doIncludeCheckBox = true;
                } else {
                    RadioButton radioButton = new RadioButton(SentBackQuestionnaireScreen.this);
                    radioButton.setLayoutParams(linParamTxtView);
                    radioButton.setTag(choiceModelArrayList.get(choiceIndex));
                    // Radio button ids are choice id + 1000000. The group listener reads the
                    // ChoiceModel back from the tag.
                    radioButton.setId(choiceModelArrayList.get(choiceIndex).getId() + 1000000);

                    radioGroup.addView(radioButton);

                    radioGroup.addView(Utility.addVerticalLineSeperator(this));
                }
            }

            linearLayout.addView(radioGroup);
            // The check box is added only when an NA choice was found. Otherwise it is created but
            // never shown.
            if (doIncludeCheckBox) {
                linearLayout.addView(chkBox);
                linearLayout.addView(Utility.addVerticalLineSeperator(this));
            }

            optionChoiceHolderLnLayout.addView(linearLayout);

            optionChoiceHolderLnLayout.addView(Utility.addHorizontallineSeperator(this));
        }

        horizontalScrollView.addView(optionChoiceHolderLnLayout);
        return horizontalScrollView;
    }

}
