/*
 * onCreate builds the shared adapter under a static lock, and onBind returns its binder. onBind
 * relies on onCreate having run first, which the service lifecycle ensures.
 */
package com.alteza.oneview.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system the app's SyncAdapter (res/xml/syncadapter.xml). One adapter serves every
 * bind.
 */
public class SyncService extends Service {

    /**
     * Static, so the adapter outlives each service instance and is created once across instances.
     */
    private static final Object syncAdapterLock = new Object();
    private static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (syncAdapterLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
