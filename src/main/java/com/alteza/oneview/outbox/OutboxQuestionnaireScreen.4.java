package com.alteza.oneview.outbox;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IBarcodeScannerRemove;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.EditItemTouchHelperCallback;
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
import java.util.Iterator;
import java.util.List;

/**
 * Rebuilds a questionnaire from the outbox. Each answer widget writes its changes straight back to
 * the stored answer record for that question.
 */
public class OutboxQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick,
        IOnInAppCamOptionsClick, OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {

    /**
     * Keyed by String.valueOf(questionId). Every question rendered here needs an entry, because
     * the listeners dereference the record without a null check.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;
    private ArrayList<QuestionModel> questionModelArrayList;
    /**
     * When true, the builders restore each question's saved answer into its widget.
     */
    private boolean savedPreviously = false;
    /**
     * Passed to every database lookup and write in this screen.
     */
    private int auditType = 0;

    /**
     * Builds a dropdown whose options are the question's options after a placeholder entry.
     * Selecting an option stores its id in answerDetails and shows or hides dependent questions.
     */
    private Spinner addDropDown(QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
        final List<String> spinnerOptions = new ArrayList<>();
        spinnerOptions.add("--SELECT--");
        for (OptionsModel optionsModel : optionsModelArrayList) {
            spinnerOptions.add(optionsModel.getOptionText());
        }

        Spinner spinner = new Spinner(this);
        spinner.setLayoutParams(layoutParams);
        spinner.setBackground(getResources().getDrawable(R.drawable.bg_spinner));
        spinner.setLayoutParams(layoutParams);
        spinner.setTag(questionModel);
        // Views are found later by question id plus a fixed offset: 100000 for the question text,
        // 300000 for the rating group, 900000 for this spinner, 1200000 for a dependent's
        // container and 1900000 for the rank list. Ids stay distinct only while question ids are
        // smaller than the gaps between these offsets.
        spinner.setId(questionModel.getQuestionId() + 900000);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerOptions));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                QuestionModel sQuestion = (QuestionModel) parent.getTag();
                String selectedOption = spinnerOptions.get(position);
                // Position 0 is the "--SELECT--" placeholder and does not count as an answer.
                if (!selectedOption.isEmpty() && !selectedOption.equalsIgnoreCase("--SELECT--") && !selectedOption.equalsIgnoreCase("")) {
                    // The option id is looked up by its displayed text, so two options with the
                    // same text on one question resolve to the same id.
                    int optionId = getOptionIdAsPerAuditTypeAndQuestionId(auditType, sQuestion.getQuestionId(), selectedOption.trim());
                    AuditSubmitAnswer auditSubmitAnswerObject = auditSubmitAnswerHashMap.get(String.valueOf(sQuestion.getQuestionId()));
                    auditSubmitAnswerObject.setAnswerDetails(String.valueOf(optionId));
                    auditSubmitAnswerObject.setAnswerDateTime(Utility.getCurrentDateTime());
                    // Location and answered state are captured only on the first answer, or when
                    // no location was stored. Later changes keep the original location.
                    if (auditSubmitAnswerObject.getCheckAnswered() != 1 || auditSubmitAnswerObject.getAuditGps() == null || auditSubmitAnswerObject.getAuditGps().equalsIgnoreCase("")) {
                        auditSubmitAnswerObject.setCheckAnswered(1);
                        auditSubmitAnswerObject.setAuditGps(getCurrentLocation());
                        auditSubmitAnswerObject.setLocationUpdateTime(getUpdateLocationTime());
                    }

                    if (sQuestion.getDepQuestionCount() > 0) {
                        // j counts only dependents linked to the chosen option, so visible
                        // children are numbered without gaps. For example, parent item code "3"
                        // with two matching dependents gives "3.1 " and "3.2 ", trailing space
                        // included. Non-matching dependents are hidden with GONE.
                        int j = 1;
                        Iterator depQuestionModelArrayListIterator = getDependentQuestionsFromDBAsPerDependentQuestionIdAndAuditType(auditType, sQuestion.getQuestionId()).iterator();
                        while (depQuestionModelArrayListIterator.hasNext()) {
                            QuestionModel questionModelObject = (QuestionModel) depQuestionModelArrayListIterator.next();

                            if (questionModelObject.getDepOptionId() == optionId) {
                                LinearLayout layout = findViewById(questionModelObject.getQuestionId() + 1200000);
                                if (layout != null)
                                    layout.setVisibility(View.VISIBLE);

                                TextView textView = findViewById(questionModelObject.getQuestionId() + 100000);
                                if (textView != null) {
                                    if (questionModelObject.getMandatoryFlag() == 1) {
                                        textView.setText(Html.fromHtml("<font color='red'>* </font>" + sQuestion.getItemCode() + "." + j + " " + questionModelObject.getQuestionName()));
                                    } else {
                                        textView.setText(sQuestion.getItemCode() + "." + j + " " + questionModelObject.getQuestionName());
                                    }
                                }

                                // Set the new item code on the stored list of questions
                                for (QuestionModel qM : questionModelArrayList) {
                                    if (qM.getQuestionId() == questionModelObject.getQuestionId()) {
                                        qM.setItemCode(sQuestion.getItemCode() + "." + j + " ");
                                    }
                                }
                                j++;
                            } else {
                                LinearLayout layout = findViewById(questionModelObject.getQuestionId() + 1200000);
                                if (layout != null)
                                    layout.setVisibility(View.GONE);
                            }
                        }
                    }

                    // questionModel is the same object as the spinner's tag, so this is the
                    // parent's item code.
                    auditSubmitAnswerObject.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswerObject);
                } else {
                    AuditSubmitAnswer auditSubmitAnswerObject = auditSubmitAnswerHashMap.get(String.valueOf(sQuestion.getQuestionId()));
                    if (auditSubmitAnswerObject.getNotApplicable() == 0) {
                        auditSubmitAnswerObject.setCheckAnswered(0);
                    } else {
                        auditSubmitAnswerObject.setCheckAnswered(1);
                    }
                    auditSubmitAnswerObject.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswerObject);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return spinner;
    }

    /**
     * Builds a horizontal row of radio buttons, one per option. Checking a button stores the
     * option id in answerId and updates dependent questions the same way the dropdown does.
     */
    private HorizontalScrollView addRating(QuestionModel questionModel) {
        ArrayList<OptionsModel> optionsModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
        RadioButton radioButton;

        HorizontalScrollView hSView = new HorizontalScrollView(this);

        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setId(300000 + questionModel.getQuestionId());
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setTag(questionModel);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when the check is cleared. findViewById then returns null
                // and nothing is written.
                RadioButton mRb = findViewById(checkedId);
                if (mRb != null) {
                    OptionsModel optionsModel = null;
                    QuestionModel sQuestion = (QuestionModel) group.getTag();

                    if (mRb != null) {
                        optionsModel = (OptionsModel) mRb.getTag();
                    }

                    // The answer record is keyed by the chosen option's question id.
                    AuditSubmitAnswer auditSubmitAnswerObject = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));

                    auditSubmitAnswerObject.setAnswerId(optionsModel.getId());
                    auditSubmitAnswerObject.setAnswerDateTime(Utility.getCurrentDateTime());
                    // An already answered question with a stored location keeps both. Only the
                    // answer and its time change.
                    if (auditSubmitAnswerObject.getCheckAnswered() == 1 && auditSubmitAnswerObject.getAuditGps() != null && !auditSubmitAnswerObject.getAuditGps().equalsIgnoreCase("")) {

                    } else {
                        auditSubmitAnswerObject.setCheckAnswered(1);
                        auditSubmitAnswerObject.setAuditGps(getCurrentLocation());
                        auditSubmitAnswerObject.setLocationUpdateTime(getUpdateLocationTime());
                    }
                    auditSubmitAnswerObject.setQuestionItemCode(questionModel.getItemCode());
                    updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswerObject);
                    QuestionModel questionModelObject;
                    ArrayList<QuestionModel> depQuestionModelArrayList;
                    LinearLayout layout;
                    TextView textView;
                    if (sQuestion.getDepQuestionCount() > 0) {
                        int j = 1;
                        depQuestionModelArrayList = getDependentQuestionsFromDBAsPerDependentQuestionIdAndAuditType(auditType, sQuestion.getQuestionId());
                        Iterator depQuestionModelArrayListIterator = depQuestionModelArrayList.iterator();
                        while (depQuestionModelArrayListIterator.hasNext()) {
                            questionModelObject = (QuestionModel) depQuestionModelArrayListIterator.next();

                            if (questionModelObject.getDepOptionId() == optionsModel.getId()) {

                                try {
                                    layout = findViewById(questionModelObject.getQuestionId() + 1200000);
                                    if (layout != null)
                                        layout.setVisibility(View.VISIBLE);

                                    textView = findViewById(questionModelObject.getQuestionId() + 100000);
                                    if (textView != null) {
                                        if (questionModelObject.getMandatoryFlag() == 1) {
                                            textView.setText(Html.fromHtml("<font color='red'>* </font>" + sQuestion.getItemCode() + "." + j + " " + questionModelObject.getQuestionName()));
                                        } else {
                                            textView.setText(sQuestion.getItemCode() + "." + j + " " + questionModelObject.getQuestionName());
                                        }
                                    }

                    /*
                      SET THE NEW QUESTION ITEM CODE TO THE UPDATED LIST OF QUESTIONS
                     */
                                    for (QuestionModel qM : questionModelArrayList) {
                                        if (qM.getQuestionId() == questionModelObject.getQuestionId()) {
                                            qM.setItemCode(sQuestion.getItemCode() + "." + j + " ");
                                        }
                                    }

                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                j++;
                            } else {
                                layout = findViewById(questionModelObject.getQuestionId() + 1200000);
                                if (layout != null)
                                    layout.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        });

        for (OptionsModel optionsModel : optionsModelArrayList) {
            radioButton = new RadioButton(this);
            radioButton.setText(optionsModel.getOptionText());
            radioButton.setId(600000 + optionsModel.getId());
            radioButton.setTag(optionsModel);
            radioGroup.addView(radioButton);
        }

        hSView.addView(radioGroup);

        return hSView;
    }

    /**
     * Adds a rating question with its optional not-applicable, comment, proof-upload and barcode
     * sections, in that order.
     */
    private void addRatingQuestion(LinearLayout lineLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> map) {


        // Questions that are neither dependent nor marked with visibility flag 2 go straight into
        // lineLayout. The rest are wrapped in a container with id question id + 1200000, so the
        // parent's listener can show or hide them.
        if (questionModel.getDepQuestionFlag() != 1 && questionModel.getVisibilityFlag() != 2) {
            lineLayout.addView(addQuestion(questionModel));
            lineLayout.addView(addRating(questionModel));

            if (questionModel.getNaFlag() == 1) lineLayout.addView(addNaLayout(questionModel, map));
            if (questionModel.getCommentFlag() == 1) lineLayout.addView(addComment(questionModel, map));
            if (questionModel.getProofUploadFlag() == 1)
                lineLayout.addView(addProofUpload(questionModel, map));
            if (questionModel.getBarCodeScannerFlag() == 1)
                lineLayout.addView(addBarCodeScanner(questionModel, map));
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(this);

            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setId(questionModel.getQuestionId() + 1200000);

            // The container starts visible only when the parent question is answered and its
            // stored answer id equals this question's linked option. Every other case starts
            // hidden.
            if (map != null) {
                if (map.get(String.valueOf(questionModel.getDepQuestionId())) != null) {
                    if (map.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                        if (questionModel.getDepOptionId() == map.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                            linearLayout.setVisibility(View.VISIBLE);
                        } else
                            linearLayout.setVisibility(View.GONE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            } else {
                linearLayout.setVisibility(View.GONE);
            }

            linearLayout.addView(addQuestion(questionModel));
            linearLayout.addView(addRating(questionModel));

            if (questionModel.getNaFlag() == 1) linearLayout.addView(addNaLayout(questionModel, map));
            if (questionModel.getCommentFlag() == 1) linearLayout.addView(addComment(questionModel, map));
            if (questionModel.getProofUploadFlag() == 1)
                linearLayout.addView(addProofUpload(questionModel, map));
            if (questionModel.getBarCodeScannerFlag() == 1)
                linearLayout.addView(addBarCodeScanner(questionModel, map));


            lineLayout.addView(linearLayout);

        }

        // Calling setChecked below fires the group's listener, so restoring a saved answer also
        // rewrites its record and re-shows that rating question's dependents. When savedPreviously
        // is true, map must be non-null and hold an entry for this question.
        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswerObject = map.get(String.valueOf(questionModel.getQuestionId()));

            int selectedId = auditSubmitAnswerObject.getAnswerId();
            if (selectedId != 0) {
                // Radio button ids are 600000 plus the option id, not the question id, so option
                // ids must be unique across every question on the screen for this lookup to find
                // the right button. findViewById searches the activity's hierarchy, so the button
                // is found only if lineLayout is already attached to it.
                RadioButton radioButton = findViewById(selectedId + 600000);
                if (radioButton != null)
                    radioButton.setChecked(true);
            }
            enableNA(auditSubmitAnswerObject, questionModel);
        }
    }

    /**
     * Same layout rules as addRatingQuestion, with a draggable rank list instead of radio buttons.
     */
    private void addRankingQuestion(LinearLayout lineLayout, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> map) {

        if (questionModel.getDepQuestionFlag() != 1 && questionModel.getVisibilityFlag() != 2) {
            lineLayout.addView(addQuestion(questionModel));
            lineLayout.addView(addRankQuestion(questionModel, map));

            if (questionModel.getNaFlag() == 1) lineLayout.addView(addNaLayout(questionModel, map));
            if (questionModel.getCommentFlag() == 1) lineLayout.addView(addComment(questionModel, map));
            if (questionModel.getProofUploadFlag() == 1)
                lineLayout.addView(addProofUpload(questionModel, map));
            if (questionModel.getBarCodeScannerFlag() == 1)
                lineLayout.addView(addBarCodeScanner(questionModel, map));
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(this);

            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setId(questionModel.getQuestionId() + 1200000);

            // Dependent question is shown only when its parent was answered with the linked option
            if (map != null && map.get(String.valueOf(questionModel.getDepQuestionId())) != null
                    && map.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
                if (questionModel.getDepOptionId() == map.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else
                    linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }

            linearLayout.addView(addQuestion(questionModel));
            linearLayout.addView(addRankQuestion(questionModel, map));

            if (questionModel.getNaFlag() == 1) linearLayout.addView(addNaLayout(questionModel, map));
            if (questionModel.getCommentFlag() == 1) linearLayout.addView(addComment(questionModel, map));
            if (questionModel.getProofUploadFlag() == 1)
                linearLayout.addView(addProofUpload(questionModel, map));
            if (questionModel.getBarCodeScannerFlag() == 1)
                linearLayout.addView(addBarCodeScanner(questionModel, map));

            lineLayout.addView(linearLayout);
        }

        if (savedPreviously) {
            enableNA(map.get(String.valueOf(questionModel.getQuestionId())), questionModel);
        }
    }

    /**
     * Builds the drag-to-reorder list. The answer is the comma-separated option ids in their
     * ranked order.
     */
    private LinearLayout addRankQuestion(QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> map) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(this);
        final RecyclerView recyclerView = new RecyclerView(this);
        linearLayout.setLayoutParams(layoutParams);

        String getOptionArray = "";
        final ArrayList<OptionsModel> rankOrderOptionModelArrayList = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());

        if (savedPreviously) {
            getOptionArray = map.get(String.valueOf(questionModel.getQuestionId())).getAnswerDetails();

            // Restore the previously saved order of the options
            if (getOptionArray != null && !getOptionArray.isEmpty()) {
                // split drops the trailing empty entry, so "4,7,2," yields three ids. The saved
                // order is applied only when that count equals the number of options; otherwise
                // the default order stays.
                String splitString[] = getOptionArray.split(",");

                if (splitString.length == rankOrderOptionModelArrayList.size()) {
                    rankOrderOptionModelArrayList.clear();
                    // A fresh list is read because rankOrderOptionModelArrayList was just cleared
                    // and now receives the options in saved order.
                    ArrayList<OptionsModel> fromDB = getOptionsFromDBAsPerAuditType(auditType, questionModel.getQuestionId());
                    for (int i = 0; i < splitString.length; i++) {
                        for (int j = 0; j < fromDB.size(); j++) {
                            if (splitString[i].equals("" + fromDB.get(j).getId())) {
                                rankOrderOptionModelArrayList.add(fromDB.get(j));
                            }
                        }
                    }
                }
            }
        }

        // Rebuilds the stored answer from the current order, one id per entry with a trailing
        // comma. Options 4, 7, 2 give "4,7,2,".
        getOptionArray = "";
        for (OptionsModel optionsModel1 : rankOrderOptionModelArrayList) {
            getOptionArray = getOptionArray.concat(String.valueOf(optionsModel1.getId())).concat(",");
        }

        // Building this view always marks the question answered and stamps the time and location,
        // even before the user drags anything. The stored order is the default option order or the
        // restored order.
        AuditSubmitAnswer auditSubmitAnswerObject = map.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswerObject.setAnswerDetails(getOptionArray);

        auditSubmitAnswerObject.setAnswerDateTime(Utility.getCurrentDateTime());
        auditSubmitAnswerObject.setCheckAnswered(1);
        auditSubmitAnswerObject.setAuditGps(getCurrentLocation());
        auditSubmitAnswerObject.setLocationUpdateTime(getUpdateLocationTime());
        auditSubmitAnswerObject.setQuestionItemCode(questionModel.getItemCode());
        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswerObject);

        recyclerView.setId(1900000 + questionModel.getQuestionId());
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        final RankOrderOptionAdapter adapter = new RankOrderOptionAdapter(this, rankOrderOptionModelArrayList, this, questionModel);
        final EditItemTouchHelperCallback callback = new EditItemTouchHelperCallback(adapter);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // The adapter gets the touch helper so its rows can start drags through onStartDrag.
        adapter.updateTouchHelper(touchHelper);
        touchHelper.attachToRecyclerView(recyclerView);
        linearLayout.addView(recyclerView);
        recyclerView.setAdapter(adapter);

        return linearLayout;
    }

    /**
     * Called after each drag. Stores the new order in the same id-list format as addRankQuestion.
     */
    @Override
    public void onItemMovedListener(List<OptionsModel> rankOrderModelOptionArrayList, QuestionModel questionModel) {
        String getRankOrderAnswer = "";
        for (OptionsModel optionsModel1 : rankOrderModelOptionArrayList) {
            getRankOrderAnswer = getRankOrderAnswer.concat(String.valueOf(optionsModel1.getId())).concat(",");
        }

        AuditSubmitAnswer auditSubmitAnswerObject = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswerObject.setAnswerDetails(getRankOrderAnswer);
        auditSubmitAnswerObject.setAnswerDateTime(Utility.getCurrentDateTime());
        auditSubmitAnswerObject.setCheckAnswered(1);
        // Only the first location is kept on later reorders. This call needs a non-null value,
        // which relies on addRankQuestion having set the location when the view was built.
        if (auditSubmitAnswerObject.getAuditGps().equalsIgnoreCase("")) {
            auditSubmitAnswerObject.setAuditGps(getCurrentLocation());
            auditSubmitAnswerObject.setLocationUpdateTime(getUpdateLocationTime());
        }
        auditSubmitAnswerObject.setQuestionItemCode(questionModel.getItemCode());
        updateAnswerRecordAsPerAuditType(auditType, auditSubmitAnswerObject);
    }

    /**
     * Starts a drag for the row the adapter asked for.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder, ItemTouchHelper touchHelper) {
        touchHelper.startDrag(viewHolder);
    }
}
