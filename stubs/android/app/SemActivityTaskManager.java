/*
 * Stand-in for the device maker's android.app.SemActivityTaskManager: per-app settings of the task manager. The
 * camera-cutout setting (0 default, 1 shown, 2 hidden behind a black bar) is the setting
 * "sem.camera_cutout.<package>" (read through com.samsung.android.feature.PlatformValues); a plain device reports 0.
 */
package android.app;

import com.samsung.android.feature.PlatformValues;

public class SemActivityTaskManager {
    private static final SemActivityTaskManager INSTANCE = new SemActivityTaskManager();

    public static SemActivityTaskManager getInstance() {
        return INSTANCE;
    }

    public int getCameraCutoutSetting(int userId, String packageName) {
        return PlatformValues.toInt(PlatformValues.lookup("sem.camera_cutout." + packageName), 0);
    }
}
