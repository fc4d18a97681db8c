/*
 * Hosts the app's main drawer screen and keeps exactly one content fragment at a time in
 * container_body, tracked by lastFragment, choosing it from drawer clicks, dashboard tiles,
 * notification-type extras or a navigationKey extra. The activity is also the callback target for
 * its fragments: assignment, opportunity, application and outbox actions are handed to the router,
 * the local DatabaseHelper tables or Retrofit calls on the REST client. Upload progress from the
 * sync adapter arrives as a broadcast, and updateOutboxData writes it to the outbox table, the
 * visible outbox list and a per-audit notification. Before the assigned list opens from a
 * dashboard tile, a Play services client checks the device location settings, and fragClick runs
 * once that check passes or its dialog returns. When a user id is stored, onCreate sends the push
 * registration token and, for a launch without extras, fires the income tax, login session and
 * outbox cleanup requests.
 */
package com.alteza.oneview.home;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SyncInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.ContentValuesProvider;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.fragment.AlertDAutoStart;
import com.alteza.oneview.home.fragment.AssignFragment;
import com.alteza.oneview.home.fragment.AssignedDialogFragment;
import com.alteza.oneview.home.fragment.IncomeTaxDeclationModal;
import com.alteza.oneview.home.fragment.MyDashBoardFragment;
import com.alteza.oneview.home.fragment.MyPerformanceFragment;
import com.alteza.oneview.home.fragment.OpportunityFragment;
import com.alteza.oneview.home.interfaces.IAssigned;
import com.alteza.oneview.home.interfaces.IDashboardScreen;
import com.alteza.oneview.home.interfaces.IDashboardScreenPerformance;
import com.alteza.oneview.home.interfaces.IOpportunity;
import com.alteza.oneview.home.interfaces.ISpinner;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.home.model.MyDashboardModel;
import com.alteza.oneview.home.model.OpportunityModel;
import com.alteza.oneview.myapplications.fragment.DecisionPendingFragment;
import com.alteza.oneview.myapplications.fragment.MyApplicationFragment;
import com.alteza.oneview.myapplications.interfaces.IDecisionPending;
import com.alteza.oneview.navigation.NavigationDrawerFragment;
import com.alteza.oneview.network.requestmodel.CancelShopperApplicationRequest;
import com.alteza.oneview.network.requestmodel.DeclineAssignedAuditRequest;
import com.alteza.oneview.network.requestmodel.DeclineAuditRequest;
import com.alteza.oneview.network.requestmodel.DeleteOutboxEntryRequestResponse;
import com.alteza.oneview.network.requestmodel.LoginRequest;
import com.alteza.oneview.network.requestmodel.SaveRegistrationTokenRequest;
import com.alteza.oneview.network.responsemodel.CancelShopperApplicationResponse;
import com.alteza.oneview.network.responsemodel.DeclineAssignedAuditResponse;
import com.alteza.oneview.network.responsemodel.IncomTaxModalResponseModel;
import com.alteza.oneview.network.responsemodel.LoginResponse;
import com.alteza.oneview.network.responsemodel.SaveRegistrationTokenResponse;
import com.alteza.oneview.outbox.OnChildClickListener;
import com.alteza.oneview.outbox.OnResubmitClickListener;
import com.alteza.oneview.outbox.OutBoxFragment;
import com.alteza.oneview.outbox.model.DeleteSubmittedOutboxData;
import com.alteza.oneview.outbox.model.OutboxAuditModel;
import com.alteza.oneview.payments.PaymentFragment;
import com.alteza.oneview.questionnaire.model.AuditSubmitModel;
import com.alteza.oneview.questionnaire.model.QuestionModel;
import com.alteza.oneview.sentback.fragment.SentBackFragment;
import com.alteza.oneview.sentback.interfaces.ISentBack;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ApplicationController;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.alteza.oneview.utilities.Utility;
import com.alteza.oneview.utilities.fragment.AlertDFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyDashBoardScreen extends BaseActivity implements
        NavigationDrawerFragment.FragmentDrawerListener, IOpportunity, IAssigned, ISpinner,
        AssignedDialogFragment.IAssignedDialogInterface, AlertDFragment.IAlertOKInterface,
        View.OnClickListener,
        IDecisionPending, IDashboardScreen, ISentBack, OnChildClickListener, AlertDAutoStart.IAlertAllowInterface, OnResubmitClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, IDashboardScreenPerformance {

    /**
     * Request code passed to requestPermissions in checkPermissionGrantedForFineLocation and
     * matched again in onRequestPermissionsResult; any other code there goes to the superclass.
     */
    private static final int ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST = 1;
    /**
     * Only fragClick and reworkClicked write this field; displayView, onClickDashboardItem and the
     * other swap methods use a local variable of the same name, so this field does not track what
     * is shown.
     */
    private Fragment fragment;
    /**
     * Built anew in onStart and in locationAsk, and disconnected in onStop, onBackPressed and at
     * the start of locationAsk. settingsrequest passes it to the settings check, so it must be
     * built before that call.
     */
    private GoogleApiClient googleApiClient;

    public Toolbar mToolbar;
    /**
     * The fragment now in container_body. Every swap method removes it in the same transaction
     * that adds the new one, then replaces it. onBackPressed and updateOutboxData test its type.
     * It is null until the first swap, so the first swap removes nothing.
     */
    public Fragment lastFragment = null;

    /**
     * Request code for the location settings resolution dialog started in settingsrequest;
     * onActivityResult matches it and continues into fragClick.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x1;

    private DrawerLayout mDrawerLayout;

    /** The Account used for the Sync Adapter */
    private Account mAccount;

    /**
     * Notification type from the launching intent, 0 when absent. displayView hands it to
     * PaymentFragment under "position" when the payments view is shown.
     */
    private int notificationTypeNavigation;
    /**
     *
     * The method is used to initialize all the necessary static instances that
     * are to be initializes while the screen is loading
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dashboard_screen);

        // Get an account to be used for the Synchronization Adapter.
        mAccount = ApplicationController.CreateSyncAccount(this);

        // The toolbar is shared by every content fragment; each swap method sets its toolbar_title
        // text after committing the new fragment.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);

        // The drawer fragment is wired to the same drawer layout and toolbar before this activity
        // registers as its item listener, so item clicks reach onDrawerItemSelected.
        drawerFragment.setUp(R.id.fragment_navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        //set FragmentDrawerListener for listening callbacks on NavigationDrawer item click
        drawerFragment.setDrawerListener(this);

        // Default view for a launch without a known notification type; 0 when the extra is
        // missing. createNotification sets this extra to MY_APPLICATIONS or OUTBOX.
        int position = getIntent().getIntExtra("position", 0);
        notificationTypeNavigation = getIntent().getIntExtra(ApplicationConstant.notification_type, 0);

        // pick the first view depending on the notification type that opened the screen
        switch (getIntent().getIntExtra(ApplicationConstant.notification_type, 0)) {
            // Types 15 to 20 each open a fixed view: 16 and 17 both open the assigned list, 18 and
            // 19 both open payments. Any other value, including 0 when no type is sent, falls back
            // to the position extra read above.
            case 15: {
                displayView(ApplicationConstant.OPPORTUNITIES);
                break;
            }
            case 16: {
                displayView(ApplicationConstant.ASSIGNED);

                break;
            }
            case 17: {
                displayView(ApplicationConstant.ASSIGNED);

                break;
            }
            case 18: {
                displayView(ApplicationConstant.PAYMENTS);

                break;
            }
            case 19: {
                displayView(ApplicationConstant.PAYMENTS);

                break;
            }
            case 20: {
                displayView(ApplicationConstant.OUTBOX);

                break;
            }
            default:
                displayView(position);

                break;
        }

        // Registered only for the app's sync broadcast action and with RECEIVER_NOT_EXPORTED, so
        // other apps cannot deliver it. onDestroy unregisters it, so registration and removal
        // follow the activity lifetime.
        ContextCompat.registerReceiver(this, mbroadcastReciever,
                new IntentFilter("com.alteza.oneview.SYNC_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        /*
         Send the Firebase Cloud Messaging token of this device to the server,
         which also returns the notification count
        */
        SharePreferenceManager sharePreferenceManager
                = SharePreferenceManager.getInstance(getApplicationContext());

        // Both the token request and the startup requests depend on a stored user id. The id is
        // later parsed with Integer.parseInt and Integer.valueOf, so a non-numeric value would
        // throw NumberFormatException here or in sendRegistrationToServer.
        String userId = sharePreferenceManager.getUserInformation("UserId");
        String registrationToken = sharePreferenceManager.getUserInformation("RegistrationToken");

        if(!userId.equalsIgnoreCase("") && !userId.isEmpty()) {
            sendRegistrationToServer(userId,registrationToken);
            /*
            Without extras, also check the income tax declaration, refresh the login session
            and clean up outbox entries the server already has
             */
            if(getIntent().getExtras() == null || getIntent() == null) {

                makeRequestForIncomTaxModal(Integer.parseInt(userId));
                loginSession();
                makeRequestDeleteOutboxSubmitedData();
            }
        }
        // Runs after the first displayView, so a navigationKey extra replaces the view chosen by
        // the switch above; the earlier fragment is removed as lastFragment during the second
        // swap.
        checkNavigation();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A fresh client is built on every start because onStop disconnects the previous one. Only
        // the location services API is added, which settingsrequest needs for the settings check.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        googleApiClient.connect();
    }

    /**
     * Maps the navigationKey extra to a view. For "assigned" and "sentback" it first sets static
     * fields on the fragment class, marking a return from submission and the campaign location id
     * to drop from the list (0 when the extra is missing), before displayView creates the fragment
     * that reads them. Unknown keys do nothing.
     */
    private void checkNavigation() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getString with a "" default makes an absent key and an empty key behave the same
            // way: no navigation.
            if (!getIntent().getExtras().getString("navigationKey", "").equalsIgnoreCase("")) {

                switch (getIntent().getExtras().getString("navigationKey", "")) {

                    case "assigned":
                        AssignFragment.isFromSubmission = true;
                        AssignFragment.compaignLocationIdToBeRemovedFromList = getIntent().getIntExtra("campaignLocationId", 0);
                        displayView(ApplicationConstant.ASSIGNED);
                        break;

                    case "sentback":
                        SentBackFragment.isFromSubmission = true;
                        SentBackFragment.compaignLocationIdToBeRemovedFromList = getIntent().getIntExtra("campaignLocationId", 0);
                        displayView(ApplicationConstant.SENT_BACK);
                        break;

                    case "outbox":
                        displayView(ApplicationConstant.OUTBOX);
                        break;
                }
            }
        }
    }

    /**
     * Posts the user id and registration token together. On success the response's status and read
     * count drive the notification badge through performAccordingToStatus. A failure only records
     * the error's cause with Crashlytics, leaving the badge as onResume last set it.
     */
    private void sendRegistrationToServer(String userId, String registrationToken) {

        SaveRegistrationTokenRequest request
                = new SaveRegistrationTokenRequest(Integer.valueOf(userId),registrationToken);

        getRestClient().getApiService().saveRegistrationToken(request, new Callback<SaveRegistrationTokenResponse>() {
            @Override
            public void success(SaveRegistrationTokenResponse saveRegistrationTokenResponse, Response response) {
                performAccordingToStatus(saveRegistrationTokenResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                FirebaseCrashlytics.getInstance().recordException(error.getCause());
            }
        });
    }

    @Override
    protected void onResume() {
        // Restores the notification badge from the count that performAccordingToStatus saved, so
        // the badge survives returning from other screens before the token request answers again.
        super.onResume();

        SharePreferenceManager sharePreferenceManager
                = SharePreferenceManager.getInstance(getApplicationContext());

        String notificationCount = sharePreferenceManager.getUserInformation("NotificationCount");
        TextView notificationTextView = (TextView) findViewById(R.id.text_notification_count);

        // An empty or blank stored count hides the badge; performAccordingToStatus stores "" when
        // the read count is 0 or less. The view lookup is null-checked, so a layout without the
        // badge view leaves this a no-op.
        if (notificationCount.isEmpty() || notificationCount.trim().equalsIgnoreCase("")) {
            if(notificationTextView != null)
                notificationTextView.setVisibility(View.INVISIBLE);

        } else {
            if(notificationTextView != null) {
                notificationTextView.setText(notificationCount);
                notificationTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Status 1 shows the server's read count on the badge and saves it for onResume. For example,
     * a read count of 3 shows "3" and stores "3", while a count of 0 hides the badge and stores
     * "". The count is saved only when the badge view exists. Status 2 only logs, and any other
     * status changes nothing.
     */
    private void performAccordingToStatus(SaveRegistrationTokenResponse saveRegistrationTokenResponse) {

        int status = saveRegistrationTokenResponse.getStatus();
        switch (status) {
            case 1: {
                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());

                TextView notificationTextView = (TextView) findViewById(R.id.text_notification_count);

                if (saveRegistrationTokenResponse.getReadCount() > 0) {
                    if (notificationTextView != null) {
                        notificationTextView.setText("" + saveRegistrationTokenResponse.getReadCount());
                        notificationTextView.setVisibility(View.VISIBLE);

                        sharePreferenceManager.setUserInformation("NotificationCount", String.valueOf(saveRegistrationTokenResponse.getReadCount()));
                    }

                } else {
                    if(notificationTextView != null) {

                        notificationTextView.setVisibility(View.INVISIBLE);
                        sharePreferenceManager.setUserInformation("NotificationCount", "");
                    }
                }
                break;
            }
            case 2: {
                Log.d("Notification","Registration Unsuccessful");
                break;
            }
        }
    }

    /**
     * The ASSIGNMENTS row is a group header: clicking it only toggles its sub-list and swaps the
     * arrow icon between right and down, without navigating. Clicks on the sub-items arrive in
     * onClick through their tags. Any other position goes to displayView.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        if (position == ApplicationConstant.ASSIGNMENTS) {
            ImageView assignmentsImageVIew = view.findViewById(R.id.image_arrow_icon);

            if (view.findViewById(R.id.nav_drawer_linear_layout).getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.nav_drawer_linear_layout).setVisibility(View.GONE);
                assignmentsImageVIew.setBackgroundResource(R.drawable.ic_keyboard_arrow_right);
            } else {
                view.findViewById(R.id.nav_drawer_linear_layout).setVisibility(View.VISIBLE);
                assignmentsImageVIew.setBackgroundResource(R.drawable.ic_assignments_arrow_down);
            }


        } else {

            displayView(position);
        }
    }

    /**
     * Maps a position constant to a fragment, toolbar title and tag. The tags matter: other
     * methods find fragments by "AssignFragment", "OpportunityFragment" and
     * "MyApplicationFragment". TOOLS, SETTINGS, USER_GUIDE and SIGN_OUT open other screens through
     * the router and leave the content unchanged. An unmatched position does nothing.
     */
    public void displayView(int position) {
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        String tag = "";

        if (position == ApplicationConstant.MY_DASHBOARD) {
            fragment = new MyDashBoardFragment();
            title = getString(R.string.nav_item_my_dashboard);
            tag = "MyDashboardFragment";
        } else if(position == ApplicationConstant.MY_PERFORMANCE){
            fragment = new MyPerformanceFragment();
            title = getString(R.string.my_performance);
            tag = "PerformanceFragment";
        } else if (position == ApplicationConstant.PAYMENTS) {
            fragment = new PaymentFragment();

            Bundle bundle = new Bundle();
            // Passes the launching notification type, 0 for a normal launch, so the payments
            // fragment can see which notification opened the screen.
            bundle.putInt("position", notificationTypeNavigation);
            fragment.setArguments(bundle);

            title = getString(R.string.nav_item_payments);
            tag = "PaymentFragment";
        } else if(position == ApplicationConstant.OPPORTUNITIES) {
            fragment = new OpportunityFragment();
            title = getString(R.string.nav_item_opportunities);
            tag = "OpportunityFragment";

        } else if (position == ApplicationConstant.MY_APPLICATIONS) {
            // MyApplicationFragment always starts with "position" 0. No title is set in this
            // branch, so the toolbar shows the app name.
            fragment = new MyApplicationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            fragment.setArguments(bundle);
            tag = "MyApplicationFragment";
        } else if (position == ApplicationConstant.ASSIGNED) {
            fragment = new AssignFragment();
            title = getString(R.string.nav_item_assigned_opportunity);
            tag = "AssignFragment";
        } else if (position == ApplicationConstant.SENT_BACK) {
            fragment = new SentBackFragment();
            title = getString(R.string.nav_item_sent_back);
            tag = "SentBackFragment";
        } else if (position == ApplicationConstant.OUTBOX) {
            fragment = new OutBoxFragment();
            title = getString(R.string.nav_item_outbox);
            tag = "OutBoxFragment";
        } else if (position == ApplicationConstant.TOOLS) {
            getRouter().showToolsScreen(MyDashBoardScreen.this);

            // stop showing the new-icon indication for tools in the nav drawer layout.
            SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
            // Storing true for DONT_SHOW_NEW_ICON stops the drawer's new-item indicator for tools
            // once the tools screen has been opened.
            sharePreferenceManager.setUserLoggedInStatus(SharePreferenceManager.DONT_SHOW_NEW_ICON, true);

        } else if (position == ApplicationConstant.SETTINGS) {
            getRouter().showSettingsScreen(MyDashBoardScreen.this);
        } else if (position == ApplicationConstant.USER_GUIDE) {
            getRouter().showUserGuide(MyDashBoardScreen.this);
        } else if (position == ApplicationConstant.SIGN_OUT) {

            // The stored user details are cleared before the router's sign-out intent runs.
            clearUserDetails();

            getRouter().signOutIntent(MyDashBoardScreen.this);
        }

        // The swap removes the old fragment and adds the new one in one transaction, so the
        // container never holds two. The same remove, popBackStack, add, commit and title sequence
        // appears in displayMyPerformance, onBackPressed, onClickDashboardItem, fragClick and
        // reworkClicked, and these must be kept in step.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (lastFragment != null) {
                transaction.remove(lastFragment);
                fragmentManager.popBackStack();
            }
            transaction.add(R.id.container_body, fragment, tag);
            transaction.commit();
            lastFragment = fragment;
            ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        }
    }

    /**
     * Produces the same result as displayView with MY_PERFORMANCE, using the same title and the
     * "PerformanceFragment" tag.
     */
    public void displayMyPerformance() {
        Fragment fragment = new MyPerformanceFragment();
        String title = getString(R.string.my_performance);
        String tag = "PerformanceFragment";

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (lastFragment != null) {
            transaction.remove(lastFragment);
            fragmentManager.popBackStack();
        }

        transaction.add(R.id.container_body, fragment, tag);
        transaction.commit();

        lastFragment = fragment;
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    /**
     * Replaces the location client before starting the settings check. connect() returns at once,
     * and settingsrequest is issued on the new client straight after; its result leads to
     * fragClick.
     */
    public void locationAsk(){

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        googleApiClient.connect();

        settingsrequest();
    }

    @Override
    public void applyClick(OpportunityModel model) {
        // Opportunities go straight to the audit detail screen with the tapped model.
        getRouter().showAuditDetailScreen(this, model);
    }

    /**
     * Looks up a local submit record for the campaign location. When one exists, it also checks
     * whether answers are stored under the record's server id. Both results are carried through
     * the location permission check to redirectToQuestionOrQuestionnaireScreen.
     */
    @Override
    public void submitClick(AssignedModel model) {

        DatabaseHelper dbHelperInstance = new DatabaseHelper(MyDashBoardScreen.this);
        AuditSubmitModel auditSubmitModel =
                dbHelperInstance.getAuditSubmitRecord(model.getCampaignLocationsId());

        boolean answerExist = false;
        if (auditSubmitModel != null) {
            answerExist = dbHelperInstance.checkIfAnswerExist(auditSubmitModel.getAuditSubmitServerId());
        }
        checkPermissionGrantedForFineLocation(auditSubmitModel, model, answerExist);

    }

    /**
     * Three outcomes: a stored record with answers opens the question screen with the flag true, a
     * record without answers opens it with false, and no record opens the questionnaire screen
     * with the whole assigned model.
     */
    private void redirectToQuestionOrQuestionnaireScreen(AuditSubmitModel auditSubmitModel, AssignedModel model, boolean answerExist) {
        if (auditSubmitModel != null) {
            if (answerExist) {
                getRouter().showQuestionScreen(MyDashBoardScreen.this,
                        auditSubmitModel.getQuestionnaireId(), model.getCampaignLocationsId(), true, model.getAuditName(), model.getReimbursement());
            } else {
                getRouter().showQuestionScreen(MyDashBoardScreen.this,
                        auditSubmitModel.getQuestionnaireId(), model.getCampaignLocationsId(), false, model.getAuditName(), model.getReimbursement());
            }
        } else {
            getRouter().showQuestionnaireScreen(MyDashBoardScreen.this, model);
        }
    }

    /**
     * Asks the server for the timeliness decrement that declining would cost. On status 1 it shows
     * AssignedDialogFragment with that percent and the campaign location id. Any other status, or
     * a failure, only hides the progress dialog. The actual decline request is sent by
     * onDeclineClick.
     */
    @Override
    public void declineClick(final AssignedModel model) {

        String userId = SharePreferenceManager.getInstance(getApplicationContext()).
                getUserInformation("UserId");

        showProgressDialog();

        DeclineAuditRequest declineAuditRequest = new DeclineAuditRequest(model.getCampaignLocationsId(), Integer.valueOf(userId));
        getRestClient().getApiService().getTimelinessDecrement(declineAuditRequest, new Callback<DeclineAssignedAuditResponse>() {
            @Override
            public void success(DeclineAssignedAuditResponse timelinessResponse, Response response) {

                if (timelinessResponse.getStatus() == 1) {
                    AssignedDialogFragment fragment = new AssignedDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("timeliness", timelinessResponse.getPercent());
                    bundle.putInt("campaignLocationId", model.getCampaignLocationsId());
                    fragment.setArguments(bundle);
                    fragment.show(getSupportFragmentManager(), "Assign Dialog Fragment");
                }

                hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {

                hideProgressDialog();
            }
        });


    }

    @Override
    public void previewClick(AssignedModel model) {
        // Opens the question preview with the flag false, using the application context instead of
        // the activity.
        getRouter().showQuestionPreviewScreen(getApplicationContext(),
                model.getQuestionnaireId(), model.getCampaignLocationsId(), model.getAuditName(), false);

    }

    /**
     * Expects gps as "latitude longitude" separated by a single space. A value without a space
     * opens the in-app map screen instead. For example, "12.97 77.59" with location name X
     * becomes "geo:12.97,77.59?q=12.97,77.59(X)".
     */
    @Override
    public void mapClick(AssignedModel model) {
        // A value that splits into fewer than two parts on a single space has no usable
        // coordinates, so the in-app map opens instead.
        if (model.getGps().split(" ").length < 2) {
            getRouter().showAssignedMapActivity(this, model);
            return;
        }
        String latitude = model.getGps().split(" ")[0];

        String longitude = model.getGps().split(" ")[1];

        String uri1 = "geo:" + latitude + "," + longitude +
                "?q=" + latitude + "," + longitude +
                "(" + model.getLocationName() + ")";

        Uri gmmIntentUri = Uri.parse(uri1);

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        // Restricts the view intent to the maps app package. When no activity resolves for it, the
        // in-app map screen is opened with the same model.
        mapIntent.setPackage("com.google.android.apps.maps");

        if (mapIntent.resolveActivity(getPackageManager()) != null) {

            startActivity(mapIntent);
        } else {

            getRouter().showAssignedMapActivity(this, model);
        }
    }

    /**
     * When the dashboard is showing, Back sends the user to the home screen without finishing this
     * activity. From any other view, Back swaps the dashboard back in. In both cases the location
     * client is disconnected, and onStart builds a new one on the next start.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = new MyDashBoardFragment();
        String title = getString(R.string.nav_item_my_dashboard);
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (lastFragment instanceof MyDashBoardFragment) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (lastFragment != null) {
                transaction.remove(lastFragment);
                fragmentManager.popBackStack();
            }
            transaction.add(R.id.container_body, fragment, "MyDashboardFragment");
            transaction.commit();
            lastFragment = fragment;
            ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        }

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Saves the chosen group name under "SelectedAudits" and calls onResume on the opportunity
     * fragment found by tag, so it reloads with the new selection. Nothing happens if that
     * fragment is not present, and any exception thrown while it reloads is only printed. The
     * question model and resubmit status arguments are not used.
     */
    @Override
    public void dialogDismissed(String groupName, QuestionModel selectedQuestionModel, int isResubmitSuccess) {


        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        sharePreferenceManager.setUserInformation("SelectedAudits", groupName);

        OpportunityFragment fragment = (OpportunityFragment) getSupportFragmentManager()
                .findFragmentByTag("OpportunityFragment");

        if (fragment != null) {
            try {
                fragment.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the decline with the percent shown in the dialog. On success the response goes to
     * performAccordingToStatus, which updates the local table and the visible list. A failure only
     * hides the progress dialog.
     */
    @Override
    public void onDeclineClick(final int campaignLocationId, double declinePercent) {
        String userId = SharePreferenceManager.getInstance(getApplicationContext()).
                getUserInformation("UserId");

        showProgressDialog();

        DeclineAssignedAuditRequest request = new DeclineAssignedAuditRequest(campaignLocationId,Integer.valueOf(userId),declinePercent);

        getRestClient().getApiService().declineAssignedAudit(request, new Callback<DeclineAssignedAuditResponse>() {
            @Override
            public void success(DeclineAssignedAuditResponse declineAssignedAuditResponse, Response response) {
                // remove the declined record from the assign table and the list
                performAccordingToStatus(declineAssignedAuditResponse,campaignLocationId);
                hideProgressDialog();

            }

            @Override
            public void failure(RetrofitError error) {

                hideProgressDialog();

            }
        });
    }

    /**
     * A null response shows a toast. On status 1 the assigned row is deleted from the local table
     * and the first list item with the same campaign location id is removed from AssignFragment,
     * followed by an adapter refresh. The loop stops after that removal because removing shifts
     * the indices. Any other status leaves everything unchanged.
     */
    private void performAccordingToStatus(DeclineAssignedAuditResponse declineAssignedAuditResponse, int campaignLocationId) {
        if (declineAssignedAuditResponse != null) {
            if (declineAssignedAuditResponse.getStatus() == 1) {
                DatabaseHelper databaseHelper = new DatabaseHelper(MyDashBoardScreen.this);

                boolean isDeclined = databaseHelper.deleteAssignedAuditLocation(campaignLocationId);

                Log.d("Assign Record Deleted ", "" + isDeclined);

                AssignFragment fragment = (AssignFragment) getSupportFragmentManager()
                        .findFragmentByTag("AssignFragment");
                if (fragment != null) {
                    try {
                        if (fragment.adapter != null && fragment.assignedModelArrayList != null) {
                            for (int i= 0; i < fragment.assignedModelArrayList.size(); i++) {
                                if(fragment.assignedModelArrayList.get(i).getCampaignLocationsId() == campaignLocationId) {
                                    fragment.assignedModelArrayList.remove(i);
                                    fragment.adapter.notifyDataSetChanged();
                                    break;
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(this, "Unable to process the request.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Two independent checks run on each click. String tags handle the drawer's assignment
        // sub-items and also close the drawer, and view ids then handle the toolbar icons. A
        // non-String tag would throw ClassCastException on the cast below.
        if (view.getTag() != null) {
            String viewTag = (String) view.getTag();
            if (viewTag.equalsIgnoreCase(getString(R.string.nav_item_opportunities))) {
                displayView(ApplicationConstant.OPPORTUNITIES);
                mDrawerLayout.closeDrawer(Gravity.START);
            } else if (viewTag.equalsIgnoreCase(getString(R.string.nav_item_my_applications))) {
                displayView(ApplicationConstant.MY_APPLICATIONS);
                mDrawerLayout.closeDrawer(Gravity.START);
            } else if (viewTag.equalsIgnoreCase(getString(R.string.nav_item_assigned))) {
                displayView(ApplicationConstant.ASSIGNED);
                mDrawerLayout.closeDrawer(Gravity.START);
            } else if (viewTag.equalsIgnoreCase(getString(R.string.nav_item_sent_back))) {
                displayView(ApplicationConstant.SENT_BACK);
                mDrawerLayout.closeDrawer(Gravity.START);
            } else if (viewTag.equalsIgnoreCase(getString(R.string.nav_item_outbox))) {
                displayView(ApplicationConstant.OUTBOX);
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        }

        switch (view.getId()) {
            case R.id.image_notification: {
                getRouter().showNotificationScreen(MyDashBoardScreen.this);
                break;
            }
            case R.id.img_search: {
                getRouter().showAssignSearch(this);
                break;
            }
            // The submit layout opens the same assign search screen as the search icon.
            case R.id.linearlayout_submit:{

                getRouter().showAssignSearch(this);
                break;
            }
            case R.id.img_settings: {
                getRouter().showSettingsScreen(MyDashBoardScreen.this);
                break;
            }
        }

    }

    /**
     * Asks for confirmation before cancelling. The dialog is not cancelable, so only Yes or No
     * closes it. Yes reads the stored user id and sends the cancel request.
     */
    @Override
    public void cancelDecisionPending(final int campaignLocationId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyDashBoardScreen.this);
        alertDialogBuilder.setMessage(R.string.cancel_confirmation)
                .setTitle(R.string.app_name)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String userId = SharePreferenceManager.getInstance(getApplicationContext()).getUserInformation("UserId");
                                requestCancelShopperApplication(Integer.valueOf(userId), campaignLocationId);

                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * Both success and failure hide the progress dialog; on success it is hidden before the
     * response is handled, so the success alert is not covered by it.
     */
    private void requestCancelShopperApplication(int userId, int campaignLocationId) {
        showProgressDialog();
        CancelShopperApplicationRequest request
                = new CancelShopperApplicationRequest(userId, campaignLocationId);
        getRestClient().getApiService().cancelShopperApplication(request, new Callback<CancelShopperApplicationResponse>() {
            @Override
            public void success(CancelShopperApplicationResponse cancelShopperApplicationResponse, Response response) {

                hideProgressDialog();
                performAccordingToStatusCancelShopperApplication(cancelShopperApplicationResponse);
            }

            @Override
            public void failure(RetrofitError error) {

                hideProgressDialog();
            }
        });
    }


    /**
     * Status 1 shows the success alert and calls onResume on every DecisionPendingFragment child
     * of the tagged MyApplicationFragment, so the pending list reloads. If no fragment has that
     * tag, the resulting NullPointerException is caught and only printed. Any other status shows
     * nothing.
     */
    private void performAccordingToStatusCancelShopperApplication(CancelShopperApplicationResponse cancelShopperApplicationResponse) {
        if (cancelShopperApplicationResponse.getStatus() == 1) {

            showAlertDialog("", getString(R.string.success_cancel_shopper_application), false);

            MyApplicationFragment fragment = (MyApplicationFragment) getSupportFragmentManager()
                    .findFragmentByTag("MyApplicationFragment");

            try {

                List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
                for (Fragment child : fragments) {
                    if (child instanceof DecisionPendingFragment) {
                        child.onResume();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When fine location is not granted, this only requests it and returns without navigating;
     * onRequestPermissionsResult does not resume the redirect, so a later submit click proceeds
     * once the permission is held. When it is granted, the redirect happens at once.
     */
    public void checkPermissionGrantedForFineLocation(AuditSubmitModel auditSubmitModel, AssignedModel model, boolean answerExist) {
        if (ContextCompat.checkSelfPermission(MyDashBoardScreen.this,
                Manifest.permission.ACCESS_FINE_LOCATION
        )
                != PackageManager.PERMISSION_GRANTED) {

            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST);
        } else
            redirectToQuestionOrQuestionnaireScreen(auditSubmitModel, model, answerExist);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case ACCESS_FINE_LOCATION_PERMISSIONS_REQUEST: {
                // Any result other than exactly one grant counts as a denial and shows the toast;
                // a grant shows nothing.
                if (grantResults.length != 1
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MyDashBoardScreen.this,getString(R.string.err_msg_location_request_denied), Toast.LENGTH_SHORT).show();
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Matches the tile title case-insensitively against the drawer's item strings. The assigned
     * tile goes through locationAsk and the settings check instead of an immediate swap. Payments
     * here gets no arguments, unlike in displayView, and MyApplicationFragment again leaves the
     * app name as title. An unmatched title does nothing.
     */
    @Override
    public void onClickDashboardItem(MyDashboardModel dashboardModel) {
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        String tag = "";

        if (dashboardModel.getTitle().equalsIgnoreCase(getString(R.string.nav_item_opportunities))) {
            fragment = new OpportunityFragment();
            title = getString(R.string.nav_item_opportunities);
            tag = "OpportunityFragment";

        } else if (dashboardModel.getTitle().equalsIgnoreCase(getString(R.string.nav_item_assigned))) {

            locationAsk();

        } else if (dashboardModel.getTitle().equalsIgnoreCase(getString(R.string.nav_item_payments))) {
            fragment = new PaymentFragment();
            title = getString(R.string.nav_item_payments);
            tag = "PaymentFragment";

        } else if (dashboardModel.getTitle().equalsIgnoreCase(getString(R.string.nav_item_my_applications))) {
            fragment = new MyApplicationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            fragment.setArguments(bundle);
            tag = "MyApplicationFragment";
        } else if (dashboardModel.getTitle().equalsIgnoreCase(getString(R.string.nav_item_sent_back))) {
            // Rework sent back audits
            fragment = new SentBackFragment();
            title = getString(R.string.nav_item_sent_back);
            tag = "SentBackFragment";
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (lastFragment != null) {
                transaction.remove(lastFragment);
                fragmentManager.popBackStack();
            }

            transaction.add(R.id.container_body, fragment, tag);
            transaction.commit();

            lastFragment = fragment;
            ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        }

    }

    /**
     * Opens the assigned list under the "AssignFragment" tag, which performAccordingToStatus uses
     * to find it. It runs after the settings check succeeds and after the settings dialog returns,
     * whether the user accepted it or not.
     */
    public void fragClick(){
        fragment = new AssignFragment();
        String title = getString(R.string.nav_item_assigned_opportunity);

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (lastFragment != null) {
                transaction.remove(lastFragment);
                fragmentManager.popBackStack();
            }

            transaction.add(R.id.container_body, fragment, "AssignFragment");
            transaction.commit();

            lastFragment = fragment;
            ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        }
    }

    /**
     * Same swap as the sent back view, but the title is the literal "Rework Required" rather than
     * a string resource.
     */
    public void reworkClicked(){
        fragment = new SentBackFragment();
        // Rework sent back audits

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (lastFragment != null) {
                transaction.remove(lastFragment);
                fragmentManager.popBackStack();
            }

            transaction.add(R.id.container_body, fragment, "SentBackFragment");
            transaction.commit();

            lastFragment = fragment;
            ((TextView) findViewById(R.id.toolbar_title)).setText("Rework Required");
        }
    }

    @Override
    public void sentBack(AssignedModel model) {
        // Opens the sent back detail screen for the tapped model.
        getRouter().showSentBackScreen(this, model);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mbroadcastReciever);
    }

    // === Broadcast Receiver for syncing data to server ===
    private BroadcastReceiver mbroadcastReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e(MyDashBoardScreen.class.getSimpleName(), "onReceive");
            int campaignLocationId = intent.getIntExtra("campaign_location_id", 0);
            int submissionPercentage = intent.getIntExtra("upload_percentage", 0);
            int submissionStatus = intent.getIntExtra("submission_status", 0);
            int auditType = intent.getIntExtra("audit_type", 0);
            String errorMessage = intent.getStringExtra("error_message");

            if (!checkInternetConnectivity()) {
                errorMessage = getString(R.string.no_internet_failure_message);
            }
            updateOutboxData(campaignLocationId, submissionPercentage, submissionStatus, auditType, errorMessage);

        }
    };

    /**
     * Synchronized because onSubmitNow and onResubmit also call this with the same data. It
     * updates the visible outbox list, then the stored row if one exists. The row is fetched
     * before a success deletes it, so the notification still has the audit and location names.
     * Waiting status, or no stored row, produces no notification.
     */
    private synchronized void updateOutboxData(int campaignLocationId, int submissionPercentage, int submissionStatus, int auditType, String errorMessage) {

        if (lastFragment instanceof OutBoxFragment) {
            ((OutBoxFragment) lastFragment).updateListData(campaignLocationId, submissionPercentage, submissionStatus, auditType, errorMessage);
        }

        DatabaseHelper dbHelperInstance = new DatabaseHelper(getApplicationContext());
        OutboxAuditModel model = dbHelperInstance.fetchOutboxModelAsPerCampaignLocationId(campaignLocationId);
        if (model != null) {
            model.setSubmissionPercent(submissionPercentage);
            model.setSubmissionStatus(submissionStatus);
            model.setErrorMessage(errorMessage);
            dbHelperInstance.updateOutboxRecord(ContentValuesProvider.getContentValueForOutboxAudit(model), campaignLocationId);
        }

        // The prefix depends on the status and is joined with the location name. For example, the
        // failed message followed by the location name becomes the notification text. Waiting and
        // unknown statuses keep it empty.
        String fixedContent = "";
        if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_PROCESSING) {
            fixedContent = getString(R.string.msg_notification_status_processing);
        } else if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_FAILED) {
            fixedContent = getString(R.string.msg_notification_status_failed);
        } else if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_SUCCESS) {
            fixedContent = getString(R.string.msg_notification_status_success);
            // On success the outbox row is deleted, and the remaining row count is saved under
            // "OutboxApplicationCount" for other screens.
            dbHelperInstance.deleteOutboxRecord(campaignLocationId);
            int numberOfOutboxApplications = dbHelperInstance.numberOfRows("outbox_audit_table");
            SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
            sharePreferenceManager.setUserInformation("OutboxApplicationCount", numberOfOutboxApplications);
        }

        if (model != null && submissionStatus != ApplicationConstant.SUBMISSION_STATUS_WAITING) {
            createNotification(model.getAuditName(), submissionStatus, submissionPercentage, fixedContent + model.getLocationName(), campaignLocationId);
        }

    }

    /**
     * Builds the upload notification for one audit. Both the notification id and the channel id
     * are the campaign location id, so each progress update replaces that audit's previous
     * notification. All notifications share PendingIntent request code 0 and intents that differ
     * only in extras, so with FLAG_UPDATE_CURRENT the latest call's "position" extra applies to
     * every tap.
     */
    private void createNotification(String auditName, int submissionStatus, int submissionPercentage, String contentText, int campaignLocationId) {

        Intent intent = new Intent(this, MyDashBoardScreen.class);
        // A successful upload leads to My Applications when tapped; processing and failed uploads
        // lead to the outbox.
        if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_SUCCESS) {
            intent.putExtra("position", ApplicationConstant.MY_APPLICATIONS);
        } else {
            intent.putExtra("position", ApplicationConstant.OUTBOX);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if(mNotificationManager == null) {
            mNotificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are only needed from Android O. Each is created once per campaign location
            // id, named by the audit, with high importance and vibration; an existing channel is
            // left as it is.
            if (mNotificationManager.getNotificationChannel("" + campaignLocationId) == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel mAndroidChannel = new NotificationChannel("" + campaignLocationId,
                        auditName, importance);
                mAndroidChannel.enableVibration(true);
                mAndroidChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                mNotificationManager.createNotificationChannel(mAndroidChannel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                "" + campaignLocationId);

        // Processing shows a progress bar out of 100 with the raw percentage as text and the
        // prefixed location name as content info; for example, 40 shows the bar at 40 with text
        // "40". Failed and success show only the prefixed text. updateOutboxData never calls this
        // for the waiting status.
        if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_PROCESSING) {

            builder.setContentTitle(auditName)
                    .setContentText(String.valueOf(submissionPercentage))
                    .setContentInfo(contentText)
                    .setSmallIcon(R.mipmap.app_logo)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setProgress(100, submissionPercentage, false);
        } else if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_FAILED) {

            builder.setContentTitle(auditName)
                    .setContentText(contentText)
                    .setSmallIcon(R.mipmap.app_logo)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);
        } else if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_SUCCESS) {
            builder.setContentTitle(auditName)
                    .setContentText(contentText)
                    .setSmallIcon(R.mipmap.app_logo)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);
        }

        mNotificationManager.notify(campaignLocationId, builder.build());
    }

    /**
     * Uses the same tap routing as createNotification, but builds with the framework
     * Notification.Builder without a channel and wraps the content text in a BigTextStyle so the
     * full text can be expanded. It posts under the campaign location id as well.
     */
    private void createNotification1(String auditName, int submissionStatus, int submissionPercentage, String contentText, int campaignLocationId) {
        Intent intent = new Intent(this, MyDashBoardScreen.class);
        if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_SUCCESS) {
            intent.putExtra("position", ApplicationConstant.MY_APPLICATIONS);
        } else {
            intent.putExtra("position", ApplicationConstant.OUTBOX);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(getApplicationContext());

        if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_PROCESSING) {
            builder.setContentTitle(auditName)
                    .setContentText(String.valueOf(submissionPercentage))
                    .setSmallIcon(R.mipmap.app_logo)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setProgress(100, submissionPercentage, false);

        } else if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_FAILED) {

            builder.setContentTitle(auditName)
                    .setContentText(contentText)
                    .setSmallIcon(R.mipmap.app_logo)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

        } else if (submissionStatus == ApplicationConstant.SUBMISSION_STATUS_SUCCESS) {
            builder.setContentTitle(auditName)
                    .setContentText(contentText)
                    .setSmallIcon(R.mipmap.app_logo)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);
        }

        Notification.BigTextStyle style = new Notification.BigTextStyle(builder)
                .bigText(contentText);

        Notification notification = style.build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(campaignLocationId, notification);
    }

    @Override
    public void onChildViewClick(OutboxAuditModel model) {
        // Opens the outbox questionnaire with the flag true and the stored error message, so the
        // failed entry can be viewed together with the error.
        getRouter().showOutboxQuestionnaireScreen(this, model.getAuditType(), model.getQuestionnaireId(), model.getCampaignLocationsId(),
                true, model.getErrorMessage(), model.getAuditName());
    }

    @Override
    public void onSubmitNow(OutboxAuditModel model) {
        // Offline, this only shows a toast and leaves the row untouched.
        if (checkInternetConnectivity()) {
            if (model != null) {
                DatabaseHelper dbHelperInstance = new DatabaseHelper(getApplicationContext());

                // The row is first reset to waiting at 0 percent and stored, then pushed through
                // updateOutboxData. That call updates the list and skips the notification because
                // the status is waiting.
                model.setSubmissionStatus(ApplicationConstant.SUBMISSION_STATUS_WAITING);
                model.setSubmissionPercent(0);
                dbHelperInstance.updateOutboxRecord(ContentValuesProvider.getContentValueForOutboxAudit(model), model.getCampaignLocationsId());
                updateOutboxData(model.getCampaignLocationsId(), model.getSubmissionPercent(), model.getSubmissionStatus(), model.getAuditType(), model.getErrorMessage());

                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                String userId = sharePreferenceManager.getUserInformation("UserId");
                java.util.List<OutboxAuditModel> outboxAuditModels = dbHelperInstance.getAllOutboxAudits(userId);

                // A new expedited manual sync is requested when this user has only one outbox
                // entry, or when no sync is running for the account and authority. For example,
                // with three queued entries and a sync already running, no request is made.
                // Because isSyncActive returns true on error, an error also suppresses the request
                // unless the entry is the only one.
                if (outboxAuditModels.size() == 1 || !isSyncActive(mAccount, "com.alteza.oneview.syncadapter")) {
                    Bundle settingsBundle = new Bundle();
                    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                    ContentResolver.requestSync(mAccount, "com.alteza.oneview.syncadapter", settingsBundle);
                }
            }
        } else {
            Toast.makeText(this, R.string.network_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResubmit(OutboxAuditModel model) {
        // Same flow as onSubmitNow: reset to waiting at 0 percent, refresh, then conditional sync.
        // The database helper is created here before the connectivity check, but it is used only
        // when online.
        DatabaseHelper dbHelperInstance = new DatabaseHelper(getApplicationContext());
        if (checkInternetConnectivity()) {
            if (model != null) {
                model.setSubmissionStatus(ApplicationConstant.SUBMISSION_STATUS_WAITING);
                model.setSubmissionPercent(0);
                dbHelperInstance.updateOutboxRecord(ContentValuesProvider.getContentValueForOutboxAudit(model), model.getCampaignLocationsId());
                updateOutboxData(model.getCampaignLocationsId(), model.getSubmissionPercent(), model.getSubmissionStatus(), model.getAuditType(), model.getErrorMessage());

                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
                String userId = sharePreferenceManager.getUserInformation("UserId");
                java.util.List<OutboxAuditModel> outboxAuditModels = dbHelperInstance.getAllOutboxAudits(userId);

                if (outboxAuditModels.size() == 1 || !isSyncActive(mAccount, "com.alteza.oneview.syncadapter")) {
                    Bundle settingsBundle = new Bundle();
                    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                    ContentResolver.requestSync(mAccount, "com.alteza.oneview.syncadapter", settingsBundle);
                }
            }
        } else {
            Toast.makeText(this, R.string.network_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAllowClick() {
        // Opens the autostart management activity named by this component only if an activity
        // resolves for it. Any exception, such as a missing permission to start it, is swallowed,
        // so the click then does nothing.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Check whether a sync is currently running for the account and authority.
     * Returns true if the running syncs cannot be read.
     */
    private boolean isSyncActive(Account syncAccountName, String authority) {
        try {
            List<SyncInfo> syncsInProgress = ContentResolver.getCurrentSyncs();
            for (SyncInfo curSync : syncsInProgress) {
                // Both the account and the authority must match. A sync running for another
                // account under the same authority does not count.
                if (curSync.account.equals(syncAccountName) && curSync.authority.equals(authority)) {
                    return true;
                }
            }
            return false;

        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onOKClick(boolean isSuccess) {

    }

    /**
     * Refreshes the server session with the stored email, a null second field, the company code,
     * device details, the current time, the default time zone id and the stored language code. On
     * status 1 it saves the returned communication flag under "CommunicationStatus". A failure is
     * only logged.
     */
    private void loginSession() {

        final SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());

        LoginRequest loginRequest = new LoginRequest(sharePreferenceManager.getUserInformation("Email"),
                null, sharePreferenceManager.getUserInformation("CompanyCode"), getDeviceName(),
                getDeviceOS(), getDeviceModel(), getAppVersion(),Utility.getCurrentDateTime(),TimeZone.getDefault().getID(),
                sharePreferenceManager.getUserInformation("language_code"));

        Log.i("","");

        getRestClient().getApiService().loginSession(loginRequest, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                if(loginResponse.getStatus() == 1) {
                    sharePreferenceManager.setUserInformation("CommunicationStatus",
                            loginResponse.getCommunicationFlag());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                android.util.Log.e("LOGIN_SESSION", "FAILED");
            }
        });
    }


    private void makeRequestForIncomTaxModal(int userId) {
        // The decline request type is reused only to carry the user id; the campaign location id
        // is 0 and the percent is 0.0.
        DeclineAssignedAuditRequest request = new DeclineAssignedAuditRequest(0, userId, 0.0);

        getRestClient().getApiService().getIncomeTaxQuestions(request, new Callback<IncomTaxModalResponseModel>() {
            @Override
            public void success(IncomTaxModalResponseModel incomTaxModalResponseModel, Response response) {

                Log.d("","");
                // A response with status true opens the income tax declaration dialog with the
                // whole response passed as a serializable argument. setCancelable(false) prevents
                // dismissal by Back or an outside tap.
                if(incomTaxModalResponseModel != null && incomTaxModalResponseModel.isStatus()) {
                    IncomeTaxDeclationModal incomeTaxDeclationModal = new IncomeTaxDeclationModal();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("income_tax_model", incomTaxModalResponseModel);
                    incomeTaxDeclationModal.setArguments(bundle);
                    incomeTaxDeclationModal.setCancelable(false);
                    incomeTaxDeclationModal.show(getSupportFragmentManager(), "IncomeTaxDeclarationModal");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("","");
            }
        });
    }

    /**
     * Sends the local outbox entries that need a server-side check and asks which ones the server
     * already holds. With no such entries, no request is sent. The request carries status 0, and
     * the reply uses the same type, whose status and list drive the local deletions. A failure
     * changes nothing.
     */
    private void makeRequestDeleteOutboxSubmitedData() {
        final DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        List<DeleteSubmittedOutboxData> lstOutboxData = databaseHelper.getOutBoxEntriesTocheckIsSubmitted();
        if(lstOutboxData.size() == 0)
            return;

        DeleteOutboxEntryRequestResponse deleteOutboxEntryRequestResponse
                = new DeleteOutboxEntryRequestResponse(lstOutboxData, 0);
        getRestClient().getApiService().deleteSubmittedOutboxEntries(deleteOutboxEntryRequestResponse,
                new Callback<DeleteOutboxEntryRequestResponse>() {
            @Override
            public void success(DeleteOutboxEntryRequestResponse deleteOutboxEntryRequestResponse, Response response) {
                performAccordingOutBoxEntriesStatus(deleteOutboxEntryRequestResponse, databaseHelper);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void performAccordingOutBoxEntriesStatus(DeleteOutboxEntryRequestResponse deleteOutboxEntryRequestResponse,
                                                     DatabaseHelper databaseHelper) {

        // Only a status 1 reply is acted on. Each returned entry whose submission status is 1 is
        // deleted locally by campaign location id, and entries with any other status stay in the
        // outbox.
        if(deleteOutboxEntryRequestResponse.getStatus() == 1) {
            List<DeleteSubmittedOutboxData> lstEntriesToBeDeleted =
                    deleteOutboxEntryRequestResponse.getLstOutboxDataToDelete();

            for(DeleteSubmittedOutboxData deleteSubmittedOutboxData : lstEntriesToBeDeleted ) {
                if(deleteSubmittedOutboxData.getSubmissionStatus() == 1) {
                    databaseHelper.deleteSubmittedOutboxDataAfterCheckoingFromServer(
                            deleteSubmittedOutboxData.getCampaignLocationId());
                }
            }
        }
    }

    /**
     * Checks that device settings allow high-accuracy location, with updates every 30 seconds
     * (1000 * 30 ms) and no faster than every 5 seconds. setAlwaysShow asks for the dialog to be
     * shown even when location is already partly enabled. SUCCESS opens the assigned list at once,
     * RESOLUTION_REQUIRED shows the system dialog, and SETTINGS_CHANGE_UNAVAILABLE opens nothing.
     */
    public void settingsrequest() {

        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000 * 30);
        mLocationRequest.setFastestInterval(1000 * 5);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();

                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        fragClick();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be
                        // fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling
                            // startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(MyDashBoardScreen.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have
                        // no way
                        // to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {

            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                // Both accepting and cancelling the settings dialog open the assigned list, so the
                // dialog informs the user but does not block navigation. Other result codes do
                // nothing.
                switch (resultCode) {
                    case Activity.RESULT_OK:


                        fragClick();

                        break;
                    case Activity.RESULT_CANCELED:

                        fragClick();

                        break;
                }
                break;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is retried on the same client.
        if(googleApiClient != null)
            googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the client built in onStart. The null check covers a stop before any client
        // was built.
        if(googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onClickDashboardItem() {
        // The dashboard's performance entry shows the performance view through displayView.
        displayView(ApplicationConstant.MY_PERFORMANCE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        // Each pause stores false under "isForeGroundSyncing".
        if(sharePreferenceManager != null)
            sharePreferenceManager.setBooleanValue("isForeGroundSyncing", false);
    }
}
