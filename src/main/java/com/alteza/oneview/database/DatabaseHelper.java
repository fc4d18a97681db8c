/*
 * Keeps the app's audit data in one SQLite database: languages, assigned audits with their
 * questionnaire cache, started submissions with answers and image files, the outbox, parallel
 * sent-back tables, and gallery files. onCreate runs every create statement in TABLES; onUpgrade
 * first creates any missing table and then adds any missing column listed in ADDED_COLUMNS. Public
 * methods convert models with ContentValuesProvider and pass them to shared private helpers:
 * insertAll for batch inserts in one transaction, saveAnswers and saveImage for
 * update-then-insert, noAnswerMatches for the mandatory checks, and cursor readers that map rows
 * by column name. The assigned and sent-back paths reuse the same readers and conditions.
 */
package com.alteza.oneview.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.alteza.oneview.account.model.LanguageModel;
import com.alteza.oneview.database.DatabaseContract.AssignedAuditEntry;
import com.alteza.oneview.database.DatabaseContract.AuditImageEntry;
import com.alteza.oneview.database.DatabaseContract.AuditSubmitAnswerEntry;
import com.alteza.oneview.database.DatabaseContract.AuditSubmitEntry;
import com.alteza.oneview.database.DatabaseContract.ChoiceEntry;
import com.alteza.oneview.database.DatabaseContract.GalleryTable;
import com.alteza.oneview.database.DatabaseContract.LanguageEntry;
import com.alteza.oneview.database.DatabaseContract.OptionEntry;
import com.alteza.oneview.database.DatabaseContract.OutboxAuditEntry;
import com.alteza.oneview.database.DatabaseContract.QuestionEntry;
import com.alteza.oneview.database.DatabaseContract.QuestionEntry_Reimbursement;
import com.alteza.oneview.database.DatabaseContract.SentBackAuditImageEntry;
import com.alteza.oneview.database.DatabaseContract.SentBackAuditSubmitAnswerEntry;
import com.alteza.oneview.database.DatabaseContract.SentBackAuditsEntry;
import com.alteza.oneview.database.DatabaseContract.SentBackCampaignEntry;
import com.alteza.oneview.database.DatabaseContract.SentBackChoiceEntry;
import com.alteza.oneview.database.DatabaseContract.SentBackOptionEntry;
import com.alteza.oneview.database.DatabaseContract.SentBackQuestionEntry;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.galleryupload.model.CamConfigModel;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.outbox.model.DeleteSubmittedOutboxData;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.questionnaire.model.AuditSubmitAnswer;
import com.alteza.oneview.questionnaire.model.AuditSubmitModel;
import com.alteza.oneview.questionnaire.model.ChoiceModel;
import com.alteza.oneview.questionnaire.model.OptionsModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.questionnaire.model.UploadImageModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

