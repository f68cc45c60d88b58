/*
 * Holds "BackCamera" when launched from the back camera and "Gallery" otherwise; the text is fixed
 * when constructed.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

public class LaunchMode {
    final private String launchMode;

    public LaunchMode(boolean isBackCamera) {
        launchMode = this.toString(isBackCamera);
    }

    private String toString(boolean isBackCamera) {
        return isBackCamera ? "BackCamera" : "Gallery";
    }

    public String getLaunchMode() {
        return launchMode;
    }
}
