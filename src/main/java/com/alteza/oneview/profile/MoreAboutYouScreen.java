/*
 * Loads the user's extended profile from the server, lets the user edit it, and sends the edits
 * back. onCreate starts a fetch, and a successful reply fills two fixed pickers (audit types and
 * highest qualification) and then builds one question view plus one answer view for each profile
 * parameter. Answers to the generated questions are kept in one map from parameter id to answer
 * string, updated by the text watchers, the spinner listener and dialogDismissed. The save button
 * turns that map, the chosen qualification and the chosen audit types into one save request.
 */
package com.alteza.oneview.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.customviews.MultiSelectionSpinner;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.home.model.AuditTypeModel;
import com.alteza.oneview.network.requestmodel.MoreAboutYouInformationRequest;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.requestmodel.SaveMoreAboutYouInformationRequest;
import com.alteza.oneview.network.responsemodel.MoreAboutYouInformationResponse;
import com.alteza.oneview.network.responsemodel.SaveMoreAboutYouInformationResponse;
import com.alteza.oneview.profile.model.AuditParameter;
import com.alteza.oneview.profile.model.Education;
import com.alteza.oneview.profile.model.ProfileParameter;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.fragment.AlertDFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the ISpinner callback for every multi-select spinner on the screen and as the click
 * listener for the save button. It also receives the OK callback from alert dialogs.
 */
public class MoreAboutYouScreen extends BaseActivity implements ISpinner, View.OnClickListener, AlertDFragment.IAlertOKInterface {

    private MultiSelectionSpinner spinnerAuditType;
    private Spinner spinnerQualification;
    /**
     * Comma-joined display names of the chosen audit types. After a load it ends with a comma, for
     * example "Retail,Bank,". onClick turns the names back into ids.
     */
    private String selectedAuditTypeNames;
    /**
     * auditTypelist holds the names of auditTypeModelLists in the same order. listQualifications
     * backs the qualification adapter, always has the prompt string at index 0, and then holds the
     * course names of educationList, so list index equals spinner position.
     */
    private List<String> auditTypelist, listQualifications;
    private List<AuditTypeModel> auditTypeModelLists;
    private List<Education> educationList;
    private List<AuditParameter> auditParameterList;
    private List<ProfileParameter> audiProfileParameterList;
    /**
     * Keys are parameter ids as strings. Values are the typed text for open-ended answers, a
     * single value id for drop-downs, or comma-joined value ids such as "3,7" for multi-selects.
     */
    private HashMap<String, String> dynamicAnswerDetailsHashMap;
    private LinearLayout dynamicComponentContainer;
    /**
     * Each generated view gets its parameter id plus one of these offsets, so views for parameter
     * 12 get ids 1400012 (question), 1500012 (multi-select), 1600012 (drop-down) and 1700012 (text
     * box). The ranges stay apart only while parameter ids are below 100000.
     */
    private static final int DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID = 1600000;
    private static final int DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID = 1500000;
    private static final int DEFAULT_QUESTION_TEXTVIEW_ID = 1400000;
    private static final int DEFAULT_ANSWER_BOX_ID = 1700000;

