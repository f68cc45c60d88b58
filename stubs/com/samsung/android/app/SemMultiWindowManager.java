/*
 * Stand-in for the device maker's com.samsung.android.app.SemMultiWindowManager: the current multi-window mode as
 * bits (1 free-form, 2 split screen, 4 pop-over). The mode is the setting "sem.multiwindow.mode" (read through
 * com.samsung.android.feature.PlatformValues); a plain device reports 0, no multi-window.
 */
package com.samsung.android.app;

import com.samsung.android.feature.PlatformValues;

public class SemMultiWindowManager {
    public int getMode() {
        return PlatformValues.toInt(PlatformValues.lookup("sem.multiwindow.mode"), 0);
    }
}
