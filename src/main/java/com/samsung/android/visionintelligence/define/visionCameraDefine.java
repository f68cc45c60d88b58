package com.samsung.android.visionintelligence.define;

import android.content.Context;

import com.samsung.android.visionintelligence.main.helpguide.howtouse.TipsMap;

/**
 * Launch facts shared by the screens: whether a launch mode opens the camera, whether the app jumped straight to a
 * result (isJumpLanding) and whether it started another app's screen (isExternalActivityLaunched).
 * Launch modes 2 (an image from the browser), 8 and 12 (an S Pen capture) and 18 (a picked image) bring a picture;
 * every other launch opens the camera.
 */
public class visionCameraDefine {
    public static boolean isJumpLanding = false;
    public static boolean isExternalActivityLaunched = false;

    private visionCameraDefine() {
    }

    public static boolean startedCamera(int launchMode) {
        switch (launchMode) {
            case 2:
            case 8:
            case 12:
            case 18:
                return false;
            default:
                return true;
        }
    }

    /** The name shown for a vision mode, or null when there is no context. */
    public static String getModeName(Context context, int mode) {
        return TipsMap.getModeName(context, mode);
    }
}
