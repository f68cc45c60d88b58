/*
 * Mode data built with the fixed number 9012 for BaseModeData and marked complete as soon as it is
 * constructed; it carries an install flag and a captured bitmap, both set from outside, and uses
 * the mode name as its title.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.amazon;

import android.graphics.Bitmap;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

public class AmazonModeData extends BaseModeData {
    /**
     * Starts false, and only setInstalled changes it.
     */
    private boolean installed=false;
    private Bitmap mCapturedBitmap;

    public AmazonModeData(String title) {
        super(title, 9012);
        setStatus(Status.STATUS_COMPLETE);
    }

    public boolean isInstalled(){
        return installed;
    }

    public void setInstalled(boolean installed){
        this.installed=installed;
    }

    public void setData(Bitmap bitmap) {
        mCapturedBitmap = bitmap;
    }

    @Override
    public Bitmap getData() {return mCapturedBitmap;}

    @Override
    public String getTitle() {
        return getModeName();
    }
}
