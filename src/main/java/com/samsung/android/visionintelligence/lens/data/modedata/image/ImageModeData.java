/*
 * Adds a region-of-interest Rect to BaseModeData for the image modes.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.image;

import android.graphics.Rect;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

public abstract class ImageModeData extends BaseModeData{
    private Rect roi;

    public ImageModeData(String title, int type) {
        super(title, type);
    }

    public Rect getRoi() {
        return roi;
    }

    /**
     * Stores a copy, so later changes to the caller's Rect don't reach it, though getRoi hands out
     * the stored object itself.
     */
    public void setRoi(Rect roi) {
        this.roi = new Rect(roi);
    }
}
