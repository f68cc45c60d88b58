// Stand-in for the vision AR styler SDK's ARCore helper: ARCore counts as supported when Google Play Services
// for AR (package com.google.ar.core) is installed on the device.
package com.samsung.android.sdk.bixbyvision.arstyler.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ARCoreHelper {
    private ARCoreHelper() {
    }

    public static boolean checkARCoreSupport(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.ar.core", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
