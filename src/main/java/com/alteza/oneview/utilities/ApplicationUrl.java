/*
 * Collects the server, upload, image and third-party address strings the app talks to. Most are
 * private and exposed through static getters that return them unchanged. Only getBaseUrl and
 * getPlacesUrl can be redirected at runtime, through system properties. Values are either full
 * addresses or relative path fragments meant to be joined onto a base, and several fragments end
 * in '?' or ':' so that parameters are appended directly.
 */
package com.alteza.oneview.utilities;

public class ApplicationUrl {
    private static final String BASE_URL = "https://portal.example/";
    private static final String BASE_UAT_URL = "https://qa.example/retailintelligence/rest";
    private static final String PRODUCTION_URL = "https://prod.example/retailintelligence/rest";
    /**
     * These three are relative, with no leading slash, so appending one to the base URL, which
     * ends in '/', leaves a single separator.
     */
    private static final String BASE_WEBSERVICE_URL = "retailintelligence/rest";
    private static final String BASE_FILE_UPLOAD_URL = "retailintelligence/test/UploadServlet";
    private static final String BASE_MULTIPLE_FILE_UPLOAD_URL = "retailintelligence/file/upload";

    /**
     * Endpoint paths start with '/' so they attach to a root such as the web-service path, which
     * has no trailing slash. Paths ending in '?' expect a query string written directly after
     * them.
     */
    private static final String LOGIN_URL = "/create/login?";
    private static final String FORGOT_PASSWORD_URL = "/create/forgotPassword?";
    private static final String SIGN_UP_URL = "/create/createUser?";
    private static final String ASSIGNED_AUDITS_URL = "/getDetails/getAssignedAudits";
    private static final String AUDIT_LOCATIONS_URL = "/getDetails/campaignAuditLocations";
    private static final String AUDIT_SUBMIT_URL = "/audit/auditSubmit";
    private static final String DECLINE_ASSIGNED_AUDIT_URL = "/getDetails/";
    private static final String STATE_CITY_LIST_URL = "/create/fetchStateCityList?";
    private static final String OPEN_OPPORTUNITY_URL = "/getDetails/openOpportunity?";
    //Talent LMS URLs
    private static final String TALENT_LMS_GO_TO_COURSE_URL = "http://learning.example/api/v1/gotocourse/user_id:";
    private static final String TALENT_LMS_GET_USER_STATUS_IN_COURSE_URL = "http://lms.example/api/v1/getuserstatusincourse/course_id:";

    //Valiation Image URLs
    private static final String BASE_VALIDATION_IMAGE_URL = "riimages/questionimages/validationImageFile/";
    private static final String BASE_IMAGE_URL = "riimages/auditimages/";
    private static final String IMAGE_UPLOAD_UAT_URL = "https://qa.example/riimages/auditimages/";
    private static final String IMAGE_UPLOAD_PROD_URL = "https://prod.example/riimages/auditimages/";

    //Profile Image URLs
    private static final String BASE_PROFILE_IMAGE_URL = "riimages/useruploads/";
    private static final String UAT_BASE_PROFILE_IMAGE_URL = "http://qa.example/riimages/useruploads/";
    private static final String PROD_BASE_PROFILE_IMAGE_URL = "https://prod.example/riimages/useruploads/";

    //Countries URLs
    public static final String COUNTRY_ISD_CODE_API_URL = "http://restcountries.eu/rest";


    //Questionnaire Image Url
    public static final String URL_FOR_QUESTIONNAIRE_IMAGES = "http://images-legacy.example/riimages/answeruploads/";
    private static final String BASE_URL_FOR_IMAGES = "https://images.example/";
    /**
     * Place suggestions as JSON: GET with "input" and "key", answering predictions[].description.
     */
    private static final String PLACES_AUTOCOMPLETE_URL = "https://maps.googleapis.com/maps/api/place/autocomplete/json";


    public static String getBaseUatUrl() {
        return BASE_UAT_URL;
    }

    public static String getProductionUrl() {
        return PRODUCTION_URL;
    }

    public static String getBaseMultipleFileUploadUrl() {
        return BASE_MULTIPLE_FILE_UPLOAD_URL;
    }

    public static String getBaseFileUploadUrl() {
        return BASE_FILE_UPLOAD_URL;
    }

    public static String getBaseWebserviceUrl() {
        return BASE_WEBSERVICE_URL;
    }

    /**
     * The system property oneview.baseUrl (e.g. "http://127.0.0.1:8080/") points the app at
     * another server.
     */
    public static String getBaseUrl() {
        // System.getProperty returns the default when the property is unset. An override should
        // also end in '/', because relative paths are joined onto it without adding a separator.
        return System.getProperty("oneview.baseUrl", BASE_URL);
    }

    public static String getPlacesUrl() {
        // Uses the same override scheme under its own property, with the autocomplete endpoint as
        // the default.
        return System.getProperty("oneview.placesUrl", PLACES_AUTOCOMPLETE_URL);
    }

    public static String getBaseImageUrl() {
        return BASE_IMAGE_URL;
    }

    public static String getBaseProfileImageUrl() {
        return BASE_PROFILE_IMAGE_URL;
    }

    public static String getImageUploadUatUrl() {
        return IMAGE_UPLOAD_UAT_URL;
    }

    public static String getImageUploadProdUrl() {
        return IMAGE_UPLOAD_PROD_URL;
    }

    public static String getTalentLmsGoToCourseUrl() {
        return TALENT_LMS_GO_TO_COURSE_URL;
    }

    public static String getTalentLmsGetUserStatusInCourseUrl() {
        return TALENT_LMS_GET_USER_STATUS_IN_COURSE_URL;
    }

    public static String getBaseValidationImageUrl() {
        return BASE_VALIDATION_IMAGE_URL;
    }

    public static String getBaseUrlForImages() {
        return BASE_URL_FOR_IMAGES;
    }

    



}
