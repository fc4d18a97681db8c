/*
 * Builds a questionnaire form at run time from question, option and choice rows in the local
 * database, adding one block of views per section header or question to a single vertical
 * container. Every answer lives in an in-memory map of AuditSubmitAnswer keyed by the question id
 * as a decimal string. The control listeners, picker callbacks, file and barcode results all write
 * into that map and find their widgets again through view ids formed by adding a per-kind offset
 * to a question, option or choice id. Selecting an option on a question that has dependents shows
 * or hides the dependents' wrapper layouts and renumbers them. Save writes the map to the
 * database, the save dialog's response runs the mandatory-question and attachment checks that
 * unlock Submit, and confirming Submit queues an outbox record and requests a sync.
 */
package com.alteza.oneview.questionnaire;

import android.Manifest;
import android.accounts.Account;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.customviews.MultiSelectionSpinner;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.adapter.MultiFileUploadRecyclerAdapter;
import com.alteza.oneview.questionnaire.adapter.rankorder.RankOrderOptionAdapter;
import com.alteza.oneview.questionnaire.interfaces.IFileUpload;
import com.alteza.oneview.questionnaire.interfaces.rankorder.EditItemTouchHelperCallback;
import com.alteza.oneview.questionnaire.interfaces.rankorder.OnStartDragListener;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.ChoiceModel;
import com.alteza.oneview.questionnaire.model.FileUpload;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.questionnaire.model.RankOrder;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ApplicationController;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.alteza.oneview.utilities.fragment.AlertDialogFragment;
import com.alteza.oneview.utilities.fragment.AlertFragment;
import com.alteza.oneview.utilities.fragment.DatePickerFragment;
import com.alteza.oneview.utilities.fragment.TimePickerFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity implements the time, date, spinner, file-upload, alert and rank-order callback
 * interfaces, so every dialog or adapter it creates reports back into this one object. Each
 * callback receives a component or question id and uses it, with the matching id offset below, to
 * reach the same widget and the same entry in auditSubmitAnswerHashMap.
 */
