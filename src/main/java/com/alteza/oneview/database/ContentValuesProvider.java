/*
 * Turns the app's model objects and loose values into Android ContentValues maps whose keys are
 * SQLite column names, for insert or update calls on the database. Every method is static, builds
 * a new map on each call and shares no state, so the methods can be called in any order. The
 * insert builders copy every field they map from one model into one row. The short single-key
 * builders near the end suit updates, because a column that is absent from the map keeps its
 * stored value. Many column names recur across builders for a normal table and its sent-back
 * counterpart, so renaming a column means checking every builder that writes that key.
 */
package com.alteza.oneview.database;

import android.content.ContentValues;

import com.alteza.oneview.account.model.LanguageModel;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.ChoiceModel;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.questionnaire.model.UploadImageModel;

/**
 * Holds only static factory methods. The methods without a modifier are package-private, so only
 * classes in com.alteza.oneview.database can call them, while the public ones are open to other
 * packages.
 */
public class ContentValuesProvider {


 /**
  * Builds the row for an assigned audit from the assigned-audit list model. Unlike the sent-back
  * and outbox builders, it writes client_location_gps, start_date and instructions and leaves out
  * qc_comments. On insert, any column not put here takes the table default.
  */
 static ContentValues getContentValueForAssignedAudit(AssignedModel assignedModel){
        ContentValues values = new ContentValues();
        // Each put stores the getter's value under the literal column name. A repeated key would
        // overwrite the earlier value, so each key appears once per builder.
        values.put("questionnaire_id", assignedModel.getQuestionnaireId());
        values.put("distance", assignedModel.getDistance());
        values.put("campaign_location_id", assignedModel.getCampaignLocationsId());
        values.put("status", assignedModel.getStatus());
        values.put("audit_name", assignedModel.getAuditName());
        values.put("application_status", assignedModel.getApplicationStatus());
        values.put("end_date", assignedModel.getEndDate());
        values.put("fees", assignedModel.getFees());
        values.put("location_name", assignedModel.getLocationName());
        values.put("audit_location_id", assignedModel.getAuditLocationId());
        values.put("audit_id", assignedModel.getAuditId());
        values.put("completion_status",assignedModel.getCompletionStatus());
        values.put("client_location_code",assignedModel.getClientLocationCode());
        // The model getter getGps feeds a column whose name differs from the getter, so a search
        // by getter name alone will not find this column.
        values.put("client_location_gps",assignedModel.getGps());
        values.put("start_date",assignedModel.getStartDate());
        values.put("reimbursement",assignedModel.getReimbursement());
        values.put("instructions",assignedModel.getInstructions());
        return values;

    }

    /**
     * Maps one questionnaire question, with its type, flags, dependency ids, sequence and
     * instructions, into a row. The key set matches getContentValueForQuestionModelReimbursement
     * and getContentValuesForSentBackQuestions line for line, so adding a question column to the
     * shared schema means adding it in all three.
     */
    static ContentValues getContentValueForQuestionModel(QuestionModel questionModel) {
        ContentValues values = new ContentValues();
        values.put("question_id", questionModel.getQuestionId());
        values.put("time_flag", questionModel.getTimeFlag());
        values.put("date_flag", questionModel.getDateFlag());
        // The dep_question_id, dep_choice_id, dep_option_id, dep_question_flag and
        // dep_question_count columns are all copied as given, with no check that the referenced
        // question, choice or option row exists.
        values.put("dep_question_id", questionModel.getDepQuestionId());
        values.put("na_flag", questionModel.getNaFlag());
        values.put("multi_select_flag", questionModel.getMultiselectFlag());
        values.put("email_flag", questionModel.getEmailFlag());
        values.put("questionnaire_name", questionModel.getQuestionnaireName());
        values.put("answer_submit_id", questionModel.getAnswerSubmitId());
        values.put("question_answer_id", questionModel.getQuestionAnswerId());
        values.put("question_type", questionModel.getQuestionType());
        values.put("sub_cat1_id", questionModel.getSubCat1Id());
        values.put("comment_flag", questionModel.getCommentFlag());
        values.put("item_code", questionModel.getItemCode());
        values.put("questionnaire_id", questionModel.getQuestionnaireId());
        values.put("proof_upload_flag", questionModel.getProofUploadFlag());
        values.put("dep_choice_id", questionModel.getDepChoiceId());
        values.put("mandatory_flag", questionModel.getMandatoryFlag());
        values.put("dep_question_flag", questionModel.getDepQuestionFlag());
        values.put("ques_sequence", questionModel.getQuesSequence());
        values.put("question_name", questionModel.getQuestionName());
        values.put("item", questionModel.getItem());
        values.put("cat_id", questionModel.getCatId());
        values.put("dep_option_id", questionModel.getDepOptionId());
        values.put("numeric_flag", questionModel.getNumericFlag());
        values.put("dep_question_count", questionModel.getDepQuestionCount());
        values.put("visibility_flag", questionModel.getVisibilityFlag());
        values.put("bar_code_scanner_flag", questionModel.getBarCodeScannerFlag());
        values.put("validation_image_name", questionModel.getValidationImageName());
        values.put("matrix_type",questionModel.getMatrixType());
        values.put("upload_mandatory_flag",questionModel.getUploadMandatoryFlag());
        values.put("bar_code_scanner_instructions",questionModel.getBarCodeInstructions());
        values.put("question_instruction",questionModel.getQuestionInstructions());

        return values;
    }

