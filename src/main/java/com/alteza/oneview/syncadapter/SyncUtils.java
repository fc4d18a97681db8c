package com.alteza.oneview.syncadapter;

import android.content.Context;

/**
 * Sends the outbox to the server for SyncAdapter. The submission itself is not written yet.
 */
public class SyncUtils {

    private final Context context;

    public SyncUtils(Context context) {
        this.context = context;
    }

    /**
     * Does nothing yet: the outbox stays as it is.
     */
    public void initializeSubmission() {
    }
}
