/*
 * Wine mode data (mode 128) holding the recognized wine entries, an image path, a status flag that
 * starts true, a verification flag and two rectangles. setNewRect records the latest region, and
 * the copy constructor turns the source's newRect into the copy's oldRect, so each copy holds the
 * region of the one it was made from.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.wine;

import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import java.util.ArrayList;
import java.util.List;

public class WineModeData extends BaseModeData {
    private final String TAG = getClass().getSimpleName();

    private List<WineData> datas;
    private String mImagePath;
    private boolean mStatus = true;
    private boolean mIsWineVerify;
    private Rect oldRect;
    private Rect newRect;

    public WineModeData(String title) {
        super(title, 128);
    }

    /**
     * The entry list is copied shallowly: the same WineData objects go into a new list, and a null
     * list stays null. The verification flag is not carried over.
     */
    public WineModeData(WineModeData wineModeData) {
        List<WineData> tempDatas = wineModeData.datas;
        if(tempDatas != null) {
            datas = new ArrayList<>(tempDatas);
        }
        mImagePath = wineModeData.mImagePath;
        mStatus = wineModeData.mStatus;
        setModeName(wineModeData.getModeName());
        setVisionMode(wineModeData.getVisionMode());
        // The source's latest rectangle becomes this copy's old rectangle; this copy's newRect
        // stays unset until setNewRect is called.
        oldRect = new Rect(wineModeData.newRect);
    }

    @Override
    public String getTitle() {
        return getModeName();
    }

    /**
     * The cast checks only that data is a List; the element types are not checked, and the list is
     * stored as given, not copied.
     */
    public void setData(Object data) {
        datas = (List<WineData>) data;
    }

    @Override
    public Object getData() {
        return datas;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setIsWineVerify(boolean isWineVerified) {
        mIsWineVerify = isWineVerified;
    }

    public boolean getIsWineVerify() {
        return mIsWineVerify;
    }

    public void setNewRect(Rect newRect) {
        Log.d(TAG, "setNewRect: " + newRect);
        // Stores a copy, so later changes to the caller's Rect do not move the stored region.
        this.newRect = new Rect(newRect);
    }

    public Rect getOldRect() {
        return oldRect;
    }

    public void setWineStatus(Boolean wineStatus) {
        mStatus = wineStatus;
    }

    public boolean getWineStatus() { return mStatus; }
}
