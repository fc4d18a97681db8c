package com.alteza.oneview.outbox;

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

public class OutboxQuestionnaireScreen extends BaseActivity implements
        View.OnClickListener, TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener,
        RankOrderOptionAdapter.IOnItemMovedListener,
        IBarcodeScannerRemove {

    private int auditType = 0;


    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;

    //checkbox

    private HorizontalScrollView addCheckBoxMatrix(final QuestionModel questionModel) {

        final ArrayList<OptionsModel> subOptionList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getChoiceListAsPerAuditType(auditType, questionModel.getQuestionId());

        HorizontalScrollView hSV = new HorizontalScrollView(this);
        // Every label and checkbox cell gets the same fixed width of 300, so the columns line up
        // across the heading row and all option rows.
        LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(300,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout innerMatrixLayout = new LinearLayout(this);
        innerMatrixLayout.setLayoutParams(params1);
        innerMatrixLayout.setOrientation(LinearLayout.VERTICAL);
        innerMatrixLayout.addView(Utility.addHorizontallineSeperator(this));
        for (int i = 0; i < subOptionList.size(); i++) {
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setLayoutParams(params1);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.addView(Utility.addVerticalLineSeperator(this));
            // The offset id lets the listener find this row again with findViewById(optionId +
            // 1500000). The lookups in the listener must use the same offset.
            rowLayout.setId(subOptionList.get(i).getId() + 1500000);
            if (i == 0) {
                LinearLayout headingLayout = new LinearLayout(this);
                headingLayout.setLayoutParams(params1);
                headingLayout.setOrientation(LinearLayout.HORIZONTAL);
                headingLayout.addView(Utility.addVerticalLineSeperator(this));
                for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                    // The first heading cell is an invisible placeholder above the option-label
                    // column. It uses a choice text only so that it takes up a cell's height.
                    if (choiceIndex == 0) {
                        TextView emptyTv = new TextView(this);
                        emptyTv.setLayoutParams(lpButton);
                        emptyTv.setText(choiceModelArrayList.get(choiceIndex).getChoiceText());
                        emptyTv.setVisibility(View.INVISIBLE);
                        emptyTv.setPadding(5, 5, 5, 5);
                        headingLayout.addView(emptyTv);
                        headingLayout.addView(Utility.addVerticalLineSeperator(this));
                    }
                    TextView choice = new TextView(this);
                    choice.setLayoutParams(lpButton);
                    choice.setText(choiceModelArrayList.get(choiceIndex).getChoiceText());
                    choice.setPadding(5, 5, 5, 5);
                    headingLayout.addView(choice);
                    headingLayout.addView(Utility.addVerticalLineSeperator(this));
                }

                innerMatrixLayout.addView(headingLayout);
                innerMatrixLayout.addView(Utility.addHorizontallineSeperator(this));
            }

            TextView optionTv = new TextView(this);
            optionTv.setLayoutParams(lpButton);
            optionTv.setText(subOptionList.get(i).getOptionText());
            optionTv.setPadding(5, 5, 5, 5);
            rowLayout.addView(optionTv);
            rowLayout.addView(Utility.addVerticalLineSeperator(this));

            for (int choiceIndex = 0; choiceIndex < choiceModelArrayList.size(); choiceIndex++) {
                CheckBox cb = new CheckBox(this);
                cb.setLayoutParams(lpButton);
                // The listener reads the row's option back from this tag, so every checkbox in a
                // row shares one OptionsModel.
                cb.setTag(subOptionList.get(i));
                // Checkbox ids repeat in every row because they are choice ids. That is why the
                // listener searches only the children of the row it found, never the whole screen.
                cb.setId(choiceModelArrayList.get(choiceIndex).getId());

                final int finalChoiceIndex = choiceIndex;
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        OptionsModel optionsModel = (OptionsModel) compoundButton.getTag();
                        int choiceId = choiceModelArrayList.get(finalChoiceIndex).getId();
                        String choiceTxt = choiceModelArrayList.get(finalChoiceIndex).getChoiceText();
                        // Each answer entry is "optionId,choiceId", and entries are joined with
                        // '@'. For example, checking option 12 / choice 3 and then option 15 /
                        // choice 4 gives "0@12,3@15,4".
                        String ansIds = optionsModel.getId() + "," + choiceId;

                        // The answer map is expected to already hold an entry for this question
                        // id, keyed by its string form.
                        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                        String answerDetails = auditSubmitAnswer.getAnswerDetails();
                        if (answerDetails != null && !answerDetails.isEmpty()) {
                            if (!b) {
                                // On uncheck, the matching entry is removed together with its
                                // leading '@'. Removing 12,3 from "0@12,3@15,4" leaves "0@15,4".
                                String[] everyOptionLines = answerDetails.split("@");
                                for (String option : everyOptionLines) {
                                    if (option.equalsIgnoreCase(ansIds)) {
                                        answerDetails = answerDetails.replace("@" + option, "");
                                    }
                                }
                                if (answerDetails.trim().isEmpty()) {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                // Unchecking an NA choice re-enables every checkbox in that
                                // option's row.
                                if (choiceTxt.equalsIgnoreCase("NA") || choiceTxt.equalsIgnoreCase("N/A")) {
                                    LinearLayout rowLayout = (LinearLayout) findViewById(optionsModel.getId() + 1500000);
                                    if (rowLayout != null) {
                                        int layoutCnt = rowLayout.getChildCount();
                                        for (int k = 0; k < layoutCnt; k++) {
                                            View vv = rowLayout.getChildAt(k);
                                            if (vv instanceof CheckBox) {
                                                CheckBox cb = (CheckBox) rowLayout.getChildAt(k);
                                                cb.setEnabled(true);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Checking an NA choice unchecks and disables every other checkbox
                                // in the row and strips their entries. setChecked(false) also
                                // fires each of those boxes' own listeners, which runs this
                                // handler again for them.
                                if (choiceTxt.equalsIgnoreCase("NA") || choiceTxt.equalsIgnoreCase("N/A")) {
                                    LinearLayout rowLayout = (LinearLayout) findViewById(optionsModel.getId() + 1500000);
                                    for (ChoiceModel choice : choiceModelArrayList) {
                                        if (rowLayout != null) {
                                            int layoutCnt = rowLayout.getChildCount();
                                            for (int k = 0; k < layoutCnt; k++) {
                                                View vv = rowLayout.getChildAt(k);
                                                if (vv instanceof CheckBox) {
                                                    CheckBox cb = (CheckBox) rowLayout.getChildAt(k);
                                                    if (cb.getId() == choice.getId()) {
                                                        if (cb.getId() != choiceId) {
                                                            cb.setChecked(false);
                                                            cb.setEnabled(false);
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                        String removeIds = (optionsModel.getId() + "," + choice.getId());
                                        answerDetails = answerDetails.replace("@" + removeIds, "");
                                    }
                                }
                                // The new entry is appended only after any NA clean-up, so the NA
                                // entry itself stays in the string.
                                answerDetails = answerDetails.concat("@" + ansIds);
                            }
                            // The question is marked answered only when every option id of the
                            // question appears somewhere in the answer string.
                            ArrayList<OptionsModel> tempOptionList = getOptionsFromDBAsPerAuditType(auditType, auditSubmitAnswer.getQuestionId());
                            boolean allAnswered = true;
                            for (OptionsModel optionsModel1 : tempOptionList) {
                                if (answerDetails.contains(String.valueOf(optionsModel1.getId()))) {
                                } else {
                                    allAnswered = false;
                                    break;
                                }
                            }
                            if (allAnswered) {
                                auditSubmitAnswer.setCheckAnswered(1);
                            } else {
                                auditSubmitAnswer.setCheckAnswered(0);
                            }
                            auditSubmitAnswer.setAnswerDetails(answerDetails);
                        } else if (b) {
                            if (choiceTxt.equalsIgnoreCase("NA") || choiceTxt.equalsIgnoreCase("N/A")) {
                                LinearLayout rowLayout = (LinearLayout) findViewById(optionsModel.getId() + 1500000);
                                for (ChoiceModel choice : choiceModelArrayList) {
                                    if (rowLayout != null) {
                                        int layoutCnt = rowLayout.getChildCount();
                                        for (int k = 0; k < layoutCnt; k++) {
                                            View vv = rowLayout.getChildAt(k);
                                            if (vv instanceof CheckBox) {
                                                CheckBox cb = (CheckBox) rowLayout.getChildAt(k);
                                                if (cb.getId() == choice.getId()) {
                                                    if (cb.getId() != choiceId) {
                                                        cb.setChecked(false);
                                                        cb.setEnabled(false);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    if (answerDetails != null) {
                                        String removeIds = (optionsModel.getId() + "," + choice.getId());
                                        answerDetails = answerDetails.replace("@" + removeIds, "");
                                    }
                                }
                            }
                            auditSubmitAnswer.setAnswerDetails("0".concat("@" + ansIds));
                        }
                        // The timestamp is refreshed on every toggle, including unchecks.
                        auditSubmitAnswer.setAnswerDateTime(Utility
                                .getCurrentDateTime());
                        // While the question counts as answered, the first recorded location is
                        // kept. Otherwise the location and its update time are replaced on every
                        // change.
                        if (auditSubmitAnswer.getCheckAnswered() == 1) {
                            if (auditSubmitAnswer.getAuditGps() == null
                                    || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer
                                        .setAuditGps(getCurrentLocation());
                                auditSubmitAnswer
                                        .setLocationUpdateTime(getUpdateLocationTime());
                            }
                        } else {
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer
                                    .setLocationUpdateTime(getUpdateLocationTime());
                        }

                        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());

                        // The record is saved on every check change, not on submit.
                        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);

                    }
                });
                rowLayout.addView(cb);
                rowLayout.addView(Utility.addVerticalLineSeperator(this));
            }

            innerMatrixLayout.addView(rowLayout);
            innerMatrixLayout.addView(Utility.addHorizontallineSeperator(this));
        }

        hSV.addView(innerMatrixLayout);
        return hSV;

    }
}
