/*
 * Does the same pass-through as the plain entry screen: on resume it builds an immutable
 * PendingIntent for viPreviewActivity, posts a PendingIntentRunnable with it, and finishes.
 */
package com.samsung.android.visionintelligence.main;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.visionintelligence.viPreviewActivity;

import app.cleanup.PendingIntentRunnable;

/**
 * Start BV in PendingIntent
 */
public class DummySearchableActivity extends Activity {

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("DummySearchableActivity", "Start BV from searchable");

        Intent intent = new Intent(getApplicationContext(), viPreviewActivity.class);
        // The PendingIntent is created with request code 0, but the runnable is given
        // DEFAULT_REQUEST_CODE + 1, which is 1, so the two codes differ here, while DummyActivity
        // passes 0 to both.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), DEFAULT_REQUEST_CODE, intent,
                PendingIntent.FLAG_IMMUTABLE);

        // start BV activity after DummySearchableActivity finished
        new Handler().post(new PendingIntentRunnable(DEFAULT_REQUEST_CODE + 1, pendingIntent));
        finish();
    }

    public static final int DEFAULT_REQUEST_CODE = 0;
}