/**
 * Reads and writes the tables of DatabaseContract. The contract's statements that end at "=" get
 * the value appended, quoted through DatabaseUtils.sqlEscapeString when it is text; every other
 * condition binds its values as "?" arguments. Rows are read by column name, since upgraded
 * tables have their added columns last.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every DatabaseHelper opens this same file in the app's database directory, so separate
     * instances see the same rows.
     */
    private static final String DATABASE_NAME = "oneview.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a new file gets
     * onCreate, and a file with a lower stored version gets onUpgrade, so raising this number is
     * what makes the table and column checks in onUpgrade run.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * file_status of an audit image whose file has not reached the server yet. The submit screens
     * delete these rows before a new submission, so the sync lists the answer's files again.
     */
    public static final int FILE_STATUS_NOT_UPLOADED = 0;
    /**
     * file_status of an audit image the server has; the sync does not send it again.
     */
    public static final int FILE_STATUS_UPLOADED = 1;

    /**
     * The answer and question columns have the same names in the assigned, sent-back and
     * reimbursement tables, so these conditions serve each of them.
     */
    private static final String WHERE_ANSWER = AuditSubmitAnswerEntry.SUBMIT_ANSWER_AUDIT_SUBMIT_ID
            + " = ? AND " + AuditSubmitAnswerEntry.SUBMIT_ANSWER_QUESTION_ID + " = ?";
    /**
     * Arguments go questionnaire id first, then question id; both item-code updates pass them in
     * that order, and the sent-back question table is matched with these same QuestionEntry column
     * names.
     */
    private static final String WHERE_QUESTION = QuestionEntry.QUESTION_QUESTIONNAIRE_ID + " = ? AND "
            + QuestionEntry.QUESTION_ID + " = ?";
    /**
     * One argument, the campaign location id as text; updateOutboxRecord and deleteOutboxRecord
     * bind it, so they touch every outbox row of that location.
     */
    private static final String WHERE_CAMPAIGN_LOCATION = OutboxAuditEntry.OUTBOX_AUDIT_CAMPAIGN_LOCATION_ID + " = ?";
    /**
     * Bound with the submission id and FILE_STATUS_NOT_UPLOADED, so both image deletes remove only
     * files still waiting, e.g. submission 12 with rows of status 0, 1 and 0 keeps just the
     * status-1 row.
     */
    private static final String WHERE_IMAGE_NOT_UPLOADED = AuditImageEntry.AUDIT_IMAGE_AUDIT_SUBMIT_ID
            + " = ? AND " + AuditImageEntry.AUDIT_IMAGE_FILE_STATUS + " = ?";
    /**
     * Picks one file of a submission by its path; saveImage fills both arguments from the row it
     * is about to write, so writing the same path again overwrites that row instead of adding a
     * second.
     */
    private static final String WHERE_IMAGE = AuditImageEntry.AUDIT_IMAGE_AUDIT_SUBMIT_ID
            + " = ? AND " + AuditImageEntry.AUDIT_IMAGE_FILE_PATH + " = ?";

    /**
     * Literal SQL with no placeholders, so noAnswerMatches binds only the submission id; used with
     * MANDATORY_QUESTION to find mandatory questions still unanswered.
     */
    private static final String UNANSWERED = AuditSubmitAnswerEntry.SUBMIT_ANSWER_CHECK_ANSWERED + " = 0";
    /**
     * An answered row whose attachment check is still 0; paired with UPLOAD_MANDATORY_QUESTION,
     * any such row makes the upload check fail.
     */
    private static final String ANSWERED_WITHOUT_ATTACHMENT = AuditSubmitAnswerEntry.SUBMIT_ANSWER_CHECK_ANSWERED
            + " = 1 AND " + AuditSubmitAnswerEntry.SUBMIT_ANSWER_CHECK_UPLOAD_ATTACHMENT + " = 0";
    /**
     * Tests the question table's flags; the dependent-question flag must be 0, so a mandatory
     * question that only shows under a parent's answer never blocks the check.
     */
    private static final String MANDATORY_QUESTION = QuestionEntry.QUESTION_MANDATORY_FLAG + " = 1 AND "
            + QuestionEntry.QUESTION_DEP_QUESTION_FLAG + " = 0";
    /**
     * Has no dependent-question filter, unlike MANDATORY_QUESTION, so a dependent question that
     * requires an upload counts once it is answered.
     */
    private static final String UPLOAD_MANDATORY_QUESTION = QuestionEntry.QUESTION_UPLOAD_MANDATORY_FLAG + " = 1";

    /**
     * Name and create statement of each of the contract's 18 tables.
     */
    private static final String[][] TABLES = {
            {LanguageEntry.LANGUAGE_TABLE_NAME, LanguageEntry.SQL_CREATE_TABLE},
            {AssignedAuditEntry.ASSIGN_AUDIT_TABLE_NAME, AssignedAuditEntry.SQL_CREATE_TABLE},
            {AuditSubmitEntry.AUDIT_SUBMIT_TABLE_NAME, AuditSubmitEntry.SQL_CREATE_TABLE},
            {AuditSubmitAnswerEntry.SUBMIT_ANSWER_TABLE_NAME, AuditSubmitAnswerEntry.SQL_CREATE_TABLE},
            {QuestionEntry_Reimbursement.QUESTION_TABLE_NAME_REIMBURSEMENT, QuestionEntry_Reimbursement.SQL_CREATE_TABLE},
            {QuestionEntry.QUESTION_TABLE_NAME, QuestionEntry.SQL_CREATE_TABLE},
            {ChoiceEntry.CHOICE_TABLE_NAME, ChoiceEntry.SQL_CREATE_TABLE},
            {OptionEntry.OPTION_TABLE_NAME, OptionEntry.SQL_CREATE_TABLE},
            {AuditImageEntry.AUDIT_IMAGE_TABLE_NAME, AuditImageEntry.SQL_CREATE_TABLE},
            {OutboxAuditEntry.OUTBOX_AUDIT_TABLE_NAME, OutboxAuditEntry.SQL_CREATE_TABLE},
            {SentBackAuditImageEntry.SENT_BACK_AUDIT_IMAGE_TABLE_NAME, SentBackAuditImageEntry.SQL_CREATE_TABLE},
            {SentBackCampaignEntry.SENT_BACK_CAMPAIGN_TABLE_NAME, SentBackCampaignEntry.SQL_CREATE_TABLE},
            {SentBackOptionEntry.SENT_BACK_OPTION_TABLE_NAME, SentBackOptionEntry.SQL_CREATE_TABLE},
            {SentBackChoiceEntry.SENT_BACK_CHOICE_TABLE_NAME, SentBackChoiceEntry.SQL_CREATE_TABLE},
            {SentBackQuestionEntry.SENT_BACK_QUESTION_TABLE_NAME, SentBackQuestionEntry.SQL_CREATE_TABLE},
            {SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME, SentBackAuditSubmitAnswerEntry.SQL_CREATE_TABLE},
            {SentBackAuditsEntry.SENT_BACK_TABLE_NAME, SentBackAuditsEntry.SQL_CREATE_TABLE},
            {GalleryTable.GALLERY_TABLE_NAME, GalleryTable.SQL_CREATE_TABLE}
    };

    /**
     * Table, column and the contract's ALTER statement that adds that column to an older table.
     */
    private static final String[][] ADDED_COLUMNS = {
            {AssignedAuditEntry.ASSIGN_AUDIT_TABLE_NAME, AssignedAuditEntry.AUDIT_CLIENT_LOCATION_CODE, AssignedAuditEntry.ALTER_ASSIGN_AUDIT_TABLE_ADD_CLIENT_LOCATION_CODE_COLUMN},
            {AssignedAuditEntry.ASSIGN_AUDIT_TABLE_NAME, AssignedAuditEntry.AUDIT_CLIENT_LOCATION_GPS, AssignedAuditEntry.ALTER_ASSIGN_AUDIT_TABLE_ADD_CLIENT_LOCATION_GPS_COLUMN},
            {AssignedAuditEntry.ASSIGN_AUDIT_TABLE_NAME, AssignedAuditEntry.AUDIT_INSTRUCTIONS, AssignedAuditEntry.ALTER_ASSIGN_AUDIT_TABLE_ADD_AUDIT_INSTRUCTIONS},
            {AssignedAuditEntry.ASSIGN_AUDIT_TABLE_NAME, AssignedAuditEntry.AUDIT_REIMBURSEMENT, AssignedAuditEntry.ALTER_ASSIGN_AUDIT_TABLE_ADD_AUDIT_REIMBURSEMENT},
            {AssignedAuditEntry.ASSIGN_AUDIT_TABLE_NAME, AssignedAuditEntry.AUDIT_CLIENT_LOCATION_START_DATE, AssignedAuditEntry.ALTER_ASSIGN_AUDIT_TABLE_ADD_CLIENT_LOCATION_START_DATE},
            {AuditSubmitEntry.AUDIT_SUBMIT_TABLE_NAME, AuditSubmitEntry.AUDIT_SUBMIT_PROJECT_LEVEL_CAM_CONFIG, AuditSubmitEntry.ALTER_AUDIT_SUBMIT_TABLE_NAME_ADD_AUDIT_SUBMIT_PROJECT_LEVEL_CAM_CONFIG},
            {AuditSubmitEntry.AUDIT_SUBMIT_TABLE_NAME, AuditSubmitEntry.AUDIT_SUBMIT_CLIENT_LEVEL_CAM_CONFIG, AuditSubmitEntry.ALTER_AUDIT_SUBMIT_TABLE_NAME_ADD_AUDIT_SUBMIT_CLIENT_LEVEL_CAM_CONFIG},
            {AuditSubmitEntry.AUDIT_SUBMIT_TABLE_NAME, AuditSubmitEntry.AUDIT_SUBMIT_SERVER_ID, AuditSubmitEntry.ALTER_AUDIT_SUBMIT_TABLE_NAME_ADD_AUDIT_SUBMIT_SERVER_ID},
            {AuditSubmitAnswerEntry.SUBMIT_ANSWER_TABLE_NAME, AuditSubmitAnswerEntry.SUBMIT_ANSWER_QUESTION_ITEM_CODE, AuditSubmitAnswerEntry.ALTER_SUBMIT_ANSWER_TABLE_ADD_QUESTION_ITEM_CODE_COLUMN},
            {AuditSubmitAnswerEntry.SUBMIT_ANSWER_TABLE_NAME, AuditSubmitAnswerEntry.SUBMIT_ANSWER_CHECK_UPLOAD_ATTACHMENT, AuditSubmitAnswerEntry.ALTER_SUBMIT_ANSWER_TABLE_ADD_CHECK_UPLOAD_ATTACHMENT_COLUMN},
            {AuditSubmitAnswerEntry.SUBMIT_ANSWER_TABLE_NAME, AuditSubmitAnswerEntry.SUBMIT_ANSWER_BAR_CODE_SCAN_DETAILS, AuditSubmitAnswerEntry.ALTER_SUBMIT_ANSWER_TABLE_ADD_SUBMIT_ANSWER_BAR_CODE_SCAN_DETAILS},
            {QuestionEntry.QUESTION_TABLE_NAME, QuestionEntry.QUESTION_VISIBILITY_FLAG, QuestionEntry.ALTER_QUESTION_TABLE_ADD_QUESTION_VISIBILITY_COLUMN},
            {QuestionEntry.QUESTION_TABLE_NAME, QuestionEntry.QUESTION_BAR_CODE_SCANNER_FLAG, QuestionEntry.ALTER_QUESTION_TABLE_ADD_QUESTION_BAR_CODE_SCANNER_FLAG_COLUMN},
            {QuestionEntry.QUESTION_TABLE_NAME, QuestionEntry.QUESTION_VALIDATION_IMAGE_NAME, QuestionEntry.ALTER_QUESTION_TABLE_ADD_VALIDATION_IMAGE_COLUMN},
            {QuestionEntry.QUESTION_TABLE_NAME, QuestionEntry.QUESTION_BAR_CODE_SCANNER_INSTRUCTIONS, QuestionEntry.ALTER_QUESTION_TABLE_ADD_QUESTION_BAR_CODE_SCANNER_INTRUCTIONS},
            {QuestionEntry.QUESTION_TABLE_NAME, QuestionEntry.QUESTION_QUESTION_INSTRUCTION, QuestionEntry.ALTER_QUESTION_TABLE_ADD_QUESTION_INTRUCTIONS},
            {QuestionEntry.QUESTION_TABLE_NAME, QuestionEntry.QUESTION_MATRIX_TYPE, QuestionEntry.ALTER_QUESTION_TABLE_ADD_MATRIX_TYPE_COLUMN},
            {QuestionEntry.QUESTION_TABLE_NAME, QuestionEntry.QUESTION_UPLOAD_MANDATORY_FLAG, QuestionEntry.ALTER_QUESTION_TABLE_ADD_UPLOAD_MANDATORY_FLAG_COLUMN},
            {OutboxAuditEntry.OUTBOX_AUDIT_TABLE_NAME, OutboxAuditEntry.OUTBOX_AUDIT_USER_ID, OutboxAuditEntry.ALTER_OUTBOX_TABLE_ADD_USER_ID},
            {SentBackQuestionEntry.SENT_BACK_QUESTION_TABLE_NAME, SentBackQuestionEntry.SENT_BACK_QUESTION_BAR_CODE_INSTRUCTIONS, SentBackQuestionEntry.ALTER_SENT_BACK_QUESTION_TABLE_ADD_BARCODE_SCANNER_INSTRUCTIONS},
            {SentBackQuestionEntry.SENT_BACK_QUESTION_TABLE_NAME, SentBackQuestionEntry.SENT_BACK_QUESTION_QUESTION_INSTRUCTION, SentBackQuestionEntry.ALTER_SENT_BACK_QUESTION_TABLE_ADD_QUESTION_INSTRUCTIONS},
            {SentBackQuestionEntry.SENT_BACK_QUESTION_TABLE_NAME, SentBackQuestionEntry.SENT_BACK_QUESTION_UPLOAD_MANDATORY_FLAG, SentBackQuestionEntry.ALTER_SENT_BACK_QUESTION_TABLE_ADD_UPLOAD_MANDATORY_FLAG_COLUMN},
            {SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME, SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_ITEM_CODE, SentBackAuditSubmitAnswerEntry.ALTER_SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_ADD_QUESTION_ITEM_CODE_COLUMN},
            {SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME, SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_CHECK_UPLOAD_ATTACHMENT, SentBackAuditSubmitAnswerEntry.ALTER_SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_ADD_CHECK_UPLOAD_ATTACHMENT_COLUMN},
            {SentBackAuditsEntry.SENT_BACK_TABLE_NAME, SentBackAuditsEntry.SENT_BACK_AUDIT_CLIENT_LOCATION_CODE, SentBackAuditsEntry.ALTER_SENT_BACK_AUDIT_TABLE_ADD_CLIENT_LOCATION_CODE_COLUMN},
            {SentBackAuditsEntry.SENT_BACK_TABLE_NAME, SentBackAuditsEntry.SENT_BACK_REIMBURSEMENT, SentBackAuditsEntry.ALTER_SENT_BACK_AUDIT_TABLE_ADD_REIMBURSEMENT},
            {GalleryTable.GALLERY_TABLE_NAME, GalleryTable.SEEKBAR_PROGRESS, GalleryTable.ALTER_GALLERY_TABLE_ADD_SEEKBAR_PROGRESS}
    };

    /**
     * Holds the application context, so a helper kept by a background task does not keep an
     * activity alive.
     */
    public DatabaseHelper(Context context) {
        // The null factory means the platform's default cursor type is used for every query of
        // this helper.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this when the file has no schema yet and runs it inside its own
     * transaction, so an exception from any create statement leaves no partly built schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs each create statement in the order of TABLES; a statement that throws stops the
        // loop and the open fails with it.
        for (String[] table : TABLES) {
            db.execSQL(table[1]);
        }
    }

    /**
     * Keeps every stored row, including unsent outbox work: a table an older version lacks is
     * created, and a column it lacks is added with the contract's ALTER statement.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // First pass: each table that sqlite_master does not list is created from its current
        // create statement, so a table an older file lacks arrives with whatever columns that
        // statement holds.
        for (String[] table : TABLES) {
            // The table name is bound as an argument; a count of 0 schema rows of type table with
            // that name means the table is absent.
            if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?", new String[]{table[0]}) == 0) {
                db.execSQL(table[1]);
            }
        }
        // Second pass, run after every table exists, so each ALTER statement finds its table; a
        // table just made in the first pass is left alone here when its create statement already
        // holds the column.
        for (String[] column : ADDED_COLUMNS) {
            boolean missing;
            // The last argument is the LIMIT, so the query reads no rows yet still reports the
            // table's column names, which is all the check needs.
            try (Cursor cursor = db.query(column[0], null, null, null, null, null, null, "0")) {
                // getColumnIndex returns -1 for a name the cursor lacks; the try block closes the
                // cursor before any ALTER runs on that table.
                missing = cursor.getColumnIndex(column[1]) == -1;
            }
            // Only missing columns are added, since SQLite throws when a column that exists is
            // added again; running the upgrade a second time therefore changes nothing.
            if (missing) {
                db.execSQL(column[2]);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // language_table
    // ---------------------------------------------------------------------------------------------

    /**
     * Replaces the stored languages, since the table has no key to replace them by.
     */
    public boolean insertLanguageRecords(List<LanguageModel> languageModels) {
        // The delete and the inserts share one transaction in insertAll, so readers never see the
        // table emptied but not yet refilled; an insert that returns -1 does not roll back, it
        // only makes the result false.
        return insertAll(LanguageEntry.DELETE_ALL_RECORDS, LanguageEntry.LANGUAGE_TABLE_NAME,
                rows(languageModels, ContentValuesProvider::getContentValuesForLanguageEntry));
    }

    /**
     * Counts by reading every language row through count(); true when at least one is stored.
     */
    public boolean checkIfLanguageRecordExists() {
        return count(LanguageEntry.FETCH_ALL_LANGUAGES) > 0;
    }

    /**
     * Rows come back in the order FETCH_ALL_LANGUAGES gives, with id, code and value read by
     * column name.
     */
    public List<LanguageModel> getAllLanguageList() {
        List<LanguageModel> languageModels = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(LanguageEntry.FETCH_ALL_LANGUAGES, null)) {
            while (cursor.moveToNext()) {
                languageModels.add(new LanguageModel(getInt(cursor, LanguageEntry.LANGUAGE_ID),
                        getString(cursor, LanguageEntry.LANGUAGE_CODE), getString(cursor, LanguageEntry.LANGUAGE_VALUE)));
            }
        }
        return languageModels;
    }

    // ---------------------------------------------------------------------------------------------
    // Assigned audits and their questionnaires
    // ---------------------------------------------------------------------------------------------

    public void insertAssignedAuditRecord(ArrayList<AssignedModel> assignedModels) {
        // Appends without clearing first; whether a repeated audit adds a second row depends on
        // the table's own constraints, and insertAll's result is dropped, so a failed row goes
        // unreported.
        insertAll(null, AssignedAuditEntry.ASSIGN_AUDIT_TABLE_NAME,
                rows(assignedModels, ContentValuesProvider::getContentValueForAssignedAudit));
    }

    public List<AssignedModel> getAllAssignedAudits() {
        List<AssignedModel> assignedModels = new ArrayList<>();
        // Each row is mapped by assignedAuditFrom, in the order FETCH_ASSIGNED_AUDITS gives.
        try (Cursor cursor = getReadableDatabase().rawQuery(AssignedAuditEntry.FETCH_ASSIGNED_AUDITS, null)) {
            while (cursor.moveToNext()) {
                assignedModels.add(assignedAuditFrom(cursor));
            }
        }
        return assignedModels;
    }

    /**
     * Returns null when the campaign location has no assigned audit.
     */
    public AssignedModel fetchAssignedAuditAsPerCampaignLocationId(int campaignLocationId) {
        // The int id is appended to the contract's statement as a number, so no quoting is needed.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                AssignedAuditEntry.FETCH_ASSIGNED_AUDIT_AS_PER_CAMPAIGN_LOCATION_ID + campaignLocationId, null)) {
            // Only the first matching row is read; any further rows for the same location are
            // ignored.
            return cursor.moveToFirst() ? assignedAuditFrom(cursor) : null;
        }
    }

    /**
     * Runs the same delete as deleteAssignedAuditLocation and drops whether a row was removed.
     */
    public void deleteAssignedAuditRecord(int campaignLocationId) {
        deleteAssignedAuditLocation(campaignLocationId);
    }

    public boolean deleteAssignedAuditLocation(int campaignLocationId) {
        // executeUpdateDelete returns the number of rows removed, so false means no assigned audit
        // had that location; the try block closes the compiled statement.
        try (SQLiteStatement statement = getWritableDatabase().compileStatement(AssignedAuditEntry.DELETE_ASSIGNED_AUDIT + campaignLocationId)) {
            return statement.executeUpdateDelete() > 0;
        }
    }

    public int getAssingedReimbursement(int campaignLocationId) {
        // firstInt reads column 0 of the first row and returns 0 when there is none, so a location
        // with no assigned audit reads the same as a reimbursement of 0.
        return firstInt(AssignedAuditEntry.FETCH_ASSIGNED_REIMBURSEMENT_AS_PER_CAMPAIGNLOCATIONID + campaignLocationId, null);
    }

    /**
     * Empties the assigned audits and the questionnaire cache before they are downloaded again.
     * Started audits, their answers, the outbox and the sent-back tables are kept.
     */
    public void clearAllQuestionnaireRecords() {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction so the five tables are emptied together: an exception in any delete
        // skips setTransactionSuccessful and endTransaction rolls every delete back.
        db.beginTransaction();
        try {
            db.execSQL(AssignedAuditEntry.SQL_DELETE_ALL_RECORDS);
            db.execSQL(QuestionEntry.SQL_DELETE_ALL_RECORDS);
            db.execSQL(OptionEntry.SQL_DELETE_ALL_RECORDS);
            db.execSQL(ChoiceEntry.SQL_DELETE_ALL_RECORDS);
            db.execSQL(QuestionEntry_Reimbursement.SQL_DELETE_ALL_RECORDS);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Checks only the question table; a questionnaire with stored questions but no options or
     * choices still counts as present.
     */
    public boolean checkIfQuestionnareExists(int questionnaireId) {
        return count(QuestionEntry.FETCH_QUESTIONS_AS_PER_QUESTIONAIRE_ID + questionnaireId) > 0;
    }

    public void insertQuestionRecord(List<QuestionModel> questionModels) {
        // Appends the rows; the result of insertAll is dropped.
        insertAll(null, QuestionEntry.QUESTION_TABLE_NAME,
                rows(questionModels, ContentValuesProvider::getContentValueForQuestionModel));
    }

    /**
     * Also receives the reimbursement options of a response, which are null when absent.
     */
    public void insertOptionRecords(List<OptionsModel> optionsModels) {
        // rows iterates the list directly, so a null list would throw there; returning first makes
        // a null list a no-op.
        if (optionsModels == null) {
            return;
        }
        insertAll(null, OptionEntry.OPTION_TABLE_NAME,
                rows(optionsModels, ContentValuesProvider::getContentValuesForOptionModel));
    }

    public void insertChoiceRecords(List<ChoiceModel> choiceModels) {
        // Expects a non-null list, since rows iterates it directly; the result of insertAll is
        // dropped.
        insertAll(null, ChoiceEntry.CHOICE_TABLE_NAME,
                rows(choiceModels, ContentValuesProvider::getContentValuesForChoiceModel));
    }

    /**
     * Every assigned-audit page and every sent-back download sends the same reimbursement
     * questions, and the table has no key, so a list replaces the stored one. A null list, sent
     * when a response has none, keeps the stored questions.
     */
    public void insertQuestionReimbursmentRecord(ArrayList<QuestionModel> questionModels) {
        // Only null keeps the stored questions: an empty list still runs the delete and leaves the
        // table empty.
        if (questionModels == null) {
            return;
        }
        insertAll(QuestionEntry_Reimbursement.SQL_DELETE_ALL_RECORDS, QuestionEntry_Reimbursement.QUESTION_TABLE_NAME_REIMBURSEMENT,
                rows(questionModels, ContentValuesProvider::getContentValueForQuestionModelReimbursement));
    }

    /**
     * Questions come back in the order they were stored, the order the server sent them.
     * ques_sequence is a TEXT column, so sorting on it would put "10" before "2".
     */
    public ArrayList<QuestionModel> getAllQuestionsList(int questionnaireId) {
        return questions(QuestionEntry.FETCH_QUESTIONS_AS_PER_QUESTIONAIRE_ID + questionnaireId);
    }

    public ArrayList<QuestionModel> fetchQuestionModelsReimbursement() {
        // Reads every reimbursement question with questionFrom, in the order the statement gives.
        return questions(QuestionEntry_Reimbursement.FETCH_ALL_REIMBURSMENT_QUESTIONS);
    }

    public ArrayList<QuestionModel> getQuestionsAsPerDepQuestionId(int parentQuestionId) {
        // Questions whose dependency column points at parentQuestionId, read the same way as a
        // whole questionnaire.
        return questions(QuestionEntry.FETCH_QUESTIONS_AS_PER_DEP_QUESTION_ID + parentQuestionId);
    }

    public boolean updateItemCodeForQuestionTable(int questionnaireId, int questionId, ContentValues values) {
        // values are written as given; true when at least one row matched the questionnaire and
        // question pair, false when none did.
        return getWritableDatabase().update(QuestionEntry.QUESTION_TABLE_NAME, values, WHERE_QUESTION,
                new String[]{String.valueOf(questionnaireId), String.valueOf(questionId)}) > 0;
    }

    public ArrayList<OptionsModel> getAllOptionsList(int questionId) {
        // Options of one question, mapped by options().
        return options(OptionEntry.FETCH_OPTIONS_AS_PER_QUESTION_ID + questionId);
    }

    /**
     * Returns 0 when the question has no option with that text.
     */
    public int getOptionId(int questionId, String optionText) {
        // The question id is appended as a number while the option text is bound as an argument,
        // so text with quotes needs no escaping; when two options share the text, the first row's
        // id is returned.
        return firstInt(OptionEntry.FETCH_OPTION_ID_AS_PER_QUESTION_ID + questionId + " AND "
                + OptionEntry.OPTION_OPTION_TEXT + " = ?", new String[]{optionText});
    }

    /**
     * Returns "" when the question has no option with that id.
     */
    public String getOptionText(int questionId, int optionId) {
        // A stored NULL text comes back as null, since firstString only falls back to "" when
        // there is no row at all.
        return firstString(OptionEntry.FETCH_OPTION_TEXT_AS_PER_QUESTION_ID + questionId + " AND "
                + OptionEntry.OPTION_ID + " = ?", new String[]{String.valueOf(optionId)});
    }

    public ArrayList<ChoiceModel> getAllChoicesList(int questionId) {
        // Choices of one question, mapped by choices().
        return choices(ChoiceEntry.FETCH_CHOICES_AS_PER_QUESTION_ID + questionId);
    }

    // ---------------------------------------------------------------------------------------------
    // Audit submissions, answers and images of assigned audits
    // ---------------------------------------------------------------------------------------------

    /**
     * Returns null when the audit has not been started at this campaign location.
     */
    public AuditSubmitModel getAuditSubmitRecord(int campaignLocationId) {
        // Only the first row of the location is read.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                AuditSubmitEntry.FETCH_RECORD_AS_PER_CAMPAIGN_LOCATION_ID + campaignLocationId, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The constructor takes local row id, location, audit and questionnaire ids, then the
            // date and time strings, then the server id; a NULL server id reads as 0 through
            // getInt.
            return new AuditSubmitModel(getInt(cursor, AuditSubmitEntry._ID),
                    getInt(cursor, AuditSubmitEntry.AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID),
                    getInt(cursor, AuditSubmitEntry.AUDIT_SUBMIT_AUDIT_ID),
                    getInt(cursor, AuditSubmitEntry.AUDIT_SUBMIT_QUESTIONNAIRE_ID),
                    getString(cursor, AuditSubmitEntry.AUDIT_SUBMIT_AUDIT_DATE),
                    getString(cursor, AuditSubmitEntry.AUDIT_SUBMIT_IN_TIME),
                    getString(cursor, AuditSubmitEntry.AUDIT_SUBMIT_OUT_TIME),
                    getString(cursor, AuditSubmitEntry.AUDIT_SUBMIT_CREATED_ON),
                    getString(cursor, AuditSubmitEntry.AUDIT_SUBMIT_AUDIT_GPS),
                    getString(cursor, AuditSubmitEntry.AUDIT_SUBMIT_LOCATION_UPDATE_TIME),
                    getInt(cursor, AuditSubmitEntry.AUDIT_SUBMIT_SERVER_ID));
        }
    }

    public boolean insertAuditSubmitRecord(ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row could not be written, which becomes false
        // here.
        return getWritableDatabase().insert(AuditSubmitEntry.AUDIT_SUBMIT_TABLE_NAME, null, values) != -1;
    }

    /**
     * Campaign locations of the started audits.
     */
    public ArrayList<Integer> getAllAuditSubmitRecords() {
        ArrayList<Integer> campaignLocationIds = new ArrayList<>();
        // One id per submission row, so a location with two rows would appear twice.
        try (Cursor cursor = getReadableDatabase().rawQuery(AuditSubmitEntry.FETCH_ALL_CAMPAIGN_LOCATIONS_RECORDS, null)) {
            while (cursor.moveToNext()) {
                campaignLocationIds.add(getInt(cursor, AuditSubmitEntry.AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID));
            }
        }
        return campaignLocationIds;
    }

    public int getAuditSubmitServerID(int campaignLocationId) {
        // 0 when the location has no submission row, the same as a stored 0.
        return firstInt(AuditSubmitEntry.FETCH_AUDIT_SUBMIT_SERVER_ID_AS_PER_CAMPAIGN_LOCATION_ID + campaignLocationId, null);
    }

    public void updateAuditSubmitRecord(ContentValues values, int campaignLocationId) {
        // Changes every submission row of the location; the number changed is not returned.
        getWritableDatabase().update(AuditSubmitEntry.AUDIT_SUBMIT_TABLE_NAME, values,
                AuditSubmitEntry.AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID + " = ?", new String[]{String.valueOf(campaignLocationId)});
    }

    /**
     * Sent-back audits have no audit_submit row; for them, and for any location without one, both
     * levels are 0, meaning no configuration.
     */
    public CamConfigModel getCamConfiguration(int campaignLocationId) {
        try (Cursor cursor = getReadableDatabase().rawQuery(AuditSubmitEntry.FETCH_CAM_CONFIG + campaignLocationId, null)) {
            if (!cursor.moveToFirst()) {
                return new CamConfigModel(0, 0);
            }
            // The first argument is the project level and the second the client level; a NULL in
            // either reads as 0.
            return new CamConfigModel(getInt(cursor, AuditSubmitEntry.AUDIT_SUBMIT_PROJECT_LEVEL_CAM_CONFIG),
                    getInt(cursor, AuditSubmitEntry.AUDIT_SUBMIT_CLIENT_LEVEL_CAM_CONFIG));
        }
    }

    public boolean checkIfAnswerExist(int auditSubmitId) {
        // True when the submission has at least one answer row.
        return count(AuditSubmitAnswerEntry.FETCH_RECORDS_AS_PER_AUDIT_SUBMIT_ID + auditSubmitId) > 0;
    }

    /**
     * Keyed by the question id as text, as the questionnaire screens look answers up.
     */
    public HashMap<String, AuditSubmitAnswer> getAllAuditSubmitAnswers(int auditSubmitId) {
        return answers(AuditSubmitAnswerEntry.FETCH_RECORDS_AS_PER_AUDIT_SUBMIT_ID + auditSubmitId);
    }

    public boolean insertAuditSubmitAnswerRecords(ArrayList<AuditSubmitAnswer> auditSubmitAnswers) {
        // A false result undoes nothing: rows that were inserted stay committed.
        return insertAll(null, AuditSubmitAnswerEntry.SUBMIT_ANSWER_TABLE_NAME,
                rows(auditSubmitAnswers, ContentValuesProvider::getContentValuesForAuditSubmitAnswerRecord));
    }

    /**
     * Updates each answer's row and inserts the answers that have none yet.
     */
    public boolean updateAnswersToDB(HashMap<String, AuditSubmitAnswer> auditSubmitAnswers) {
        // HashMap iteration order decides the order the rows are written; each row's own
        // submission and question ids choose which stored answer it replaces.
        return saveAnswers(AuditSubmitAnswerEntry.SUBMIT_ANSWER_TABLE_NAME,
                rows(auditSubmitAnswers.values(), ContentValuesProvider::getContentValuesForAuditSubmitAnswerRecord));
    }

    /**
     * Returns false when the answer has no row to update.
     */
    public boolean updateAuditSubmitAnswerRecord(AuditSubmitAnswer auditSubmitAnswer) {
        // The submission and question ids inside the converted values pick the row to update.
        return updateAnswer(AuditSubmitAnswerEntry.SUBMIT_ANSWER_TABLE_NAME,
                ContentValuesProvider.getContentValuesForAuditSubmitAnswerRecord(auditSubmitAnswer));
    }

    /**
     * True when every mandatory question of the submission is answered or marked not applicable.
     * Dependent questions are left to the screens, which check only those their parent's answer
     * shows.
     */
    public boolean checkMandatoryQuestions(int auditSubmitId) {
        // Reads the assigned question table and the reimbursement table, nothing from the
        // sent-back tables.
        return noAnswerMatches(AuditSubmitAnswerEntry.SUBMIT_ANSWER_TABLE_NAME, QuestionEntry.QUESTION_TABLE_NAME,
                UNANSWERED, MANDATORY_QUESTION, auditSubmitId);
    }

    /**
     * True when every answered question that requires an upload has a file attached; marking a
     * question not applicable counts as attached.
     */
    public boolean checkMandatoryUploadAttahments(int auditSubmitId) {
        // Same tables as checkMandatoryQuestions, with the answered-without-attachment condition
        // in place of the unanswered one.
        return noAnswerMatches(AuditSubmitAnswerEntry.SUBMIT_ANSWER_TABLE_NAME, QuestionEntry.QUESTION_TABLE_NAME,
                ANSWERED_WITHOUT_ATTACHMENT, UPLOAD_MANDATORY_QUESTION, auditSubmitId);
    }

    public boolean deleteAuditImagesAsPerAuditSubmitIdAndFileStatus(int auditSubmitId) {
        // false whenever no row of the submission had status 0, including when the submission has
        // no image rows at all.
        return getWritableDatabase().delete(AuditImageEntry.AUDIT_IMAGE_TABLE_NAME, WHERE_IMAGE_NOT_UPLOADED,
                new String[]{String.valueOf(auditSubmitId), String.valueOf(FILE_STATUS_NOT_UPLOADED)}) > 0;
    }

    /**
     * The files of the submission listed for the sync, with whether each has reached the server.
     */
    public List<UploadImageModel> getAuditImages(int auditSubmitId) {
        // Rows in the order the statement gives, mapped by images().
        return images(AuditImageEntry.FETCH_RECORDS_AS_PER_AUDIT_SUBMIT_ID + auditSubmitId);
    }

    /**
     * Updates the row of the file (by submission and path), or lists the file when it has none.
     */
    public void saveAuditImage(UploadImageModel uploadImageModel) {
        // Update-then-insert without a transaction around the pair; see saveImage.
        saveImage(AuditImageEntry.AUDIT_IMAGE_TABLE_NAME, ContentValuesProvider.getContentValuesForUploadImageRecord(uploadImageModel));
    }

    // ---------------------------------------------------------------------------------------------
    // outbox_audit_table
    // ---------------------------------------------------------------------------------------------

    /**
     * A row for a campaign location already in the outbox replaces it.
     */
    public boolean insertOutboxAuditRecord(ContentValues values) {
        // -1 from insert becomes false.
        return getWritableDatabase().insert(OutboxAuditEntry.OUTBOX_AUDIT_TABLE_NAME, null, values) != -1;
    }

    public void updateOutboxRecord(ContentValues values, int campaignLocationId) {
        // Updates every outbox row of the location; no count is returned, so a missing row goes
        // unnoticed.
        getWritableDatabase().update(OutboxAuditEntry.OUTBOX_AUDIT_TABLE_NAME, values, WHERE_CAMPAIGN_LOCATION,
                new String[]{String.valueOf(campaignLocationId)});
    }

    /**
     * Returns null when the campaign location is not in the outbox.
     */
    public OutboxAuditModel fetchOutboxModelAsPerCampaignLocationId(int campaignLocationId) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                OutboxAuditEntry.FETCH_RECORD_AS_PER_CAMPAIGN_LOCATION_ID + campaignLocationId, null)) {
            // Only the first row is read and mapped by outboxAuditFrom.
            return cursor.moveToFirst() ? outboxAuditFrom(cursor) : null;
        }
    }

    public List<OutboxAuditModel> getAllOutboxAudits(String userId) {
        List<OutboxAuditModel> outboxAuditModels = new ArrayList<>();
        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, e.g. a'b
        // becomes 'a''b', so the appended value stays one string literal.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                OutboxAuditEntry.FETCH_RECORD_AS_PER_USER_ID + DatabaseUtils.sqlEscapeString(userId), null)) {
            while (cursor.moveToNext()) {
                outboxAuditModels.add(outboxAuditFrom(cursor));
            }
        }
        return outboxAuditModels;
    }

    public int getOutboxApplicationCount(String userId) {
        // Counts the user's outbox rows by reading them all through count().
        return count(OutboxAuditEntry.FETCH_RECORDS_AS_PER_USER_ID + DatabaseUtils.sqlEscapeString(userId));
    }

    public int numberOfRows(String tableName) {
        // tableName is used as the table name, not bound, so it must name an existing table; the
        // long count from queryNumEntries is cast to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName);
    }

    public void deleteOutboxRecord(int campaignLocationId) {
        // Removes every outbox row of the location.
        getWritableDatabase().delete(OutboxAuditEntry.OUTBOX_AUDIT_TABLE_NAME, WHERE_CAMPAIGN_LOCATION,
                new String[]{String.valueOf(campaignLocationId)});
    }

    public boolean checkIfOutboxAuditExists(int campaignLocationId) {
        // True when the location has at least one outbox row.
        return count(OutboxAuditEntry.FETCH_RECORD_AS_PER_CAMPAIGN_LOCATION_ID + campaignLocationId) > 0;
    }

    /**
     * One entry per outbox row, with only the campaign location set, for asking the server which
     * of them it already has.
     */
    public List<DeleteSubmittedOutboxData> getOutBoxEntriesTocheckIsSubmitted() {
        List<DeleteSubmittedOutboxData> outboxData = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(OutboxAuditEntry.FETCH_CAMPAIGN_LOCATION_ID_FOR_CHECKING_IS_SUBMITTED, null)) {
            while (cursor.moveToNext()) {
                // Each DeleteSubmittedOutboxData gets only its campaign location; its other fields
                // keep whatever the model's no-argument constructor sets.
                DeleteSubmittedOutboxData data = new DeleteSubmittedOutboxData();
                data.setCampaignLocationId(getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_CAMPAIGN_LOCATION_ID));
                outboxData.add(data);
            }
        }
        return outboxData;
    }

    /**
     * The server already has this submission, so its outbox row goes, as after a successful sync.
     */
    public void deleteSubmittedOutboxDataAfterCheckoingFromServer(int campaignLocationId) {
        // Same delete as deleteOutboxRecord, by campaign location.
        deleteOutboxRecord(campaignLocationId);
    }

    /**
     * Sets submission_status on every outbox row, e.g. 1 to queue them all for the next sync.
     */
    public void updateOutboxRecordsFileStatus(int submissionStatus) {
        ContentValues values = new ContentValues();
        values.put(OutboxAuditEntry.OUTBOX_AUDIT_SUBMISSION_STATUS, submissionStatus);
        // A null where clause updates every row of the table, for all users.
        getWritableDatabase().update(OutboxAuditEntry.OUTBOX_AUDIT_TABLE_NAME, values, null, null);
    }

    // ---------------------------------------------------------------------------------------------
    // Sent-back audits
    // ---------------------------------------------------------------------------------------------

    public void saveSentBackQuestions(List<QuestionModel> questionModels) {
        // Appends; clearSentBackQuestionsAsPerQuestionnaireId is this table's delete by
        // questionnaire, and insertAll's result is dropped.
        insertAll(null, SentBackQuestionEntry.SENT_BACK_QUESTION_TABLE_NAME,
                rows(questionModels, ContentValuesProvider::getContentValuesForSentBackQuestions));
    }

    /**
     * Also receives the reimbursement options of a response, which are null when absent.
     */
    public void saveSentBackOptions(List<OptionsModel> optionsModels) {
        // Returns early because rows would throw on a null list.
        if (optionsModels == null) {
            return;
        }
        insertAll(null, SentBackOptionEntry.SENT_BACK_OPTION_TABLE_NAME,
                rows(optionsModels, ContentValuesProvider::getContentValuesForSentBackOptions));
    }

    public void saveSentBackChoices(List<ChoiceModel> choiceModels) {
        // Expects a non-null list, since rows iterates it directly.
        insertAll(null, SentBackChoiceEntry.SENT_BACK_CHOICE_TABLE_NAME,
                rows(choiceModels, ContentValuesProvider::getContentValuesForSentBackChoices));
    }

    public void saveSentBackAnswers(List<AuditSubmitAnswer> auditSubmitAnswers) {
        // Appends the answer rows; insertAll's result is dropped.
        insertAll(null, SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME,
                rows(auditSubmitAnswers, ContentValuesProvider::getContentValuesForSentBackAuditSubmitAnswerRecord));
    }

    public void saveCampaignDetails(int campaignLocationId, int questionnaireId, int auditSubmitId) {
        // Links the location, questionnaire and submission ids in the sent-back campaign table;
        // checkIfCampaignLocationIdExists, isSentBackLocationAlreadyStarted and
        // getAuditSubmitIDFromCampaignTable read these rows back. The insert result is ignored.
        getWritableDatabase().insert(SentBackCampaignEntry.SENT_BACK_CAMPAIGN_TABLE_NAME, null,
                ContentValuesProvider.getContentValuesForCampaignDetails(campaignLocationId, questionnaireId, auditSubmitId));
    }

    public void saveSentBackAuditLocation(AssignedModel assignedModel) {
        // Stores the sent-back audit for listing; the insert result is ignored.
        getWritableDatabase().insert(SentBackAuditsEntry.SENT_BACK_TABLE_NAME, null,
                ContentValuesProvider.getContentValuesForSentBackAuditLocation(assignedModel));
    }

    public void clearSentBackQuestionsAsPerQuestionnaireId(int questionnaireId) {
        // Removes the questionnaire's sent-back questions only; its options and choices are left
        // in their tables.
        getWritableDatabase().delete(SentBackQuestionEntry.SENT_BACK_QUESTION_TABLE_NAME,
                SentBackQuestionEntry.SENT_BACK_QUESTION_QUESTIONNAIRE_ID + " = ?", new String[]{String.valueOf(questionnaireId)});
    }

    public boolean checkIfCampaignLocationIdExists(int campaignLocationId) {
        // True when the location has a row in the sent-back campaign table.
        return count(SentBackCampaignEntry.FETCH_AUDIT_SUBMIT_ID_AS_PER_CAMPAIGN_LOCATION_ID + campaignLocationId) > 0;
    }

    public List<AssignedModel> getAllSentBackAudits() {
        List<AssignedModel> assignedModels = new ArrayList<>();
        // Rows mapped by sentBackAuditFrom, in the order FETCH_RECORDS gives.
        try (Cursor cursor = getReadableDatabase().rawQuery(SentBackAuditsEntry.FETCH_RECORDS, null)) {
            while (cursor.moveToNext()) {
                assignedModels.add(sentBackAuditFrom(cursor));
            }
        }
        return assignedModels;
    }

    /**
     * Returns null when the campaign location has no sent-back audit.
     */
    public AssignedModel fetchSentBackAuditAsPerCampaignLocationId(int campaignLocationId) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                SentBackAuditsEntry.FETCH_SENT_BACK_AUDIT_AS_PER_CAMPAIGN_LOCATION_ID + campaignLocationId, null)) {
            // Only the first matching row is read.
            return cursor.moveToFirst() ? sentBackAuditFrom(cursor) : null;
        }
    }

    public int getSentBackReimbursement(int campaignLocationId) {
        // 0 when there is no sent-back audit for the location, the same as a stored 0.
        return firstInt(SentBackAuditsEntry.FETCH_SENT_BACK_REIMBURSEMENT_AS_PER_CAMPAIGNLOCATIONID + campaignLocationId, null);
    }

    /**
     * A sent-back location counts as started once its answers were downloaded and linked to it
     * for this questionnaire.
     */
    public boolean isSentBackLocationAlreadyStarted(int questionnaireId, int campaignLocationId) {
        // Binds questionnaire id then campaign location id, so the statement's two placeholders
        // must be in that order.
        try (Cursor cursor = getReadableDatabase().rawQuery(SentBackCampaignEntry.FETCH_SENTBACK_AUDITSUBMIT_ID,
                new String[]{String.valueOf(questionnaireId), String.valueOf(campaignLocationId)})) {
            // getCount runs the query and returns the number of matching rows.
            return cursor.getCount() > 0;
        }
    }

    public int getAuditSubmitIDFromCampaignTable(int campaignLocationId) {
        // 0 when the location has no campaign row.
        return firstInt(SentBackCampaignEntry.FETCH_AUDIT_SUBMIT_ID_AS_PER_CAMPAIGN_LOCATION_ID + campaignLocationId, null);
    }

    public ArrayList<QuestionModel> getAllSentBackQuestionsList(int questionnaireId) {
        // Sent-back questions are mapped by questionFrom with the QuestionEntry column names.
        return questions(SentBackQuestionEntry.FETCH_QUESTIONS_AS_PER_QUESTIONAIRE_ID + questionnaireId);
    }

    public ArrayList<QuestionModel> getSentBackQuestionsAsPerDepQuestionId(int parentQuestionId) {
        // Dependent sent-back questions of one parent, read the same way.
        return questions(SentBackQuestionEntry.FETCH_QUESTIONS_AS_PER_DEP_QUESTION_ID + parentQuestionId);
    }

    public boolean updateItemCodeForSentBackQuestionTable(int questionnaireId, int questionId, ContentValues values) {
        // Same condition and argument order as the assigned question update.
        return getWritableDatabase().update(SentBackQuestionEntry.SENT_BACK_QUESTION_TABLE_NAME, values, WHERE_QUESTION,
                new String[]{String.valueOf(questionnaireId), String.valueOf(questionId)}) > 0;
    }

    /**
     * Writes the item code to the question's answers in every sent-back submission.
     */
    public void updateItemCodeForSentBackAnswerTable(int questionId, ContentValues values) {
        // Matches on question id alone, so every submission's answer to that question gets the
        // values.
        getWritableDatabase().update(SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME, values,
                SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_ID + " = ?", new String[]{String.valueOf(questionId)});
    }

    public ArrayList<OptionsModel> getSentBackOptionsList(int questionId) {
        // Sent-back options are mapped by options() with OptionEntry column names.
        return options(SentBackOptionEntry.FETCH_OPTIONS_AS_PER_QUESTION_ID + questionId);
    }

    /**
     * Returns 0 when the question has no option with that text.
     */
    public int getSentBackOptionId(int questionId, String optionText) {
        // Text bound as an argument; the first matching row's id is returned.
        return firstInt(SentBackOptionEntry.FETCH_OPTION_ID_AS_PER_QUESTION_ID + questionId + " AND "
                + SentBackOptionEntry.SENT_BACK_OPTION_OPTION_TEXT + " = ?", new String[]{optionText});
    }

    /**
     * Returns "" when the question has no option with that id.
     */
    public String getSentBackOptionText(int questionId, int optionId) {
        // A stored NULL text comes back as null, "" only when no row matches.
        return firstString(SentBackOptionEntry.FETCH_OPTION_TEXT_AS_PER_QUESTION_ID + questionId + " AND "
                + SentBackOptionEntry.SENT_BACK_OPTION_ID + " = ?", new String[]{String.valueOf(optionId)});
    }

    public ArrayList<ChoiceModel> getSentBackChoicesList(int questionId) {
        // Sent-back choices are mapped by choices() with ChoiceEntry column names.
        return choices(SentBackChoiceEntry.FETCH_CHOICES_AS_PER_QUESTION_ID + questionId);
    }

    public HashMap<String, AuditSubmitAnswer> getAllSentBackAnswers(int auditSubmitId) {
        // Keyed by question id text through answers(), as for the assigned answers.
        return answers(SentBackAuditSubmitAnswerEntry.FETCH_RECORDS_AS_PER_AUDIT_SUBMIT_ID + auditSubmitId);
    }

    public boolean insertSentBackAnswerRecord(AuditSubmitAnswer auditSubmitAnswer) {
        // A plain insert; -1 becomes false.
        return getWritableDatabase().insert(SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME, null,
                ContentValuesProvider.getContentValuesForSentBackAuditSubmitAnswerRecord(auditSubmitAnswer)) != -1;
    }

    /**
     * An update, not a replacing insert, so the row keeps the question_item_code written through
     * updateItemCodeForSentBackAnswerTable. Returns false when the answer has no row.
     */
    public boolean updateSentBackAnswerRecord(AuditSubmitAnswer auditSubmitAnswer) {
        return updateAnswer(SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME,
                ContentValuesProvider.getContentValuesForSentBackAuditSubmitAnswerRecord(auditSubmitAnswer));
    }

    /**
     * Same as updateAnswersToDB for the sent-back answers; updated rows keep their item code.
     */
    public boolean updateSentBackAnswersToDB(HashMap<String, AuditSubmitAnswer> auditSubmitAnswers) {
        // The whole map is written in one saveAnswers transaction.
        return saveAnswers(SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME,
                rows(auditSubmitAnswers.values(), ContentValuesProvider::getContentValuesForSentBackAuditSubmitAnswerRecord));
    }

    public boolean checkMandatorySentBackQuestions(int auditSubmitId) {
        // Same query as checkMandatoryQuestions with the sent-back answer and question tables; the
        // reimbursement table is the same shared one.
        return noAnswerMatches(SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME,
                SentBackQuestionEntry.SENT_BACK_QUESTION_TABLE_NAME, UNANSWERED, MANDATORY_QUESTION, auditSubmitId);
    }

    public boolean checkSentBackMandatoryUploadAttahments(int auditSubmitId) {
        // Sent-back form of the upload check, again with the shared reimbursement table.
        return noAnswerMatches(SentBackAuditSubmitAnswerEntry.SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME,
                SentBackQuestionEntry.SENT_BACK_QUESTION_TABLE_NAME, ANSWERED_WITHOUT_ATTACHMENT, UPLOAD_MANDATORY_QUESTION, auditSubmitId);
    }

    public boolean deleteSentBackAuditImagesAsPerAuditSubmitIdAndFileStatus(int auditSubmitId) {
        // Removes only the submission's sent-back files still at FILE_STATUS_NOT_UPLOADED.
        return getWritableDatabase().delete(SentBackAuditImageEntry.SENT_BACK_AUDIT_IMAGE_TABLE_NAME, WHERE_IMAGE_NOT_UPLOADED,
                new String[]{String.valueOf(auditSubmitId), String.valueOf(FILE_STATUS_NOT_UPLOADED)}) > 0;
    }

    public List<UploadImageModel> getSentBackAuditImages(int auditSubmitId) {
        // Sent-back image rows are mapped by images() with AuditImageEntry column names.
        return images(SentBackAuditImageEntry.FETCH_RECORDS_AS_PER_AUDIT_SUBMIT_ID + auditSubmitId);
    }

    public void saveSentBackAuditImage(UploadImageModel uploadImageModel) {
        // Update-then-insert on the sent-back image table through saveImage.
        saveImage(SentBackAuditImageEntry.SENT_BACK_AUDIT_IMAGE_TABLE_NAME,
                ContentValuesProvider.getContentValuesForSentBackUploadImageRecord(uploadImageModel));
    }

    // ---------------------------------------------------------------------------------------------
    // gallery_table
    // ---------------------------------------------------------------------------------------------

    public void insertGalleryFile(GalleryFileModel galleryFileModel) {
        // The insert result is ignored.
        getWritableDatabase().insert(GalleryTable.GALLERY_TABLE_NAME, null,
                ContentValuesProvider.getContentValueToInsertDataInGalleryFilesTable(galleryFileModel));
    }

    /**
     * fileType 1 is a photo, 2 a video and 3 an audio recording.
     */
    public List<GalleryFileModel> getGalleryFileDetails(int fileType) {
        List<GalleryFileModel> galleryFileModels = new ArrayList<>();
        // null columns reads every column; no order is given, so rows come in whatever order
        // SQLite returns.
        try (Cursor cursor = getReadableDatabase().query(GalleryTable.GALLERY_TABLE_NAME, null,
                GalleryTable.FILE_TYPE + " = ?", new String[]{String.valueOf(fileType)}, null, null, null)) {
            while (cursor.moveToNext()) {
                GalleryFileModel galleryFileModel = new GalleryFileModel();
                galleryFileModel.set_id(getInt(cursor, GalleryTable._ID));
                galleryFileModel.setFileType(getInt(cursor, GalleryTable.FILE_TYPE));
                galleryFileModel.setFileName(getString(cursor, GalleryTable.FILE_NAME));
                galleryFileModel.setFilePath(getString(cursor, GalleryTable.FILE_PATH));
                galleryFileModel.setFileThumnailPath(getString(cursor, GalleryTable.FILE_THUMBNAIL_PATH));
                galleryFileModel.setFileGps(getString(cursor, GalleryTable.FILE_GPS));
                galleryFileModel.setFileLocation(getString(cursor, GalleryTable.FILE_LOCATION));
                galleryFileModel.setFileDuration(getString(cursor, GalleryTable.FILE_DURATION));
                galleryFileModel.setFileDateTime(getString(cursor, GalleryTable.FILE_DATE_TIME));
                galleryFileModel.setIsFileDeleted(getInt(cursor, GalleryTable.IS_FILE_DELETED));
                // Read as a string although updateGalleryFileSetSeekBarProgress writes an int;
                // SQLite converts, so a stored 42 comes back as "42".
                galleryFileModel.setSeekbarProgress(getString(cursor, GalleryTable.SEEKBAR_PROGRESS));
                galleryFileModels.add(galleryFileModel);
            }
        }
        return galleryFileModels;
    }

    /**
     * whereClause holds one "_id=?" per entry of ids, joined by OR.
     */
    public void deleteGalleryFile(String[] ids, String whereClause) {
        // Each id binds to the next ?, so ids and placeholders must match in count, e.g. {"3",
        // "7"} with "_id=? OR _id=?".
        getWritableDatabase().delete(GalleryTable.GALLERY_TABLE_NAME, whereClause, ids);
    }

    public void updateGalleryFileSetSeekBarProgress(String fileName, int progress) {
        ContentValues values = new ContentValues();
        values.put(GalleryTable.SEEKBAR_PROGRESS, progress);
        // Matches by file name, so every row with that name gets the progress.
        getWritableDatabase().update(GalleryTable.GALLERY_TABLE_NAME, values, GalleryTable.FILE_NAME + " = ?", new String[]{fileName});
    }

    // ---------------------------------------------------------------------------------------------
    // Shared reads and writes
    // ---------------------------------------------------------------------------------------------

    /**
     * True when no answer of the submission meets answerCondition for a question that meets
     * questionCondition. The reimbursement questions count too, since the screens append them to
     * the questionnaire.
     */
    private boolean noAnswerMatches(String answerTable, String questionTable, String answerCondition,
                                    String questionCondition, int auditSubmitId) {
        // The built clause reads: submission id = ? AND the answer condition AND question id IN
        // (question ids of questionTable meeting questionCondition UNION those of the
        // reimbursement table meeting it). UNION drops duplicate ids, and the subquery does not
        // filter by questionnaire, so answers are confined by the submission id alone.
        String selection = AuditSubmitAnswerEntry.SUBMIT_ANSWER_AUDIT_SUBMIT_ID + " = ? AND " + answerCondition
                + " AND " + AuditSubmitAnswerEntry.SUBMIT_ANSWER_QUESTION_ID + " IN (SELECT " + QuestionEntry.QUESTION_ID
                + " FROM " + questionTable + " WHERE " + questionCondition + " UNION SELECT " + QuestionEntry.QUESTION_ID
                + " FROM " + QuestionEntry_Reimbursement.QUESTION_TABLE_NAME_REIMBURSEMENT + " WHERE " + questionCondition + ")";
        // Only the submission id is bound; the condition strings carry no placeholders. A count of
        // 0 gives true, so a submission with no answer rows at all also passes.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), answerTable, selection,
                new String[]{String.valueOf(auditSubmitId)}) == 0;
    }

    /**
     * Inserts the rows in one transaction, after running clearSql when it is not null. Returns
     * false if any row was not inserted.
     */
    private boolean insertAll(String clearSql, String table, List<ContentValues> rows) {
        SQLiteDatabase db = getWritableDatabase();
        boolean inserted = true;
        db.beginTransaction();
        try {
            if (clearSql != null) {
                db.execSQL(clearSql);
            }
            for (ContentValues values : rows) {
                // &= keeps the loop going after a failed row, so the rest are still tried; e.g.
                // three rows with the second refused give false with two rows written.
                inserted &= db.insert(table, null, values) != -1;
            }
            // Marked successful even when some inserts returned -1; only an exception rolls the
            // batch back, including the clearing statement.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return inserted;
    }

    /**
     * Both image tables have the same columns.
     */
    private List<UploadImageModel> images(String sql) {
        List<UploadImageModel> uploadImageModels = new ArrayList<>();
        // Sent-back image rows are read with these AuditImageEntry column names as well.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                uploadImageModels.add(new UploadImageModel(getInt(cursor, AuditImageEntry.AUDIT_IMAGE_AUDIT_SUBMIT_ID),
                        getInt(cursor, AuditImageEntry.AUDIT_IMAGE_QUESTION_ID), getString(cursor, AuditImageEntry.AUDIT_IMAGE_FILE_NAME),
                        getInt(cursor, AuditImageEntry.AUDIT_IMAGE_FILE_NO), getString(cursor, AuditImageEntry.AUDIT_IMAGE_FILE_PATH),
                        getInt(cursor, AuditImageEntry.AUDIT_IMAGE_FILE_STATUS)));
            }
        }
        return uploadImageModels;
    }

    private void saveImage(String table, ContentValues values) {
        // Both arguments come from the values being written; getAsString turns the int submission
        // id into text for binding.
        String[] file = {values.getAsString(AuditImageEntry.AUDIT_IMAGE_AUDIT_SUBMIT_ID), values.getAsString(AuditImageEntry.AUDIT_IMAGE_FILE_PATH)};
        // No transaction joins the update and the insert; when the update changes no row, the same
        // values go in as a new row.
        if (getWritableDatabase().update(table, values, WHERE_IMAGE, file) == 0) {
            getWritableDatabase().insert(table, null, values);
        }
    }

    private boolean updateAnswer(String table, ContentValues values) {
        // The row's own submission and question ids are both the match and part of the values, so
        // those two columns keep their values.
        return getWritableDatabase().update(table, values, WHERE_ANSWER, new String[]{
                values.getAsString(AuditSubmitAnswerEntry.SUBMIT_ANSWER_AUDIT_SUBMIT_ID),
                values.getAsString(AuditSubmitAnswerEntry.SUBMIT_ANSWER_QUESTION_ID)}) > 0;
    }

    private boolean saveAnswers(String table, List<ContentValues> rows) {
        SQLiteDatabase db = getWritableDatabase();
        boolean saved = true;
        // One transaction for the whole batch: updateAnswer's getWritableDatabase returns the same
        // open database, so its update joins this transaction.
        db.beginTransaction();
        try {
            for (ContentValues values : rows) {
                // Update first; only an answer with no stored row is inserted, and a failed insert
                // makes the result false without stopping the loop.
                if (!updateAnswer(table, values)) {
                    saved &= db.insert(table, null, values) != -1;
                }
            }
            // Marked successful even after a failed insert; only an exception rolls back the
            // updates and inserts already made.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return saved;
    }

    /**
     * Converts each model in the collection's iteration order; an empty collection gives an empty
     * list, so insertAll then only runs its clear statement.
     */
    private static <T> List<ContentValues> rows(Collection<T> models, Function<T, ContentValues> toRow) {
        List<ContentValues> rows = new ArrayList<>();
        for (T model : models) {
            rows.add(toRow.apply(model));
        }
        return rows;
    }

    private int count(String sql) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            // getCount steps through the whole result to count it, so this costs as much as
            // reading every row.
            return cursor.getCount();
        }
    }

    private int firstInt(String sql, String[] selectionArgs) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs)) {
            // Column 0 of the first row; 0 when the query finds nothing, and a NULL there also
            // reads as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private String firstString(String sql, String[] selectionArgs) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs)) {
            // Column 0 of the first row, or "" when there is no row; a NULL value still comes back
            // as null.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    private ArrayList<QuestionModel> questions(String sql) {
        ArrayList<QuestionModel> questionModels = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                // Each row of any of the question tables is mapped by questionFrom.
                questionModels.add(questionFrom(cursor));
            }
        }
        return questionModels;
    }

    private ArrayList<OptionsModel> options(String sql) {
        ArrayList<OptionsModel> optionsModels = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                // Sent-back option rows are read with these OptionEntry column names as well.
                optionsModels.add(new OptionsModel(getInt(cursor, OptionEntry.OPTION_ID), getString(cursor, OptionEntry.OPTION_OPTION_TEXT),
                        getInt(cursor, OptionEntry.OPTION_OPTION_SCORE), getInt(cursor, OptionEntry.OPTION_QUETION_ID)));
            }
        }
        return optionsModels;
    }

    private ArrayList<ChoiceModel> choices(String sql) {
        ArrayList<ChoiceModel> choiceModels = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                // Sent-back choice rows are read with these ChoiceEntry column names as well.
                choiceModels.add(new ChoiceModel(getInt(cursor, ChoiceEntry.CHOICE_ID), getString(cursor, ChoiceEntry.CHOICE_CHOICE_TEXT),
                        getInt(cursor, ChoiceEntry.CHOICE_CHOICE_SCORE), getInt(cursor, ChoiceEntry.CHOICE_QUESTION_ID)));
            }
        }
        return choiceModels;
    }

    private HashMap<String, AuditSubmitAnswer> answers(String sql) {
        HashMap<String, AuditSubmitAnswer> auditSubmitAnswers = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                AuditSubmitAnswer auditSubmitAnswer = answerFrom(cursor);
                // put replaces on a repeated key, so when two rows share a question id the later
                // one in cursor order is kept.
                auditSubmitAnswers.put(String.valueOf(auditSubmitAnswer.getQuestionId()), auditSubmitAnswer);
            }
        }
        return auditSubmitAnswers;
    }

    /**
     * Gps, start date and instructions are read; the assigned table has no qc_comments.
     */
    private static AssignedModel assignedAuditFrom(Cursor cursor) {
        // The argument order is that of this AssignedModel constructor, which starts with gps;
        // sentBackAuditFrom uses a different one that starts with the questionnaire id.
        return new AssignedModel(getString(cursor, AssignedAuditEntry.AUDIT_CLIENT_LOCATION_GPS),
                getInt(cursor, AssignedAuditEntry.AUDIT_QUESTIONNAIRE_ID),
                getDouble(cursor, AssignedAuditEntry.DISTANCE),
                getInt(cursor, AssignedAuditEntry.AUDIT_CAMPAIGN_LOCATION_ID),
                getInt(cursor, AssignedAuditEntry.AUDIT_STATUS),
                getString(cursor, AssignedAuditEntry.AUDIT_NAME),
                getInt(cursor, AssignedAuditEntry.AUDIT_APPLICATION_STATUS),
                getString(cursor, AssignedAuditEntry.AUDIT_END_DATE),
                getInt(cursor, AssignedAuditEntry.AUDIT_FEES),
                getString(cursor, AssignedAuditEntry.AUDIT_LOCATION_NAME),
                getInt(cursor, AssignedAuditEntry.AUDIT_LOCATION_ID),
                getInt(cursor, AssignedAuditEntry.AUDIT_AUDIT_ID),
                getInt(cursor, AssignedAuditEntry.AUDIT_COMPLETION_STATUS),
                getString(cursor, AssignedAuditEntry.AUDIT_CLIENT_LOCATION_CODE),
                getString(cursor, AssignedAuditEntry.AUDIT_CLIENT_LOCATION_START_DATE),
                getInt(cursor, AssignedAuditEntry.AUDIT_REIMBURSEMENT),
                getString(cursor, AssignedAuditEntry.AUDIT_INSTRUCTIONS));
    }

    /**
     * The sent-back table has qc_comments but no gps, start date or instructions.
     */
    private static AssignedModel sentBackAuditFrom(Cursor cursor) {
        // Passes qc_comments where the assigned reader passes start date and instructions, and no
        // gps at all.
        return new AssignedModel(getInt(cursor, SentBackAuditsEntry.SENT_BACK_QUESTIONNAIRE_ID),
                getDouble(cursor, SentBackAuditsEntry.SENT_BACK_DISTANCE),
                getInt(cursor, SentBackAuditsEntry.SENT_BACK_CAMPAIGN_LOCATION_ID),
                getInt(cursor, SentBackAuditsEntry.SENT_BACK_STATUS),
                getString(cursor, SentBackAuditsEntry.SENT_BACK_AUDIT_NAME),
                getInt(cursor, SentBackAuditsEntry.SENT_BACK_APPLICATION_STATUS),
                getString(cursor, SentBackAuditsEntry.SENT_BACK_END_DATE),
                getInt(cursor, SentBackAuditsEntry.SENT_BACK_FEES),
                getString(cursor, SentBackAuditsEntry.SENT_BACK_LOCATION_NAME),
                getInt(cursor, SentBackAuditsEntry.SENT_BACK_AUDIT_LOCATION_ID),
                getInt(cursor, SentBackAuditsEntry.SENT_BACK_AUDIT_ID),
                getInt(cursor, SentBackAuditsEntry.SENT_BACK_COMPLETION_STATUS),
                getString(cursor, SentBackAuditsEntry.SENT_BACK_QC_COMMENTS),
                getString(cursor, SentBackAuditsEntry.SENT_BACK_AUDIT_CLIENT_LOCATION_CODE),
                getInt(cursor, SentBackAuditsEntry.SENT_BACK_REIMBURSEMENT));
    }

    /**
     * Reads a row of any of the three question tables. questionSubCategory3 is not stored and
     * comes back null.
     */
    private static QuestionModel questionFrom(Cursor cursor) {
        // ques_sequence is read with getInt, so a stored text like "10" arrives as 10; the
        // sent-back and reimbursement rows are read with these QuestionEntry column names too.
        return new QuestionModel(getInt(cursor, QuestionEntry.QUESTION_ID),
                getInt(cursor, QuestionEntry.QUESTION_TIME_FLAG),
                getInt(cursor, QuestionEntry.QUESTION_DATE_FLAG),
                getInt(cursor, QuestionEntry.QUESTION_DEP_QUESTION_ID),
                getInt(cursor, QuestionEntry.QUESTION_NA_FLAG),
                getInt(cursor, QuestionEntry.QUESTION_MULTI_SELECT_FLAG),
                getInt(cursor, QuestionEntry.QUESTION_EMAIL_FLAG),
                getString(cursor, QuestionEntry.QUESTION_QUESTIONNAIRE_NAME),
                getInt(cursor, QuestionEntry.QUESTION_ANSWER_SUBMIT_ID),
                getInt(cursor, QuestionEntry.QUESTION_QUESTION_ANSWER_ID),
                getInt(cursor, QuestionEntry.QUESTION_QUESTION_TYPE),
                getInt(cursor, QuestionEntry.QUESTION_SUB_CAT1_ID),
                null,
                getInt(cursor, QuestionEntry.QUESTION_COMMENT_FLAG),
                getString(cursor, QuestionEntry.QUESTION_ITEM_CODE),
                getInt(cursor, QuestionEntry.QUESTION_QUESTIONNAIRE_ID),
                getInt(cursor, QuestionEntry.QUESTION_PROOF_UPLOAD_FLAG),
                getInt(cursor, QuestionEntry.QUESTION_DEP_CHOICE_ID),
                getInt(cursor, QuestionEntry.QUESTION_MANDATORY_FLAG),
                getInt(cursor, QuestionEntry.QUESTION_DEP_QUESTION_FLAG),
                getInt(cursor, QuestionEntry.QUESTION_QUES_SEQUENCE),
                getString(cursor, QuestionEntry.QUESTION_QUESTION_NAME),
                getInt(cursor, QuestionEntry.QUESTION_ITEM),
                getInt(cursor, QuestionEntry.QUESTION_CAT_ID),
                getInt(cursor, QuestionEntry.QUESTION_DEP_OPTION_ID),
                getInt(cursor, QuestionEntry.QUESTION_NUMERIC_FLAG),
                getInt(cursor, QuestionEntry.QUESTION_DEP_QUESTION_COUNT),
                getInt(cursor, QuestionEntry.QUESTION_VISIBILITY_FLAG),
                getInt(cursor, QuestionEntry.QUESTION_BAR_CODE_SCANNER_FLAG),
                getString(cursor, QuestionEntry.QUESTION_VALIDATION_IMAGE_NAME),
                getInt(cursor, QuestionEntry.QUESTION_MATRIX_TYPE),
                getInt(cursor, QuestionEntry.QUESTION_UPLOAD_MANDATORY_FLAG),
                getString(cursor, QuestionEntry.QUESTION_BAR_CODE_SCANNER_INSTRUCTIONS),
                getString(cursor, QuestionEntry.QUESTION_QUESTION_INSTRUCTION));
    }

    /**
     * Reads a row of either answer table.
     */
    private static AuditSubmitAnswer answerFrom(Cursor cursor) {
        // Sent-back answer rows are read with AuditSubmitAnswerEntry column names; a NULL item
        // code comes back null and a NULL flag as 0.
        return new AuditSubmitAnswer(getInt(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_AUDIT_SUBMIT_ID),
                getInt(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_QUESTION_ID),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_QUESTION_ITEM_CODE),
                getInt(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_ANSWER_ID),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_ANSWER_DETAILS),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_ANSWER_DATE),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_ANSWER_TIME),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_ANSWER_DATETIME),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_ANSWER_COMMENTS),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_ANSWER_FILE),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_PROOF_FILE),
                getInt(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_NOT_APPLICABLE),
                getInt(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_CHECK_ANSWERED),
                getInt(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_QUESTION_TYPE),
                getInt(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_NOT_ANSWERED),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_AUDIT_GPS),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_LOCATION_UPDATE_TIME),
                getString(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_BAR_CODE_SCAN_DETAILS),
                getInt(cursor, AuditSubmitAnswerEntry.SUBMIT_ANSWER_CHECK_UPLOAD_ATTACHMENT));
    }

    /**
     * Reads the user id first and the error message last, in the order this OutboxAuditModel
     * constructor takes; NULL numbers read as 0.
     */
    private static OutboxAuditModel outboxAuditFrom(Cursor cursor) {
        return new OutboxAuditModel(getString(cursor, OutboxAuditEntry.OUTBOX_AUDIT_USER_ID),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_QUESTIONNAIRE_ID),
                getDouble(cursor, OutboxAuditEntry.OUTBOX_AUDIT_DISTANCE),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_CAMPAIGN_LOCATION_ID),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_STATUS),
                getString(cursor, OutboxAuditEntry.OUTBOX_AUDIT_NAME),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_APPLICATION_STATUS),
                getString(cursor, OutboxAuditEntry.OUTBOX_AUDIT_END_DATE),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_FEES),
                getString(cursor, OutboxAuditEntry.OUTBOX_AUDIT_LOCATION_NAME),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_LOCATION_ID),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_ID),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_COMPLETION_STATUS),
                getString(cursor, OutboxAuditEntry.OUTBOX_AUDIT_QC_COMMENTS),
                getString(cursor, OutboxAuditEntry.OUTBOX_AUDIT_CLIENT_LOCATION_CODE),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_SUBMISSION_STATUS),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_TYPE),
                getInt(cursor, OutboxAuditEntry.OUTBOX_AUDIT_SUBMISSION_PERCENT),
                getString(cursor, OutboxAuditEntry.OUTBOX_AUDIT_ERROR_MESSAGE));
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a column the query did not return;
     * a NULL value reads as 0.
     */
    private static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Same lookup by name; a NULL value reads as 0.0.
     */
    private static double getDouble(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Same lookup by name; a NULL value comes back as null, not "".
     */
    private static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