    /**
     * Produces exactly the same keys and values as getContentValueForQuestionModel for the same
     * model. The two are separate methods, so either can change without affecting the other.
     */
    static ContentValues getContentValueForQuestionModelReimbursement(QuestionModel questionModel) {
        ContentValues values = new ContentValues();
        values.put("question_id", questionModel.getQuestionId());
        values.put("time_flag", questionModel.getTimeFlag());
        values.put("date_flag", questionModel.getDateFlag());
        values.put("dep_question_id", questionModel.getDepQuestionId());
        values.put("na_flag", questionModel.getNaFlag());
        values.put("multi_select_flag", questionModel.getMultiselectFlag());
        values.put("email_flag", questionModel.getEmailFlag());
        values.put("questionnaire_name", questionModel.getQuestionnaireName());
        values.put("answer_submit_id", questionModel.getAnswerSubmitId());
        values.put("question_answer_id", questionModel.getQuestionAnswerId());
        values.put("question_type", questionModel.getQuestionType());
        values.put("sub_cat1_id", questionModel.getSubCat1Id());
        values.put("comment_flag", questionModel.getCommentFlag());
        values.put("item_code", questionModel.getItemCode());
        values.put("questionnaire_id", questionModel.getQuestionnaireId());
        values.put("proof_upload_flag", questionModel.getProofUploadFlag());
        values.put("dep_choice_id", questionModel.getDepChoiceId());
        values.put("mandatory_flag", questionModel.getMandatoryFlag());
        values.put("dep_question_flag", questionModel.getDepQuestionFlag());
        values.put("ques_sequence", questionModel.getQuesSequence());
        values.put("question_name", questionModel.getQuestionName());
        values.put("item", questionModel.getItem());
        values.put("cat_id", questionModel.getCatId());
        values.put("dep_option_id", questionModel.getDepOptionId());
        values.put("numeric_flag", questionModel.getNumericFlag());
        values.put("dep_question_count", questionModel.getDepQuestionCount());
        values.put("visibility_flag", questionModel.getVisibilityFlag());
        values.put("bar_code_scanner_flag", questionModel.getBarCodeScannerFlag());
        values.put("validation_image_name", questionModel.getValidationImageName());
        values.put("matrix_type",questionModel.getMatrixType());
        values.put("upload_mandatory_flag",questionModel.getUploadMandatoryFlag());
        values.put("bar_code_scanner_instructions",questionModel.getBarCodeInstructions());
        values.put("question_instruction",questionModel.getQuestionInstructions());

        return values;
    }

    /**
     * Builds a choice row. The id comes from the model rather than from an autoincrement, so
     * inserting the same choice twice repeats the id unless the table or the caller prevents it.
     */
    static ContentValues getContentValuesForChoiceModel(ChoiceModel choiceModel){
        ContentValues values = new ContentValues();
        values.put("id", choiceModel.getId());
        values.put("choice_text", choiceModel.getChoiceText());
        values.put("choice_score", choiceModel.getChoiceScore());
        // The parent question link uses the key question_id here, while the option builders use
        // quetion_id, so joins and lookups must use the key each table was written with.
        values.put("question_id", choiceModel.getQuetionId());
        return values;
    }

    /**
     * Builds an option row with the same shape as a choice row: id, text, score and parent
     * question.
     */
    static ContentValues getContentValuesForOptionModel(OptionsModel optionsModel){
        ContentValues values = new ContentValues();
        values.put("id",optionsModel.getId());
        values.put("option_text",optionsModel.getOptionText());
        values.put("option_score",optionsModel.getOptionScore());
        // The key quetion_id must match the column name in the options table exactly, otherwise
        // the insert fails.
        values.put("quetion_id",optionsModel.getQuetionId());
        return values;
    }

