/*
 * Holds the app's feature flags: compile-time constants, one flag fixed by SDK level at class
 * load, and mutable flags that keep their declared defaults until init fills them from system
 * features, the camera feature XML, a package check and a CSC setting. init must run with a valid
 * context before the mutable flags are read; it also initializes country, carrier and CSC helpers
 * around the flag setup and logs the results.
 */
package com.samsung.android.visionintelligence.feature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SemSystemProperties;
import android.util.Log;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.visionintelligence.define.PackageUtil;
import com.samsung.android.visionintelligence.define.TestHelper;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.util.OsVersionHelper;

public class VIFeature {
    private static final String TAG = "VIFeature";
    public static final boolean SUPPORT_TOS_SIMPLIFY = true;
    /**
     * Evaluated once when the class loads: true only on SDK levels above 29.
     */
    public static final boolean SUPPORT_ASSET_DOWNLOADER = OsVersionHelper.getSdkVersion() > 29;
    public static final boolean SUPPORT_ASSET_FORCE_ENABLE = false;
    public static final boolean SUPPORT_TEXT_RESELECT_LIKE_COPY_AND_PASTE_GUI = false;
    public static final boolean FEATURE_VI_DISABLE_CHECK_UPDATE = false;
    public static final boolean FEATURE_VI_ALLOW_HIGHER_VERSION_THAN_CACHED_LATEST_FOR_USER_BINARY = true;
    public static final boolean FEATURE_VI_ALLOW_HIGHER_VERSION_THAN_CACHED_LATEST_FOR_ENG_BINARY = true;
    public static final boolean SUPPORT_WINE_VISIBILITY_IMPROVEMENT = false;
    public static final boolean FEATURE_VI_SHOPPING_INTERACTIVE_SEARCH = true;
    /**
     * The non-final flags hold these defaults until init runs; SUPPORT_TEXT_MINING,
     * SUPPORT_DEVELOPER_MODE and the two VISENZE flags are never assigned by init, so they keep
     * their declared values.
     */
    public static boolean SUPPORT_CUSTOM_OLIVEYOUNG = false;
    public static boolean SUPPORT_CAMERA_MOTOR_MANAGER = false;
    public static boolean SUPPORT_CAMERA_FLASHLIGHT = false;
    public static boolean SUPPORT_SENSORHUB = false;
    public static boolean SUPPORT_ARZONE = false;
    public static boolean SUPPORT_DEVELOPER_MODE = true;
    public static boolean SUPPORT_ESIM_MANAGER = true;
    public static boolean SUPPORT_TEXT_MINING = false;
    public static boolean SUPPORT_SHOPPING_DUAL_CP_VISENZE = false;
    public static boolean SUPPORT_SHOPPING_DUAL_CP_VISENZE_FORCED_ENABLED = false;
    public static final boolean FEATURE_VI_SHOPPING_NORDSTROM_FILE = false;


    public static void init(Context context) {
        viCountryUtil.getInstance().init(context);
        viCarrierIDUtil.init();
        viLDUUtil.getInstance().init(context);
        // loadFeature has to come before getCameraFeature, which would otherwise read an empty or
        // stale map and return its default false.
        FeatureLoader.loadFeature(context);
        SUPPORT_CAMERA_MOTOR_MANAGER = FeatureLoader.getCameraFeature("SUPPORT_CAMERA_MOTOR_MANAGER", false);
        SUPPORT_CAMERA_FLASHLIGHT = isSuppoortFlash(context);
        SUPPORT_SENSORHUB = isSuppoortSensorhub(context);
        SUPPORT_CUSTOM_OLIVEYOUNG = TestHelper.isMakeupCpWhitelistEnabled();
        SUPPORT_ARZONE = PackageUtil.isPackageInstalled(context, "com.samsung.android.arzone");
        // Replaces the declared default true with the CSC boolean for the eSIM tag.
        SUPPORT_ESIM_MANAGER = SemCscFeature.getInstance().getBoolean("CscFeature_RIL_SupportEsim");
        // SemSystemProperties.getInt returns the given 0 when a property is absent.
        Log.d(TAG, "SEM version : " + SemSystemProperties.getInt("ro.build.version.sep", 0) + "| code : " + SemSystemProperties.getInt("ro.build.version.sem", 0)
                +"| device category : "+ isHighEndDevice(context));
        Log.d(TAG, "Support flash : " + SUPPORT_CAMERA_FLASHLIGHT + "| sensorhub : " + SUPPORT_SENSORHUB
                + "| motor : " + SUPPORT_CAMERA_MOTOR_MANAGER + "| olive : " + SUPPORT_CUSTOM_OLIVEYOUNG + "| arzone : "
                + SUPPORT_ARZONE + "| esim : " + SUPPORT_ESIM_MANAGER + "| tm : " + SUPPORT_TEXT_MINING);
        // Called last, after every flag above has been assigned.
        viCscUtil.getInstance().init(context);
    }

    /**
     * True if the device declares either the high-end phone or the high-end tablet system feature.
     */
    public static final boolean isHighEndDevice(final Context context) {
        PackageManager packageManager = context.getPackageManager();
        if ((packageManager.hasSystemFeature("com.samsung.feature.device_category_phone_high_end"))
                    ||(packageManager.hasSystemFeature("com.samsung.feature.device_category_tablet_high_end")))
            return true;
         else
            return false;

    }
    /**
     * Returns the value cached by init, so it is false before init and does not notice the package
     * being installed or removed afterwards.
     */
    public static boolean isInstalledARzone() {
        return SUPPORT_ARZONE;
    }

    /**
     * This and isSuppoortSensorhub query hasSystemFeature on every call, unlike the flags init
     * caches from them.
     */
    public static final boolean isSuppoortFlash(final Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature("android.hardware.camera.flash")) {
            return true;
        } else {
            return false;
        }
    }

    public static final boolean isSuppoortSensorhub(final Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature("com.sec.feature.sensorhub")) {
            return true;
        } else {
            return false;
        }
    }
}
