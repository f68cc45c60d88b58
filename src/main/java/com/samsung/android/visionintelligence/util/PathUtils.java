package com.samsung.android.visionintelligence.util;

import android.content.Context;

/**
 * Where the app keeps short-lived files that it hands to the provider searches (resized query
 * images): the app's cache folder, returned with a trailing separator so a file name can follow.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String getPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/";
    }
}
