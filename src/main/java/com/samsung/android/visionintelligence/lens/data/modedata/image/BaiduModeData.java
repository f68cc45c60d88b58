/*
 * Holds an image-mode entry of type 256 whose data is a list of BstImageItem, with keyword strings
 * and a BaiduBaikeInfo kept beside it. setData turns an incoming array into the list that getData
 * returns, while the keywords and info object are stored and returned as given.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.image;

import android.util.Log;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageItem;

import java.util.ArrayList;
import java.util.Arrays;

public class BaiduModeData extends ImageModeData {
    private final String TAG = this.getClass().getSimpleName();

    private ArrayList<BstImageItem> datas;
    private ArrayList<String> keywords;
    private BaiduBaikeInfo baikeInfo;

    public BaiduModeData(String title) {
        super(title, 256);
    }

    public BaiduBaikeInfo getBaikeInfo() {
        return baikeInfo;
    }

    @Override
    public Object getData() {
        return datas;
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    @Override
    public String getTitle() {
        return super.getModeName();
    }

    public void setBaikeInfo(BaiduBaikeInfo baikeInfo) {
        this.baikeInfo = baikeInfo;
    }

    /**
     * The cast throws ClassCastException for anything but a BstImageItem array. A null array keeps
     * the previous list. A non-null one is copied into a new ArrayList, so three items give a
     * three-element list and a log line with item 0's thumbnail URL.
     */
    public void setData(Object data) {
        BstImageItem[] temp = (BstImageItem[]) data;
        if (temp != null) {
            datas = new ArrayList<BstImageItem>(Arrays.asList(temp));
            if (!datas.isEmpty()) Log.d(TAG, "Image Mode data: " + datas.get(0).getThumbUrl());
        }
    }

    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }

}
