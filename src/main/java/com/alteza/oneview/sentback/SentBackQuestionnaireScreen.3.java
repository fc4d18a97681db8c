package com.alteza.oneview.sentback;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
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

/**
 * Screen that rebuilds a sent-back questionnaire from the database and writes each answer change
 * straight back through updateSentBackAnswerRecord.
 */
public class SentBackQuestionnaireScreen extends BaseActivity implements
		android.view.View.OnClickListener, TimePickerFragment.ITimePickerInterface,
		DatePickerFragment.IDatePickerInterface, ISpinner, IFileUpload, AlertDFragment.IAlertOKInterface,
		GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleApiClient.ConnectionCallbacks,
		AlertDialogFragment.IAlertYesInterface, IOnDefaultCamOptionsClick, IOnInAppCamOptionsClick,
		OnStartDragListener, RankOrderOptionAdapter.IOnItemMovedListener, IBarcodeScannerRemove {

	/**
	 * The radio listener updates item codes in this list so that it stays in step with the stored
	 * item codes.
	 */
	private ArrayList<QuestionModel> questionModelArrayList;
	/**
	 * When true, the builders fill widgets from the saved answers in auditSubmitAnswerHashMap.
	 */
	private boolean savedPreviously = false;
	/**
	 * Keyed by the question id as a decimal string, for example question 42 under "42". Dependent
	 * questions look up their parent's entry by the same key.
	 */
	private HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap;
	private int questionnaireId = 0;

	/**
	 * The EditText needs an id before the icon is tapped. Without one, getId returns View.NO_ID
	 * (-1).
	 */
	private ImageView addDatePickerButton(final EditText editText) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(layoutParams);
		imageView.setBackgroundResource(R.drawable.icon_calender);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePickerDialog(editText.getId());
			}

		});

		return imageView;
	}

	private ImageView addTimePickerButton(final EditText editText) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(layoutParams);
		imageView.setBackgroundResource(R.drawable.icon_time);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTimePickerDialog(editText.getId());
			}
		});
		return imageView;
	}

	/**
	 * Builds a "comment" label and a text field. Every edit writes the comment to the sent-back
	 * answer record, so the map must hold an entry for this question.
	 */
	private LinearLayout addComment(final QuestionModel questionModel,
			final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
		LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setFocusableInTouchMode(true);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView textView = new TextView(this);
		textView.setPaddingRelative(20, 0, 0, 0);
		textView.setLayoutParams(layoutParams);
		textView.setTextSize(15);
		textView.setText(getString(R.string.comment));
		final EditText editText = new EditText(this);
		editText.setLayoutParams(layoutParams);
		editText.setMinEms(10);
		// The tag must be set before the watcher is added, because the watcher reads it once when
		// it is created.
		editText.setTag(questionModel);
		editText.addTextChangedListener(new TextWatcher() {

			QuestionModel qModel = (QuestionModel) editText.getTag();

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
						.get(String.valueOf(qModel.getQuestionId()));
				auditSubmitAnswer.setAnswerComments(s.toString());
				auditSubmitAnswer.setQuestionItemCode(qModel.getItemCode());
				getDatabaseHelper()
						.updateSentBackAnswerRecord(auditSubmitAnswer);
			}
		});
		linearLayout.addView(textView);
		linearLayout.addView(editText);
		// This runs after the watcher is attached, so restoring the text fires afterTextChanged
		// and writes the same comment back to the database.
		if (savedPreviously
				&& auditSubmitAnswerHashMap.get(String.valueOf(questionModel
						.getQuestionId())) != null) {
			try {
				String comment = auditSubmitAnswerHashMap.get(
						String.valueOf(questionModel.getQuestionId()))
						.getAnswerComments();
				if (comment != null)
					editText.setText(comment);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return linearLayout;
	}

	/**
	 * Builds the "not applicable" checkbox. Checking it records the question as answered and
	 * clears and locks the radio options or checkbox options. Unchecking it unlocks them and marks
	 * the question unanswered.
	 */
	private LinearLayout addNaLayout(final QuestionModel questionModel,
			final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
		LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		CheckBox checkBox = new CheckBox(this);
		checkBox.setLayoutParams(layoutParams);
		checkBox.setText(this.getString(R.string.na));
		checkBox.setTag(questionModel);
		// View ids are the question id plus a fixed offset per widget type
		checkBox.setId(questionModel.getQuestionId()
				+ 400000);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
						.get(String.valueOf(questionModel.getQuestionId()));
				// Ids stay distinct only while question and option ids are below 100000. For
				// example, question 42 gets label 100042, radio group 300042, NA 400042, wrapper
				// 1200042 and checkbox container 1800042. Option 7 gets radio button 600007.
				RadioGroup radioGroup = (RadioGroup) findViewById(questionModel
						.getQuestionId()
						+ 300000);
				LinearLayout linearLayout = (LinearLayout) findViewById(questionModel
						.getQuestionId()
						+ 1800000);
				if (isChecked) {
					auditSubmitAnswer.setNotApplicable(1);
					auditSubmitAnswer.setCheckUploadAttachment(1);
					auditSubmitAnswer.setAnswerDateTime(Utility
							.getCurrentDateTime());
					// Location and its time are captured only on the first answer, or when no
					// location is stored yet. Later changes keep the original location.
					if (auditSubmitAnswer.getCheckAnswered() != 1
							|| auditSubmitAnswer.getAuditGps() == null
							|| auditSubmitAnswer.getAuditGps().equalsIgnoreCase(
									"")) {
						auditSubmitAnswer.setAuditGps(getCurrentLocation());
						auditSubmitAnswer
								.setLocationUpdateTime(getUpdateLocationTime());
						auditSubmitAnswer.setCheckAnswered(1);
					}
					if (radioGroup != null) {
						// Clearing the group fires its listener with checkedId -1.
						// findViewById(-1) returns null, so that listener's null check skips it.
						radioGroup.check(-1);
						for (int i = 0; i < radioGroup.getChildCount(); i++) {
							radioGroup.getChildAt(i).setEnabled(false);
						}
					}
					if (linearLayout != null) {
						for (int i = 0; i < linearLayout.getChildCount(); i++) {
							((CheckBox) linearLayout.getChildAt(i))
									.setChecked(false);
							linearLayout.getChildAt(i).setEnabled(false);
						}
					}
				} else {
					auditSubmitAnswer.setNotApplicable(0);
					// The question counts as unanswered again until an option is picked.
					auditSubmitAnswer.setCheckAnswered(0);
					auditSubmitAnswer.setCheckUploadAttachment(0);
					if (radioGroup != null) {
						for (int i = 0; i < radioGroup.getChildCount(); i++) {
							radioGroup.getChildAt(i).setEnabled(true);
						}
					}
					if (linearLayout != null) {
						for (int i = 0; i < linearLayout.getChildCount(); i++) {
							linearLayout.getChildAt(i).setEnabled(true);
						}
					}
				}
				auditSubmitAnswer.setQuestionItemCode(questionModel
						.getItemCode());
				getDatabaseHelper()
						.updateSentBackAnswerRecord(auditSubmitAnswer);

			}
		});

		linearLayout.addView(checkBox);
		return linearLayout;
	}

	/**
	 * Adds the question, optional NA, the radio options, and optional comment, proof upload and
	 * barcode rows. The order of the addView calls is the on-screen order.
	 */
	private void addRadioGroupQuestion(LinearLayout linearLayout,
			QuestionModel questionModel,
			HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
		int answerId = 0;
		// Dependent or hidden questions go inside a wrapper with id question id + 1200000. That
		// lets the parent's radio listener show or hide the whole block.
		if (questionModel.getDepQuestionFlag() == 1 ||
				questionModel.getVisibilityFlag() == 2) {
			LinearLayout.LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setId(questionModel.getQuestionId()
					+ 1200000);
			// The wrapper starts visible only if the parent question is answered and its chosen
			// option equals this question's dependent option. In every other case it starts
			// hidden.
			if (auditSubmitAnswerHashMap != null
					&& auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null
					&& auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
				if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
			} else {
				layout.setVisibility(View.GONE);
			}
			layout.addView(addQuestion(questionModel));
			if (questionModel.getNaFlag() == 1) {
				layout.addView(addNaLayout(questionModel,
						auditSubmitAnswerHashMap));
			}
			layout.addView(addRadioGroup(questionModel, auditSubmitAnswerHashMap));
			if (questionModel.getCommentFlag() == 1) {
				layout.addView(addComment(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getProofUploadFlag() == 1) {
				layout.addView(addProofUpload(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getBarCodeScannerFlag() == 1) {
				layout.addView(addBarCodeScanner(questionModel,
						auditSubmitAnswerHashMap));
			}

			linearLayout.addView(layout);
		} else {
			linearLayout.addView(addQuestion(questionModel));
			if (questionModel.getNaFlag() == 1) {
				linearLayout.addView(addNaLayout(questionModel,
						auditSubmitAnswerHashMap));
			}

			linearLayout.addView(addRadioGroup(questionModel,
					auditSubmitAnswerHashMap));
			if (questionModel.getCommentFlag() == 1) {
				linearLayout.addView(addComment(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getProofUploadFlag() == 1) {
				linearLayout.addView(addProofUpload(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getBarCodeScannerFlag() == 1) {
				linearLayout.addView(addBarCodeScanner(questionModel,
						auditSubmitAnswerHashMap));
			}
		}
		// When a saved radio button is found, checking it fires the group listener. That
		// re-applies dependent visibility and numbering as if the user had picked it.
		if (savedPreviously) {
			AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
					.get(String.valueOf(questionModel.getQuestionId()));
			if (auditSubmitAnswer != null) {
				answerId = auditSubmitAnswer.getAnswerId();
			}
			if (answerId != 0) {
				RadioButton radioButton = (RadioButton) findViewById(answerId
						+ 600000);
				if (radioButton != null) {
					radioButton.setChecked(true);
				}
			}
			enableNA(auditSubmitAnswer, questionModel);
		}
	}

	/**
	 * Options come from the sent-back options table in stored order. Each radio button's id is
	 * option id + 600000, and its tag is the OptionsModel.
	 */
	private RadioGroup addRadioGroup(final QuestionModel questionModel,
			final HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {
		ArrayList<OptionsModel> sentBackOptionsModelArrayList = getDatabaseHelper()
				.getSentBackOptionsList(questionModel.getQuestionId());
		RadioGroup radioGroup = new RadioGroup(this);
		radioGroup.setId(questionModel.getQuestionId()
				+ 300000);
		radioGroup.setTag(questionModel);
		radioGroup.setOrientation(LinearLayout.VERTICAL);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						RadioButton radioButton = (RadioButton) group
								.findViewById(checkedId);
						if (radioButton != null) {
							OptionsModel optionsModel = (OptionsModel) radioButton
									.getTag();
							AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
									.get(String.valueOf(optionsModel
											.getQuetionId()));
							auditSubmitAnswer.setAnswerId(optionsModel.getId());
							auditSubmitAnswer.setAnswerDateTime(Utility
									.getCurrentDateTime());
							QuestionModel qModel = (QuestionModel) group.getTag();
							// The record is written only on the first answer, or when no location
							// is stored yet.
							if (auditSubmitAnswer.getCheckAnswered() != 1
									|| auditSubmitAnswer.getAuditGps() == null
									|| auditSubmitAnswer.getAuditGps()
									.equalsIgnoreCase("")) {
								auditSubmitAnswer.setCheckAnswered(1);
								auditSubmitAnswer
										.setAuditGps(getCurrentLocation());
								auditSubmitAnswer
										.setLocationUpdateTime(getUpdateLocationTime());
								auditSubmitAnswer.setQuestionItemCode(qModel.getItemCode());
								getDatabaseHelper()
										.updateSentBackAnswerRecord(auditSubmitAnswer);
							}
							// Child questions that depend on the chosen option are shown and
							// renumbered. Children that depend on other options of this question
							// are hidden.
							if (qModel.getDepQuestionCount() > 0) {
								// Numbering counts only the children shown for this option, in
								// list order. With parent code "3" and two matching children, they
								// become "3.1" and "3.2".
								int number = 1;
								ArrayList<QuestionModel> depQuestionModelList = getDatabaseHelper()
										.getSentBackQuestionsAsPerDepQuestionId(qModel
												.getQuestionId());
								for (QuestionModel questions : depQuestionModelList) {
									if (questions.getDepOptionId() == optionsModel.getId()) {
										LinearLayout linearLayout = (LinearLayout) findViewById(questions
												.getQuestionId()
												+ 1200000);
										if (linearLayout != null) {
											linearLayout
													.setVisibility(View.VISIBLE);
										}

										TextView textView = (TextView) findViewById(questions
												.getQuestionId()
												+ 100000);
										if (textView != null) {
											// Mandatory children get a red asterisk before the
											// number.
											if (questions.getMandatoryFlag() == 1) {
												textView.setText(Html
														.fromHtml("<font color='red'>* </font>"
																+ qModel.getItemCode()
																+ "."
																+ number
																+ " "
																+ questions
																.getQuestionName()));
											} else {
												textView.setText(qModel.getItemCode()
														+ "."
														+ number
														+ " "
														+ questions
														.getQuestionName());
											}
										}
										int i = 0;
										for (QuestionModel questionModel : questionModelArrayList) {
											if (questionModel.getQuestionId() == questions
													.getQuestionId()) {
												// The stored code keeps a trailing space, for
												// example "3.1 ". It is saved to the sent-back
												// question table so it survives reloads.
												questionModelArrayList.get(i)
														.setItemCode(qModel.getItemCode() + "." + number + " ");
												questionModel = questionModelArrayList.get(i);
												getDatabaseHelper().updateItemCodeForSentBackQuestionTable(questionnaireId, questionModel.getQuestionId(), ContentValuesProvider.getContentValuesToUpdateItemCodeForSentBackQuestionTable(questionModel.getItemCode()));
											}
											i++;
										}
										number++;
									} else {
										LinearLayout linearLayout = (LinearLayout) findViewById(questions
												.getQuestionId()
												+ 1200000);
										if (linearLayout != null) {
											linearLayout.setVisibility(View.GONE);
										}
									}
								}
							}
						}
					}
				});

		for (OptionsModel options : sentBackOptionsModelArrayList) {
			RadioButton radioButton = new RadioButton(this);
			radioButton.setText(options.getOptionText());
			radioButton.setId(options.getId()
					+ 600000);
			radioButton.setTag(options);
			radioGroup.addView(radioButton);
		}
		return radioGroup;
	}

	/**
	 * Works like addRadioGroupQuestion, except that the options are checkboxes in a container with
	 * id question id + 1800000. The NA handler finds that container by this id to clear and lock
	 * it.
	 */
	private void addCheckBoxQuestion(LinearLayout linearLayout,
			QuestionModel questionModel,
			HashMap<String, AuditSubmitAnswer> auditSubmitAnswerHashMap) {

		if (questionModel.getDepQuestionFlag() == 1 ||
				questionModel.getVisibilityFlag() == 2) {
			LinearLayout.LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setId(questionModel.getQuestionId()
					+ 1200000);
			if (auditSubmitAnswerHashMap != null
					&& auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())) != null
					&& auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getCheckAnswered() == 1) {
				if (questionModel.getDepOptionId() == auditSubmitAnswerHashMap.get(String.valueOf(questionModel.getDepQuestionId())).getAnswerId()) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
			} else {
				layout.setVisibility(View.GONE);
			}
			layout.addView(addQuestion(questionModel));
			if (questionModel.getNaFlag() == 1) {
				layout.addView(addNaLayout(questionModel,
						auditSubmitAnswerHashMap));
			}
			LinearLayout linearLayouts = new LinearLayout(this);
			linearLayouts.setLayoutParams(layoutParams);
			linearLayouts.setOrientation(LinearLayout.VERTICAL);
			linearLayouts
					.setId(questionModel.getQuestionId()
							+ 1800000);
			// Options are read from the database once per question build.
			ArrayList<OptionsModel> optionsModels = getDatabaseHelper()
					.getSentBackOptionsList(questionModel.getQuestionId());
			for (OptionsModel options : optionsModels) {
				linearLayouts.addView(addCheckBox(options,
						auditSubmitAnswerHashMap, questionModel));
			}
			layout.addView(linearLayouts);
			if (questionModel.getCommentFlag() == 1) {
				layout.addView(addComment(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getProofUploadFlag() == 1) {
				layout.addView(addProofUpload(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getBarCodeScannerFlag() == 1) {
				layout.addView(addBarCodeScanner(questionModel,
						auditSubmitAnswerHashMap));
			}
			linearLayout.addView(layout);
		} else {
			linearLayout.addView(addQuestion(questionModel));
			if (questionModel.getNaFlag() == 1) {
				linearLayout.addView(addNaLayout(questionModel,
						auditSubmitAnswerHashMap));
			}
			LinearLayout.LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout linearLayout1 = new LinearLayout(this);
			linearLayout1.setLayoutParams(layoutParams);
			linearLayout1.setOrientation(LinearLayout.VERTICAL);
			linearLayout1.setId(questionModel.getQuestionId()
					+ 1800000);
			ArrayList<OptionsModel> optionsModels = getDatabaseHelper()
					.getSentBackOptionsList(questionModel.getQuestionId());
			for (OptionsModel options : optionsModels) {
				linearLayout1.addView(addCheckBox(options,
						auditSubmitAnswerHashMap, questionModel));
			}
			linearLayout.addView(linearLayout1);
			if (questionModel.getCommentFlag() == 1) {
				linearLayout.addView(addComment(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getProofUploadFlag() == 1) {
				linearLayout.addView(addProofUpload(questionModel,
						auditSubmitAnswerHashMap));
			}
			if (questionModel.getBarCodeScannerFlag() == 1) {
				linearLayout.addView(addBarCodeScanner(questionModel,
						auditSubmitAnswerHashMap));
			}
		}
		// Only the NA state is restored here. Checkbox selections are left to addCheckBox.
		if (savedPreviously) {
			AuditSubmitAnswer auditSubmitAnswer = auditSubmitAnswerHashMap
					.get(String.valueOf(questionModel.getQuestionId()));
			enableNA(auditSubmitAnswer, questionModel);
		}
	}

}
