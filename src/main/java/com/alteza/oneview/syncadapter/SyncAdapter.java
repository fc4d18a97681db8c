/*
 * Runs the app's background sync: the Android sync framework calls onPerformSync on a worker
 * thread, and each run builds a fresh SyncUtils from the stored context and starts its submission
 * upload. The account, extras, authority and provider client passed in are never read, so every
 * scheduled or requested sync does the same work.
 */
package com.alteza.oneview.syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

public class SyncAdapter extends AbstractThreadedSyncAdapter {


    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /variable declaration
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    private Context context;
    private ContentResolver contentResolver;


    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // /constructor
    // ///////////////////////////////////////////////////////////////////////////////////////////////////

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
        contentResolver = context.getContentResolver();
    }

    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        this.context = context;
        contentResolver = context.getContentResolver();
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {

        Log.e(SyncAdapter.class.getSimpleName(), "onPerformSync");
        // syncResult is left untouched, so unless initializeSubmission throws, the framework sees
        // no errors or stats from this run.
        new SyncUtils(context).initializeSubmission();

    }




}
