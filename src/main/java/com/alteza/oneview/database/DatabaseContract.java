/*
 * Defines the SQLite schema of the app's local store as string constants, with one nested holder
 * per table listing its column names and its ready-made CREATE, DROP, DELETE, ALTER and SELECT
 * statements. Nothing here runs SQL. Callers pass these strings to the database, so every table
 * and column name lives in one place. Most SELECT and DELETE constants stop just before a value
 * and form a whole statement only once the caller appends a key, such as a campaign location id.
 * The ALTER constants add columns to tables created without them, so each must run only where its
 * column is still absent, since SQLite rejects adding a column twice.
 */
package com.alteza.oneview.database;

import android.provider.BaseColumns;

/**
 * The outer class holds only the shared type fragments and the nested entries. It keeps no
 * instance state, and all of its members are static, so nothing here needs an instance.
 */
public class DatabaseContract {

    /**
     * The type fragments start with a space so that appending one to a column name gives a valid
     * definition: "language_code" + TEXT_TYPE yields "language_code TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    /**
     * Under SQLite's type affinity an INTEGER column turns text that reads as a whole number, such
     * as "42", into the integer 42 when stored. Text that is not numeric is kept as text.
     */
    private static final String INTEGER_TYPE = " INTEGER";
    /**
     * The separator has no trailing space, so the next column follows straight on, as in
     * "language_id INTEGER,language_code TEXT". SQLite parses that the same as a spaced list.
     */
    private static final String COMMA_SEP = ",";

    /**
     * The class is abstract and package-private, so it is never instantiated and only code in this
     * package can name it. It inherits _ID and _COUNT from BaseColumns, but its table defines no
     * _id column, so _ID must not be selected from language_table.
     */
    abstract static class LanguageEntry implements BaseColumns {

        static final String LANGUAGE_TABLE_NAME = "language_table";
        /**
         * language_id is a plain INTEGER column, not a key. The table therefore accepts the same
         * id twice, and rows with no id at all.
         */
        static final String LANGUAGE_ID = "language_id";
        static final String LANGUAGE_CODE = "language_code";
        static final String LANGUAGE_VALUE = "language_value";

        /**
         * The statement has no ORDER BY, so SQLite returns rows in no guaranteed order and callers
         * that need a fixed order must sort them. On an empty table the query yields zero rows.
         */
        static final String FETCH_ALL_LANGUAGES = "SELECT * FROM " + LANGUAGE_TABLE_NAME;

        /**
         * Builds "CREATE TABLE language_table (language_id INTEGER,language_code
         * TEXT,language_value TEXT )". No constraint is declared, so inserting the same language
         * twice stores two rows. To replace the list without duplicates, clear the rows first, for
         * example with DELETE_ALL_RECORDS.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + LANGUAGE_TABLE_NAME + " (" +
                LANGUAGE_ID + INTEGER_TYPE + COMMA_SEP +
                LANGUAGE_CODE + TEXT_TYPE + COMMA_SEP +
                LANGUAGE_VALUE + TEXT_TYPE +
                " )";

        /**
         * IF EXISTS makes the drop a no-op when the table is absent, so it can run whether or not
         * the table was ever created. Every stored row is lost, and the table stays absent until
         * SQL_CREATE_TABLE runs again.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + LANGUAGE_TABLE_NAME;

        /**
         * Unlike the drop, this removes every row but keeps the table and its columns. The member
         * is public, but the enclosing class is package-private, so it is still reachable only
         * from this package.
         */
        public static final String DELETE_ALL_RECORDS = "DELETE FROM " + LANGUAGE_TABLE_NAME;

    }

    /**
     * assign_audit_table stores assigned audit rows that its queries key by campaign_location_id,
     * with status, fee, reimbursement, date, location, GPS and instruction columns. The class is
     * public but its constants are package-private, so code outside the package sees only the type
     * and the names inherited from BaseColumns.
     */
    public abstract static class AssignedAuditEntry implements BaseColumns {

        /**
         * This column constant sits apart from the others but belongs to the same table.
         * SQL_CREATE_TABLE creates it, and ALTER_ASSIGN_AUDIT_TABLE_ADD_CLIENT_LOCATION_GPS_COLUMN
         * adds it to tables made without it.
         */
        static final String AUDIT_CLIENT_LOCATION_GPS = "client_location_gps";

        static final String ASSIGN_AUDIT_TABLE_NAME = "assign_audit_table";
        static final String AUDIT_QUESTIONNAIRE_ID = "questionnaire_id";
        static final String AUDIT_STATUS = "status";
        static final String AUDIT_NAME = "audit_name";
        static final String AUDIT_LOCATION_ID = "audit_location_id";
        static final String AUDIT_AUDIT_ID = "audit_id";
        static final String AUDIT_FEES = "fees";
        static final String AUDIT_REIMBURSEMENT = "reimbursement";
        static final String AUDIT_COMPLETION_STATUS = "completion_status";
        static final String AUDIT_APPLICATION_STATUS = "application_status";
        static final String AUDIT_END_DATE = "end_date";
        static final String AUDIT_CAMPAIGN_LOCATION_ID = "campaign_location_id";
        /**
         * The stored column name is plain "start_date", so any SQL written by hand must use that
         * name, not one built from the constant's name.
         */
        static final String AUDIT_CLIENT_LOCATION_START_DATE = "start_date";
        static final String AUDIT_CLIENT_LOCATION_CODE = "client_location_code";
        /**
         * DISTANCE has INTEGER affinity, so SQLite stores 3.0 as the integer 3 but keeps a
         * fractional value such as 2.5 as a real number.
         */
        static final String DISTANCE = "distance";
        static final String AUDIT_LOCATION_NAME = "location_name";
        static final String AUDIT_INSTRUCTIONS = "instructions";

        /**
         * The statement ends with "campaign_location_id = ", so the caller appends the id:
         * appending 1204 gives "... WHERE campaign_location_id = 1204". Nothing makes that column
         * unique, so the result can hold zero, one or several rows.
         */
        static final String FETCH_ASSIGNED_AUDIT_AS_PER_CAMPAIGN_LOCATION_ID = "SELECT * FROM "
                + ASSIGN_AUDIT_TABLE_NAME + " WHERE " + AUDIT_CAMPAIGN_LOCATION_ID + " = ";

        /**
         * This query is written as literal text, not built from the constants, so renaming the
         * table or reimbursement constants would not change it. It returns only the reimbursement
         * column. The appended value follows "=" directly, as in "=1204", which SQLite accepts.
         */
        static final String FETCH_ASSIGNED_REIMBURSEMENT_AS_PER_CAMPAIGNLOCATIONID = "select reimbursement from assign_audit_table where campaign_location_id =";

        /**
         * Returns every assigned row in no fixed order. SELECT * lists columns in table order, and
         * that order differs between a freshly created table and one extended by the ALTER
         * statements below. Read columns by name, not by position.
         */
        static final String FETCH_ASSIGNED_AUDITS = "SELECT * FROM " + ASSIGN_AUDIT_TABLE_NAME;

        /**
         * Deletes every row whose campaign_location_id equals the appended value, as in "...
         * =1204". When nothing matches, the table is unchanged and no error is raised. No foreign
         * keys are declared in this schema, so rows in other tables that carry the same id are
         * left in place.
         */
        static final String DELETE_ASSIGNED_AUDIT = "DELETE FROM " + ASSIGN_AUDIT_TABLE_NAME +
                " WHERE " + AUDIT_CAMPAIGN_LOCATION_ID + " =";

        /**
         * Adds client_location_code as TEXT to a table created without it, and existing rows read
         * NULL in the new column. SQLite rejects adding a column that already exists, and the
         * current SQL_CREATE_TABLE already includes this one. Running this on a freshly created
         * table would therefore fail.
         */
        static final String ALTER_ASSIGN_AUDIT_TABLE_ADD_CLIENT_LOCATION_CODE_COLUMN = "ALTER TABLE "
                + ASSIGN_AUDIT_TABLE_NAME + " ADD " + AUDIT_CLIENT_LOCATION_CODE + TEXT_TYPE;

        /**
         * Adds client_location_gps as TEXT to a table made without it; older rows get NULL. The
         * same rule as the other ALTERs applies: it fails if the column is already present.
         */
        static final String ALTER_ASSIGN_AUDIT_TABLE_ADD_CLIENT_LOCATION_GPS_COLUMN = "ALTER TABLE "
                + ASSIGN_AUDIT_TABLE_NAME + " ADD " + AUDIT_CLIENT_LOCATION_GPS + TEXT_TYPE;

        /**
         * Adds the instructions column as TEXT, with NULL in existing rows. A table built by the
         * current SQL_CREATE_TABLE already has it, so it must not run there.
         */
        static final String ALTER_ASSIGN_AUDIT_TABLE_ADD_AUDIT_INSTRUCTIONS = "ALTER TABLE "
                + ASSIGN_AUDIT_TABLE_NAME + " ADD " + AUDIT_INSTRUCTIONS + TEXT_TYPE;

        /**
         * Adds reimbursement with INTEGER affinity, the same type SQL_CREATE_TABLE gives it, so
         * fresh and extended tables store the value alike. Rows that existed before the ALTER read
         * NULL until updated.
         */
        static final String ALTER_ASSIGN_AUDIT_TABLE_ADD_AUDIT_REIMBURSEMENT = "ALTER TABLE "
                + ASSIGN_AUDIT_TABLE_NAME + " ADD " + AUDIT_REIMBURSEMENT + INTEGER_TYPE;
        /**
         * Adds start_date as TEXT. Values kept here compare as strings in SQL, so any ordering or
         * range test on them follows text order, not date order.
         */
        static final String ALTER_ASSIGN_AUDIT_TABLE_ADD_CLIENT_LOCATION_START_DATE = "ALTER TABLE "
                + ASSIGN_AUDIT_TABLE_NAME + " ADD " + AUDIT_CLIENT_LOCATION_START_DATE + TEXT_TYPE;

