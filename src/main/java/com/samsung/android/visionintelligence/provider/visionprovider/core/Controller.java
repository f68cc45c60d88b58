package com.samsung.android.visionintelligence.provider.visionprovider.core;

import android.util.Log;

import com.samsung.android.visionintelligence.provider.visionprovider.database.DatabaseManager;

/**
 * Keeps track of the query sessions that other apps run against the vision provider. A session
 * ends when no query has come for a while; the provider then reports it here.
 */
public final class Controller {
    private static final String TAG = "VisionController";
    private static final Controller INSTANCE = new Controller();

    private int sessionCount;
    private long lastSessionTime;

    private Controller() {
    }

    public static Controller getInstance() {
        return INSTANCE;
    }

    /** Ready once the provider's database is open. */
    public boolean isReady() {
        return DatabaseManager.getInstance().getSQLiteHandle() != null;
    }

    /** Records the end of one query session of an outside app. */
    public synchronized void handleQueryStarted() {
        sessionCount++;
        lastSessionTime = System.currentTimeMillis();
        Log.d(TAG, "query session " + sessionCount + " at " + lastSessionTime);
    }

    public synchronized int getSessionCount() {
        return sessionCount;
    }

    public synchronized long getLastSessionTime() {
        return lastSessionTime;
    }
}
