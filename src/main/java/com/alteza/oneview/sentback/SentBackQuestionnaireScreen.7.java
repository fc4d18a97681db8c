package com.alteza.oneview.sentback;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import java.util.Iterator;

@SuppressWarnings("ResourceAsColor")
public class SentBackQuestionnaireScreen extends BaseActivity implements View.OnClickListener,
        TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload,
        AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {
    /**
     * Working answers keyed by question id as a string. The checkbox listener reads its entry
     * without a null check, so this map must already hold an entry for every matrix question
     * before a box is toggled.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;

    // Creates a checkbox matrix layout
    private HorizontalScrollView addCheckBoxMatrix(final QuestionModel questionModel) {
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getDatabaseHelper().getSentBackChoicesList(questionModel.getQuestionId());
        HorizontalScrollView horizontalSlider = new HorizontalScrollView(this);
        LinearLayout.LayoutParams linearLayoutParameter = new LinearLayout.LayoutParams(
                300, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams horizontalParameter = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Add linear layout for the whole checkbox matrix
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(horizontalParameter);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(Utility.addHorizontallineSeperator(this));

        for (int i = 0; i < optionsModelArrayList.size(); i++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(horizontalParameter);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            layout.addView(Utility.addVerticalLineSeperator(this));
            // The row id is the option id offset by 1500000 (option 7 gives 1500007). The listener
            // uses this id to find the row again when an NA choice is toggled.
            layout.setId(optionsModelArrayList.get(i).getId() + 1500000);

            // The header row of choice labels is added once, just before the first option row.
            // With no options there is no header either.
            if (i == 0) {
                LinearLayout layout1 = new LinearLayout(this);
                layout1.setLayoutParams(horizontalParameter);
                layout1.setOrientation(LinearLayout.HORIZONTAL);

                layout1.addView(Utility
                        .addVerticalLineSeperator(this));
                for (int k = 0; k < choiceModelArrayList.size(); k++) {
                    // Add invisible placeholder textview for first column
                    if (k == 0) {
                        // This hidden cell takes the place of the option-label column so the
                        // choice labels sit above their checkboxes. Visibility 4 is
                        // View.INVISIBLE, which keeps the cell's space. It carries the first
                        // choice's text so its height matches the other header cells.
                        TextView empty = new TextView(this);
                        empty.setLayoutParams(linearLayoutParameter);
                        empty.setText(choiceModelArrayList.get(k).getChoiceText());
                        empty.setVisibility(4);
                        empty.setPadding(5, 5, 5, 5);
                        layout1.addView(empty);
                        layout1.addView(Utility
                                .addVerticalLineSeperator(this));
                    }

                    TextView tChoice = new TextView(this);
                    tChoice.setLayoutParams(linearLayoutParameter);
                    tChoice.setText(choiceModelArrayList.get(k).getChoiceText());
                    tChoice.setPadding(5, 5, 5, 5);
                    layout1.addView(tChoice);
                    layout1.addView(Utility
                            .addVerticalLineSeperator(this));
                }
                linearLayout.addView(layout1);
                linearLayout.addView(Utility.addHorizontallineSeperator(this));
            }

            TextView tOption = new TextView(this);
            tOption.setLayoutParams(linearLayoutParameter);
            tOption.setText(optionsModelArrayList.get(i).getOptionText());
            tOption.setPadding(5, 5, 5, 5);
            layout.addView(tOption);
            layout.addView(Utility.addVerticalLineSeperator(this));

            for (int j = 0; j < choiceModelArrayList.size(); j++) {
                final CheckBox checkBox = new CheckBox(this);
                checkBox.setLayoutParams(linearLayoutParameter);
                // The tag carries the option and the id carries the choice, so a checkbox's id
                // repeats in every row. Lookups by choice id are therefore only made inside one
                // row layout.
                checkBox.setTag(optionsModelArrayList.get(i));
                checkBox.setId(choiceModelArrayList.get(j).getId());
                final int finalJ = j;
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        OptionsModel optionWithTag = (OptionsModel) checkBox.getTag();
                        int currentChoiceId = choiceModelArrayList.get(finalJ).getId();
                        String currentChoiceText = choiceModelArrayList.get(finalJ).getChoiceText();
                        String option_choice_pair = String.valueOf(optionWithTag.getId())
                                + "," + String.valueOf(currentChoiceId);

                        // The stored answer looks like "0@optionId,choiceId@optionId,choiceId".
                        // For example, option 7 with choices 3 and 4 ticked gives "0@7,3@7,4".
                        AuditSubmitAnswer auditAnswerWithSelectedOption = auditSubmitAnswerHashMap.get(String
                                .valueOf(optionWithTag.getQuetionId()));
                        String answerWithSelectedOption = auditAnswerWithSelectedOption.getAnswerDetails();

                        // With no stored answer, only a check does anything. It starts a new
                        // answer with the "0" prefix and this one pair. Here the answered flag is
                        // not recomputed.
                        if (answerWithSelectedOption == null || answerWithSelectedOption.isEmpty()) {
                            if (isChecked) {
                                if (currentChoiceText.equalsIgnoreCase("NA") || currentChoiceText.equalsIgnoreCase("N/A")) {
                                    // Checking an NA or N/A choice unchecks and disables every
                                    // other checkbox in this option's row. It also strips their
                                    // pairs from the local answer string.
                                    LinearLayout linearLayout = (LinearLayout) findViewById(optionWithTag.getId() + 1500000);
                                    for (ChoiceModel choice : choiceModelArrayList) {
                                        if (linearLayout != null) {
                                            int count = linearLayout.getChildCount();
                                            for (int i = 0; i < count; i++) {
                                                if (linearLayout.getChildAt(i) instanceof CheckBox) {
                                                    CheckBox tempCheckBox = (CheckBox) linearLayout.getChildAt(i);

                                                    if (tempCheckBox.getId() == choice.getId()) {
                                                        // The NA box itself is skipped so it stays checked
                                                        // and enabled.
                                                        if (tempCheckBox.getId() == currentChoiceId) {
                                                            continue;
                                                        }

                                                        // Unchecking a box here fires that box's own
                                                        // listener, which saves its own record first. The
                                                        // outer listener then overwrites the record with its
                                                        // local string further down.
                                                        tempCheckBox.setChecked(false);
                                                        tempCheckBox.setEnabled(false);
                                                    }
                                                }
                                            }
                                        }

                                        String optionId_choiceId_pair = String
                                                .valueOf(optionWithTag.getId())
                                                + "," + String.valueOf(choice.getId());
                                        if (answerWithSelectedOption != null) {
                                            answerWithSelectedOption = answerWithSelectedOption
                                                    .replace("@" + optionId_choiceId_pair, "");
                                        }
                                    }
                                }

                                auditAnswerWithSelectedOption.setAnswerDetails("0".concat("@" + option_choice_pair));
                            }
                        } else {
                            if (isChecked) {
                                if (currentChoiceText.equalsIgnoreCase("NA") || currentChoiceText.equalsIgnoreCase("N/A")) {
                                    LinearLayout linearLayout = (LinearLayout) findViewById(optionWithTag.getId() + 1500000);
                                    for (ChoiceModel choice : choiceModelArrayList) {
                                        if (linearLayout != null) {
                                            int count = linearLayout.getChildCount();
                                            for (int i = 0; i < count; i++) {
                                                if (linearLayout.getChildAt(i) instanceof CheckBox) {
                                                    CheckBox tempCheckBox = (CheckBox) linearLayout.getChildAt(i);

                                                    if (tempCheckBox.getId() == choice.getId()) {
                                                        if (tempCheckBox.getId() == currentChoiceId) {
                                                            continue;
                                                        }

                                                        tempCheckBox.setChecked(false);
                                                        tempCheckBox.setEnabled(false);
                                                    }
                                                }
                                            }
                                        }

                                        String optionId_choiceId_pair = String
                                                .valueOf(optionWithTag.getId())
                                                + "," + String.valueOf(choice.getId());
                                        answerWithSelectedOption = answerWithSelectedOption.replace("@" + optionId_choiceId_pair, "");
                                    }
                                }

                                // The pair is appended after the NA clean-up, so an NA pair
                                // survives even though the NA choice was also in the loop above.
                                answerWithSelectedOption = answerWithSelectedOption.concat("@" + option_choice_pair);
                            } else {
                                // Only exact "optionId,choiceId" parts are removed. The leading
                                // "0" part never matches a pair.
                                String[] arrayOfOptionsChoice = answerWithSelectedOption.split("@");

                                for (String part : arrayOfOptionsChoice) {
                                    if (part.equalsIgnoreCase(option_choice_pair)) {
                                        answerWithSelectedOption = answerWithSelectedOption
                                                .replace("@" + part, "");
                                    }
                                }

                                if (answerWithSelectedOption.trim().isEmpty()) {
                                    auditAnswerWithSelectedOption.setCheckAnswered(0);
                                }

                                // Unchecking NA re-enables every checkbox in the row. It does not
                                // re-check any of them.
                                if (currentChoiceText.equalsIgnoreCase("NA") || currentChoiceText.equalsIgnoreCase("N/A")) {
                                    LinearLayout linearLayout = (LinearLayout) findViewById(optionWithTag.getId() + 1500000);
                                    if (linearLayout != null) {
                                        int count = linearLayout.getChildCount();
                                        for (int i = 0; i < count; i++) {
                                            if (linearLayout.getChildAt(i) instanceof CheckBox) {
                                                CheckBox tempCheckBox = (CheckBox) linearLayout.getChildAt(i);
                                                tempCheckBox.setEnabled(true);
                                            }
                                        }
                                    }
                                }
                            }

                            // The question counts as answered only when every option id of the
                            // question appears somewhere in the answer string. This sets the flag
                            // to 1, and otherwise to 0.
                            ArrayList<OptionsModel> arrayList = getDatabaseHelper().getSentBackOptionsList(auditAnswerWithSelectedOption.getQuestionId());
                            boolean isAllOptionsSelected = true;
                            for (OptionsModel option : arrayList) {
                                if (!answerWithSelectedOption.contains(String.valueOf(option.getId()))) {
                                    isAllOptionsSelected = false;
                                    break;
                                }
                            }

                            if (isAllOptionsSelected) {
                                auditAnswerWithSelectedOption.setCheckAnswered(1);
                            } else {
                                auditAnswerWithSelectedOption.setCheckAnswered(0);
                            }

                            auditAnswerWithSelectedOption.setAnswerDetails(answerWithSelectedOption);
                        }

                        auditAnswerWithSelectedOption.setAnswerDateTime(Utility.getCurrentDateTime());

                        // Location is refreshed while the question is incomplete or has no GPS
                        // yet. Once it is fully answered with a GPS value, the earlier location
                        // and its time are kept.
                        if (auditAnswerWithSelectedOption.getCheckAnswered() != 1 || auditAnswerWithSelectedOption.getAuditGps() == null
                                || auditAnswerWithSelectedOption.getAuditGps().equalsIgnoreCase("")) {
                            auditAnswerWithSelectedOption.setAuditGps(getCurrentLocation());
                            auditAnswerWithSelectedOption.setLocationUpdateTime(getUpdateLocationTime());
                        }

                        auditAnswerWithSelectedOption.setQuestionItemCode(questionModel.getItemCode());
                        // Every toggle is saved straight away, including an uncheck on an empty
                        // answer, which only changes the timestamp, location and item code.
                        getDatabaseHelper().updateSentBackAnswerRecord(auditAnswerWithSelectedOption);
                    }
                });
                layout.addView(checkBox);
                layout.addView(Utility.addVerticalLineSeperator(this));
            }

            linearLayout.addView(layout);
            linearLayout.addView(Utility.addHorizontallineSeperator(this));
        }

        horizontalSlider.addView(linearLayout);
        return horizontalSlider;
    }

}
