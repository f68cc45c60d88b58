/*
 * Static helpers for an Android service: dp-to-pixel conversion, deleting a file, creating a
 * directory path, stripping whitespace, checking for an active multi-window mode, and setting or
 * clearing window flags. Both named flag setters pass one flag constant to setWindowFlagEnable,
 * which updates the window's layout parameters and then pushes them to the window manager for the
 * decor view.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.app.SemMultiWindowManager;

import java.io.File;

public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();

    /**
     * Scales by the display density, so 16 dp at density 2.0 gives 32.0 px; the float result is
     * not rounded.
     */
    public static float convertDpToPixel(Resources resources, int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return px;
    }

    /**
     * Returns true only when the file existed and was removed; a missing path or a failed delete
     * both give false.
     */
    public static boolean deleteFile(String filePathName) {
        boolean result = false;

        File file = new File(filePathName);
        if (file.exists()) {
            result = file.delete();
            if (result)
                Log.d(TAG, "deleteFile : " + filePathName + " deleted");
        }

        return result;
    }

    /**
     * Returns true when the path already exists or mkdirs created it with any missing parents;
     * false only when creation failed.
     */
    public static boolean ensureDir(String dirName) {
        boolean result = true;

        File dir = new File(dirName);
        if (!dir.exists()) {
            result = dir.mkdirs();
            if (!result)
                Log.e(TAG, "ensureDir : Failed to create dir : " + dirName);
        }

        return result;
    }

    /**
     * Any nonzero mode counts, even one with none of the three logged bits set; for example mode 3
     * logs freeform and split screen and returns true.
     */
    public static boolean isMultiWindowStyleAppExist(Context context) {
        SemMultiWindowManager mMultiWindowManager = new SemMultiWindowManager();
        int mode = mMultiWindowManager.getMode();
        Log.d(TAG, "isMultiWindowStyleAppExist : mode = " + mode);
        if (mode == 0) {
            return false;
        } else {
            if ((mode & 1) != 0)
                Log.i(TAG, "isMultiWindowStyleAppExist : MODE_FREEFORM");
            if ((mode & 4) != 0)
                Log.i(TAG, "isMultiWindowStyleAppExist : MODE_PICTURE_IN_PICTURE");
            if ((mode & 2) != 0)
                Log.i(TAG, "isMultiWindowStyleAppExist : MODE_SPLIT_SCREEN");
            return true;
        }
    }

    /**
     * Drops every char Character.isWhitespace accepts, so "a b" with a tab and newline added
     * becomes "ab"; a no-break space is not whitespace to that test and is kept.
     */
    public static String removeWhitespaces(String str) {
        StringBuilder finalStringBuilder = new StringBuilder();
        int len = str.length();
        char ch;
        for (int i = 0; i < len; i++) {
            ch = str.charAt(i);

            if (!Character.isWhitespace(ch)) {
                finalStringBuilder.append(ch);
            }
        }
        return finalStringBuilder.toString();
    }

    /**
     * With add true the bits are ORed in, otherwise cleared with AND NOT; a null context or window
     * logs and changes nothing.
     */
    public static void setWindowFlagEnable(Context context, Window window, int flags, boolean add) {
        if (context == null) {
            Log.e(TAG, "setWindowFlagEnable : context is null");
            return;
        }

        if (window == null) {
            Log.e(TAG, "setWindowFlagEnable : window is null");
            return;
        }

        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        if (add) {
            windowLayoutParams.flags |= flags;
        } else {
            windowLayoutParams.flags &= ~flags;
        }

        window.setAttributes(windowLayoutParams);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            // updateViewLayout throws IllegalArgumentException when the decor view is not attached
            // to this window manager; that case is logged and the attributes already set on the
            // window stay.
            windowManager.updateViewLayout(window.getDecorView(), windowLayoutParams);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "setWindowFlagEnable : e=" + e, e);
        }
    }

    public static void setWindowKeepScreenOnFlag(Context context, Window window, boolean add) {
        Log.d(TAG, "setWindowKeepScreenOnFlag : " + add);
        setWindowFlagEnable(context, window, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, add);
    }

    public static void setWindowNotFocusableFlag(Context context, Window window, boolean add) {
        Log.d(TAG, "setWindowNotFocusableFlag : " + add);
        setWindowFlagEnable(context, window, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, add);
    }
}
