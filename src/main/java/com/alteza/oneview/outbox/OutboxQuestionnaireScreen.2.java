package com.alteza.oneview.outbox;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogFragment;
import com.alteza.oneview.utilities.fragment.AlertFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;
import com.alteza.oneview.utilities.fragment.TimePickerFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.HashMap;

public class OutboxQuestionnaireScreen extends BaseActivity
                implements View.OnClickListener, TimePickerFragment.ITimePickerInterface, DatePickerFragment.IDatePickerInterface,
                ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface, GoogleApiClient.ConnectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener, LocationListener, AlertDialogFragment.IAlertYesInterface,
                IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick, OnStartDragListener,RankOrderOptionAdapter.IOnItemMovedListener,
                IBarcodeScannerRemove{

    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;

    /**
     * When true, the builders fill their views from the answers already in the map.
     */
    private boolean savedPreviously = false;

    private int questionnaireId = 0;
    /**
     * Upper limit for numeric answers to questions from other questionnaires. It is shown with the
     * user's currency code in the alert.
     */
    int reimbursement = 0;
    private int auditType = 0;

    /**
     * Adds the views of one open-ended question to mainLayout. The optional parts appear only when
     * their flag is exactly 1.
     */
    private void addOpenEndedQuestion(LinearLayout mainLayout, QuestionModel questionModel,
                                      HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Dependent questions, and those with visibility flag 2, are wrapped in a container. That
        // lets the whole block be shown or hidden as one view.
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout mainDependentQuestionLayout = new LinearLayout(this);
            mainDependentQuestionLayout.setLayoutParams(params);
            // Each view of a question gets its id from a fixed base plus the question id: 200000
            // for the answer box, 300000 for the radio group, 400000 for the NA box, 1200000 for
            // this wrapper and 1800000 for the barcode layout. The ids stay distinct only while
            // question ids are below 100000; for example, question 7 gets 200007 and 400007.
            mainDependentQuestionLayout.setId(1200000 + questionModel.getQuestionId());
            mainDependentQuestionLayout.setOrientation(LinearLayout.VERTICAL);


            // The wrapper is shown only when the parent question is answered (checkAnswered 1)
            // with the option named by depOptionId. It stays GONE in every other case, including
            // when the map is null or has no entry for the parent.
            if (auditSubmitAnswerHashMap != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1)
            {
                if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId())
                {
                    mainDependentQuestionLayout.setVisibility(View.VISIBLE);
                }
                else
                    {
                        mainDependentQuestionLayout.setVisibility(View.GONE);
                    }
            }
            else
            {
                mainDependentQuestionLayout.setVisibility(View.GONE);
            }

            // Children are added in a fixed order: question, answer box, NA, comment, proof
            // upload, barcode. Both branches use the same order, so a dependent question looks the
            // same as a plain one once it is shown.
            LinearLayout questionLayout = addQuestion(questionModel);
            mainDependentQuestionLayout.addView(questionLayout);

            LinearLayout answerBoxLayout = addAnswerBox(questionModel, auditSubmitAnswerHashMap);
            mainDependentQuestionLayout.addView(answerBoxLayout);

            if (questionModel.getNaFlag() == 1) {
                LinearLayout naLayout = addNaLayout(questionModel, auditSubmitAnswerHashMap);
                mainDependentQuestionLayout.addView(naLayout);
            }

            if (questionModel.getCommentFlag() == 1) {
                LinearLayout commentLayout = addComment(questionModel, auditSubmitAnswerHashMap);
                mainDependentQuestionLayout.addView(commentLayout);
            }
            if(questionModel.getProofUploadFlag() == 1)
            {
                LinearLayout proofUploadLayout = addProofUpload(questionModel,auditSubmitAnswerHashMap);
                mainDependentQuestionLayout.addView(proofUploadLayout);
            }
            if(questionModel.getBarCodeScannerFlag() == 1)
            {
                LinearLayout linearLayout = addBarCodeScanner(questionModel,auditSubmitAnswerHashMap);
                mainDependentQuestionLayout.addView(linearLayout);
            }

            mainLayout.addView(mainDependentQuestionLayout);
        }
        else
        {
            LinearLayout questionLayout = addQuestion(questionModel);
            mainLayout.addView(questionLayout);

            LinearLayout answerBoxLayout = addAnswerBox(questionModel, auditSubmitAnswerHashMap);
            mainLayout.addView(answerBoxLayout);

            if (questionModel.getNaFlag() == 1) {
                LinearLayout naLayout = addNaLayout(questionModel, auditSubmitAnswerHashMap);
                mainLayout.addView(naLayout);
            }

            if (questionModel.getCommentFlag() == 1) {
                LinearLayout commentLayout = addComment(questionModel, auditSubmitAnswerHashMap);
                mainLayout.addView(commentLayout);
            }
            if(questionModel.getProofUploadFlag() == 1)
            {
                LinearLayout proofUpload = addProofUpload(questionModel,auditSubmitAnswerHashMap);
                mainLayout.addView(proofUpload);
            }
            if(questionModel.getBarCodeScannerFlag() == 1)
            {
                LinearLayout linearLayout = addBarCodeScanner(questionModel,auditSubmitAnswerHashMap);
                mainLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Builds the label and input row for one question and wires its saving logic. When
     * savedPreviously is true, it also fills the row from the saved answer.
     */
    private LinearLayout addAnswerBox(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final LinearLayout answerLayout = new LinearLayout(this);
        answerLayout.setFocusableInTouchMode(true);
        answerLayout.setLayoutParams(mainLayoutParams);
        answerLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(this);
        textView.setPaddingRelative(20, 0, 0, 0);
        textView.setLayoutParams(params);
        textView.setText(getString(R.string.answer));

        final EditText editText = new EditText(this);
        editText.setLayoutParams(params);
        editText.setMinEms(10);
        editText.setTag(questionModel);

        if (questionModel.getNumericFlag() == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        editText.setId(200000 + questionModel.getQuestionId());

        // Only plain fields get a watcher. Date and time fields are not focusable and are filled
        // through the pickers, which receive the field id.
        if (questionModel.getDateFlag() == 0 && questionModel.getTimeFlag() == 0) {
            editText.addTextChangedListener(new TextWatcher() {
                // The tag holds the same QuestionModel that was passed in, read once when the
                // watcher is created.
                QuestionModel qModel = (QuestionModel) editText.getTag();

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    AuditSubmitAnswer answer;
                    if (qModel.getNumericFlag() == 1) {
                        // isDigitsOnly is true for empty text, so clearing a numeric field still
                        // reaches the branch that resets the answer. A minus sign or decimal point
                        // counts as a non-digit.
                        if (TextUtils.isDigitsOnly(s)) {
                            // The map must already hold an entry for every question id. A missing
                            // entry makes the setters below throw.
                            answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                            if (s.toString() != null && s.toString() != "" && !s.toString().isEmpty()) {
                                answer.setAnswerDetails(s.toString());
                                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                                // Location and its time are captured only on the first answer, or
                                // when no location was stored. Later edits update the text and the
                                // answer time but keep the first location.
                                if(answer.getCheckAnswered() != 1 || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase(""))
                                {
                                    answer.setAuditGps(getCurrentLocation());
                                    answer.setLocationUpdateTime(getUpdateLocationTime());
                                    answer.setCheckAnswered(1);
                                }
                            } else {
                                // An empty field clears the text and the answered flag, but the
                                // stored location is kept.
                                answer.setAnswerDetails("");
                                answer.setCheckAnswered(0);
                            }

                            // The reimbursement cap applies only when the question belongs to a
                            // questionnaire other than the one held in questionnaireId.
                            if (questionnaireId != questionModel.getQuestionnaireId()) {
                                String currency = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("CurrencyCode");
                                // A value too long for an int, such as 99999999999, makes parseInt
                                // throw. It gets the same alert and clearing as a value above the
                                // cap.
                                try {
                                    if(!s.toString().equalsIgnoreCase("") && Integer.parseInt(s.toString()) > reimbursement) {
                                        showAlert("", getString(R.string.err_msg_reimbursement, currency,reimbursement));
                                        // Clearing the field re-enters afterTextChanged with empty
                                        // text, and that nested call clears this same answer
                                        // object. The outer call then saves the cleared state. For
                                        // example, with reimbursement 500, typing 501 ends with no
                                        // stored answer.
                                        editText.setText("");
                                    }

                                } catch (NumberFormatException e)
                                {
                                    showAlert("",getString(R.string.err_msg_reimbursement,currency, reimbursement));
                                    editText.setText("");
                                }
                            }
                            answer.setQuestionItemCode(questionModel.getItemCode());
                            updateAnswerRecordAsPerAuditType(auditType,answer);
                        }
                        else
                        {
                            // Non-digit text only raises the dialog. The stored answer and the
                            // typed text are both left as they were.
                            showAlertDialog("",getString(R.string.err_msg_valid_numeric_value),false);

                        }
                    }
                    else if(qModel.getEmailFlag() == 1)
                    {
                        answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

                        // An invalid address shows an error on the field and clears the stored
                        // answer, but the typed text stays. A valid address is stored untrimmed,
                        // even though it was checked in trimmed form.
                        if(isValidEmail(s.toString().trim()))
                        {
                            if(!s.toString().trim().isEmpty() && !s.toString().trim().equalsIgnoreCase(""))
                            {
                                answer.setAnswerDetails(s.toString());
                                answer.setAnswerDateTime(Utility.getCurrentDateTime());

                                if(answer.getCheckAnswered() != 1 || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase(""))
                                {
                                    answer.setAuditGps(getCurrentLocation());
                                    answer.setLocationUpdateTime(getUpdateLocationTime());
                                    answer.setCheckAnswered(1);
                                }
                            }
                            else
                            {
                                answer.setAnswerDetails("");
                                answer.setCheckAnswered(0);
                            }
                        }
                        else
                        {
                            editText.setError(getString(R.string.err_msg_valid_email_address));
                            answer.setAnswerDetails("");
                            answer.setCheckAnswered(0);
                        }
                        answer.setQuestionItemCode(questionModel.getItemCode());
                        updateAnswerRecordAsPerAuditType(auditType,answer);
                    }
                    else {
                        answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                        // Text made only of whitespace counts as empty and marks the answer
                        // unanswered.
                        if (!s.toString().trim().equalsIgnoreCase("") && !s.toString().isEmpty()) {
                            answer.setAnswerDetails(s.toString());
                            answer.setAnswerDateTime(Utility.getCurrentDateTime());

                            if(answer.getCheckAnswered() != 1 || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase(""))
                            {
                                answer.setAuditGps(getCurrentLocation());
                                answer.setLocationUpdateTime(getUpdateLocationTime());
                                answer.setCheckAnswered(1);
                            }

                        } else {
                            answer.setAnswerDetails("");
                            answer.setCheckAnswered(0);
                        }
                        answer.setQuestionItemCode(questionModel.getItemCode());
                        updateAnswerRecordAsPerAuditType(auditType,answer);
                    }
                }
            });
            answerLayout.addView(textView);
            answerLayout.addView(editText);
        } else {
            if (questionModel.getDateFlag() == 1) {
                editText.setFocusable(false);
                editText.setClickable(true);

                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePickerDialog(v.getId());
                    }
                });
                answerLayout.addView(textView);
                answerLayout.addView(editText);
                answerLayout.addView(addDatePickerButton(editText));
            }

            if (questionModel.getTimeFlag() == 1) {
                editText.setFocusable(false);
                editText.setClickable(true);

                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(v.getId());
                    }
                });
                answerLayout.addView(textView);
                answerLayout.addView(editText);
                answerLayout.addView(addTimePickerButton(editText));
            }
        }

        // setText below fires the watcher added above for plain fields. Restoring a saved answer
        // therefore also rewrites its answer time and reruns the numeric cap and the email check.
        // Date and time fields have no watcher.
        if (savedPreviously) {
            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

            if (questionModel.getDateFlag() == 1) {
                try {
                    // The all-zero date, and 00:00 below for time, are treated as no answer.
                    if (answer.getAnswerDate() != null && !answer.getAnswerDate().equalsIgnoreCase("") && !answer.getAnswerDate().equalsIgnoreCase("0000-00-00")) {
                        editText.setText(answer.getAnswerDate());
                        answer.setCheckAnswered(1);
                    } else {
                        editText.setText("");
                        answer.setCheckAnswered(0);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (questionModel.getTimeFlag() == 1) {
                if (answer.getAnswerTime() != null && !answer.getAnswerTime().equalsIgnoreCase("") && !answer.getAnswerTime().equalsIgnoreCase("00:00")) {
                    editText.setText(answer.getAnswerTime());
                    answer.setCheckAnswered(1);
                } else {
                    editText.setText("");
                    answer.setCheckAnswered(0);
                }
            } else {
                // The restored details must not be null, because trim is called on them directly.
                if (answer.getAnswerDetails().trim().length() > 0) {
                    editText.setText(answer.getAnswerDetails());
                    answer.setCheckAnswered(1);
                } else {
                    editText.setText("");
                    answer.setCheckAnswered(0);
                }
            }
            enableNA(answer,questionModel);

        }
        return answerLayout;
    }

    private void showAlert(String title, String message) {
        AlertFragment alertFragment = new AlertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        // The alert cannot be dismissed by tapping outside it or pressing back.
        alertFragment.setCancelable(false);
        alertFragment.setArguments(bundle);
        alertFragment.show(getSupportFragmentManager(), "Alert Fragment");
    }

    /**
     * The icon opens the same picker as tapping the field, keyed by the field id.
     */
    private ImageView addDatePickerButton(final EditText editText) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView imageButton = new ImageView(this);
        imageButton.setLayoutParams(params);
        imageButton.setBackgroundResource(R.drawable.icon_calender);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(editText.getId());
            }
        });
        return imageButton;

    }

    private ImageView addTimePickerButton(final EditText editText) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView imageButton = new ImageView(this);
        imageButton.setLayoutParams(params);
        imageButton.setBackgroundResource(R.drawable.icon_time);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(editText.getId());
            }
        });
        return imageButton;

    }

    /**
     * Builds the comment row. Its text is saved into the answer for the same question id.
     */
    private LinearLayout addComment(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout commentLayout = new LinearLayout(this);
        commentLayout.setFocusableInTouchMode(true);
        commentLayout.setLayoutParams(mainLayoutParams);
        commentLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView commentText = new TextView(this);
        commentText.setPaddingRelative(20, 0, 0, 0);
        commentText.setLayoutParams(params);
        commentText.setTextSize(15);
        commentText.setText(getString(R.string.comment));

        final EditText editCommentText = new EditText(this);
        editCommentText.setLayoutParams(params);
        editCommentText.setMinEms(10);
        editCommentText.setTag(questionModel);
        editCommentText.addTextChangedListener(new TextWatcher() {
            QuestionModel qModel = (QuestionModel) editCommentText.getTag();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every change to the comment is saved at once. Comments never change the answered
            // flag or the location.
            @Override
            public void afterTextChanged(Editable s) {
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(qModel.getQuestionId()));
                answer.setAnswerComments(s.toString());
                answer.setQuestionItemCode(questionModel.getItemCode());
                updateAnswerRecordAsPerAuditType(auditType,answer);
            }
        });

        commentLayout.addView(commentText);
        commentLayout.addView(editCommentText);

        // Setting the restored comment fires the watcher above, which saves it again.
        if (savedPreviously && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())) != null) {
            try {
                String comment = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerComments();
                if (comment != null) {
                    editCommentText.setText(comment);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return commentLayout;
    }

    /**
     * Builds the NA check box. Toggling it saves the answer and enables or disables the radio
     * options and barcode boxes of the same question.
     */
    private LinearLayout addNaLayout(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout naLayout = new LinearLayout(this);
        naLayout.setLayoutParams(mainLayoutParams);
        naLayout.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox naCheckBox = new CheckBox(this);
        naCheckBox.setLayoutParams(params);
        naCheckBox.setText(getString(R.string.na));
        naCheckBox.setId(400000 + questionModel.getQuestionId());
        naCheckBox.setTag(questionModel);

        naCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

                // Both lookups return null when the question has no radio group or no barcode
                // layout, which is why they are checked below.
                RadioGroup radioGroup = (RadioGroup) findViewById(300000 + questionModel.getQuestionId());
                LinearLayout barcodeLayout = (LinearLayout) findViewById(questionModel.getQuestionId()+1800000);
                // Checking NA marks the answer as answered and sets the attachment flag to 1. It
                // captures location on the same terms as a text answer.
                if (isChecked) {
                    answer.setNotApplicable(1);
                    answer.setCheckUploadAttachment(1);
                    answer.setAnswerDateTime(Utility.getCurrentDateTime());
                    if(answer.getCheckAnswered() != 1 || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase(""))
                    {
                        answer.setAuditGps(getCurrentLocation());
                        answer.setLocationUpdateTime(getUpdateLocationTime());
                        answer.setCheckAnswered(1);
                    }

                    if(radioGroup != null) {
                        // Passing -1 clears the selection, so no option stays chosen while NA is
                        // on.
                        radioGroup.check(-1);
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            radioGroup.getChildAt(i).setEnabled(false);
                        }
                    }

                    if(barcodeLayout != null) {
                        for (int i = 0; i < barcodeLayout.getChildCount(); i++) {
                            ((CheckBox) barcodeLayout.getChildAt(i)).setChecked(false);
                            barcodeLayout.getChildAt(i).setEnabled(false);
                        }
                    }

                } else {
                    // This resets answered to 0 whatever the answer box holds. The flag returns to
                    // 1 only when the answer is edited again.
                    answer.setNotApplicable(0);
                    answer.setCheckAnswered(0);
                    answer.setCheckUploadAttachment(0);

                    if(radioGroup != null)
                    {
                        for(int i = 0; i < radioGroup.getChildCount(); i++)
                        {
                            radioGroup.getChildAt(i).setEnabled(true);
                        }
                    }

                    if(barcodeLayout != null)
                    {
                        for(int i = 0; i < barcodeLayout.getChildCount(); i++)
                        {
                            barcodeLayout.getChildAt(i).setEnabled(true);
                        }
                    }
                }
                answer.setQuestionItemCode(questionModel.getItemCode());
                updateAnswerRecordAsPerAuditType(auditType,answer);
            }
        });
        naLayout.addView(naCheckBox);
        return naLayout;
    }
}
