/*
 * Splits a code string into its first three characters and the rest after them. Inputs that are
 * null or too short are logged and give null.
 */
package com.samsung.android.visionintelligence.feature.csc;

import android.util.Log;

public class CscUtil {
    private static final String TAG = "CscFeatureBV";

    public static String getFeatureString(String code) {
        if (code == null) {
            Log.e(TAG, "getFeatureString code is null");
            return null;
        }
        // Needs at least three characters; e.g. "ABCDE" gives "ABC", while "AB" falls through to
        // the log and returns null.
        if (code.length() > 2) {
            return code.substring(0, 3);
        }
        Log.e(TAG, "getFeatureString code length : " + code.length());
        return null;
    }

    public static String getServerString(String code) {
        if (code == null) {
            Log.e(TAG, "getServerString code is null");
            return null;
        }
        // Needs at least five characters; "ABCDE" yields "DE", and a four-character code returns
        // null even though characters remain after index 3.
        if (code.length() > 4) {
            return code.substring(3);
        }

        Log.e(TAG, "getServerString code length : " + code.length());
        return null;
    }
}
