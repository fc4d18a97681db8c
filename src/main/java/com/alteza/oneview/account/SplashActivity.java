/*
 * Launch screen that starts MyService, runs a one-time outbox status update guarded by a saved
 * flag, sets up syncing for the sync account and applies a stored language to the app's resources.
 * It reads the login flag up front and, after a three-second delay, routes to the dashboard if the
 * flag is set or to sign-in otherwise. It then finishes, so Back does not return here.
 */
package com.alteza.oneview.account;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.services.MyService;
import com.alteza.oneview.utilities.ApplicationController;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

public class SplashActivity extends BaseActivity {
    private Account mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        try {
            // A failure to start the service is only reported to Crashlytics, so the splash still
            // goes on to routing.
            Intent serviceIntentUpdateTs = new Intent(getBaseContext(), MyService.class);
            startService(serviceIntentUpdateTs);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        final SharePreferenceManager preferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        boolean isOutboxDataUpdatedToQueued = preferenceManager.getBooleanValue(SharePreferenceManager.IS_OB_DATA_UPDATED_TO_QUEUED);
        // The flag is saved only after the update returns, so if the update throws, the flag stays
        // false and the update runs again on the next launch.
        if (!isOutboxDataUpdatedToQueued) {
            updateOutboxEntriesToQueuedStatus();
            preferenceManager.setBooleanValue(SharePreferenceManager.IS_OB_DATA_UPDATED_TO_QUEUED, true);
        }

        detectAppUpdate();
        initSyncAdapter();

        // Read once here and captured as final, so the delayed Runnable routes on the login state
        // as it was at creation.
        final boolean checkStatus = preferenceManager.getUserLoggedInStatus("IsLogin");
        String languageCode = preferenceManager.getUserInformation("language_code");

        //Setting language code value only for first time log in
        if (!preferenceManager.getUserLoggedInStatus("isNotFirstLogin")) {
            preferenceManager.setUserInformation("language_code", Locale.getDefault().getLanguage());
        }
        setLocale(languageCode);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkStatus) {
                    getRouter().showMyDashBoardScreen(SplashActivity.this);
                } else {
                    getRouter().showSignInScreen(SplashActivity.this);
                }
                finish();
            }
        }, 3000);
    }

    private void updateOutboxEntriesToQueuedStatus() {
        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        databaseHelper.updateOutboxRecordsFileStatus(1);
    }

    /**
     * Writes a Locale built from the code into the base context's resource configuration so later
     * resource lookups use that language; API 17 and up use setLocale, older versions assign the
     * locale field.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(myLocale);
        } else {
            conf.locale = myLocale;
        }
        res.updateConfiguration(conf, dm);
    }

    /**
     * Uses one authority string in every call for the account from
     * ApplicationController.CreateSyncAccount: registers a periodic sync every 1800 seconds (30 ×
     * 60), marks the account syncable and auto-syncing, then requests one immediate sync.
     */
    private void initSyncAdapter() {
        ///SYNC ADAPTER CODE///
        // The time interval to sync in seconds.
        long SYNC_INTERVAL = 30 * 60;

        mAccount = ApplicationController.CreateSyncAccount(this);
        // Defines when the sync will be periodical
        ContentResolver.addPeriodicSync(
                mAccount,
                "com.alteza.oneview.syncadapter",
                Bundle.EMPTY,
                SYNC_INTERVAL);


        ///SYNC ADAPTER CODE///
        ContentResolver.setIsSyncable(mAccount, "com.alteza.oneview.syncadapter", 1);
        ContentResolver.setSyncAutomatically(mAccount, "com.alteza.oneview.syncadapter", true);

        Bundle settingsBundle = new Bundle();
        // MANUAL and EXPEDITED make this one-off request run at once instead of waiting for the
        // periodic schedule.
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        ContentResolver.requestSync(
                mAccount,
                "com.alteza.oneview.syncadapter",
                settingsBundle);

    }
}
