/*
 * Opens a URL through an ACTION_VIEW intent, logging the URL and logging any failure instead of
 * throwing.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class ContextUtil {
    private static final String TAG = ContextUtil.class.getSimpleName();

    public static void goToWeb(Context context, String url){
        try {
            Log.d(TAG, "goToWeb: " + url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK allows starting the activity from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ex) {
            Log.d(TAG, "Exception: "+ ex.toString());
        }
    }
}