    /**
     * Takes every value of an audit submission header as a separate parameter instead of a model.
     * Nine of the twelve parameters are int or String neighbours, so swapping two arguments of the
     * same type at a call site still compiles and stores the wrong values silently.
     */
    public static ContentValues getContentValuesForAuditSubmitRecord(int auditSubmitServerId, int campaignLocationId, int auditId, int questionnaireId, String auditDate, String inTime, String outTime, String createdOn, String auditGps, String locationUpdateTime, int projectLevelCamConfig, int clientLevelCamConfig){
        ContentValues values = new ContentValues();
        // The order of puts has no effect on the stored row, because ContentValues is keyed by
        // name. That is why auditSubmitServerId, the first parameter, can be stored further down.
        values.put("campaign_location_id", campaignLocationId);
        values.put("audit_id", auditId);
        values.put("questionnaire_id", questionnaireId);
        values.put("audit_date", auditDate);
        values.put("in_time", inTime);
        // The out_time written here can later be replaced on its own through
        // getContentValuesUpdatingEndTime, which sets only this column.
        values.put("out_time",outTime);
        values.put("created_on",createdOn);
        values.put("audit_gps",auditGps);
        values.put("location_update_time",locationUpdateTime);
        // The server id is stored next to the local row's own key, so a later sync can link this
        // local submission to its server record.
        values.put("audit_submit_server_id",auditSubmitServerId);
        values.put("project_level_cam_config",projectLevelCamConfig);
        values.put("client_level_cam_config",clientLevelCamConfig);
        return values;
    }

    /**
     * Maps one answer of an in-progress audit, with its date, time, comments, files, flags, GPS
     * and barcode details, into an answer row tied to its submission by audit_submit_id.
     */
    static ContentValues getContentValuesForAuditSubmitAnswerRecord(AuditSubmitAnswer auditSubmitAnswer){
        ContentValues values = new ContentValues();
        values.put("audit_submit_id",auditSubmitAnswer.getAuditSubmitId());
        values.put("question_id",auditSubmitAnswer.getQuestionId());

        // This column is filled at insert time here. The sent-back answer builder leaves it out,
        // and getContentValuesForSentBackAnswerItemCode sets it later by update instead.
        values.put("question_item_code",auditSubmitAnswer.getQuestionItemCode());

        values.put("answer_id",auditSubmitAnswer.getAnswerId());
        values.put("answer_details",auditSubmitAnswer.getAnswerDetails());
        values.put("answer_date",auditSubmitAnswer.getAnswerDate());
        values.put("answer_time",auditSubmitAnswer.getAnswerTime());
        values.put("answer_datetime",auditSubmitAnswer.getAnswerDateTime());
        values.put("answer_comments",auditSubmitAnswer.getAnswerComments());
        values.put("answer_file",auditSubmitAnswer.getAnswerFile());
        values.put("proof_file",auditSubmitAnswer.getProofFile());
        // not_applicable, check_answered, not_answered and check_upload_attachment are copied
        // unchanged. This builder enforces no rule between them, such as an answer being both
        // answered and not applicable.
        values.put("not_applicable",auditSubmitAnswer.getNotApplicable());
        values.put("check_answered",auditSubmitAnswer.getCheckAnswered());
        values.put("question_type",auditSubmitAnswer.getQuestionType());
        values.put("not_answered",auditSubmitAnswer.getNotAnswered());
        values.put("audit_gps",auditSubmitAnswer.getAuditGps());
        values.put("location_update_time",auditSubmitAnswer.getLocationUpdateTime());
        values.put("bar_code_scan_details",auditSubmitAnswer.getBarCodeScanDetails());
        values.put("check_upload_attachment",auditSubmitAnswer.getCheckUploadAttachment());
        return values;
    }

    /**
     * Records one uploaded or pending file for a question in a submission. file_no tells apart
     * several files attached to the same question, and file_status carries the upload state stored
     * for the file.
     */
    static ContentValues getContentValuesForUploadImageRecord(UploadImageModel uploadImageModel){
        ContentValues values = new ContentValues();
        values.put("audit_submit_id",uploadImageModel.getAuditSubmitId());
        values.put("question_id",uploadImageModel.getQuestionId());
        values.put("file_name",uploadImageModel.getFileName());
        values.put("file_no",uploadImageModel.getFileNo());
        values.put("file_path",uploadImageModel.getFilePath());
        values.put("file_status",uploadImageModel.getFileStatus());
        return values;
    }

