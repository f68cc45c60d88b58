/*
 * Stores two food-mode values in the private shared-preferences file "FoodPref": a check time as a
 * long and a serviceability state as one of the three constants. createInstance builds one shared
 * instance, and the file is opened when that instance is first built. Each getter and setter then
 * uses the stored file and takes a context only to refuse null.
 */
package com.samsung.android.visionintelligence.lens.food.simpleview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class FoodPreference {
    private static final String TAG = FoodPreference.class.getSimpleName();
    /**
     * Static, so it is set once by the constructor and shared by every caller; it stays unset if
     * the first instance was built with a null context.
     */
    private static SharedPreferences settings;
    /**
     * Values stored under SHealthServiceable; NOT_CHECK is also what the getter returns before
     * anything was saved.
     */
    public static final int NOT_CHECK = 0;
    public static final int SERVICEABLE = 1;
    public static final int UNSERVICEABLE = 2;

    private static FoodPreference mInstance;

    private FoodPreference(Context context) {
        if (context == null) {
            Log.d(TAG, "FoodPreference context is null");
            return;
        }

        settings = context.getSharedPreferences("FoodPref", Context.MODE_PRIVATE);
    }
    /**
     * Synchronized so that threads racing on first use build only one instance; the context passed
     * on later calls is ignored.
     */
    public static synchronized FoodPreference createInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FoodPreference(context);
        }
        return mInstance;
    }

    /**
     * A null context gives 0, the same value returned when no time was ever saved.
     */
    public long getSHealthCheckDate(Context context) {
        Log.d(TAG, "getSHealthCheckDate");
        if (context == null) {
            Log.e(TAG, "context is null");
            return 0;
        }

        long date = settings.getLong("SHealthCheckDate", 0);
        return date;
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * following read already sees the new time.
     */
    public void setSHealthCheckDate(Context context, long currentTime) {
        Log.d(TAG, "setSHealthCheckDate : " + String.valueOf(currentTime));
        if (context == null) {
            Log.e(TAG, "context is null");
            return;
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("SHealthCheckDate", currentTime);
        editor.apply();
    }

    /**
     * A null context gives -1, which matches none of the three constants, so callers can tell it
     * apart from NOT_CHECK.
     */
    public int getSHealthServiceable(Context context) {
        Log.d(TAG, "getSHealthServiceable");
        if (context == null) {
            Log.e(TAG, "context is null");
            return -1;
        }

        int serviceable = settings.getInt("SHealthServiceable", NOT_CHECK);
        return serviceable;
    }

    public void setSHealthServiceable(Context context, int serviceable) {
        Log.d(TAG, "setSHealthServiceable : " + String.valueOf(serviceable));
        if (context == null) {
            Log.e(TAG, "context is null");
            return;
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("SHealthServiceable", serviceable);
        editor.apply();
    }
}