        /**
         * _id is declared INTEGER PRIMARY KEY, which SQLite makes the rowid. An insert that omits
         * _id normally gets one more than the largest current id, so 8 when the highest is 7.
         * campaign_location_id has no unique constraint, so inserting the same audit twice keeps
         * both rows. This column order fixes the cursor positions only for tables created from
         * this statement.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + ASSIGN_AUDIT_TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                AUDIT_QUESTIONNAIRE_ID + INTEGER_TYPE + COMMA_SEP +
                DISTANCE + INTEGER_TYPE + COMMA_SEP +
                AUDIT_CLIENT_LOCATION_GPS + TEXT_TYPE + COMMA_SEP +
                AUDIT_REIMBURSEMENT + INTEGER_TYPE + COMMA_SEP +
                AUDIT_CAMPAIGN_LOCATION_ID + INTEGER_TYPE + COMMA_SEP +
                AUDIT_STATUS + INTEGER_TYPE + COMMA_SEP +
                AUDIT_NAME + TEXT_TYPE + COMMA_SEP +
                AUDIT_APPLICATION_STATUS + INTEGER_TYPE + COMMA_SEP +
                AUDIT_CLIENT_LOCATION_START_DATE + TEXT_TYPE + COMMA_SEP +
                AUDIT_END_DATE + TEXT_TYPE + COMMA_SEP +
                AUDIT_FEES + INTEGER_TYPE + COMMA_SEP +
                AUDIT_LOCATION_NAME + TEXT_TYPE + COMMA_SEP +
                AUDIT_LOCATION_ID + INTEGER_TYPE + COMMA_SEP +
                AUDIT_AUDIT_ID + INTEGER_TYPE + COMMA_SEP +
                AUDIT_COMPLETION_STATUS + INTEGER_TYPE + COMMA_SEP +
                AUDIT_CLIENT_LOCATION_CODE + TEXT_TYPE + COMMA_SEP +
                AUDIT_INSTRUCTIONS + TEXT_TYPE +
                " )";

        /**
         * Removes the table and all its rows when present, and does nothing otherwise. Queries
         * against the table fail until SQL_CREATE_TABLE runs again.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + ASSIGN_AUDIT_TABLE_NAME;

        /**
         * Clears every row but keeps the schema. Because _id is a plain INTEGER PRIMARY KEY
         * without AUTOINCREMENT, the next insert into the emptied table starts numbering again
         * from 1.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " +
                ASSIGN_AUDIT_TABLE_NAME;
    }

    /**
     * audit_submit_table keeps submission rows that its queries look up by campaign_location_id:
     * the audit and questionnaire ids, date, in and out times, creation time, GPS, a server id and
     * two camera config values. Its column names are public while its statements are
     * package-private, so code in other packages can read cursor columns by these names, but only
     * this package sees the SQL.
     */
    public abstract static class AuditSubmitEntry implements BaseColumns {

        static final String AUDIT_SUBMIT_TABLE_NAME = "audit_submit_table";
        /**
         * Several of these names, such as "questionnaire_id", "campaign_location_id" and
         * "audit_gps", also appear in other tables. That is only a naming match: no SQL constraint
         * links the tables.
         */
        public static final String AUDIT_SUBMIT_QUESTIONNAIRE_ID = "questionnaire_id";
        public static final String AUDIT_SUBMIT_AUDIT_ID = "audit_id";
        public static final String AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID = "campaign_location_id";
        public static final String AUDIT_SUBMIT_AUDIT_DATE = "audit_date";
        public static final String AUDIT_SUBMIT_IN_TIME = "in_time";
        public static final String AUDIT_SUBMIT_OUT_TIME = "out_time";
        public static final String AUDIT_SUBMIT_CREATED_ON = "created_on";
        public static final String AUDIT_SUBMIT_AUDIT_GPS = "audit_gps";
        public static final String AUDIT_SUBMIT_LOCATION_UPDATE_TIME = "location_update_time";
        /**
         * The server id is a separate INTEGER column beside the local _id. A row gets its _id on
         * insert, while this value stays NULL unless the insert or a later update sets it.
         */
        public static final String AUDIT_SUBMIT_SERVER_ID = "audit_submit_server_id";
        /**
         * The two camera config columns are INTEGER. FETCH_CAM_CONFIG returns them in a fixed
         * order, project level first and client level second.
         */
        public static final String AUDIT_SUBMIT_PROJECT_LEVEL_CAM_CONFIG = "project_level_cam_config";
        public static final String AUDIT_SUBMIT_CLIENT_LEVEL_CAM_CONFIG = "client_level_cam_config";

        /**
         * Returns the full rows for one campaign location: appending 55 gives "... WHERE
         * campaign_location_id = 55". No unique constraint applies, so several submissions for one
         * location all come back, in no fixed order.
         */
        static final String FETCH_RECORD_AS_PER_CAMPAIGN_LOCATION_ID = "SELECT * FROM " +
                AUDIT_SUBMIT_TABLE_NAME + " WHERE " +
                AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID + " = ";

        /**
         * Lists the campaign_location_id of every row. A location stored in several rows appears
         * several times, and rows with no location yield NULL values.
         */
        static final String FETCH_ALL_CAMPAIGN_LOCATIONS_RECORDS =
                "SELECT " + AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID + " FROM " + AUDIT_SUBMIT_TABLE_NAME;

        /**
         * Returns only in_time, a TEXT column. An unknown location gives an empty result, while a
         * matching row whose in_time was never set gives NULL, so callers must handle both cases.
         */
        static final String FETCH_AUDIT_SUBMIT_START_TIME_AS_PER_CAMPAIGN_LOCATION_ID = "SELECT " +
                AUDIT_SUBMIT_IN_TIME + " FROM " + AUDIT_SUBMIT_TABLE_NAME + " WHERE " +
                AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID + " = ";

        /**
         * Returns out_time for the appended location. The same empty-result and NULL cases as the
         * in_time query apply.
         */
        static final String FETCH_AUDIT_SUBMIT_END_TIME_AS_PER_CAMPAIGN_LOCATION_ID = "SELECT " +
                AUDIT_SUBMIT_OUT_TIME + " FROM " + AUDIT_SUBMIT_TABLE_NAME + " WHERE " +
                AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID + " = ";
        /**
         * Returns the server id for the appended location. The value is NULL when the row exists
         * but no server id was ever stored.
         */
        static final String FETCH_AUDIT_SUBMIT_SERVER_ID_AS_PER_CAMPAIGN_LOCATION_ID = "SELECT " +
                AUDIT_SUBMIT_SERVER_ID + " FROM " + AUDIT_SUBMIT_TABLE_NAME + " WHERE " +
                AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID + " = ";

        /**
         * The two columns come back at positions 0 and 1, project level then client level. The id
         * is appended right after "=", as in "...campaign_location_id=55". The lowercase "where"
         * makes no difference to SQLite.
         */
        static final String FETCH_CAM_CONFIG = "SELECT " + AUDIT_SUBMIT_PROJECT_LEVEL_CAM_CONFIG
                + ", " + AUDIT_SUBMIT_CLIENT_LEVEL_CAM_CONFIG + " FROM "
                + AUDIT_SUBMIT_TABLE_NAME + " where " + AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID + "=";
        /**
         * Returns the local _id, the rowid given at insert, for the appended campaign location. It
         * returns one row per matching submission, in no fixed order.
         */
        static final String FETCH_ID_AS_PER_CAMPAIGN_LOCATION_ID = "SELECT " + _ID + " FROM "
                + AUDIT_SUBMIT_TABLE_NAME + " WHERE " + AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID + " = ";

        /**
         * Adds the project-level camera config as INTEGER to a table created without it, with NULL
         * in existing rows. It fails on tables that already have the column, including those made
         * by the current SQL_CREATE_TABLE.
         */
        static final String ALTER_AUDIT_SUBMIT_TABLE_NAME_ADD_AUDIT_SUBMIT_PROJECT_LEVEL_CAM_CONFIG = "ALTER TABLE "
                + AUDIT_SUBMIT_TABLE_NAME + " ADD " + AUDIT_SUBMIT_PROJECT_LEVEL_CAM_CONFIG + INTEGER_TYPE;
        /**
         * Adds the client-level camera config as INTEGER. The same rule applies: run it only where
         * the column is missing.
         */
        static final String ALTER_AUDIT_SUBMIT_TABLE_NAME_ADD_AUDIT_SUBMIT_CLIENT_LEVEL_CAM_CONFIG = "ALTER TABLE "
                + AUDIT_SUBMIT_TABLE_NAME + " ADD " + AUDIT_SUBMIT_CLIENT_LEVEL_CAM_CONFIG + INTEGER_TYPE;
        /**
         * Adds audit_submit_server_id as INTEGER. Rows that existed before the change read NULL
         * there.
         */
        static final String ALTER_AUDIT_SUBMIT_TABLE_NAME_ADD_AUDIT_SUBMIT_SERVER_ID = "ALTER TABLE "
                + AUDIT_SUBMIT_TABLE_NAME + " ADD " + AUDIT_SUBMIT_SERVER_ID + INTEGER_TYPE;

        /**
         * Thirteen columns: _id as INTEGER PRIMARY KEY (the rowid), then the ids, the text date
         * and time fields, GPS, and the INTEGER server id and camera configs. On tables extended
         * by the ALTERs above, the added columns sit at the end instead of in these positions.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + AUDIT_SUBMIT_TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                AUDIT_SUBMIT_CAMPAIGN_LOCATION_ID + INTEGER_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_AUDIT_ID + INTEGER_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_SERVER_ID + INTEGER_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_QUESTIONNAIRE_ID + INTEGER_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_AUDIT_DATE + TEXT_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_IN_TIME + TEXT_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_OUT_TIME + TEXT_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_CREATED_ON + TEXT_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_AUDIT_GPS + TEXT_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_LOCATION_UPDATE_TIME + TEXT_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_PROJECT_LEVEL_CAM_CONFIG + INTEGER_TYPE + COMMA_SEP +
                AUDIT_SUBMIT_CLIENT_LEVEL_CAM_CONFIG + INTEGER_TYPE +
                " )";

        /**
         * Drops audit_submit_table with all its rows if it exists; it is a no-op otherwise.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + AUDIT_SUBMIT_TABLE_NAME;

        /**
         * Empties audit_submit_table but keeps its columns. Without AUTOINCREMENT, _id numbering
         * restarts at 1 for the next insert.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + AUDIT_SUBMIT_TABLE_NAME;
    }

    /**
     * submit_answer_table stores answer rows that its queries select and delete by
     * audit_submit_id. No unique constraint covers audit_submit_id with question_id. Saving an
     * answer again for the same question therefore adds a row unless the old rows were first
     * removed, for example with DELETE_RECORD_AS_PER_AUDIT_SUBMIT_ID.
     */
    public abstract static class AuditSubmitAnswerEntry implements BaseColumns {

