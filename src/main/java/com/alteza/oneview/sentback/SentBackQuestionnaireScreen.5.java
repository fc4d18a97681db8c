package com.alteza.oneview.sentback;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.EditItemTouchHelperCallback;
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
import java.util.List;

/**
 * Activity Class for displaying Sent back questionnaire
 */

public class SentBackQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {
    private int questionnaireId = 0;
    private HashMap<String , AuditSubmitAnswer> auditSubmitAnswerHashMap;
    private ArrayList<QuestionModel> questionModelArrayList;
    private boolean savedPreviously=false;

    /**
     * Builds a horizontal single-choice row from the sent-back options. Each selection is saved at
     * once and shows or hides the questions that depend on this one.
     */
    private HorizontalScrollView addRating(QuestionModel questionModel) {
        //Add New questions according to answers entered previously
        final ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        RadioGroup radioGroup = new RadioGroup(this);
        // View ids are the database id plus a fixed offset per view kind: 100000 for the title,
        // 300000 for the rating group, 600000 for rating buttons, 1200000 for a dependent
        // question's outer layout, 1000000, 1500000 and 1600000 for matrix views, and 1900000 for
        // the rank list. The listeners find views by these sums, so an offset must be changed
        // everywhere it appears.
        radioGroup.setId(questionModel.getQuestionId() + 300000);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setTag(questionModel);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 when the selection is cleared, so no button is found and nothing
                // is saved.
                RadioButton radioButton = findViewById(checkedId);
                if (radioButton != null) {
                    QuestionModel questionModel = (QuestionModel) group.getTag();
                    OptionsModel optionsModel = null;
                    if (radioButton != null)
                        optionsModel = (OptionsModel) radioButton.getTag();
                    // The map must already hold an entry for the option's question id, because the
                    // record is updated in place, not created.
                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                    auditSubmitAnswer.setAnswerId(optionsModel.getId());
                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                    // Location and location time are stamped only on the first answer or when no
                    // location is stored. A later change of choice keeps the original position,
                    // while the answer time is always refreshed.
                    if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps() == null || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                        auditSubmitAnswer.setCheckAnswered(1);
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                    }
                    auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
                    getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);

