package com.samsung.android.visionintelligence.util;

/** Density-independent pixels to pixels at the system density (FileUtil.dpToPx). */
public final class DPUtil {
    private DPUtil() {
    }

    public static int dpToPx(int dp) {
        return FileUtil.dpToPx(dp);
    }
}