public class QuestionPreviewActivity extends BaseActivity implements View.OnClickListener, TimePickerFragment.ITimePickerInterface,
        DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface, AlertDialogFragment.IAlertYesInterface,
        OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener {

    /**
     * Read from the "questionnaireId" intent extra, defaulting to 0. It selects which question
     * rows are loaded in onCreate, and it is passed back to the database whenever a dependent
     * question's item code is rewritten.
     */
    private int questionnaireId = 0;

    /**
     * Root container that receives every generated view in questionnaire order: section titles,
     * question blocks, dependency wrappers and separators.
     */
    private LinearLayout dynamicComponentContainer = null;
    /**
     * Created once in initialize with this activity as its context and reached everywhere through
     * getDatabaseHelper, except inside some listeners that use the field directly.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Questions in display order: rows for questionnaireId first, then reimbursement rows when
     * that extra is positive. The item codes on these objects are assigned in onCreate, rewritten
     * when a dependent question is revealed, and are the codes listed in the validation messages.
     */
    private ArrayList<QuestionModel> questionModelArrayList;


    /**
     * Answer per question id string. onCreate ensures every question row (item 1) has an entry
     * before its views are built, so the listeners call get without a null check. Section rows get
     * an entry only when the screen did not start from saved answers.
     */
    private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;

    /**
     * File lists per question id, used by both the multi-file and the proof-upload widgets.
     * Question types 8 and 9 never call addProofUpload, so a question's key holds only one of the
     * two kinds of list.
     */
    private HashMap<String, ArrayList<FileUpload>> fileUploadHashMap;
    private HashMap<String, ArrayList<RankOrder>> rankQuestionHashMap;


    /**
     * Question id captured when a file picker or barcode scan is started. The result intents do
     * not carry it, so onActivityResult reads it back from here to know which answer and which
     * widgets to update.
     */
    private int questionIdForFileUpload = 0;



    /**
     * Server id of the audit submission looked up for campaignLocationId. It is stamped into every
     * new answer, loads previously saved answers and is the key for the database-side mandatory
     * checks and the image cleanup on submit.
     */
    private int auditSubmitServerId = 0;
    /**
     * Set by selectImage to 1 for a single attachment, 2 for a multi-file question or 3 for a
     * proof upload; showFilepath branches on it to decide which field and which list receive the
     * chosen path.
     */
    private int fileUploadType = 0;
    /**
     * Location text copied into an answer's GPS field the first time that answer is marked
     * answered. setCurrentLocation formats it as "latitude , longitude".
     */
    private String currentLocation;
    /**
     * Location timestamp copied into an answer alongside currentLocation, under the same
     * first-answer condition.
     */
    private String updateLocationTime;


    /**
     * Campaign location from the intent. It finds the audit submit id in onCreate and the assigned
     * audit that becomes the outbox record in onYesClick.
     */
    private int campaignLocationId = 0;
    /**
     * Shown in the header bar by findViews, which is why initialize must read it first.
     */
    private String campaignName = "";


    /**
     * Each view-id offset is added to an id of the matching row, so each kind of widget gets its
     * own id range. The ranges are 100000 apart, so they stay distinct while the added ids stay
     * below 100000; for example, question 42 has its text view at 100042 and its answer box at
     * 200042.
     */
    private static final int DEFAULT_VALUE_FOR_FILE_UPLOAD = 500000;
    private static final int DEFAULT_VALUE_FOR_NA_BOX = 400000;
    /**
     * Offset for the question text view, found again when a dependent question is relabelled with
     * its nested item code.
     */
    private static final int DEFAULT_QUESTION_TEXTVIEW_ID = 100000;
    /**
     * Offset for a question's RadioGroup, used for both the vertical radio question and the
     * horizontal rating row.
     */
    private static final int DEFAULT_VALUE_FOR_RADIO_GROUP_ID = 300000;
    private static final int DEFAULT_ANSWER_BOX_ID = 200000;
    /**
     * Added to an option id, not a question id, so the restore code can check the saved option's
     * button straight from its answerId.
     */
    private static final int DEFAULT_VALUE_FOR_RADIO_BUTTON_ID = 600000;
    private static final int DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID = 800000;
    private static final int DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID = 900000;
    /**
     * Shared by matrix radio rows (option id), their radio buttons (choice id) and the row NA
     * checkboxes (paired option and choice id), all inside the same range.
     */
    private static final int DEFAULT_VALUE_FOR_MATRIX_ID = 1000000;
    private static final int DEFAULT_VALUE_FOR_RANKING_ID = 1100000;
    /**
     * Offset for the wrapper layout around a dependent question; parent listeners toggle its
     * visibility by this id.
     */
    private static final int DEFAULT_VALUE_FOR_DEP_QUESTION = 1200000;
    private static final int DEFAULT_VALUE_FOR_PROOF_UPLOAD = 1300000;
    private static final int DEFAULT_VALUE_FOR_BAR_CODE_SCANNER = 1400000;
    /**
     * Offset for each checkbox-matrix row layout, added to the row's option id so the NA logic and
     * the restore code can walk that row's checkboxes.
     */
    private static final int DEFAULT_VALUE_FOR_MATRIX_CHECKBOX = 1500000;
    /**
     * Offset for each open-ended matrix row layout, added to the row's option id so the NA
     * checkbox and the restore code can reach the row's cells.
     */
    private static final int DEFAULT_VALUE_FOR_MATRIX_OPENENDED = 1600000;
    private static final int DEFAULT_VALUE_FOR_CHECK_BOX_ID = 700000;
    private static final int DEFAULT_VALUE_FOR_RADIO_NA_CHECKBOX = 1700000;
    /**
     * Offset for the ranking RecyclerView built by addRankQuestion.
     */
    private static final int DEFAULT_VALUE_FOR_RANK_ORDER_RECYCLER_VIEW = 1900000;


    /**
     * Camera output URI. It is set when the capture intent is sent with it as EXTRA_OUTPUT, and
     * onActivityResult reads the file path from here, not from the returned intent.
     */
    private Uri fileUri = null;
    private static final int DEFAULT_ANSWER_ID = 0;
    /**
     * From the "Reimbursement" extra; any value above 0 appends the reimbursement questions after
     * the questionnaire's own rows.
     */
    private int reimbursement = 0;


    /**
     * Starts from the "savedPreviously" extra and decides whether the builders restore stored
     * values into their widgets. onCreate sets it to true after building, so the Save button then
     * takes the update path.
     */
    private boolean savedPreviously = false;
    /**
     * Result of the last Save. onOKClick runs the mandatory checks only while it is true and
     * clears it when a check fails, so the user has to save again before the next check.
     */
    private boolean savedSuccessfully = false;


    /**
     * The three popup flags are set by a caller, which then calls onPostResume directly;
     * onPostResume shows the matching dialog once and clears the flag.
     */
    private boolean showAnswerSubmitConfirmationPopUp = false;
    private boolean showMandatoryQuestionsPopUp = false;
    private boolean showMandatoryUploadAttachmentPopUp = false;
    /**
     * Comma-joined item codes of unanswered mandatory questions, such as " Q3, Q7,", built in
     * onOKClick; the trailing comma is removed before display.
     */
    private String mandatoryQuestions = "";
    /**
     * Comma-joined item codes of questions whose mandatory upload is still missing, built the same
     * way as mandatoryQuestions.
     */
    private String mandatoryQuestionsUploadAttachment = "";
    /**
     * Sync account created in onCreate and passed to ContentResolver.requestSync after a
     * submission is queued.
     */
    private Account mAccount;
    /**
     * Counter behind the "Q1", "Q2" item codes. Only top-level questions advance it, so dependent
     * questions do not take a number.
     */
    private int questionNumber = 0;
    /**
     * Item codes of revealed dependent questions that are still unanswered, filled by
     * checkDependentMandatoryQuestionsAnswered and appended to the mandatory list.
     */
    private String dependentQuestionsNotAnswered = "";


    /**
     * Resets per-screen state and reads the intent extras. It must run before findViews, which
     * shows campaignName, and before questions are loaded, since questionnaireId and reimbursement
     * come from here.
     */
    private void initialize() {

        // Cleared so a fresh screen does not carry over codes from an earlier validation.
        dependentQuestionsNotAnswered = "";

        questionModelArrayList = new ArrayList<>();

        // Empty at start; each upload widget puts its own list under its question id while it is
        // built.
        fileUploadHashMap = new HashMap<>();
        rankQuestionHashMap = new HashMap<>();

        // Empty unless onCreate replaces it with saved answers; blank answers are added per
        // question afterwards.
        auditSubmitAnswerHashMap = new HashMap<>();


        databaseHelper = new DatabaseHelper(this);


        // Missing extras fall back to 0 or false, and a missing campaign name becomes null.
        if (getIntent() != null) {
            questionnaireId = getIntent().getIntExtra("questionnaireId", 0);
            savedPreviously = getIntent().getBooleanExtra("savedPreviously", false);
            campaignLocationId = getIntent().getIntExtra("campaignLocationId", 0);
            campaignName = getIntent().getStringExtra("campaign_name");
            reimbursement = getIntent().getIntExtra("Reimbursement", 0);
        }


        // Both start empty, so answers stamped while they are empty record empty GPS and time
        // strings.
        currentLocation = "";
        updateLocationTime = "";


    }

    /**
     * Binds the static layout views. Save and back are wired to onClick. Submit also goes to
     * onClick but starts disabled, and only onOKClick enables it after every check passes.
     */
    private void findViews() {

        dynamicComponentContainer = (LinearLayout) findViewById(R.id.dynamicComponentContainer);
        Button btnSave = (Button) findViewById(R.id.btnSave);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);

        TextView txtHeader = (TextView) findViewById(R.id.txt_header);
        // Each lookup is null-checked, so a layout without that view still opens.
        if (txtHeader != null) {
            txtHeader.setText(campaignName);
        }

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        if (imgBack != null)
            imgBack.setOnClickListener(this);

        if (btnSave != null) {
            btnSave.setOnClickListener(this);
        }

        if (btnSubmit != null) {
            // Submit stays unusable until the mandatory checks in onOKClick succeed.
            btnSubmit.setEnabled(false);
            btnSubmit.setOnClickListener(this);
        }

    }

    /**
     * The steps run in a fixed order: sync account, extras, static views, question rows, audit
     * submit id, optional saved answers, then one pass that builds views. The builders read
     * savedPreviously and the answer map, so both must be final before the loop starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews can find the container and buttons.
        setContentView(R.layout.activity_preview_question);


        mAccount = ApplicationController.CreateSyncAccount(this);
        initialize();

        findViews();

        // Loads all rows for the questionnaire in the order the database returns them; that order
        // is the display order.
        questionModelArrayList.addAll(getDatabaseHelper().getAllQuestionsList(questionnaireId));

        if (reimbursement > 0) {
            // Reimbursement rows go after the questionnaire rows, so they render last and continue
            // the Q numbering.
            questionModelArrayList.addAll(getDatabaseHelper().fetchQuestionModelsReimbursement());
        }

        // Resolved before any answers are created, because every new AuditSubmitAnswer stores this
        // id.
        auditSubmitServerId =
                getDatabaseHelper().getAuditSubmitServerID(campaignLocationId);


        if (savedPreviously) {
            // Replaces the empty map with stored answers so the builders below can restore the
            // widgets; questions missing from the stored set get blank entries in the loop.
            auditSubmitAnswerHashMap = getDatabaseHelper().getAllAuditSubmitAnswers(auditSubmitServerId);
        }


        // A single pass builds every view. The list order determines the view order and the order
        // in which item codes are assigned.
        for (QuestionModel questionModel : questionModelArrayList) {

            // Item 2 is a section header, item 1 is a question
            if (questionModel.getItem() == 2) {

                // Section rows only produce a title bar; they do not advance questionNumber and
                // get no separator of their own.
                addSectionView(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);


            } else if (questionModel.getItem() == 1) {

                // Only top-level questions are numbered. For example, rows top, dependent, top,
                // top become Q1, (stored code kept), Q2, Q3, and the dependent is renamed only
                // when a parent selection reveals it.
                if (questionModel.getDepQuestionFlag() == 0) {
                    questionNumber++;
                    questionModel.setItemCode("Q" + questionNumber);
                }

                // A blank answer is created only when none was loaded, so saved answers are not
                // overwritten. The "0000-00-00" date and "00:00" time placeholders are the values
                // addAnswerBox treats as empty when restoring.
                if (!auditSubmitAnswerHashMap.containsKey(String.valueOf(questionModel.getQuestionId()))) {

                    AuditSubmitAnswer auditSubmitAnswer = new AuditSubmitAnswer(auditSubmitServerId, questionModel.getQuestionId(), questionModel.getItemCode(), 0, "", "0000-00-00", "00:00", Utility.getCurrentDateTime(), null, "", "", 0, 0, questionModel.getQuestionType(), 0, "", "", "", 0);
                    auditSubmitAnswerHashMap.put(String.valueOf(questionModel.getQuestionId()), auditSubmitAnswer);
                }

                // Runs after the entry above exists, because every builder and listener reads this
                // question's answer from the map.
                addQuestionView(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);

                // The separator decision looks at the next row, so it needs the full list.
                addQuestionSeparator(dynamicComponentContainer, questionModel, questionModelArrayList);

            } else {
                // Rows whose item is neither 1 nor 2 are skipped without views or answers; only a
                // debug log records them.
                Log.d("Wrong Item", "QuestionID: " + questionModel.getQuestionId() + "Item: " + questionModel.getItem());
            }

        }

        // From here on, Save updates the stored answers instead of inserting them.
        savedPreviously = true;
    }

    /**
     * Adds a full-width bold title bar for a section row. When the screen did not start from saved
     * answers, it also stores a placeholder answer for the section id, so the section is part of
     * the map that Save writes.
     */
    private void addSectionView(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textViewSectionTitle = new TextView(this);
        buttonLayoutParams.setMargins(10, 10, 10, 10);

        textViewSectionTitle.setLayoutParams(buttonLayoutParams);
        textViewSectionTitle.setTextSize(20);
        textViewSectionTitle.setPadding(0, 5, 0, 5);
        textViewSectionTitle.setTypeface(null, Typeface.BOLD);
        textViewSectionTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewSectionTitle.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        textViewSectionTitle.setText(questionModel.getQuestionName());
        textViewSectionTitle.setTextColor(Color.WHITE);
        textViewSectionTitle.setSingleLine();

        // Skipped for saved screens, where the section's stored row is already in the map.
        if (!savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswer = new AuditSubmitAnswer(auditSubmitServerId, questionModel.getQuestionId(), questionModel.getItemCode(), 0, "", "0000-00-00", "00:00", Utility.getCurrentDateTime(), null, "", "", 0, 1, questionModel.getQuestionType(), 0, "", "", "", 0);
            auditSubmitAnswerHashMap.put(String.valueOf(questionModel.getQuestionId()), auditSubmitAnswer);
        }

        dynamicComponentContainer.addView(textViewSectionTitle);

    }

    /**
     * Chooses a builder by question type: 1 open text, 2 radio, 3 checkboxes, 4 drop-down, 5
     * rating, 6 ranking, 7 matrix, 8 single attachment, 9 multi-file upload. Any other type
     * renders nothing but keeps its blank answer and its separator.
     */
    private void addQuestionView(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        switch (questionModel.getQuestionType()) {
            case 1:
                addOpenEndedQuestion(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);
                break;

            case 2:
                addRadioGroupQuestion(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);
                break;

            case 3:
                addCheckBoxQuestion(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);
                break;

            case 4:
                addDropDownQuestion(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);
                break;

            case 5:
                addRatingQuestion(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);
                break;

            case 6:
                addRankingQuestion(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);
                break;

            case 7:
                addMatrixQuestion(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);
                break;

            case 8:
                addUploadAttachmentQuestion(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);
                break;

            case 9:
                addMultiFileUploadQuestion(dynamicComponentContainer, questionModel, auditSubmitAnswerHashMap);
                break;
            default:
                break;
        }


    }

    /**
     * Builds the heading block shared by every question: the item code and name, a red asterisk
     * for mandatory questions, an info icon that opens the validation image, and an optional
     * italic instruction box. For item code "Q4" and name "Shelf clean?" the text is "Q4. Shelf
     * clean?".
     */
    private LinearLayout addQuestion(QuestionModel questionModel) {

        // The item code was assigned in onCreate or rewritten by a dependency toggle before this
        // block was built.
        String questionText = questionModel.getItemCode() + ". " + questionModel.getQuestionName();


        // Uses the application context, while the TextView below uses the activity.
        LinearLayout linearLayoutContainerForQuestion = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams linearLayoutForQuestionText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutContainerForQuestion.setLayoutParams(linearLayoutForQuestionText);
        linearLayoutContainerForQuestion.setOrientation(LinearLayout.VERTICAL);

        TextView textViewQuestion = new TextView(this);
        // The same params object was already given to the container, so these margins apply to the
        // container, the question text and the instruction box alike.
        linearLayoutForQuestionText.setMargins(10, 10, 10, 10);
        // This id lets the dependency code find the text view again and replace its text with a
        // nested code such as "Q3 a) ...".
        textViewQuestion.setId(DEFAULT_QUESTION_TEXTVIEW_ID + questionModel.getQuestionId());
        textViewQuestion.setLayoutParams(linearLayoutForQuestionText);
        textViewQuestion.setTextSize(15);
        textViewQuestion.setTextColor(getResources().getColor(R.color.questionTextColor));

        // Mandatory questions get a red "* " prefix through HTML; the dependency relabel uses a
        // plain " *" suffix instead.
        if (questionModel.getMandatoryFlag() == 1) {
            textViewQuestion.setText(Html.fromHtml("<font color='red'>" + "* " + "</font>" + questionText + " "));
        } else {
            textViewQuestion.setText(questionText);
        }

        // The info icon on the right only marks that a validation image exists; opening it is
        // handled by the click listener below.
        if (questionModel.getValidationImageName() != null && !questionModel.getValidationImageName().isEmpty()) {
            textViewQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_outline_black_24dp, 0);
        }
        textViewQuestion.setGravity(Gravity.CENTER_VERTICAL);
        // The model travels in the view's tag, so the shared listener does not depend on captured
        // variables.
        textViewQuestion.setTag(questionModel);
        textViewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The image name is re-checked at click time; without a name the click does
                // nothing.
                QuestionModel questionModel = (QuestionModel) view.getTag();
                if (questionModel.getValidationImageName() != null && !questionModel.getValidationImageName().isEmpty()) {
                    DialogFragment imageViewerDialogFragment = new ImageViewerDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("image_name", questionModel.getValidationImageName());
                    imageViewerDialogFragment.setArguments(bundle);
                    imageViewerDialogFragment.show(getSupportFragmentManager(), "Image Viewer Dialog Fragment");
                }
            }
        });

        linearLayoutContainerForQuestion.addView(textViewQuestion);
        // No instruction view is added when instructions are null or empty.
        if (questionModel.getQuestionInstructions() != null && !questionModel.getQuestionInstructions().equalsIgnoreCase("")) {
            TextView textViewInstruction = new TextView(getApplicationContext());
            textViewInstruction.setPadding(10, 10, 10, 10);
            textViewInstruction.setLayoutParams(linearLayoutForQuestionText);
            textViewInstruction.setGravity(Gravity.CENTER_VERTICAL);
            textViewInstruction.setBackgroundColor(getResources().getColor(R.color.instructionBoxColor));
            // The instruction text is wrapped in <i> and parsed as HTML, so any markup it holds is
            // rendered.
            textViewInstruction.setText(Html.fromHtml("<i>" + questionModel.getQuestionInstructions() + "</i>"));
            linearLayoutContainerForQuestion.addView(textViewInstruction);
        }

        return linearLayoutContainerForQuestion;
    }

    /**
     * Every question builder follows this pattern. A dependent question, or one with visibility
     * flag 2, is wrapped in a vertical layout whose id parent listeners can toggle. Other
     * questions add their pieces straight into the root container. The pieces are always added in
     * the same order: heading, answer widget, NA box, comment, proof upload, barcode scanner.
     */
    private void addOpenEndedQuestion(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        // A question enters the wrapper path when either condition holds, so visibility flag 2
        // alone is enough to start it hidden.
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams linearLayoutForDepQuestion = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout dependencyLayout = new LinearLayout(this);
            dependencyLayout.setLayoutParams(linearLayoutForDepQuestion);
            dependencyLayout.setId(DEFAULT_VALUE_FOR_DEP_QUESTION + questionModel.getQuestionId());
            dependencyLayout.setOrientation(LinearLayout.VERTICAL);
            // Starts hidden unless the parent's answer exists, is marked answered, and its
            // answerId equals this question's depOptionId. For example, with parent answered as
            // option 55, a child with depOptionId 55 starts visible and one with 56 starts hidden.
            if (auditSubmitAnswerHashMap == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() != 1) {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            } else if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                dependencyLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            }

            // The pieces go inside the wrapper, so hiding the wrapper hides the whole block at
            // once.
            dependencyLayout.addView(addQuestion(questionModel));
            dependencyLayout.addView(addAnswerBox(questionModel, auditSubmitAnswerHashMap));
            if (questionModel.getNaFlag() == 1) {
                dependencyLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                dependencyLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                dependencyLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependencyLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
            // Only the wrapper joins the root container; its children come with it.
            dynamicComponentContainer.addView(dependencyLayout);
        } else {
            // Non-dependent questions have no wrapper id, so no parent selection can hide them.
            dynamicComponentContainer.addView(addQuestion(questionModel));
            dynamicComponentContainer.addView(addAnswerBox(questionModel, auditSubmitAnswerHashMap));
            if (questionModel.getNaFlag() == 1) {
                dynamicComponentContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getCommentFlag() == 1) {
                dynamicComponentContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                dynamicComponentContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dynamicComponentContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }
    }

    /**
     * Builds the "Answer:" row. Plain text questions get an EditText whose watcher validates and
     * stores the text; date or time questions get a non-focusable box plus a picker icon. When
     * savedPreviously is set, the stored value is written back, with the date and time
     * placeholders shown as empty.
     */
    private LinearLayout addAnswerBox(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        LinearLayout.LayoutParams linearLayoutForAnswer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutForChild = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayoutAnswerContainer = new LinearLayout(this);
        linearLayoutAnswerContainer.setLayoutParams(linearLayoutForAnswer);
        linearLayoutAnswerContainer.setOrientation(LinearLayout.HORIZONTAL);

        TextView textViewAnswer = new TextView(this);
        textViewAnswer.setLayoutParams(linearLayoutForChild);
        textViewAnswer.setText(getString(R.string.answer));

        // Declared final so the watcher and click listeners below can read its tag.
        final EditText editTextAnswer = new EditText(this);
        editTextAnswer.setLayoutParams(linearLayoutForChild);
        editTextAnswer.setMinEms(10);
        editTextAnswer.setTag(questionModel);
        // Created disabled, so the user cannot type into it; setText during restore still runs the
        // watcher.
        editTextAnswer.setEnabled(false);

        // The numeric input type limits the keyboard; the watcher still checks the digits.
        if (questionModel.getNumericFlag() == 1) {
            editTextAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The picker dialogs receive this id and hand it back to onSetDate or onSetTime, which
        // find this box with it.
        editTextAnswer.setId(DEFAULT_ANSWER_BOX_ID + questionModel.getQuestionId());

        // The text watcher is attached only when neither the date nor the time flag is set; picker
        // boxes store their values through the picker callbacks instead.
        if (questionModel.getDateFlag() == 0 && questionModel.getTimeFlag() == 0) {


            editTextAnswer.addTextChangedListener(new TextWatcher() {

                // Taken from the tag once, when the watcher is created, and reused on every
                // change.
                QuestionModel questionModel = (QuestionModel) editTextAnswer.getTag();

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                // There are three branches: numeric, email, and plain text. An empty value clears
                // answerDetails and marks the question unanswered. A value that fails validation
                // either shows an alert (numeric) or clears the answer (email). Any other value is
                // stored with a fresh answerDateTime.
                @Override
                public void afterTextChanged(Editable editable) {
                    if (questionModel.getNumericFlag() == 1) {
                        // TextUtils.isDigitsOnly is true for an empty string, so clearing the box
                        // reaches the empty branch instead of the alert.
                        if (TextUtils.isDigitsOnly(editable)) {
                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                            // Empty after trimming means unanswered; the mandatory checks then
                            // count this question as missing.
                            if (editable.toString().trim().isEmpty() || editable.toString().trim().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setAnswerDetails("");
                                auditSubmitAnswer.setCheckAnswered(0);
                            } else {
                                auditSubmitAnswer.setAnswerDetails(editable.toString());
                                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                                // GPS and location time are stamped only when the answer first
                                // becomes answered or still has no GPS text. Later edits refresh
                                // only answerDateTime, so the first recorded position is kept.
                                if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                    auditSubmitAnswer.setCheckAnswered(1);
                                }
                            }
                        } else {
                            // Non-digit input shows an alert and leaves the stored answer as it
                            // was.
                            showAlertDialog("", getString(R.string.err_msg_valid_numeric_value), false);
                        }
                    } else if (questionModel.getEmailFlag() == 1) {

                        // Trimmed text is checked with BaseActivity.isValidEmail before anything
                        // is stored.
                        boolean isValidEmail = BaseActivity.isValidEmail(editable.toString().trim());
                        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                        if (isValidEmail) {
                            if (editable.toString().trim().isEmpty() || editable.toString().trim().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setAnswerDetails("");
                                auditSubmitAnswer.setCheckAnswered(0);
                            } else {
                                auditSubmitAnswer.setAnswerDetails(editable.toString());
                                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                                if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                    auditSubmitAnswer.setCheckAnswered(1);
                                }
                            }
                        } else {
                            // An invalid address shows an inline error and clears the answer, so a
                            // half-typed email never counts as answered.
                            editTextAnswer.setError(getString(R.string.err_msg_valid_email_address));
                            auditSubmitAnswer.setAnswerDetails("");
                            auditSubmitAnswer.setCheckAnswered(0);
                        }
                    } else {

                        // Plain text is stored untrimmed, while the empty check uses the trimmed
                        // value.
                        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                        if (editable.toString().trim().isEmpty() || editable.toString().trim().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setAnswerDetails("");
                            auditSubmitAnswer.setCheckAnswered(0);
                        } else {
                            auditSubmitAnswer.setAnswerDetails(editable.toString());
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                            if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                auditSubmitAnswer.setCheckAnswered(1);
                            }
                        }
                    }
                }
            });
            linearLayoutAnswerContainer.addView(textViewAnswer);
            linearLayoutAnswerContainer.addView(editTextAnswer);

        } else {
            // A date question cannot be focused for typing; a click opens the date picker with
            // this box's id.
            if (questionModel.getDateFlag() == 1) {

                // Turning focus off stops the keyboard so that the click listener handles the tap.
                editTextAnswer.setFocusable(false);
                editTextAnswer.setClickable(true);
                editTextAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePickerDialog(view.getId());
                    }

                });
                linearLayoutAnswerContainer.addView(textViewAnswer);
                linearLayoutAnswerContainer.addView(editTextAnswer);


                // The calendar icon opens the same picker for the same box.
                final ImageView imageViewDatePicker = addDatePickerButton(editTextAnswer);

                linearLayoutAnswerContainer.addView(imageViewDatePicker);

            }

            // The time variant mirrors the date branch. If a question had both flags, the date
            // views and listener are set up first and then the time listener replaces the click
            // handler.
            if (questionModel.getTimeFlag() == 1) {
                editTextAnswer.setFocusable(false);
                editTextAnswer.setClickable(true);
                editTextAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTimePickerDialog(view.getId());
                    }

                });
                linearLayoutAnswerContainer.addView(textViewAnswer);
                linearLayoutAnswerContainer.addView(editTextAnswer);


                final ImageView imageViewButton = addTimePickerButton(editTextAnswer);

                linearLayoutAnswerContainer.addView(imageViewButton);
            }
        }

        // Restoring runs after the listeners are attached, so setText on a plain box triggers the
        // watcher, and a non-empty restored value has its answerDateTime set to the current time.
        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

            if (questionModel.getDateFlag() == 1) {
                try {
                    // The "0000-00-00" placeholder written for new answers is shown as an empty
                    // box.
                    if (auditSubmitAnswer.getAnswerDate() != null && !auditSubmitAnswer.getAnswerDate().equalsIgnoreCase("") && !auditSubmitAnswer.getAnswerDate().equalsIgnoreCase("0000-00-00")) {
                        editTextAnswer.setText(auditSubmitAnswer.getAnswerDate());
                    } else {
                        editTextAnswer.setText("");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            } else if (questionModel.getTimeFlag() == 1) {
                // The "00:00" placeholder is shown as an empty box in the same way.
                if (auditSubmitAnswer.getAnswerTime() != null && !auditSubmitAnswer.getAnswerTime().equalsIgnoreCase("") && !auditSubmitAnswer.getAnswerTime().equalsIgnoreCase("00:00")) {
                    editTextAnswer.setText(auditSubmitAnswer.getAnswerTime());
                } else {
                    editTextAnswer.setText("");
                }
            } else {
                // Plain text questions restore answerDetails, which is also where the watcher
                // stores typed text.
                editTextAnswer.setText(auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerDetails());
            }

        }


        return linearLayoutAnswerContainer;
    }

    /**
     * Builds the calendar icon. It is disabled like the rest of the form; its click targets the
     * given EditText's id, so onSetDate writes into that box.
     */
    private ImageView addDatePickerButton(final EditText editText) {
        LinearLayout.LayoutParams linearLayoutForPicker = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageViewDate = new ImageView(this);
        imageViewDate.setEnabled(false);
        imageViewDate.setLayoutParams(linearLayoutForPicker);
        imageViewDate.setBackgroundResource(R.drawable.icon_calender);
        imageViewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the EditText's id, not the icon's, so the callback fills the right box.
                showDatePickerDialog(editText.getId());
            }
        });
        return imageViewDate;
    }

    /**
     * Time counterpart of addDatePickerButton; its click passes the EditText's id to the time
     * picker.
     */
    private ImageView addTimePickerButton(final EditText editText) {
        LinearLayout.LayoutParams linearLayoutForPicker = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageViewTime = new ImageView(this);
        imageViewTime.setEnabled(false);
        imageViewTime.setLayoutParams(linearLayoutForPicker);
        imageViewTime.setBackgroundResource(R.drawable.icon_time);
        imageViewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTimePickerDialog(editText.getId());

            }
        });
        return imageViewTime;
    }

    /**
     * Adds a single-line comment box. Every change is copied into answerComments, including an
     * empty string, and the answered flag is left alone. A saved comment is written back when
     * savedPreviously is set.
     */
    private LinearLayout addComment(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        LinearLayout.LayoutParams linearLayoutForComment = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutForChildTextViewsinComments = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayoutCommentContainer = new LinearLayout(this);
        linearLayoutCommentContainer.setLayoutParams(linearLayoutForComment);
        linearLayoutCommentContainer.setOrientation(LinearLayout.HORIZONTAL);

        TextView textViewComment = new TextView(this);
        textViewComment.setLayoutParams(linearLayoutForChildTextViewsinComments);
        textViewComment.setTextSize(15);
        textViewComment.setText(getString(R.string.comment));

        final EditText editTextAnswer = new EditText(this);
        editTextAnswer.setLayoutParams(linearLayoutForChildTextViewsinComments);
        editTextAnswer.setMinEms(10);
        // Single line keeps the comment row at one line in the horizontal layout.
        editTextAnswer.setSingleLine(true);
        editTextAnswer.setTag(questionModel);
        editTextAnswer.setEnabled(false);

        // The watcher holds its own question reference from the tag, like the answer box watcher.
        editTextAnswer.addTextChangedListener(new TextWatcher() {

            QuestionModel questionModel = (QuestionModel) editTextAnswer.getTag();

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The comment is stored on every edit with no validation or trimming.
                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                auditSubmitAnswer.setAnswerComments(editable.toString());
            }
        });

        linearLayoutCommentContainer.addView(textViewComment);
        linearLayoutCommentContainer.addView(editTextAnswer);

        // Restore runs after the watcher is attached, so setText writes the same comment back into
        // the answer; a missing entry is only logged.
        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswer;
            try {
                auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                editTextAnswer.setText(auditSubmitAnswer.getAnswerComments());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
        return linearLayoutCommentContainer;
    }

    /**
     * Adds the NA checkbox. Checking it sets notApplicable and checkUploadAttachment to 1 and
     * marks the question answered. Unchecking sets all three to 0, including the answered flag,
     * even when the question holds another answer.
     */
    private LinearLayout addNaLayout(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        LinearLayout.LayoutParams linearLayoutForNaLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams linearLayoutForChildrenOnNaLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayoutNaContainer = new LinearLayout(this);
        linearLayoutNaContainer.setLayoutParams(linearLayoutForNaLayout);
        linearLayoutNaContainer.setOrientation(LinearLayout.HORIZONTAL);

        final CheckBox checkBoxNa = new CheckBox(this);
        checkBoxNa.setLayoutParams(linearLayoutForChildrenOnNaLayout);
        checkBoxNa.setText(getString(R.string.na));

        checkBoxNa.setTag(questionModel);

        // Created disabled; its listener runs only when the state is set from code.
        checkBoxNa.setEnabled(false);
        checkBoxNa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Reads the question id from the captured parameter, not from the checkbox tag.
                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
                if (isChecked) {

                    // Not applicable replaces a real answer for the mandatory check.
                    auditSubmitAnswer.setNotApplicable(1);
                    // Also marks the upload requirement as met, so a mandatory attachment is not
                    // demanded for an NA question.
                    auditSubmitAnswer.setCheckUploadAttachment(1);
                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                    if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        auditSubmitAnswer.setCheckAnswered(1);
                    }

                } else {
                    // All three flags go back to 0, so the question counts as unanswered again.
                    auditSubmitAnswer.setNotApplicable(0);
                    auditSubmitAnswer.setCheckAnswered(0);
                    auditSubmitAnswer.setCheckUploadAttachment(0);
                }
            }
        });

        linearLayoutNaContainer.addView(checkBoxNa);

        return linearLayoutNaContainer;
    }

    /**
     * Radio question: the wrapper pattern plus a vertical RadioGroup. When savedPreviously is set,
     * the saved option's button is checked, which runs the group listener and re-applies the
     * dependency toggling for that choice.
     */
    private void addRadioGroupQuestion(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        // Same wrapper rule as the other builders: dependent questions and visibility flag 2 start
        // inside a toggleable layout.
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams linearLayoutForDepQuestion = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout dependencyLayout = new LinearLayout(this);
            dependencyLayout.setLayoutParams(linearLayoutForDepQuestion);
            dependencyLayout.setOrientation(LinearLayout.VERTICAL);
            dependencyLayout.setId(DEFAULT_VALUE_FOR_DEP_QUESTION + questionModel.getQuestionId());

            if (auditSubmitAnswerHashMap == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() != 1) {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            } else if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                dependencyLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            }

            dependencyLayout.addView(addQuestion(questionModel));
            dependencyLayout.addView(addRadioGroup(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getNaFlag() == 1) {
                dependencyLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dependencyLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                dependencyLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependencyLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

            dynamicComponentContainer.addView(dependencyLayout);
        } else {
            dynamicComponentContainer.addView(addQuestion(questionModel));
            dynamicComponentContainer.addView(addRadioGroup(questionModel, auditSubmitAnswerHashMap));


            if (questionModel.getNaFlag() == 1) {
                dynamicComponentContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dynamicComponentContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                dynamicComponentContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dynamicComponentContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }

        // The buttons are already attached under the container, so the activity-wide findViewById
        // can reach them, even inside a hidden wrapper.
        if (savedPreviously) {
            // The stored answerId is the option id the group listener wrote.
            int checkedId = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerId();

            // 0 means no option was chosen, so nothing is checked.
            if (checkedId != 0) {


                // The id is the radio-button offset plus the option id, the same id addRadioGroup
                // gave the button.
                RadioButton radioButton = findViewById(DEFAULT_VALUE_FOR_RADIO_BUTTON_ID + checkedId);
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
            }
        }

    }

    /**
     * Builds the RadioGroup for a question with one disabled button per option. The listener
     * records the chosen option id as answerId and, when the question has dependents, shows the
     * dependents tied to that option, hides the rest, and renames the shown ones with letter
     * suffixes.
     */
    private RadioGroup addRadioGroup(final QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Options are read fresh from the database for each question built.
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());

        RadioGroup radioGroupOption = new RadioGroup(this);
        radioGroupOption.setId(DEFAULT_VALUE_FOR_RADIO_GROUP_ID + questionModel.getQuestionId());
        radioGroupOption.setTag(questionModel);
        radioGroupOption.setOrientation(RadioGroup.VERTICAL);

        // The listener is attached before the buttons are added, so it also runs when the restore
        // step checks a button.
        radioGroupOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // The group reports the checked button's id; that button's tag holds its
                // OptionsModel.
                RadioButton button = (RadioButton) radioGroup.findViewById(i);
                OptionsModel optionsModel = (OptionsModel) button.getTag();
                AuditSubmitAnswer answer;
                // The answer is found through the option's own question id, which matches the map
                // key created for this question.
                answer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));

                // For radio and rating questions the choice is kept in answerId, not in
                // answerDetails.
                answer.setAnswerId(optionsModel.getId());
                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                // GPS is stamped only on the first answer or when it is still empty, as in the
                // other listeners.
                if (answer.getCheckAnswered() != 1 || answer.getAuditGps().equalsIgnoreCase("")) {
                    answer.setCheckAnswered(1);
                    answer.setAuditGps(getCurrentLocation());
                    answer.setLocationUpdateTime(getUpdateLocationTime());
                }
                QuestionModel questionModelOpted = (QuestionModel) radioGroup.getTag();
                // The dependency walk runs only when the question reports one or more dependents.
                if (questionModelOpted.getDepQuestionCount() > 0) {
                    // Dependents are read from the database on every selection, in database order;
                    // that order decides the letters.
                    ArrayList<QuestionModel> dependentQuestionList = databaseHelper.getQuestionsAsPerDepQuestionId(questionModelOpted.getQuestionId());
                    // The letter advances only for dependents that are shown. For example, parent
                    // Q3 choosing option 55 with dependents A(55), B(56), C(55) labels A "Q3 a)"
                    // and C "Q3 b)" and hides B.
                    char itemCodeForInnerQuestion = 'a';
                    for (QuestionModel innerQuestion : dependentQuestionList) {
                        // A dependent belongs to this choice when its depOptionId equals the
                        // chosen option id.
                        if (innerQuestion.getDepOptionId() == optionsModel.getId()) {
                            // The wrapper id is the dependent offset plus the dependent's question
                            // id, as set by its builder.
                            LinearLayout linearLayoutToShow = findViewById(innerQuestion.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                            if (linearLayoutToShow != null) {
                                linearLayoutToShow.setVisibility(LinearLayout.VISIBLE);
                            }

                            // Relabels the nested question's text view in place.
                            TextView textViewOfNestedQuestion = findViewById(DEFAULT_QUESTION_TEXTVIEW_ID + innerQuestion.getQuestionId());
                            if (textViewOfNestedQuestion != null) {
                                if (innerQuestion.getMandatoryFlag() == 1) {
                                    // Mandatory dependents get a trailing " *" here instead of the
                                    // red prefix set by addQuestion.
                                    textViewOfNestedQuestion.setText(questionModelOpted.getItemCode() + " " + itemCodeForInnerQuestion + ") " + innerQuestion.getQuestionName() + " *");
                                } else {
                                    textViewOfNestedQuestion.setText(questionModelOpted.getItemCode() + " " + itemCodeForInnerQuestion + ") " + innerQuestion.getQuestionName());
                                }

                            }
                            // The in-memory model gets the new code so validation messages show
                            // it.
                            for (QuestionModel question : questionModelArrayList) {
                                if (question.getQuestionId() == innerQuestion.getQuestionId()) {
                                    question.setItemCode(questionModelOpted.getItemCode() + " " + itemCodeForInnerQuestion + ") ");

                                    // The new item code is written back to the question table, so
                                    // later loads see the nested code.
                                    databaseHelper.updateItemCodeForQuestionTable(questionnaireId, question.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForQuestionTable(question.getItemCode()));
                                }
                            }
                            // Only shown dependents use up a letter, so visible siblings stay
                            // consecutive.
                            itemCodeForInnerQuestion++;
                        } else {
                            // Dependents tied to other options are hidden; their stored answers
                            // are left as they are.
                            LinearLayout linearLayoutToHide = findViewById(innerQuestion.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                            if (linearLayoutToHide != null) {
                                linearLayoutToHide.setVisibility(LinearLayout.GONE);
                            }
                        }

                    }
                }


            }
        });

        // Buttons follow the database option order, and each one's tag carries its OptionsModel
        // for the listener.
        for (OptionsModel optionsModel : optionsModelArrayList) {

            RadioButton radioButtonOption = new RadioButton(this);
            radioButtonOption.setEnabled(false);
            radioButtonOption.setText(optionsModel.getOptionText());
            // The id is the radio-button offset plus the option id, which the restore code
            // rebuilds from answerId.
            radioButtonOption.setId(DEFAULT_VALUE_FOR_RADIO_BUTTON_ID + optionsModel.getId());

            radioButtonOption.setTag(optionsModel);

            radioGroupOption.addView(radioButtonOption);

        }

        return radioGroupOption;
    }

    /**
     * Checkbox question: the wrapper pattern, with one checkbox per option added straight into the
     * container or wrapper instead of into a group. Unlike the radio and drop-down builders, it
     * does no dependency toggling.
     */
    private void addCheckBoxQuestion(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        // Same wrapper rule and starting-visibility test as the other builders.
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams linearLayoutForDepQuestion = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            LinearLayout dependencyLayout = new LinearLayout(this);

            dependencyLayout.setLayoutParams(linearLayoutForDepQuestion);
            dependencyLayout.setOrientation(LinearLayout.VERTICAL);
            dependencyLayout.setId(DEFAULT_VALUE_FOR_DEP_QUESTION + questionModel.getQuestionId());

            if (auditSubmitAnswerHashMap == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() != 1) {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            } else if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                dependencyLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            }

            dependencyLayout.addView(addQuestion(questionModel));

            // Options are loaded inside each branch because both branches add the checkboxes
            // themselves.
            ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());

            // Each checkbox restores its own state inside addCheckBox, so no restore step follows
            // here.
            for (OptionsModel optionsModel : optionsModelArrayList) {
                dependencyLayout.addView(addCheckBox(optionsModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getNaFlag() == 1) {
                dependencyLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dependencyLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getProofUploadFlag() == 1) {
                dependencyLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependencyLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

            dynamicComponentContainer.addView(dependencyLayout);
        } else {

            // The non-wrapped branch adds the heading first, so the checkboxes appear under it.
            dynamicComponentContainer.addView(addQuestion(questionModel));

            ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());


            for (OptionsModel optionsModel : optionsModelArrayList) {
                dynamicComponentContainer.addView(addCheckBox(optionsModel, auditSubmitAnswerHashMap));
            }


            if (questionModel.getNaFlag() == 1) {
                dynamicComponentContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dynamicComponentContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                dynamicComponentContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dynamicComponentContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }
    }

    /**
     * Builds one option checkbox. The question's answerDetails holds the selected option ids, each
     * followed by a comma, such as "12,15,". Checking appends "id," and unchecking removes it; the
     * question becomes unanswered once the string is empty. With savedPreviously set, the stored
     * ids are parsed and this box is checked when its id is among them.
     */
    private CheckBox addCheckBox(final OptionsModel optionsModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        CheckBox checkBoxOption = new CheckBox(this);
        // Disabled, so its state changes only through the restore code below.
        checkBoxOption.setEnabled(false);
        checkBoxOption.setText(optionsModel.getOptionText());
        checkBoxOption.setTag(optionsModel);
        // The id is the checkbox offset plus the option id; the tag carries the option for the
        // listener.
        checkBoxOption.setId(optionsModel.getId() + DEFAULT_VALUE_FOR_CHECK_BOX_ID);
        // A change comes back to this listener with the box, so the option is taken from its tag.
        checkBoxOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The option's question id is the key of the answer being edited.
                OptionsModel optionsModelOnCheckedChange = (OptionsModel) compoundButton.getTag();
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModelOnCheckedChange.getQuetionId()));
                // The current comma list is read before each change and written back after it.
                String answerComponentString = answer.getAnswerDetails();


                // When checked, the id is appended only if it is not already in the list.
                if (b) {
                    // Selected option ids are stored comma separated
                    if (answerComponentString == "" || !answerComponentString.contains(String.valueOf(optionsModelOnCheckedChange.getId()))) {
                        answerComponentString = answerComponentString.concat(String.valueOf(optionsModelOnCheckedChange.getId())).concat(",");
                        answer.setAnswerDetails(answerComponentString);
                        answer.setAnswerDateTime(Utility.getCurrentDateTime());
                        if (answer.getCheckAnswered() != 1 || answer.getAuditGps().equalsIgnoreCase("")) {
                            answer.setCheckAnswered(1);
                            answer.setAuditGps(getCurrentLocation());
                            answer.setLocationUpdateTime(getUpdateLocationTime());
                        }
                    }
                } else {
                    // When unchecked, the "id," entry is removed; for example, unchecking 12 turns
                    // "12,15," into "15,".
                    if (answerComponentString.contains(String.valueOf(optionsModelOnCheckedChange.getId()))) {
                        // The comma is part of the removed text so no empty entries remain.
                        answerComponentString = answerComponentString.replace(String.valueOf(optionsModelOnCheckedChange.getId()) + ",", "");
                        answer.setAnswerDetails(answerComponentString);
                        answer.setAnswerDateTime(Utility.getCurrentDateTime());
                        if (answer.getCheckAnswered() != 1 || answer.getAuditGps().equalsIgnoreCase("")) {
                            answer.setAuditGps(getCurrentLocation());
                            answer.setLocationUpdateTime(getUpdateLocationTime());
                        }
                        // The question stays answered while at least one id remains, and becomes
                        // unanswered when none does.
                        if (answerComponentString.trim().isEmpty() || answerComponentString.trim().equalsIgnoreCase("")) {
                            answer.setCheckAnswered(0);
                        } else {
                            answer.setCheckAnswered(1);
                        }
                    }
                }
            }
        });

        // Restore checks each box whose id is in the stored list. setChecked runs the listener
        // above, which finds the id already present and stores nothing new.
        if (savedPreviously) {
            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));

            String answerComponent = answer.getAnswerDetails();
            // Restore is skipped when answerDetails is null or empty.
            if (answerComponent != null && !answerComponent.isEmpty() && answerComponent != "") {

                // The trailing comma leaves no empty last element, because split drops trailing
                // empty strings: "12,15," gives ["12", "15"].
                String[] answerDetails = answerComponent.split(",");
                for (String s : answerDetails) {
                    // Each element is parsed as an integer and compared with this box's option id.
                    if (Integer.valueOf(s) == optionsModel.getId()) {
                        checkBoxOption.setChecked(true);
                    }
                }
            }

        }

        return checkBoxOption;
    }

    /**
     * Drop-down question: the wrapper pattern, then a MultiSelectionSpinner when the multiselect
     * flag is 1, otherwise a plain Spinner. On restore, a multi-select answer is matched back to
     * option texts; a single answer holds one option id that is turned into its text and then its
     * spinner position.
     */
    private void addDropDownQuestion(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams linearLayoutForDepQuestion = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            LinearLayout dependencyLayout = new LinearLayout(this);
            dependencyLayout.setLayoutParams(linearLayoutForDepQuestion);
            dependencyLayout.setOrientation(LinearLayout.VERTICAL);

            dependencyLayout.setId(DEFAULT_VALUE_FOR_DEP_QUESTION + questionModel.getQuestionId());

            if (auditSubmitAnswerHashMap == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() != 1) {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            } else if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                dependencyLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            }

            dependencyLayout.addView(addQuestion(questionModel));
            // The multiselect flag decides both the widget built here and the restore path below.
            if (questionModel.getMultiselectFlag() == 1) {
                dependencyLayout.addView(addMultiSelectDropDown(questionModel));
            } else {
                dependencyLayout.addView(addDropDown(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getNaFlag() == 1) {
                dependencyLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dependencyLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                dependencyLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependencyLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

            dynamicComponentContainer.addView(dependencyLayout);
        } else {
            dynamicComponentContainer.addView(addQuestion(questionModel));

            if (questionModel.getMultiselectFlag() == 1) {
                dynamicComponentContainer.addView(addMultiSelectDropDown(questionModel));
            } else {
                dynamicComponentContainer.addView(addDropDown(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getNaFlag() == 1) {
                dynamicComponentContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dynamicComponentContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                dynamicComponentContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }
            if (questionModel.getBarCodeScannerFlag() == 1) {
                dynamicComponentContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }

        // Runs after the spinner is attached, so findViewById can reach it.
        if (savedPreviously) {
            if (questionModel.getMultiselectFlag() == 1) {
                // Multi-select answers hold option ids as written by dialogDismissed, for example
                // "3,4".
                String answerDetails = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerDetails();

                if (answerDetails != null && answerDetails != "") {

                    // Options are reloaded to map the stored ids back to display texts.
                    ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());

                    List<String> stringList = new ArrayList<>();


                    // The spinner's id is the multi-select offset plus the question id, as set in
                    // addMultiSelectDropDown.
                    MultiSelectionSpinner multiSelectionSpinner = findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID);

                    for (OptionsModel optionsModel : optionsModelArrayList) {
                        // An option counts as selected when its id appears as a substring of the
                        // stored list.
                        if (answerDetails.contains(String.valueOf(optionsModel.getId()))) {
                            stringList.add(optionsModel.getOptionText());
                        }
                    }

                    if (multiSelectionSpinner != null) {
                        // Matched texts become the spinner's selection; when nothing matched, the
                        // items are set again with a placeholder.
                        if (stringList.size() > 0) {
                            multiSelectionSpinner.setSelection(stringList);
                        } else {
                            List<String> listOfAllOptions = new ArrayList<>();
                            for (OptionsModel optionsModel : optionsModelArrayList) {
                                listOfAllOptions.add(optionsModel.getOptionText());
                            }
                            multiSelectionSpinner.setItems(listOfAllOptions, "--Select--");
                        }
                    }

                }

            } else {

                // A single drop-down stores the chosen option id as text in answerDetails.
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

                // An empty answerDetails means nothing was chosen and gives 0.
                int checkedId = answer.getAnswerDetails().equals("") || answer.getAnswerDetails() == null ? 0 : Integer.valueOf(answer.getAnswerDetails());
                if (checkedId != 0) {
                    // The option id is turned back into its text, because the spinner's adapter
                    // holds texts.
                    String answerText = getDatabaseHelper().getOptionText(questionModel.getQuestionId(), checkedId);

                    // The id is the single drop-down offset plus the question id, matching
                    // addDropDown.
                    Spinner spinner = findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID);

                    // Every adapter entry is compared, case-insensitively, with the saved text;
                    // position 0 is the "--SELECT--" placeholder.
                    if (spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0) {
                        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                            if (spinner.getAdapter().getItem(i).toString().equalsIgnoreCase(answerText)) {
                                // setSelection runs onItemSelected, which records the same option
                                // id again and re-applies the dependency toggling.
                                spinner.setSelection(i);
                            }
                        }
                    }


                }
            }
        }
    }

    /**
     * Builds the multi-select spinner from the option texts with a "--SELECT--" placeholder. The
     * activity implements ISpinner, whose dialogDismissed turns selected texts into option ids.
     */
    private MultiSelectionSpinner addMultiSelectDropDown(final QuestionModel questionModel) {

        LinearLayout.LayoutParams linearLayoutForSpinner = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ArrayList<OptionsModel> optionsModelList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());

        List<String> listItems = new ArrayList<>();

        for (OptionsModel optionsModel : optionsModelList) {
            listItems.add(optionsModel.getOptionText());
        }

        // The spinner receives the question so that a callback can name the question whose answer
        // changed.
        MultiSelectionSpinner multiSelectionSpinnerOptions = new MultiSelectionSpinner(this, questionModel);
        multiSelectionSpinnerOptions.setEnabled(false);
        multiSelectionSpinnerOptions.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID);
        multiSelectionSpinnerOptions.setLayoutParams(linearLayoutForSpinner);
        // The items are given in database order, the same order the restore code uses.
        multiSelectionSpinnerOptions.setItems(listItems, "--SELECT--");

        return multiSelectionSpinnerOptions;

    }

    /**
     * Builds the single-choice spinner. Position 0 is a "--SELECT--" placeholder, and positions
     * from 1 onward are option texts in database order. On a real choice, the option id is looked
     * up by its text, stored in answerDetails, and dependents are toggled and renamed as in
     * addRadioGroup.
     */
    private Spinner addDropDown(QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> questionModelHashMap) {

        LinearLayout.LayoutParams linearLayoutForSpinner = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ArrayList<OptionsModel> optionsModelList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());

        final List<String> listItems = new ArrayList<>();
        // The placeholder sits at index 0, so option i of the database list is at spinner position
        // i + 1.
        listItems.add("--SELECT--");
        for (OptionsModel optionsModel : optionsModelList) {
            listItems.add(optionsModel.getOptionText());

        }


        Spinner spinnerOptions = new Spinner(this);
        spinnerOptions.setEnabled(false);
        spinnerOptions.setLayoutParams(linearLayoutForSpinner);
        spinnerOptions.setTag(questionModel);
        spinnerOptions.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID);
        // The adapter wraps listItems directly, so the position passed to the listener indexes the
        // same list.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listItems);
        spinnerOptions.setAdapter(spinnerArrayAdapter);

        // The question comes from the adapterView's tag, not from the captured parameter.
        spinnerOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads the model set as the spinner tag earlier in this method.
                QuestionModel questionModel = (QuestionModel) adapterView.getTag();
                // Maps the selected position back to its text through the shared list.
                String selectedText = listItems.get(i);

                // The placeholder is not a choice and falls through to the unanswered branch
                // below.
                if (!selectedText.isEmpty() && !selectedText.equalsIgnoreCase("--SELECT--") && !selectedText.equalsIgnoreCase("")) {
                    // Turns the text into the option id with a database lookup on the trimmed
                    // text.
                    int selectedAnswerId = getDatabaseHelper().getOptionId(questionModel.getQuestionId(), selectedText.trim());
                    AuditSubmitAnswer answer = questionModelHashMap.get(String.valueOf(questionModel.getQuestionId()));

                    // The selection is stored as the option id in text form, such as "55"; the
                    // dependent check reads the first comma piece of this value.
                    answer.setAnswerDetails(String.valueOf(selectedAnswerId));
                    answer.setAnswerDateTime(Utility.getCurrentDateTime());
                    if (answer.getCheckAnswered() != 1 || answer.getAuditGps().equalsIgnoreCase("")) {
                        answer.setCheckAnswered(1);
                        answer.setAuditGps(getCurrentLocation());
                        answer.setLocationUpdateTime(getUpdateLocationTime());
                    }


                    // The dependency walk mirrors the radio listener, but matches on the looked-up
                    // option id.
                    if (questionModel.getDepQuestionCount() > 0) {


                        ArrayList<QuestionModel> dependentQuestionList = databaseHelper.getQuestionsAsPerDepQuestionId(questionModel.getQuestionId());
                        char itemCodeForInnerQuestion = 'a';
                        for (QuestionModel innerQuestion : dependentQuestionList) {
                            // A dependent is shown when its depOptionId equals the chosen option;
                            // the letter counter advances as in addRadioGroup.
                            if (innerQuestion.getDepOptionId() == selectedAnswerId) {
                                LinearLayout linearLayoutToShow = findViewById(innerQuestion.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (linearLayoutToShow != null) {
                                    linearLayoutToShow.setVisibility(LinearLayout.VISIBLE);
                                }


                                TextView textViewOfNestedQuestion = findViewById(DEFAULT_QUESTION_TEXTVIEW_ID + innerQuestion.getQuestionId());
                                if (textViewOfNestedQuestion != null) {
                                    if (innerQuestion.getMandatoryFlag() == 1) {

                                        textViewOfNestedQuestion.setText(questionModel.getItemCode() + " " + itemCodeForInnerQuestion + ") " + innerQuestion.getQuestionName() + " *");
                                    } else {

                                        textViewOfNestedQuestion.setText(questionModel.getItemCode() + " " + itemCodeForInnerQuestion + ") " + innerQuestion.getQuestionName());

                                    }
                                }

                                for (QuestionModel question : questionModelArrayList) {
                                    if (question.getQuestionId() == innerQuestion.getQuestionId()) {
                                        question.setItemCode(questionModel.getItemCode() + " " + itemCodeForInnerQuestion + ") ");

                                        databaseHelper.updateItemCodeForQuestionTable(questionnaireId, question.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForQuestionTable(question.getItemCode()));
                                    }
                                }
                                itemCodeForInnerQuestion++;
                            } else {
                                LinearLayout linearLayoutToHide = findViewById(innerQuestion.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (linearLayoutToHide != null) {
                                    linearLayoutToHide.setVisibility(LinearLayout.GONE);
                                }
                            }

                        }

                    }

                } else {
                    // Choosing the placeholder marks the question unanswered but keeps the
                    // previous answerDetails.
                    AuditSubmitAnswer auditSubmitAnswer = questionModelHashMap.get(String.valueOf(questionModel.getQuestionId()));
                    auditSubmitAnswer.setCheckAnswered(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return spinnerOptions;
    }

    /**
     * Rating question: the wrapper pattern around a horizontal radio row. Restore checks the saved
     * option's button, and that runs the rating listener with its dependency toggling.
     */
    private void addRatingQuestion(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams linearLayoutForDepQuestion = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout dependencyLayout = new LinearLayout(this);
            dependencyLayout.setLayoutParams(linearLayoutForDepQuestion);
            dependencyLayout.setOrientation(LinearLayout.VERTICAL);
            dependencyLayout.setId(DEFAULT_VALUE_FOR_DEP_QUESTION + questionModel.getQuestionId());

            if (auditSubmitAnswerHashMap == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() != 1) {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            } else if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                dependencyLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            }


            dependencyLayout.addView(addQuestion(questionModel));
            dependencyLayout.addView(addRating(questionModel));
            if (questionModel.getNaFlag() == 1) {
                dependencyLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dependencyLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                dependencyLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependencyLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

            dynamicComponentContainer.addView(dependencyLayout);
        } else {
            dynamicComponentContainer.addView(addQuestion(questionModel));
            dynamicComponentContainer.addView(addRating(questionModel));


            if (questionModel.getNaFlag() == 1) {
                dynamicComponentContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dynamicComponentContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                dynamicComponentContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dynamicComponentContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }

        // Same restore as the radio question: the saved answerId selects the button with the
        // radio-button offset plus that id.
        if (savedPreviously) {
            int checkedId = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerId();

            if (checkedId != 0) {


                RadioButton radioButton = findViewById(DEFAULT_VALUE_FOR_RADIO_BUTTON_ID + checkedId);
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
            }
        }

    }

    /**
     * Builds a horizontal, scrollable RadioGroup of option buttons. Its listener records the
     * option id as answerId and toggles and renames dependents in the same way as addRadioGroup.
     */
    private HorizontalScrollView addRating(final QuestionModel questionModel) {

        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());


        // The scroll view lets a long scale scroll sideways instead of being squeezed.
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);

        RadioGroup radioGroupOption = new RadioGroup(this);
        radioGroupOption.setId(DEFAULT_VALUE_FOR_RADIO_GROUP_ID + questionModel.getQuestionId());
        // Horizontal orientation lays the rating options out in one row.
        radioGroupOption.setOrientation(RadioGroup.HORIZONTAL);
        radioGroupOption.setTag(questionModel);
        // The listener is attached before the buttons exist, so restore-time checks also reach it.
        radioGroupOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {


                // The activity-wide lookup finds the checked button by the id the group reports.
                RadioButton radioButton = findViewById(i);
                OptionsModel optionsModel;
                if (radioButton != null) {
                    optionsModel = (OptionsModel) radioButton.getTag();
                } else {
                    optionsModel = null;
                }

                // The answer is keyed by the option's question id, like the radio listener.
                AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                auditSubmitAnswer.setAnswerId(optionsModel.getId());
                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                    auditSubmitAnswer.setCheckAnswered(1);
                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                }

                QuestionModel questionModelOpted = (QuestionModel) radioGroup.getTag();
                if (questionModelOpted.getDepQuestionCount() > 0) {


                    ArrayList<QuestionModel> dependentQuestionList = databaseHelper.getQuestionsAsPerDepQuestionId(questionModelOpted.getQuestionId());
                    char itemCodeForInnerQuestion = 'a';
                    for (QuestionModel innerQuestion : dependentQuestionList) {
                        if (innerQuestion.getDepOptionId() == optionsModel.getId()) {
                            // Showing and relabelling a dependent is wrapped in a catch, so a
                            // missing view is logged and the walk moves on to the next dependent.
                            try {
                                LinearLayout linearLayoutToShow = findViewById(innerQuestion.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (linearLayoutToShow != null) {
                                    linearLayoutToShow.setVisibility(LinearLayout.VISIBLE);
                                }

                                TextView textViewOfNestedQuestion = findViewById(DEFAULT_QUESTION_TEXTVIEW_ID + innerQuestion.getQuestionId());
                                if (textViewOfNestedQuestion != null) {
                                    if (innerQuestion.getMandatoryFlag() == 1) {

                                        textViewOfNestedQuestion.setText(questionModelOpted.getItemCode() + " " + itemCodeForInnerQuestion + ") " + innerQuestion.getQuestionName() + " *");
                                    } else {
                                        textViewOfNestedQuestion.setText(questionModelOpted.getItemCode() + " " + itemCodeForInnerQuestion + ") " + innerQuestion.getQuestionName());

                                    }
                                }

                                for (QuestionModel question : questionModelArrayList) {
                                    if (question.getQuestionId() == innerQuestion.getQuestionId()) {
                                        question.setItemCode(questionModelOpted.getItemCode() + " " + itemCodeForInnerQuestion + ") ");

                                        databaseHelper.updateItemCodeForQuestionTable(questionnaireId, question.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForQuestionTable(question.getItemCode()));
                                    }
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            // The letter advances even when the relabel step threw, so later
                            // siblings keep their places.
                            itemCodeForInnerQuestion++;
                        } else {
                            LinearLayout linearLayoutToHide = findViewById(innerQuestion.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                            if (linearLayoutToHide != null) {
                                linearLayoutToHide.setVisibility(LinearLayout.GONE);
                            }
                        }
                    }
                }


            }
        });


        for (OptionsModel optionsModel : optionsModelArrayList) {

            RadioButton radioButtonOption = new RadioButton(this);
            radioButtonOption.setEnabled(false);
            radioButtonOption.setText(optionsModel.getOptionText());
            radioButtonOption.setId(DEFAULT_VALUE_FOR_RADIO_BUTTON_ID + optionsModel.getId());
            radioButtonOption.setTag(optionsModel);

            radioGroupOption.addView(radioButtonOption);

        }
        horizontalScrollView.addView(radioGroupOption);
        return horizontalScrollView;
    }

    /**
     * Ranking question: the wrapper pattern around a drag-to-reorder list. The restore step below
     * looks for one Spinner per option and sets its position from the stored order.
     */
    private void addRankingQuestion(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams linearLayoutForDepQuestion = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout dependencyLayout = new LinearLayout(this);
            dependencyLayout.setLayoutParams(linearLayoutForDepQuestion);
            dependencyLayout.setOrientation(LinearLayout.VERTICAL);
            dependencyLayout.setId(DEFAULT_VALUE_FOR_DEP_QUESTION + questionModel.getQuestionId());

            if (auditSubmitAnswerHashMap == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() != 1) {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            } else if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                dependencyLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            }

            dependencyLayout.addView(addQuestion(questionModel));
            dependencyLayout.addView(addRankQuestion(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getNaFlag() == 1) {
                dependencyLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dependencyLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                dependencyLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependencyLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

            dynamicComponentContainer.addView(dependencyLayout);
        } else {
            dynamicComponentContainer.addView(addQuestion(questionModel));
            dynamicComponentContainer.addView(addRankQuestion(questionModel, auditSubmitAnswerHashMap));

            if (questionModel.getNaFlag() == 1) {
                dynamicComponentContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dynamicComponentContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                dynamicComponentContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dynamicComponentContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }

        // Restore reads the stored comma-separated order of option ids.
        if (savedPreviously) {

            // answerDetails holds option ids in rank order, such as "9,7,8,".
            String checkAnswered = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerDetails();
            if (checkAnswered != "" || checkAnswered != null || !checkAnswered.isEmpty() || checkAnswered.contains(",")) {
                String[] selectedValues = checkAnswered.split(",");
                ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());

                // Position i in the stored order becomes spinner position i + 1, leaving position
                // 0 for a placeholder.
                for (int i = 0; i < selectedValues.length; i++) {
                    for (OptionsModel options : optionsModelArrayList) {
                        if (selectedValues[i].equalsIgnoreCase(String.valueOf(options.getId()))) {
                            // The id is the ranking offset plus the option id; when no such view
                            // exists, the null check skips it.
                            Spinner spinner = findViewById(options.getId() + DEFAULT_VALUE_FOR_RANKING_ID);
                            if (spinner != null) {
                                spinner.setSelection(i + 1);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds the rank-order list. Options start in database order, but when a saved order lists
     * exactly as many ids as there are options, that order is used instead. The resulting order is
     * written to answerDetails and the question is marked answered, so a ranking question counts
     * as answered as soon as it is built.
     */
    private LinearLayout addRankQuestion(QuestionModel questionModel, final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {


        LinearLayout.LayoutParams linearLayoutForSpinner = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout containerLayout = new LinearLayout(this);
        containerLayout.setLayoutParams(linearLayoutForSpinner);

        // Database order is the default ranking.
        ArrayList<OptionsModel> optionsModelList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());

        // Only saved screens can reorder the list.
        if (savedPreviously) {
            String checkAnswered = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerDetails();

            // Restore the saved rank order when it covers every option
            if (checkAnswered != "" || checkAnswered != null || !checkAnswered.isEmpty() || checkAnswered.contains(",")) {
                // The stored order is split into option ids.
                String[] spinnerOptionsSelected = checkAnswered.split(",");
                // The saved order is used only when it covers every option. For example, options
                // 7, 8, 9 with "9,7,8," give three pieces, so the list becomes 9, 7, 8; a stored
                // order with a different count keeps database order.
                if (spinnerOptionsSelected.length == optionsModelList.size()) {
                    // The list is cleared and refilled in the saved order from a second database
                    // read.
                    optionsModelList.clear();
                    ArrayList<OptionsModel> optionsModelListAll = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());

                    // The outer loop follows the saved order, so each matching option is appended
                    // in its saved position.
                    for (int i = 0; i < spinnerOptionsSelected.length; i++) {
                        for (int j = 0; j < optionsModelListAll.size(); j++) {
                            if (spinnerOptionsSelected[i].equals("" + optionsModelListAll.get(j).getId())) {
                                optionsModelList.add(optionsModelListAll.get(j));
                            }
                        }
                    }


                }
            }
        }

        // Writes the current order as "id," pairs; for example, 9, 7, 8 gives "9,7,8,".
        String answerList = "";

        for (OptionsModel optionsModel : optionsModelList) {
            answerList = answerList.concat(optionsModel.getId() + ",");
        }

        // The question's answer receives the order, a timestamp, the GPS text and its item code,
        // regardless of its previous state.
        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        auditSubmitAnswer.setAnswerDetails(answerList);
        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
        // Answered from the start, since a list that shows every option already has an order.
        auditSubmitAnswer.setCheckAnswered(1);
        auditSubmitAnswer.setAuditGps(getCurrentLocation());
        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
        auditSubmitAnswer.setQuestionItemCode(questionModel.getItemCode());


        RecyclerView recyclerViewRankQuestion = new RecyclerView(this);
        recyclerViewRankQuestion.setId(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_RANK_ORDER_RECYCLER_VIEW);
        recyclerViewRankQuestion.setLayoutParams(linearLayoutForSpinner);
        recyclerViewRankQuestion.setHasFixedSize(true);

        recyclerViewRankQuestion.setEnabled(false);
        recyclerViewRankQuestion.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the activity as both the drag starter and the move listener, plus the
        // question and the ordered options.
        RankOrderOptionAdapter rankOrderOptionAdapter = new RankOrderOptionAdapter(this, optionsModelList, this, questionModel);
        // The touch-helper callback wraps the adapter so drag gestures can reach it.
        EditItemTouchHelperCallback callback = new EditItemTouchHelperCallback(rankOrderOptionAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // The adapter keeps the helper so its rows can start a drag through it.
        rankOrderOptionAdapter.updateTouchHelper(touchHelper);
        touchHelper.attachToRecyclerView(recyclerViewRankQuestion);

        containerLayout.addView(recyclerViewRankQuestion);


        // The adapter is set after the view joins its container, with the helper already attached.
        recyclerViewRankQuestion.setAdapter(rankOrderOptionAdapter);

        return containerLayout;
    }

    /**
     * Matrix question: the wrapper pattern around a grid chosen by matrix type. answerDetails
     * holds entries separated by "@", each "row,column", after a leading "0", such as
     * "0@31,4@32,5"; open-ended cells hold "row,choice---text". Restore walks these entries and
     * checks the matching radio button, checkbox or NA box, or fills the matching text cell.
     */
    private void addMatrixQuestion(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout.LayoutParams linearLayoutForDepQuestion = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout dependencyLayout = new LinearLayout(this);
            dependencyLayout.setLayoutParams(linearLayoutForDepQuestion);
            dependencyLayout.setOrientation(LinearLayout.VERTICAL);
            dependencyLayout.setId(DEFAULT_VALUE_FOR_DEP_QUESTION + questionModel.getQuestionId());

            if (auditSubmitAnswerHashMap == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() != 1) {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            } else if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                dependencyLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                dependencyLayout.setVisibility(LinearLayout.GONE);
            }

            dependencyLayout.addView(addQuestion(questionModel));
            dependencyLayout.addView(addMatrixAsPerMatrixType(questionModel));

            if (questionModel.getNaFlag() == 1) {
                dependencyLayout.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dependencyLayout.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                dependencyLayout.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dependencyLayout.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }

            dynamicComponentContainer.addView(dependencyLayout);
        } else {
            dynamicComponentContainer.addView(addQuestion(questionModel));
            dynamicComponentContainer.addView(addMatrixAsPerMatrixType(questionModel));

            if (questionModel.getNaFlag() == 1) {
                dynamicComponentContainer.addView(addNaLayout(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getCommentFlag() == 1) {
                dynamicComponentContainer.addView(addComment(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getProofUploadFlag() == 1) {
                dynamicComponentContainer.addView(addProofUpload(questionModel, auditSubmitAnswerHashMap));
            }

            if (questionModel.getBarCodeScannerFlag() == 1) {
                dynamicComponentContainer.addView(addBarCodeScanner(questionModel, auditSubmitAnswerHashMap));
            }
        }

        // Restore runs after the grid is attached, so rows and cells can be found by id.
        if (savedPreviously) {
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            // Choices are loaded to find the column whose text is NA or N/A.
            ArrayList<ChoiceModel> choiceModelArrayList = getDatabaseHelper().getAllChoicesList(questionModel.getQuestionId());
            // Stays 0 when no choice is NA; only the first NA choice is used.
            int naChoiceId = 0;
            for (ChoiceModel choiceModel : choiceModelArrayList) {
                if (choiceModel.getChoiceText().equalsIgnoreCase("NA") || choiceModel.getChoiceText().equalsIgnoreCase("N/A")) {
                    naChoiceId = choiceModel.getId();
                    break;
                }
            }
            // Restore is skipped when answerDetails is null or empty.
            if (auditSubmitAnswer.getAnswerDetails() != null && !auditSubmitAnswer.getAnswerDetails().isEmpty() && auditSubmitAnswer.getAnswerDetails() != "") {
                // The leading "0" piece has no comma and is skipped by the check below.
                String[] answerArray = auditSubmitAnswer.getAnswerDetails().split("@");
                for (String answer : answerArray) {
                    // Only pieces that hold a comma count as row entries.
                    if (answer.contains(",")) {

                        // Open-ended entries have the form "row,choice---text"; a missing text
                        // part gives an empty string.
                        if (questionModel.getMatrixType() == 3) {
                            String[] openMatrixAnswer = answer.split(",");

                            // The first field is the row's option id, which locates the row
                            // layout.
                            int yAxis = Integer.valueOf(openMatrixAnswer[0]);
                            // The column is split from the text at the "---" marker used by the
                            // open-ended watcher.
                            String[] xAxis = openMatrixAnswer[1].split("---");
                            int radioId = Integer.valueOf(xAxis[0]);
                            String answerText = xAxis.length > 1 ? xAxis[1] : "";

                            // The row layout id is the open-ended offset plus the row id, as set
                            // by addOpenEndedMatrix.
                            LinearLayout layout = findViewById(yAxis + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);

                            for (int i = 0, childCount = layout.getChildCount(); i < childCount; i++) {
                                LinearLayout linearLayoutChild;
                                View view = layout.getChildAt(i);
                                // Each cell layout's id equals its choice id, so the cell is the
                                // child whose id matches the stored column.
                                if (view.getId() == radioId && layout.getChildAt(i) instanceof LinearLayout) {
                                    linearLayoutChild = (LinearLayout) layout.getChildAt(i);
                                    // A text cell gets its decoded text appended; the append runs
                                    // the cell's watcher, which writes the entry back into the
                                    // answer.
                                    if (linearLayoutChild.getChildAt(0) instanceof EditText) {
                                        EditText editText = (EditText) linearLayoutChild.getChildAt(0);
                                        editText.append(Utility.decodeString(answerText));
                                    } else if (linearLayoutChild.getChildAt(0) instanceof CheckBox) {
                                        CheckBox checkBox = (CheckBox) linearLayoutChild.getChildAt(0);
                                        checkBox.setChecked(true);
                                        // This inner walk disables cells for an NA row; the
                                        // listener above has already done the same when the box
                                        // was checked.
                                        for (int j = 0; j < childCount; j++) {
                                            LinearLayout linearLayoutChildNa;
                                            if (layout.getChildAt(j) instanceof EditText) {
                                                linearLayoutChildNa = (LinearLayout) layout.getChildAt(j);
                                                if (linearLayoutChildNa.getChildAt(0) instanceof EditText) {
                                                    EditText editText = (EditText) linearLayoutChildNa.getChildAt(0);
                                                    editText.setClickable(false);
                                                    editText.setEnabled(false);
                                                }
                                            }
                                        }


                                    }
                                }
                            }
                        } else {

                            // Radio and checkbox entries have the form "row,column", with option
                            // ids for rows and choice ids for columns.
                            String[] answerValue = answer.split(",");
                            // Row ids above 30000 are reduced by 30000 before pairing, the same
                            // step addRadioGroupMatrix applies when it numbers the NA checkbox, so
                            // both compute the same id.
                            int rowID = Integer.valueOf(answerValue[0]) > 30000 ? Integer.valueOf(answerValue[0]) - 30000 : Integer.valueOf(answerValue[0]);

                            int rowIdForRadioGroup = Integer.valueOf(answerValue[0]);
                            int columnID = Integer.valueOf(answerValue[1]);
                            // The radio group itself is still found with the unreduced row id.
                            int id = rowID + columnID;
                            // The Cantor pairing of row and column rebuilds the NA checkbox id;
                            // for row 5 and column 3, id is 8, giving 8·9/2 + 3 = 39, so the box
                            // id is 1000039. The product fits in an int while row plus column
                            // stays below 46341.
                            int hashCodeValue = (id * (id + 1) / 2) + columnID;
                            // Entries with a 0 row or column, such as those left by a cleared
                            // radio group, are skipped.
                            if (rowID != 0 && columnID != 0) {
                                // Checkbox matrices are found by row layout; their boxes use raw
                                // choice ids, which repeat in every row.
                                if (questionModel.getMatrixType() == 2) {

                                    // The row layout id is the checkbox-matrix offset plus the row
                                    // id, as set in addCheckBoxMatrix.
                                    LinearLayout layout = findViewById(rowIdForRadioGroup + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    for (int i = 0, childCount = layout.getChildCount(); i < childCount; i++) {

                                        if (layout.getChildAt(i) instanceof CheckBox) {
                                            CheckBox checkBox = (CheckBox) layout.getChildAt(i);
                                            if (checkBox.getId() == columnID) {
                                                checkBox.setChecked(true);
                                                // When the restored column is the NA choice, the
                                                // row's other boxes are disabled.
                                                if (checkBox.getId() == naChoiceId) {
                                                    for (int j = 0; j < childCount; j++) {
                                                        if (layout.getChildAt(j) instanceof CheckBox) {
                                                            CheckBox checkBoxNa = (CheckBox) layout.getChildAt(j);
                                                            if (checkBoxNa.getId() != naChoiceId) {
                                                                checkBoxNa.setEnabled(false);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }


                                } else {
                                    // A box exists at this paired id only when the stored column
                                    // is the row's NA choice; checking it runs the NA listener.
                                    CheckBox naCheckbox = (CheckBox) findViewById(hashCodeValue + DEFAULT_VALUE_FOR_MATRIX_ID);
                                    if (naCheckbox != null) {
                                        naCheckbox.setChecked(true);
                                        // After NA is restored, the row's radio buttons are
                                        // disabled.
                                        RadioGroup radioGroupToDisable = (RadioGroup) findViewById(rowIdForRadioGroup + DEFAULT_VALUE_FOR_MATRIX_ID);
                                        for (int naCheckboxCount = 0; naCheckboxCount < radioGroupToDisable.getChildCount(); naCheckboxCount++) {
                                            radioGroupToDisable.getChildAt(naCheckboxCount).setEnabled(false);
                                        }
                                    } else {

                                        // Otherwise the stored column is a radio button in the
                                        // row's group, found by the matrix offset plus the choice
                                        // id.
                                        RadioGroup radioGroupToChecked = (RadioGroup) findViewById(rowIdForRadioGroup + DEFAULT_VALUE_FOR_MATRIX_ID);
                                        RadioButton radioButtonChecked = (radioGroupToChecked != null) ? (RadioButton) radioGroupToChecked.findViewById(columnID + DEFAULT_VALUE_FOR_MATRIX_ID) : null;
                                        if (radioButtonChecked != null) {
                                            radioButtonChecked.setChecked(true);
                                        }
                                    }
                                }
                            }


                        }

                    }
                }

            }

        }
    }

    /**
     * Chooses the grid builder: type 2 gives checkboxes, type 3 gives text cells, and type 1 or
     * any other value gives radio rows.
     */
    private HorizontalScrollView addMatrixAsPerMatrixType(QuestionModel questionModel) {

        // The default label shares the type 1 case, so unknown types also get the radio grid.
        switch (questionModel.getMatrixType()) {
            case 1:

            default:
                return addRadioGroupMatrix(questionModel);

            case 2:
                return addCheckBoxMatrix(questionModel);

            case 3:
                return addOpenEndedMatrix(questionModel);

        }

    }

    /**
     * Builds a radio grid: a header row of choice texts, then one row per option holding a label,
     * a RadioGroup with a button per non-NA choice and, when some choice is NA, a separate NA
     * checkbox. The group's listener updates the row's "row,choice" entry and toggles dependents
     * matched on both row and choice.
     */
    private HorizontalScrollView addRadioGroupMatrix(final QuestionModel questionModel) {
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getDatabaseHelper().getAllChoicesList(questionModel.getQuestionId());


        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);


        // A fixed 300-pixel cell width keeps the header texts aligned with the buttons below them.
        LinearLayout.LayoutParams linearLayoutForTextViewParams = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutForChildren = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutForDistinctRadioGroup = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout matrixContainerLinearLayout = new LinearLayout(this);
        matrixContainerLinearLayout.setLayoutParams(linearLayoutForChildren);
        matrixContainerLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // Line separators frame the grid into rows and columns.
        matrixContainerLinearLayout.addView(Utility.addHorizontallineSeperator(this));

        // Options form the rows and choices form the columns.
        for (int i = 0; i < optionsModelArrayList.size(); i++) {
            LinearLayout matrixHorizontalLayout = new LinearLayout(this);
            matrixHorizontalLayout.setLayoutParams(linearLayoutForChildren);
            matrixHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

            matrixHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));


            // The header is added once, just before the first row.
            if (i == 0) {
                LinearLayout matrixHeadersHorizontalLayout = new LinearLayout(this);
                matrixHeadersHorizontalLayout.setLayoutParams(linearLayoutForChildren);
                matrixHeadersHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                matrixHeadersHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
                for (int j = 0; j < choiceModelArrayList.size(); j++) {

                    // An invisible copy of the first choice text takes up the label column's
                    // width, so the visible headers line up with the button columns.
                    if (j == 0) {
                        TextView textViewForOptions = new TextView(this);
                        textViewForOptions.setLayoutParams(linearLayoutForTextViewParams);
                        textViewForOptions.setText(choiceModelArrayList.get(j).getChoiceText());
                        textViewForOptions.setVisibility(View.INVISIBLE);
                        textViewForOptions.setPadding(5, 5, 5, 5);
                        matrixHeadersHorizontalLayout.addView(textViewForOptions);
                        matrixHeadersHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
                    }


                    TextView textViewForOptions = new TextView(this);
                    textViewForOptions.setLayoutParams(linearLayoutForTextViewParams);
                    textViewForOptions.setText(choiceModelArrayList.get(j).getChoiceText());

                    textViewForOptions.setPadding(5, 5, 5, 5);
                    matrixHeadersHorizontalLayout.addView(textViewForOptions);
                    matrixHeadersHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));

                }
                matrixContainerLinearLayout.addView(matrixHeadersHorizontalLayout);
                matrixContainerLinearLayout.addView(Utility.addHorizontallineSeperator(this));
            }


            // The row label shows the option text in the first column.
            TextView textViewForOptions = new TextView(this);
            textViewForOptions.setLayoutParams(linearLayoutForTextViewParams);
            textViewForOptions.setText(optionsModelArrayList.get(i).getOptionText());
            textViewForOptions.setPadding(5, 5, 5, 5);

            matrixHorizontalLayout.addView(textViewForOptions);
            matrixHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));

            // One group per row enforces a single choice per row.
            RadioGroup radioGroupOption = new RadioGroup(this);
            radioGroupOption.setOrientation(RadioGroup.HORIZONTAL);

            radioGroupOption.setLayoutParams(linearLayoutForDistinctRadioGroup);
            radioGroupOption.setTag(optionsModelArrayList.get(i));
            // The group id is the matrix offset plus the row's option id, which the NA checkbox
            // and the restore code use to reach it.
            radioGroupOption.setId(optionsModelArrayList.get(i).getId() + DEFAULT_VALUE_FOR_MATRIX_ID);
            // On each change the listener rewrites this row's entry, recomputes whether every row
            // has an entry, and then runs the dependency walk.
            radioGroupOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {


                    // The checked button's tag holds its ChoiceModel; a cleared group reports no
                    // button.
                    RadioButton radioButton = findViewById(i);


                    // A cleared group leaves choiceModel null, and 0 is then stored as the column.
                    ChoiceModel choiceModel = null;
                    if (radioButton != null) {
                        choiceModel = (ChoiceModel) radioButton.getTag();
                    }

                    // The row's option comes from the group's tag.
                    OptionsModel optionsModel = (OptionsModel) radioGroup.getTag();

                    // The new entry has the form "@row,choice", for example "@32,5".
                    String answerRadioMatrix = "@" + optionsModel.getId() + "," + (choiceModel != null ? choiceModel.getId() : 0);

                    // The answer is looked up through the row option's question id.
                    AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));

                    String existingAnswer = auditSubmitAnswer.getAnswerDetails();

                    // Later selections edit the existing string; the first one goes to the seed
                    // branch below.
                    if (existingAnswer != null && !existingAnswer.isEmpty()) {

                        // A row already present is rewritten in place; for example, "0@31,4" with
                        // row 31 choosing 6 becomes "0@31,6".
                        if (existingAnswer.contains(String.valueOf(optionsModel.getId()))) {
                            for (String answer : existingAnswer.split("@")) {

                                if (answer.contains(String.valueOf(optionsModel.getId()))) {
                                    // The entry holding the row id is replaced by the new
                                    // "row,choice" text.
                                    existingAnswer = existingAnswer.replace(answer, String.valueOf(optionsModel.getId()) + "," + (choiceModel != null ? choiceModel.getId() : 0));
                                }

                            }
                        } else {
                            // A row not yet present is appended, for example "0@31,4" plus row 32
                            // choice 5 gives "0@31,4@32,5".
                            existingAnswer = existingAnswer.concat(answerRadioMatrix);
                        }

                        auditSubmitAnswer.setAnswerDetails(existingAnswer);

                        // Options are reloaded to test whether every row now has an entry.
                        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(auditSubmitAnswer.getQuestionId());


                        // Answered only when every row's option id appears in the string; a matrix
                        // with an unanswered row stays unanswered.
                        boolean checkAllAnswered = true;
                        for (OptionsModel options : optionsModelArrayList) {
                            if (!existingAnswer.contains(String.valueOf(options.getId()))) {
                                checkAllAnswered = false;
                                break;
                            }
                        }

                        if (checkAllAnswered) {
                            auditSubmitAnswer.setCheckAnswered(1);
                        } else {
                            auditSubmitAnswer.setCheckAnswered(0);
                        }
                    } else {
                        // The first selection seeds the string as "0@row,choice" and does not
                        // change the answered flag.
                        existingAnswer = "0".concat(answerRadioMatrix);
                        auditSubmitAnswer.setAnswerDetails(existingAnswer);
                    }


                    // The timestamp is updated for every selection; GPS follows the usual
                    // first-answer rule.
                    auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                    if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                        auditSubmitAnswer.setAuditGps(getCurrentLocation());
                        auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                    }


                    // Matrix dependents match both the row and the column.
                    if (questionModel.getDepQuestionCount() > 0) {


                        ArrayList<QuestionModel> dependentQuestionList = databaseHelper.getQuestionsAsPerDepQuestionId(questionModel.getQuestionId());
                        char itemCodeForInnerQuestion = 'a';
                        for (QuestionModel innerQuestion : dependentQuestionList) {
                            // Dependents tied to this row are tested further; dependents tied to
                            // other rows are hidden.
                            if (innerQuestion.getDepOptionId() == optionsModel.getId()) {
                                // A dependent on this row but another column is left in its
                                // current visibility.
                                if (innerQuestion.getDepChoiceId() == (choiceModel != null ? choiceModel.getId() : 0)) {
                                    LinearLayout linearLayoutToShow = findViewById(innerQuestion.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                    if (linearLayoutToShow != null) {
                                        linearLayoutToShow.setVisibility(LinearLayout.VISIBLE);
                                    }

                                    TextView textViewOfNestedQuestion = findViewById(DEFAULT_QUESTION_TEXTVIEW_ID + innerQuestion.getQuestionId());
                                    if (textViewOfNestedQuestion != null) {
                                        if (innerQuestion.getMandatoryFlag() == 1) {

                                            textViewOfNestedQuestion.setText(questionModel.getItemCode() + " " + itemCodeForInnerQuestion + ") " + innerQuestion.getQuestionName() + " *");
                                        } else {
                                            textViewOfNestedQuestion.setText(questionModel.getItemCode() + " " + itemCodeForInnerQuestion + ") " + innerQuestion.getQuestionName());

                                        }
                                    }

                                    for (QuestionModel question : questionModelArrayList) {
                                        if (question.getQuestionId() == innerQuestion.getQuestionId()) {
                                            question.setItemCode(questionModel.getItemCode() + " " + itemCodeForInnerQuestion + ") ");

                                            databaseHelper.updateItemCodeForQuestionTable(questionnaireId, question.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForQuestionTable(question.getItemCode()));

                                        }
                                    }
                                    itemCodeForInnerQuestion++;
                                }
                            } else {
                                // Dependents tied to other rows are hidden, even if an earlier
                                // selection had shown them.
                                LinearLayout linearLayoutToHide = findViewById(innerQuestion.getQuestionId() + DEFAULT_VALUE_FOR_DEP_QUESTION);
                                if (linearLayoutToHide != null) {
                                    linearLayoutToHide.setVisibility(LinearLayout.GONE);
                                }
                            }

                        }

                    }


                }
            });


            // One NA checkbox is created per row, but it is added to the row only when a choice is
            // NA.
            final CheckBox checkBoxToShowOnNa = new CheckBox(this);
            checkBoxToShowOnNa.setEnabled(false);

            // Set when an NA choice is found, so the row knows to add the checkbox.
            boolean naAvailable = false;
            for (int j = 0; j < choiceModelArrayList.size(); j++) {


                final ChoiceModel choiceModel = choiceModelArrayList.get(j);

                // NA or N/A choices (trimmed, any case) become the row's checkbox instead of a
                // radio button.
                if (!choiceModelArrayList.get(j).getChoiceText().trim().equalsIgnoreCase("NA") && !choiceModelArrayList.get(j).getChoiceText().trim().equalsIgnoreCase("N/A")) {
                    RadioButton radioButtonOption = new RadioButton(this);
                    radioButtonOption.setEnabled(false);
                    radioButtonOption.setLayoutParams(linearLayoutForTextViewParams);
                    radioButtonOption.setTag(choiceModel);
                    radioButtonOption.setId(choiceModel.getId() + DEFAULT_VALUE_FOR_MATRIX_ID);
                    radioGroupOption.addView(radioButtonOption);
                    radioGroupOption.addView(Utility.addVerticalLineSeperator(this));
                } else {
                    // The NA checkbox is tagged with the row option so its listener can find the
                    // row's group.
                    checkBoxToShowOnNa.setLayoutParams(linearLayoutForTextViewParams);
                    checkBoxToShowOnNa.setTag(optionsModelArrayList.get(i));
                    int optionsId = optionsModelArrayList.get(i).getId();

                    // Row ids above 30000 are reduced by 30000 before pairing, matching the
                    // restore code.
                    optionsId = optionsId > 30000 ? optionsId - 30000 : optionsId;
                    // Pairing of option and choice ids gives the NA checkbox of each row a unique id
                    int id = optionsId + choiceModelArrayList.get(j).getId();
                    // The id is the Cantor pairing of row and NA choice plus the matrix offset,
                    // which makes it unique per row; for row 5 and choice 3 it is 1000039.
                    checkBoxToShowOnNa.setId((id * (id + 1) / 2) + choiceModelArrayList.get(j).getId() + DEFAULT_VALUE_FOR_MATRIX_ID);
                    checkBoxToShowOnNa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                            // The row's option comes from the checkbox tag.
                            OptionsModel optionsModel = (OptionsModel) compoundButton.getTag();
                            // The row's group is found by the matrix offset plus the row's option
                            // id.
                            RadioGroup radioGroupToBeDisabled = findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_ID);

                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                            String existingAnswer = auditSubmitAnswer.getAnswerDetails();

                            // Checking NA clears the row and records the NA choice; unchecking
                            // re-enables the row and removes the entry.
                            if (b) {

                                // clearCheck runs the group's listener first, which rewrites the
                                // row's entry before the NA value replaces it below.
                                radioGroupToBeDisabled.clearCheck();

                                for (int j = 0; j < radioGroupToBeDisabled.getChildCount(); j++) {
                                    radioGroupToBeDisabled.getChildAt(j).setEnabled(false);
                                }

                                // The NA entry has the form "@row,naChoice".
                                String answerToShowOnNa = "@" + optionsModel.getId() + "," + choiceModel.getId();
                                if (existingAnswer != null && !existingAnswer.isEmpty()) {

                                    // An existing row entry is swapped for the NA pair, or the
                                    // pair is appended when the row has no entry yet.
                                    if (existingAnswer.contains(String.valueOf(optionsModel.getId()))) {
                                        for (String answer : existingAnswer.split("@")) {

                                            if (answer.contains(String.valueOf(optionsModel.getId()))) {
                                                existingAnswer = existingAnswer.replace(answer, String.valueOf(optionsModel.getId()) + "," + choiceModel.getId());
                                            }

                                        }
                                    } else {
                                        existingAnswer = existingAnswer.concat(answerToShowOnNa);
                                    }
                                    auditSubmitAnswer.setAnswerDetails(existingAnswer);

                                    // Completeness is recomputed in the same way as in the group's
                                    // listener.
                                    ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(auditSubmitAnswer.getQuestionId());


                                    boolean checkAllAnswered = true;
                                    for (OptionsModel option : optionsModelArrayList) {
                                        if (!existingAnswer.contains(String.valueOf(option.getId()))) {
                                            checkAllAnswered = false;
                                            break;
                                        }
                                    }

                                    if (checkAllAnswered) {
                                        auditSubmitAnswer.setCheckAnswered(1);
                                    } else {
                                        auditSubmitAnswer.setCheckAnswered(0);
                                    }
                                } else {
                                    // The first value seeds the string as "0@row,naChoice" and
                                    // leaves the answered flag as it was.
                                    existingAnswer = "0".concat(answerToShowOnNa);
                                    auditSubmitAnswer.setAnswerDetails(existingAnswer);
                                }

                                auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                                if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                    auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                    auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                                }
                            } else {

                                // Unchecking makes the row's radio buttons usable again.
                                for (int j = 0; j < radioGroupToBeDisabled.getChildCount(); j++) {
                                    radioGroupToBeDisabled.getChildAt(j).setEnabled(true);
                                }
                                // The row's entry is removed together with its "@", and the
                                // question is marked unanswered.
                                if (existingAnswer.contains(String.valueOf(optionsModel.getId()))) {
                                    for (String answer : existingAnswer.split("@")) {

                                        if (answer.contains(String.valueOf(optionsModel.getId()))) {
                                            // Removing "@entry" keeps the leading "0" and the
                                            // other rows intact.
                                            existingAnswer = existingAnswer.replace("@" + answer, "");
                                            auditSubmitAnswer.setAnswerDetails(existingAnswer);
                                            auditSubmitAnswer.setCheckAnswered(0);
                                        }

                                    }
                                }
                            }
                        }
                    });

                    // Recorded so the row adds the checkbox after its group.
                    naAvailable = true;
                }

            }

            // The group comes before the NA checkbox, so NA is the last column.
            matrixHorizontalLayout.addView(radioGroupOption);
            if (naAvailable) {
                matrixHorizontalLayout.addView(checkBoxToShowOnNa);
                matrixHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
            }

            matrixContainerLinearLayout.addView(matrixHorizontalLayout);
            matrixContainerLinearLayout.addView(Utility.addHorizontallineSeperator(this));
        }

        horizontalScrollView.addView(matrixContainerLinearLayout);

        return horizontalScrollView;
    }

    private HorizontalScrollView addCheckBoxMatrix(final QuestionModel questionModel) {

        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getDatabaseHelper().getAllChoicesList(questionModel.getQuestionId());


        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);


        LinearLayout.LayoutParams linearLayoutForTextViewParams = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutForChildren = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout matrixContainerLinearLayout = new LinearLayout(this);
        matrixContainerLinearLayout.setLayoutParams(linearLayoutForChildren);
        matrixContainerLinearLayout.setOrientation(LinearLayout.VERTICAL);

        matrixContainerLinearLayout.addView(Utility.addHorizontallineSeperator(this));

        // Each row is one option; each column is one choice.
        for (int i = 0; i < optionsModelArrayList.size(); i++) {
            LinearLayout matrixHorizontalLayout = new LinearLayout(this);
            matrixHorizontalLayout.setLayoutParams(linearLayoutForChildren);
            matrixHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            matrixHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
            // The id lets the NA logic and the restore code walk this row's checkboxes.
            matrixHorizontalLayout.setId(optionsModelArrayList.get(i).getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);

            // The header is added once, before the first row, as in the radio grid.
            if (i == 0) {


                LinearLayout matrixHeadersHorizontalLayout = new LinearLayout(this);
                matrixHeadersHorizontalLayout.setLayoutParams(linearLayoutForChildren);
                matrixHeadersHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                matrixHeadersHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
                for (int j = 0; j < choiceModelArrayList.size(); j++) {

                    if (j == 0) {
                        TextView textViewForOptions = new TextView(this);
                        textViewForOptions.setLayoutParams(linearLayoutForTextViewParams);
                        textViewForOptions.setText(choiceModelArrayList.get(j).getChoiceText());
                        textViewForOptions.setVisibility(View.INVISIBLE);
                        textViewForOptions.setPadding(5, 5, 5, 5);
                        matrixHeadersHorizontalLayout.addView(textViewForOptions);
                        matrixHeadersHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
                    }


                    TextView textViewForOptions = new TextView(this);
                    textViewForOptions.setLayoutParams(linearLayoutForTextViewParams);
                    textViewForOptions.setText(choiceModelArrayList.get(j).getChoiceText());
                    textViewForOptions.setPadding(5, 5, 5, 5);
                    matrixHeadersHorizontalLayout.addView(textViewForOptions);
                    matrixHeadersHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));

                }
                matrixContainerLinearLayout.addView(matrixHeadersHorizontalLayout);
                matrixContainerLinearLayout.addView(Utility.addHorizontallineSeperator(this));
            }


            TextView textViewForOptions = new TextView(this);
            textViewForOptions.setLayoutParams(linearLayoutForTextViewParams);
            textViewForOptions.setText(optionsModelArrayList.get(i).getOptionText());
            textViewForOptions.setPadding(5, 5, 5, 5);

            matrixHorizontalLayout.addView(textViewForOptions);
            matrixHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));

            // Unlike the radio grid, every choice, including NA, gets a checkbox.
            for (int j = 0; j < choiceModelArrayList.size(); j++) {

                final CheckBox checkBoxOption = new CheckBox(this);
                checkBoxOption.setEnabled(false);
                checkBoxOption.setLayoutParams(linearLayoutForTextViewParams);
                // The row option is in the tag, so the listener knows which row changed.
                checkBoxOption.setTag(optionsModelArrayList.get(i));

                // The box id is the raw choice id, so the same ids repeat in every row; lookups
                // therefore go through the row layout, not findViewById on the activity.
                checkBoxOption.setId(choiceModelArrayList.get(j).getId());

                // The loop index is copied into a final variable so the listener can read this
                // box's choice.
                final int finalJ = j;
                checkBoxOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        // The row option comes from the tag; the choice comes from the captured
                        // index.
                        OptionsModel optionsModel = (OptionsModel) compoundButton.getTag();
                        int choiceId = choiceModelArrayList.get(finalJ).getId();
                        String choiceText = choiceModelArrayList.get(finalJ).getChoiceText();
                        // The entry text has the form "row,choice", such as "31,4".
                        String answerToShowOnNa = optionsModel.getId() + "," + choiceId;

                        AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                        String existingAnswer = auditSubmitAnswer.getAnswerDetails();

                        // Later changes edit the existing string; the first checked box seeds it
                        // in the else branch.
                        if (existingAnswer != null && !existingAnswer.isEmpty()) {

                            // A checked box appends "@row,choice"; an NA choice first clears the
                            // row.
                            if (b) {
                                answerToShowOnNa = "@" + answerToShowOnNa;
                                // Choosing NA in a row makes it the row's only answer.
                                if (choiceText.equalsIgnoreCase("NA") || choiceText.equalsIgnoreCase("N/A")) {
                                    LinearLayout checkboxContainerLayout = findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    // For every choice, the matching box in this row, except the
                                    // NA box, is unchecked and disabled, and "@row,choice" for
                                    // that choice is removed from the string. For example, row 31
                                    // holding "@31,4@31,5" keeps only the NA entry.
                                    for (ChoiceModel naChoiceModel : choiceModelArrayList) {
                                        if (checkboxContainerLayout != null) {
                                            for (int j = 0, checkboxCount = checkboxContainerLayout.getChildCount(); j < checkboxCount; j++) {
                                                if (checkboxContainerLayout.getChildAt(j) instanceof CheckBox) {
                                                    CheckBox naCheckBox = (CheckBox) checkboxContainerLayout.getChildAt(j);
                                                    if (naCheckBox.getId() == naChoiceModel.getId() && naCheckBox.getId() != choiceId) {
                                                        naCheckBox.setChecked(false);
                                                        naCheckBox.setEnabled(false);
                                                    }
                                                }
                                            }
                                        }

                                        // The row's entries are removed from the local string, so
                                        // the NA entry is appended to a cleaned row.
                                        String previousValueShownOnNaChecked = optionsModel.getId() + "," + naChoiceModel.getId();
                                        existingAnswer = existingAnswer.replace("@" + previousValueShownOnNaChecked, "");

                                    }
                                }

                                // The new entry goes at the end; entries keep the order in which
                                // they were chosen.
                                existingAnswer = existingAnswer.concat(answerToShowOnNa);

                            } else {

                                // Unchecking removes only the exact "row,choice" entry.
                                for (String answer : existingAnswer.split("@")) {
                                    if (answer.equalsIgnoreCase(answerToShowOnNa)) {
                                        existingAnswer = existingAnswer.replace("@" + answer, "");
                                    }
                                }

                                // A string that is blank after trimming marks the question
                                // unanswered.
                                if (existingAnswer.trim().isEmpty()) {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }

                                // Unchecking NA enables every checkbox in the row again.
                                if (choiceText.equalsIgnoreCase("NA") || choiceText.equalsIgnoreCase("N/A")) {
                                    LinearLayout checkboxContainerLayout = findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    if (checkboxContainerLayout != null) {
                                        for (int j = 0, checkboxCount = checkboxContainerLayout.getChildCount(); j < checkboxCount; j++) {
                                            if (checkboxContainerLayout.getChildAt(j) instanceof CheckBox) {
                                                ((CheckBox) checkboxContainerLayout.getChildAt(j)).setEnabled(true);
                                            }
                                        }
                                    }
                                }

                            }
                            // Completeness: answered only when every row's option id appears
                            // somewhere in the string.
                            ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(auditSubmitAnswer.getQuestionId());


                            boolean checkAllAnswered = true;
                            for (OptionsModel options : optionsModelArrayList) {
                                if (!existingAnswer.contains(String.valueOf(options.getId()))) {
                                    checkAllAnswered = false;
                                    break;
                                }
                            }

                            // The result also overwrites the blank check above.
                            if (checkAllAnswered) {
                                auditSubmitAnswer.setCheckAnswered(1);
                            } else {
                                auditSubmitAnswer.setCheckAnswered(0);
                            }
                            auditSubmitAnswer.setAnswerDetails(existingAnswer);
                        } else {

                            // With no string yet, only a checked box does anything: it seeds
                            // "0@row,choice".
                            if (b) {
                                answerToShowOnNa = "@" + answerToShowOnNa;
                                if (choiceText.equalsIgnoreCase("NA") || choiceText.equalsIgnoreCase("N/A")) {
                                    LinearLayout checkboxContainerLayout = findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_CHECKBOX);
                                    for (ChoiceModel naChoiceModel : choiceModelArrayList) {
                                        if (checkboxContainerLayout != null) {
                                            for (int j = 0, checkboxCount = checkboxContainerLayout.getChildCount(); j < checkboxCount; j++) {
                                                if (checkboxContainerLayout.getChildAt(j) instanceof CheckBox) {
                                                    CheckBox naCheckBox = (CheckBox) checkboxContainerLayout.getChildAt(j);
                                                    if (naCheckBox.getId() == naChoiceModel.getId() && naCheckBox.getId() != choiceId) {
                                                        naCheckBox.setChecked(false);
                                                        naCheckBox.setEnabled(false);
                                                    }
                                                }
                                            }
                                        }

                                        String previousValueShownOnNaChecked = optionsModel.getId() + "," + naChoiceModel.getId();
                                        existingAnswer = existingAnswer.replace("@" + previousValueShownOnNaChecked, "");

                                    }
                                }

                                // Seeding uses the answer's setter directly; the local
                                // existingAnswer edits above are not written back in this branch.
                                auditSubmitAnswer.setAnswerDetails("0".concat(answerToShowOnNa));
                            }

                        }


                        // Every change refreshes answerDateTime; GPS follows the first-answer
                        // rule.
                        auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                        if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                            auditSubmitAnswer.setAuditGps(getCurrentLocation());
                            auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                        }

                    }

                });

                matrixHorizontalLayout.addView(checkBoxOption);
                matrixHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
            }

            matrixContainerLinearLayout.addView(matrixHorizontalLayout);
            matrixContainerLinearLayout.addView(Utility.addHorizontallineSeperator(this));
        }

        horizontalScrollView.addView(matrixContainerLinearLayout);

        return horizontalScrollView;
    }

    private HorizontalScrollView addOpenEndedMatrix(final QuestionModel questionModel) {
        ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());
        final ArrayList<ChoiceModel> choiceModelArrayList = getDatabaseHelper().getAllChoicesList(questionModel.getQuestionId());
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);


        // The fixed 300-pixel width keeps the cells aligned with the header.
        LinearLayout.LayoutParams linearLayoutForTextViewParams = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutForEditTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutForEditTextParams.setMargins(10, 20, 10, 20);
        linearLayoutForEditTextParams.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams linearLayoutForChildren = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout matrixContainerLinearLayout = new LinearLayout(this);
        matrixContainerLinearLayout.setLayoutParams(linearLayoutForChildren);
        matrixContainerLinearLayout.setOrientation(LinearLayout.VERTICAL);
        matrixContainerLinearLayout.addView(Utility.addHorizontallineSeperator(this));
        for (int i = 0; i < optionsModelArrayList.size(); i++) {
            LinearLayout matrixHorizontalLayout = new LinearLayout(this);
            matrixHorizontalLayout.setLayoutParams(linearLayoutForChildren);
            matrixHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            matrixHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
            // The id lets the NA listener and the restore code reach this row's cells.
            matrixHorizontalLayout.setId(optionsModelArrayList.get(i).getId() + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);
            if (i == 0) {

                LinearLayout matrixHeadersHorizontalLayout = new LinearLayout(this);
                matrixHeadersHorizontalLayout.setLayoutParams(linearLayoutForChildren);
                matrixHeadersHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                matrixHeadersHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
                for (int j = 0; j < choiceModelArrayList.size(); j++) {

                    if (j == 0) {
                        TextView textViewForOptions = new TextView(this);
                        textViewForOptions.setLayoutParams(linearLayoutForTextViewParams);
                        textViewForOptions.setText(choiceModelArrayList.get(j).getChoiceText());
                        textViewForOptions.setVisibility(View.INVISIBLE);
                        textViewForOptions.setPadding(5, 5, 5, 5);
                        matrixHeadersHorizontalLayout.addView(textViewForOptions);
                        matrixHeadersHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
                    }


                    TextView textViewForOptions = new TextView(this);
                    textViewForOptions.setLayoutParams(linearLayoutForTextViewParams);
                    textViewForOptions.setText(choiceModelArrayList.get(j).getChoiceText());
                    textViewForOptions.setPadding(5, 5, 5, 5);
                    matrixHeadersHorizontalLayout.addView(textViewForOptions);
                    matrixHeadersHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));

                }
                matrixContainerLinearLayout.addView(matrixHeadersHorizontalLayout);
                matrixContainerLinearLayout.addView(Utility.addHorizontallineSeperator(this));
            }


            TextView textViewForOptions = new TextView(this);
            textViewForOptions.setLayoutParams(linearLayoutForTextViewParams);
            textViewForOptions.setText(optionsModelArrayList.get(i).getOptionText());
            textViewForOptions.setPadding(5, 5, 5, 5);

            matrixHorizontalLayout.addView(textViewForOptions);
            matrixHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));

            // One cell per choice, with NA columns holding a checkbox instead of a text box.
            for (int j = 0; j < choiceModelArrayList.size(); j++) {

                // The wrapper layout gives each cell a fixed width and an id the restore code
                // matches against.
                LinearLayout openEndedMatrixLinearLayout = new LinearLayout(this);
                openEndedMatrixLinearLayout.setLayoutParams(linearLayoutForTextViewParams);
                openEndedMatrixLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The cell's id is the raw choice id, unique only within its row.
                openEndedMatrixLinearLayout.setId(choiceModelArrayList.get(j).getId());


                // NA and N/A choice texts (any case) become checkboxes instead of text cells.
                if (!choiceModelArrayList.get(j).getChoiceText().equalsIgnoreCase("NA") && !choiceModelArrayList.get(j).getChoiceText().equalsIgnoreCase("N/A")) {
                    final EditText editText = new EditText(this);
                    editText.setLayoutParams(linearLayoutForEditTextParams);
                    editText.setEnabled(false);
                    editText.setBackgroundColor(Color.WHITE);
                    editText.setSingleLine();
                    editText.setMaxLines(1);
                    // The row option is in the tag, so the watcher knows which row changed.
                    editText.setTag(optionsModelArrayList.get(i));
                    // The EditText shares its cell's choice id; lookups go through the row layout.
                    editText.setId(choiceModelArrayList.get(j).getId());

                    final int finalJ = j;
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // The row comes from the tag; the column comes from the captured
                            // choice index.
                            OptionsModel optionsModel = (OptionsModel) editText.getTag();
                            int id = choiceModelArrayList.get(finalJ).getId();
                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                            String existingAnswer = auditSubmitAnswer.getAnswerDetails();
                            // Empty text leaves answerToAdd empty, and an existing entry for this
                            // cell is then removed below.
                            String answerToAdd = "";

                            // Each cell is stored as "optionId,choiceId---encodedText"
                            if (!editable.toString().trim().isEmpty() && !editable.toString().trim().equalsIgnoreCase("")) {
                                // The cell text is passed through Utility.encodeString before
                                // storing; restore reverses it with Utility.decodeString.
                                answerToAdd = optionsModel.getId() + "," + id + "---" + Utility.encodeString(editable.toString());
                            }

                            // With an existing string the cell's entry is replaced, removed or
                            // appended; otherwise the string is seeded.
                            if (existingAnswer != null && !existingAnswer.isEmpty()) {

                                // The "row,choice---" prefix identifies one cell exactly.
                                if (existingAnswer.contains(String.valueOf(optionsModel.getId()) + "," + id + "---")) {
                                    for (String answer : existingAnswer.split("@")) {
                                        if (answer.contains(String.valueOf(optionsModel.getId()) + "," + id + "---")) {
                                            if (!editable.toString().trim().isEmpty() && !editable.toString().trim().equalsIgnoreCase("")) {
                                                // Non-empty text replaces the cell's old entry.
                                                existingAnswer = existingAnswer.replace(answer, answerToAdd);
                                            } else {
                                                // Emptied text removes the cell's entry together
                                                // with its "@".
                                                existingAnswer = existingAnswer.replace("@" + answer, "");
                                            }

                                        }
                                    }

                                } else {
                                    // A cell not yet stored is appended.
                                    existingAnswer = existingAnswer.concat("@" + answerToAdd);
                                }

                                // Options and choices are reloaded to test completeness.
                                ArrayList<OptionsModel> optionsModelList = getDatabaseHelper().getAllOptionsList(auditSubmitAnswer.getQuestionId());
                                ArrayList<ChoiceModel> choiceModelList = getDatabaseHelper().getAllChoicesList(auditSubmitAnswer.getQuestionId());
                                // Stays 0 when no choice is NA.
                                int naChoiceId = 0;
                                for (ChoiceModel choiceModel : choiceModelList) {
                                    if (choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") || choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                        naChoiceId = choiceModel.getId();
                                        break;
                                    }
                                }


                                // A row is complete when it has an NA entry or every non-NA column
                                // has an entry. For example, with options 31 and 32 and choices 4,
                                // 5 and NA 9, "0@31,9@32,4---x@32,5---y" counts as answered.
                                boolean checkAllAnswered = true;
                                for (OptionsModel options : optionsModelList) {
                                    // The NA entry for a row is found by its "row,naChoice"
                                    // substring.
                                    if (!existingAnswer.contains(String.valueOf(options.getId()) + "," + String.valueOf(naChoiceId))) {

                                        for (ChoiceModel choiceModel : choiceModelList) {

                                            // NA columns are skipped, and the first missing column
                                            // marks the matrix unanswered.
                                            if (choiceModel.getId() == naChoiceId || (existingAnswer.contains(String.valueOf(options.getId()) + "," + String.valueOf(choiceModel.getId())))) {
                                                continue;
                                            } else {
                                                checkAllAnswered = false;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (checkAllAnswered) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                } else {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }

                                auditSubmitAnswer.setAnswerDetails(existingAnswer);
                            } else {
                                // The first stored cell seeds the string as "0@" followed by the
                                // entry.
                                auditSubmitAnswer.setAnswerDetails("0".concat("@" + answerToAdd));
                            }


                            // Every edit refreshes answerDateTime; GPS follows the first-answer
                            // rule.
                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                            if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                            }

                        }
                    });

                    openEndedMatrixLinearLayout.addView(editText);
                } else {

                    // The NA checkbox is built for the NA column of each row.
                    final CheckBox checkBox = new CheckBox(this);
                    checkBox.setLayoutParams(linearLayoutForEditTextParams);
                    checkBox.setEnabled(false);
                    checkBox.setEnabled(false);
                    checkBox.setTag(optionsModelArrayList.get(i));
                    // Like the text cells, the checkbox shares its cell's choice id.
                    checkBox.setId(choiceModelArrayList.get(j).getId());
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                            // The row comes from the tag and the column from the checkbox's own
                            // id.
                            OptionsModel optionsModel = (OptionsModel) compoundButton.getTag();
                            // The checkbox id is the NA choice id, set from the choice row.
                            int id = compoundButton.getId();
                            // The entry stored for NA has the form "row,naChoice".
                            String answerToAdd = String.valueOf(optionsModel.getId()) + "," + String.valueOf(id);
                            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(optionsModel.getQuetionId()));
                            String existingAnswer = auditSubmitAnswer.getAnswerDetails();


                            // With an existing string, the row is cleared and NA is added when
                            // checked.
                            if (existingAnswer != null && !existingAnswer.isEmpty()) {

                                // The row layout is found by the open-ended offset plus the row
                                // id.
                                LinearLayout linearLayout = findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);

                                for (int i = 0, childCount = linearLayout.getChildCount(); i < childCount; i++) {
                                    if (linearLayout.getChildAt(i) instanceof LinearLayout) {
                                        LinearLayout linearLayoutToCheck = (LinearLayout) linearLayout.getChildAt(i);

                                        for (ChoiceModel choiceModel : choiceModelArrayList) {

                                            // Text cells in the row are emptied and disabled when
                                            // NA is checked, and enabled again when it is
                                            // unchecked. Emptying runs each cell's watcher, which
                                            // removes that cell's entry.
                                            if (linearLayoutToCheck.getId() == choiceModel.getId() && !choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") && !choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                                EditText editText = (EditText) linearLayoutToCheck.getChildAt(0);
                                                if (b) {
                                                    // Clearing the text first removes the cell's stored
                                                    // entry through its watcher.
                                                    editText.setText("");
                                                    editText.setClickable(false);
                                                    editText.setEnabled(false);
                                                } else {
                                                    editText.setClickable(true);
                                                    editText.setEnabled(true);
                                                }
                                            }

                                            // For each choice of each cell layout, any entry for
                                            // this row and choice is removed, so the row has no
                                            // entries before NA is appended.
                                            for (String answer : existingAnswer.split("@")) {
                                                if (answer.contains(String.valueOf(optionsModel.getId()) + "," + String.valueOf(choiceModel.getId()))) {
                                                    existingAnswer = existingAnswer.replace("@" + answer, "");
                                                }
                                            }

                                        }

                                    }
                                }

                                // Only a checked NA adds its entry back.
                                if (b) {
                                    existingAnswer = existingAnswer.concat("@" + answerToAdd);
                                }

                                ArrayList<OptionsModel> optionsModelList = getDatabaseHelper().getAllOptionsList(auditSubmitAnswer.getQuestionId());
                                ArrayList<ChoiceModel> choiceModelList = getDatabaseHelper().getAllChoicesList(auditSubmitAnswer.getQuestionId());
                                int naChoiceId = 0;
                                for (ChoiceModel choiceModel : choiceModelList) {
                                    if (choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") || choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                        naChoiceId = choiceModel.getId();
                                        break;
                                    }
                                }


                                // The same completeness rule as the text watcher: an NA entry or
                                // every non-NA column filled.
                                boolean checkAllAnswered = true;
                                for (OptionsModel options : optionsModelList) {
                                    if (!existingAnswer.contains(String.valueOf(options.getId()) + "," + String.valueOf(naChoiceId))) {
                                        for (ChoiceModel choiceModel : choiceModelList) {
                                            if (choiceModel.getId() == naChoiceId || (existingAnswer.contains(String.valueOf(options.getId()) + "," + String.valueOf(choiceModel.getId())))) {
                                                continue;
                                            } else {
                                                checkAllAnswered = false;
                                                break;
                                            }
                                        }

                                    }
                                }
                                if (checkAllAnswered) {
                                    auditSubmitAnswer.setCheckAnswered(1);
                                } else {
                                    auditSubmitAnswer.setCheckAnswered(0);
                                }
                                // The rebuilt string replaces the stored answer.
                                auditSubmitAnswer.setAnswerDetails(existingAnswer);
                            } else {
                                // With no string yet, checking NA still disables the row's text
                                // cells.
                                if (b) {
                                    LinearLayout linearLayout = findViewById(optionsModel.getId() + DEFAULT_VALUE_FOR_MATRIX_OPENENDED);

                                    for (int i = 0, childCount = linearLayout.getChildCount(); i < childCount; i++) {
                                        LinearLayout linearLayoutToCheck;
                                        if (linearLayout.getChildAt(i) instanceof LinearLayout) {
                                            linearLayoutToCheck = (LinearLayout) linearLayout.getChildAt(i);

                                            for (ChoiceModel choiceModel : choiceModelArrayList) {
                                                if (linearLayoutToCheck.getId() == choiceModel.getId() && !choiceModel.getChoiceText().trim().equalsIgnoreCase("NA") && !choiceModel.getChoiceText().trim().equalsIgnoreCase("N/A")) {
                                                    EditText editText = (EditText) linearLayoutToCheck.getChildAt(0);
                                                    editText.setClickable(false);
                                                    editText.setEnabled(false);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The NA entry is seeded with the leading "0@", whether the box
                                // was checked or unchecked.
                                auditSubmitAnswer.setAnswerDetails("0".concat("@" + answerToAdd));

                            }


                            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
                            if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
                            }

                        }


                    });

                    openEndedMatrixLinearLayout.addView(checkBox);

                }
                matrixHorizontalLayout.addView(openEndedMatrixLinearLayout);
                matrixHorizontalLayout.addView(Utility.addVerticalLineSeperator(this));
            }


            matrixContainerLinearLayout.addView(matrixHorizontalLayout);
            matrixContainerLinearLayout.addView(Utility.addHorizontallineSeperator(this));
        }


        horizontalScrollView.addView(matrixContainerLinearLayout);


        return horizontalScrollView;


    }

    /**
     * Single-attachment question: an Upload button and a file-name text view whose id is the
     * file-upload offset plus the question id. The button checks permissions, then opens
     * selectImage with type 1; showFilepath later fills the text view and answerFile. Restore
     * shows the last path segment of the stored file.
     */
    private void addUploadAttachmentQuestion(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
        LinearLayout.LayoutParams linearLayoutParamsForAttachComponents = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutParamsForChildren = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Same wrapper rule as the other builders.
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout linearLayoutDepQuestionContainer = new LinearLayout(this);
            linearLayoutDepQuestionContainer.setLayoutParams(linearLayoutParamsForAttachComponents);
            linearLayoutDepQuestionContainer.setOrientation(LinearLayout.VERTICAL);
            linearLayoutDepQuestionContainer.setId(DEFAULT_VALUE_FOR_DEP_QUESTION + questionModel.getQuestionId());

            if (auditSubmitAnswerHashMap == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() != 1) {
                linearLayoutDepQuestionContainer.setVisibility(LinearLayout.GONE);
            } else if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                linearLayoutDepQuestionContainer.setVisibility(LinearLayout.VISIBLE);
            } else {
                linearLayoutDepQuestionContainer.setVisibility(LinearLayout.GONE);
            }

            linearLayoutDepQuestionContainer.addView(addQuestion(questionModel));

            LinearLayout linearLayoutForAttachComponents = new LinearLayout(this);
            linearLayoutForAttachComponents.setLayoutParams(linearLayoutParamsForAttachComponents);
            linearLayoutForAttachComponents.setOrientation(LinearLayout.HORIZONTAL);


            // The button's tag holds the question, so its click knows which answer will receive
            // the file.
            Button buttonUploadAnswer = new Button(this);
            buttonUploadAnswer.setEnabled(false);
            buttonUploadAnswer.setLayoutParams(linearLayoutParamsForChildren);
            buttonUploadAnswer.setText(getString(R.string.btn_upload));
            buttonUploadAnswer.setTag(questionModel);


            TextView textViewAttachmentName = new TextView(this);
            // showFilepath finds the file-name view by this id when a file comes back.
            textViewAttachmentName.setId(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionModel.getQuestionId());
            textViewAttachmentName.setLayoutParams(linearLayoutParamsForAttachComponents);
            textViewAttachmentName.setVisibility(LinearLayout.VISIBLE);

            // The click first checks permissions, then opens the picker.
            buttonUploadAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Below API 23 permissions are granted at install time, so the chooser opens
                    // at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        QuestionModel questionModel = (QuestionModel) view.getTag();
                        selectImage(questionModel.getQuestionId(), 1);
                    } else {
                        // The camera permission is checked first; the storage check runs only once
                        // the camera is granted, so the user may need to tap again after each
                        // grant.
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForReadExternalStorage()) {
                            QuestionModel questionModel = (QuestionModel) view.getTag();
                            selectImage(questionModel.getQuestionId(), 1);
                        }
                    }


                }
            });

            linearLayoutForAttachComponents.addView(buttonUploadAnswer);
            linearLayoutForAttachComponents.addView(textViewAttachmentName);

            linearLayoutDepQuestionContainer.addView(linearLayoutForAttachComponents);
            dynamicComponentContainer.addView(linearLayoutDepQuestionContainer);
        } else {
            // The non-wrapped branch builds the same row directly into the root container.
            dynamicComponentContainer.addView(addQuestion(questionModel));
            LinearLayout linearLayoutForAttachComponents = new LinearLayout(this);
            linearLayoutForAttachComponents.setLayoutParams(linearLayoutParamsForAttachComponents);
            linearLayoutForAttachComponents.setOrientation(LinearLayout.HORIZONTAL);


            Button buttonUploadAnswer = new Button(this);
            buttonUploadAnswer.setLayoutParams(linearLayoutParamsForChildren);
            buttonUploadAnswer.setText(getString(R.string.btn_upload));
            buttonUploadAnswer.setTag(questionModel);


            TextView textViewAttachmentName = new TextView(this);
            textViewAttachmentName.setId(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionModel.getQuestionId());
            textViewAttachmentName.setLayoutParams(linearLayoutParamsForAttachComponents);
            textViewAttachmentName.setVisibility(LinearLayout.VISIBLE);

            buttonUploadAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        QuestionModel questionModel = (QuestionModel) view.getTag();
                        selectImage(questionModel.getQuestionId(), 1);
                    } else {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForReadExternalStorage()) {
                            QuestionModel questionModel = (QuestionModel) view.getTag();
                            selectImage(questionModel.getQuestionId(), 1);
                        }
                    }


                }
            });

            linearLayoutForAttachComponents.addView(buttonUploadAnswer);
            linearLayoutForAttachComponents.addView(textViewAttachmentName);

            dynamicComponentContainer.addView(linearLayoutForAttachComponents);
        }


        // Restore shows the saved file's name.
        if (savedPreviously) {

            String filePath = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerFile();
            // The last "/" segment is shown; for example, "/sdcard/x/IMG_1.jpg" gives "IMG_1.jpg",
            // and an empty path shows blank text.
            String[] fileName = filePath.split("/");
            String textToSet = fileName[fileName.length - 1];


            // The view was added earlier in this method, so the lookup finds it.
            TextView textViewFileAttached = findViewById(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionModel.getQuestionId());
            textViewFileAttached.setText(textToSet);
        }


    }

    /**
     * Multi-file question: a RecyclerView of attached files over an Upload button. The stored
     * answerDetails is parsed into FileUpload items that are kept in fileUploadHashMap and shown
     * through an adapter of type 1. The button opens selectImage with type 2.
     */
    private void addMultiFileUploadQuestion(LinearLayout dynamicComponentContainer, QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        LinearLayout.LayoutParams linearLayoutForComponents = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutForChildren = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Same wrapper rule as the other builders.
        if (questionModel.getDepQuestionFlag() == 1 || questionModel.getVisibilityFlag() == 2) {
            LinearLayout linearLayoutDepQuestion = new LinearLayout(this);
            linearLayoutDepQuestion.setLayoutParams(linearLayoutForComponents);
            linearLayoutDepQuestion.setOrientation(LinearLayout.VERTICAL);
            linearLayoutDepQuestion.setId(DEFAULT_VALUE_FOR_DEP_QUESTION + questionModel.getQuestionId());

            if (auditSubmitAnswerHashMap == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) == null || auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() != 1) {
                linearLayoutDepQuestion.setVisibility(LinearLayout.GONE);
            } else if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
                linearLayoutDepQuestion.setVisibility(LinearLayout.VISIBLE);
            } else {
                linearLayoutDepQuestion.setVisibility(LinearLayout.GONE);
            }


            linearLayoutDepQuestion.addView(addQuestion(questionModel));


            LinearLayoutManager linearLayoutForFiles = new LinearLayoutManager(this);

            RecyclerView recyclerViewFiles = new RecyclerView(this);
            recyclerViewFiles.setLayoutParams(linearLayoutForComponents);
            recyclerViewFiles.setTag(questionModel);
            // The list view's id is the file-upload offset plus the question id, so showFilepath
            // and removeClick can swap its adapter.
            recyclerViewFiles.setId(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionModel.getQuestionId());
            recyclerViewFiles.setLayoutManager(linearLayoutForFiles);


            // answerDetails holds file paths, each followed by a comma.
            String answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerDetails();
            ArrayList<FileUpload> filesList = new ArrayList<>();
            // For example, "/a/x.jpg,/b/y.png," splits into two paths named x.jpg and y.png.
            String[] answerArray = answer.split(",");

            for (String file : answerArray) {
                // Only non-empty pieces become items.
                if (file != "" && !file.isEmpty() && file != null) {


                    // The display name is the last "/" segment and the full path is kept alongside
                    // it.
                    String[] fileList = file.split("/");
                    String eachFile = fileList[fileList.length - 1];
                    filesList.add(new FileUpload(eachFile, file, true));
                }

            }

            // The list is kept in the map so later additions and removals work on the same list.
            fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), filesList);

            // Adapter type 1 marks these as multi-file items, so removeClick updates
            // answerDetails.
            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), this, questionModel.getQuestionId(), 1);

            recyclerViewFiles.setAdapter(multiFileUploadRecyclerAdapter);

            Button button = new Button(this);
            button.setEnabled(false);
            button.setLayoutParams(linearLayoutForChildren);
            button.setText(getString((R.string.btn_upload)));
            button.setTag(questionModel);
            // The click checks permissions, then opens selectImage with type 2.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        QuestionModel questionModel = (QuestionModel) view.getTag();

                        selectImage(questionModel.getQuestionId(), 2);
                    } else {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForReadExternalStorage()) {
                            QuestionModel questionModel = (QuestionModel) view.getTag();

                            selectImage(questionModel.getQuestionId(), 2);
                        }

                    }

                }
            });

            linearLayoutDepQuestion.addView(recyclerViewFiles);
            linearLayoutDepQuestion.addView(button);
            dynamicComponentContainer.addView(linearLayoutDepQuestion);
        } else {
            // The non-wrapped branch is the same, with the views added straight to the root
            // container.
            dynamicComponentContainer.addView(addQuestion(questionModel));


            LinearLayoutManager linearLayoutForFiles = new LinearLayoutManager(this);

            RecyclerView recyclerViewFiles = new RecyclerView(this);
            recyclerViewFiles.setLayoutParams(linearLayoutForComponents);
            recyclerViewFiles.setTag(questionModel);
            recyclerViewFiles.setId(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionModel.getQuestionId());
            recyclerViewFiles.setLayoutManager(linearLayoutForFiles);


            String answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getAnswerDetails();
            ArrayList<FileUpload> filesList = new ArrayList<>();
            String[] answerArray = answer.split(",");

            for (String file : answerArray) {

                if (file != "" && !file.isEmpty() && file != null) {
                    String[] fileList = file.split("/");
                    String eachFile = fileList[fileList.length - 1];
                    filesList.add(new FileUpload(eachFile, file, true));
                }


            }

            fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), filesList);

            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), this, questionModel.getQuestionId(), 1);

            recyclerViewFiles.setAdapter(multiFileUploadRecyclerAdapter);

            Button button = new Button(this);
            button.setEnabled(false);
            button.setLayoutParams(linearLayoutForChildren);
            button.setText(getString((R.string.btn_upload)));
            button.setTag(questionModel);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        QuestionModel questionModel = (QuestionModel) view.getTag();

                        selectImage(questionModel.getQuestionId(), 2);
                    } else {
                        if (checkPermissionGrantedForCamera() && checkPermissionGrantedForReadExternalStorage()) {
                            QuestionModel questionModel = (QuestionModel) view.getTag();

                            selectImage(questionModel.getQuestionId(), 2);
                        }

                    }

                }
            });


            dynamicComponentContainer.addView(recyclerViewFiles);
            dynamicComponentContainer.addView(button);
        }


    }

    /**
     * Proof-upload block for question types 1 to 7: a RecyclerView of files from proofFile and an
     * Upload button. It follows the multi-file pattern, but uses the proof-upload offset, adapter
     * type 2 and selectImage type 3.
     */
    private LinearLayout addProofUpload(QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

        LinearLayout.LayoutParams linearLayoutForComponents = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutForChildren = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        LinearLayout linearLayoutProofContainer = new LinearLayout(this);
        linearLayoutProofContainer.setLayoutParams(linearLayoutForComponents);
        linearLayoutProofContainer.setOrientation(LinearLayout.VERTICAL);


        LinearLayoutManager linearLayoutForFiles = new LinearLayoutManager(this);

        RecyclerView recyclerViewFiles = new RecyclerView(this);
        recyclerViewFiles.setLayoutParams(linearLayoutForComponents);
        recyclerViewFiles.setTag(questionModel);
        // The proof list's id is the proof-upload offset plus the question id, which showFilepath
        // and removeClick use.
        recyclerViewFiles.setId(DEFAULT_VALUE_FOR_PROOF_UPLOAD + questionModel.getQuestionId());
        recyclerViewFiles.setLayoutManager(linearLayoutForFiles);


        // proofFile holds paths, each followed by a comma, as written by showFilepath.
        String answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getProofFile();
        ArrayList<FileUpload> filesList = new ArrayList<>();
        String[] answerArray = answer.split(",");

        for (String file : answerArray) {
            // Blank pieces, including the empty result of splitting "", are skipped.
            if (file.trim().equalsIgnoreCase("") || file.isEmpty()) {
                continue;
            } else {
                String[] fileList = file.split("/");
                String eachFile = fileList[fileList.length - 1];
                filesList.add(new FileUpload(eachFile, file, true));
            }
        }

        // Stored under the question id in the map shared with multi-file lists; multi-file
        // questions never add this block.
        fileUploadHashMap.put(String.valueOf(questionModel.getQuestionId()), filesList);

        // Adapter type 2 marks these as proof items, so removeClick updates proofFile.
        MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionModel.getQuestionId())), this, questionModel.getQuestionId(), 2);

        recyclerViewFiles.setAdapter(multiFileUploadRecyclerAdapter);

        Button button = new Button(this);
        button.setLayoutParams(linearLayoutForChildren);
        button.setEnabled(false);
        // A mandatory upload shows "*" after the button label.
        if (questionModel.getUploadMandatoryFlag() == 1) {
            button.setText(getString((R.string.btn_upload)) + "*");
        } else {
            button.setText(getString((R.string.btn_upload)));
        }
        button.setTag(questionModel);
        // The click follows the same permission rule as the other upload buttons and then opens
        // selectImage with type 3.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    QuestionModel questionModel = (QuestionModel) view.getTag();

                    selectImage(questionModel.getQuestionId(), 3);
                } else {
                    if (checkPermissionGrantedForCamera() && checkPermissionGrantedForReadExternalStorage()) {
                        QuestionModel questionModel = (QuestionModel) view.getTag();

                        selectImage(questionModel.getQuestionId(), 3);
                    }

                }

            }
        });

        linearLayoutProofContainer.addView(recyclerViewFiles);
        linearLayoutProofContainer.addView(button);

        return linearLayoutProofContainer;
    }

    /**
     * Barcode block: the instructions, a disabled scan button, and a "Barcodes" label next to the
     * scanned codes. The scanned-codes view id is the barcode offset plus the question id, and a
     * scan result is appended there by updateBarCode.
     */
    private LinearLayout addBarCodeScanner(final QuestionModel questionModel, HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {


        LinearLayout.LayoutParams linearLayoutParamsBarCodes = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearLayoutForChildren = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayoutContainer = new LinearLayout(this);
        linearLayoutContainer.setLayoutParams(linearLayoutParamsBarCodes);
        linearLayoutContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayoutScanQuestionContainer = new LinearLayout(this);
        linearLayoutScanQuestionContainer.setLayoutParams(linearLayoutParamsBarCodes);
        linearLayoutScanQuestionContainer.setOrientation(LinearLayout.HORIZONTAL);


        TextView textViewBarcodes = new TextView(this);
        textViewBarcodes.setLayoutParams(linearLayoutForChildren);
        textViewBarcodes.setTextSize(15);
        textViewBarcodes.setText(getString(R.string.barcodes));

        TextView textViewBarcodesScanned = new TextView(this);
        textViewBarcodesScanned.setLayoutParams(linearLayoutParamsBarCodes);
        textViewBarcodesScanned.setTag(questionModel);
        // updateBarCode finds this view by its id to show the new list.
        textViewBarcodesScanned.setId(DEFAULT_VALUE_FOR_BAR_CODE_SCANNER + questionModel.getQuestionId());
        // Saved codes are shown as the stored comma-separated text.
        if (savedPreviously) {
            textViewBarcodesScanned.setText(auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getBarCodeScanDetails());
        }


        linearLayoutScanQuestionContainer.addView(textViewBarcodes);
        linearLayoutScanQuestionContainer.addView(textViewBarcodesScanned);

        Button buttonScanBarCode = new Button(this);
        buttonScanBarCode.setLayoutParams(linearLayoutForChildren);
        buttonScanBarCode.setText(getString(R.string.scan_barcode));
        buttonScanBarCode.setTag(questionModel);
        buttonScanBarCode.setEnabled(false);


        // The click records the question, then starts the scanner.
        buttonScanBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan result carries no question id, so it is kept in the shared field.
                questionIdForFileUpload = questionModel.getQuestionId();
                // The scanner is started by an action string, so any activity that declares this
                // action can handle it.
                Intent i = new Intent("com.alteza.oneview.ACTION_SCAN_BARCODE");
                startActivityForResult(i, ApplicationConstant.BARCODE_REQUEST);
            }
        });

        // The instructions come first in the block, above the button.
        TextView textViewBarCodeInstructions = new TextView(this);
        textViewBarCodeInstructions.setTextSize(15);
        textViewBarCodeInstructions.setLayoutParams(linearLayoutForChildren);
        textViewBarCodeInstructions.setText(questionModel.getBarCodeInstructions());


        linearLayoutContainer.addView(textViewBarCodeInstructions);
        linearLayoutContainer.addView(buttonScanBarCode);
        linearLayoutContainer.addView(linearLayoutScanQuestionContainer);

        return linearLayoutContainer;
    }

    /**
     * Records which question and which upload kind the pick is for, then shows a four-item
     * chooser: camera, gallery, file explorer and cancel. Each item starts its own request, and
     * the result returns to onActivityResult.
     */
    private void selectImage(int questionId, int type) {


        // onActivityResult and showFilepath read these fields, since result intents do not say
        // which question started them.
        questionIdForFileUpload = questionId;
        fileUploadType = type;

        // The tap is matched by comparing the item's label with the same resource strings.
        final CharSequence[] items = {getString(R.string.take_new_picture),
                getString(R.string.select_picture_from_gallery),
                getString(R.string.open_file_explorer),
                getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.upload_attachment));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // Camera: the output file URI is created first, so the path is known before the
                // camera returns.
                if (items[item].equals(getString(R.string.take_new_picture))) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The URI is kept in fileUri for onActivityResult.
                    fileUri = getOutputMediaFileUri(ApplicationConstant.getMediaTypeImage());

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                    // From API 21 the URI also goes into ClipData with a write grant, so the
                    // camera app can write to it.
                    if (Build.VERSION.SDK_INT >= 21) {
                        intent.setClipData(ClipData.newRawUri("", fileUri));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    startActivityForResult(intent, ApplicationConstant.getPickFromCamera());
                } else if (items[item].equals(getString(R.string.select_picture_from_gallery))) {
                    // Gallery pick limited to images, shown through a chooser.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), ApplicationConstant.getPickFromGallery());
                } else if (items[item].equals(getString(R.string.open_file_explorer))) {
                    try {
                        // The file explorer accepts any MIME type; if no app can handle it,
                        // ActivityNotFoundException is caught and the dialog simply closes.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(intent, ApplicationConstant.getPickFromFileExplorer());
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (items[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Wraps the file from Utility.getOutputMediaFile in a file URI for the camera intent.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(Utility.getOutputMediaFile(type));
    }

    /**
     * Handles only RESULT_OK results. A barcode result goes to updateBarCode. A camera result
     * takes its path from fileUri. Gallery and explorer results resolve the returned content URI
     * to a path. Every path then reaches showFilepath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {

            // A barcode result needs both an intent and extras.
            if (requestCode == ApplicationConstant.BARCODE_REQUEST && data != null && data.getExtras() != null) {

                String barcodeResult = data.getExtras().getString("intent_extra_barcode");
                updateBarCode(barcodeResult, questionIdForFileUpload);
            }


            // The camera's path comes from the stored URI, not from the result intent.
            if (requestCode == ApplicationConstant.getPickFromCamera()) {
                // fileUri was set in selectImage just before the camera started.
                String filePath = fileUri.getPath();
                showFilepath(filePath);
                Log.d("Camera Image Path", "" + filePath);
                // Adds the new photo to the media index as a JPEG.
                MediaScannerConnection.scanFile(this,
                        new String[]{filePath}, new String[]{"image/jpeg"},
                        null);

            } else if (requestCode == ApplicationConstant.getPickFromGallery()) {
                // Gallery and explorer results are turned into paths with getRealPathFromURI; any
                // failure is only logged.
                try {

                    // data.getData is the content URI chosen by the user.
                    String filePath = getRealPathFromURI(data.getData());
                    Log.d("GALLERY Image Path", "" + filePath);
                    showFilepath(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == ApplicationConstant.getPickFromFileExplorer()) {
                try {
                    String filePath = getRealPathFromURI(data.getData());
                    Log.d("EXPLORER Image Path", "" + filePath);
                    showFilepath(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends a scanned code to the question's comma-separated barcode list and shows the new
     * list. For example, "" with "A1" becomes "A1", and "A1" with "B2" becomes "A1,B2". The
     * answered flag is not changed.
     */
    private void updateBarCode(String barcodeResult, int questionIdForFileUpload) {

        TextView barcodeTextView = findViewById(DEFAULT_VALUE_FOR_BAR_CODE_SCANNER + questionIdForFileUpload);
        String barCodes = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload)).getBarCodeScanDetails();
        // A comma is added only between codes, never before the first one.
        if (!barCodes.isEmpty() && barCodes != "") {
            barCodes = barCodes.concat(",");
        }

        // The new list goes into the answer and into the view.
        barCodes = barCodes.concat(barcodeResult);
        auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload)).setBarCodeScanDetails(barCodes);
        if (barcodeTextView != null) {
            barcodeTextView.setText(barCodes);
        }

    }

    /**
     * Routes a chosen file by fileUploadType. Type 1 stores the path as answerFile. Type 2 adds it
     * to the multi-file list and to answerDetails. Type 3 adds it to the proof list and to
     * proofFile. A path without "/" is rejected with a toast.
     */
    private void showFilepath(String filePath) {

        // The file name is taken as the text after the last "/", so a path without one cannot be
        // shown.
        if (filePath.contains("/")) {
            String[] stringArray = filePath.split("/");

            // For "/a/b/x.jpg" the name is "x.jpg".
            String eachFile = stringArray[stringArray.length - 1];

            // Upload types: 1 single attachment, 2 multi file upload, 3 proof upload
            if (fileUploadType == 1) {
                // Type 1: the single attachment's name view, found by the file-upload offset plus
                // the question id.
                TextView textViewAttachment = findViewById(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionIdForFileUpload);
                if (textViewAttachment != null) {
                    textViewAttachment.setText("" + eachFile);
                    textViewAttachment.setVisibility(LinearLayout.VISIBLE);
                }

                // Marks the question answered with the new file on the first answer, or when GPS
                // is still empty.
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                answer.setAnswerFile(filePath);
                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                if (answer.getCheckAnswered() != 1 || answer.getAuditGps().equalsIgnoreCase("")) {
                    answer.setCheckAnswered(1);
                    answer.setAuditGps(getCurrentLocation());
                    answer.setLocationUpdateTime(getUpdateLocationTime());
                }

            } else if (fileUploadType == 2) {


                // Type 2: the list built by addMultiFileUploadQuestion for this question.
                ArrayList<FileUpload> fileUploadArrayList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));


                // The same list object is removed, extended and put back, so it is effectively
                // updated in place.
                fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));
                fileUploadArrayList.add(new FileUpload(eachFile, filePath, true));
                fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), fileUploadArrayList);
                // The RecyclerView is found by the file-upload offset plus the question id.
                RecyclerView recyclerViewFiles = findViewById(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionIdForFileUpload);
                // A new type 1 adapter over the updated list refreshes the view.
                MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)), this, questionIdForFileUpload, 1);
                if (recyclerViewFiles != null) {
                    recyclerViewFiles.setAdapter(multiFileUploadRecyclerAdapter);
                }

                // The path is appended to answerDetails with a trailing comma, the format the
                // builder parses.
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                String filesToAdd = answer.getAnswerDetails();
                filesToAdd = filesToAdd.concat(filePath + ",");
                answer.setAnswerDetails(filesToAdd);
                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                // Marks the question answered on the first file.
                if (answer.getCheckAnswered() != 1 || filesToAdd.equalsIgnoreCase("")) {
                    answer.setCheckAnswered(1);
                    answer.setAuditGps(getCurrentLocation());
                    answer.setLocationUpdateTime(getUpdateLocationTime());
                }

            } else if (fileUploadType == 3) {

                // Type 3: the proof list built by addProofUpload.
                ArrayList<FileUpload> fileUploadArrayList = fileUploadHashMap.get(String.valueOf(questionIdForFileUpload));


                fileUploadHashMap.remove(String.valueOf(questionIdForFileUpload));
                fileUploadArrayList.add(new FileUpload(eachFile, filePath, true));
                fileUploadHashMap.put(String.valueOf(questionIdForFileUpload), fileUploadArrayList);
                // The proof RecyclerView is found by the proof-upload offset plus the question id.
                RecyclerView recyclerViewFiles = findViewById(DEFAULT_VALUE_FOR_PROOF_UPLOAD + questionIdForFileUpload);
                MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadHashMap.get(String.valueOf(questionIdForFileUpload)), this, questionIdForFileUpload, 2);
                if (recyclerViewFiles != null) {
                    recyclerViewFiles.setAdapter(multiFileUploadRecyclerAdapter);
                }


                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionIdForFileUpload));
                // The proof path is appended to proofFile with a trailing comma.
                String proofFile = answer.getProofFile();
                proofFile = proofFile.concat(filePath + ",");
                answer.setProofFile(proofFile);
                // Marks the upload requirement as met; the mandatory-attachment message reads this
                // flag.
                answer.setCheckUploadAttachment(1);

            }


        } else {
            // Shown when the path has no "/"; nothing is stored.
            Toast.makeText(this, "Unable to attach this file as file Path is missing.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Opens the time picker with the target EditText's id in its arguments, so onSetTime can find
     * the same box.
     */
    public void showTimePickerDialog(int componentId) {
        DialogFragment newFragment = new TimePickerFragment();
        Bundle args = new Bundle();
        // The key "id" carries the component id into the fragment.
        args.putInt("id", componentId);

        newFragment.setArguments(args);

        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Opens the date picker with the target EditText's id under "id", so onSetDate can find the
     * same box.
     */
    public void showDatePickerDialog(int componentId) {
        DialogFragment newFragment = new DatePickerFragment();

        Bundle args = new Bundle();
        args.putInt("id", componentId);

        newFragment.setArguments(args);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Formats the picked values as zero-padded year-month-day and shows the result in the answer
     * box. It then writes the value to answerDate and marks the question answered under the usual
     * first-answer rule. The month is formatted as received, for example 3 gives "03".
     */
    @Override
    public void onSetDate(int componentId, int year, int month, int day) {
        EditText editTextDate = findViewById(componentId);


        // DecimalFormat pads each part to its width: two digits for month and day, four for year.
        DecimalFormat formatterMonth = new DecimalFormat("00");
        String monthFormatted = formatterMonth.format(month);
        DecimalFormat formatterDay = new DecimalFormat("00");
        String dayFormatted = formatterDay.format(day);
        DecimalFormat formatterYear = new DecimalFormat("0000");
        String yearFormatted = formatterYear.format(year);

        // The year-month-day layout and "-" separators are what restore compares against its
        // "0000-00-00" placeholder.
        String date = yearFormatted + "-" + monthFormatted + "-" + dayFormatted;

        if (editTextDate != null) {
            editTextDate.setText(date);
        }
        // The box's tag holds the QuestionModel set in addAnswerBox.
        QuestionModel questionModel = (QuestionModel) editTextDate.getTag();
        AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

        // Dates go to answerDate, not answerDetails, which is where restore reads them.
        answer.setAnswerDate(date);
        answer.setAnswerDateTime(Utility.getCurrentDateTime());
        if (answer.getCheckAnswered() != 1 || answer.getAuditGps().equalsIgnoreCase("")) {
            answer.setCheckAnswered(1);
            answer.setAuditGps(getCurrentLocation());
            answer.setLocationUpdateTime(getUpdateLocationTime());
        }
    }


    /**
     * Formats the picked hour and minute as zero-padded "HH:mm", for example 9 and 5 give "09:05",
     * shows it in the box and stores it as answerTime.
     */
    @Override
    public void onSetTime(int componentId, int hour, int minute) {

        EditText editTextTime = findViewById(componentId);

        DecimalFormat formatterHour = new DecimalFormat("00");
        String hourFormatted = formatterHour.format(hour);
        DecimalFormat formatterMin = new DecimalFormat("00");
        String minuteFormatted = formatterMin.format(minute);

        // This format matches the "00:00" placeholder that restore shows as empty.
        String time = hourFormatted + ":" + minuteFormatted;

        if (editTextTime != null) {
            editTextTime.setText(time);
        }
        // The tag holds the question model set when the box was built.
        QuestionModel questionModel = (QuestionModel) editTextTime.getTag();
        AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
        answer.setAnswerTime(time);
        answer.setAnswerDateTime(Utility.getCurrentDateTime());
        if (answer.getCheckAnswered() != 1 && answer.getAuditGps().equalsIgnoreCase("")) {
            answer.setCheckAnswered(1);
            answer.setAuditGps(getCurrentLocation());
            answer.setLocationUpdateTime(getUpdateLocationTime());
        }
    }


    /**
     * Spinner callback from the multi-select drop-down. A non-empty selection has each option text
     * replaced by its id and spaces removed, for example "Red, Blue" with ids 3 and 4 becomes
     * "3,4", and is stored as answerDetails. An empty selection resets the spinner's items and
     * marks the question unanswered.
     */
    @Override
    public void dialogDismissed(String selectedSpinnerItems, QuestionModel questionModel, int spinnerId) {


        // A non-empty text means at least one option was chosen.
        if (selectedSpinnerItems != null && !selectedSpinnerItems.isEmpty()) {
            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));

            ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());

            // Each option text found in the selection is replaced by its id, in database option
            // order.
            for (OptionsModel optionsModel : optionsModelArrayList) {
                if (selectedSpinnerItems.contains(optionsModel.getOptionText())) {
                    // Replacement works on substrings; every occurrence of the option text is
                    // replaced.
                    selectedSpinnerItems = selectedSpinnerItems.replace(optionsModel.getOptionText(), String.valueOf(optionsModel.getId()));
                }
            }

            // Removing spaces turns "3, 4" into "3,4", the form the restore code searches.
            selectedSpinnerItems = selectedSpinnerItems.replace(" ", "");
            auditSubmitAnswer.setAnswerDetails(selectedSpinnerItems);
            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
            if (auditSubmitAnswer.getCheckAnswered() != 1 || auditSubmitAnswer.getAuditGps().equalsIgnoreCase("")) {
                auditSubmitAnswer.setCheckAnswered(1);
                auditSubmitAnswer.setAuditGps(getCurrentLocation());
                auditSubmitAnswer.setLocationUpdateTime(getUpdateLocationTime());
            }
        } else {


            // The item list is rebuilt so the spinner shows the placeholder again.
            ArrayList<OptionsModel> optionsModelArrayList = getDatabaseHelper().getAllOptionsList(questionModel.getQuestionId());
            final List<String> listItems = new ArrayList<>();
            for (OptionsModel optionsModel : optionsModelArrayList) {
                listItems.add(optionsModel.getOptionText());
            }


            // The spinner is found by the multi-select offset plus the question id.
            MultiSelectionSpinner spinner = findViewById(questionModel.getQuestionId() + DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID);
            if (spinner != null)
                spinner.setItems(listItems, "--SELECT--");

            AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            // The empty or null selection text is stored as is, and the question counts as
            // unanswered.
            auditSubmitAnswer.setAnswerDetails(selectedSpinnerItems);
            auditSubmitAnswer.setAnswerDateTime(Utility.getCurrentDateTime());
            auditSubmitAnswer.setCheckAnswered(0);
        }
    }


    /**
     * Adapter callback after a file is removed. It receives the remaining list, rebinds a fresh
     * adapter and updates the map. Type 1 rewrites answerDetails and marks the question unanswered
     * when no file is left. Type 2 rewrites proofFile and clears checkUploadAttachment when no
     * file is left. These adapter types are 1 and 2, unlike the picker types 2 and 3.
     */
    @Override
    public void removeClick(ArrayList<FileUpload> fileUploadArrayList, int questionId, int type) {


        // Type 1 is the multi-file list, found by the file-upload offset.
        if (type == 1) {
            RecyclerView recyclerViewFiles = findViewById(DEFAULT_VALUE_FOR_FILE_UPLOAD + questionId);
            // A new adapter over the remaining list replaces the old one.
            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadArrayList, QuestionPreviewActivity.this, questionId, 1);
            fileUploadHashMap.remove(String.valueOf(questionId));
            fileUploadHashMap.put(String.valueOf(questionId), fileUploadArrayList);


            if (recyclerViewFiles != null) {
                recyclerViewFiles.setAdapter(multiFileUploadRecyclerAdapter);
            }

            // The remaining paths are joined with trailing commas, the same format showFilepath
            // writes.
            if (fileUploadArrayList.size() > 0) {

                String filesList = "";
                for (FileUpload fileUpload : fileUploadArrayList) {
                    filesList = filesList.concat(fileUpload.getFilePath() + ",");
                }
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
                answer.setAnswerDetails(filesList);
                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                if (answer.getCheckAnswered() != 1 || answer.getAuditGps().equalsIgnoreCase("")) {
                    answer.setCheckAnswered(1);
                    answer.setAuditGps(getCurrentLocation());
                    answer.setLocationUpdateTime(getUpdateLocationTime());
                }

            } else {
                // With no files left, answerDetails is cleared and the question becomes
                // unanswered.
                AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));
                answer.setAnswerDetails("");
                answer.setAnswerDateTime(Utility.getCurrentDateTime());
                answer.setCheckAnswered(0);
            }


        } else if (type == 2) {
            // Type 2 is the proof list, found by the proof-upload offset.
            RecyclerView recyclerViewFiles = findViewById(DEFAULT_VALUE_FOR_PROOF_UPLOAD + questionId);
            MultiFileUploadRecyclerAdapter multiFileUploadRecyclerAdapter = new MultiFileUploadRecyclerAdapter(fileUploadArrayList, QuestionPreviewActivity.this, questionId, 2);
            fileUploadHashMap.remove(String.valueOf(questionId));
            fileUploadHashMap.put(String.valueOf(questionId), fileUploadArrayList);


            if (recyclerViewFiles != null) {
                recyclerViewFiles.setAdapter(multiFileUploadRecyclerAdapter);
            }

            // Proof changes touch proofFile and the upload flag only; the answered flag is left
            // alone.
            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionId));

            if (fileUploadArrayList.size() > 0) {

                String proofFilesList = "";
                for (FileUpload fileUpload : fileUploadArrayList) {
                    proofFilesList = proofFilesList.concat(fileUpload.getFilePath() + ",");
                }
                answer.setProofFile(proofFilesList);

            } else {
                // With no proof left, the upload requirement counts as unmet again.
                answer.setProofFile("");
                answer.setCheckUploadAttachment(0);
            }
        }

    }


    /**
     * Dispatches the static buttons. Save writes the answers and shows a success dialog whose
     * response returns through onOKClick. Submit clears stored images for this submission and asks
     * for confirmation. Back closes the screen.
     */
    @Override
    public void onClick(View view) {
        // Generated views set their own listeners, so only these three ids arrive here.
        switch (view.getId()) {
            case R.id.btnSave:
                // After onCreate, savedPreviously is true, so Save updates the stored answers.
                if (savedPreviously) {
                    getDatabaseHelper().updateAnswersToDB(auditSubmitAnswerHashMap);
                    savedSuccessfully = true;
                } else {
                    // The insert path also switches later saves to updates.
                    savedSuccessfully = saveAnswersToDB();
                    savedPreviously = true;
                }

                // The dialog is shown only after a successful save.
                if (savedSuccessfully) {

                    // The dialog uses the title "1View" and does not redirect.
                    AlertDFragment dialogFragment = new AlertDFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "1View");
                    bundle.putString("message", getString(R.string.success_msg_questionnaire_saved));
                    bundle.putBoolean("redirect", false);


                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), "Dialog Fragment");
                }

                break;

            // Submit is enabled only after onOKClick's checks pass.
            case R.id.btnSubmit:
                // Deletes audit images for this submission id according to their file status
                // before the confirmation is shown.
                getDatabaseHelper().deleteAuditImagesAsPerAuditSubmitIdAndFileStatus(auditSubmitServerId);
                showAnswerSubmitConfirmationPopUp = true;
                // Calling onPostResume directly shows the confirmation now, using the flag set
                // above.
                onPostResume();
                break;

            // The back icon closes the screen without saving.
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Save-dialog callback. With true, the answers are saved once more and the screen closes. With
     * false, after a successful Save, the three checks run: stored mandatory answers, revealed
     * dependent mandatory answers, then mandatory attachments. Passing all three unlocks Submit;
     * any failure resets Submit and shows the list of missing item codes.
     */
    @Override
    public void onOKClick(boolean okClicked) {
        // The OK path always saves before finishing.
        if (okClicked) {
            if (savedPreviously) {
                getDatabaseHelper().updateAnswersToDB(auditSubmitAnswerHashMap);
            } else {
                saveAnswersToDB();
            }
            finish();
        } else {
            // Checks run only after a successful save, since the database checks read stored rows.
            if (savedSuccessfully) {

                // Both checks are joined with &&, so the dependent check runs only when the stored
                // mandatory check passes.
                if (checkMandatoryQuestionsAnswered(auditSubmitServerId) && checkDependentMandatoryQuestionsAnswered(auditSubmitServerId)) {


                    // The attachment check is the last gate before Submit is enabled.
                    boolean allMandatoryAttachementsUploaded = checkMandatoryImagesAttachedToAnswers(auditSubmitServerId);
                    if (allMandatoryAttachementsUploaded) {
                        // Submit is restyled and enabled, ready for onYesClick.
                        Button buttonGetOutlet = findViewById(R.id.btnSubmit);
                        if (buttonGetOutlet != null) {
                            buttonGetOutlet.setText(getString(R.string.ready_to_submit));
                            buttonGetOutlet.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                            buttonGetOutlet.setTextColor(Color.WHITE);
                            buttonGetOutlet.setEnabled(true);
                        }

                    } else {
                        // Submit is reset to its plain disabled state.
                        Button buttonGetOutlet = findViewById(R.id.btnSubmit);
                        if (buttonGetOutlet != null) {
                            buttonGetOutlet.setText(getString(R.string.submit));
                            buttonGetOutlet.setBackgroundResource(android.R.drawable.btn_default);
                            buttonGetOutlet.setTextColor(Color.BLACK);
                            buttonGetOutlet.setEnabled(false);
                        }

                        // The list is rebuilt from scratch on each check.
                        mandatoryQuestionsUploadAttachment = "";

                        // Lists questions whose upload is mandatory and whose answer still has
                        // checkUploadAttachment at 0.
                        for (QuestionModel questionModel : questionModelArrayList) {
                            if (questionModel.getUploadMandatoryFlag() == 1 && auditSubmitAnswerHashMap.containsKey(String.valueOf(questionModel.getQuestionId())) && auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId())).getCheckUploadAttachment() == 0) {
                                mandatoryQuestionsUploadAttachment = mandatoryQuestionsUploadAttachment.concat(" " + questionModel.getItemCode() + ",");
                                Log.d("Question not answered ", "" + mandatoryQuestionsUploadAttachment);
                            }
                        }


                        // The popup is shown through the flag and a direct onPostResume call.
                        showMandatoryUploadAttachmentPopUp = true;
                        onPostResume();
                        // A new Save is needed before the checks run again.
                        savedSuccessfully = false;
                    }

                } else {
                    // Missing answers: Submit is reset and the list of codes is built.
                    Button buttonGetOutlet = findViewById(R.id.btnSubmit);
                    if (buttonGetOutlet != null) {
                        buttonGetOutlet.setText(getString(R.string.submit));
                        buttonGetOutlet.setBackgroundResource(android.R.drawable.btn_default);
                        buttonGetOutlet.setTextColor(Color.BLACK);
                        buttonGetOutlet.setEnabled(false);
                    }

                    // The list is rebuilt on each check.
                    mandatoryQuestions = "";
                    // Iterates the map, so the codes follow HashMap order, not questionnaire
                    // order.
                    for (Map.Entry<String, AuditSubmitAnswer> entry : auditSubmitAnswerHashMap.entrySet()) {
                        AuditSubmitAnswer answer = entry.getValue();
                        if (answer.getCheckAnswered() == 0) {
                            for (QuestionModel questionModel : questionModelArrayList) {
                                // Only mandatory top-level questions are listed here; dependent
                                // ones come from dependentQuestionsNotAnswered.
                                if (answer.getQuestionId() == questionModel.getQuestionId() && questionModel.getMandatoryFlag() == 1 && questionModel.getDepQuestionFlag() == 0) {
                                    mandatoryQuestions = mandatoryQuestions.concat(" " + questionModel.getItemCode() + ",");
                                    Log.d("Question not answered ", "" + mandatoryQuestions);
                                }
                            }
                        }

                    }


                    // Appends the dependent codes gathered by
                    // checkDependentMandatoryQuestionsAnswered.
                    mandatoryQuestions = mandatoryQuestions.concat(dependentQuestionsNotAnswered);


                    // The popup shows the list through onPostResume.
                    showMandatoryQuestionsPopUp = true;
                    onPostResume();


                    // Clearing it means the user must save again before a new check.
                    savedSuccessfully = false;


                }

            }
        }
    }

    /**
     * Asks the database whether the mandatory uploads for this submission are all present, and
     * logs the id and the result.
     */
    private boolean checkMandatoryImagesAttachedToAnswers(int auditSubmitId) {

        Log.d("Audit Submit Id", "" + auditSubmitId);
        // Only the id is passed, so the check reads stored rows.
        boolean checkAnswered = getDatabaseHelper().checkMandatoryUploadAttahments(auditSubmitId);
        Log.d("checkAnswered", "" + checkAnswered);
        return checkAnswered;

    }

    /**
     * Shows a message-only alert with the given text, used for both the missing-answers and
     * missing-uploads popups.
     */
    private void showMandatoryQuestionsNotAnsweredPopUp(String mandatoryQuestions) {
        AlertFragment dialogFragment = new AlertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", mandatoryQuestions);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "Alert Fragment");
    }

    /**
     * Asks the database whether every mandatory question is answered for this submission, and logs
     * the id and the result.
     */
    private boolean checkMandatoryQuestionsAnswered(int auditSubmitId) {
        Log.d("Audit Submit Id", "" + auditSubmitId);
        // Only the submission id is passed, so the check sees answers as of the last save.
        boolean checkAnswered = getDatabaseHelper().checkMandatoryQuestions(auditSubmitId);
        Log.d("checkAnswered", "" + checkAnswered);
        return checkAnswered;
    }

    /**
     * Inserts every answer in the map, sections included, and returns the database's success flag.
     */
    private boolean saveAnswersToDB() {
        // The map's values are copied into a list for the insert.
        ArrayList<AuditSubmitAnswer> auditSubmitAnswers = new ArrayList<>(auditSubmitAnswerHashMap.values());


        return getDatabaseHelper().insertAuditSubmitAnswerRecords(auditSubmitAnswers);


    }

    private boolean saveAnswerRecordToDB(AuditSubmitAnswer auditSubmitAnswer) {

        ArrayList<AuditSubmitAnswer> auditSubmitAnswers = new ArrayList<>();
        auditSubmitAnswers.clear();
        auditSubmitAnswers.add(auditSubmitAnswer);
        return getDatabaseHelper().insertAuditSubmitAnswerRecords(auditSubmitAnswers);
    }


    /**
     * Back closes the screen without saving.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Returns true when the camera permission is held. Otherwise it requests it and returns false,
     * so the caller does nothing until the user taps again.
     */
    public boolean checkPermissionGrantedForCamera() {

        boolean permissionGranted = true;

        // ContextCompat compares the current permission state with PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // The rationale result is discarded; the permission is requested either way.
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            permissionGranted = false;
            // requestPermissions is an API 23 Activity method; both callers reach it only from API
            // 23 onward.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, ApplicationConstant.CAMERA_PERMISSIONS_REQUEST);

        }
        return permissionGranted;
    }

    /**
     * Same pattern as the camera check, for read access to external storage.
     */
    public boolean checkPermissionGrantedForReadExternalStorage() {

        boolean permissionGranted = true;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionGranted = false;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ApplicationConstant.READ_EXTERNAL_STORAGE_PERMISSION_REQUEST);

        }
        return permissionGranted;
    }

    /**
     * Returns the location text stamped into answers; empty unless setCurrentLocation was called.
     */
    private String getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Formats a Location as "latitude , longitude", for example "1.5 , 2.25".
     */
    private void setCurrentLocation(Location location) {

        currentLocation = location.getLatitude() + " , " + location.getLongitude();
    }


    /**
     * Returns the timestamp stamped next to the location.
     */
    private String getUpdateLocationTime() {
        return updateLocationTime;
    }

    /**
     * Stores the timestamp text given.
     */
    private void setUpdateLocationTime(String updateLocationTime) {
        this.updateLocationTime = updateLocationTime;
    }


    /**
     * Returns the helper created in initialize.
     */
    private DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * Shows any popup whose flag is set, then clears that flag. Callers set a flag and call this
     * method directly, so each dialog is shown once, from one place, after the normal resume work.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Submit confirmation, answered through onYesClick.
        if (showAnswerSubmitConfirmationPopUp) {

            showConfirmSubmitPopUp(getString(R.string.app_name), getString(R.string.msg_confirm_submit), false);
            showAnswerSubmitConfirmationPopUp = false;
        }

        // Missing answers, with the trailing comma removed from the code list.
        if (showMandatoryQuestionsPopUp) {
            showMandatoryQuestionsNotAnsweredPopUp(getString(R.string.msg_mandatory_questions) + " " + Utility.removeTrailingComma(mandatoryQuestions));
            showMandatoryQuestionsPopUp = false;
        }

        // Missing uploads, with the trailing comma removed as well.
        if (showMandatoryUploadAttachmentPopUp) {
            showMandatoryQuestionsNotAnsweredPopUp("Kindly upload the mandatory media files in the  " + Utility.removeTrailingComma(mandatoryQuestionsUploadAttachment));
            showMandatoryUploadAttachmentPopUp = false;
        }


    }

    /**
     * Shows the yes/no dialog with title, message and redirect flag; the answer comes back to
     * onYesClick with that flag.
     */
    private void showConfirmSubmitPopUp(String title, String message, boolean redirectToDashBoard) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        // Submit passes false, and that is the only value onYesClick acts on.
        bundle.putBoolean("redirect", redirectToDashBoard);


        alertDialogFragment.setArguments(bundle);
        alertDialogFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    /**
     * Returns the live list, not a copy; changes to item codes are visible to the caller.
     */
    public ArrayList<QuestionModel> getQuestionModelArrayList() {
        return questionModelArrayList;
    }

    /**
     * Handles a confirmed submit. It builds an outbox record from the assigned audit for
     * campaignLocationId, inserts it, refreshes the stored outbox count and requests an expedited
     * manual sync. The screen closes only if the insert succeeded.
     */
    @Override
    public void onYesClick(boolean redirectToDashBoard) {

        // Only the non-redirect confirmation queues a submission.
        if (!redirectToDashBoard) {

            // The user id stored in shared preferences becomes the record's owner.
            String userId = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("UserId");

            // The assigned audit supplies most of the outbox fields.
            AssignedModel assignedModel = getDatabaseHelper().fetchAssignedAuditAsPerCampaignLocationId(campaignLocationId);

            // The record is queued with waiting status and the assigned-audit type.
            OutboxAuditModel outboxAuditModel = new OutboxAuditModel(userId, assignedModel.getQuestionnaireId(), assignedModel.getDistance(), assignedModel.getCampaignLocationsId(), assignedModel.getStatus(), assignedModel.getAuditName(), assignedModel.getApplicationStatus(), assignedModel.getEndDate(), assignedModel.getFees(), assignedModel.getLocationName(), assignedModel.getAuditLocationId(), assignedModel.getAuditId(), assignedModel.getCompletionStatus(), assignedModel.getQcComments(), assignedModel.getClientLocationCode(), ApplicationConstant.SUBMISSION_STATUS_WAITING, ApplicationConstant.AUDIT_TYPE_ASSIGNED, 0, "");

            // ContentValuesProvider turns the model into the row that is inserted.
            boolean insertedToOutbox = getDatabaseHelper().insertOutboxAuditRecord(ContentValuesProvider.getContentValueForOutboxAudit(outboxAuditModel));

            // Update the application count after the new record is inserted into the outbox.
            int count = getDatabaseHelper().numberOfRows("outbox_audit_table");
            // The new count is stored under "OutboxApplicationCount".
            SharePreferenceManager.getInstance(getApplicationContext()).setUserInformation("OutboxApplicationCount", count);
            // The manual and expedited extras ask the sync framework to run now.
            Bundle settingsBundle = new Bundle();
            settingsBundle.putBoolean(
                    ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(
                    ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            // Sync is requested on the account from onCreate for the app's sync authority.
            ContentResolver.requestSync(mAccount, "com.alteza.oneview.syncadapter", settingsBundle);
            // If the insert failed, the screen stays open.
            if (insertedToOutbox)
                finish();
        }
    }


    /**
     * Checks that every revealed dependent mandatory question is answered. It collects the parents
     * (questions with dependents) and all questions flagged dependent whose parent is one of them.
     * Then, for each answered parent, it finds the dependents triggered by that answer that are
     * still unanswered, and records their codes. Radio and rating parents match answerId, single
     * drop-downs the first stored id, and radio matrices each stored "row,column" pair; other
     * types are not examined.
     */
    private boolean checkDependentMandatoryQuestionsAnswered(int auditSubmitId) {
        // Cleared so only this run's codes are reported.
        dependentQuestionsNotAnswered = "";
        List<QuestionModel> questionsHavingDep = new ArrayList<>();
        List<QuestionModel> dependentQuestions = new ArrayList<>();

        List<QuestionModel> questionModelArrayList = getQuestionModelArrayList();

        // A parent is any question reporting a dependent count above 0.
        for (QuestionModel questionModel : questionModelArrayList) {
            if (questionModel.getDepQuestionCount() > 0) {
                questionsHavingDep.add(questionModel);
            }
        }

        // A question is collected when it is flagged dependent and its depQuestionId names a
        // parent.
        for (QuestionModel questionModel : questionModelArrayList) {
            for (QuestionModel questionModelDependent : questionsHavingDep) {

                if (questionModel.getDepQuestionId() == questionModelDependent.getQuestionId() && questionModel.getDepQuestionFlag() == 1) {
                    dependentQuestions.add(questionModel);
                }

            }
        }


        // Stays true unless a triggered dependent is unanswered; every such dependent is recorded,
        // not only the first.
        boolean checkAnswered = true;

        // Only parents are examined; their own answers decide which dependents are required.
        for (QuestionModel questionModel : questionsHavingDep) {
            // Every question has a map entry from onCreate, so this lookup finds one.
            AuditSubmitAnswer answer = auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getQuestionId()));
            // An unanswered parent triggers nothing.
            if (answer.getCheckAnswered() == 1) {
                // Question types: 2 radio group, 5 rating, 4 drop down, 7 matrix
                if (answer.getQuestionType() == 2 || answer.getQuestionType() == 5) {

                    // Radio and rating parents trigger dependents whose depOptionId equals the
                    // stored answerId.
                    for (QuestionModel dependentQuestion : dependentQuestions) {
                        if (answer.getAnswerId() == dependentQuestion.getDepOptionId()) {
                            if (auditSubmitAnswerHashMap.get(String.valueOf(dependentQuestion.getQuestionId())).getCheckAnswered() == 0) {
                                checkAnswered = false;
                                dependentQuestionsNotAnswered = dependentQuestionsNotAnswered.concat(" " + dependentQuestion.getItemCode() + ",");
                            }
                        }
                    }
                } else if (answer.getQuestionType() == 4) {
                    // Only single-choice drop-downs are checked; multi-select parents are skipped.
                    if (questionModel.getMultiselectFlag() == 0) {
                        for (QuestionModel dependentQuestion : dependentQuestions) {
                            // A single drop-down stores one id, such as "55", which splits into
                            // ["55"].
                            String[] selectedOptions = answer.getAnswerDetails().split(",");
                            if (selectedOptions.length > 0 && selectedOptions[0].equalsIgnoreCase(String.valueOf(dependentQuestion.getDepOptionId()))) {
                                if (auditSubmitAnswerHashMap.get(String.valueOf(dependentQuestion.getQuestionId())).getCheckAnswered() == 0) {
                                    checkAnswered = false;
                                    dependentQuestionsNotAnswered = dependentQuestionsNotAnswered.concat(" " + dependentQuestion.getItemCode() + ",");
                                }
                            }
                        }
                    }
                } else if (answer.getQuestionType() == 7) {
                    // Only radio matrices (type 1) are checked.
                    if (questionModel.getMatrixType() == 1) {
                        // For example, "0@31,4@32,5" splits into "0", "31,4" and "32,5"; "0" has
                        // no comma and is skipped.
                        String[] selectedOptions = answer.getAnswerDetails().split("@");
                        if (selectedOptions.length > 0) {
                            for (String selectedOption : selectedOptions) {
                                // Each "row,column" pair triggers dependents matching both
                                // depOptionId and depChoiceId.
                                if (selectedOption.contains(",")) {
                                    String[] optionSelected = selectedOption.split(",");
                                    String optionId = optionSelected[0];
                                    String choiceId = optionSelected[1];

                                    for (QuestionModel dependentQuestion : dependentQuestions) {
                                        // The row and column text are parsed to integers before
                                        // comparing.
                                        if (dependentQuestion.getDepOptionId() == Integer.valueOf(optionId) && dependentQuestion.getDepChoiceId() == Integer.valueOf(choiceId)) {
                                            if (auditSubmitAnswerHashMap.get(String.valueOf(dependentQuestion.getQuestionId())).getCheckAnswered() == 0) {
                                                checkAnswered = false;
                                                dependentQuestionsNotAnswered = dependentQuestionsNotAnswered.concat(" " + dependentQuestion.getItemCode() + ",");
                                            }
                                        }

                                    }

                                }

                            }
                        }
                    }
                }
            }


        }


        return checkAnswered;
    }


    /**
     * Adds a 3-pixel separator line after a question unless it is the last row or the next row is
     * a section header, which brings its own title bar.
     */
    private void addQuestionSeparator(LinearLayout dynamicComponentContainer, QuestionModel questionModel, ArrayList<QuestionModel> questionModelArrayList) {

        // indexOf finds the question's position, and the row after it decides whether a separator
        // is needed.
        if (questionModelArrayList.indexOf(questionModel) + 1 < questionModelArrayList.size() && questionModelArrayList.get(questionModelArrayList.indexOf(questionModel) + 1).getItem() != 2) {
            // A full-width 3-pixel line with small side margins.
            LinearLayout.LayoutParams layoutParamsViewSeparator = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
            layoutParamsViewSeparator.setMargins(3, 0, 3, 0);
            View viewSeparator = new View(this);
            viewSeparator.setLayoutParams(layoutParamsViewSeparator);
            viewSeparator.setBackgroundColor(getResources().getColor(R.color.separator));
            dynamicComponentContainer.addView(viewSeparator);
        }


    }

    @Override
    public void onItemMovedListener(List<OptionsModel> optionsModelList, QuestionModel questionModel) {
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder, ItemTouchHelper itemTouchHelper) {
    }

}
