/*
 * Callbacks to lay out for a display cutout or the default, both taking the same four inputs.
 */
package com.samsung.android.visionintelligence.display;

public interface IApplyCutoutDisplayLayout {
    void applyCutoutLayout(int orientation, boolean isMultiWindow, int cutoutSize, boolean isReverse);

    void applyDefaultLayout(int orientation, boolean isMultiWindow, int cutoutSize, boolean isReverse);
}
