/*
 * Works out, once per process, the device's form factor and whether live translation is offered,
 * and caches both in public static fields. init2 logs the SDK level, fills deviceType, then picks
 * one live-translation rule: on SDK 30 or lower it reads a floating-feature config string, above
 * that it checks the product model against excludedModels. Both rules act only while functions is
 * still null, so the first decision stays until the field is reset. getDeviceType may run before
 * init2 because it starts detection itself.
 */
package com.samsung.android.visionintelligence.feature.Floating;

import android.os.Build;
import android.os.SemSystemProperties;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;

public class FloatingSupportBV {

    private static final String TAG = "FloatingSupportBV";

    /**
     * rawString is the token searched for inside the floating-feature config string; NULL is the
     * value used when live translation is off.
     */
    public enum Functions {
        LIVE_TRANSLATION("LiveTranslation"),
        NULL("Null");

        private final String rawString;

        Functions(String rawString) {
            this.rawString = rawString;
        }
    }

    public enum DeviceType {
        PHONE,
        FOLDABLE,
        TABLET
    }

    public enum OCRType {
        NONE,
        ON_DEVICE,
        CLOUD_BASED_ON_CSC_FEATURE
    }

    // Models on which live translation is turned off
    private static final String[] excludedModels = {"A315", "A415"};

    /**
     * Null means not decided yet; after init2 it holds LIVE_TRANSLATION or NULL.
     */
    public static Functions functions = null;
    public static DeviceType deviceType = null;

    /**
     * Detects lazily on first call; later calls return the cached value.
     */
    public static DeviceType getDeviceType() {
        if (deviceType == null) detectDeviceType();
        return deviceType;
    }

    /**
     * Checks run in order, so the tablet property wins: a device whose characteristics contain
     * "tablet" and that also sets a fold flag becomes TABLET. A null property falls through to the
     * floating-feature checks and then to PHONE.
     */
    private static void detectDeviceType() {
        if (deviceType == null) {
            String characteristics = SemSystemProperties.get("ro.build.characteristics");

            if (characteristics != null && characteristics.contains("tablet")) {
                deviceType = DeviceType.TABLET;
            } else if (SemFloatingFeature.getInstance()
                           .getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD") ||
                       SemFloatingFeature.getInstance()
                           .getBoolean(
                               "SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_WM_CONTROLS_DISPLAY_SWITCH")) {
                deviceType = DeviceType.FOLDABLE;
            } else {
                deviceType = DeviceType.PHONE;
            }
        }
    }

    @Deprecated
    private static void setFunctionFeatureFromConfig() {
        if (functions == null) {
            String fromFloatingFeature = FloatingFeature.getString(
                "SEC_FLOATING_FEATURE_BIXBYVISION_CONFIG_FUNCTIONS");
            // A substring test, so a config value such as "LiveTranslation,Other" enables the
            // feature, while null or empty turns it off.
            if (fromFloatingFeature != null && !fromFloatingFeature.isEmpty() &&
                fromFloatingFeature.contains(Functions.LIVE_TRANSLATION.rawString)) {

                Log.d(TAG, "setFunctionFeature()" + buildFunctionMessage("LiveTranslation", true));
                functions = Functions.LIVE_TRANSLATION;

            } else {
                Log.d(TAG,
                    "setFunctionFeature()" + buildFunctionMessage("LiveTranslation", false));
                functions = Functions.NULL;

            }
        }
    }

    /**
     * Matching is by substring: a model such as "SM-A315F" contains "A315" and turns live
     * translation off. A null model matches no exclusion and so leaves it on.
     */
    private static void setFunctionFeatureFromModel() {
        String model = SemSystemProperties.get("ro.product.model");

        if (functions == null) {
            for (String param : excludedModels) {
                if (model != null && model.contains(param)) {
                    Log.d(TAG, buildFunctionMessage("LiveTranslation", false));
                    functions = Functions.NULL;
                    return;
                }
            }

            Log.d(TAG, buildFunctionMessage("LiveTranslation", true));
            functions = Functions.LIVE_TRANSLATION;
        }
    }

    /**
     * For example ("LiveTranslation", true) gives "Functions LiveTranslation : Enable" and false
     * gives "Functions LiveTranslation : Null".
     */
    private static String buildFunctionMessage(String liveTranslation, boolean condition) {
        return condition ? "Functions " + liveTranslation + " : Enable" :
            "Functions " + liveTranslation + " : " + "Null";
    }

    /**
     * Synchronized, so concurrent init2 calls do not interleave their checks and writes of the
     * cached fields.
     */
    public static synchronized void init2() {
        int t = Build.VERSION.SDK_INT;
        Log.d(TAG, "Start init() Build.VERSION.SDK_INT : " + t);
        detectDeviceType();
        // SDK 30 and below use the config string; every later level uses the model check.
        if (t <= 30) {
            setFunctionFeatureFromConfig();
        } else {
            setFunctionFeatureFromModel();
        }
    }
}
