/*
 * Builds a static help screen: onCreate inflates the user-guide layout, sets its title, then looks
 * up each description view by id and hands it to putDataToTextView. That helper gives every view
 * one shared text size and colour and asks getStringForTextView for the text. getStringForTextView
 * maps the view's own id to a string resource, so a section shows text only when both its lookup
 * in onCreate and its case in the switch exist. The class keeps no fields; everything shown lives
 * in the views. Pressing back runs the default handling and then asks the router for the dashboard
 * screen.
 */
package com.alteza.oneview.utilities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;

import uk.co.deanwild.flowtextview.FlowTextView;

/**
 * Activity with no fields of its own; every value it shows comes from layout and string resources
 * when it is created.
 */
public class UserGuideScreen extends BaseActivity {

    /**
     * Runs on every creation, including when the activity is recreated after a configuration
     * change, so every view is refilled from resources each time.
     */
    @Override
    protected void onCreate(Bundle inSavedInstanceState) {
        // Activity requires the superclass call; the framework throws if it is skipped.
        super.onCreate(inSavedInstanceState);
        // Must run before any findViewById below: without an inflated layout every lookup returns
        // null, and each guard would silently leave its section empty.
        setContentView(R.layout.activity_user_guide);

        // Only the title is a plain TextView. It gets the fixed user-guide heading directly
        // instead of going through putDataToTextView.
        TextView txtAuditName = (TextView) findViewById(R.id.txt_audit_name);
        // findViewById returns null when the inflated layout has no view with this id, so the
        // guard lets the layout leave the title out without crashing.
        if (txtAuditName != null) {
            txtAuditName.setText(getString(R.string.user_guide));
        }

        // Each block below repeats one pattern: find the view, cast it to FlowTextView and fill
        // it. The cast throws ClassCastException if the layout puts a view of another type under
        // this id.
        FlowTextView ftvMyDashboardDesc = (FlowTextView) findViewById(R.id.ftv_my_dashboard_desc);
        if (ftvMyDashboardDesc != null) {
            // The view itself is passed, not its text: putDataToTextView picks the string from the
            // view's id, so this block and its switch case are tied together only through
            // R.id.ftv_my_dashboard_desc.
            putDataToTextView(ftvMyDashboardDesc);
        }

        // The blocks do not depend on one another, so their order here does not change what is
        // shown. Any one can be removed, or its view dropped from the layout, without affecting
        // the rest.
        FlowTextView ftvMyDashboardProfileDesc = (FlowTextView) findViewById(R.id.ftv_my_dashboard_profile_desc);
        if (ftvMyDashboardProfileDesc != null) {
            putDataToTextView(ftvMyDashboardProfileDesc);
        }

        FlowTextView ftvMyDashboardOppDesc = (FlowTextView) findViewById(R.id.ftv_my_dashboard_opportunity_desc);
        if (ftvMyDashboardOppDesc != null) {
            putDataToTextView(ftvMyDashboardOppDesc);
        }

        FlowTextView ftvMyDashboardAssignedDesc = (FlowTextView) findViewById(R.id.ftv_my_dashboard_assigned_desc);
        if (ftvMyDashboardAssignedDesc != null) {
            putDataToTextView(ftvMyDashboardAssignedDesc);
        }

        FlowTextView ftvMyDashboardPaymentDesc = (FlowTextView) findViewById(R.id.ftv_my_dashboard_payment_desc);
        if (ftvMyDashboardPaymentDesc != null) {
            putDataToTextView(ftvMyDashboardPaymentDesc);
        }

        FlowTextView ftvMyDashboardNotifications = (FlowTextView) findViewById(R.id.ftv_my_dashboard_notifications_desc);
        if (ftvMyDashboardNotifications != null) {
            putDataToTextView(ftvMyDashboardNotifications);
        }

        FlowTextView ftvMyDashboardSettings = (FlowTextView) findViewById(R.id.ftv_my_dashboard_settings_desc);
        if (ftvMyDashboardSettings != null) {
            putDataToTextView(ftvMyDashboardSettings);
        }

        FlowTextView ftvMyDashboardSidePanel = (FlowTextView) findViewById(R.id.ftv_my_dashboard_side_panel_desc);
        if (ftvMyDashboardSidePanel != null) {
            putDataToTextView(ftvMyDashboardSidePanel);
        }

        FlowTextView ftvMyProfileDesc = (FlowTextView) findViewById(R.id.ftv_my_profile_desc);
        if (ftvMyProfileDesc != null) {
            putDataToTextView(ftvMyProfileDesc);
        }

        FlowTextView ftvMyProfileCameraIconDesc = (FlowTextView) findViewById(R.id.ftv_my_profile_camera_icon_desc);
        if (ftvMyProfileCameraIconDesc != null) {
            putDataToTextView(ftvMyProfileCameraIconDesc);
        }

        FlowTextView ftvMyProfileAboutYouDesc = (FlowTextView) findViewById(R.id.ftv_my_profile_about_you_desc);
        if (ftvMyProfileAboutYouDesc != null) {
            putDataToTextView(ftvMyProfileAboutYouDesc);
        }

        FlowTextView ftvMyProfileDocumentDetailsDesc = (FlowTextView) findViewById(R.id.ftv_my_profile_document_details_desc);
        if (ftvMyProfileDocumentDetailsDesc != null) {
            putDataToTextView(ftvMyProfileDocumentDetailsDesc);
        }

        FlowTextView ftvMyProfileMoreAboutYouDesc = (FlowTextView) findViewById(R.id.ftv_my_profile_more_about_you_desc);
        if (ftvMyProfileMoreAboutYouDesc != null) {
            putDataToTextView(ftvMyProfileMoreAboutYouDesc);
        }

        FlowTextView ftvOpportunitiesDesc = (FlowTextView) findViewById(R.id.ftv_opportunities_desc);
        if (ftvOpportunitiesDesc != null) {
            putDataToTextView(ftvOpportunitiesDesc);
        }

        FlowTextView ftvOpportunitiesSelectAuditTypeDesc = (FlowTextView) findViewById(R.id.ftv_opportunities_select_audit_type_desc);
        if (ftvOpportunitiesSelectAuditTypeDesc != null) {
            putDataToTextView(ftvOpportunitiesSelectAuditTypeDesc);
        }

        FlowTextView ftvOpportunitiesFilterIconDesc = (FlowTextView) findViewById(R.id.ftv_opportunities_filter_icon_desc);
        if (ftvOpportunitiesFilterIconDesc != null) {
            putDataToTextView(ftvOpportunitiesFilterIconDesc);
        }

        FlowTextView ftvOpportunitiesApplyDesc = (FlowTextView) findViewById(R.id.ftv_opportunities_apply_desc);
        if (ftvOpportunitiesApplyDesc != null) {
            putDataToTextView(ftvOpportunitiesApplyDesc);
        }

        FlowTextView ftvAssignedDesc = (FlowTextView) findViewById(R.id.ftv_assigned_desc);
        if (ftvAssignedDesc != null) {
            putDataToTextView(ftvAssignedDesc);
        }

        FlowTextView ftvAssignedSubmitDesc = (FlowTextView) findViewById(R.id.ftv_assigned_submit_desc);
        if (ftvAssignedSubmitDesc != null) {
            putDataToTextView(ftvAssignedSubmitDesc);
        }

        FlowTextView ftvAssignedDeclineDesc = (FlowTextView) findViewById(R.id.ftv_assigned_decline_desc);
        if (ftvAssignedDeclineDesc != null) {
            putDataToTextView(ftvAssignedDeclineDesc);
        }

        FlowTextView ftvLocationScreenDesc = (FlowTextView) findViewById(R.id.ftv_location_screen_desc);
        if (ftvLocationScreenDesc != null) {
            putDataToTextView(ftvLocationScreenDesc);
        }

        FlowTextView ftvLocationMapToolbarIconDesc = (FlowTextView) findViewById(R.id.ftv_location_map_toolbar_icon_desc);
        if (ftvLocationMapToolbarIconDesc != null) {
            putDataToTextView(ftvLocationMapToolbarIconDesc);
        }

        FlowTextView ftvLocationMapIconDesc = (FlowTextView) findViewById(R.id.ftv_location_map_icon_desc);
        if (ftvLocationMapIconDesc != null) {
            putDataToTextView(ftvLocationMapIconDesc);
        }

        // The view id says questionnaire_screen, but the string it gets in getStringForTextView is
        // user_guide_questionnaire_desc. View and string names do not always line up, so check the
        // switch rather than guessing a resource from the id.
        FlowTextView ftvQuestionnaireDesc = (FlowTextView) findViewById(R.id.ftv_questionnaire_screen_desc);
        if (ftvQuestionnaireDesc != null) {
            putDataToTextView(ftvQuestionnaireDesc);
        }

        FlowTextView ftvQuestionnaireSaveDesc = (FlowTextView) findViewById(R.id.ftv_questionnaire_save_desc);
        if (ftvQuestionnaireSaveDesc != null) {
            putDataToTextView(ftvQuestionnaireSaveDesc);
        }

        FlowTextView ftvQuestionnaireReadyToSubmitDesc = (FlowTextView) findViewById(R.id.ftv_questionnaire_ready_to_submit_desc);
        if (ftvQuestionnaireReadyToSubmitDesc != null) {
            putDataToTextView(ftvQuestionnaireReadyToSubmitDesc);
        }

        // Same kind of mismatch: ftv_payment_screen_desc maps to user_guide_payments_screen_desc,
        // singular against plural.
        FlowTextView ftvPaymentsDesc = (FlowTextView) findViewById(R.id.ftv_payment_screen_desc);
        if (ftvPaymentsDesc != null) {
            putDataToTextView(ftvPaymentsDesc);
        }

        FlowTextView ftvPaymentsPendingDesc = (FlowTextView) findViewById(R.id.ftv_payments_pending_desc);
        if (ftvPaymentsPendingDesc != null) {
            putDataToTextView(ftvPaymentsPendingDesc);
        }

        FlowTextView ftvPaymentsDoneDesc = (FlowTextView) findViewById(R.id.ftv_payments_done_desc);
        if (ftvPaymentsDoneDesc != null) {
            putDataToTextView(ftvPaymentsDoneDesc);
        }

        FlowTextView ftvMyApplicationsDesc = (FlowTextView) findViewById(R.id.ftv_my_applications_desc);
        if (ftvMyApplicationsDesc != null) {
            putDataToTextView(ftvMyApplicationsDesc);
        }

        FlowTextView ftvMyApplicationsDecisionPendingDesc = (FlowTextView) findViewById(R.id.ftv_my_applications_decision_pending_desc);
        if (ftvMyApplicationsDecisionPendingDesc != null) {
            putDataToTextView(ftvMyApplicationsDecisionPendingDesc);
        }

        FlowTextView ftvMyApplicationsDeclinedDesc = (FlowTextView) findViewById(R.id.ftv_my_applications_declined_desc);
        if (ftvMyApplicationsDeclinedDesc != null) {
            putDataToTextView(ftvMyApplicationsDeclinedDesc);
        }

        FlowTextView ftvMyApplicationsCompletedDesc = (FlowTextView) findViewById(R.id.ftv_my_applications_completed_desc);
        if (ftvMyApplicationsCompletedDesc != null) {
            putDataToTextView(ftvMyApplicationsCompletedDesc);
        }

        FlowTextView ftvSettingsDesc = (FlowTextView) findViewById(R.id.ftv_settings_desc);
        if (ftvSettingsDesc != null) {
            putDataToTextView(ftvSettingsDesc);
        }

        // Last section. A new section needs three things kept in step: a FlowTextView with its id
        // in the layout, a block like this one, and a case in getStringForTextView. Without the
        // case, the view gets the empty string from the default branch.
        FlowTextView ftvSignoutDesc = (FlowTextView) findViewById(R.id.ftv_sign_out_desc);
        if (ftvSignoutDesc != null) {
            putDataToTextView(ftvSignoutDesc);
        }
    }

