/*
 * Keeps the screen bright while work runs: the constructor reads the system screen-off timeout and
 * creates a reference-counted wake lock, acquire takes it for that long, and release frees it.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

public class PowerController {

    private static final String TAG = PowerController.class.getSimpleName();
    private static final int DEFAULT_SCREEN_OFF_TIMEOUT = 15000;
    /**
     * Static, so every instance shares one lock, replaced each time a PowerController is built.
     */
    private static PowerManager mPowerManager;
    private static PowerManager.WakeLock mWakeLock;

    private int mScreenOffTimeOut;
    private int mAcquireCount = 0;

    public PowerController(Context context) {
        mScreenOffTimeOut = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, DEFAULT_SCREEN_OFF_TIMEOUT);
        initPowerManager(context);
    }

    private void initPowerManager(Context context) {
        Log.d(TAG, "initPowerManager");
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (mPowerManager != null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
            if (mWakeLock != null)
                mWakeLock.setReferenceCounted(true);
        }
    }

    public void acquire() {
        Log.d(TAG, "acquire : duration = " + mScreenOffTimeOut + " cnt=" + mAcquireCount);
        if (mWakeLock != null) {
            // The timeout ends each hold by itself after mScreenOffTimeOut ms, 15000 when the
            // setting is absent.
            mWakeLock.acquire(mScreenOffTimeOut);
            mAcquireCount++;
        } else {
            Log.e(TAG, "acquire : wakeLock is null!");
        }
    }

    public void release() {
        Log.d(TAG, "release : cnt="+mAcquireCount);
        if (mWakeLock != null) {
            // A reference-counted lock needs one release per acquire, so the loop drains every
            // hold; the lock is then dropped and later acquire calls only log until a new instance
            // is built.
            while (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            --mAcquireCount;
            mWakeLock = null;
        }
    }
}