        static final String SUBMIT_ANSWER_TABLE_NAME = "submit_answer_table";
        static final String SUBMIT_ANSWER_AUDIT_SUBMIT_ID = "audit_submit_id";
        static final String SUBMIT_ANSWER_QUESTION_ID = "question_id";
        static final String SUBMIT_ANSWER_QUESTION_ITEM_CODE = "question_item_code";
        static final String SUBMIT_ANSWER_ANSWER_ID = "answer_id";
        static final String SUBMIT_ANSWER_ANSWER_DETAILS = "answer_details";
        static final String SUBMIT_ANSWER_ANSWER_DATE = "answer_date";
        static final String SUBMIT_ANSWER_ANSWER_TIME = "answer_time";
        static final String SUBMIT_ANSWER_ANSWER_DATETIME = "answer_datetime";
        static final String SUBMIT_ANSWER_ANSWER_COMMENTS = "answer_comments";
        static final String SUBMIT_ANSWER_ANSWER_FILE = "answer_file";
        static final String SUBMIT_ANSWER_PROOF_FILE = "proof_file";
        static final String SUBMIT_ANSWER_NOT_APPLICABLE = "not_applicable";
        static final String SUBMIT_ANSWER_CHECK_ANSWERED = "check_answered";
        static final String SUBMIT_ANSWER_QUESTION_TYPE = "question_type";
        static final String SUBMIT_ANSWER_NOT_ANSWERED = "not_answered";
        static final String SUBMIT_ANSWER_AUDIT_GPS = "audit_gps";
        static final String SUBMIT_ANSWER_LOCATION_UPDATE_TIME = "location_update_time";
        static final String SUBMIT_ANSWER_BAR_CODE_SCAN_DETAILS = "bar_code_scan_details";
        static final String SUBMIT_ANSWER_CHECK_UPLOAD_ATTACHMENT = "check_upload_attachment";

        /**
         * Returns every answer row carrying the appended audit_submit_id, in no fixed order.
         * Appending 9 matches only rows storing 9, never rows where the column is NULL, because
         * "=" is never true against NULL in SQL.
         */
        static final String FETCH_RECORDS_AS_PER_AUDIT_SUBMIT_ID =
                "SELECT * FROM " + SUBMIT_ANSWER_TABLE_NAME + " WHERE " +
                        SUBMIT_ANSWER_AUDIT_SUBMIT_ID + " = ";

        /**
         * Removes all answer rows for the appended audit_submit_id. Running it before re-inserting
         * a submission's answers keeps the table from holding two copies of them.
         */
        static final String DELETE_RECORD_AS_PER_AUDIT_SUBMIT_ID =
                "DELETE FROM " + SUBMIT_ANSWER_TABLE_NAME + " WHERE " +
                        SUBMIT_ANSWER_AUDIT_SUBMIT_ID + " = ";

        /**
         * Filters by question_id alone, not by submission. It returns the item code from every
         * answer row for that question across all stored submissions, possibly several rows.
         */
        static final String FETCH_QUESTION_ITEM_CODE_AS_PER_QUESTION_ID =
                "SELECT " + SUBMIT_ANSWER_QUESTION_ITEM_CODE + " FROM " + SUBMIT_ANSWER_TABLE_NAME +
                        " WHERE " + SUBMIT_ANSWER_QUESTION_ID + " = ";

        /**
         * Adds question_item_code as TEXT to an answer table made without it. Existing answers
         * read NULL there, and the statement fails where the column already exists.
         */
        static final String ALTER_SUBMIT_ANSWER_TABLE_ADD_QUESTION_ITEM_CODE_COLUMN = "ALTER TABLE "
                + SUBMIT_ANSWER_TABLE_NAME + " ADD " + SUBMIT_ANSWER_QUESTION_ITEM_CODE + TEXT_TYPE;

        /**
         * Adds check_upload_attachment as INTEGER, with NULL in older rows. It must not run on a
         * table built by the current SQL_CREATE_TABLE, which already has it.
         */
        static final String ALTER_SUBMIT_ANSWER_TABLE_ADD_CHECK_UPLOAD_ATTACHMENT_COLUMN = "ALTER TABLE "
                + SUBMIT_ANSWER_TABLE_NAME + " ADD " + SUBMIT_ANSWER_CHECK_UPLOAD_ATTACHMENT +
                INTEGER_TYPE;

        /**
         * Adds bar_code_scan_details as TEXT to tables created before it was part of the schema.
         * The same duplicate-column rule applies.
         */
        static final String ALTER_SUBMIT_ANSWER_TABLE_ADD_SUBMIT_ANSWER_BAR_CODE_SCAN_DETAILS =
                "ALTER TABLE " + SUBMIT_ANSWER_TABLE_NAME + " ADD " +
                        SUBMIT_ANSWER_BAR_CODE_SCAN_DETAILS + TEXT_TYPE;


        /**
         * Twenty columns: _id as INTEGER PRIMARY KEY, then the answer fields. not_applicable is
         * TEXT, while check_answered, question_type, not_answered and check_upload_attachment are
         * INTEGER, so those markers are stored in different types. Positions in SELECT * match
         * this order only for tables created from this statement.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + SUBMIT_ANSWER_TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                SUBMIT_ANSWER_AUDIT_SUBMIT_ID + INTEGER_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_QUESTION_ITEM_CODE + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_ANSWER_ID + INTEGER_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_ANSWER_DETAILS + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_ANSWER_DATE + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_ANSWER_TIME + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_ANSWER_DATETIME + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_ANSWER_COMMENTS + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_ANSWER_FILE + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_PROOF_FILE + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_NOT_APPLICABLE + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_CHECK_ANSWERED + INTEGER_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_QUESTION_TYPE + INTEGER_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_NOT_ANSWERED + INTEGER_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_AUDIT_GPS + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_LOCATION_UPDATE_TIME + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_BAR_CODE_SCAN_DETAILS + TEXT_TYPE + COMMA_SEP +
                SUBMIT_ANSWER_CHECK_UPLOAD_ATTACHMENT + INTEGER_TYPE +
                " )";

        /**
         * Drops submit_answer_table with every row if it exists.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + SUBMIT_ANSWER_TABLE_NAME;

        /**
         * Clears all answer rows while keeping the table and its columns.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + SUBMIT_ANSWER_TABLE_NAME;
    }

    /**
     * question_table_reimbursement uses the same column names and types as question_table but
     * keeps its rows in a separate table. Its SQL_CREATE_TABLE already holds every column, and no
     * ALTER statement is defined for it.
     */
    abstract static class QuestionEntry_Reimbursement implements BaseColumns {

        static final String QUESTION_TABLE_NAME_REIMBURSEMENT = "question_table_reimbursement";
        static final String QUESTION_QUESTIONNAIRE_ID = "questionnaire_id";
        static final String QUESTION_ID = "question_id";
        static final String QUESTION_DEP_QUESTION_ID = "dep_question_id";
        static final String QUESTION_DEP_QUESTION_COUNT = "dep_question_count";
        static final String QUESTION_DEP_QUESTION_FLAG = "dep_question_flag";
        static final String QUESTION_QUESTION_NAME = "question_name";
        static final String QUESTION_QUESTION_INSTRUCTION = "question_instruction";
        static final String QUESTION_QUESTIONNAIRE_NAME = "questionnaire_name";
        static final String QUESTION_ANSWER_SUBMIT_ID = "answer_submit_id";
        static final String QUESTION_QUESTION_ANSWER_ID = "question_answer_id";
        static final String QUESTION_QUESTION_TYPE = "question_type";
        static final String QUESTION_MANDATORY_FLAG = "mandatory_flag";
        static final String QUESTION_QUES_SEQUENCE = "ques_sequence";
        static final String QUESTION_SUB_CAT1_ID = "sub_cat1_id";
        static final String QUESTION_NA_FLAG = "na_flag";
        static final String QUESTION_COMMENT_FLAG = "comment_flag";
        static final String QUESTION_PROOF_UPLOAD_FLAG = "proof_upload_flag";
        static final String QUESTION_ITEM = "item";
        static final String QUESTION_ITEM_CODE = "item_code";
        static final String QUESTION_CAT_ID = "cat_id";
        static final String QUESTION_DEP_OPTION_ID = "dep_option_id";
        static final String QUESTION_DEP_CHOICE_ID = "dep_choice_id";
        static final String QUESTION_MULTI_SELECT_FLAG = "multi_select_flag";
        static final String QUESTION_NUMERIC_FLAG = "numeric_flag";
        static final String QUESTION_EMAIL_FLAG = "email_flag";
        static final String QUESTION_TIME_FLAG = "time_flag";
        static final String QUESTION_DATE_FLAG = "date_flag";
        static final String QUESTION_VISIBILITY_FLAG = "visibility_flag";
        static final String QUESTION_BAR_CODE_SCANNER_FLAG = "bar_code_scanner_flag";
        static final String QUESTION_VALIDATION_IMAGE_NAME = "validation_image_name";
        static final String QUESTION_BAR_CODE_SCANNER_INSTRUCTIONS = "bar_code_scanner_instructions";
        static final String QUESTION_MATRIX_TYPE = "matrix_type";
        static final String QUESTION_UPLOAD_MANDATORY_FLAG = "upload_mandatory_flag";

        /**
         * This query is literal text, not built from the table constant, and returns every row in
         * no fixed order.
         */
        static final String FETCH_ALL_REIMBURSMENT_QUESTIONS = "select * from question_table_reimbursement";

        /**
         * Returns the rows whose question_id equals the appended value. question_id is a plain
         * column beside _id with no unique constraint, so one id can match more than one row.
         */
        static final String FETCH_QUESTION_AS_PER_QUESTION_ID =
                "SELECT * FROM " + QUESTION_TABLE_NAME_REIMBURSEMENT
                        + " WHERE " + QUESTION_ID + " = ";

        /**
         * Returns all rows for the appended questionnaire id, in no fixed order. An unknown id
         * yields an empty result.
         */
        static final String FETCH_QUESTIONS_AS_PER_QUESTIONAIRE_ID =
                "SELECT * FROM " + QUESTION_TABLE_NAME_REIMBURSEMENT
                        + " WHERE " + QUESTION_QUESTIONNAIRE_ID + " = ";

        /**
         * Returns the rows whose dep_question_id equals the appended id. Appending 0 matches rows
         * that store 0 but never rows where the column is NULL.
         */
        static final String FETCH_QUESTIONS_AS_PER_DEP_QUESTION_ID =
                "SELECT * FROM " + QUESTION_TABLE_NAME_REIMBURSEMENT
                        + " WHERE " + QUESTION_DEP_QUESTION_ID + " = ";

