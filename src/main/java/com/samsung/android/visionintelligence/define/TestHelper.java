/*
 * Reports a test switch by checking for a marker path at the root of external storage.
 */
package com.samsung.android.visionintelligence.define;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class TestHelper {
    public static final boolean FEATURE_VI_MAKEUP_ENABLE_CP_WHITELIST_KEYSTRING = true;
    private static final String TAG = "TestHelper";

    private static boolean existFolderName(String fileName) {
        return new File(fileName).exists();
    }

    public static boolean isMakeupCpWhitelistEnabled() {
        // The switch is on exactly when that path exists, whether file or folder; nothing else is
        // read.
        boolean allow_make_product = existFolderName(Environment.getExternalStorageDirectory().getPath() + "/forever_bixbyvision.makeup_cp_whitelist");
        Log.v("TestHelper", "Makeup CP whitelist feature enabled: ");
        return allow_make_product;
    }
}