    /**
     * Stores one language entry, pairing the language id with its code and display value.
     */
    static ContentValues getContentValuesForLanguageEntry(LanguageModel languageModel){
        ContentValues values = new ContentValues();
        values.put("language_id",languageModel.getLanguageId());
        values.put("language_code",languageModel.getLanguageCode());
        values.put("language_value",languageModel.getLanguageValue());
        return values;
    }

    /**
     * Builds a sent-back audit location row. Compared with getContentValueForAssignedAudit it adds
     * qc_comments and omits client_location_gps, start_date and instructions. Those columns stay
     * at their defaults on insert.
     */
    static ContentValues getContentValuesForSentBackAuditLocation(AssignedModel assignedModel){
        ContentValues values = new ContentValues();
        values.put("questionnaire_id", assignedModel.getQuestionnaireId());
        values.put("distance", assignedModel.getDistance());
        values.put("campaign_location_id", assignedModel.getCampaignLocationsId());
        values.put("status", assignedModel.getStatus());
        values.put("audit_name", assignedModel.getAuditName());
        values.put("application_status", assignedModel.getApplicationStatus());
        values.put("end_date", assignedModel.getEndDate());
        values.put("fees", assignedModel.getFees());
        values.put("location_name", assignedModel.getLocationName());
        values.put("audit_location_id", assignedModel.getAuditLocationId());
        values.put("audit_id", assignedModel.getAuditId());
        values.put("completion_status",assignedModel.getCompletionStatus());
        // qc_comments is written only by this builder and the outbox builder, which matches the
        // extra column these tables have over the assigned-audit row.
        values.put("qc_comments", assignedModel.getQcComments());
        values.put("client_location_code",assignedModel.getClientLocationCode());
        values.put("reimbursement",assignedModel.getReimbursement());
        return values;
    }

    /**
     * Same keys as getContentValuesForAuditSubmitAnswerRecord except question_item_code. A
     * sent-back answer row therefore holds no item code until
     * getContentValuesForSentBackAnswerItemCode is applied through an update.
     */
    static ContentValues getContentValuesForSentBackAuditSubmitAnswerRecord(AuditSubmitAnswer auditSubmitAnswer){
        ContentValues values = new ContentValues();
        values.put("audit_submit_id",auditSubmitAnswer.getAuditSubmitId());
        values.put("question_id",auditSubmitAnswer.getQuestionId());
        values.put("answer_id",auditSubmitAnswer.getAnswerId());
        values.put("answer_details",auditSubmitAnswer.getAnswerDetails());
        values.put("answer_date",auditSubmitAnswer.getAnswerDate());
        values.put("answer_time",auditSubmitAnswer.getAnswerTime());
        values.put("answer_datetime",auditSubmitAnswer.getAnswerDateTime());
        values.put("answer_comments",auditSubmitAnswer.getAnswerComments());
        values.put("answer_file",auditSubmitAnswer.getAnswerFile());
        values.put("proof_file",auditSubmitAnswer.getProofFile());
        values.put("not_applicable",auditSubmitAnswer.getNotApplicable());
        values.put("check_answered",auditSubmitAnswer.getCheckAnswered());
        values.put("question_type",auditSubmitAnswer.getQuestionType());
        values.put("not_answered",auditSubmitAnswer.getNotAnswered());
        values.put("audit_gps",auditSubmitAnswer.getAuditGps());
        values.put("location_update_time",auditSubmitAnswer.getLocationUpdateTime());
        values.put("bar_code_scan_details",auditSubmitAnswer.getBarCodeScanDetails());
        values.put("check_upload_attachment",auditSubmitAnswer.getCheckUploadAttachment());
        return values;
    }

