/*
 * Declares the app's server endpoints for Retrofit's interface proxy: every method is a POST whose
 * single @Body object the configured converter serializes as the request body, and whose answer is
 * converted into the declared response type. For the asynchronous methods, Callback.success runs
 * only for a 2xx answer that converts; network errors, other HTTP statuses and conversion errors
 * reach Callback.failure. Several endpoints share a request or response class, so changing one of
 * those classes changes every call that uses it.
 */
package com.alteza.oneview.network;

import com.alteza.oneview.network.requestmodel.AnswerSubmitRequest;
import com.alteza.oneview.network.requestmodel.AssignedAuditRequest;
import com.alteza.oneview.network.requestmodel.AuditApplyRequest;
import com.alteza.oneview.network.requestmodel.AuditLocationRequest;
import com.alteza.oneview.network.requestmodel.AuditSubmitRequest;
import com.alteza.oneview.network.requestmodel.CancelShopperApplicationRequest;
import com.alteza.oneview.network.requestmodel.CityListRequest;
import com.alteza.oneview.network.requestmodel.ClientId;
import com.alteza.oneview.network.requestmodel.DeclineAssignedAuditRequest;
import com.alteza.oneview.network.requestmodel.DeclineAuditRequest;
import com.alteza.oneview.network.requestmodel.DeleteNotificationRequest;
import com.alteza.oneview.network.requestmodel.DeleteOutboxEntryRequestResponse;
import com.alteza.oneview.network.requestmodel.FilteredAsssignedAuditListRequest;
import com.alteza.oneview.network.requestmodel.ForgotPasswordRequest;
import com.alteza.oneview.network.requestmodel.GetAllNotificationRequest;
import com.alteza.oneview.network.requestmodel.IncomeTaxDecQuesSubmissionRequest;
import com.alteza.oneview.network.requestmodel.LoginRequest;
import com.alteza.oneview.network.requestmodel.MobileValidationRequest;
import com.alteza.oneview.network.requestmodel.MoodleUrlRequest;
import com.alteza.oneview.network.requestmodel.MoreAboutYouInformationRequest;
import com.alteza.oneview.network.requestmodel.MyApplicationRequest;
import com.alteza.oneview.network.requestmodel.OpenOpportunityRequest;
import com.alteza.oneview.network.requestmodel.PerformanceRequest;
import com.alteza.oneview.network.requestmodel.ProfileInformationRequest;
import com.alteza.oneview.network.requestmodel.ProjectLevelCamConfigRequest;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.requestmodel.SaveCommunicationDetailsRequest;
import com.alteza.oneview.network.requestmodel.SaveDocumentInformationRequest;
import com.alteza.oneview.network.requestmodel.SaveMoreAboutYouInformationRequest;
import com.alteza.oneview.network.requestmodel.SaveProfileInformationRequest;
import com.alteza.oneview.network.requestmodel.SaveRegistrationTokenRequest;
import com.alteza.oneview.network.requestmodel.SentBackAuditQuestionAnswerRequest;
import com.alteza.oneview.network.requestmodel.SignUpRequest;
import com.alteza.oneview.network.requestmodel.StateCityListFilterRequest;
import com.alteza.oneview.network.requestmodel.StateCityListRequest;
import com.alteza.oneview.network.requestmodel.UpdateUserLanguageRequest;
import com.alteza.oneview.network.requestmodel.UploadAuditImagesRequest;
import com.alteza.oneview.network.requestmodel.UploadErrorLogRequest;
import com.alteza.oneview.network.requestmodel.UploadUserProfileImageRequest;
import com.alteza.oneview.network.responsemodel.AssignedAuditResponse;
import com.alteza.oneview.network.responsemodel.AuditApplyResponse;
import com.alteza.oneview.network.responsemodel.AuditLocationResponse;
import com.alteza.oneview.network.responsemodel.AuditSubmitResponse;
import com.alteza.oneview.network.responsemodel.CamConfigResponse;
import com.alteza.oneview.network.responsemodel.CancelShopperApplicationResponse;
import com.alteza.oneview.network.responsemodel.ClientDetailsResponseSignIn;
import com.alteza.oneview.network.responsemodel.ClientCountryListResponse;
import com.alteza.oneview.network.responsemodel.CompletedAuditsResponse;
import com.alteza.oneview.network.responsemodel.DecisionPendingAuditsResponse;
import com.alteza.oneview.network.responsemodel.DeclineAssignedAuditResponse;
import com.alteza.oneview.network.responsemodel.DeclinedAuditsResponse;
import com.alteza.oneview.network.responsemodel.DeleteNotificationResponse;
import com.alteza.oneview.network.responsemodel.FetchDashboardDetailsResponse;
import com.alteza.oneview.network.responsemodel.FetchPaymentDetailsResponse;
import com.alteza.oneview.network.responsemodel.ForgotPasswordResponse;
import com.alteza.oneview.network.responsemodel.GetAllNotificationResponse;
import com.alteza.oneview.network.responsemodel.IncomTaxModalResponseModel;
import com.alteza.oneview.network.responsemodel.LoginResponse;
import com.alteza.oneview.network.responsemodel.MedianCheckResponse;
import com.alteza.oneview.network.responsemodel.MobileValidationResponse;
import com.alteza.oneview.network.responsemodel.MoodleCourseResult;
import com.alteza.oneview.network.responsemodel.MoodleUrlResponse;
import com.alteza.oneview.network.responsemodel.MoreAboutYouInformationResponse;
import com.alteza.oneview.network.responsemodel.MyPerformanceResponse;
import com.alteza.oneview.network.responsemodel.OpenOpportunityResponse;
import com.alteza.oneview.network.responsemodel.OpportunityRadiusResponseModel;
import com.alteza.oneview.network.responsemodel.PerformanceResonse;
import com.alteza.oneview.network.responsemodel.ProfileInformationResponse;
import com.alteza.oneview.network.responsemodel.SaveCommunicationDetailsResponse;
import com.alteza.oneview.network.responsemodel.SaveDocumentInformationResponse;
import com.alteza.oneview.network.responsemodel.SaveMoreAboutYouInformationResponse;
import com.alteza.oneview.network.responsemodel.SaveProfileInformationResponse;
import com.alteza.oneview.network.responsemodel.SaveRegistrationTokenResponse;
import com.alteza.oneview.network.responsemodel.SentBackAuditQuestionAnswerResponse;
import com.alteza.oneview.network.responsemodel.SentBackAuditsResponse;
import com.alteza.oneview.network.responsemodel.SignUpResponse;
import com.alteza.oneview.network.responsemodel.StateCityListResponse;
import com.alteza.oneview.network.responsemodel.UpdateUserLanguageResponse;
import com.alteza.oneview.network.responsemodel.UploadErrorLogResponse;
import com.alteza.oneview.network.responsemodel.UploadUserProfileImageResponse;
import com.alteza.oneview.network.responsemodel.UserGpsUpdateResponseModel;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The server's REST calls, relative to RestClient's base URL. Calls with a Callback run in the
 * background and answer on the main thread; the submission calls without one block and are
 * made from the sync thread.
 */