        /**
         * Thirty-four columns: _id as INTEGER PRIMARY KEY plus 33 question fields. ques_sequence
         * is TEXT, so ordering by it in SQL compares strings, and "10" sorts before "9". item_code
         * has INTEGER affinity, unlike the TEXT question_item_code kept with answers.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + QUESTION_TABLE_NAME_REIMBURSEMENT + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_TIME_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DATE_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DEP_QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_NA_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_MULTI_SELECT_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_EMAIL_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_QUESTIONNAIRE_NAME + TEXT_TYPE + COMMA_SEP +
                QUESTION_ANSWER_SUBMIT_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_QUESTION_ANSWER_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_QUESTION_TYPE + INTEGER_TYPE + COMMA_SEP +
                QUESTION_SUB_CAT1_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_COMMENT_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_ITEM_CODE + INTEGER_TYPE + COMMA_SEP +
                QUESTION_QUESTIONNAIRE_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_PROOF_UPLOAD_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DEP_CHOICE_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_MANDATORY_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DEP_QUESTION_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_QUES_SEQUENCE + TEXT_TYPE + COMMA_SEP +
                QUESTION_QUESTION_NAME + TEXT_TYPE + COMMA_SEP +
                QUESTION_QUESTION_INSTRUCTION + TEXT_TYPE + COMMA_SEP +
                QUESTION_ITEM + TEXT_TYPE + COMMA_SEP +
                QUESTION_CAT_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DEP_OPTION_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_NUMERIC_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DEP_QUESTION_COUNT + INTEGER_TYPE + COMMA_SEP +
                QUESTION_VISIBILITY_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_BAR_CODE_SCANNER_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_BAR_CODE_SCANNER_INSTRUCTIONS + TEXT_TYPE + COMMA_SEP +
                QUESTION_VALIDATION_IMAGE_NAME + TEXT_TYPE + COMMA_SEP +
                QUESTION_MATRIX_TYPE + INTEGER_TYPE + COMMA_SEP +
                QUESTION_UPLOAD_MANDATORY_FLAG + INTEGER_TYPE +
                " )";

        /**
         * Drops the reimbursement question table with its rows if present.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + QUESTION_TABLE_NAME_REIMBURSEMENT;

        /**
         * Removes every reimbursement question row but keeps the table.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + QUESTION_TABLE_NAME_REIMBURSEMENT;
    }

    /**
     * question_table holds the same 34 columns as the reimbursement table. Unlike that table, it
     * has ALTER statements for columns added to tables created without them. After those ALTERs
     * run, the added columns sit at the end of SELECT * results rather than at their CREATE
     * positions.
     */
    abstract static class QuestionEntry implements BaseColumns {

        static final String QUESTION_TABLE_NAME = "question_table";
        static final String QUESTION_QUESTIONNAIRE_ID = "questionnaire_id";
        static final String QUESTION_ID = "question_id";
        static final String QUESTION_DEP_QUESTION_ID = "dep_question_id";
        static final String QUESTION_DEP_QUESTION_COUNT = "dep_question_count";
        static final String QUESTION_DEP_QUESTION_FLAG = "dep_question_flag";
        static final String QUESTION_QUESTION_NAME = "question_name";
        static final String QUESTION_QUESTION_INSTRUCTION = "question_instruction";
        static final String QUESTION_QUESTIONNAIRE_NAME = "questionnaire_name";
        static final String QUESTION_ANSWER_SUBMIT_ID = "answer_submit_id";
        static final String QUESTION_QUESTION_ANSWER_ID = "question_answer_id";
        static final String QUESTION_QUESTION_TYPE = "question_type";
        static final String QUESTION_MANDATORY_FLAG = "mandatory_flag";
        static final String QUESTION_QUES_SEQUENCE = "ques_sequence";
        static final String QUESTION_SUB_CAT1_ID = "sub_cat1_id";
        static final String QUESTION_NA_FLAG = "na_flag";
        static final String QUESTION_COMMENT_FLAG = "comment_flag";
        static final String QUESTION_PROOF_UPLOAD_FLAG = "proof_upload_flag";
        static final String QUESTION_ITEM = "item";
        static final String QUESTION_ITEM_CODE = "item_code";
        static final String QUESTION_CAT_ID = "cat_id";
        static final String QUESTION_DEP_OPTION_ID = "dep_option_id";
        static final String QUESTION_DEP_CHOICE_ID = "dep_choice_id";
        static final String QUESTION_MULTI_SELECT_FLAG = "multi_select_flag";
        static final String QUESTION_NUMERIC_FLAG = "numeric_flag";
        static final String QUESTION_EMAIL_FLAG = "email_flag";
        static final String QUESTION_TIME_FLAG = "time_flag";
        static final String QUESTION_DATE_FLAG = "date_flag";
        static final String QUESTION_VISIBILITY_FLAG = "visibility_flag";
        static final String QUESTION_BAR_CODE_SCANNER_FLAG = "bar_code_scanner_flag";
        static final String QUESTION_VALIDATION_IMAGE_NAME = "validation_image_name";
        static final String QUESTION_BAR_CODE_SCANNER_INSTRUCTIONS = "bar_code_scanner_instructions";
        static final String QUESTION_MATRIX_TYPE = "matrix_type";
        static final String QUESTION_UPLOAD_MANDATORY_FLAG = "upload_mandatory_flag";

        /**
         * Returns every row whose question_id equals the appended value. No uniqueness is enforced
         * here, so one id can match more than one row.
         */
        static final String FETCH_QUESTION_AS_PER_QUESTION_ID =
                "SELECT * FROM " + QUESTION_TABLE_NAME
                        + " WHERE " + QUESTION_ID + " = ";

        /**
         * Returns the questions of the appended questionnaire in no fixed order. Any ordering, for
         * example by ques_sequence, must be done by the caller or with an added ORDER BY.
         */
        static final String FETCH_QUESTIONS_AS_PER_QUESTIONAIRE_ID =
                "SELECT * FROM " + QUESTION_TABLE_NAME
                        + " WHERE " + QUESTION_QUESTIONNAIRE_ID + " = ";

        /**
         * Produces exactly the same statement as FETCH_QUESTIONS_AS_PER_QUESTIONAIRE_ID. The two
         * are separate constants, so editing one does not change what callers of the other run.
         */
        static final String FETCH_QUESTIONS_AS_PER_QUESTION_QUESTIONNAIRE_ID =
                "SELECT * FROM " + QUESTION_TABLE_NAME
                        + " WHERE " + QUESTION_QUESTIONNAIRE_ID + " = ";

        /**
         * Returns the rows whose dep_question_id matches the appended id. NULL entries never
         * match.
         */
        static final String FETCH_QUESTIONS_AS_PER_DEP_QUESTION_ID =
                "SELECT * FROM " + QUESTION_TABLE_NAME
                        + " WHERE " + QUESTION_DEP_QUESTION_ID + " = ";

        /**
         * Adds visibility_flag as INTEGER, with NULL in existing rows. It fails if the column
         * exists, as it does in tables built by the current SQL_CREATE_TABLE.
         */
        static final String ALTER_QUESTION_TABLE_ADD_QUESTION_VISIBILITY_COLUMN = "ALTER TABLE "
                + QUESTION_TABLE_NAME + " ADD " +
                QUESTION_VISIBILITY_FLAG + INTEGER_TYPE;

        /**
         * Adds bar_code_scanner_flag as INTEGER to a question table made without it.
         */
        static final String ALTER_QUESTION_TABLE_ADD_QUESTION_BAR_CODE_SCANNER_FLAG_COLUMN = "ALTER TABLE "
                + QUESTION_TABLE_NAME + " ADD " +
                QUESTION_BAR_CODE_SCANNER_FLAG + INTEGER_TYPE;

        /**
         * Adds validation_image_name as TEXT; older rows read NULL.
         */
        static final String ALTER_QUESTION_TABLE_ADD_VALIDATION_IMAGE_COLUMN = "ALTER TABLE "
                + QUESTION_TABLE_NAME + " ADD " +
                QUESTION_VALIDATION_IMAGE_NAME + TEXT_TYPE;

        /**
         * Adds bar_code_scanner_instructions as TEXT. Run it only where the column is still
         * missing.
         */
        static final String ALTER_QUESTION_TABLE_ADD_QUESTION_BAR_CODE_SCANNER_INTRUCTIONS = "ALTER TABLE "
                + QUESTION_TABLE_NAME + " ADD " +
                QUESTION_BAR_CODE_SCANNER_INSTRUCTIONS + TEXT_TYPE;

        /**
         * Adds question_instruction as TEXT to question tables created without it.
         */
        static final String ALTER_QUESTION_TABLE_ADD_QUESTION_INTRUCTIONS = "ALTER TABLE "
                + QUESTION_TABLE_NAME + " ADD " +
                QUESTION_QUESTION_INSTRUCTION + TEXT_TYPE;

        /**
         * Adds matrix_type as INTEGER; existing questions read NULL there.
         */
        static final String ALTER_QUESTION_TABLE_ADD_MATRIX_TYPE_COLUMN = "ALTER TABLE "
                + QUESTION_TABLE_NAME + " ADD " + QUESTION_MATRIX_TYPE + INTEGER_TYPE;

        /**
         * Adds upload_mandatory_flag as INTEGER. Like every ALTER here, running it twice on one
         * table fails with a duplicate column error.
         */
        static final String ALTER_QUESTION_TABLE_ADD_UPLOAD_MANDATORY_FLAG_COLUMN = "ALTER TABLE "
                + QUESTION_TABLE_NAME + " ADD " + QUESTION_UPLOAD_MANDATORY_FLAG + INTEGER_TYPE;