    /**
     * Same key set as getContentValueForQuestionModel, used for the sent-back question table. The
     * item_code written here can later be replaced on its own through
     * getContentValuesToUpdateItemCodeForSentBackQuestionTable.
     */
    static ContentValues getContentValuesForSentBackQuestions(QuestionModel questionModel) {
        ContentValues values = new ContentValues();
        values.put("question_id", questionModel.getQuestionId());
        values.put("time_flag", questionModel.getTimeFlag());
        values.put("date_flag", questionModel.getDateFlag());
        values.put("dep_question_id", questionModel.getDepQuestionId());
        values.put("na_flag", questionModel.getNaFlag());
        values.put("multi_select_flag", questionModel.getMultiselectFlag());
        values.put("email_flag", questionModel.getEmailFlag());
        values.put("questionnaire_name", questionModel.getQuestionnaireName());
        values.put("answer_submit_id", questionModel.getAnswerSubmitId());
        values.put("question_answer_id", questionModel.getQuestionAnswerId());
        values.put("question_type", questionModel.getQuestionType());
        values.put("sub_cat1_id", questionModel.getSubCat1Id());
        values.put("comment_flag", questionModel.getCommentFlag());
        values.put("item_code", questionModel.getItemCode());
        values.put("questionnaire_id", questionModel.getQuestionnaireId());
        values.put("proof_upload_flag", questionModel.getProofUploadFlag());
        values.put("dep_choice_id", questionModel.getDepChoiceId());
        values.put("mandatory_flag", questionModel.getMandatoryFlag());
        values.put("dep_question_flag", questionModel.getDepQuestionFlag());
        values.put("ques_sequence", questionModel.getQuesSequence());
        values.put("question_name", questionModel.getQuestionName());
        values.put("item", questionModel.getItem());
        values.put("cat_id", questionModel.getCatId());
        values.put("dep_option_id", questionModel.getDepOptionId());
        values.put("numeric_flag", questionModel.getNumericFlag());
        values.put("dep_question_count", questionModel.getDepQuestionCount());
        values.put("visibility_flag", questionModel.getVisibilityFlag());
        values.put("bar_code_scanner_flag", questionModel.getBarCodeScannerFlag());
        values.put("validation_image_name", questionModel.getValidationImageName());
        values.put("matrix_type",questionModel.getMatrixType());
        values.put("upload_mandatory_flag",questionModel.getUploadMandatoryFlag());
        values.put("bar_code_scanner_instructions",questionModel.getBarCodeInstructions());
        values.put("question_instruction",questionModel.getQuestionInstructions());

        return values;
    }

    /**
     * Sent-back choice row, identical in keys and values to getContentValuesForChoiceModel,
     * including the question_id link key.
     */
    static ContentValues getContentValuesForSentBackChoices(ChoiceModel choiceModel){
        ContentValues values = new ContentValues();
        values.put("id", choiceModel.getId());
        values.put("choice_text", choiceModel.getChoiceText());
        values.put("choice_score", choiceModel.getChoiceScore());
        values.put("question_id", choiceModel.getQuetionId());
        return values;
    }

    /**
     * Sent-back option row, identical to getContentValuesForOptionModel, including the quetion_id
     * key, which has to stay in step with that column in the sent-back options table.
     */
    static ContentValues getContentValuesForSentBackOptions(OptionsModel optionsModel){
        ContentValues values = new ContentValues();
        values.put("id",optionsModel.getId());
        values.put("option_text",optionsModel.getOptionText());
        values.put("option_score",optionsModel.getOptionScore());
        values.put("quetion_id",optionsModel.getQuetionId());
        return values;
    }

    /**
     * Builds a three-column link row between a campaign location, its questionnaire and a
     * submission id. With it, one lookup by campaign location can find which questionnaire and
     * submission belong to it.
     */
    static ContentValues getContentValuesForCampaignDetails(int campaignLocationId, int questionnaireId, int auditSubmitId){
        ContentValues values = new ContentValues();
        values.put("campaign_location_id",campaignLocationId);
        values.put("questionnaire_id",questionnaireId);
        values.put("audit_submit_id",auditSubmitId);
        return values;
    }

    /**
     * Sent-back upload row, identical in keys to getContentValuesForUploadImageRecord, so a file
     * record can be moved between the two tables unchanged.
     */
    static ContentValues getContentValuesForSentBackUploadImageRecord(UploadImageModel uploadImageModel){
        ContentValues values = new ContentValues();
        values.put("audit_submit_id",uploadImageModel.getAuditSubmitId());
        values.put("question_id",uploadImageModel.getQuestionId());
        values.put("file_name",uploadImageModel.getFileName());
        values.put("file_no",uploadImageModel.getFileNo());
        values.put("file_path",uploadImageModel.getFilePath());
        values.put("file_status",uploadImageModel.getFileStatus());
        return values;
    }