public interface ServiceApi {

    /**
     * Takes the same LoginRequest class as loginSession and getClientNameSignIn, and shares
     * LoginResponse with loginSession, so one request object fits all three calls.
     */
    @POST("/create/login?")
    void loginWithTimeZone(@Body LoginRequest request, Callback<LoginResponse> callback);

    /**
     * Like every Callback method, it returns at once and the answer arrives later, so the caller
     * cannot read the result on the next line.
     */
    @POST("/create/forgotPassword?")
    void forgotPassword(@Body ForgotPasswordRequest request, Callback<ForgotPasswordResponse> callback);

    /**
     * Answers with the same AssignedAuditResponse class as getFilteredAssignedAuditList, so one
     * parsing path can handle both the unfiltered and the filtered list.
     */
    @POST("/getDetails/getAssignedAudits")
    void getAssignedAudits(@Body AssignedAuditRequest request, Callback<AssignedAuditResponse> callback);

    /**
     * Neither AuditLocationRequest nor AuditLocationResponse is used by any other endpoint here.
     */
    @POST("/getDetails/campaignAuditLocations")
    void getAuditLocations(@Body AuditLocationRequest request, Callback<AuditLocationResponse> callback);

    /**
     * One of three calls answering with StateCityListResponse, along with getCityList and
     * getStateCityFilterList; each of the three sends its own request class.
     */
    @POST("/create/fetchStateCityList?")
    void getStateCityList(@Body StateCityListRequest request, Callback<StateCityListResponse> callback);

