/*
 * Sets up process-wide services when the app starts. onCreate initialises Firebase and
 * Crashlytics, creates the sync account and registers a periodic sync for it, and tags crash
 * reports with the stored user id. It then installs a default uncaught-exception handler that
 * routes to handleUncaughtException, publishes the singleton, and enables Stetho only in
 * debuggable builds. getInstance returns null until onCreate reaches the assignment of instance.
 */
package com.alteza.oneview.utilities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.facebook.stetho.Stetho;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ApplicationController extends Application {

    private static ApplicationController instance;


    // Sync Constants
    public static final long SYNC_INTERVAL_IN_MINUTES = 30L;
    public static final long SECONDS_PER_MINUTE = 60L;
    /**
     * SYNC_INTERVAL is in seconds, the unit addPeriodicSync expects: 30 * 60 = 1800 s, so a sync
     * is requested every half hour.
     */
    public static final long SYNC_INTERVAL = SYNC_INTERVAL_IN_MINUTES * SECONDS_PER_MINUTE;
    private static final long OUTBOUND_SYNC_DELAY_MILLIS = 2 * 60 * 1000; // 2 minutes

    // Account

    private Account mAccount;
    ContentResolver mResolver;

    FirebaseCrashlytics crashlytics;

    private Thread.UncaughtExceptionHandler previousHandler;

    private static final int TWO_MINUTES = 1000 * 60 * 2;
    private static final long UPDATE_INTERVAL = 30000; /* 30 secs */
    private static final long FASTEST_UPDATE_INTERVAL = 10000; /* 10 secs */

    @Override
    public void onCreate() {
        super.onCreate();

        // A builder with nothing enabled yields a VM policy that detects nothing, and setting it
        // replaces any VM policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());



        FirebaseApp.initializeApp(getApplicationContext());

        crashlytics = FirebaseCrashlytics.getInstance();

        // A periodic sync can only be registered for an account, so the account is created first.
        // Calling addPeriodicSync again with the same account, authority and extras updates the
        // existing entry instead of adding another one on each launch.
        mAccount = CreateSyncAccount(this);
        mResolver = getContentResolver();
        ContentResolver.addPeriodicSync(mAccount, ApplicationConstant.AUTHORITY, Bundle.EMPTY, ApplicationController.SYNC_INTERVAL);

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(getApplicationContext());
        // A missing user id is sent as an empty string rather than null.
        crashlytics.setUserId(sharePreferenceManager.getUserInformation("UserId") != null ?
                sharePreferenceManager.getUserInformation("UserId") : "");

        crashlytics.sendUnsentReports();

        // This chains to the previously installed handler, which records the crash. Without one,
        // the exception is recorded and the process exits with status 1.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handleUncaughtException(t, e);
            }
        });
        instance = this;


        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.InitializerBuilder initializerBuilder =
                    Stetho.newInitializerBuilder(this);
            initializerBuilder.enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this));
            initializerBuilder.enableDumpapp(Stetho.defaultDumperPluginsProvider(this));
            Stetho.initialize(initializerBuilder.build());
        }
    }


    public static ApplicationController getInstance() {
        return instance;
    }

    public void handleUncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
            return;
        }
        FirebaseCrashlytics.getInstance().recordException(e);
        System.exit(1);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so the rest of startup can load classes
        // from secondary dex files.
        MultiDex.install(this);
    }

    public static Account CreateSyncAccount(Context context) {
        // Create the account type and default account
        Account newAccount = new Account(
                ApplicationConstant.ACCOUNT, ApplicationConstant.ACCOUNT_TYPE);
        // Get an instance of the Android account manager
        AccountManager accountManager =
                (AccountManager) context.getSystemService(
                        Context.ACCOUNT_SERVICE);
        /*
         * Add the account and account type, no password or user data
         */
        accountManager.addAccountExplicitly(newAccount, null, null);
        // addAccountExplicitly returns false when the account already exists, and that result is
        // ignored. Each call therefore returns an Account with the same name and type, whether or
        // not it was just added.
        return newAccount;
    }


}