    /**
     * Wires the views, creates every list and the answer map before any network call can touch
     * them, and starts the profile fetch when a connection exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_about_you);
        spinnerAuditType = (MultiSelectionSpinner) findViewById(R.id.spinner_audit_type);
        spinnerQualification = (Spinner) findViewById(R.id.spinner_qualification);
        dynamicComponentContainer=(LinearLayout)findViewById(R.id.dynamicComponentContainer);
        TextView txtHeading = (TextView) findViewById(R.id.txt_heading);
        Button btn_save_changes=(Button)findViewById(R.id.btn_save_changes);
        btn_save_changes.setOnClickListener(this);
        txtHeading.setText(getString(R.string.profile_more_about_you));


        //Variable initialisation
        selectedAuditTypeNames="";
        auditTypelist = new ArrayList<>();
        auditTypeModelLists=new ArrayList<>();
        listQualifications = new ArrayList<>();
        auditParameterList = new ArrayList<>();
        audiProfileParameterList = new ArrayList<>();
        dynamicAnswerDetailsHashMap = new HashMap<>();
        // The prompt goes in first, so the qualification spinner shows it until the server list
        // arrives and position 0 never maps to a real course.
        listQualifications.add(getString(R.string.highest_education_qualification));
        educationList = new ArrayList<>();

        ArrayAdapter<String> qualificationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listQualifications);
        qualificationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerQualification.setAdapter(qualificationAdapter);
        spinnerQualification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Re-applies the position the user just picked and does nothing else. The chosen
            // qualification is only read back in onClick.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                spinnerQualification.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The stored user id is a string and is parsed with Integer.valueOf below, so a
        // non-numeric value would throw there.
        String userID = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("UserId");
        if (checkInternetConnectivity()) {


            spinnerAuditType.setVisibility(View.VISIBLE);
            // A blank or empty id skips the fetch, leaving the screen with only the two prompts
            // and no dynamic questions.
            if (!userID.equalsIgnoreCase("") && !userID.trim().isEmpty())
                requestGetMoreAboutYouInformation(Integer.valueOf(userID));
        } else {
            // Offline, the audit-type picker is hidden and only an alert is shown. No fetch is
            // retried later.
            spinnerAuditType.setVisibility(View.INVISIBLE);

            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
        }


    }

    //request for more about you  information
    private void requestGetMoreAboutYouInformation(int userID) {

        // Builds the request from the given user id and the stored client id, where the client id
        // defaults to 0 when none is saved. The progress dialog is hidden on both success and
        // failure.
        showProgressDialog();
        int clientId = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("ClientId", 0);
        RequestClientModel requestClientModel = new RequestClientModel(clientId, 0);
        MoreAboutYouInformationRequest moreAboutYouInformationRequest = new MoreAboutYouInformationRequest(userID, requestClientModel);
        getRestClient().getApiService().getMoreAboutYouInformation(moreAboutYouInformationRequest, new Callback<MoreAboutYouInformationResponse>() {
            // Retrofit delivers this on the main thread, so the handler can touch views directly.
            @Override
            public void success(MoreAboutYouInformationResponse moreAboutYouInformationResponse, Response response) {
                hideProgressDialog();
                performAccordingToStatusMoreAboutYouInformation(moreAboutYouInformationResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);

            }
        });

    }

    /**
     * Only status 1 is acted on; any other status leaves the screen as onCreate left it. The audit
     * types are filled before the preferred ids are mapped, and the education list is filled
     * before the saved education id is looked up, because both lookups search those lists.
     */
    private void performAccordingToStatusMoreAboutYouInformation(MoreAboutYouInformationResponse response) {

        if (response.getStatus() == 1) {

            //Auditing typeList
            if (response.getAuditTypeList() != null && response.getAuditTypeList().size() > 0) {
                // The two audit lists and the selected names are cleared together, so the names
                // list and model list stay index-aligned.
                auditTypelist.clear();
                auditTypeModelLists.clear();
                selectedAuditTypeNames = "";
                auditTypeModelLists.addAll(response.getAuditTypeList());
                for (AuditTypeModel auditTypeModel : response.getAuditTypeList()
                        ) {
                    auditTypelist.add(auditTypeModel.getAuditTypeName());
                }
                spinnerAuditType.setItems(auditTypelist, getResources().getString(R.string.preferred_audit_type));
            }
            //Qualification List
            if (response.getEducationList() != null && response.getEducationList().size() > 0) {
                // The qualification list is rebuilt with its prompt first, and the adapter is
                // notified because it still holds the same listQualifications object.
                educationList.clear();
                listQualifications.clear();
                listQualifications.add(getString(R.string.highest_education_qualification));
                educationList.addAll(response.getEducationList());
                for (Education e : educationList
                        ) {
                    listQualifications.add(e.getEducationCourseName());
                }
                ((ArrayAdapter<?>) spinnerQualification.getAdapter()).notifyDataSetChanged();
            }
            //Preferred Auditing Type
            if (response.getPreferredAuditTypes() != null && !response.getPreferredAuditTypes().isEmpty() && !response.getPreferredAuditTypes().equalsIgnoreCase("") && !response.getPreferredAuditTypes().equalsIgnoreCase("0")) {
                // The preferred types arrive as comma-separated ids. Each id is trimmed and parsed
                // with Integer.valueOf, so a non-numeric entry throws NumberFormatException.
                String[] auditIds = response.getPreferredAuditTypes().split(",");
                for (String auditID : auditIds
                        ) {
                    for (AuditTypeModel auditTypeModel : auditTypeModelLists
                            ) {
                        // An id with no matching model adds nothing. For example, ids "3, 7" with
                        // models 3=Retail and 7=Bank produce "Retail,Bank,".
                        if (auditTypeModel.getAuditTypeId() == (Integer.valueOf(auditID.trim()))) {
                            selectedAuditTypeNames = selectedAuditTypeNames.concat(auditTypeModel.getAuditTypeName() + ",");
                            break;
                        }
                    }
                }
                // String.split drops the trailing empty piece, so "Retail,Bank," yields the list
                // [Retail, Bank] that is passed to setSelection.
                List<String> stringList=new ArrayList<>();
                stringList.addAll(Arrays.asList(selectedAuditTypeNames.split(",")));
                spinnerAuditType.setSelection(stringList);
            }
            //Selected qualifiction
            if (response.getEducationId() != 0) {

                // There is no break, so when several courses share the id, the last one wins.
                // indexOf works because listQualifications mirrors educationList shifted by the
                // prompt.
                for (Education e : educationList
                        ) {
                    if (e.getEducationId() == response.getEducationId()) {
                        spinnerQualification.setSelection(listQualifications.indexOf(e.getEducationCourseName()));
                    }
                }
            }

            //Dynamic Components
            if (response.getAuditParametersList() != null && response.getAuditParametersList().size() > 0) {
                // Each list or map is replaced only when the reply carries a non-empty one;
                // otherwise the earlier contents, empty after onCreate, are kept.
                auditParameterList.clear();
                auditParameterList.addAll(response.getAuditParametersList());
            }
            if (response.getAuditProfileParametersList() != null && response.getAuditProfileParametersList().size() > 0) {
                audiProfileParameterList.clear();
                audiProfileParameterList.addAll(response.getAuditProfileParametersList());
            }

            if (response.getDynamicAnswerDetails() != null && response.getDynamicAnswerDetails().size() > 0) {
                dynamicAnswerDetailsHashMap.clear();
                dynamicAnswerDetailsHashMap.putAll(response.getDynamicAnswerDetails());
            }

            // Views are appended to the container without clearing it, so a second successful load
            // would duplicate the questions.
            createDynamicQuestionViews(dynamicComponentContainer, audiProfileParameterList, auditParameterList, dynamicAnswerDetailsHashMap);


        }

    }