    /**
     * OpenOpportunityRequest is also the body of fetchDashboardDetails, getPrefferedRadius,
     * updateUserPrefferedRadius and updateUserGpsAndRadius, so a field set on it goes to all five
     * endpoints.
     */
    @POST("/getDetails/openOpportunity?")
    void getOpenOpportunities(@Body OpenOpportunityRequest request, Callback<OpenOpportunityResponse> callback);

    @POST("/getDetails/")
    void declineAssignedAudit(@Body DeclineAssignedAuditRequest request, Callback<DeclineAssignedAuditResponse> callback);

    /**
     * Same body and response classes as loginWithTimeZone, but a different path.
     */
    @POST("/create/loginSession")
    void loginSession(@Body LoginRequest request, Callback<LoginResponse> callback);

    /**
     * Takes SignUpRequest, the body of signUp, instead of a request class of its own, so whichever
     * SignUpRequest fields are set are sent here as well.
     */
    @POST("/create/getCountryListAsPerClient")
    void getCountryListAsPerClient(@Body SignUpRequest request, Callback<ClientCountryListResponse> callback);

    @POST("/create/fetchCityList")
    void getCityList(@Body CityListRequest request, Callback<StateCityListResponse> callback);

    @POST("/getDetails/fetchStateCityFilterList")
    void getStateCityFilterList(@Body StateCityListFilterRequest request, Callback<StateCityListResponse> callback);

    @POST("/getDetails/getFilteredAssignedAudits")
    void getFilteredAssignedAuditList(@Body FilteredAsssignedAuditListRequest request, Callback<AssignedAuditResponse> callback);

    /**
     * Its body is DeclineAuditRequest, yet it answers with DeclineAssignedAuditResponse, the same
     * class as declineAssignedAudit.
     */
    @POST("/getDetails/getTimelinessDecrement")
    void getTimelinessDecrement(@Body DeclineAuditRequest request, Callback<DeclineAssignedAuditResponse> callback);

    /**
     * Reuses DeclineAssignedAuditRequest as its body, so a change to that class changes this call
     * and declineAssignedAudit together.
     */
    @POST("/getDetails/getIncomeTaxQuestions")
    void getIncomeTaxQuestions(@Body DeclineAssignedAuditRequest request, Callback<IncomTaxModalResponseModel> callback);

    /**
     * Shares AuditApplyResponse with applyAudit, so a handler for that response type can serve
     * both calls.
     */
    @POST("/create/saveIncomeTaxDeclaration")
    void saveIncomeTaxDecFiles(@Body IncomeTaxDecQuesSubmissionRequest request, Callback<AuditApplyResponse> callback);

    @POST("/audit/applyAudit")
    void applyAudit(@Body AuditApplyRequest request, Callback<AuditApplyResponse> callback);

    @POST("/audit/cancelShopperApplication")
    void cancelShopperApplication(@Body CancelShopperApplicationRequest request, Callback<CancelShopperApplicationResponse> callback);

    @POST("/getDetails/getAllNotifications")
    void getAllNotifications(@Body GetAllNotificationRequest request, Callback<GetAllNotificationResponse> callback);

    @POST("/getDetails/deleteNotification")
    void deleteNotification(@Body DeleteNotificationRequest request, Callback<DeleteNotificationResponse> callback);

    /**
     * DeleteOutboxEntryRequestResponse is both the body and the response, so the reply is
     * converted into the same class that was sent.
     */
    @POST("/audit/checkSubmittedOutboxEntries")
    void deleteSubmittedOutboxEntries(@Body DeleteOutboxEntryRequestResponse request, Callback<DeleteOutboxEntryRequestResponse> callback);