        /**
         * The statement matches the reimbursement table's column list apart from the table name.
         * _id is the rowid, and each flag column is INTEGER, except ques_sequence, question names,
         * instructions, item and the image and scanner texts, which are TEXT.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + QUESTION_TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_TIME_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DATE_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DEP_QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_NA_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_MULTI_SELECT_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_EMAIL_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_QUESTIONNAIRE_NAME + TEXT_TYPE + COMMA_SEP +
                QUESTION_ANSWER_SUBMIT_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_QUESTION_ANSWER_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_QUESTION_TYPE + INTEGER_TYPE + COMMA_SEP +
                QUESTION_SUB_CAT1_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_COMMENT_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_ITEM_CODE + INTEGER_TYPE + COMMA_SEP +
                QUESTION_QUESTIONNAIRE_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_PROOF_UPLOAD_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DEP_CHOICE_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_MANDATORY_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DEP_QUESTION_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_QUES_SEQUENCE + TEXT_TYPE + COMMA_SEP +
                QUESTION_QUESTION_NAME + TEXT_TYPE + COMMA_SEP +
                QUESTION_QUESTION_INSTRUCTION + TEXT_TYPE + COMMA_SEP +
                QUESTION_ITEM + TEXT_TYPE + COMMA_SEP +
                QUESTION_CAT_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DEP_OPTION_ID + INTEGER_TYPE + COMMA_SEP +
                QUESTION_NUMERIC_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_DEP_QUESTION_COUNT + INTEGER_TYPE + COMMA_SEP +
                QUESTION_VISIBILITY_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_BAR_CODE_SCANNER_FLAG + INTEGER_TYPE + COMMA_SEP +
                QUESTION_BAR_CODE_SCANNER_INSTRUCTIONS + TEXT_TYPE + COMMA_SEP +
                QUESTION_VALIDATION_IMAGE_NAME + TEXT_TYPE + COMMA_SEP +
                QUESTION_MATRIX_TYPE + INTEGER_TYPE + COMMA_SEP +
                QUESTION_UPLOAD_MANDATORY_FLAG + INTEGER_TYPE +
                " )";

        /**
         * Drops question_table and its rows if the table exists.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + QUESTION_TABLE_NAME;

        /**
         * Empties question_table but keeps its schema, including any columns added by the ALTERs.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + QUESTION_TABLE_NAME;
    }

    /**
     * choice_table keeps choices linked by question_id. Its "id" column is separate from _id: _id
     * is the local rowid, while id is a plain INTEGER with no unique constraint, so the same
     * choice id can be stored twice. By contrast, sent_back_choice_table replaces on id.
     */
    abstract static class ChoiceEntry implements BaseColumns {

        static final String CHOICE_TABLE_NAME = "choice_table";
        static final String CHOICE_ID = "id";
        static final String CHOICE_CHOICE_TEXT = "choice_text";
        static final String CHOICE_CHOICE_SCORE = "choice_score";
        static final String CHOICE_QUESTION_ID = "question_id";

        /**
         * Returns every choice whose question_id equals the appended value, in no fixed order. An
         * unknown question gives an empty result.
         */
        static final String FETCH_CHOICES_AS_PER_QUESTION_ID =
                "SELECT * FROM " + CHOICE_TABLE_NAME + " WHERE " +
                        CHOICE_QUESTION_ID + " = ";

        /**
         * Five columns: _id as INTEGER PRIMARY KEY, then id, choice_text, choice_score and
         * question_id.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + CHOICE_TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                CHOICE_ID + INTEGER_TYPE + COMMA_SEP +
                CHOICE_CHOICE_TEXT + TEXT_TYPE + COMMA_SEP +
                CHOICE_CHOICE_SCORE + INTEGER_TYPE + COMMA_SEP +
                CHOICE_QUESTION_ID + INTEGER_TYPE +
                " )";

        /**
         * Drops choice_table with its rows if present.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + CHOICE_TABLE_NAME;

        /**
         * Clears every choice but keeps the table.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + CHOICE_TABLE_NAME;
    }

    /**
     * option_table mirrors choice_table, but its question link column is stored as "quetion_id",
     * exactly as OPTION_QUETION_ID spells it. SQL written by hand must use that name, not
     * "question_id".
     */
    abstract static class OptionEntry implements BaseColumns {

        static final String OPTION_TABLE_NAME = "option_table";
        static final String OPTION_ID = "id";
        static final String OPTION_OPTION_TEXT = "option_text";
        static final String OPTION_OPTION_SCORE = "option_score";
        static final String OPTION_QUETION_ID = "quetion_id";

        /**
         * Returns the full option rows for the appended question id, unordered.
         */
        static final String FETCH_OPTIONS_AS_PER_QUESTION_ID =
                "SELECT * FROM " + OPTION_TABLE_NAME + " WHERE " +
                        OPTION_QUETION_ID + " = ";

        /**
         * Returns only the id column, one row for each option of the question.
         */
        static final String FETCH_OPTION_ID_AS_PER_QUESTION_ID =
                "SELECT " + OPTION_ID + " FROM " + OPTION_TABLE_NAME +
                        " WHERE " + OPTION_QUETION_ID + " = ";

        /**
         * Returns only option_text for the question's options, in no fixed order, so its rows need
         * not line up with those of the id query.
         */
        static final String FETCH_OPTION_TEXT_AS_PER_QUESTION_ID =
                "SELECT " + OPTION_OPTION_TEXT + " FROM " + OPTION_TABLE_NAME +
                        " WHERE " + OPTION_QUETION_ID + " = ";

        /**
         * _id is the rowid key. id, option_score and quetion_id are INTEGER and option_text is
         * TEXT. No unique constraint applies.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + OPTION_TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                OPTION_ID + INTEGER_TYPE + COMMA_SEP +
                OPTION_OPTION_TEXT + TEXT_TYPE + COMMA_SEP +
                OPTION_OPTION_SCORE + INTEGER_TYPE + COMMA_SEP +
                OPTION_QUETION_ID + INTEGER_TYPE +
                " )";

        /**
         * Drops option_table if it exists, losing all options.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + OPTION_TABLE_NAME;

        /**
         * Removes all options while keeping the table.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + OPTION_TABLE_NAME;

    }

    /**
     * audit_image_table lists file entries per audit_submit_id and question_id, with name, number,
     * path and status. It declares no _id, primary key or unique constraint, so rows identical in
     * every column can coexist.
     */
    abstract static class AuditImageEntry implements BaseColumns {

        static final String AUDIT_IMAGE_TABLE_NAME = "audit_image_table";
        static final String AUDIT_IMAGE_AUDIT_SUBMIT_ID = "audit_submit_id";
        static final String AUDIT_IMAGE_QUESTION_ID = "question_id";
        static final String AUDIT_IMAGE_FILE_NAME = "file_name";
        static final String AUDIT_IMAGE_FILE_NO = "file_no";
        static final String AUDIT_IMAGE_FILE_PATH = "file_path";
        static final String AUDIT_IMAGE_FILE_STATUS = "file_status";

        /**
         * Returns all file rows for the appended audit_submit_id, unordered. When order matters,
         * sort by file_no.
         */
        static final String FETCH_RECORDS_AS_PER_AUDIT_SUBMIT_ID =
                "SELECT * FROM " + AUDIT_IMAGE_TABLE_NAME + " WHERE " +
                        AUDIT_IMAGE_AUDIT_SUBMIT_ID + " = ";

        /**
         * Six columns, with file_no and file_status as INTEGER and file_name and file_path as
         * TEXT. SQLite still gives each row a hidden rowid, but there is no _id column to select.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + AUDIT_IMAGE_TABLE_NAME + " (" +
                AUDIT_IMAGE_AUDIT_SUBMIT_ID + INTEGER_TYPE + COMMA_SEP +
                AUDIT_IMAGE_QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                AUDIT_IMAGE_FILE_NAME + TEXT_TYPE + COMMA_SEP +
                AUDIT_IMAGE_FILE_NO + INTEGER_TYPE + COMMA_SEP +
                AUDIT_IMAGE_FILE_PATH + TEXT_TYPE + COMMA_SEP +
                AUDIT_IMAGE_FILE_STATUS + INTEGER_TYPE +
                " )";

        /**
         * Drops audit_image_table with all file rows if present.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + AUDIT_IMAGE_TABLE_NAME;

    }

    /**
     * outbox_audit_table holds at most one row per non-null campaign_location_id, kept by UNIQUE
     * with ON CONFLICT REPLACE. The table name is public so code outside the package can refer to
     * it. The column and query constants stay package-private.
     */
    public abstract static class OutboxAuditEntry implements BaseColumns {

        public static final String OUTBOX_AUDIT_TABLE_NAME = "outbox_audit_table";
        static final String OUTBOX_AUDIT_QUESTIONNAIRE_ID = "questionnaire_id";
        static final String OUTBOX_AUDIT_STATUS = "status";
        static final String OUTBOX_AUDIT_NAME = "audit_name";
        static final String OUTBOX_AUDIT_LOCATION_ID = "audit_location_id";
        static final String OUTBOX_AUDIT_ID = "audit_id";
        static final String OUTBOX_AUDIT_FEES = "fees";
        static final String OUTBOX_AUDIT_COMPLETION_STATUS = "completion_status";
        static final String OUTBOX_AUDIT_APPLICATION_STATUS = "application_status";
        static final String OUTBOX_AUDIT_END_DATE = "end_date";
        static final String OUTBOX_AUDIT_CAMPAIGN_LOCATION_ID = "campaign_location_id";
        static final String OUTBOX_AUDIT_CLIENT_LOCATION_CODE = "client_location_code";
        static final String OUTBOX_AUDIT_LOCATION_NAME = "location_name";
        static final String OUTBOX_AUDIT_SUBMISSION_STATUS = "submission_status";
        static final String OUTBOX_AUDIT_TYPE = "audit_type";
        static final String OUTBOX_AUDIT_DISTANCE = "distance";
        static final String OUTBOX_AUDIT_SUBMISSION_PERCENT = "submission_percent";
        static final String OUTBOX_AUDIT_ERROR_MESSAGE = "error_message";
        static final String OUTBOX_AUDIT_QC_COMMENTS = "qc_comments";
        /**
         * user_id comes first in tables created by SQL_CREATE_TABLE, but tables extended by
         * ALTER_OUTBOX_TABLE_ADD_USER_ID have it last. Read it by name.
         */
        static final String OUTBOX_AUDIT_USER_ID = "user_id";

        /**
         * Adds user_id as INTEGER to outbox tables created without it. Existing rows read NULL and
         * so match no "user_id = " query. It fails where the column already exists.
         */
        static final String ALTER_OUTBOX_TABLE_ADD_USER_ID = "ALTER TABLE " + OUTBOX_AUDIT_TABLE_NAME
                +
                " ADD " + OUTBOX_AUDIT_USER_ID + INTEGER_TYPE;

        /**
         * Returns every outbox row in no fixed order.
         */
        static final String FETCH_RECORDS = "SELECT * FROM " + OUTBOX_AUDIT_TABLE_NAME;

        /**
         * Selects only user_id, giving one row per outbox entry of that user, each holding the
         * same value. The row count therefore tells how many entries the user has, and zero rows
         * means none.
         */
        static final String FETCH_RECORDS_AS_PER_USER_ID =
                "SELECT " + OUTBOX_AUDIT_USER_ID + " FROM " + OUTBOX_AUDIT_TABLE_NAME
                        + " WHERE " + OUTBOX_AUDIT_USER_ID + " = ";

        /**
         * Returns the full outbox rows for the appended user id, unordered. NULL user ids never
         * match.
         */
        static final String FETCH_RECORD_AS_PER_USER_ID =
                "SELECT * FROM " + OUTBOX_AUDIT_TABLE_NAME
                        + " WHERE " + OUTBOX_AUDIT_USER_ID + " = ";