    /**
     * Lays out each profile parameter as a question followed by its answer control. Type 1 gets a
     * single-choice drop-down, type 2 a multi-select, and types 3 and 4 a text box. Any other type
     * shows the question with no answer control.
     */
    private void createDynamicQuestionViews(LinearLayout dynamicComponentContainer, List<ProfileParameter> profileParameterList, List<AuditParameter> auditParameterList, HashMap<String, String> dynamicAnswerDetailsHashMap) {

        for (ProfileParameter parameter : profileParameterList
                ) {


            // The question view is added before its answer control, so each question sits directly
            // above its control in the vertical container.
            dynamicComponentContainer.addView(addQuestion(parameter.getParameterDescription(), parameter.getParameterId()));
            //View to display options
            if (parameter.getParameterType() == 1) {
                dynamicComponentContainer.addView(addDropDown(parameter.getParameterId(), auditParameterList, dynamicAnswerDetailsHashMap));


            } else if (parameter.getParameterType() == 2) {
                dynamicComponentContainer.addView(addMultiSelectDropDown(parameter.getParameterId(), auditParameterList, dynamicAnswerDetailsHashMap));

            } else if (parameter.getParameterType() == 3 || parameter.getParameterType() == 4) {
                dynamicComponentContainer.addView(addOpenEndedAnswer(parameter.getParameterId(), parameter.getParameterType(), dynamicAnswerDetailsHashMap));


            }


        }

    }

