/*
 * Stores a single long value under one fixed key in private shared preferences, through a lazily
 * created singleton. createInstance must first be called with a non-null context, because the
 * getter and setter use the static settings that only the constructor assigns. The context
 * arguments they take are only checked for null.
 */
package com.samsung.android.visionintelligence.util.assetDownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AssetDownloaderPreference {

    private static final String TAG = AssetDownloaderPreference.class.getSimpleName();
    private static AssetDownloaderPreference mInstance;

    private static SharedPreferences settings;
    private final String PREF_KEY = "AssetDownloaderCheckDate";

    private AssetDownloaderPreference(Context context) {
        if (context == null) {
            Log.d(TAG, "AssetDownloaderPreference context is null");
            return;
        }
        settings = context.getSharedPreferences("AssetDownloderPref", Context.MODE_PRIVATE);
    }

    /**
     * Only the context from the first call is used. Later calls return the same instance and
     * ignore their context.
     */
    public static synchronized AssetDownloaderPreference createInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AssetDownloaderPreference(context);
        }
        return mInstance;
    }

    public long getAssetDownloaderCheckDate(Context context) {
        long ret = 0;
        Log.d(TAG, "getAssetDownloaderCheckDate");

        if (context != null) {
            // Returns 0 when no value has been stored yet. It also returns 0 when the context is
            // null.
            ret = settings.getLong(PREF_KEY, 0);
        } else {
            Log.e(TAG, "context is null");
        }
        return ret;
    }

    public void setAssetDownloaderCheckDate(Context context, long nowTime) {
        Log.d(TAG, "setAssetDownloaderCheckDate : " + nowTime);

        if (context != null) {
            SharedPreferences.Editor edit = settings.edit();
            edit.putLong(PREF_KEY, nowTime);
            // apply writes to disk asynchronously, so a failed write is not reported here.
            edit.apply();
        } else {
            Log.e(TAG, "context is null");
        }
    }
}