    /**
     * Posts OpenOpportunityRequest, the same body as getOpenOpportunities, but answers with
     * FetchDashboardDetailsResponse.
     */
    @POST("/getDetails/dashboardDetails")
    void fetchDashboardDetails(@Body OpenOpportunityRequest request, Callback<FetchDashboardDetailsResponse> callback);

    @POST("/getDetails/medianCheckStatus")
    void getMedianCheckStatus(@Body ClientId request, Callback<MedianCheckResponse> callback);

    /**
     * getPerformance and getPerformanceLocationWise take the same PerformanceRequest, whose only
     * field is userId, but answer with different types, PerformanceResonse and
     * MyPerformanceResponse.
     */
    @POST("/getDetails/performance")
    void getPerformance(@Body PerformanceRequest request, Callback<PerformanceResonse> callback);

    @POST("/getDetails/performanceLocationWise")
    void getPerformanceLocationWise(@Body PerformanceRequest request, Callback<MyPerformanceResponse> callback);

    /**
     * Reading and updating the preferred radius both answer with OpportunityRadiusResponseModel,
     * while updateUserGpsAndRadius sends the same body but answers with
     * UserGpsUpdateResponseModel.
     */
    @POST("/getDetails/preferredRadius")
    void getPrefferedRadius(@Body OpenOpportunityRequest request, Callback<OpportunityRadiusResponseModel> callback);

    @POST("/create/updatePreferredRadius")
    void updateUserPrefferedRadius(@Body OpenOpportunityRequest request, Callback<OpportunityRadiusResponseModel> callback);

    @POST("/create/updateUserGpsAndRadius")
    void updateUserGpsAndRadius(@Body OpenOpportunityRequest request, Callback<UserGpsUpdateResponseModel> callback);

    /**
     * The five calls from here to getSentBackAudits all take MyApplicationRequest, and each
     * answers with its own response class.
     */
    @POST("/getDetails/completedAudits")
    void fetchCompletedAudits(@Body MyApplicationRequest request, Callback<CompletedAuditsResponse> callback);

    @POST("/getDetails/decisionPendingAudits")
    void fetchDecisionPendingAudits(@Body MyApplicationRequest request, Callback<DecisionPendingAuditsResponse> callback);

    @POST("/getDetails/declinedAudits")
    void fetchDeclinedAudits(@Body MyApplicationRequest request, Callback<DeclinedAuditsResponse> callback);

    @POST("/getDetails/paymentDetails")
    void fetchPaymentDetails(@Body MyApplicationRequest request, Callback<FetchPaymentDetailsResponse> callback);

    @POST("/getDetails/sentBackAudits")
    void getSentBackAudits(@Body MyApplicationRequest request, Callback<SentBackAuditsResponse> callback);

    /**
     * Its body is SentBackAuditQuestionAnswerRequest, not the MyApplicationRequest used by
     * getSentBackAudits.
     */
    @POST("/getDetails/sentBackAuditQuestionAnswer")
    void getSentBackAuditQuestionAnswer(@Body SentBackAuditQuestionAnswerRequest request, Callback<SentBackAuditQuestionAnswerResponse> callback);

    /**
     * The project-level and the client-level call both answer with CamConfigResponse, so one
     * handler can read either result.
     */
    @POST("/getDetails/projectLevelCamConfig")
    void getProjectLevelCamConfig(@Body ProjectLevelCamConfigRequest request, Callback<CamConfigResponse> callback);

    @POST("/getDetails/clientLevelCamConfig")
    void getClientLevelCamConfig(@Body RequestClientModel request, Callback<CamConfigResponse> callback);

    /**
     * None of the seven calls from here to saveCommunicationDetails shares a request or response
     * class, so each get and save pair is changed separately.
     */
    @POST("/getDetails/profileInformation")
    void getProfileInformation(@Body ProfileInformationRequest request, Callback<ProfileInformationResponse> callback);

    @POST("/create/saveProfileInformation")
    void saveProfileInformation(@Body SaveProfileInformationRequest request, Callback<SaveProfileInformationResponse> callback);