        /**
         * Returns the outbox row for the appended location. Because of the unique constraint, this
         * is at most one row for a non-null id.
         */
        static final String FETCH_RECORD_AS_PER_CAMPAIGN_LOCATION_ID =
                "SELECT * FROM " + OUTBOX_AUDIT_TABLE_NAME + " WHERE " +
                        OUTBOX_AUDIT_CAMPAIGN_LOCATION_ID + " = ";

        /**
         * Lists the campaign_location_id of every outbox row. Non-null values appear once each
         * because of the unique constraint, while rows with NULL there still show up as NULLs.
         */
        static final String FETCH_CAMPAIGN_LOCATION_ID_FOR_CHECKING_IS_SUBMITTED =
                "SELECT " + OUTBOX_AUDIT_CAMPAIGN_LOCATION_ID + " FROM " + OUTBOX_AUDIT_TABLE_NAME;

        /**
         * The trailing ",UNIQUE (campaign_location_id) ON CONFLICT REPLACE" makes an insert for an
         * existing location delete the old row and store the new one. Inserting location 12 twice
         * keeps one row holding only the second row's values; nothing is merged, so an
         * error_message not given again is lost. NULL locations never conflict, so several such
         * rows can exist. The table has no _id column.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + OUTBOX_AUDIT_TABLE_NAME + " ("
                +
                OUTBOX_AUDIT_USER_ID + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_QUESTIONNAIRE_ID + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_DISTANCE + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_CAMPAIGN_LOCATION_ID + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_STATUS + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_NAME + TEXT_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_APPLICATION_STATUS + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_END_DATE + TEXT_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_FEES + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_LOCATION_NAME + TEXT_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_LOCATION_ID + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_ID + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_COMPLETION_STATUS + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_QC_COMMENTS + TEXT_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_CLIENT_LOCATION_CODE + TEXT_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_SUBMISSION_STATUS + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_TYPE + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_SUBMISSION_PERCENT + INTEGER_TYPE + COMMA_SEP +
                OUTBOX_AUDIT_ERROR_MESSAGE + TEXT_TYPE + COMMA_SEP +
                " UNIQUE (" + OUTBOX_AUDIT_CAMPAIGN_LOCATION_ID +
                ")" + " ON CONFLICT REPLACE" +
                " )";

        /**
         * Drops outbox_audit_table and every row in it if present.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + OUTBOX_AUDIT_TABLE_NAME;

        /**
         * Empties the outbox but keeps its columns and unique rule.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + OUTBOX_AUDIT_TABLE_NAME;
    }

    /**
     * sent_back_audit_image_table uses the same six file columns as audit_image_table but keeps
     * its rows separate. It has no key or unique constraint, so identical rows can repeat. The
     * class is public, its constants package-private.
     */
    public abstract static class SentBackAuditImageEntry implements BaseColumns {

        static final String SENT_BACK_AUDIT_IMAGE_TABLE_NAME = "sent_back_audit_image_table";
        static final String SENT_BACK_AUDIT_IMAGE_AUDIT_SUBMIT_ID = "audit_submit_id";
        static final String SENT_BACK_AUDIT_IMAGE_QUESTION_ID = "question_id";
        static final String SENT_BACK_AUDIT_IMAGE_FILE_NAME = "file_name";
        static final String SENT_BACK_AUDIT_IMAGE_FILE_NO = "file_no";
        static final String SENT_BACK_AUDIT_IMAGE_FILE_PATH = "file_path";
        static final String SENT_BACK_AUDIT_IMAGE_FILE_STATUS = "file_status";

        /**
         * Returns all sent-back file rows for the appended audit_submit_id, in no fixed order.
         */
        static final String FETCH_RECORDS_AS_PER_AUDIT_SUBMIT_ID =
                "SELECT * FROM " + SENT_BACK_AUDIT_IMAGE_TABLE_NAME + " WHERE " +
                        SENT_BACK_AUDIT_IMAGE_AUDIT_SUBMIT_ID + " = ";

        /**
         * file_no and file_status are INTEGER; file_name and file_path are TEXT. The table has no
         * _id column.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + SENT_BACK_AUDIT_IMAGE_TABLE_NAME + " (" +
                SENT_BACK_AUDIT_IMAGE_AUDIT_SUBMIT_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_IMAGE_QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_IMAGE_FILE_NAME + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_IMAGE_FILE_NO + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_IMAGE_FILE_PATH + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_IMAGE_FILE_STATUS + INTEGER_TYPE +
                " )";

        /**
         * Drops the sent-back image table with its rows if it exists.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + SENT_BACK_AUDIT_IMAGE_TABLE_NAME;
    }

    /**
     * sent_back_campaign_table relates a campaign_location_id, a questionnaire_id and an
     * audit_submit_id in three INTEGER columns.
     */
    abstract static class SentBackCampaignEntry implements BaseColumns {

        static final String SENT_BACK_CAMPAIGN_TABLE_NAME = "sent_back_campaign_table";
        static final String SENT_BACK_CAMPAIGN_LOCATION_ID = "campaign_location_id";
        static final String SENT_BACK_QUESTIONNAIRE_ID = "questionnaire_id";
        static final String SENT_BACK_AUDIT_SUBMIT_ID = "audit_submit_id";

        /**
         * Filters by location alone. If one location has rows with several audit_submit_id values,
         * all of them come back in no fixed order. The leading space in the text is ignored by
         * SQLite.
         */
        static final String FETCH_AUDIT_SUBMIT_ID_AS_PER_CAMPAIGN_LOCATION_ID =
                " SELECT " + SENT_BACK_AUDIT_SUBMIT_ID + " FROM " + SENT_BACK_CAMPAIGN_TABLE_NAME +
                        " WHERE " + SENT_BACK_CAMPAIGN_LOCATION_ID + " = ";

        /**
         * This statement uses positional "?" parameters: the first bound argument fills
         * questionnaire_id and the second fills campaign_location_id, so arguments must be passed
         * in that order. It is public in a package-private class, so only this package can reach
         * it.
         */
        public static final String FETCH_SENTBACK_AUDITSUBMIT_ID = "select audit_submit_id from sent_back_campaign_table where questionnaire_id=? and campaign_location_id=?";

        /**
         * The unique key spans all three columns, so a conflict arises only when all three match.
         * Since the table has no other columns, the replaced row has the same values: re-inserting
         * (12, 3, 40) leaves one such row. Inserting (12, 3, 41) adds a second row for location
         * 12. NULLs in any key column never conflict.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + SENT_BACK_CAMPAIGN_TABLE_NAME + " (" +
                SENT_BACK_CAMPAIGN_LOCATION_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTIONNAIRE_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ID + INTEGER_TYPE + COMMA_SEP +
                " UNIQUE (" + SENT_BACK_CAMPAIGN_LOCATION_ID + COMMA_SEP +
                SENT_BACK_QUESTIONNAIRE_ID + COMMA_SEP + SENT_BACK_AUDIT_SUBMIT_ID +
                " )" + " ON CONFLICT REPLACE" +
                " )";

        /**
         * Drops sent_back_campaign_table if present, losing every link row.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + SENT_BACK_CAMPAIGN_TABLE_NAME;
    }

    /**
     * sent_back_option_table replaces on id alone. Inserting option 31 again overwrites the stored
     * row even when quetion_id differs, because the question column is not part of the key. The
     * link column is spelled "quetion_id", as in SENT_BACK_OPTION_QUETION_ID.
     */
    abstract static class SentBackOptionEntry implements BaseColumns {

        static final String SENT_BACK_OPTION_TABLE_NAME = "sent_back_option_table";
        static final String SENT_BACK_OPTION_ID = "id";
        static final String SENT_BACK_OPTION_OPTION_TEXT = "option_text";
        static final String SENT_BACK_OPTION_OPTION_SCORE = "option_score";
        static final String SENT_BACK_OPTION_QUETION_ID = "quetion_id";

        /**
         * Returns the full sent-back option rows for the appended question id, unordered.
         */
        static final String FETCH_OPTIONS_AS_PER_QUESTION_ID =
                "SELECT * FROM " + SENT_BACK_OPTION_TABLE_NAME + " WHERE " +
                        SENT_BACK_OPTION_QUETION_ID + " = ";

        /**
         * Returns only the option ids for that question, one row per option.
         */
        static final String FETCH_OPTION_ID_AS_PER_QUESTION_ID =
                "SELECT " + SENT_BACK_OPTION_ID + " FROM " + SENT_BACK_OPTION_TABLE_NAME +
                        " WHERE " + SENT_BACK_OPTION_QUETION_ID + " = ";

        /**
         * Returns only the option texts for that question. Nothing orders this result, so it need
         * not line up row for row with the id query.
         */
        static final String FETCH_OPTION_TEXT_AS_PER_QUESTION_ID =
                "SELECT " + SENT_BACK_OPTION_OPTION_TEXT + " FROM " + SENT_BACK_OPTION_TABLE_NAME +
                        " WHERE " + SENT_BACK_OPTION_QUETION_ID + " = ";

        /**
         * No _id column is declared. id, option_score and quetion_id are INTEGER, option_text is
         * TEXT, and the UNIQUE clause follows the last column after a comma.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + SENT_BACK_OPTION_TABLE_NAME + " (" +
                SENT_BACK_OPTION_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_OPTION_OPTION_TEXT + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_OPTION_OPTION_SCORE + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_OPTION_QUETION_ID + INTEGER_TYPE + COMMA_SEP +
                " UNIQUE (" + SENT_BACK_OPTION_ID + ")" + " ON CONFLICT REPLACE" +
                " )";

        /**
         * Drops the sent-back option table if present.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + SENT_BACK_OPTION_TABLE_NAME;

        /**
         * Clears all sent-back options while keeping the table and its unique rule.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + SENT_BACK_OPTION_TABLE_NAME;
    }

    /**
     * sent_back_choice_table replaces on id alone, so a later insert with the same choice id
     * overwrites the earlier row, whatever its question_id.
     */
    abstract static class SentBackChoiceEntry implements BaseColumns {

        static final String SENT_BACK_CHOICE_TABLE_NAME = "sent_back_choice_table";
        static final String SENT_BACK_CHOICE_ID = "id";
        static final String SENT_BACK_CHOICE_CHOICE_TEXT = "choice_text";
        static final String SENT_BACK_CHOICE_CHOICE_SCORE = "choice_score";
        static final String SENT_BACK_CHOICE_QUESTION_ID = "question_id";