    /**
     * Builds a text box whose edits go straight into the answer map. Type 3 accepts only digits,
     * and type 4 accepts free text.
     */
    private LinearLayout addOpenEndedAnswer(int parameterId, int parameterType, HashMap<String, String> dynamicAnswerDetailsHashMap) {

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams editBoxParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        editBoxParams.setMargins(20,0,20,0);

        LinearLayout openEndedAnswerHolder = new LinearLayout(this);
        openEndedAnswerHolder.setLayoutParams(layoutParams);
        openEndedAnswerHolder.setOrientation(LinearLayout.HORIZONTAL);

EditText editText=new EditText(this);
        editText.setLayoutParams(editBoxParams);
        // The tag holds the parameter id, and the watcher below reads it back once when the
        // watcher is created.
        editText.setTag(parameterId);
        editText.setBackgroundColor(Color.LTGRAY);
        if(parameterType==3) editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        // This id is the parameter id plus the answer-box offset, such as 1700012 for parameter
        // 12.
        editText.setId(DEFAULT_ANSWER_BOX_ID+parameterId);
        // The saved answer is set before the watcher is attached, so pre-filling does not write
        // back into the map.
        if(dynamicAnswerDetailsHashMap.containsKey(String.valueOf(parameterId)))
        editText.setText(dynamicAnswerDetailsHashMap.get(String.valueOf(parameterId)));


        // Every edit rewrites this parameter's entry. Blank or whitespace-only text is stored as
        // "", so the key stays in the map and still appears in the saved string.
        editText.addTextChangedListener(new TextWatcher() {
            int parameterId=(int)editText.getTag();
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                    if(parameterType==3)
                    {


                            // TextUtils.isDigitsOnly is true for empty text, so clearing a numeric
                            // box stores "" rather than showing the alert.
                            if(TextUtils.isDigitsOnly(s))
                        {
                            if(!s.toString().trim().equalsIgnoreCase("") && !s.toString().isEmpty())
                            {
                                dynamicAnswerDetailsHashMap.put(String.valueOf(parameterId), s.toString());

                            }
                            else
                                dynamicAnswerDetailsHashMap.put(String.valueOf(parameterId), "");


                    }
                    else
                        {

                            // A non-digit entry, such as pasted text, only raises an alert, and
                            // the map keeps its previous value.
                            showAlertDialog("",getString(R.string.err_msg_valid_numeric_value),false);
                        }

                }
                else if(!s.toString().trim().equalsIgnoreCase("") && !s.toString().isEmpty())
                    {
                        dynamicAnswerDetailsHashMap.put(String.valueOf(parameterId), s.toString());

                    }
                    else
                        dynamicAnswerDetailsHashMap.put(String.valueOf(parameterId), "");

            }
        });

