/*
 * Acts as a pass-through screen: each time it resumes, it wraps an explicit intent for
 * viPreviewActivity in an immutable PendingIntent, posts a PendingIntentRunnable holding it to
 * this thread's Handler, then finishes itself.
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
public class DummyActivity extends Activity {

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("DummyActivity", "Start BV");

        Intent intent = new Intent(getApplicationContext(), viPreviewActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), DEFAULT_REQUEST_CODE, intent,
                PendingIntent.FLAG_IMMUTABLE);

        // start BV activity after DummyActivity finished
        new Handler().post(new PendingIntentRunnable(DEFAULT_REQUEST_CODE, pendingIntent));
        // The posted runnable cannot run until this onResume call returns, so finish() is always
        // requested first.
        finish();
    }

    public static final int DEFAULT_REQUEST_CODE = 0;
}