    /**
     * Builds an outbox row from the outbox model. It shares the audit identity columns with the
     * assigned-audit row, leaves out GPS, start date, reimbursement and instructions, and adds the
     * submission tracking columns below plus user_id.
     */
    public static ContentValues getContentValueForOutboxAudit(OutboxAuditModel outboxAuditModel){
        ContentValues values = new ContentValues();
        values.put("questionnaire_id", outboxAuditModel.getQuestionnaireId());
        values.put("distance", outboxAuditModel.getDistance());
        values.put("campaign_location_id", outboxAuditModel.getCampaignLocationsId());
        values.put("status", outboxAuditModel.getStatus());
        values.put("audit_name", outboxAuditModel.getAuditName());
        values.put("application_status", outboxAuditModel.getApplicationStatus());
        values.put("end_date", outboxAuditModel.getEndDate());
        values.put("fees", outboxAuditModel.getFees());
        values.put("location_name", outboxAuditModel.getLocationName());
        values.put("audit_location_id", outboxAuditModel.getAuditLocationId());
        values.put("audit_id", outboxAuditModel.getAuditId());
        values.put("completion_status",outboxAuditModel.getCompletionStatus());
        values.put("qc_comments",outboxAuditModel.getQcComments());
        values.put("client_location_code",outboxAuditModel.getClientLocationCode());
        // submission_status, audit_type, submission_percent and error_message hold the upload
        // progress state shown for the outbox entry. Rewriting the row with a fresh map from this
        // builder replaces all of them together.
        values.put("submission_status",outboxAuditModel.getSubmissionStatus());
        values.put("audit_type",outboxAuditModel.getAuditType());
        values.put("submission_percent",outboxAuditModel.getSubmissionPercent());
        values.put("error_message",outboxAuditModel.getErrorMessage());
        // user_id is written only by this builder, so outbox rows can be filtered by user, unlike
        // the other audit tables built here.
        values.put("user_id", outboxAuditModel.getUserId());
        return values;

    }

    /**
     * Single-key map for an update. Passed to an update with a where clause, it changes item_code
     * and leaves every other column of the matched question rows as it was.
     */
    public static ContentValues getContentValuesToUpdateItemCodeForQuestionTable(String itemCode){
        ContentValues values = new ContentValues();
        values.put("item_code",itemCode);
        return values;
    }

    /**
     * Same single-key map as the method above, for the sent-back question table. The two methods
     * build equal maps and differ only in which table the caller updates.
     */
    public static ContentValues getContentValuesToUpdateItemCodeForSentBackQuestionTable(String itemCode){
        ContentValues values = new ContentValues();
        values.put("item_code",itemCode);
        return values;
    }

    /**
     * Builds a gallery media row. The keys mix upper and lower case, and SQLite matches column
     * names without regard to case, so file_Name resolves to a column declared as file_name as
     * well.
     */
    public static ContentValues getContentValueToInsertDataInGalleryFilesTable(GalleryFileModel galleryFileModel){
        ContentValues values = new ContentValues();
        values.put("file_Name",galleryFileModel.getFileName());
        values.put("file_Type",galleryFileModel.getFileType());
        values.put("file_Path",galleryFileModel.getFilePath());
        // getFileThumnailPath is the getter name as declared on the model, and its value goes to
        // the file_ThumbNail_Path column.
        values.put("file_ThumbNail_Path",galleryFileModel.getFileThumnailPath());
        values.put("file_Gps",galleryFileModel.getFileGps());
        values.put("file_Location",galleryFileModel.getFileLocation());
        values.put("file_Duration",galleryFileModel.getFileDuration());
        values.put("file_Date_Time",galleryFileModel.getFileDateTime());
        // is_File_Deleted is stored as a column value rather than the row being removed, so
        // readers of this table decide whether deleted rows are shown.
        values.put("is_File_Deleted",galleryFileModel.getIsFileDeleted());
        return values;
    }

    /**
     * Single-key update that fills question_item_code on sent-back answer rows. This is the value
     * the sent-back answer insert builder leaves out.
     */
    public static ContentValues getContentValuesForSentBackAnswerItemCode(String questionItemCode){
        ContentValues values = new ContentValues();
        values.put("question_item_code",questionItemCode);
        return values;
    }

    /**
     * Single-key update that sets only out_time, the column first written by
     * getContentValuesForAuditSubmitRecord. It lets the caller record the end time later without
     * rebuilding the rest of the submission row.
     */
    public static ContentValues getContentValuesUpdatingEndTime(String endTime){
        ContentValues values = new ContentValues();
        values.put("out_time",endTime);
        return values;
    }
}
