/*
 * Holds shopping results of type 8 in several lists, plus view-state flags. getData returns the
 * first non-null of results, data_spay and data_koreannet. The DPID list and title are kept apart
 * and read only through their own accessors. The flags are plain booleans that start false, and
 * their setters only log and store.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import android.util.Log;

import com.samsung.android.visionintelligence.define.viAIRinfo;

import java.util.List;

public class SPayModeData extends ShoppingModeData {
    private static final String TAG = "SPayModeData";
    private List<SPayData> data_spay;
    private List<SPayData> data_walmart_DPIG;
    private viAIRinfo airInfo_koreannet;

    private boolean mIsDPIDFlag = false;
    private boolean mIsGridViewFlag = false;
    private boolean mIsHistoryModeFlag = false;
    /**
     * Written by setfromGroupBackPressedFlag and read by getfromGroupBackPressedFlag, not by the
     * DPID flag accessors.
     */
    private boolean isFromDPIDFlag = false;

    private String dpidTitle;
    private List<KoreanNetData> data_koreannet;
    /**
     * Once non-null, this list takes precedence over every other list in getData.
     */
    private List<?> results;

    public SPayModeData(String title) {
        super(title, 8);
    }

    public viAIRinfo getAirInfoData() {
        return airInfo_koreannet;
    }

    public Object getDPIDData() {
        Log.d(TAG, "getDPIGData");
        return data_walmart_DPIG;
    }

    public String getDPIDTitle() {
        return dpidTitle;
    }

    /**
     * For example, after setData(listA) and then setResults(listB), getData returns listB.
     * setResults(null) makes it return listA again, and with neither set it falls back to
     * data_koreannet.
     */
    @Override
    public Object getData() {
        if (results != null) {
            return results;
        }
        if (data_spay != null) {
            return data_spay;
        } else {
            return data_koreannet;
        }
    }

    public boolean getGridViewFlag() {
        Log.d(TAG, "getGridViewFlag: ");
        return mIsGridViewFlag;
    }

    public boolean getHistoryFlag() {
        Log.d(TAG, "getHistoryFlag: ");
        return mIsHistoryModeFlag;
    }

    @Override
    public String getTitle() {
        return super.getModeName();
    }

    public boolean getfromGroupBackPressedFlag() {
        Log.d(TAG, "getfromGroupBackPressedFlag: ");
        return isFromDPIDFlag;
    }

    public boolean isDPIDFlag() {
        Log.d(TAG, "isDPIDFrag: " + mIsDPIDFlag);
        return mIsDPIDFlag;
    }

    public void setDPIDData(Object data) {
        Log.d(TAG, "setDPIGData");
        // Only the List type is checked by the cast, element types are not checked until they are
        // read, and null clears the list.
        data_walmart_DPIG = (List<SPayData>) data;
    }

    public void setDPIDFlag(boolean isDPIDFlag) {
        Log.d(TAG, "setDPIDFrag: " + isDPIDFlag);
        mIsDPIDFlag = isDPIDFlag;
    }

    public void setDPIDTitle(String dpidTitle) {
        this.dpidTitle = dpidTitle;
    }

    public void setData(Object data) {
        // Same unchecked cast; getData returns this list only while results is null.
        data_spay = (List<SPayData>) data;
    }

    public void setGridViewFlag(boolean isGridViewFlag) {
        Log.d(TAG, "setGridViewFlag: " + isGridViewFlag);
        mIsGridViewFlag = isGridViewFlag;
    }

    public void setHistoryFlag(boolean isHistoryModFlag) {
        Log.d(TAG, "setGridViewFlag: " + isHistoryModFlag);
        mIsHistoryModeFlag = isHistoryModFlag;
    }

    public void setfromGroupBackPressedFlag(boolean linkfromGroupBackPressed) {
        Log.d(TAG, "setfromGroupBackPressedFlag: " + linkfromGroupBackPressed);
        isFromDPIDFlag = linkfromGroupBackPressed;
    }

    /**
     * The products a search requester found for the SPAY CP (the 11st search gives Korea11stData);
     * once set, getData returns them.
     */
    public void setResults(List<?> results) {
        this.results = results;
    }
}
