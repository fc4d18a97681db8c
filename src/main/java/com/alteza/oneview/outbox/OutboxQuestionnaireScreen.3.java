package com.alteza.oneview.outbox;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.customviews.MultiSelectionSpinner;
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

/**
 * Screen that rebuilds a saved questionnaire from the outbox. Every question view is built in
 * code, and each answer is written back through the database helpers for the current audit type.
 */
public class OutboxQuestionnaireScreen extends BaseActivity implements
        View.OnClickListener, TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload,
        AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {


    /**
     * Answers are keyed by the question id as a string, e.g. "42". Listeners look up their entry
     * here and change it in place.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;
    private ArrayList<QuestionModel> questionModelArrayList;
    /**
     * When true, each builder restores the stored answer into the views it has just created.
     */
    private boolean savedPreviously = false;
    /**
     * Passed to every database helper, so reads and writes go to the store for this audit type.
     */
    private int auditType = 0;


    /**
     * Builds a single-choice question. Dependent and hidden questions are wrapped in a container
     * whose visibility follows the parent's answer; the rest go straight into the layout. The
     * saved option is restored last.
     */
    private void addRadioGroupQuestion(LinearLayout layout, final QuestionModel questionModel, final
    HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Dependent or hidden questions go into their own container, which is shown only
        // when the matching option of the parent question is selected

        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Dependent question container layout
            final LinearLayout dependentQuestionContainer = new LinearLayout(this);
            dependentQuestionContainer.setLayoutParams(llParams);
            dependentQuestionContainer.setOrientation(LinearLayout.VERTICAL);
            // View ids are offset by a per-view-type base so they don't clash
            dependentQuestionContainer.setId(questionModel.getQuestionId() + 1200000);

            // The container starts visible only when the parent question is already answered and
            // its stored answer id equals this question's parent option id.
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    dependentQuestionContainer.setVisibility(View.VISIBLE);
                } else {
                    dependentQuestionContainer.setVisibility(View.GONE);
                }

            } else {
                // By default set gone and show the question when parent question is answered
                dependentQuestionContainer.setVisibility(View.GONE);
            }

            //Question
            dependentQuestionContainer.addView(addQuestion(questionModel));

            if (questionModel.getNaFlag() == 1) {
                dependentQuestionContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            // Radio group
            dependentQuestionContainer.addView(addRadioGroup(questionModel, auditSubmitAnswerHashMap));

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                dependentQuestionContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                dependentQuestionContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            //Bar code scanner flag
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependentQuestionContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
            layout.addView(dependentQuestionContainer);
        } else {

            //Question
            layout.addView(addQuestion(questionModel));

            if (questionModel.getNaFlag() == 1) {
                layout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            //Set body container
            layout.addView(addRadioGroup(questionModel, auditSubmitAnswerHashMap));

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                layout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                layout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                layout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }
        // Set saved option if questionnaire reloaded
        if (savedPreviously) {

            // When savedPreviously is true the map must be non-null. An option id of 0 means no
            // saved option.
            int optionId = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())) == null ? 0 : auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerId();
            if (optionId != 0) {
                // Restoring fires the group's change listener. The answer gets a fresh answer
                // time, and the saved option's dependent questions are shown and renumbered. The
                // lookup relies on the group having been added to the layout above, so this block
                // must stay after the addView calls.
                RadioButton savedOption = (RadioButton) findViewById(optionId + 600000);
                if (savedOption != null) {
                    savedOption.setChecked(true);
                }
            }
            enableNA(auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())), questionModel);
        }
    }

    /**
     * Creates the radio group and its buttons. Choosing an option stores its id on the question's
     * answer and shows only the dependent questions tied to that option.
     */
    private RadioGroup addRadioGroup(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Get options for the question
        final ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());

        //Option Layout
        RadioGroup radioGroup = new RadioGroup(this);
        // View ids are a question or option id plus a fixed base. The bases are 100000 item code
        // text, 300000 radio group, 600000 radio button, 700000 check box, 800000 multi-select
        // spinner, 900000 spinner, 1200000 dependent container and 1800000 check box option
        // layout. Question 42 gets group 300042 and container 1200042. Ids stay distinct only
        // while question and option ids are below 100000 and option ids are unique across the
        // screen, because lookups go through the activity.
        radioGroup.setId(questionModel.getQuestionId() + 300000);
        // The listener reads the parent question back from this tag.
        radioGroup.setTag(questionModel);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        // Set before the buttons are added, so it also runs when a saved option is restored.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioOptionId) {

                // The checked id is -1 when the group is cleared. No button is found then, and
                // nothing changes.
                RadioButton selectedRadioButton = (RadioButton) radioGroup.findViewById(radioOptionId);
                if (selectedRadioButton != null) {
                    final OptionsModel optionsModel = (OptionsModel) selectedRadioButton.getTag();
                    // Every question id must already have an entry in the map.
                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                    auditSubmitAnswer.setAnswerId(optionsModel.getId());
                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());

                    // The first answer, or one still lacking a GPS fix, stamps location, location
                    // time and item code and writes the record. Later option changes keep that
                    // first fix.
                    if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                        auditSubmitAnswer.setCheckAnswered(1);
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
                    }

                    // Get parent question
                    QuestionModel pQuestionModel = (QuestionModel) radioGroup.getTag();


                    // Display dependent questions on selection of a parent option
                    if (pQuestionModel.getDepQuestionCount() > 0) {

                        // Get all dependent questions of the parent question from database

                        ArrayList<QuestionModel> depQuestionModelArrayList = getDependentQuestionsFromDBAsPerDependentQuestionIdAndAuditType(auditType, pQuestionModel.getQuestionId());

                        // The counter advances only for dependents of the selected option, so
                        // visible sub-items are numbered without gaps. A parent item code "3" with
                        // two matching dependents gives "3.1" and "3.2".
                        int itemCode = 1;
                        for (QuestionModel depQuestionModel : depQuestionModelArrayList) {

                            // Each dependent is tied to one parent option. Dependents of every
                            // other option are hidden when the selection moves.
                            if (depQuestionModel.getDepOptionId() == optionsModel.getId()) {

                                // Show the dependent question of selected option
                                LinearLayout questionContainer = (LinearLayout) findViewById(depQuestionModel.getQuestionId() + 1200000);
                                if (questionContainer != null) {
                                    questionContainer.setVisibility(View.VISIBLE);
                                }


                                TextView itemCodeTextView = (TextView) findViewById(depQuestionModel.getQuestionId() + 100000);
                                if (itemCodeTextView != null) {
                                    if (depQuestionModel.getMandatoryFlag() == 1) {
                                        itemCodeTextView.setText(Html.fromHtml("<font color='red'>* </font>" + pQuestionModel.getItemCode() + "." + (itemCode) + " " + depQuestionModel.getQuestionName()));
                                    } else {
                                        itemCodeTextView.setText(pQuestionModel.getItemCode() + "." + (itemCode) + " " + depQuestionModel.getQuestionName());
                                    }
                                }
                                for (QuestionModel qModel : questionModelArrayList) {
                                    if (qModel.getQuestionId() == depQuestionModel.getQuestionId()) {
                                        // The numbered code, trailing space included, is also
                                        // written into the question list, so later saves of that
                                        // question carry it.
                                        qModel.setItemCode(pQuestionModel.getItemCode() + "." + (itemCode) + " ");
                                    }
                                }
                                ++itemCode;
                            } else {
                                // Hide the dependent questions of other options
                                LinearLayout questionContainer = (LinearLayout) findViewById(depQuestionModel.getQuestionId() + 1200000);
                                if (questionContainer != null) {
                                    questionContainer.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                }
            }
        });
        for (OptionsModel optionsModel : optionsModelArrayList) {

            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(optionsModel.getOptionText());
            radioButton.setId(optionsModel.getId() + 600000);
            // The group listener reads the option from this tag.
            radioButton.setTag(optionsModel);

            radioGroup.addView(radioButton);
        }
        return radioGroup;
    }


    /**
     * Builds a multi-choice question with one check box per option, using the same dependent
     * container rules as radio questions.
     */
    private void addCheckBoxQuestion(LinearLayout layout, QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Dependent or hidden questions go into their own container, which is shown only
        // when the matching option of the parent question is selected

        final QuestionModel pQuestionModel = questionModel;
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Dependent question container layout
            final LinearLayout dependentQuestionContainer = new LinearLayout(this);
            dependentQuestionContainer.setLayoutParams(llParams);
            dependentQuestionContainer.setOrientation(LinearLayout.VERTICAL);
            dependentQuestionContainer.setId(questionModel.getQuestionId() + 1200000);

            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    dependentQuestionContainer.setVisibility(View.VISIBLE);
                } else {
                    dependentQuestionContainer.setVisibility(View.GONE);
                }

            } else {
                // By default set gone and show the question when parent question is answered
                dependentQuestionContainer.setVisibility(View.GONE);
            }

            //Question
            dependentQuestionContainer.addView(addQuestion(questionModel));

            if (questionModel.getNaFlag() == 1) {
                dependentQuestionContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            LinearLayout optionLayout = new LinearLayout(this);
            optionLayout.setLayoutParams(llParams);
            optionLayout.setOrientation(LinearLayout.VERTICAL);
            // Check box option layouts use base 1800000.
            optionLayout.setId(questionModel.getQuestionId() + 1800000);

            // Get options for the question

            final ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
            for (OptionsModel optionsModel : optionsModelArrayList) {
                // All check boxes of a question share one answer entry, keyed by the option's
                // question id.
                CheckBox checkBox = addCheckBox(optionsModel, auditSubmitAnswerHashMap, pQuestionModel);
                optionLayout.addView(checkBox);
            }

            //Set body container
            dependentQuestionContainer.addView(optionLayout);

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                dependentQuestionContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                dependentQuestionContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            //Bar code scanner flag
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependentQuestionContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
            layout.addView(dependentQuestionContainer);
        } else {

            //Question
            layout.addView(addQuestion(questionModel));

            if (questionModel.getNaFlag() == 1) {
                layout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            LinearLayout optionLayout = new LinearLayout(this);
            // Option Layout
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            optionLayout.setLayoutParams(llParams);
            optionLayout.setOrientation(LinearLayout.VERTICAL);
            optionLayout.setId(questionModel.getQuestionId() + 1800000);
            // Get options for the question
            ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, pQuestionModel.getQuestionId());

            for (OptionsModel optionsModel : optionsModelArrayList) {
                CheckBox checkBox = addCheckBox(optionsModel, auditSubmitAnswerHashMap, pQuestionModel);
                optionLayout.addView(checkBox);
            }

            //Set body container
            layout.addView(optionLayout);

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                layout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                layout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            //Bar code scanner flag
            if (questionModel.getBarCodeScannerFlag() == 1) {
                layout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }

        // Set saved option if questionnaire reloaded

        if (savedPreviously) {
            // Check boxes restore their own state in addCheckBox, so only the NA state is restored
            // here.
            enableNA(auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())), questionModel);
        }
    }

    /**
     * Creates one option check box. Checking or unchecking edits the comma-separated id list in
     * the question's answer details and writes the record.
     */
    private CheckBox addCheckBox(final OptionsModel optionsModel, final HashMap<String, AuditSubmitAnswer> questionAnsweredHashMap, final QuestionModel questionModel) {

        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(optionsModel.getOptionText());
        checkBox.setTag(optionsModel);
        checkBox.setId(optionsModel.getId() + 700000);

        // Attached before the restore below, so restoring a saved choice runs this listener too
        // and rewrites the answer time.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checkBoxOptionId) {

                final OptionsModel optionsModel = (OptionsModel) compoundButton.getTag();
                AuditSubmitAnswer auditSubmitAnswer = questionAnsweredHashMap.get(String.valueOf(optionsModel.getQuetionId()));

                // Answer details hold the checked option ids as a comma-terminated list, e.g.
                // "12,15,". The value must be non-null here. An empty string starts a new list.
                String ansDetails = auditSubmitAnswer.getAnswerDetails();
                // If item is checked
                if (checkBoxOptionId) {
                    if (!(ansDetails.trim().isEmpty())) {
                        if (!ansDetails.trim().equalsIgnoreCase("")) {
                            if (!ansDetails.contains(String.valueOf(optionsModel.getId()))) {
                                // A stored list that lacks its final comma gets one before
                                // appending, so "12" plus option 15 becomes "12,15,".
                                if ((ansDetails.trim().length() > 0) && (ansDetails.charAt(ansDetails.length() - 1) != ',')) {
                                    ansDetails = ansDetails.concat(",");
                                }
                                auditSubmitAnswer.setAnswerDetails(ansDetails.concat(String.valueOf((optionsModel.getId()))).concat(","));
                                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                                if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                }
                            }
                        } else {
                            auditSubmitAnswer.setAnswerDetails(ansDetails.concat(String.valueOf((optionsModel.getId()))).concat(","));
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                            if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setCheckAnswered(1);
                                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                            }
                        }
                    } else {
                        auditSubmitAnswer.setAnswerDetails(ansDetails.concat(String.valueOf(optionsModel.getId())).concat(","));
                        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                        if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setCheckAnswered(1);
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }
                    }
                }
                // If item is unchecked
                else {
                    if (ansDetails.contains(String.valueOf(optionsModel.getId()))) {
                        // Removes the id together with its comma. Unchecking 12 in "12,15," leaves
                        // "15,".
                        ansDetails = ansDetails.replace(String.valueOf(optionsModel.getId()) + ",", "");
                        auditSubmitAnswer.setAnswerDetails(ansDetails);
                        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                        if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }

                        // Once the last option is unchecked, the question counts as unanswered
                        // again.
                        if (!(ansDetails.trim().equalsIgnoreCase("")) && !(ansDetails.isEmpty())) {
                            auditSubmitAnswer.setCheckAnswered(1);
                        } else {
                            auditSubmitAnswer.setCheckAnswered(0);
                        }

                    }
                }
                // Item code and record are written on every toggle, even when the list did not
                // change.
                auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
            }
        });


        // Set saved option if questionnaire reloaded
        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswer = questionAnsweredHashMap.get(String.valueOf(optionsModel.getQuetionId()));
            if (auditSubmitAnswer.getAnswerDetails() != null) {
                if (!(auditSubmitAnswer.getAnswerDetails().trim().isEmpty())) {

                    // A leading "0," entry is dropped and persisted, so "0,12,15," becomes
                    // "12,15,".
                    if (auditSubmitAnswer.getAnswerDetails().trim().startsWith("0,")) {
                        auditSubmitAnswer.setAnswerDetails(auditSubmitAnswer.getAnswerDetails().trim().replaceFirst("0,", ""));
                        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
                    }

                    if ((auditSubmitAnswer.getAnswerDetails().trim().length() > 0)) {
                        auditSubmitAnswer.setCheckAnswered(1);
                        // split drops the trailing empty piece of "12,15,", leaving "12" and "15".
                        // Any non-numeric piece makes Integer.valueOf throw NumberFormatException.
                        String[] strings = auditSubmitAnswer.getAnswerDetails().split(",");
                        for (String s : strings) {
                            if (Integer.valueOf(s) == optionsModel.getId()) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
        return checkBox;
    }


    /**
     * Builds a drop-down question, multi-select or single, with the same dependent container
     * rules, and restores the saved selection when reloaded.
     */
    private void addDropDownQuestion(LinearLayout layout, final QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Dependent or hidden questions go into their own container, which is shown only
        // when the matching option of the parent question is selected

        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Dependent question container layout
            LinearLayout dependentQuestionContainer = new LinearLayout(this);
            dependentQuestionContainer.setLayoutParams(llParams);
            dependentQuestionContainer.setOrientation(LinearLayout.VERTICAL);
            dependentQuestionContainer.setId(questionModel.getQuestionId() + 1200000);

            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    dependentQuestionContainer.setVisibility(View.VISIBLE);
                } else {
                    dependentQuestionContainer.setVisibility(View.GONE);
                }
            } else {
                // By default set gone and show the question when parent question is answered
                dependentQuestionContainer.setVisibility(View.GONE);
            }
            //Question
            dependentQuestionContainer.addView(addQuestion(questionModel));


            //Drop down
            if (questionModel.getMultiselectFlag() == 1) {
                dependentQuestionContainer.addView(addMultiSelectDropDown(questionModel));
            } else {
                dependentQuestionContainer.addView(addDropDown(questionModel, auditSubmitAnswerHashMap));
            }

            // Here the NA row follows the spinner. Radio and check box questions put it before
            // their options.
            if (questionModel.getNaFlag() == 1) {
                dependentQuestionContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                dependentQuestionContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                dependentQuestionContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            //Bar code scanner flag
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependentQuestionContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

            layout.addView(dependentQuestionContainer);
        } else {

            //Question
            layout.addView(addQuestion(questionModel));

            //Drop down
            if (questionModel.getMultiselectFlag() == 1) {
                layout.addView(addMultiSelectDropDown(questionModel));
            } else {
                layout.addView(addDropDown(questionModel, auditSubmitAnswerHashMap));
            }


            if (questionModel.getNaFlag() == 1) {
                layout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            //Comment
            if (questionModel.getCommentFlag() == 1) {
                layout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            //Upload proof box flag
            if (questionModel.getProofUploadFlag() == 1) {
                layout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            //Bar code scanner flag
            if (questionModel.getBarCodeScannerFlag() == 1) {
                layout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }


        // Set saved option if questionnaire reloaded
        if (savedPreviously) {

            // Multi-select answers use the same comma list as check boxes. Single drop-downs store
            // one option id.
            if (questionModel.getMultiselectFlag() == 1) {

                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                if (auditSubmitAnswer != null) {

                    // As with check boxes, a leading "0," entry is dropped and the change is
                    // persisted.
                    if (auditSubmitAnswer.getAnswerDetails() != null && auditSubmitAnswer.getAnswerDetails().startsWith("0,")) {
                        auditSubmitAnswer.setAnswerDetails(auditSubmitAnswer.getAnswerDetails().replaceFirst("0,", ""));
                        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswer);
                    }

                    String auditAnswerDetails = auditSubmitAnswer.getAnswerDetails();

                    if (!(auditAnswerDetails == null || auditAnswerDetails.trim().isEmpty())) {

                        // Get options for the question by its Id from database

                        final ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
                        final List<String> optionsList = new ArrayList<>();
                        // This lookup relies on the spinner added above.
                        MultiSelectionSpinner customSpinner = (MultiSelectionSpinner) findViewById(questionModel.getQuestionId() + 800000);

                        for (OptionsModel optionsModel : optionsModelArrayList) {
                            // Saved ids are matched against the answer text, and the spinner is
                            // then set by option display text.
                            if (auditAnswerDetails.contains(String.valueOf(optionsModel.getId()))) {
                                optionsList.add(optionsModel.getOptionText());
                            }
                        }
                        if (customSpinner != null) {
                            if (optionsList.size() > 0) {
                                customSpinner.setSelection(optionsList);
                            } else {
                                // When no saved id matches an option, the spinner is reset to the
                                // full option list with its placeholder.
                                List<String> allOptionsList = new ArrayList<>();
                                for (OptionsModel optionsModel : optionsModelArrayList) {
                                    allOptionsList.add(optionsModel.getOptionText());
                                }
                                customSpinner.setItems(allOptionsList, "--Select--");
                            }
                        }
                    }
                    enableNA(auditSubmitAnswer, questionModel);
                }
            } else {
                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

                if (auditSubmitAnswer != null) {
                    int selectedSpinnerOptionId = 0;
                    if ((auditSubmitAnswer.getAnswerDetails() != null) && !(auditSubmitAnswer.getAnswerDetails().equals(""))) {
                        // The stored value must be a plain number. Anything else makes
                        // Integer.valueOf throw NumberFormatException. Null, empty or 0 means
                        // nothing was selected.
                        selectedSpinnerOptionId = Integer.valueOf(auditSubmitAnswer.getAnswerDetails());
                    }

                    if (selectedSpinnerOptionId != 0) {
                        String selectedOptionText = getOptionTextAsPerAuditType(auditType, questionModel.getQuestionId(), selectedSpinnerOptionId);
                        // Single drop-down spinners use base 900000.
                        Spinner spinner = (Spinner) findViewById(questionModel.getQuestionId() + 900000);
                        if (spinner != null && spinner.getAdapter() != null) {
                            if (spinner.getAdapter().getCount() > 0) {
                                // Selection is by case-insensitive display text, not by position.
                                // When texts repeat, the last match wins.
                                for (int k = 0; k < spinner.getAdapter().getCount(); k++) {
                                    if (spinner.getAdapter().getItem(k).toString().equalsIgnoreCase(selectedOptionText)) {
                                        spinner.setSelection(k);
                                    }
                                }
                            }
                        }
                    }
                    enableNA(auditSubmitAnswer, questionModel);
                }

            }


        }
    }

    /**
     * Creates the multi-select spinner with every option of the question, before any saved
     * selection is applied.
     */
    private MultiSelectionSpinner addMultiSelectDropDown(final QuestionModel questionModel) {


        // 55 dp converted to pixels. A density of 2.0 gives 110 px.
        int sdp = Math.round(getResources().getDisplayMetrics().density * 55.0F);
        //Spinner
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sdp);

        ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());

        final List<String> optionsList = new ArrayList<>();
        for (OptionsModel optionsModel : optionsModelArrayList) {
            optionsList.add(optionsModel.getOptionText());
        }
        MultiSelectionSpinner multiSelectionSpinner = new MultiSelectionSpinner(this, questionModel);
        multiSelectionSpinner.setId(questionModel.getQuestionId() + 800000);
        // These margins are raw pixels, not dp.
        llParams.setMargins(0, 10, 0, 10);
        multiSelectionSpinner.setBackground(getResources().getDrawable(com.alteza.oneview.R.drawable.bg_spinner));
        multiSelectionSpinner.setLayoutParams(llParams);
        multiSelectionSpinner.setItems(optionsList, "--SELECT--");
        return multiSelectionSpinner;
    }

}
