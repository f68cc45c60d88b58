package com.samsung.android.visionintelligence.service.spen.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;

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

    /** The full size of the display in pixels, system bars included. */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            manager.getDefaultDisplay().getRealSize(size);
        }
        return size;
    }

    /** The whole display as a rect from the origin. */
    public static Rect getLcdRect(Context context) {
        Point size = getRealScreenSize(context);
        return new Rect(0, 0, size.x, size.y);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Where the view's top-left corner is on the screen. */
    public static Point getViewOffset(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    /** The view's bounds in its window's coordinates. */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** The view's bounds in screen coordinates. */
    public static Rect getViewRectOnScreen(View view) {
        Point offset = getViewOffset(view);
        return new Rect(offset.x, offset.y, offset.x + view.getWidth(), offset.y + view.getHeight());
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }

    public static boolean isRtlLayout(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The screen as a bitmap scaled by scale, taken below the given window type; null when not allowed. */
    public static android.graphics.Bitmap takeScreenshot(Context context, float scale, int windowType) {
        return Utils.captureScreen(context, scale, windowType);
    }

    /** The S Pen tutorial runs only for the device's own users, not inside Knox containers or the Secure Folder. */
    public static boolean isTutorialUnavailable() {
        return getMyUserId() >= FIRST_CONTAINER_USER;
    }
}
