/*
 * Holds the app-wide constant values in one place: keys for intent extras, numeric codes for menu
 * slots, media types, camera setup, permission requests and submission states, plus the
 * sync-account identity, file suffixes and timing values. Most are public static final fields read
 * directly, and a few private ones are reached only through static getters. Codes from different
 * groups reuse the same small integers, so a value only means something when compared with members
 * of its own group.
 */
package com.alteza.oneview.utilities;

public class ApplicationConstant {

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Intent Constants
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String INTENT_ADDRESS = "address";
    /**
     * An extra is found only if the reader uses exactly the same key string as the writer. Some
     * keys here differ only in style: INTENT_SYNC_CAMPAIGN_LOCATION_ID is "campaign_location_id"
     * while INTENT_CAMPAIGN_LOCATION_ID is "campaignLocationId", and INTENT_SYNC_AUDIT_TYPE is
     * "audit_type" while INTENT_AUDIT_TYPE is "auditType". Each such pair names two separate keys,
     * so the two cannot stand in for each other.
     */
    public static final String INTENT_MESSAGE = "message";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_ASSIGNED_MODEL = "AssignedModel";
    public static final String INTENT_ENTERED_DATE = "enteredDate";
    public static final String INTENT_ENTERED_TIME = "enteredTime";
    public static final String INTENT_SCORE = "score";
    public static final String INTENT_COMPLETION_PERCENTAGE = "completionPercentage";
    public static final String INTENT_STATUS = "status";
    public static final String INTENT_OPPORTUNITY_MODEL = "OpportunityModel";
    public static final String INTENT_INCOMETAX_MODEL = "income_tax_model";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_TIMELINESS = "timeliness";
    public static final String INTENT_AUDIT_NAME = "AuditName";
    public static final String INTENT_CERTIFICATE_ID = "certificateId";
    public static final String INTENT_COURSE_ID = "courseId";
    public static final String INTENT_ID = "id";
    public static final String INTENT_CAMPAIGN_ID = "CampaignId";
    public static final String INTENT_AUDIT_TYPE = "auditType";
    public static final String INTENT_OTP = "otp";
    public static final String INTENT_COMPLETION_STATUS = "completionStatus";
    public static final String INTENT_REIMBURSEMENT = "Reimbursement";
    public static final String INTENT_COURSE_URL = "courseUrl";
    public static final String INTENT_AUDIT_LOCATION_MODEL = "AuditLocationModel";
    public static final String INTENT_REDIRECT = "redirect";
    public static final String INTENT_START_TIME =  "startTime";
    public static final String INTENT_LOCATION_COUNT = "locCount";
    public static final String INTENT_NAVIGATION_CHECK_KEY = "navigationKey";
    public static final String INTENT_RECEIVER = "receiver";
    public static final String INTENT_SAVED_PREVIOUSLY = "savedPreviously";
    public static final String INTENT_IMAGE_NAME = "image_name";
    public static final String INTENT_QUESTIONNAIRE_ID = "questionnaireId";
    public static final String INTENT_SYNC_SUBMISSION_STATUS = "submission_status";
    public static final String INTENT_SYNC_AUDIT_TYPE = "audit_type";
    public static final String INTENT_SYNC_UPLOAD_PERCENTAGE = "upload_percentage";
    public static final String INTENT_SYNC_CAMPAIGN_LOCATION_ID = "campaign_location_id";
    public static final String INTENT_EXTRA_BARCODE = "intent_extra_barcode";
    public static final String INTENT_ERROR_MESSAGE = "error_message";
    public static final String INTENT_CAMPAIGN_NAME = "campaign_name";
    public static final String INTENT_CAMPAIGN_LOCATION_ID = "campaignLocationId";

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Menu slots
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static final int SETTINGS = 4;
    /**
     * Menu slot values are not in declaration order and leave out 1 and 2, with MY_DASHBOARD at 0.
     * A new slot needs a value none of the others in this group uses, or the two entries could not
     * be told apart.
     */
    public static final int TOOLS = 3;
    public static final int USER_GUIDE = 5;
    public static final int SIGN_OUT = 6;

    public static final int MY_DASHBOARD = 0;


    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Media Type
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static int getMediaTypeImage() {
        // A method body may use a static field declared further down the class, because Java's
        // ordering restriction applies only to field initializers.
        return MEDIA_TYPE_IMAGE;
    }

    public static int getPickFromCamera() {
        // PICK_FROM_* are private, so these getters are the only way to read the source codes:
        // camera 1, gallery 2, file explorer 3. These overlap MEDIA_TYPE_IMAGE (1) and
        // MEDIA_TYPE_AUDIO (3).
        return PICK_FROM_CAMERA;
    }

    public static int getPickFromGallery() {
        return PICK_FROM_GALLERY;
    }

