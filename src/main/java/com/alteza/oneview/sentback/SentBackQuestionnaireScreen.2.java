package com.alteza.oneview.sentback;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.galleryupload.interfaces.IOnDefaultCamOptionsClick;
import com.alteza.oneview.galleryupload.interfaces.IOnInAppCamOptionsClick;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.questionnaire.ImageViewerDialogFragment;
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

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Screen for re-answering a sent-back questionnaire. Question views are built at run time from
 * QuestionModel objects, and answers are written back as the user edits them.
 */
public class SentBackQuestionnaireScreen extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface,
        ISpinner, IFileUpload,
        AlertDFragment.IAlertOKInterface,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        AlertDialogFragment.IAlertYesInterface,
        IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick,
        OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener
        , IBarcodeScannerRemove
{

    /**
     * Answers keyed by question id as a string. The text watchers look up and mutate these objects
     * in place before saving them.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;
    /*Apply Logic Variables*/
    private boolean savedPreviously = false;

    /*Google Location Services*/
    protected GoogleApiClient mGoogleApiClient;
    protected Location mCurrentLocation;

    /*Reimbursement check*/
    private int questionnaireId = 0;
    /**
     * Upper limit for numeric answers on questions outside questionnaireId; it appears in the
     * alert text.
     */
    private int reimbursement = 0;

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects straight away so location updates resume after a suspension.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
        String mUpdateTime = DateFormat.getTimeInstance().format(new Date());
        if (mCurrentLocation != null) {
            setCurrentLocation(mCurrentLocation);
        }
        // Only a non-empty formatted time is stored as the location update time.
        if (!mUpdateTime.equalsIgnoreCase("") && !mUpdateTime.isEmpty()) {
            setUpdateLocationTime(mUpdateTime);
        }
    }

    /* Runtime permission check on FINE_LOCATION; builds the Google API client once granted
    * */
    public void checkPermissionGrantedForFineLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            // Request code 1 identifies this request in the permission result. The API client is
            // built here only when the permission is already held.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            buildGoogleApiClient();
        }
    }

    /**
     * --------------------DYNAMIC VIEWS GENERATION------------------
     */

    /**
     * Section view
     *
     * @param linearLayout main layout
     * @param questionModel question model class object holding question
     */
    private void addSectionView(LinearLayout linearLayout,
                                QuestionModel questionModel) {
        TextView textView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        textView = new TextView(SentBackQuestionnaireScreen.this);
        // Each view for a question gets the question id plus a fixed offset: 100000 for the
        // question text, 200000 for the answer box, 1200000 for the dependent container and
        // 1950000 for this section header. So question 42 has an answer box with id 200042. These
        // ids stay distinct only while question ids stay below 100000.
        textView.setId(questionModel.getQuestionId()
                + 1950000);
        layoutParams.setMargins(10, 10, 10, 10);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(20);
        textView.setPadding(0, 5, 0, 5);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        textView.setText(questionModel.getQuestionName());
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine();
        linearLayout.addView(textView);
    }

    private void addQuestionView(LinearLayout layoutView, QuestionModel model, HashMap<String, AuditSubmitAnswer> map) {
        // Unknown question types fall to default and add no view.
        int questionType = model.getQuestionType();
        // question types: 1 open ended, 2 radio, 3 checkbox, 4 drop down, 5 rating,
        // 6 ranking, 7 matrix, 8 upload, 9 multi file upload
        switch (questionType) {
            case 1:
                addOpenEndedQuestion(layoutView, model, map);
                break;
            case 2:
                addRadioGroupQuestion(layoutView, model, map);
                break;
            case 3:
                addCheckBoxQuestion(layoutView, model, map);
                break;
            case 4:
                addDropDownQuestion(layoutView, model, map);
                break;
            case 5:
                addRatingQuestion(layoutView, model, map);
                break;
            case 6:
                addRankingQuestion(layoutView, model, map);
                break;
            case 7:
                addMatrixQuestion(layoutView, model, map);
                break;
            case 8:
                addUploadAttachmentQuestion(layoutView, model, map);
                break;
            case 9:
                addMultiFileUploadQuestion(layoutView, model, map);
                break;
            default:
                break;
        }
    }

    /**
     * Header to the respective questions from database
     *
     * @param questionModel question model object
     * @return layout holding the question text and its instructions
     */
    private LinearLayout addQuestion(QuestionModel questionModel) {
        // For example, item code 4 gives "4. " followed by the question name.
        String qsn = questionModel.getItemCode() + ". " + questionModel.getQuestionName();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(SentBackQuestionnaireScreen.this);
        // This layoutParams object is shared by the container, the question text and the
        // instruction box. These margins therefore apply to all three, including the container
        // that already holds it.
        layoutParams.setMargins(10, 10, 10, 10);
        textView.setId(questionModel.getQuestionId()
                + 100000);
        textView.setLayoutParams(layoutParams);

        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.questionTextColor));
        // Mandatory questions get a red asterisk before the text.
        if (questionModel.getMandatoryFlag() == 1) {
            textView.setText(Html
                    .fromHtml("<font color='red'>* </font>"
                            + qsn));
        } else {
            textView.setText(qsn);
        }

        // The info icon appears only when a validation image exists, matching the click check
        // below.
        if (questionModel.getValidationImageName() != null && !questionModel.getValidationImageName().isEmpty()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_outline_black_24dp, 0);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The click listener reads the model back from this tag.
        textView.setTag(questionModel);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionModel mModel = (QuestionModel) v.getTag();

                if (mModel.getValidationImageName() != null && !mModel.getValidationImageName().isEmpty()) {
                    DialogFragment dialogFragment = new ImageViewerDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("image_name", mModel.getValidationImageName());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), "Image Viewer Dialog Fragment");
                }
            }
        });
        linearLayout.addView(textView);

        // The instruction box is added only for non-null, non-empty instructions, rendered in
        // italics.
        if (questionModel.getQuestionInstructions() != null && !questionModel.getQuestionInstructions().equalsIgnoreCase("")) {
            TextView instructionTextView = new TextView(getApplicationContext());
            instructionTextView.setPadding(10, 10, 10, 10);
            instructionTextView.setLayoutParams(layoutParams);
            instructionTextView.setGravity(Gravity.CENTER_VERTICAL);
            instructionTextView.setBackgroundColor(getResources().getColor(R.color.instructionBoxColor));
            instructionTextView.setText(Html
                    .fromHtml("<i>" + questionModel.getQuestionInstructions() + "</i>"));
            linearLayout.addView(instructionTextView);
        }
        return linearLayout;
    }

    /**
     * Open-ended question view
     *
     * @param layoutView main layout
     * @param model      question model object
     * @param map        mapped Answer object
     */
    private void addOpenEndedQuestion(LinearLayout layoutView, QuestionModel model, HashMap<String, AuditSubmitAnswer> map) {
        // Dependent questions, and those with visibility flag 2, are wrapped in a container with
        // id question id + 1200000 so their visibility can be toggled as one block. The container
        // is shown only when the parent question (depQuestionId) is answered and its answer id
        // equals depOptionId. A null map, or a missing or unanswered parent, leaves it hidden.
        if (model.getDepQuestionFlag() == 1 || model.getVisibilityFlag() == 2) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout linearLayoutDep = new LinearLayout(SentBackQuestionnaireScreen.this);
            linearLayoutDep.setLayoutParams(layoutParams);
            linearLayoutDep.setId(model.getQuestionId() + 1200000);
            linearLayoutDep.setOrientation(LinearLayout.VERTICAL);

            if (map != null) {
                // Answers are keyed by the question id as a string, so the dependent parent is
                // looked up with String.valueOf.
                if (map.get(String.valueOf(model.getDepQuestionId())) != null && map.get(String.valueOf(model.getDepQuestionId())).getCheckAnswered() == 1) {
                    if (model.getDepOptionId() == map.get(String.valueOf(model.getDepQuestionId())).getAnswerId()) {
                        linearLayoutDep.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutDep.setVisibility(View.GONE);
                    }
                } else {
                    linearLayoutDep.setVisibility(View.GONE);
                }
            } else {
                linearLayoutDep.setVisibility(View.GONE);
            }

            linearLayoutDep.addView(addQuestion(model));
            linearLayoutDep.addView(addAnswerBox(model, map));

            if (model.getNaFlag() == 1) {
                linearLayoutDep.addView(addNaLayout(model, map));
            }

            if (model.getCommentFlag() == 1) {
                linearLayoutDep.addView(addComment(model, map));
            }

            if (model.getProofUploadFlag() == 1) {
                linearLayoutDep.addView(addProofUpload(model, map));
            }

            if (model.getBarCodeScannerFlag() == 1) {
                linearLayoutDep.addView(addBarCodeScanner(model, map));
            }

            layoutView.addView(linearLayoutDep);
        } else {
            layoutView.addView(addQuestion(model));
            layoutView.addView(addAnswerBox(model, map));

            if (model.getNaFlag() == 1) {
                layoutView.addView(addNaLayout(model, map));
            }

            if (model.getCommentFlag() == 1) {
                layoutView.addView(addComment(model, map));
            }

            if (model.getProofUploadFlag() == 1) {
                layoutView.addView(addProofUpload(model, map));
            }

            if (model.getBarCodeScannerFlag() == 1) {
                layoutView.addView(addBarCodeScanner(model, map));
            }
        }

    }

    /**
     * Adding answer box
     *
     * @param questionModel question model object
     * @return layout holding the answer label and input
     */
    private LinearLayout addAnswerBox(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout = new LinearLayout(SentBackQuestionnaireScreen.this);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(SentBackQuestionnaireScreen.this);
        textView.setPaddingRelative(20, 0, 0, 0);
        textView.setLayoutParams(params);
        textView.setText(getString(R.string.answer));

        EditText editText = new EditText(SentBackQuestionnaireScreen.this);
        editText.setLayoutParams(params);
        editText.setMinEms(10);
        editText.setTag(questionModel);

        // Numeric questions get the number keypad. The watcher still checks the digits, since text
        // can arrive in other ways.
        if (questionModel.getNumericFlag() == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        editText.setId(questionModel.getQuestionId()
                + 200000);

        // Only free-typed fields get a watcher. Date and time fields are made non-focusable and
        // are filled through their pickers instead.
        if (questionModel.getDateFlag() == 0 && questionModel.getTimeFlag() == 0) {
            editText.addTextChangedListener(new TextWatcher() {
                // Same model as questionModel, read from the tag set above.
                QuestionModel qModel = (QuestionModel) editText.getTag();

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (qModel.getNumericFlag() == 1) {
                        // TextUtils.isDigitsOnly returns true for empty text, so clearing the
                        // field goes through this branch and resets the answer. Any non-digit text
                        // only shows an alert and is not saved.
                        if (TextUtils.isDigitsOnly(s)) {
                            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                            if (s.toString() != "" && s.toString() != null && !s.toString().isEmpty()) {
                                answer.setAnswerDetails(s.toString());
                                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                                // Location and its time are stamped only on the first answer, or
                                // when no GPS value is stored yet. Later edits update the text and
                                // answer time but keep the original location.
                                if (answer.getCheckAnswered() != 1 || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase("")) {
                                    answer.setAuditGps(getCurrentLocation());
                                    answer.setLocationUpdateTime(getUpdateLocationTime());
                                    answer.setCheckAnswered(1);
                                }
                            } else {
                                answer.setAnswerDetails("");
                                answer.setCheckAnswered(0);
                            }

                            // The reimbursement limit applies only to questions whose
                            // questionnaire id differs from questionnaireId. A value above
                            // reimbursement shows an alert and clears the field. For example, with
                            // reimbursement 500, typing 600 is rejected. Text too long for an int,
                            // such as 99999999999, throws NumberFormatException and gets the same
                            // alert and clear.
                            if (questionnaireId != questionModel.getQuestionnaireId()) {
                                String currencyCode = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("CurrencyCode");
                                try {
                                    if (!s.toString().equalsIgnoreCase("") && Integer.parseInt(s.toString()) > reimbursement) {
                                        showAlert("", getString(R.string.err_msg_reimbursement, currencyCode, reimbursement));
                                        editText.setText("");
                                    }
                                } catch (NumberFormatException e) {
                                    showAlert("", getString(R.string.err_msg_reimbursement, currencyCode, reimbursement));
                                    editText.setText("");
                                }
                            }
                            answer.setQuestionItemCode(questionModel.getItemCode());
                            // Every text change is written to the database at once, so the stored
                            // answer follows each keystroke.
                            getDatabaseHelper().updateSentBackAnswerRecord(answer);
                        } else {
                            showAlertDialog("", getString(R.string.err_msg_valid_numeric_value), false);
                        }
                    } else if (qModel.getEmailFlag() == 1) {
                        AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                        // A valid address is stored as typed, untrimmed. Whitespace-only text
                        // resets the answer.
                        boolean isEmailValid = isValidEmail(s.toString().trim());
                        if (isEmailValid) {
                            if (s.toString().trim().isEmpty() || s.toString().trim().equalsIgnoreCase("")) {
                                answer.setAnswerDetails("");
                                answer.setCheckAnswered(0);
                            } else {
                                answer.setAnswerDetails(s.toString());
                                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                                if (answer.getCheckAnswered() != 1
                                        || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase("")) {
                                    answer.setAuditGps(getCurrentLocation());
                                    answer.setLocationUpdateTime(getUpdateLocationTime());
                                    answer.setCheckAnswered(1);
                                }
                            }
                        } else {
                            // An invalid email still writes a record, with empty details and
                            // checkAnswered 0, so a stale valid address does not survive.
                            editText.setError(getString(R.string.err_msg_valid_email_address));
                            answer.setAnswerDetails("");
                            answer.setCheckAnswered(0);
                        }
                        answer.setQuestionItemCode(questionModel.getItemCode());
                        getDatabaseHelper().updateSentBackAnswerRecord(answer);
                    } else {
                        AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                        // Whitespace-only text counts as no answer.
                        if (s.toString().trim().equalsIgnoreCase("")
                                || s.toString().isEmpty()) {
                            answer.setAnswerDetails("");
                            answer.setCheckAnswered(0);
                        } else {
                            answer.setAnswerDetails(s.toString());
                            answer.setAnswerDateTime(Utility.getCurrentDateTime());
                            if (answer.getCheckAnswered() != 1
                                    || answer.getAuditGps() == null || answer.getAuditGps().equalsIgnoreCase("")) {
                                answer.setAuditGps(getCurrentLocation());
                                answer.setLocationUpdateTime(getUpdateLocationTime());
                                answer.setCheckAnswered(1);
                            }
                        }
                        answer.setQuestionItemCode(questionModel.getItemCode());
                        getDatabaseHelper().updateSentBackAnswerRecord(answer);
                    }
                }

            });
            linearLayout.addView(textView);
            linearLayout.addView(editText);
        } else {
            if (questionModel.getDateFlag() == 1) {
                // Not focusable, so the keyboard never opens; a tap opens the date picker instead.
                editText.setFocusable(false);
                editText.setClickable(true);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker receives the answer box id (question id + 200000), which ties
                        // its result to this field.
                        showDatePickerDialog(v.getId());
                    }
                });
                linearLayout.addView(textView);
                linearLayout.addView(editText);
                linearLayout.addView(addDatePickerButton(editText));
            }

            if (questionModel.getTimeFlag() == 1) {
                // Not focusable, so a tap opens the time picker and not the keyboard.
                editText.setFocusable(false);
                editText.setClickable(true);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(v.getId());
                    }
                });
                linearLayout.addView(textView);
                linearLayout.addView(editText);
                linearLayout.addView(addTimePickerButton(editText));
            }
        }
        // When answers were saved before, the field is prefilled and checkAnswered is recomputed
        // from the stored value, not from any earlier flag.
        if (savedPreviously) {
            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            if (questionModel.getDateFlag() == 1) {

                try {
                    // "0000-00-00" is treated as no date, just like null or empty, so the field
                    // stays blank and unanswered.
                    if (answer.getAnswerDate() != null && !answer.getAnswerDate().equalsIgnoreCase("") && !answer.getAnswerDate().equalsIgnoreCase("0000-00-00")) {
                        editText.setText(answer.getAnswerDate());
                        answer.setCheckAnswered(1);
                        answer.setQuestionItemCode(questionModel.getItemCode());
                    } else {
                        editText.setText("");
                        answer.setCheckAnswered(0);
                        answer.setQuestionItemCode(questionModel.getItemCode());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (questionModel.getTimeFlag() == 1) {
                // "00:00" is treated as no time, so the field stays blank and unanswered.
                if (answer.getAnswerTime() != null && !answer.getAnswerTime().equalsIgnoreCase("") && !answer.getAnswerTime().equalsIgnoreCase("00:00")) {
                    editText.setText(answer.getAnswerTime());
                    answer.setCheckAnswered(1);
                    answer.setQuestionItemCode(questionModel.getItemCode());
                } else {
                    editText.setText("");
                    answer.setCheckAnswered(0);
                    answer.setQuestionItemCode(questionModel.getItemCode());
                }
            } else {
                if (answer.getAnswerDetails().trim().length() > 0) {
                    editText.setText(answer.getAnswerDetails());
                    answer.setCheckAnswered(1);
                    answer.setQuestionItemCode(questionModel.getItemCode());
                } else {
                    editText.setText("");
                    answer.setCheckAnswered(0);
                    answer.setQuestionItemCode(questionModel.getItemCode());
                }
            }

            // Runs only after checkAnswered and the item code have been set above for this answer.
            enableNA(answer, questionModel);
        }
        return linearLayout;
    }

    /**
     * Method to display Alert Fragment with Message
     *
     * @param title   title
     * @param message message
     */
    private void showAlert(String title, String message) {
        AlertFragment alertFragment = new AlertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        // Not cancelable, so the user must dismiss it with its own button.
        alertFragment.setCancelable(false);
        alertFragment.setArguments(bundle);
        alertFragment.show(getSupportFragmentManager(), "Alert Fragment");
    }
}
