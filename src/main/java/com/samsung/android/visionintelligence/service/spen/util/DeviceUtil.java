package com.samsung.android.visionintelligence.service.spen.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** Facts about the device and the user the S Pen service runs for. */
public final class DeviceUtil {
    /** Uids of each user span this many numbers (the platform's per-user range). */
    private static final int PER_USER_RANGE = 100000;
    /** Work containers (Knox) get user ids from 100 up; the Secure Folder ones from 150 to 160. */
    private static final int FIRST_CONTAINER_USER = 100;
    private static final int FIRST_SECURE_FOLDER_USER = 150;
    private static final int LAST_SECURE_FOLDER_USER = 160;

    private DeviceUtil() {
    }

    public static int getMyUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }

    /** The activity on top of the first running task that this app may see, or null. */
    public static ComponentName getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager != null ? manager.getRunningTasks(1) : null;
        return (tasks == null || tasks.isEmpty()) ? null : tasks.get(0).topActivity;
    }

    public static boolean isKnoxMode(Context context) {
        return getMyUserId() >= FIRST_CONTAINER_USER;
    }

    public static boolean isSecureFolder(Context context) {
        int userId = getMyUserId();
        return userId >= FIRST_SECURE_FOLDER_USER && userId <= LAST_SECURE_FOLDER_USER;
    }
}
