/*
 * Base class for settings screens: it tracks the last known orientation, keeps a single shared
 * toast, and refreshes the status bar on resume and on configuration changes. The first time a
 * screen reader is seen on resume, it records that in preferences, sends an event and installs the
 * app shortcut if there is none. handleMultiWindow tells a subclass whether to stop setup, and if
 * so posts message 101 to the given handler.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.window.embedding.ActivityEmbeddingController;

import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

public class BaseSettingActivity extends AppCompatActivity {
    protected static final String TAG = "BaseSettingActivity";
    /**
     * Static, so it is shared by every instance; any instance's onDestroy clears it.
     */
    public static Toast currentToast;
    public int orientation = -1;

    /**
     * Cancelling the previous toast makes a new message replace the old one instead of queueing
     * behind it.
     */
    public static void showToast(Context mContext, String text) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * Returns true only when the value changes. For example, with orientation 1, a call with 2
     * stores 2 and returns true, and a second call with 2 returns false. Before onCreate the
     * stored value is -1.
     */
    public final boolean updateOrientation(int newOrientation) {
        Log.d(TAG, "currentOrientation : " + orientation + " updated : " + newOrientation);
        if (orientation != newOrientation) {
            orientation = newOrientation;
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeded from the current configuration, so a first updateOrientation call with the same
        // value reports no change.
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped; a toast already on screen is not cancelled.
        currentToast = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUiUtils.updateStatusBarVisibility(getWindow(), newConfig);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d(TAG, "onUserLeaveHint");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getResources() != null) {
            ScreenUiUtils.updateStatusBarVisibility(getWindow(), getResources().getConfiguration());
        }
        if (ViewLayoutUtil.isScreenReaderEnabled(getApplicationContext())) {
            Context context = getApplicationContext();
            // The preference flag is written before the event and shortcut steps, so this block
            // runs once per app data and not on every resume.
            if (context == null || !context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", MODE_PRIVATE).getBoolean("set_first_talkback_on", false)) {
                getApplicationContext().getSharedPreferences("com.samsung.android.visionintelligence_preferences", MODE_PRIVATE).edit().putBoolean("set_first_talkback_on", true).apply();
                SAUtil.sendSAEventLog("7013", 1L);
                if (!ShortcutUtil.existShortcut(getApplicationContext(), ShortcutUtil.mClassName)) {
                    Log.e(TAG, "ShortCut Icon enable");
                    ShortcutUtil.installAppIcon(getApplicationContext(), ShortcutUtil.mClassName);
                } else {
                    Log.e(TAG, "ShortCut Icon already is exist. ");
                }
            }
        }
    }

    /**
     * Returns false outside multi-window, and also for an activity embedded beside others, where
     * the screen may stay. Otherwise it returns true after showing a toast and posting 101.
     * Pending 101 messages are removed first so only one is queued, and a null handler still
     * returns true but posts nothing.
     */
    public final boolean handleMultiWindow(Handler handler) {
        if (isInMultiWindowMode()) {
            boolean isActivityEmbedded = false;
            Context context = getApplicationContext();
            if (context != null) {
                ActivityEmbeddingController sInstance = ActivityEmbeddingController.getInstance(context);
                isActivityEmbedded = sInstance.isActivityEmbedded(this);
            }
            Log.i(TAG, "in multi window" + (isActivityEmbedded ? ", and activity embedded." : "."));
            if (isActivityEmbedded) {
                return false;
            }
            // The toast appears only when the global setting is not 1; an absent setting counts as
            // 0.
            if (Settings.Global.getInt(getContentResolver(), "force_resizable_activities", 0) != 1) {
                Toast.makeText(BaseSettingActivity.this, getString(R.string.multiwindow_not_supported), Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "isInMultiWindow: force_resizable_activities is true. not show multiwindow_not_supported toast");
            }
            if (handler == null) {
                Log.e(TAG, "isInMultiWindow, handler is null, call finish is ignored.");
                return true;
            }
            if (handler.hasMessages(101)) {
                handler.removeMessages(101);
            }
            handler.sendEmptyMessage(101);
            return true;
        }
        return false;
    }

}
