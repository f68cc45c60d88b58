/*
 * Captures the SDK level and the ro.build.version.sep property once, at class load, and compares
 * them with fixed thresholds.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.os.Build;
import android.os.SemSystemProperties;

public class OsVersion {

    private static final int VERSION_CODE_O = 26;
    private static final int SEP_8_5 = 80500;
    private static final int SEP_9_0 = 90000;

    private static final int CUR_OS_VERSION_CODE = Build.VERSION.SDK_INT;
    /**
     * A missing property reads as 0, making both Sep checks false; 90000 passes both, 80500 only
     * isSupportSep85.
     */
    private static final int CUR_SEP_VERSION_CODE = SemSystemProperties.getInt("ro.build.version.sep", 0);

    public static boolean isSupportO() {
        return CUR_OS_VERSION_CODE >= VERSION_CODE_O;
    }

    public static boolean isSupportSep85() {
        return CUR_SEP_VERSION_CODE >= SEP_8_5;
    }

    public static boolean isSupportSep90() {
        return CUR_SEP_VERSION_CODE >= SEP_9_0;
    }


    public static int getSepVersion() {
        return CUR_SEP_VERSION_CODE;
    }
}
