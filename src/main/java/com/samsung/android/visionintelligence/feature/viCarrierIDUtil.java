package com.samsung.android.visionintelligence.feature;

import android.os.SemSystemProperties;
import android.util.Log;

/**
 * The carrier the device's software was built for, as the boot carrier id property reports it ("" when the device
 * names none). init reads it once.
 */
public final class viCarrierIDUtil {
    private static final String TAG = "viCarrierIDUtil";
    private static String carrierId = "";

    private viCarrierIDUtil() {
    }

    public static void init() {
        carrierId = SemSystemProperties.get("ro.boot.carrierid");
        Log.d(TAG, "carrier id : " + carrierId);
    }
}