    /**
     * Back does not just return to the previous screen: after the default handling, the router is
     * asked to show the dashboard.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This activity is passed as the context to navigate from; what the true flag means is
        // decided by the router.
        getRouter().showMyDashBoardScreen(this, true);
    }

    /**
     * Gives every description view the same look and sets its text. onCreate calls it once per
     * view, and only for views that are not null.
     */
    private void putDataToTextView(FlowTextView inFTV) {
        // All sections share this one size value, in whatever unit FlowTextView.setTextSize takes;
        // changing it resizes every description.
        inFTV.setTextSize(34);
        // The hex string is parsed into a colour int on each call. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, and that would abort onCreate.
        inFTV.setTextColor(Color.parseColor("#757575"));
        inFTV.setText(getStringForTextView(inFTV));
    }

    /**
     * Maps a description view to its string resource by view id. It resolves through getString, so
     * the translation for the current locale is returned. It is public, though within this class
     * only putDataToTextView calls it.
     */
    public String getStringForTextView(FlowTextView inFTV) {
        // Switching on R.id values requires them to be compile-time constants. Each case returns
        // at once, so no case falls through into the next.
        switch(inFTV.getId()) {
            case R.id.ftv_my_dashboard_desc:
                return getString(R.string.user_guide_my_dashboard_desc);
            case R.id.ftv_my_dashboard_profile_desc:
                return getString(R.string.user_guide_my_dashboard_profile_desc);
            case R.id.ftv_my_dashboard_opportunity_desc:
                return getString(R.string.user_guide_my_dashboard_opportunity_desc);
            case R.id.ftv_my_dashboard_assigned_desc:
                return getString(R.string.user_guide_my_dashboard_assigned_desc);
            case R.id.ftv_my_dashboard_payment_desc:
                return getString(R.string.user_guide_my_dashboard_payment_desc);
            case R.id.ftv_my_dashboard_notifications_desc:
                return getString(R.string.user_guide_my_dashboard_notifications_desc);
            case R.id.ftv_my_dashboard_settings_desc:
                return getString(R.string.user_guide_my_dashboard_settings_desc);
            case R.id.ftv_my_dashboard_side_panel_desc:
                return getString(R.string.user_guide_my_dashboard_side_panel_desc);
            case R.id.ftv_my_profile_desc:
                return getString(R.string.user_guide_my_profile_desc);
            case R.id.ftv_my_profile_camera_icon_desc:
                return getString(R.string.user_guide_my_profile_camera_icon_desc);
            case R.id.ftv_my_profile_about_you_desc:
                return getString(R.string.user_guide_my_profile_about_you_desc);
            case R.id.ftv_my_profile_document_details_desc:
                return getString(R.string.user_guide_my_profile_document_details_desc);
            case R.id.ftv_my_profile_more_about_you_desc:
                return getString(R.string.user_guide_my_profile_more_about_you_desc);
            case R.id.ftv_opportunities_desc:
                return getString(R.string.user_guide_opportunities_desc);
            case R.id.ftv_opportunities_select_audit_type_desc:
                return getString(R.string.user_guide_opportunities_select_audit_type_desc);
            case R.id.ftv_opportunities_filter_icon_desc:
                return getString(R.string.user_guide_opportunities_filter_icon_desc);
            case R.id.ftv_opportunities_apply_desc:
                return getString(R.string.user_guide_opportunities_apply_desc);
            case R.id.ftv_assigned_desc:
                return getString(R.string.user_guide_assigned_desc);
            case R.id.ftv_assigned_submit_desc:
                return getString(R.string.user_guide_assigned_submit_desc);
            case R.id.ftv_assigned_decline_desc:
                return getString(R.string.user_guide_assigned_decline_desc);
            case R.id.ftv_location_screen_desc:
                return getString(R.string.user_guide_location_screen_desc);
            case R.id.ftv_location_map_toolbar_icon_desc:
                return getString(R.string.user_guide_location_map_toolbar_icon_desc);
            case R.id.ftv_location_map_icon_desc:
                return getString(R.string.user_guide_location_map_icon_desc);
            case R.id.ftv_questionnaire_screen_desc:
                return getString(R.string.user_guide_questionnaire_desc);
            case R.id.ftv_questionnaire_save_desc:
                return getString(R.string.user_guide_questionnaire_save_desc);
            case R.id.ftv_questionnaire_ready_to_submit_desc:
                return getString(R.string.user_guide_questionnaire_ready_to_submit_desc);
            case R.id.ftv_payment_screen_desc:
                return getString(R.string.user_guide_payments_screen_desc);
            case R.id.ftv_payments_pending_desc:
                return getString(R.string.user_guide_payments_pending_desc);
            case R.id.ftv_payments_done_desc:
                return getString(R.string.user_guide_payments_done_desc);
            case R.id.ftv_my_applications_desc:
                return getString(R.string.user_guide_my_applications_desc);
            case R.id.ftv_my_applications_decision_pending_desc:
                return getString(R.string.user_guide_my_applications_decision_pending_desc);
            case R.id.ftv_my_applications_declined_desc:
                return getString(R.string.user_guide_my_applications_declined_desc);
            case R.id.ftv_my_applications_completed_desc:
                return getString(R.string.user_guide_my_applications_completed_desc);
            case R.id.ftv_settings_desc:
                return getString(R.string.user_guide_settings_desc);
            case R.id.ftv_sign_out_desc:
                return getString(R.string.user_guide_sign_out_desc);
            // Any other view id, including one added to onCreate without a case here, yields an
            // empty string, so the view shows nothing instead of failing.
            default:
                return "";
        }
    }
}
