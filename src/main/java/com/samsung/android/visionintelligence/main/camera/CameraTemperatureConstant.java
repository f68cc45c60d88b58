/*
 * Shared string constants: one broadcast action name and three intent extra keys that code
 * handling that broadcast can read.
 */
package com.samsung.android.visionintelligence.main.camera;

public class CameraTemperatureConstant {
    public static final String ACTION_NAME = "com.samsung.intent.action.SIOP_LEVEL_CHANGED";

    public static final String INTENT_KEY_CAMERA_FINISH = "camera_start_disable";
    public static final String INTENT_KEY_AR_WARNING = "camera_ar_warning";
    public static final String INTENT_KEY_AR_DISABLE = "camera_ar_disable";
}