    public static int getPickFromFileExplorer() {
        return PICK_FROM_FILE_EXPLORER;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Camera configuration codes
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static final int CAM_CONFIG_DEFAULT = 1;
    public static final int CAM_CONFIG_IN_APP = 2;
    public static final int CAM_CONFIG_BOTH = 3;
    public static final int CAM_CONFIG_NO_CONFIGURATION = 0;


    /**
     * Media type codes are 1 for image, 2 for video and 3 for audio. They match the EXTENSION_*
     * suffixes below only by name, because nothing in this class links the two.
     */
    public static final int MEDIA_TYPE_AUDIO = 3;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final String ACTION_CAMERA_IMAGE_CAPTURE = "com.alteza.oneview.ACTION_CAMERA_IMAGE_CAPTURE";
    public static final String ACTION_CAMERA_VIDEO_CAPTURE = "com.alteza.oneview.ACTION_CAMERA_VIDEO_CAPTURE";
    public static final String ACTION_GALLERY_SINGLE_PICK = "com.alteza.oneview.ACTION_GALLERY_SINGLE_PICK";
    public static final String ACTION_GALLERY_MULTIPLE_PICK = "com.alteza.oneview.ACTION_GALLERY_MULTIPLE_PICK";
    public static final String ACTION_AUDIO_CAPTURE = "com.alteza.oneview.ACTION_AUDIO_CAPTURE";
    public static final String ACTION_SCAN_BARCODE = "com.alteza.oneview.ACTION_SCAN_BARCODE";
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_GALLERY = 2;
    private static final int PICK_FROM_FILE_EXPLORER = 3;


    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Extensions
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String EXTENSION_PHOTO = ".1vp";
    public static final String EXTENSION_VIDEO = ".1vv";
    public static final String EXTENSION_AUDIO = ".1va";


    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Directory Constants
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    private static final String IMAGE_DIRECTORY_NAME = "RI";


    /**
     * IMAGE_DIRECTORY_NAME is a bare folder name with no slashes, so callers must join it to a
     * parent path themselves.
     */
    public static String getImageDirectoryName() {
        return IMAGE_DIRECTORY_NAME;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Permission Requests Constants
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static final int ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST = 1;
    /**
     * Permission request codes run from 1 to 6 with no repeats within this group, which lets a
     * permission-result callback tell the requests apart. Fine location has two codes, so the
     * API-client request can be told from the plain one.
     */
    public static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST = 2;
    public static final int RECORD_AUDIO_PERMISSION_REQUEST = 3;
    public static final int CAMERA_PERMISSIONS_REQUEST = 4;
    public static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST = 5;
    public static final int ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST_FOR_APICLIENT = 6;


    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Upload Bucket Size
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static final int UPLOAD_BUCKET_SIZE = 2;


    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Sync Service Error Codes
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static final int SUCCESS_RESULT = 0;
    /**
     * 0 and 1 are also MY_DASHBOARD and ASSIGNMENTS, so compare these only with sync result codes.
     */
    public static final int FAILURE_RESULT = 1;


    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Sync Adapter
    // ///////////////////////////////////////////////////////////////////////////////////////////////////


    public static final String ACCOUNT = "1View";
    /**
     * ACCOUNT and ACCOUNT_TYPE together name the single sync account that ApplicationController
     * creates. AUTHORITY is the authority its periodic sync is registered under. The account type
     * and authority must match the values declared for the sync adapter, or the framework will not
     * run it.
     */
    public static final String ACCOUNT_TYPE = "channelplay.1viewinsights.com";
    public static final String AUTHORITY = "com.alteza.oneview.syncadapter";
    public static final String BROADCAST_ACTION = "com.alteza.oneview.SYNC_BROADCAST";

    /**
     * Unlike every other field here, this one is not final, so its value is whatever was last
     * assigned to it anywhere in the app.
     */
    public static String notification_type = "notification_type";

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Retry Check Count
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static final int REQUEST_RE_ATTEMPT_COUNT = 3;

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Static integers of the slots, for changing the content according to its context
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static final int ASSIGNMENTS = 1;
    /**
     * Content slot codes are not sequential: they are 1 and 2, then 11 to 16. ASSIGNMENTS shares
     * the value 1 with AUDIT_TYPE_ASSIGNED and SUBMISSION_STATUS_WAITING, so a switch that mixed
     * these groups would match the wrong case.
     */
    public static final int PAYMENTS = 2;
    public static final int MY_APPLICATIONS = 12;
    public static final int OPPORTUNITIES = 11;
    public static final int OUTBOX = 15;
    public static final int MY_PERFORMANCE = 16;
    public static final int ASSIGNED = 13;
    public static final int SENT_BACK = 14;

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Extra keys and request codes
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String FILE_UPLOAD_EXTRA_KEY = "file_Upload";
    public static final String GFM_EXTRA_KEY = "gfm_key";
    public static final String GPS_EXTRA_KEY = "gps";
    public static final String IS_FROM_QUESTIONNAIRE_EXTRA_KEY = "isFromQuestionnaire";
    /**
     * Both activity-result request codes, 999 and 909, lie outside the 1 to 6 range used by the
     * permission codes.
     */
    public static final int AUTO_ENABLE_GPS_REQUEST_CODE = 999;
    public static final int BARCODE_REQUEST = 909;
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /Location Updates Settings
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Private update intervals, read through the getters below: 10,000 ms (10 s) for regular
     * updates and 5,000 ms (5 s) for the fastest rate, which is half the regular one.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;

    public static long getFastestUpdateIntervalInMilliseconds() {
        return FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS;
    }

    public static long getUpdateIntervalInMilliseconds() {
        return UPDATE_INTERVAL_IN_MILLISECONDS;
    }

    public static final int AUDIT_TYPE_ASSIGNED = 1;
    /**
     * Audit types are 1 for assigned and 2 for sent back, while the SENT_BACK content slot above
     * is 14, because the two groups are separate numbering schemes.
     */
    public static final int AUDIT_TYPE_SENT_BACK = 2;

    /**
     * No submission state is 0, so an int field left at its default of 0 matches no state.
     */
    public static final int SUBMISSION_STATUS_WAITING = 1;
    public static final int SUBMISSION_STATUS_PROCESSING = 2;
    public static final int SUBMISSION_STATUS_FAILED = 3;
    public static final int SUBMISSION_STATUS_SUCCESS = 4;

    /**
     * 25 * 1024 * 1024 = 26,214,400 bytes (25 MiB), well under the int maximum of 2,147,483,647.
     */
    public static final int FILE_SAVING_CHUNK_SIZE = 25 * 1024 * 1024;


}