        openEndedAnswerHolder.addView(editText);
        return openEndedAnswerHolder;
    }

    /**
     * Builds a multi-select for one parameter. Its options are the names of every audit parameter
     * row that carries this parameter id. Choices made later come back through dialogDismissed
     * with positionSpinner set to the parameter id.
     */
    private MultiSelectionSpinner addMultiSelectDropDown(int parameterId, List<AuditParameter> auditParameterList, final HashMap<String, String> dynamicAnswerDetailsHashMap) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 30, 0, 30);

        List<String> options = new ArrayList<>();
        for (AuditParameter auditParameter : auditParameterList

                ) {
            if (auditParameter.getParameterId() == parameterId)
                options.add(auditParameter.getParameterValues());
        }


        final MultiSelectionSpinner spinner = new MultiSelectionSpinner(this, parameterId);
        // This id is the one dialogDismissed rebuilds with findViewById when the user clears all
        // choices.
        spinner.setId(parameterId + DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID);
        spinner.setLayoutParams(layoutParams);
        spinner.setItems(options,"--SELECT--");


        // The saved value is comma-joined value ids. Each id is turned back into its display name
        // so the spinner can mark it. For example, "3,7" becomes "Retail,Bank," and then the list
        // [Retail, Bank].
        if(dynamicAnswerDetailsHashMap.containsKey(String.valueOf(parameterId)))
        {
            String selected="";
            String selectedAnsList=dynamicAnswerDetailsHashMap.get(String.valueOf(parameterId));
            final String [] tempArray=selectedAnsList.split(",");
            for (String ansId:tempArray
                    ) {
                        for (AuditParameter auditParameter : auditParameterList

                        ) {
                            // The id is compared untrimmed, so stored ids must have no spaces;
                            // dialogDismissed strips spaces before storing. The inner loop has no
                            // break, so duplicate rows add the name twice.
                            if (auditParameter.getParameterValuesId().equalsIgnoreCase(ansId) && auditParameter.getParameterId() == parameterId) {
                                selected = selected.concat(auditParameter.getParameterValues() + ",");
                            }
                        }
            }

            List<String> stringList=new ArrayList<>();
            stringList.addAll(Arrays.asList(selected.split(",")));
            spinner.setSelection(stringList);

        }

        return spinner;
    }

    /**
     * Builds a single-choice drop-down with a "--SELECT--" prompt at position 0, followed by this
     * parameter's value names. The listener maps the chosen name back to its value id in the
     * answer map.
     */
    private Spinner addDropDown(int parameterId, final List<AuditParameter> auditParameterList, final HashMap<String, String> dynamicAnswerDetailsHashMap) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final List<String> options = new ArrayList<>();
        options.add("--SELECT--");
        for (AuditParameter auditParameter : auditParameterList

                ) {
            if (auditParameter.getParameterId() == parameterId)
                options.add(auditParameter.getParameterValues());
        }


        Spinner spinner = new Spinner(this);
        spinner.setLayoutParams(layoutParams);
        // The listener reads the parameter id from this tag, not from the enclosing method's
        // argument.
        spinner.setTag(parameterId);
        spinner.setId(parameterId + DEFAULT_VALUE_FOR_SINGLE_DROP_DOWN_ID);
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, options));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the prompt removes the parameter's key. Choosing a name stores the
                // value id of the last row with that name and parameter id. If no row matches, ""
                // is stored.
                int tempParameterId = (int) parent.getTag();
                String selectedValue = options.get(position);
                String selectedValueId = "";
                if (selectedValue != "" && selectedValue != "--SELECT--") {
                    //to get value ID
                            for (AuditParameter auditParameter : auditParameterList
                            ) {
                                if (auditParameter.getParameterValues().equalsIgnoreCase(selectedValue.trim()) && auditParameter.getParameterId() == tempParameterId) {
                                    selectedValueId = auditParameter.getParameterValuesId();
                                }
                            }
                    dynamicAnswerDetailsHashMap.put(String.valueOf(tempParameterId), selectedValueId);
                } else {
                    dynamicAnswerDetailsHashMap.remove(String.valueOf(tempParameterId));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A stored value id is turned into its display name, and the spinner is moved to that
        // name's position in options. The prompt offset is already included, because options
        // starts with "--SELECT--".
        if(dynamicAnswerDetailsHashMap.containsKey(String.valueOf(parameterId)))
        {
            String selected="";
            String selectedAnsId=dynamicAnswerDetailsHashMap.get(String.valueOf(parameterId));
            loop1:{
                for (AuditParameter auditParameter : auditParameterList

                        ) {
                    if (auditParameter.getParameterValuesId().equalsIgnoreCase(selectedAnsId) && auditParameter.getParameterId() == parameterId) {
                        selected=auditParameter.getParameterValues();
                        // The labelled block is left at the first matching row, so a stored id
                        // picks the first row with that id.
                        break loop1;
                    }
                }
            }

            spinner.setSelection(options.indexOf(selected));
        }

        return spinner;
    }

    /**
     * Creates the white, padded question label. Its id is the question id plus the question
     * offset.
     */
    private TextView addQuestion(String question, int questionId) {


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView questionTxtVw = new TextView(this);
        layoutParams.setMargins(0, 20, 0, 20);
        questionTxtVw.setId(questionId + DEFAULT_QUESTION_TEXTVIEW_ID);
        questionTxtVw.setPadding(30, 30, 30, 30);
        questionTxtVw.setBackgroundColor(Color.WHITE);
        questionTxtVw.setLayoutParams(layoutParams);
        questionTxtVw.setTextSize(16);
        questionTxtVw.setText(question);


        return questionTxtVw;

    }


    /**
     * Called when a multi-select dialog closes. positionSpinner 0 means the audit-type picker, and
     * any other value is read as a dynamic parameter id.
     */
    @Override
    public void dialogDismissed(String selectedItemNames, QuestionModel selectedQuestionObj, int positionSpinner) {

        //Auditing Type
        if (positionSpinner == 0) {

            // An empty audit selection resets the picker to its prompt, and selectedAuditTypeNames
            // becomes empty.
            if (selectedItemNames.trim().equalsIgnoreCase("") || selectedItemNames.isEmpty())
                spinnerAuditType.setItems(auditTypelist, getResources().getString(R.string.preferred_audit_type));

            selectedAuditTypeNames = selectedItemNames;

        } else {

            // Each chosen name becomes its value id. A name with no matching row keeps its own
            // text as the stored value, and empty pieces are skipped, so the stored string has no
            // stray commas.
            if (selectedItemNames != null && ! selectedItemNames.isEmpty()) {
                //Dynamic Components
                String selectedIds = "";
                for (String name : selectedItemNames.split(",")) {
                    String valueId = name.trim();
                    for (AuditParameter auditParameter : auditParameterList
                            ) {

                        // The dialog returns display names, and each whole name is swapped for
                        // its value id. For example, "Retail, Bank" becomes "3,7".
                        if (auditParameter.getParameterValues().trim().equals(name.trim()) && auditParameter.getParameterId() == positionSpinner)
                            valueId = auditParameter.getParameterValuesId();

                    }
                    if (!valueId.isEmpty())
                        selectedIds = selectedIds.isEmpty() ? valueId : selectedIds.concat("," + valueId);
                }
                selectedItemNames = selectedIds;
                // Removing every space keeps the stored ids in the form addMultiSelectDropDown
                // compares against when it pre-selects.
                selectedItemNames=selectedItemNames.replace(" ","");
                dynamicAnswerDetailsHashMap.put(String.valueOf(positionSpinner), selectedItemNames);

            } else
            {
                // Clearing every choice rebuilds the spinner with its prompt, using the id offset
                // from addMultiSelectDropDown, and drops the parameter's answer from the map.
                List<String> options = new ArrayList<>();
                for (AuditParameter auditParameter : auditParameterList

                        ) {
                    if (auditParameter.getParameterId() == positionSpinner)
                        options.add(auditParameter.getParameterValues());
                }
                MultiSelectionSpinner spinner= (MultiSelectionSpinner) findViewById(positionSpinner + DEFAULT_VALUE_FOR_MULTI_SELECT_DROP_DOWN_ID);
                if(spinner!=null)
                spinner.setItems(options, "--SELECT--");


                dynamicAnswerDetailsHashMap.remove(String.valueOf(positionSpinner));
            }


        }

    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Collects every answer and both pickers into one save request. The answers become "id=value"
     * pairs joined by "-", with the trailing "-" removed. For example, {5:"3,7", 9:"42"} gives
     * "5=3,7-9=42", with pairs in HashMap iteration order.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save_changes) {

            String finalAnswerString = "";
            for (Map.Entry answerObj : dynamicAnswerDetailsHashMap.entrySet()
                    ) {
                finalAnswerString = finalAnswerString.concat(answerObj.getKey()+"=").concat(answerObj.getValue()+"-");
            }
            // The prompt matches no course, so leaving the qualification unset sends educationId
            // 0. A duplicated course name resolves to the last matching education.
            String selectedQualificationName=spinnerQualification.getSelectedItem().toString().trim();
            int educationId=0;
            for (Education education:educationList
                 ) {
                if(education.getEducationCourseName().equalsIgnoreCase(selectedQualificationName))
                        {
                           educationId=education.getEducationId();
                        }
            }

            // Each chosen audit type name is matched whole and turned back into its id, keeping the
            // separators. For example, "Retail,Bank," becomes "3,7,".
            String[] auditTypeNames=selectedAuditTypeNames.split(",",-1);

            // The split uses limit -1, so the trailing empty piece from a loaded "Retail,Bank,"
            // survives and the joined ids keep that trailing comma. Names with no match are sent
            // as text.
            for (int i=0;i<auditTypeNames.length;i++)
            {
                for (AuditTypeModel auditTypeModel:auditTypeModelLists
                        ) {

                    if(auditTypeModel.getAuditTypeName().equals(auditTypeNames[i].trim()))
                    {
                        // Only the trimmed name is replaced, so any surrounding spaces in the
                        // piece are kept.
                        auditTypeNames[i]=auditTypeNames[i].replace(auditTypeNames[i].trim(),String.valueOf(auditTypeModel.getAuditTypeId()));
                        break;
                    }
                }
            }
            String selectedAuditTypeIds=TextUtils.join(",",auditTypeNames);


            // Date of birth, user id, email and gender are not edited here. They are read from
            // stored preferences and sent with the request.
            SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
            String dateOfBirth = sharePreferenceManager.getUserInformation("DateOfBirth");
            String userId = sharePreferenceManager.getUserInformation("UserId");
            String email = sharePreferenceManager.getUserInformation("Email");
            String gender = sharePreferenceManager.getUserInformation("Gender");


            requestSaveMoreAboutInformation(educationId,selectedAuditTypeIds,removeTrailingSeparator(finalAnswerString),dateOfBirth,gender,userId,email);

        }

    }


    //Save more about you information
    private void requestSaveMoreAboutInformation(int educationId, String auditTypeIds, String removeTrailingSeparator, String dateOfBirth, String gender, String userId, String email) {

        // Sends the save request, and the progress dialog is hidden on both outcomes. On failure,
        // only the network alert is shown and nothing is retried.
        showProgressDialog();

        SaveMoreAboutYouInformationRequest saveMoreAboutYouInformationRequest=new SaveMoreAboutYouInformationRequest(educationId,auditTypeIds,removeTrailingSeparator,dateOfBirth,gender,userId,email);

        getRestClient().getApiService().saveMoreAboutYouInformation(saveMoreAboutYouInformationRequest, new Callback<SaveMoreAboutYouInformationResponse>() {
            @Override
            public void success(SaveMoreAboutYouInformationResponse saveMoreAboutYouInformationResponse, Response response) {
                hideProgressDialog();
             performAccordingToStatusSaveMoreAboutYouInformation(saveMoreAboutYouInformationResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);

            }
        });
    }

    private void performAccordingToStatusSaveMoreAboutYouInformation(SaveMoreAboutYouInformationResponse saveMoreAboutYouInformationResponse) {

        // Status 1 stores the two completion percentages the server returns and confirms the save.
        // Status 2 shows the unsuccessful message. Any other status shows nothing.
        int status=saveMoreAboutYouInformationResponse.getStatus();

        switch (status)
        {
            case 1:
              SharePreferenceManager sharePreferenceManager=  SharePreferenceManager.getInstance(getApplicationContext());
                sharePreferenceManager.setUserInformation("MoreAboutYouPercentage",saveMoreAboutYouInformationResponse.getMoreAboutYouPercentage());
                sharePreferenceManager.setUserInformation("ProfileCompletionPercentage",saveMoreAboutYouInformationResponse.getProfileCompletionPercentage());

                showAlertDialog("",getString(R.string.success_information_saved),false);
                break;
            case 2:
                showAlertDialog("",getString(R.string.status_unsuccess),false);
                break;
        }
    }

    /**
     * Removes at most one trailing "-", so "5=3-" becomes "5=3". Null or empty input is returned
     * unchanged.
     */
    public String removeTrailingSeparator(String th)
    {
        if (th != null && th.length() > 0
                && th.charAt(th.length() - 1) == '-')
        {
            th = th.substring(0, th.length() - 1);
        }

        return th;
    }

    /**
     * Calls finish after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The OK button of alerts raised here triggers no further action.
     */
    @Override
    public void onOKClick(boolean value) {

    }


}
