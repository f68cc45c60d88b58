/*
 * Reads a platform window type and changes the default pointer icon, both through reflection,
 * falling back or returning false when the platform member is absent.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.content.Context;
import android.view.PointerIcon;
import android.view.WindowManager;

import com.samsung.android.visionintelligence.R;

public class IntelligenceVisionUtils {

    private static final String TAG = IntelligenceVisionUtils.class.getSimpleName();

    /**
     * Returns the public static SEM_TYPE_SMART_SELECT field of WindowManager.LayoutParams; when
     * the field is missing or inaccessible, the stack trace is printed and 2442 is returned.
     */
    public static final int getWindowType() {
        int windowType = 2442;
        try {
            windowType = (int) ReflectionUtils.getStaticObjectField(WindowManager.LayoutParams.class, "SEM_TYPE_SMART_SELECT");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "windowType = "+windowType);
        return windowType;
    }

    /**
     * Calls the static semSetDefaultPointerIcon(int, PointerIcon) by reflection with the icon
     * loaded from R.drawable.empty when the flag is true, or null when false; any exception is
     * logged and gives false.
     */
    public static boolean setPointerIcon(Context context, boolean cursorVisibility) {
        try {
            Log.d(TAG, "setPointerIcon : "+cursorVisibility);
            if (cursorVisibility) {
                PointerIcon.class.getMethod("semSetDefaultPointerIcon", int.class, PointerIcon.class).invoke(null, 2, PointerIcon.load(context.getResources(), R.drawable.empty));
            } else {
                PointerIcon.class.getMethod("semSetDefaultPointerIcon", int.class, PointerIcon.class).invoke(null, 2, null);
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to change PointerIcon. e=" + e, e);
            return false;
        }
        return true;
    }
}