                    if (questionModel.getDepQuestionCount() > 0) {
                        int itemCount = 1;
                        List<QuestionModel> depQuestionList = getDatabaseHelper().getSentBackQuestionsAsPerDepQuestionId(questionModel.getQuestionId());
                        for (QuestionModel question : depQuestionList) {
                            // Only dependents tied to the chosen option are shown and numbered.
                            // itemCount rises only for them, so shown dependents get consecutive
                            // codes. For item code "3" and two matching dependents, the labels
                            // read "3.1 ..." and "3.2 ...", and the stored item codes become "3.1
                            // " and "3.2 " with a trailing space.
                            if (question.getDepOptionId() == optionsModel.getId()) {
                                try {
                                    LinearLayout linearLayout = findViewById(question.getQuestionId() + 1200000);
                                    if (linearLayout != null)
                                        linearLayout.setVisibility(View.VISIBLE);
                                    TextView tvContent = findViewById(question.getQuestionId() + 100000);
                                    if (tvContent != null) {
                                        if (question.getMandatoryFlag() == 1) {
                                            tvContent.setText(Html.fromHtml("<font color='red'>* </font>" + questionModel.getItemCode() + "." + itemCount + " " + question.getQuestionName()));
                                        } else {
                                            tvContent.setText(questionModel.getItemCode() + "." + itemCount + " " + question.getQuestionName());
                                        }
                                    }
                                    for (QuestionModel dependentQuestion : questionModelArrayList) {
                                        if (dependentQuestion.getQuestionId() == question.getQuestionId()) {
                                            dependentQuestion.setItemCode(questionModel.getItemCode() + "." + itemCount + " ");
                                            // The new code is persisted so the stored sent-back
                                            // question carries the same item code as its label.
                                            getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionnaireId, dependentQuestion.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForSentBackQuestionTable(dependentQuestion.getItemCode()));
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                itemCount++;
                            } else {
                                // Dependents of the other options are hidden. A null layout means
                                // that question was built without a toggleable outer layout.
                                LinearLayout linearLayout = findViewById(question.getQuestionId() + 1200000);
                                if (linearLayout != null)
                                    linearLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        for (OptionsModel optionsModel : optionsModelArrayList) {
            //Add a radio button for each option
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(optionsModel.getOptionText());
            radioButton.setId(optionsModel.getId() + 600000);
            radioButton.setTag(optionsModel);
            radioGroup.addView(radioButton);
        }
        horizontalScrollView.addView(radioGroup);
        return horizontalScrollView;
    }

    private void addRankingQuestion(LinearLayout linearLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        // Dependent questions, and those with visibility flag 2, are wrapped in an outer layout
        // with id questionId + 1200000 so a parent's rating listener can show or hide the whole
        // block. The block starts visible only when the parent is answered and its answer id
        // equals this question's dependent option id.
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout llRankOuterLayout = new LinearLayout(this);
            llRankOuterLayout.setLayoutParams(vlp);
            llRankOuterLayout.setOrientation(LinearLayout.VERTICAL);
            llRankOuterLayout.setId(questionModel.getQuestionId() + 1200000);
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    llRankOuterLayout.setVisibility(View.VISIBLE);
                } else {
                    llRankOuterLayout.setVisibility(View.GONE);
                }
            } else {
                llRankOuterLayout.setVisibility(View.GONE);
            }
            // The block order is title, rank list, then the optional NA, comment, proof upload and
            // barcode views. Both branches add the same sequence.
            llRankOuterLayout.addView(addQuestion(questionModel));
            llRankOuterLayout.addView(addRankQuestion(questionModel,auditSubmitAnswerHashMap));
            if (questionModel.getNaFlag() == 1) {
                llRankOuterLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                llRankOuterLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                llRankOuterLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                llRankOuterLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
            linearLayout.addView(llRankOuterLayout);
        } else {
            linearLayout.addView(addQuestion(questionModel));
            linearLayout.addView(addRankQuestion(questionModel,auditSubmitAnswerHashMap));
            if (questionModel.getNaFlag() == 1) {
                linearLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                linearLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1){
                linearLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                linearLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }
        // An answer entry for this question must be in the map whenever savedPreviously is set.
        if (savedPreviously) {
            enableNA(auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())), questionModel);
        }
    }

    private LinearLayout addRankQuestion(QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        //method to add options in the rank order type
        String answers = "";
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout llOutput = new LinearLayout(SentBackQuestionnaireScreen.this);
        llOutput.setLayoutParams(vlp);
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
        if (savedPreviously) {
            String ans = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerDetails();
            // Restore the previously saved order of the options
            if (ans != null && !ans.isEmpty() && ans.contains(",")) {
                String[] answerSplit = ans.split(",");
                if (answerSplit.length == optionsModelArrayList.size()) {
                    optionsModelArrayList.clear();
                    // Options are re-read because the working list was just cleared. Saved ids
                    // that match no option are skipped.
                    ArrayList<OptionsModel> optionsModels = getDatabaseHelper().getSentBackOptionsList(questionModel.getQuestionId());
                    for (int i = 0; i < answerSplit.length; i++) {
                        for (int j = 0; j < optionsModels.size(); j++) {
                            if (answerSplit[i].equals("" + optionsModels.get(j).getId())) {
                                optionsModelArrayList.add(optionsModels.get(j));
                            }
                        }
                    }
                }
            }
        }
        // Building the list writes the current order back at once and marks the question answered
        // with a fresh location and time. A rank question therefore counts as answered even if it
        // is never dragged.
        for (OptionsModel optionsModel : optionsModelArrayList) {
            // return single line by joining all string with comma
            answers += optionsModel.getId() + ",";
        }
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswer.setAnswerDetails(answers);
        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
        auditSubmitAnswer.setCheckAnswered(1);
        auditSubmitAnswer.setAuditGps(getCurrentLocation());
        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
        getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
        RecyclerView mRecyclerView = new RecyclerView(SentBackQuestionnaireScreen.this);
        mRecyclerView.setId(questionModel.getQuestionId() + 1900000);
        mRecyclerView.setLayoutParams(vlp);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RankOrderOptionAdapter mAdapter = new RankOrderOptionAdapter(this, optionsModelArrayList, this, questionModel);
        EditItemTouchHelperCallback callback = new EditItemTouchHelperCallback(mAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        // The adapter holds the helper so its drag handles can call onStartDrag, which starts the
        // drag on this helper.
        mAdapter.updateTouchHelper(mItemTouchHelper);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        llOutput.addView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        return llOutput;
    }

    /**
     * Method for changing rank view position.
     *
     * @param optionsModels: list of option models whose position was changed.
     */
    @Override
    public void onItemMovedListener(List<OptionsModel> optionsModels, QuestionModel questionModel) {
        // This uses the same "id,id," format as addRankQuestion, in the dragged order, so the
        // restore there can read it back.
        String answers = "";
        for (OptionsModel optionsModel : optionsModels) {
            // return single line to save as string
            answers += optionsModel.getId() + ",";
        }
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswer.setAnswerDetails(answers);
        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
        auditSubmitAnswer.setCheckAnswered(1);
        // Location is filled only when none is stored, which keeps the one stamped when the list
        // was built.
        if (auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
            auditSubmitAnswer.setAuditGps(getCurrentLocation());
            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        }
        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());
        getDatabaseHelper().updateSentBackAnswerRecord(auditSubmitAnswer);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder, ItemTouchHelper mItemTouchHelper) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Uses the same wrapping and initial visibility rule as addRankingQuestion, then restores
     * saved matrix selections.
     */
    private void addMatrixQuestion(LinearLayout linearLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout llMatrixOuterLayout = new LinearLayout(this);
            llMatrixOuterLayout.setLayoutParams(vlp);
            llMatrixOuterLayout.setOrientation(LinearLayout.VERTICAL);
            llMatrixOuterLayout.setId(questionModel.getQuestionId() + 1200000);
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    llMatrixOuterLayout.setVisibility(View.VISIBLE);
                } else {
                    llMatrixOuterLayout.setVisibility(View.GONE);
                }
            } else {
                llMatrixOuterLayout.setVisibility(View.GONE);
            }
            llMatrixOuterLayout.addView(addQuestion(questionModel));
            llMatrixOuterLayout.addView(addMatrixAsPerMatrixType(questionModel));
            if (questionModel.getNaFlag() == 1) {
                llMatrixOuterLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                llMatrixOuterLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                llMatrixOuterLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                llMatrixOuterLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
            linearLayout.addView(llMatrixOuterLayout);
        } else {
            linearLayout.addView(addQuestion(questionModel));
            linearLayout.addView(addMatrixAsPerMatrixType(questionModel));
            if (questionModel.getNaFlag() == 1) {
                linearLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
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
            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            List<ChoiceModel> lstChoice = getDatabaseHelper().getSentBackChoicesList(questionModel.getQuestionId());
            int iconId = 0;
            // The choice whose text is "NA" or "N/A", ignoring case, acts as the not-applicable
            // choice. When it is restored as checked in a type 2 row, the other checkboxes in that
            // row are disabled.
            for (ChoiceModel choice : lstChoice) {
                if (choice.getChoiceText().equalsIgnoreCase("NA") || choice.getChoiceText().equalsIgnoreCase("N/A")) {
                    iconId = choice.getId();
                    break;
                }
            }
            if (answer.getAnswerDetails() != null && !answer.getAnswerDetails().isEmpty() && answer.getAnswerDetails() != "") {
                // Saved matrix answers are entries joined by "@". Entries without a comma are
                // ignored.
                String[] answers = answer.getAnswerDetails().split("@");
                for (String ans : answers) {
                    if (ans.contains(",")) {
                        // Matrix type 3 entries look like "questionId,optionId---text", for
                        // example "45,12---abc". The text after "---" is passed through
                        // Utility.decodeString and is blank when nothing follows "---".
                        if (questionModel.getMatrixType() == 3) {
                            String[] entry = ans.split(",");
                            int QuestionId = Integer.valueOf(entry[0]);
                            String[] entry2 = entry[1].split("---");
                            int OptionId = Integer.valueOf(entry2[0]);
                            String answertext = "";
                            if (entry2.length > 1) {     //if length is one then answer is blank.
                                answertext = entry2[1];
                            }
                            LinearLayout matrixMainlayout = findViewById(QuestionId + 1600000);
                            int count = matrixMainlayout.getChildCount();
                            for (int i = 0; i < count; i++) {
                                if (matrixMainlayout.getChildAt(i).getId() == OptionId) {
                                    if (matrixMainlayout.getChildAt(i) instanceof LinearLayout) {
                                        LinearLayout ll = (LinearLayout) matrixMainlayout.getChildAt(i);
                                        if (ll.getChildAt(0) instanceof EditText) {
                                            EditText txt = (EditText) ll.getChildAt(0);
                                            txt.append(Utility.decodeString(answertext));
                                        } else if (ll.getChildAt(0) instanceof CheckBox) {
                                            CheckBox chk = (CheckBox) ll.getChildAt(0);
                                            chk.setChecked(true);
                                            for (int j = 0; j < count; j++) {
                                                if (matrixMainlayout.getChildAt(j) instanceof EditText) {
                                                    LinearLayout matrixll = (LinearLayout) matrixMainlayout.getChildAt(j);
                                                    if (matrixll.getChildAt(0) instanceof EditText) {
                                                        EditText txt = (EditText) matrixll.getChildAt(0);
                                                        txt.setClickable(false);
                                                        txt.setEnabled(false);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            String[] entry = ans.split(",");
                            int OptionId;
                            int n = Integer.valueOf(entry[0]);
                            // Values above 30000 are reduced by 30000 only for the pairing.
                            // QuestionId below keeps the raw value for the layout lookups.
                            if (n > 30000) {
                                n = n - 30000;
                            }
                            int QuestionId = Integer.valueOf(entry[0]);
                            int choiceId = Integer.valueOf(entry[1]);
                            OptionId = Integer.valueOf(entry[1]);
                            OptionId = n + OptionId;
                            // This pairs the row and the choice into one id with k(k+1)/2 +
                            // choice, where k = n + choice. For example, n = 3 and choice = 2 give
                            // k = 5 and 15 + 2 = 17, so the checkbox looked up below has id
                            // 1000017. The lookup only finds a checkbox whose id was built the
                            // same way.
                            OptionId = (OptionId * (OptionId + 1) / 2) + Integer.valueOf(entry[1]);
                            // A zero row or choice id means no selection and is skipped.
                            if (n != 0 && choiceId != 0) {
                                if (questionModel.getMatrixType() == 2) {
                                    // Type 2 rows are checkbox layouts with id QuestionId +
                                    // 1500000, and their checkboxes use the raw choice id.
                                    LinearLayout llMatrixMainLayout = findViewById(QuestionId + 1500000);
                                    int count = llMatrixMainLayout.getChildCount();
                                    for (int i = 0; i < count; i++) {
                                        if (llMatrixMainLayout.getChildAt(i) instanceof CheckBox) {
                                            CheckBox cb = (CheckBox) llMatrixMainLayout.getChildAt(i);
                                            if (cb.getId() == choiceId) {
                                                cb.setChecked(true);
                                                if (cb.getId() == iconId) {
                                                    for (int j = 0; j < count; j++) {
                                                        if (llMatrixMainLayout.getChildAt(j) instanceof CheckBox) {
                                                            CheckBox chbClicked = (CheckBox) llMatrixMainLayout.getChildAt(j);
                                                            if (chbClicked.getId() != iconId) {
                                                                chbClicked.setEnabled(false);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A checkbox at the paired id takes priority: it is checked,
                                    // and every child of the row's radio group is disabled.
                                    // Otherwise the radio button choiceId + 1000000 in group
                                    // QuestionId + 1000000 is checked.
                                    CheckBox cb = findViewById(OptionId + 1000000);
                                    if (cb != null) {
                                        cb.setChecked(true);
                                        RadioGroup rg = findViewById(QuestionId + 1000000);
                                        for (int i = 0; i < rg.getChildCount(); i++) {
                                            rg.getChildAt(i).setEnabled(false);
                                        }
                                    } else {
                                        RadioGroup rg = findViewById(QuestionId + 1000000);
                                        RadioButton rdoMatrix = null;
                                        if (rg != null) {
                                            rdoMatrix = rg.findViewById(choiceId + 1000000);
                                            if (rdoMatrix != null) {
                                                rdoMatrix.setChecked(true);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
            // NA state is applied only after the saved selections are restored.
            enableNA(answer, questionModel);
        }
    }
}
