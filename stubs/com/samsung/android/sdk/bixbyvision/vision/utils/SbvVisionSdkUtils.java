// Stand-in for the vision SDK's device checks: whether the SDK drives the camera through camera2 (V2)
// rather than the legacy camera API (V1).
package com.samsung.android.sdk.bixbyvision.vision.utils;

import android.os.Build;

public final class SbvVisionSdkUtils {
    private SbvVisionSdkUtils() {
    }

    public static boolean useCameraV2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