        /**
         * Returns the sent-back choices whose question_id equals the appended value, in no fixed
         * order.
         */
        static final String FETCH_CHOICES_AS_PER_QUESTION_ID =
                "SELECT * FROM " + SENT_BACK_CHOICE_TABLE_NAME + " WHERE " +
                        SENT_BACK_CHOICE_QUESTION_ID + " = ";

        /**
         * Four INTEGER and TEXT columns plus ",UNIQUE (id) ON CONFLICT REPLACE". There is no _id
         * column.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + SENT_BACK_CHOICE_TABLE_NAME + " (" +
                SENT_BACK_CHOICE_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_CHOICE_CHOICE_TEXT + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_CHOICE_CHOICE_SCORE + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_CHOICE_QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                " UNIQUE (" + SENT_BACK_CHOICE_ID + ")" + " ON CONFLICT REPLACE" +
                " )";

        /**
         * Drops the sent-back choice table with its rows if present.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + SENT_BACK_CHOICE_TABLE_NAME;

        /**
         * Removes every sent-back choice but keeps the schema.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + SENT_BACK_CHOICE_TABLE_NAME;
    }

    /**
     * sent_back_question_table has the question columns without _id and keeps at most one row per
     * pair of questionnaire_id and question_id. It has ALTER statements for three columns added
     * later to existing tables.
     */
    abstract static class SentBackQuestionEntry implements BaseColumns {

        static final String SENT_BACK_QUESTION_TABLE_NAME = "sent_back_question_table";
        static final String SENT_BACK_QUESTION_QUESTIONNAIRE_ID = "questionnaire_id";
        static final String SENT_BACK_QUESTION_ID = "question_id";
        static final String SENT_BACK_QUESTION_DEP_QUESTION_ID = "dep_question_id";
        static final String SENT_BACK_QUESTION_DEP_QUESTION_COUNT = "dep_question_count";
        static final String SENT_BACK_QUESTION_DEP_QUESTION_FLAG = "dep_question_flag";
        static final String SENT_BACK_QUESTION_QUESTION_NAME = "question_name";
        static final String SENT_BACK_QUESTION_QUESTION_INSTRUCTION = "question_instruction";
        static final String SENT_BACK_QUESTION_QUESTIONNAIRE_NAME = "questionnaire_name";
        static final String SENT_BACK_QUESTION_ANSWER_SUBMIT_ID = "answer_submit_id";
        static final String SENT_BACK_QUESTION_QUESTION_ANSWER_ID = "question_answer_id";
        static final String SENT_BACK_QUESTION_QUESTION_TYPE = "question_type";
        static final String SENT_BACK_QUESTION_MANDATORY_FLAG = "mandatory_flag";
        static final String SENT_BACK_QUESTION_QUES_SEQUENCE = "ques_sequence";
        static final String SENT_BACK_QUESTION_SUB_CAT1_ID = "sub_cat1_id";
        static final String SENT_BACK_QUESTION_NA_FLAG = "na_flag";
        static final String SENT_BACK_QUESTION_COMMENT_FLAG = "comment_flag";
        static final String SENT_BACK_QUESTION_PROOF_UPLOAD_FLAG = "proof_upload_flag";
        static final String SENT_BACK_QUESTION_ITEM = "item";
        static final String SENT_BACK_QUESTION_ITEM_CODE = "item_code";
        static final String SENT_BACK_QUESTION_CAT_ID = "cat_id";
        static final String SENT_BACK_QUESTION_DEP_OPTION_ID = "dep_option_id";
        static final String SENT_BACK_QUESTION_DEP_CHOICE_ID = "dep_choice_id";
        static final String SENT_BACK_QUESTION_MULTI_SELECT_FLAG = "multi_select_flag";
        static final String SENT_BACK_QUESTION_NUMERIC_FLAG = "numeric_flag";
        static final String SENT_BACK_QUESTION_EMAIL_FLAG = "email_flag";
        static final String SENT_BACK_QUESTION_TIME_FLAG = "time_flag";
        static final String SENT_BACK_QUESTION_DATE_FLAG = "date_flag";
        static final String SENT_BACK_QUESTION_VISIBILITY_FLAG = "visibility_flag";
        static final String SENT_BACK_QUESTION_BAR_CODE_SCANNER_FLAG = "bar_code_scanner_flag";
        static final String SENT_BACK_QUESTION_BAR_CODE_INSTRUCTIONS = "bar_code_scanner_instructions";
        static final String SENT_BACK_QUESTION_VALIDATION_IMAGE_NAME = "validation_image_name";
        static final String SENT_BACK_QUESTION_MATRIX_TYPE = "matrix_type";
        static final String SENT_BACK_QUESTION_UPLOAD_MANDATORY_FLAG = "upload_mandatory_flag";

        /**
         * Filters by question_id alone. The same question under two questionnaires returns two
         * rows.
         */
        static final String FETCH_QUESTION_AS_PER_QUESTION_ID =
                "SELECT * FROM " + SENT_BACK_QUESTION_TABLE_NAME
                        + " WHERE " + SENT_BACK_QUESTION_ID + " = ";

        /**
         * Returns all questions stored for the appended questionnaire, unordered. The unique key
         * allows at most one row per question id within it.
         */
        static final String FETCH_QUESTIONS_AS_PER_QUESTIONAIRE_ID =
                "SELECT * FROM " + SENT_BACK_QUESTION_TABLE_NAME
                        + " WHERE " + SENT_BACK_QUESTION_QUESTIONNAIRE_ID + " = ";

        /**
         * Returns the rows whose dep_question_id equals the appended id. NULL entries never match.
         */
        static final String FETCH_QUESTIONS_AS_PER_DEP_QUESTION_ID =
                "SELECT * FROM " + SENT_BACK_QUESTION_TABLE_NAME
                        + " WHERE " + SENT_BACK_QUESTION_DEP_QUESTION_ID + " = ";

        /**
         * Adds bar_code_scanner_instructions as TEXT to sent-back question tables made without it;
         * it fails where the column exists.
         */
        static final String ALTER_SENT_BACK_QUESTION_TABLE_ADD_BARCODE_SCANNER_INSTRUCTIONS = "ALTER TABLE "
                + SENT_BACK_QUESTION_TABLE_NAME + " ADD " +
                SENT_BACK_QUESTION_BAR_CODE_INSTRUCTIONS + TEXT_TYPE;

        /**
         * Adds question_instruction as TEXT, with NULL in existing rows.
         */
        static final String ALTER_SENT_BACK_QUESTION_TABLE_ADD_QUESTION_INSTRUCTIONS = "ALTER TABLE "
                + SENT_BACK_QUESTION_TABLE_NAME + " ADD " +
                SENT_BACK_QUESTION_QUESTION_INSTRUCTION + TEXT_TYPE;

        /**
         * Adds upload_mandatory_flag as INTEGER. Run it only on tables that still lack it.
         */
        static final String ALTER_SENT_BACK_QUESTION_TABLE_ADD_UPLOAD_MANDATORY_FLAG_COLUMN = "ALTER TABLE "
                + SENT_BACK_QUESTION_TABLE_NAME + " ADD " +
                SENT_BACK_QUESTION_UPLOAD_MANDATORY_FLAG + INTEGER_TYPE;

        /**
         * With UNIQUE (questionnaire_id, question_id) ON CONFLICT REPLACE, storing question 5 of
         * questionnaire 2 twice leaves one row with the newer values, while question 5 of
         * questionnaire 3 is a separate row. ques_sequence is TEXT, so SQL ordering on it is
         * string order.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + SENT_BACK_QUESTION_TABLE_NAME + " (" +
                SENT_BACK_QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_TIME_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_DATE_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_DEP_QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_NA_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_MULTI_SELECT_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_EMAIL_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_QUESTIONNAIRE_NAME + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_ANSWER_SUBMIT_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_QUESTION_ANSWER_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_QUESTION_TYPE + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_SUB_CAT1_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_COMMENT_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_ITEM_CODE + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_QUESTIONNAIRE_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_PROOF_UPLOAD_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_DEP_CHOICE_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_MANDATORY_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_DEP_QUESTION_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_QUES_SEQUENCE + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_QUESTION_NAME + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_QUESTION_INSTRUCTION + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_ITEM + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_CAT_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_DEP_OPTION_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_NUMERIC_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_DEP_QUESTION_COUNT + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_VISIBILITY_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_BAR_CODE_SCANNER_FLAG + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_BAR_CODE_INSTRUCTIONS + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_VALIDATION_IMAGE_NAME + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_MATRIX_TYPE + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QUESTION_UPLOAD_MANDATORY_FLAG + INTEGER_TYPE + COMMA_SEP +
                " UNIQUE (" + SENT_BACK_QUESTION_QUESTIONNAIRE_ID + COMMA_SEP + SENT_BACK_QUESTION_ID +
                " )" + " ON CONFLICT REPLACE" +
                " )";

        /**
         * Drops sent_back_question_table and all its rows if present.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + SENT_BACK_QUESTION_TABLE_NAME;

        /**
         * Empties sent_back_question_table but keeps the schema.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + SENT_BACK_QUESTION_TABLE_NAME;
    }

    /**
     * sent_back_audit_submit_answer_table holds the answer columns without _id and keeps one row
     * per pair of audit_submit_id and question_id. Unlike submit_answer_table, saving an answer
     * again for the same question replaces the earlier one.
     */
    abstract static class SentBackAuditSubmitAnswerEntry implements BaseColumns {

        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME = "sent_back_audit_submit_answer_table";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_AUDIT_SUBMIT_ID = "audit_submit_id";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_ID = "question_id";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_ITEM_CODE = "question_item_code";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_ID = "answer_id";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_DETAILS = "answer_details";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_DATE = "answer_date";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_TIME = "answer_time";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_DATETIME = "answer_datetime";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_COMMENTS = "answer_comments";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_FILE = "answer_file";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_PROOF_FILE = "proof_file";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_NOT_APPLICABLE = "not_applicable";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_CHECK_ANSWERED = "check_answered";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_TYPE = "question_type";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_NOT_ANSWERED = "not_answered";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_AUDIT_GPS = "audit_gps";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_LOCATION_UPDATE_TIME = "location_update_time";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_BAR_CODE_SCAN_DETAILS = "bar_code_scan_details";
        static final String SENT_BACK_AUDIT_SUBMIT_ANSWER_CHECK_UPLOAD_ATTACHMENT = "check_upload_attachment";

        /**
         * Returns every sent-back answer for the appended audit_submit_id, at most one per
         * question, in no fixed order.
         */
        static final String FETCH_RECORDS_AS_PER_AUDIT_SUBMIT_ID =
                "SELECT * FROM " + SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME + " WHERE " +
                        SENT_BACK_AUDIT_SUBMIT_ANSWER_AUDIT_SUBMIT_ID + " = ";

