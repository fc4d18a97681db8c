package com.alteza.oneview.sentback;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.customviews.MultiSelectionSpinner;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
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
import java.util.List;

public class SentBackQuestionnaireScreen extends BaseActivity
        implements View.OnClickListener,
        TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface,
        ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick,
        OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {


    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;//used to set the values reated to answer in database.
    private ArrayList<QuestionModel> questionModelArrayList;

    private boolean savedPreviously = false;//Flag to ckeck if the user has saved the questionnaire     previously or .

    private int questionnaireId = 0;


    private CheckBox addCheckBox(OptionsModel optionsModel, final HashMap<String, AuditSubmitAnswer> optionsModelHashMap, final QuestionModel questionModel) {
        CheckBox ch = new CheckBox(this);
        ch.setText(optionsModel.getOptionText());
        ch.setTag(optionsModel);
        // Checkbox ids are the option id plus 700000, so they stay apart from the other id ranges
        // here (question text +100000, radio +600000, multi-select +800000, dropdown +900000,
        // dependent container +1200000) as long as ids stay below 100000.
        ch.setId(optionsModel.getId() + 700000);
        ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OptionsModel optionsModel1 = (OptionsModel) buttonView.getTag();
                AuditSubmitAnswer auditSubmitAnswer = optionsModelHashMap.get(String.valueOf(optionsModel1.getQuetionId()));
                String answerFinal = auditSubmitAnswer.getAnswerDetails();
                if (isChecked) {
                    if (answerFinal.trim().isEmpty() || answerFinal.trim().equalsIgnoreCase("") ||
                            !answerFinal.contains(String.valueOf(optionsModel1.getId()))) {

                        // Answer details for a checkbox question are a comma-separated list of
                        // option ids with a trailing comma. If the stored text lacks a trailing
                        // comma, one is added first: "12" becomes "12,", and checking option 15
                        // then gives "12,15,".
                        answerFinal = answerFinal.trim().length() > 0 ? (answerFinal.charAt(answerFinal.length() - 1) != ',' ? (answerFinal + ",") : answerFinal) : answerFinal;
                        answerFinal += String.valueOf(optionsModel1.getId()) + ",";
                        auditSubmitAnswer.setAnswerDetails(answerFinal);
                        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                        // Location and its time are stamped only when the question is first
                        // answered or has no location yet, so later edits keep the original
                        // position.
                        if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setCheckAnswered(1);
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }

                    }
                } else {
                    if (answerFinal.contains(String.valueOf(optionsModel1.getId()))) {

                        // Removes the id together with its trailing comma, so unchecking 15 in
                        // "12,15," leaves "12,".
                        answerFinal = answerFinal.replace(String.valueOf(optionsModel1.getId()) + ",", "");

                        auditSubmitAnswer.setAnswerDetails(answerFinal);
                        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                        if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }

                        // When the last option is unchecked, the question goes back to unanswered.
                        if (answerFinal.trim().equalsIgnoreCase("") || answerFinal.isEmpty()) {
                            auditSubmitAnswer.setCheckAnswered(0);
                        } else {
                            auditSubmitAnswer.setCheckAnswered(1);
                        }

                    }

                }
                // Each change is written to the sent-back answer table at once, with the current
                // item code.
                auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);


            }
        });
        // Restoring a saved answer checks this box when its option id is in the stored list.
        // setChecked fires the listener above, which finds the id already present and only
        // rewrites the record.
        if (savedPreviously) {
            AuditSubmitAnswer answer = optionsModelHashMap.get(String.valueOf(optionsModel.getQuetionId()));
            if (!(answer.getAnswerDetails() == null || answer.getAnswerDetails().trim().isEmpty())) {
                // A leading "0," entry is removed and written back once, so it is not read as a
                // selected option.
                if (answer.getAnswerDetails().trim().startsWith("0,")) {
                    answer.setAnswerDetails(answer.getAnswerDetails().trim().replaceFirst("0,", ""));
                    answer.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(answer);
                }

                if (answer.getAnswerDetails().trim().length() > 0) {
                    answer.setCheckAnswered(1);
                    // split drops trailing empty strings, so "12,15," gives ["12", "15"]. Every
                    // piece must be numeric, or Integer.valueOf throws.
                    String[] answerTexts = answer.getAnswerDetails().split(",");
                    for (String answerText : answerTexts) {
                        if (Integer.valueOf(answerText) == optionsModel.getId()) {
                            ch.setChecked(true);
                        }
                    }
                }
            }
        }
        return ch;
    }



    /**
     * Builds a dropdown question. Views are added in a fixed order: question text, input, N/A,
     * comment, proof upload, barcode. Dependent questions and those with visibility flag 2 go into
     * their own container so they can be shown or hidden as a group.
     */
    private void addDropDownQuestion(LinearLayout mainLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout iLayout = new LinearLayout(this);
            iLayout.setLayoutParams(params);
            iLayout.setOrientation(LinearLayout.VERTICAL);
            iLayout.setId(questionModel.getQuestionId() + 1200000);
            // A dependent question starts visible only when its parent question is answered and
            // the parent's answer id equals this question's trigger option. Otherwise, including
            // when the parent has no answer entry, it starts hidden.
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null) {
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId()));
                if (answer.getCheckAnswered() == 1) {
                    if (questionModel.getDepOptionId() == (auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()))
                        iLayout.setVisibility(View.VISIBLE);
                    else
                        iLayout.setVisibility(View.GONE);
                } else {
                    iLayout.setVisibility(View.GONE);
                }
            } else {
                iLayout.setVisibility(View.GONE);
            }
            iLayout.addView(addQuestion(questionModel));
            if (questionModel.getMultiselectFlag() == 1)
                iLayout.addView(addMultiSelectDropDown(questionModel));
            else
                iLayout.addView(addDropDown(questionModel, auditSubmitAnswerHashMap));
            if (questionModel.getNaFlag() == 1)
                iLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getCommentFlag() == 1)
                iLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getProofUploadFlag() == 1)
                iLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getBarCodeScannerFlag() == 1)
                iLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));


            mainLayout.addView(iLayout);
        } else {
            mainLayout.addView(addQuestion(questionModel));
            if (questionModel.getMultiselectFlag() == 1)
                mainLayout.addView(addMultiSelectDropDown(questionModel));
            else
                mainLayout.addView(addDropDown(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getNaFlag() == 1)
                mainLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getCommentFlag() == 1)
                mainLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getProofUploadFlag() == 1)
                mainLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getBarCodeScannerFlag() == 1)
                mainLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
        }

        // The restore step runs after the views are added, because it looks the spinners up by id.
        if (savedPreviously) {
            if (questionModel.getMultiselectFlag() == 1) {
                AuditSubmitAnswer submitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                if (submitAnswer != null) {
                    if (submitAnswer.getAnswerDetails().startsWith("0,")) {
                        submitAnswer.setAnswerDetails(submitAnswer.getAnswerDetails().replaceFirst("0,", ""));
                        submitAnswer.setQuestionItemCode(questionModel.getItemCode());
                        getDatabaseHelper().updateSentBackAnswerRecord(submitAnswer);
                    }

                    String answerText = submitAnswer.getAnswerDetails();
                    if (answerText != null && !answerText.trim().isEmpty()) {
                        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
                        List<String> list = new ArrayList<String>();
                        // Uses the same +800000 id that addMultiSelectDropDown gives the spinner.
                        MultiSelectionSpinner mySpinner = (MultiSelectionSpinner) findViewById(questionModel.getQuestionId() + 800000);
                        for (OptionsModel optionsModel : optionsModelArrayList) {

                            // Matching is by substring of the stored id list, not by split
                            // entries.
                            if (answerText.contains(String.valueOf(optionsModel.getId()))) {
                                list.add(optionsModel.getOptionText());
                            }
                        }

                        if (mySpinner != null) {
                            // If no stored id matches any option, the spinner is reset to the full
                            // option list with its placeholder.
                            if (list.size() > 0) {
                                mySpinner.setSelection(list);
                            } else {
                                List<String> list1 = new ArrayList<String>();
                                for (OptionsModel optionsModel : optionsModelArrayList) {
                                    list1.add(optionsModel.getOptionText());
                                }
                                mySpinner.setItems(list1, "--Select--");
                            }
                        }
                    }
                    enableNA(submitAnswer, questionModel);
                }

            } else {
                // A single-select answer stores one option id as text. An id of 0 means nothing is
                // selected.
                int ansId = 0;
                AuditSubmitAnswer submitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                if (submitAnswer != null) {
                    if (!(submitAnswer.getAnswerDetails().equals("") || submitAnswer.getAnswerDetails() == null))
                        ansId = Integer.valueOf(submitAnswer.getAnswerDetails());
                    if (ansId != 0) {
                        String answerText = getDatabaseHelper().getSentBackOptionText(questionModel.getQuestionId(), ansId);
                        Spinner mySpinner = (Spinner) findViewById(questionModel.getQuestionId() + 900000);
                        if (mySpinner != null && mySpinner.getAdapter() != null && mySpinner.getAdapter().getCount() > 0) {
                            // Items are compared to the option text without regard to case. If
                            // several match, the last one stays selected.
                            for (int i = 0; i < mySpinner.getAdapter().getCount(); i++) {
                                if (mySpinner.getAdapter().getItem(i).toString().equalsIgnoreCase(answerText)) {
                                    mySpinner.setSelection(i);
                                }
                            }
                        }
                    }
                    enableNA(submitAnswer, questionModel);
                }

            }
        }
    }

    /**
     * Height is 55dp converted to pixels, so at density 2.0 the spinner is 110px tall. The 10px
     * margins are raw pixels, not dp.
     */
    private MultiSelectionSpinner addMultiSelectDropDown(QuestionModel questionModel) {
        float dpHeight = Math.round(55 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (dpHeight));
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        List<String> optionsTitleList = new ArrayList<String>();
        for (OptionsModel optionsModel : optionsModelArrayList) {
            optionsTitleList.add(optionsModel.getOptionText());
        }
        MultiSelectionSpinner mySpinner = new MultiSelectionSpinner(this, questionModel);
        mySpinner.setId(questionModel.getQuestionId() + 800000);
        layoutParams.setMargins(0, 10, 0, 10);
        mySpinner.setBackground(getResources().getDrawable(R.drawable.bg_spinner));
        mySpinner.setLayoutParams(layoutParams);
        mySpinner.setItems(optionsTitleList, "--SELECT--");

        return mySpinner;
    }

    private Spinner addDropDown(QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        final List<String> options = new ArrayList<String>();
        // Position 0 is the placeholder, so position n maps to the (n-1)th option from the
        // database.
        options.add("--SELECT--");

        for (OptionsModel optionsModel : optionsModelArrayList) {
            options.add(optionsModel.getOptionText());
        }
        Spinner spinner = new Spinner(this);
        spinner.setLayoutParams(params);
        spinner.setBackground(getResources().getDrawable(R.drawable.bg_spinner));
        spinner.setLayoutParams(params);
        spinner.setTag(questionModel);
        // Spinner ids are the question id plus 900000. The restore code in addDropDownQuestion
        // finds the spinner with the same offset.
        spinner.setId(questionModel.getQuestionId() + 900000);
        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, options);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                QuestionModel questionModel = (QuestionModel) parent.getTag();
                String selectedOption = options.get(position);
                int optionId = 0;
                // Android also calls onItemSelected once after the adapter is set, so this
                // placeholder branch runs when the view is first laid out. The stored answer text
                // is left as it is. The question counts as answered only if it is marked not
                // applicable.
                if (selectedOption.isEmpty() || selectedOption.equalsIgnoreCase("--SELECT--") || selectedOption.equalsIgnoreCase("")) {
                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

                    if (auditSubmitAnswer.getNotApplicable() == 0)
                        auditSubmitAnswer.setCheckAnswered(0);
                    else
                        auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
                } else {
                    // The option id is looked up again by its trimmed display text, so options
                    // with the same text resolve to the same id.
                    optionId = getDatabaseHelper().getSentBackOptionId(questionModel.getQuestionId(), selectedOption.trim());
                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                    auditSubmitAnswer.setAnswerDetails(String.valueOf(optionId));
                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                    if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                        auditSubmitAnswer.setCheckAnswered(1);
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                    }

                    // Dependents whose trigger option is the chosen one are shown and numbered in
                    // the order the database returns them: under parent "3" they become "3.1",
                    // "3.2" and so on. All other dependents of this parent are hidden.
                    if (questionModel.getDepQuestionCount() > 0) {
                        int count = 1;
                        ArrayList<QuestionModel> depQuestionModelArrayList = getDatabaseHelper().getSentBackQuestionsAsPerDepQuestionId(questionModel.getQuestionId());
                        for (QuestionModel model : depQuestionModelArrayList) {
                            if (model.getDepOptionId() == optionId) {

                                LinearLayout questionLayout = (LinearLayout) findViewById(model.getQuestionId() + 1200000);
                                if (questionLayout != null)
                                    questionLayout.setVisibility(View.VISIBLE);
                                TextView textView = (TextView) findViewById(model.getQuestionId() + 100000);
                                if (textView != null) {
                                    // Mandatory dependents get a red asterisk before their number.
                                    if (model.getMandatoryFlag() == 1)
                                        textView.setText(Html.fromHtml("<font color='red'>* </font>" + questionModel.getItemCode() + "." + count + " " + model.getQuestionName()));
                                    else
                                        textView.setText(questionModel.getItemCode() + "." + count + " " + model.getQuestionName());
                                }

                                for (QuestionModel questionModel2 : questionModelArrayList) {
                                    if (questionModel2.getQuestionId() == model.getQuestionId()) {
                                        // The new item code, with a trailing space, is stored in
                                        // memory and in the sent-back question table for this
                                        // questionnaire, so later answer records carry it.
                                        questionModel2.setItemCode(questionModel.getItemCode() + "." + count + " ");
                                        getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionnaireId, questionModel2.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForSentBackQuestionTable(questionModel2.getItemCode()));

                                    }


                                }

                                count = count + 1;
                            } else {
                                LinearLayout questionLayout = (LinearLayout) findViewById(model.getQuestionId() + 1200000);
                                if (questionLayout != null)
                                    questionLayout.setVisibility(View.GONE);
                            }

                        }
                    }


                    // The parent's answer is saved after its dependents have been updated.
                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return spinner;
    }


    /**
     * Builds a rating question with the same container and visibility rules as the dropdown
     * question above.
     */
    private void addRatingQuestion(LinearLayout linearLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout iLayout = new LinearLayout(this);
            iLayout.setLayoutParams(params);
            iLayout.setOrientation(LinearLayout.VERTICAL);
            iLayout.setId(questionModel.getQuestionId() + 1200000);
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null) {
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId()));
                if (answer.getCheckAnswered() == 1) {
                    if (questionModel.getDepOptionId() == (auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()))
                        iLayout.setVisibility(View.VISIBLE);
                    else
                        iLayout.setVisibility(View.GONE);
                } else {
                    iLayout.setVisibility(View.GONE);
                }
            } else {
                iLayout.setVisibility(View.GONE);
            }

            iLayout.addView(addQuestion(questionModel));
            iLayout.addView(addRating(questionModel));
            if (questionModel.getNaFlag() == 1)
                iLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getCommentFlag() == 1)
                iLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getProofUploadFlag() == 1)
                iLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getBarCodeScannerFlag() == 1)
                iLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));


            linearLayout.addView(iLayout);
        } else {
            linearLayout.addView(addQuestion(questionModel));
            linearLayout.addView(addRating(questionModel));
            if (questionModel.getNaFlag() == 1)
                linearLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getCommentFlag() == 1) {
                linearLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                linearLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                linearLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }

        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            // The stored answer id picks the radio button, whose view id is that answer id plus
            // 600000. An id of 0 means nothing is selected.
            int id = auditSubmitAnswer.getAnswerId();
            if (id != 0) {
                RadioButton radioButton = (RadioButton) findViewById(id + 600000);
                if (radioButton != null)
                    radioButton.setChecked(true);
            }
            // N/A state is restored whether or not a rating was chosen.
            enableNA(auditSubmitAnswer, questionModel);
        }

    }
}
