package com.alteza.oneview.sentback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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

public class SentBackQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;

    private HorizontalScrollView addOpenEndedMatrix(final QuestionModel question) {
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(question.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getDatabaseHelper().getSentBackChoicesList(question.getQuestionId());
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        // Cells are a fixed 300 px wide with wrap-content height. This fixed width is what keeps
        // the header and answer columns aligned.
        LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(300, -2);
        LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(-1, -2);
        editTextParam.setMargins(10, 20, 10, 20);
        // 16 is Gravity.CENTER_VERTICAL.
        editTextParam.gravity = 16;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout matrixLayout = new LinearLayout(this);
        matrixLayout.setLayoutParams(param);
        // 1 is LinearLayout.VERTICAL for the stack of rows. The rows themselves use 0, which is
        // HORIZONTAL.
        matrixLayout.setOrientation(1);
        matrixLayout.addView(Utility.addHorizontallineSeperator(this));
        int i = 0;
        while (i < optionsModelArrayList.size()) {
            LinearLayout parentLayout = new LinearLayout(this);
            parentLayout.setLayoutParams(param);
            parentLayout.setOrientation(0);
            parentLayout.addView(Utility.addVerticalLineSeperator(this));
            // Row ids are offset from the option id so the NA checkbox can find the row again
            parentLayout.setId(((OptionsModel) optionsModelArrayList.get(i)).getId() + 1600000);
            TextView txtChoice;
            // The header row of choice texts is built only once, before the first option row. An
            // empty options list therefore shows no header at all.
            if (i == 0) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(param);
                linearLayout.setOrientation(0);
                linearLayout.addView(Utility.addVerticalLineSeperator(this));
                int j = 0;
                while (j < choiceModelArrayList.size()) {
                    if (j == 0) {
                        // Invisible placeholder above the option-text column
                        TextView txtvw = new TextView(this);
                        txtvw.setLayoutParams(txtParam);
                        txtvw.setText(((ChoiceModel) choiceModelArrayList.get(j)).getChoiceText());
                        // INVISIBLE rather than GONE keeps the 300 px width, so the header cells
                        // line up with the option text column below.
                        txtvw.setVisibility(4);
                        txtvw.setPadding(5, 5, 5, 5);
                        linearLayout.addView(txtvw);
                        linearLayout.addView(Utility.addVerticalLineSeperator(this));
                    }
                    txtChoice = new TextView(this);
                    txtChoice.setLayoutParams(txtParam);
                    txtChoice.setText(((ChoiceModel) choiceModelArrayList.get(j)).getChoiceText());
                    txtChoice.setPadding(5, 5, 5, 5);
                    linearLayout.addView(txtChoice);
                    linearLayout.addView(Utility.addVerticalLineSeperator(this));
                    j++;
                }
                matrixLayout.addView(linearLayout);
                matrixLayout.addView(Utility.addHorizontallineSeperator(this));
            }
            txtChoice = new TextView(this);
            txtChoice.setLayoutParams(txtParam);
            txtChoice.setText(((OptionsModel) optionsModelArrayList.get(i)).getOptionText());
            txtChoice.setPadding(5, 5, 5, 5);
            parentLayout.addView(txtChoice);
            parentLayout.addView(Utility.addVerticalLineSeperator(this));
            final OptionsModel optionsModel = (OptionsModel) optionsModelArrayList.get(i);
            for (int k = 0; k < choiceModelArrayList.size(); k++) {
                LinearLayout choiceLinearLayout = new LinearLayout(this);
                choiceLinearLayout.setLayoutParams(txtParam);
                choiceLinearLayout.setOrientation(0);
                // Each cell container takes its choice id. The NA listener finds the text field by
                // matching this id inside the row, so the EditText must stay child 0 of its cell.
                choiceLinearLayout.setId(((ChoiceModel) choiceModelArrayList.get(k)).getId());
                final ChoiceModel choiceModel;
                // A choice whose text is "NA" or "N/A", in any case, becomes a checkbox. Every
                // other choice becomes a free-text field.
                if (((ChoiceModel) choiceModelArrayList.get(k)).getChoiceText().equalsIgnoreCase("NA") || ((ChoiceModel) choiceModelArrayList.get(k)).getChoiceText().equalsIgnoreCase("N/A")) {
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setLayoutParams(editTextParam);
                    // The tag carries the option and the id carries the choice, so one listener
                    // class serves every row.
                    checkBox.setTag(optionsModel);
                    choiceModel = (ChoiceModel) choiceModelArrayList.get(k);
                    checkBox.setId(choiceModel.getId());
                    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            OptionsModel optionsModel = (OptionsModel) compoundButton.getTag();
                            int choiceID = compoundButton.getId();
                            String choce = String.valueOf(optionsModel.getId()) + "," + String.valueOf(choiceID);
                            // The map is keyed by the question id as a string, and an entry must
                            // already exist for the question or this throws.
                            AuditSubmitAnswer auditSubmitAnswer = (AuditSubmitAnswer) SentBackQuestionnaireScreen.this.auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                            // Details are kept as "0" followed by "@"-separated entries. They read
                            // "optionId,choiceId" for an NA tick and
                            // "optionId,choiceId---encodedText" for typed text, for example
                            // "0@12,5@13,6---abc".
                            String answerDetails = auditSubmitAnswer.getAnswerDetails();
                            if (answerDetails == null || answerDetails.isEmpty()) {
                                if (isChecked) {
                                    // Choice ids repeat in every row, so the row is found first by
                                    // its offset option id, and only then are its cells searched.
                                    LinearLayout linearLayout = (LinearLayout) SentBackQuestionnaireScreen.this.findViewById(optionsModel.getId() + 1600000);
                                    for (int k = 0; k < linearLayout.getChildCount(); k++) {
                                        if (linearLayout.getChildAt(k) instanceof LinearLayout) {
                                            LinearLayout linear = (LinearLayout) linearLayout.getChildAt(k);
                                            for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                                                ChoiceModel tempChoce = (ChoiceModel) choiceModelArrayList.get(choiceIndex);
                                                // The checkbox cell itself is skipped here, because
                                                // its child 0 is a CheckBox, not an EditText.
                                                if (linear.getId() == tempChoce.getId() && !tempChoce.getChoiceText().trim().equalsIgnoreCase("NA") && !tempChoce.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                                    EditText edittext = (EditText) linear.getChildAt(0);
                                                    edittext.setClickable(false);
                                                    edittext.setEnabled(false);
                                                }
                                            }
                                        }
                                    }
                                }
                                // On the first write the details start with "0", so every entry
                                // after it begins with "@" and can be removed by replacing "@"
                                // plus the entry.
                                auditSubmitAnswer.setAnswerDetails("0".concat("@" + choce));
                            } else {
                                LinearLayout linearLayout = (LinearLayout) SentBackQuestionnaireScreen.this.findViewById(optionsModel.getId() + 1600000);
                                for (int k = 0; k < linearLayout.getChildCount(); k++) {
                                    if (linearLayout.getChildAt(k) instanceof LinearLayout) {
                                        LinearLayout linear = (LinearLayout) linearLayout.getChildAt(k);
                                        for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                                            ChoiceModel tempChoce = (ChoiceModel) choiceModelArrayList.get(choiceIndex);
                                            if (linear.getId() == tempChoce.getId() && !tempChoce.getChoiceText().trim().equalsIgnoreCase("NA") && !tempChoce.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                                EditText edittext = (EditText) linear.getChildAt(0);
                                                // Ticking NA empties and locks the other cells of
                                                // the row, and unticking only unlocks them, so
                                                // earlier text is not restored.
                                                if (isChecked) {
                                                    // Clearing the field fires its TextWatcher, which
                                                    // writes its own copy of the details and saves. This
                                                    // listener then overwrites that with its local
                                                    // answerDetails at the end, so the string built here
                                                    // is the one that stays.
                                                    edittext.setText("");
                                                    edittext.setClickable(false);
                                                    edittext.setEnabled(false);
                                                } else {
                                                    edittext.setClickable(true);
                                                    edittext.setEnabled(true);
                                                }
                                            }
                                            // Drops every entry of this option for each choice id,
                                            // the NA one included. Checking then appends a single
                                            // NA entry, and unchecking leaves the option with no
                                            // entries.
                                            for (String droppedAnswer : answerDetails.split("@")) {
                                                if (droppedAnswer.contains(String.valueOf(optionsModel.getId()) + "," + String.valueOf(tempChoce.getId()))) {
                                                    answerDetails = answerDetails.replace("@" + droppedAnswer, "");
                                                }
                                            }
                                        }
                                    }
                                }
                                if (isChecked) {
                                    answerDetails = answerDetails.concat("@" + choce);
                                }
                                int choiceId = 0;
                                int flag = 1;
                                // The options and choices are read again from the database, so
                                // completeness is judged on stored data, not on the lists captured
                                // when the grid was built.
                                ArrayList<OptionsModel> optionModelArr = SentBackQuestionnaireScreen.this.getDatabaseHelper().getSentBackOptionsList(auditSubmitAnswer.getQuestionId());
                                ArrayList<ChoiceModel> choiceModelArr = SentBackQuestionnaireScreen.this.getDatabaseHelper().getSentBackChoicesList(auditSubmitAnswer.getQuestionId());
                                for (ChoiceModel choiceModel : choiceModelArr) {
                                    if (choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") || choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                        // Without an NA choice, choiceId stays 0, and every option
                                        // then needs every choice filled to count as answered.
                                        choiceId = choiceModel.getId();
                                        break;
                                    }
                                }
                                // Answered when every option is either marked NA or has all other choices filled
                                for (OptionsModel tempOptionTable : optionModelArr) {
                                    if (!answerDetails.contains(String.valueOf(tempOptionTable.getId()) + "," + String.valueOf(choiceId))) {
                                        for (ChoiceModel choiceModel2 : choiceModelArr) {
                                            if (choiceModel2.getId() != choiceId && !answerDetails.contains(String.valueOf(tempOptionTable.getId()) + "," + String.valueOf(choiceModel2.getId()))) {
                                                flag = 0;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // flag stays 1 only when no option lacks both an NA entry and a
                                // required text entry.
                                if (flag != 0) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                } else {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                auditSubmitAnswer.setAnswerDetails(answerDetails);
                            }
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                            // The location is refreshed on every change while the answer is
                            // incomplete. Once it is complete, the first stored location is kept
                            // and only filled in if it is missing.
                            if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setAuditGps(SentBackQuestionnaireScreen.this.getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(SentBackQuestionnaireScreen.this.getUpdateLocationTime());
                            }
                            // The item code is stamped on every save, so each write of the record
                            // carries it.
                            auditSubmitAnswer.setQuestionItemCode(question.getItemCode());
                            SentBackQuestionnaireScreen.this.getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
                        }
                    };
                    checkBox.setOnCheckedChangeListener(checkedChangeListener);
                    choiceLinearLayout.addView(checkBox);
                } else {
                    final EditText edittext = new EditText(this);
                    edittext.setLayoutParams(editTextParam);
                    // -1 is opaque white (0xFFFFFFFF).
                    edittext.setBackgroundColor(-1);
                    edittext.setSingleLine();
                    edittext.setMaxLines(1);
                    // Same scheme as the checkbox: the option is in the tag and the choice is in
                    // the id.
                    edittext.setTag(optionsModel);
                    choiceModel = (ChoiceModel) choiceModelArrayList.get(k);
                    edittext.setId(choiceModel.getId());
                    // k keeps changing in the loop, so the index is copied into a final local for
                    // the watcher.
                    final int choiceIndex = k;
                    edittext.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                            String choce;
                            OptionsModel optionModel = (OptionsModel) edittext.getTag();
                            int currentChoiceId = ((ChoiceModel) choiceModelArrayList.get(choiceIndex)).getId();
                            // Same lookup as the NA checkbox: an entry keyed by the question id
                            // string must exist.
                            AuditSubmitAnswer auditSubmitAnswer = (AuditSubmitAnswer) SentBackQuestionnaireScreen.this.auditSubmitAnswerHashMap.get(String.valueOf(optionModel.getQuetionId()));
                            String answerDetails = auditSubmitAnswer.getAnswerDetails();
                            // Whitespace-only text counts as empty and removes this cell's entry.
                            // Stored text is not trimmed before encoding.
                            if (s.toString().trim().isEmpty() || s.toString().trim().equalsIgnoreCase("")) {
                                choce = "";
                            } else {
                                choce = String.valueOf(optionModel.getId()) + "," + String.valueOf(currentChoiceId) + "---" + Utility.encodeString(s.toString());
                            }
                            if (answerDetails == null || answerDetails.isEmpty()) {
                                auditSubmitAnswer.setAnswerDetails("0".concat("@" + choce));
                            } else {
                                // The "---" suffix limits the match to a text entry of this cell,
                                // so an NA entry for the same option is not taken for it.
                                if (answerDetails.contains(String.valueOf(optionModel.getId()) + "," + String.valueOf(currentChoiceId) + "---")) {
                                    for (String droppedAnswer : answerDetails.split("@")) {
                                        if (droppedAnswer.contains(String.valueOf(optionModel.getId()) + "," + String.valueOf(currentChoiceId) + "---")) {
                                            if (s.toString().trim().isEmpty() || s.toString().trim().equalsIgnoreCase("")) {
                                                answerDetails = answerDetails.replace("@" + droppedAnswer, "");
                                            } else {
                                                // The whole old entry, including its old encoded
                                                // text, is swapped for the new one, so the text is
                                                // never appended twice.
                                                answerDetails = answerDetails.replace(droppedAnswer, choce);
                                            }
                                        }
                                    }
                                } else {
                                    // No entry exists yet for this cell, so a new one goes at the
                                    // end.
                                    answerDetails = answerDetails.concat("@" + choce);
                                }
                                int choiceId = 0;
                                int flag = 1;
                                ArrayList<OptionsModel> optionModelArr = SentBackQuestionnaireScreen.this.getDatabaseHelper().getSentBackOptionsList(auditSubmitAnswer.getQuestionId());
                                ArrayList<ChoiceModel> choiceModelArr = SentBackQuestionnaireScreen.this.getDatabaseHelper().getSentBackChoicesList(auditSubmitAnswer.getQuestionId());
                                for (ChoiceModel choiceModel : choiceModelArr) {
                                    if (choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") || choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                        choiceId = choiceModel.getId();
                                        break;
                                    }
                                }
                                // Answered when every option is either marked NA or has all other choices filled
                                for (OptionsModel tempOptionTable : optionModelArr) {
                                    if (!answerDetails.contains(String.valueOf(tempOptionTable.getId()) + "," + String.valueOf(choiceId))) {
                                        for (ChoiceModel choiceModel2 : choiceModelArr) {
                                            if (choiceModel2.getId() != choiceId && !answerDetails.contains(String.valueOf(tempOptionTable.getId()) + "," + String.valueOf(choiceModel2.getId()))) {
                                                flag = 0;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (flag != 0) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                } else {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                auditSubmitAnswer.setAnswerDetails(answerDetails);
                            }
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                            // Same location rule as the NA checkbox: refresh until complete, then
                            // keep what is stored.
                            if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setAuditGps(SentBackQuestionnaireScreen.this.getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(SentBackQuestionnaireScreen.this.getUpdateLocationTime());
                            }
                            auditSubmitAnswer.setQuestionItemCode(question.getItemCode());
                            SentBackQuestionnaireScreen.this.getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });
                    choiceLinearLayout.addView(edittext);
                }
                parentLayout.addView(choiceLinearLayout);
                parentLayout.addView(Utility.addVerticalLineSeperator(this));
            }
            matrixLayout.addView(parentLayout);
            matrixLayout.addView(Utility.addHorizontallineSeperator(this));
            i++;
        }
        horizontalScrollView.addView(matrixLayout);
        return horizontalScrollView;
    }
}
