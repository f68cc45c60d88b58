/*
 * Keeps an activity's night-mode configuration in line with one process-wide chosen mode. init
 * stores a weak reference to the activity, seeds the mode from UiModeManager on first use and
 * applies it. night and notNight then rewrite the configuration's night bits and recreate the
 * activity. The chosen mode lives in a static field, while the activity reference belongs to the
 * single lazily created instance.
 */
package com.samsung.android.visionintelligence.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.lang.ref.WeakReference;

public class NightModeHelper
{
    public static final String TAG = NightModeHelper.class.getSimpleName();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile NightModeHelper instance;
    private WeakReference<Activity> mActivity;
    /**
     * 0 means no mode has been chosen yet. After that it holds UI_MODE_NIGHT_YES or
     * UI_MODE_NIGHT_NO and persists across later init calls.
     */
    private static int sUiNightMode = 0;

    public static NightModeHelper getInstance() {
        if (instance == null) {
            synchronized (NightModeHelper.class) {
                if (instance == null) {
                    instance = new NightModeHelper();
                }
            }
        }
        return instance;
    }

    public static int getUiNightMode() {
        return sUiNightMode;
    }

    private void updateConfig(int nightMode) {
        if (mActivity == null) {
            return;
        }
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        // Clearing the night mask before OR-ing keeps the other uiMode bits; for example 0x21
        // (normal type, night yes) with NIGHT_NO (0x10) becomes 0x01 | 0x10 = 0x11.
        config.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        config.uiMode |= nightMode;
        activity.getResources().updateConfiguration(config, null);
        // The mode is recorded only after it is applied. With no live activity the method returns
        // early and leaves the stored mode unchanged.
        sUiNightMode = nightMode;
    }

    public int getSystemNightMode() {
        if (mActivity == null) {
            return Configuration.UI_MODE_NIGHT_NO;
        }
        Activity activity = mActivity.get();
        if (activity == null) {
            return Configuration.UI_MODE_NIGHT_NO;
        }

        // Any system night mode other than MODE_NIGHT_YES, including auto, maps to not-night.
        UiModeManager uiModeManager = (UiModeManager)mActivity.get().getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
            return Configuration.UI_MODE_NIGHT_YES;
        }
        else {
            return Configuration.UI_MODE_NIGHT_NO;
        }
    }

    public void init(Activity activity) {
        mActivity = new WeakReference<>(activity);
        // The system value is consulted only the first time. Later init calls reapply the earlier
        // choice, even if the system setting has since changed.
        if (sUiNightMode == 0)
            sUiNightMode = getSystemNightMode();
        updateConfig(sUiNightMode);
    }

    /**
     * night and notNight dereference the activity directly, so init must have run and the activity
     * must still be alive.
     */
    public void night() {
        Log.d(TAG,"notNight");
        updateConfig(Configuration.UI_MODE_NIGHT_YES);
        mActivity.get().recreate();
    }

    public void notNight(boolean isResume) {
        Log.d(TAG,"notNight");
        updateConfig(Configuration.UI_MODE_NIGHT_NO);

        // The activity is recreated only when isResume is true. Otherwise only the resources'
        // configuration changes.
        if (isResume)
            mActivity.get().recreate();
    }
}
