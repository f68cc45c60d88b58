package com.samsung.android.visionintelligence.feature;

import android.content.Context;
import android.os.SemSystemProperties;
import android.util.Log;

/**
 * Tells whether the device is a shop demo unit (LDU): its CSC sales code is one of viLDUUtil$SALES_CODE. init reads
 * the sales code once; before init it is read on each call.
 */
public final class viLDUUtil {
    private static final String TAG = "viLDUUtil";
    private static final viLDUUtil instance = new viLDUUtil();
    private String salesCode;

    private viLDUUtil() {
    }

    public static viLDUUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        salesCode = SemSystemProperties.getSalesCode();
        Log.d(TAG, "salesCode : " + salesCode + ", LDU : " + isLDU());
    }

    public boolean isLDU() {
        String code = salesCode != null ? salesCode : SemSystemProperties.getSalesCode();
        for (viLDUUtil$SALES_CODE ldu : viLDUUtil$SALES_CODE.values()) {
            if (ldu.isSame(code)) {
                return true;
            }
        }
        return false;
    }
}