        /**
         * Deletes all sent-back answers of the appended audit_submit_id. Rows for other
         * submissions stay.
         */
        static final String DELETE_RECORD_AS_PER_AUDIT_SUBMIT_ID =
                "DELETE FROM " + SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME + " WHERE " +
                        SENT_BACK_AUDIT_SUBMIT_ANSWER_AUDIT_SUBMIT_ID + " = ";

        /**
         * Filters by question_id alone, so it returns the item code of that question from every
         * stored submission.
         */
        static final String FETCH_SENT_BACK_QUESTION_ITEM_CODE_AS_PER_QUESTION_ID =
                "SELECT " + SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_ITEM_CODE + " FROM " +
                        SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME + " WHERE " +
                        SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_ID + " = ";

        /**
         * Adds question_item_code as TEXT to sent-back answer tables created without it; existing
         * rows read NULL.
         */
        static final String ALTER_SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_ADD_QUESTION_ITEM_CODE_COLUMN = "ALTER TABLE "
                + SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME + " ADD " +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_ITEM_CODE + TEXT_TYPE;

        /**
         * Adds check_upload_attachment as INTEGER. It fails where the column already exists.
         */
        static final String ALTER_SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_ADD_CHECK_UPLOAD_ATTACHMENT_COLUMN = "ALTER TABLE "
                + SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME + " ADD " +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_CHECK_UPLOAD_ATTACHMENT + INTEGER_TYPE;

        /**
         * Nineteen answer columns followed by ",UNIQUE ( audit_submit_id,question_id) ON CONFLICT
         * REPLACE". Inserting submission 40, question 7 twice keeps only the second row. NULL in
         * either key column never conflicts.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME + " (" +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_AUDIT_SUBMIT_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_ITEM_CODE + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_DETAILS + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_DATE + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_TIME + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_DATETIME + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_COMMENTS + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_ANSWER_FILE + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_PROOF_FILE + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_NOT_APPLICABLE + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_CHECK_ANSWERED + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_TYPE + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_NOT_ANSWERED + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_AUDIT_GPS + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_LOCATION_UPDATE_TIME + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_BAR_CODE_SCAN_DETAILS + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_CHECK_UPLOAD_ATTACHMENT + INTEGER_TYPE + COMMA_SEP +
                " UNIQUE ( " + SENT_BACK_AUDIT_SUBMIT_ANSWER_AUDIT_SUBMIT_ID + COMMA_SEP +
                SENT_BACK_AUDIT_SUBMIT_ANSWER_QUESTION_ID + ")" + " ON CONFLICT REPLACE" +
                " )";

        /**
         * Drops the sent-back answer table with all rows if present.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME;

        /**
         * Clears every sent-back answer but keeps the table and its unique rule.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + SENT_BACK_AUDIT_SUBMIT_ANSWER_TABLE_NAME;
    }

    /**
     * sent_back_audit_table stores audit rows, with fees, reimbursement and QC comments, keyed by
     * a unique campaign_location_id that replaces on conflict. It has no _id column.
     */
    abstract static class SentBackAuditsEntry implements BaseColumns {

        static final String SENT_BACK_TABLE_NAME = "sent_back_audit_table";
        static final String SENT_BACK_QUESTIONNAIRE_ID = "questionnaire_id";
        static final String SENT_BACK_STATUS = "status";
        static final String SENT_BACK_AUDIT_NAME = "audit_name";
        static final String SENT_BACK_AUDIT_LOCATION_ID = "audit_location_id";
        static final String SENT_BACK_AUDIT_ID = "audit_id";
        static final String SENT_BACK_FEES = "fees";
        static final String SENT_BACK_REIMBURSEMENT = "reimbursement";
        static final String SENT_BACK_COMPLETION_STATUS = "completion_status";
        static final String SENT_BACK_APPLICATION_STATUS = "application_status";
        static final String SENT_BACK_END_DATE = "end_date";
        static final String SENT_BACK_CAMPAIGN_LOCATION_ID = "campaign_location_id";
        static final String SENT_BACK_AUDIT_CLIENT_LOCATION_CODE = "client_location_code";
        static final String SENT_BACK_DISTANCE = "distance";
        static final String SENT_BACK_LOCATION_NAME = "location_name";
        static final String SENT_BACK_QC_COMMENTS = "qc_comments";

        /**
         * Returns every sent-back audit in no fixed order.
         */
        static final String FETCH_RECORDS = "SELECT * FROM " + SENT_BACK_TABLE_NAME;

        /**
         * Returns the row for the appended location, at most one for a non-null id because of the
         * unique key.
         */
        static final String FETCH_SENT_BACK_AUDIT_AS_PER_CAMPAIGN_LOCATION_ID =
                "SELECT * FROM " + SENT_BACK_TABLE_NAME + " WHERE " +
                        SENT_BACK_CAMPAIGN_LOCATION_ID + " = ";

        /**
         * This query is literal text, not built from the constants. It returns only reimbursement
         * for the id appended directly after "=", as in "=1204".
         */
        static final String FETCH_SENT_BACK_REIMBURSEMENT_AS_PER_CAMPAIGNLOCATIONID = "select reimbursement from sent_back_audit_table where campaign_location_id =";

        /**
         * Adds client_location_code as TEXT to sent-back audit tables made without it; it fails if
         * the column is present.
         */
        static final String ALTER_SENT_BACK_AUDIT_TABLE_ADD_CLIENT_LOCATION_CODE_COLUMN = "ALTER TABLE "
                + SENT_BACK_TABLE_NAME + " ADD " + SENT_BACK_AUDIT_CLIENT_LOCATION_CODE + TEXT_TYPE;

        /**
         * Adds reimbursement as INTEGER, with NULL in existing rows until they are replaced or
         * updated.
         */
        static final String ALTER_SENT_BACK_AUDIT_TABLE_ADD_REIMBURSEMENT = "ALTER TABLE "
                + SENT_BACK_TABLE_NAME + " ADD " + SENT_BACK_REIMBURSEMENT + INTEGER_TYPE;

        /**
         * Fifteen columns, then ",UNIQUE (campaign_location_id) ON CONFLICT REPLACE". Inserting
         * location 12 again deletes the old row, so fields the new insert leaves out become NULL
         * instead of keeping their earlier values.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + SENT_BACK_TABLE_NAME + " (" +
                SENT_BACK_QUESTIONNAIRE_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_DISTANCE + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_CAMPAIGN_LOCATION_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_STATUS + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_NAME + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_APPLICATION_STATUS + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_END_DATE + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_FEES + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_REIMBURSEMENT + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_LOCATION_NAME + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_LOCATION_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_ID + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_COMPLETION_STATUS + INTEGER_TYPE + COMMA_SEP +
                SENT_BACK_QC_COMMENTS + TEXT_TYPE + COMMA_SEP +
                SENT_BACK_AUDIT_CLIENT_LOCATION_CODE + TEXT_TYPE + COMMA_SEP +
                " UNIQUE (" + SENT_BACK_CAMPAIGN_LOCATION_ID + ")" + " ON CONFLICT REPLACE" +
                " )";

        /**
         * Drops sent_back_audit_table with all rows if present.
         */
        static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + SENT_BACK_TABLE_NAME;

        /**
         * Removes every sent-back audit row while keeping the table.
         */
        static final String SQL_DELETE_ALL_RECORDS = "DELETE FROM " + SENT_BACK_TABLE_NAME;
    }

    /**
     * gallery_table records media files with name, path, thumbnail path, type, GPS, duration,
     * location, date time, a deleted flag and seekbar progress. The table name and its ALTER are
     * public; the columns and CREATE statement are package-private.
     */
    public abstract static class GalleryTable implements BaseColumns {

        public static final String GALLERY_TABLE_NAME = "gallery_table";
        /**
         * The column names mix upper and lower case. SQLite matches identifiers without regard to
         * case inside SQL, but cursor lookups should still use these constants as written.
         */
        static final String FILE_NAME = "file_Name";
        static final String FILE_PATH = "file_Path";
        static final String FILE_THUMBNAIL_PATH = "file_ThumbNail_Path";
        static final String FILE_TYPE = "file_Type";
        static final String FILE_GPS = "file_Gps";
        static final String FILE_DURATION = "file_Duration";
        static final String FILE_LOCATION = "file_Location";
        static final String FILE_DATE_TIME = "file_Date_Time";
        static final String IS_FILE_DELETED = "is_File_Deleted";
        static final String SEEKBAR_PROGRESS = "seekbarProgress";

        /**
         * The extra spaces give text like "_id  INTEGER Primary key autoincrement ,  file_Name
         * TEXT ,", which SQLite parses like single spacing, and keywords are case-insensitive.
         * AUTOINCREMENT keeps ids from being reused: after ids 1 to 5 are deleted, the next insert
         * gets 6, not 1.
         */
        static final String SQL_CREATE_TABLE = "CREATE TABLE " + GALLERY_TABLE_NAME + " (" +
                _ID + " " + INTEGER_TYPE + " Primary key autoincrement " + COMMA_SEP + "  " +
                FILE_NAME + " " + TEXT_TYPE + " " + COMMA_SEP + " " +
                FILE_PATH + " " + TEXT_TYPE + " " + COMMA_SEP + " " +
                FILE_THUMBNAIL_PATH + " " + TEXT_TYPE + " " + COMMA_SEP + " " +
                FILE_TYPE + " " + INTEGER_TYPE + " " + COMMA_SEP + " " +
                FILE_GPS + " " + TEXT_TYPE + " " + COMMA_SEP + " " +
                FILE_DURATION + " " + TEXT_TYPE + " " + COMMA_SEP + " " +
                FILE_LOCATION + " " + TEXT_TYPE + " " + COMMA_SEP + " " +
                FILE_DATE_TIME + " " + TEXT_TYPE + " " + COMMA_SEP + " " +
                IS_FILE_DELETED + " " + INTEGER_TYPE + " " + COMMA_SEP + " " +
                SEEKBAR_PROGRESS + " " + TEXT_TYPE +
                ")";

        /**
         * Adds seekbarProgress as TEXT to a gallery table created without it; existing files read
         * NULL. Tables built from SQL_CREATE_TABLE already include it, so there the statement
         * fails with a duplicate column error.
         */
        public static final String ALTER_GALLERY_TABLE_ADD_SEEKBAR_PROGRESS = "ALTER TABLE "
                 + GALLERY_TABLE_NAME + " ADD " + SEEKBAR_PROGRESS + " " + TEXT_TYPE;
    }
}
