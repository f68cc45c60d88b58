package com.samsung.android.visionintelligence.lens.bst.ShareBike;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Opens a bike-share app from a scanned code: the intent is started as a new task (the caller may
 * be a plain context); without an app that handles it, nothing opens and false is returned.
 */
public final class BstShareBikeUtil {
    private static final String TAG = "BstShareBikeUtil";

    private BstShareBikeUtil() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app for " + intent.getData());
            return false;
        }
    }
}