    @POST("/getDetails/moreAboutYouInformation")
    void getMoreAboutYouInformation(@Body MoreAboutYouInformationRequest request, Callback<MoreAboutYouInformationResponse> callback);

    @POST("/create/saveMoreAboutYouInformation")
    void saveMoreAboutYouInformation(@Body SaveMoreAboutYouInformationRequest request, Callback<SaveMoreAboutYouInformationResponse> callback);

    @POST("/create/saveDocumentInformation")
    void saveDocumentInformation(@Body SaveDocumentInformationRequest request, Callback<SaveDocumentInformationResponse> callback);

    @POST("/create/uploadUserProfileImage")
    void uploadUserProfileImage(@Body UploadUserProfileImageRequest request, Callback<UploadUserProfileImageResponse> callback);

    @POST("/create/saveCommunicationDetails")
    void saveCommunicationDetails(@Body SaveCommunicationDetailsRequest request, Callback<SaveCommunicationDetailsResponse> callback);

    @POST("/create/mobileValidation")
    void mobileValidation(@Body MobileValidationRequest request, Callback<MobileValidationResponse> callback);

    @POST("/create/saveRegistrationToken")
    void saveRegistrationToken(@Body SaveRegistrationTokenRequest request, Callback<SaveRegistrationTokenResponse> callback);

    @POST("/create/updateUserLanguage")
    void updateUserLanguageFromApp(@Body UpdateUserLanguageRequest request, Callback<UpdateUserLanguageResponse> callback);

    /**
     * getMoodleCourseURL and getMoodleResultAsPerCourseId send the same MoodleUrlRequest class but
     * answer with MoodleUrlResponse and MoodleCourseResult respectively.
     */
    @POST("/getDetails/moodleCourseUrl")
    void getMoodleCourseURL(@Body MoodleUrlRequest request, Callback<MoodleUrlResponse> callback);

    @POST("/getDetails/moodleCourseResult")
    void getMoodleResultAsPerCourseId(@Body MoodleUrlRequest request, Callback<MoodleCourseResult> callback);

    /**
     * Takes a LoginRequest, like the two login calls, but answers with
     * ClientDetailsResponseSignIn.
     */
    @POST("/create/getClientNames")
    void getClientNameSignIn(@Body LoginRequest request, Callback<ClientDetailsResponseSignIn> callback);

    /**
     * Sends AuditSubmitRequest, the body of auditSubmit, to a different path; unlike the blocking
     * calls below, it is asynchronous.
     */
    @POST("/audit/updateOutboxEntryTime")
    void updateOutBoxEntryTime(@Body AuditSubmitRequest request, Callback<AuditSubmitResponse> callback);

    @POST("/create/createUser?")
    void signUp(@Body SignUpRequest request, Callback<SignUpResponse> callback);

    /**
     * Blocking overload: it returns the converted AuditSubmitResponse or throws RetrofitError on a
     * network, HTTP or conversion failure, so the caller must catch that unchecked exception.
     */
    @POST("/audit/auditSubmit")
    AuditSubmitResponse auditSubmit(@Body AuditSubmitRequest request);

    /**
     * Same path and body as the blocking auditSubmit; Java picks this overload by the trailing
     * Callback argument.
     */
    @POST("/audit/auditSubmit")
    void auditSubmit(@Body AuditSubmitRequest request, Callback<AuditSubmitResponse> callback);

    /**
     * Blocking like auditSubmit, so the same RetrofitError handling applies, and it also answers
     * with AuditSubmitResponse.
     */
    @POST("/audit/answerSubmit")
    AuditSubmitResponse submitAnswers(@Body AnswerSubmitRequest request);

    /**
     * Also blocking and also answered as AuditSubmitResponse, so one result check serves all three
     * blocking calls that return that type.
     */
    @POST("/audit/uploadAuditImages")
    AuditSubmitResponse uploadAuditImages(@Body UploadAuditImagesRequest request);

    /**
     * The only blocking call here with its own response type, UploadErrorLogResponse.
     */
    @POST("/audit/uploadErrorLog")
    UploadErrorLogResponse uploadErrorLog(@Body UploadErrorLogRequest request);
}
