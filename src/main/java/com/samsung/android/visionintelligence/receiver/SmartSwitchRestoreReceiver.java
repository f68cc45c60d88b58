/*
 * Shows or hides the launcher shortcut for the main DummyActivity in response to a restore
 * broadcast. The extras carry a list of activity names under "ActivityList" and an int flag for
 * each name. The flag decides whether ShortcutUtil installs or removes the shortcut. Each step
 * first checks whether the shortcut exists, so it is never added twice or removed when absent.
 */
package com.samsung.android.visionintelligence.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;

import java.util.List;

public class SmartSwitchRestoreReceiver extends BroadcastReceiver {
    private static final String TAG = SmartSwitchRestoreReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "onReceive");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A bundle without this list ends the handling with no change to the shortcut.
            List<String> ActiList = bundle.getStringArrayList("ActivityList");
            if (ActiList == null) {
                return;
            }
            int value;

            for (String activity : ActiList) {
                // A name with no int entry reads as 0, which counts as off. Every entry acts on
                // the same shortcut, so with [A=1, B=0] it is installed and then removed. Values
                // other than 0, 1 or 2 leave it as it is.
                value = bundle.getInt(activity, 0);
                Log.d(TAG, String.format("getBundle activity [%s] value [%d]", activity, value));

                if (value == 1) {
                    if (!ShortcutUtil.existShortcut(context, "com.samsung.android.visionintelligence.main.DummyActivity")) {
                        Log.v(TAG, "ShortICon enable");
                        ShortcutUtil.installAppIcon(context, "com.samsung.android.visionintelligence.main.DummyActivity");
                    } else {
                        Log.d(TAG, "ShortICon already is exist. ");
                    }
                } else if (value == 2 || value == 0) {
                    if (ShortcutUtil.existShortcut(context, "com.samsung.android.visionintelligence.main.DummyActivity")) {
                        Log.v(TAG, "ShortICon disable");
                        ShortcutUtil.unInstallAppIcon(context, "com.samsung.android.visionintelligence.main.DummyActivity");
                    } else {
                        Log.d(TAG, "ShortICon is not exist.");
                    }
                }
            }
        }
    }

}
