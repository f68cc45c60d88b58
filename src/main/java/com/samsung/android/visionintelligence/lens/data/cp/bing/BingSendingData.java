/*
 * Holds an optional launch mode and classifier label and returns their text. A missing launch mode
 * reads as "Gallery" and a missing label reads as "".
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

public class BingSendingData {
    private LaunchMode launchMode = null;
    private ClassifierLabel classifierLabel = null;

    public BingSendingData(LaunchMode launchMode, ClassifierLabel classifierLabel) {
        this.launchMode = launchMode;
        this.classifierLabel = classifierLabel;
    }

    public String getClassifierLabel() {
        return classifierLabel != null ? classifierLabel.getClassifierLabel() : "";
    }

    public String getLaunchMode() {
        return launchMode != null ? launchMode.getLaunchMode() : "Gallery";
    }
}
