package com.alteza.oneview.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alteza.oneview.account.ForgotPassword;
import com.alteza.oneview.account.LandingScreen;
import com.alteza.oneview.account.SignInActivity;
import com.alteza.oneview.account.SignUpScreen;
import com.alteza.oneview.gallery.AudioPreviewScreen;
import com.alteza.oneview.gallery.InAppGalleryScreen;
import com.alteza.oneview.gallery.PhotoPreviewScreen;
import com.alteza.oneview.gallery.VideoPreviewScreen;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.home.AssignSearchScreen;
import com.alteza.oneview.home.AuditDetailScreen;
import com.alteza.oneview.home.AuditLocationsScreen;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.home.NotificationScreen;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.home.model.OpportunityModel;
import com.alteza.oneview.map.AssignedMapActivity;
import com.alteza.oneview.map.MapActivity;
import com.alteza.oneview.outbox.OutboxQuestionnaireScreen;
import com.alteza.oneview.profile.AboutYouScreen;
import com.alteza.oneview.profile.DocumentDetailScreen;
import com.alteza.oneview.profile.MoreAboutYouScreen;
import com.alteza.oneview.questionnaire.QuestionPreviewActivity;
import com.alteza.oneview.questionnaire.QuestionnaireScreen;
import com.alteza.oneview.sentback.SentBackQuestionnaireScreen;
import com.alteza.oneview.sentback.SentBackScreen;
import com.alteza.oneview.settings.SettingsScreen;
import com.alteza.oneview.settings.ToolsScreen;

/**
 * Opens the app's screens with the extras each one reads. A caller that is not an Activity gets
 * the screen in a new task.
 */
public class Router {

    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void showSignInScreen(Activity activity) {
        start(activity, new Intent(activity, SignInActivity.class));
    }

    public void showForgotPasswordScreen(Activity activity) {
        start(activity, new Intent(activity, ForgotPassword.class));
    }

    public void showSignUpScreen(Activity activity) {
        start(activity, new Intent(activity, SignUpScreen.class));
    }

    /**
     * No extras: the dashboard runs its start-up requests only when opened without them.
     */
    public void showMyDashBoardScreen(Activity activity) {
        start(activity, new Intent(activity, MyDashBoardScreen.class));
    }

    /**
     * With backToExisting, returns to the dashboard already open, closing the screens above it.
     */
    public void showMyDashBoardScreen(Activity activity, boolean backToExisting) {
        Intent intent = new Intent(activity, MyDashBoardScreen.class);
        if (backToExisting) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(activity, intent);
    }

