/*
 * Holds the shared state of one vision mode's result: its name, numeric vision mode, launch mode,
 * a placeholder bitmap and a Status that moves from NONE or LOADING toward a result state.
 * Subclasses supply getTitle and may override getData to return their own results, while the base
 * getData only boxes the vision mode.
 */
package com.samsung.android.visionintelligence.lens.data.modedata;

import android.graphics.Bitmap;

public abstract class BaseModeData {

    public enum Status {
        STATUS_NONE,
        STATUS_LOADING,
        STATUS_TOS,
        STATUS_COMPLETE,
        STATUS_NORESULT,
    }

    private int mVisionMode;
    private String mModeName = null;
    private Status mStatus = Status.STATUS_NONE;
    private int mLaunchMode = -1;
    private Bitmap mDummyBitmap = null;

    public BaseModeData() {

    }

    /**
     * Naming a mode marks it LOADING at once, whereas the no-argument constructor leaves
     * STATUS_NONE.
     */
    public BaseModeData(String modeName, int visionMode) {
        mModeName = modeName;
        mVisionMode = visionMode;

        mStatus = Status.STATUS_LOADING;
    }

    public abstract String getTitle();
    /**
     * The placeholder picture shown while the result loads; null until setDummyBitmap is called.
     */
    public Bitmap getDummyBitmap() {
        return mDummyBitmap;
    }

    public void setDummyBitmap(Bitmap dummyBitmap) {
        mDummyBitmap = dummyBitmap;
    }

    /**
     * Resets only the status; the name, both modes and the bitmap are kept.
     */
    public void clearData() {
        mStatus = Status.STATUS_NONE;
    }

    public Object getData() {
        return mVisionMode;
    }

    public int getLaunchMode() {
        return mLaunchMode;
    }

    public String getModeName() {
        return mModeName;
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getVisionMode() {
        return mVisionMode;
    }

    public void setLaunchMode(int mode) {
        mLaunchMode = mode;
    }

    public void setModeName(String modeName) {
        mModeName = modeName;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public void setVisionMode(int mode) {
        mVisionMode = mode;
    }
}