    /**
     * With clearBackStack, the dashboard starts afresh as the only screen of the task.
     */
    public void showMyDashBoardScreenWithClearBackStack(Activity activity, boolean clearBackStack) {
        Intent intent = new Intent(activity, MyDashBoardScreen.class);
        if (clearBackStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        start(activity, intent);
    }

    /**
     * A new dashboard opens the list named by navigationKey ("assigned", "sentback" or "outbox")
     * without the audit just submitted from it.
     */
    public void showMyDashBoardScreenFromQuestionnaire(Activity activity, String navigationKey, int campaignLocationId) {
        Intent intent = new Intent(activity, MyDashBoardScreen.class);
        intent.putExtra(ApplicationConstant.INTENT_NAVIGATION_CHECK_KEY, navigationKey);
        intent.putExtra(ApplicationConstant.INTENT_CAMPAIGN_LOCATION_ID, campaignLocationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(activity, intent);
    }

    /**
     * The landing screen as the only screen left, so Back can't return to the signed-in screens.
     */
    public void signOutIntent(Activity activity) {
        Intent intent = new Intent(activity, LandingScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(activity, intent);
    }

    public void showNotificationScreen(Activity activity) {
        start(activity, new Intent(activity, NotificationScreen.class));
    }

    public void showAssignSearch(Activity activity) {
        start(activity, new Intent(activity, AssignSearchScreen.class));
    }

    public void showToolsScreen(Activity activity) {
        start(activity, new Intent(activity, ToolsScreen.class));
    }

    public void showUserGuide(Activity activity) {
        start(activity, new Intent(activity, UserGuideScreen.class));
    }

    public void showSettingsScreen(Context context) {
        start(context, new Intent(context, SettingsScreen.class));
    }

    public void showAboutYouScreen(Context context) {
        start(context, new Intent(context, AboutYouScreen.class));
    }

    public void showDocumentDetailScreen(Context context) {
        start(context, new Intent(context, DocumentDetailScreen.class));
    }

    public void showMoreAboutYou(Context context) {
        start(context, new Intent(context, MoreAboutYouScreen.class));
    }

    public void showAuditDetailScreen(Activity activity, OpportunityModel opportunityModel) {
        Intent intent = new Intent(activity, AuditDetailScreen.class);
        intent.putExtra(ApplicationConstant.INTENT_OPPORTUNITY_MODEL, opportunityModel);
        start(activity, intent);
    }

    public void showAuditLocationsScreen(Activity activity, int campaignId, String auditName, int locationCount) {
        Intent intent = new Intent(activity, AuditLocationsScreen.class);
        intent.putExtra(ApplicationConstant.INTENT_CAMPAIGN_ID, campaignId);
        intent.putExtra(ApplicationConstant.INTENT_AUDIT_NAME, auditName);
        intent.putExtra(ApplicationConstant.INTENT_LOCATION_COUNT, locationCount);
        start(activity, intent);
    }

    public void showMapFilterScreen(Activity activity) {
        start(activity, new Intent(activity, MapActivity.class));
    }

    public void showAssignedMapActivity(Activity activity, AssignedModel assignedModel) {
        Intent intent = new Intent(activity, AssignedMapActivity.class);
        intent.putExtra(ApplicationConstant.GPS_EXTRA_KEY, assignedModel.getGps());
        start(activity, intent);
    }

    public void showSentBackScreen(Activity activity, AssignedModel assignedModel) {
        Intent intent = new Intent(activity, SentBackScreen.class);
        intent.putExtra(ApplicationConstant.INTENT_ASSIGNED_MODEL, assignedModel);
        start(activity, intent);
    }

    public void showSentBackQuestionnaireScreen(Activity activity, int questionnaireId, int campaignLocationId,
                                                boolean savedPreviously, String auditName, int reimbursement) {
        Intent intent = new Intent(activity, SentBackQuestionnaireScreen.class);
        intent.putExtra(ApplicationConstant.INTENT_QUESTIONNAIRE_ID, questionnaireId);
        intent.putExtra(ApplicationConstant.INTENT_CAMPAIGN_LOCATION_ID, campaignLocationId);
        intent.putExtra(ApplicationConstant.INTENT_SAVED_PREVIOUSLY, savedPreviously);
        intent.putExtra(ApplicationConstant.INTENT_AUDIT_NAME, auditName);
        intent.putExtra(ApplicationConstant.INTENT_REIMBURSEMENT, reimbursement);
        start(activity, intent);
    }

    public void showOutboxQuestionnaireScreen(Activity activity, int auditType, int questionnaireId, int campaignLocationId,
                                              boolean savedPreviously, String errorMessage, String auditName) {
        Intent intent = new Intent(activity, OutboxQuestionnaireScreen.class);
        intent.putExtra(ApplicationConstant.INTENT_AUDIT_TYPE, auditType);
        intent.putExtra(ApplicationConstant.INTENT_QUESTIONNAIRE_ID, questionnaireId);
        intent.putExtra(ApplicationConstant.INTENT_CAMPAIGN_LOCATION_ID, campaignLocationId);
        intent.putExtra(ApplicationConstant.INTENT_SAVED_PREVIOUSLY, savedPreviously);
        intent.putExtra(ApplicationConstant.INTENT_ERROR_MESSAGE, errorMessage);
        intent.putExtra(ApplicationConstant.INTENT_AUDIT_NAME, auditName);
        start(activity, intent);
    }

    /**
     * Fills an assigned audit already started: the outbox questionnaire screen works on the
     * assigned tables for AUDIT_TYPE_ASSIGNED, and reads the reimbursement from them itself.
     */
    public void showQuestionScreen(Activity activity, int questionnaireId, int campaignLocationId,
                                   boolean savedPreviously, String auditName, int reimbursement) {
        showOutboxQuestionnaireScreen(activity, ApplicationConstant.AUDIT_TYPE_ASSIGNED, questionnaireId, campaignLocationId,
                savedPreviously, "", auditName);
    }

    public void showQuestionnaireScreen(Activity activity, AssignedModel assignedModel) {
        Intent intent = new Intent(activity, QuestionnaireScreen.class);
        intent.putExtra(ApplicationConstant.INTENT_ASSIGNED_MODEL, assignedModel);
        start(activity, intent);
    }

    public void showQuestionPreviewScreen(Context context, int questionnaireId, int campaignLocationId,
                                          String auditName, boolean savedPreviously) {
        Intent intent = new Intent(context, QuestionPreviewActivity.class);
        intent.putExtra(ApplicationConstant.INTENT_QUESTIONNAIRE_ID, questionnaireId);
        intent.putExtra(ApplicationConstant.INTENT_CAMPAIGN_LOCATION_ID, campaignLocationId);
        intent.putExtra(ApplicationConstant.INTENT_CAMPAIGN_NAME, auditName);
        intent.putExtra(ApplicationConstant.INTENT_SAVED_PREVIOUSLY, savedPreviously);
        start(context, intent);
    }

    public void showPhotoPreviewScreen(Context context, GalleryFileModel galleryFileModel) {
        start(context, new Intent(context, PhotoPreviewScreen.class).putExtra(ApplicationConstant.GFM_EXTRA_KEY, galleryFileModel));
    }

    public void showVideoPreviewScreen(Context context, GalleryFileModel galleryFileModel) {
        start(context, new Intent(context, VideoPreviewScreen.class).putExtra(ApplicationConstant.GFM_EXTRA_KEY, galleryFileModel));
    }

    public void showAudioPreviewScreen(Context context, GalleryFileModel galleryFileModel) {
        start(context, new Intent(context, AudioPreviewScreen.class).putExtra(ApplicationConstant.GFM_EXTRA_KEY, galleryFileModel));
    }

    public void showInAppGalleryScreen(Context context) {
        start(context, new Intent(context, InAppGalleryScreen.class));
    }

    /**
     * The in-app capture screens answer these actions. isFromQuestionnaire tells them who asked;
     * no screen reads the second flag yet.
     */
    public void showCameraScreen(Context context, boolean isFromQuestionnaire, boolean flag) {
        start(context, new Intent(ApplicationConstant.ACTION_CAMERA_IMAGE_CAPTURE)
                .putExtra(ApplicationConstant.IS_FROM_QUESTIONNAIRE_EXTRA_KEY, isFromQuestionnaire));
    }

    public void showVideoRecorderScreen(Context context, boolean isFromQuestionnaire, boolean flag) {
        start(context, new Intent(ApplicationConstant.ACTION_CAMERA_VIDEO_CAPTURE)
                .putExtra(ApplicationConstant.IS_FROM_QUESTIONNAIRE_EXTRA_KEY, isFromQuestionnaire));
    }

    public void showAudioRecorder(Context context) {
        start(context, new Intent(ApplicationConstant.ACTION_AUDIO_CAPTURE));
    }
}
