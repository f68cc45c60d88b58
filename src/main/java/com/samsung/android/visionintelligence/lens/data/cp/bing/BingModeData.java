/*
 * Mode data shared by the Bing requesters: the BingInfo a search produced, the cropped image path,
 * a placeholder bitmap and a request view type.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.graphics.Bitmap;

import app.mode.BaseMode;

public class BingModeData extends BaseMode {
    private BingInfo bingInfo;
    private String imagePath;
    private Bitmap dummyBitmap = null;
    /**
     * Stays -1 until a requester sets it; the shown requesters set 0 for an entity result and 2
     * for GIF results.
     */
    private int requestDetailViewType = -1;

    public BingModeData(String modeName) {
        // The single-argument form uses mode id 9015, while BingGifModeData passes 10002 through
        // the other constructor.
        super(modeName, 9015);
    }

    public BingModeData(String modeName, int modeId) {
        super(modeName, modeId);
    }

    public String getTitle() {
        return getModeName();
    }

    @Override
    public BingInfo getData() {
        return bingInfo;
    }

    public void setData(BingInfo data) {
        this.bingInfo = data;
    }

    @Override
    public Bitmap getDummyBitmap() {
        return dummyBitmap;
    }

    public void setDummyBitmap(Bitmap dummyBitmap) {
        this.dummyBitmap = dummyBitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getRequestViewType() {
        return requestDetailViewType;
    }

    public void setRequestViewType(int requestViewType) {
        this.requestDetailViewType = requestViewType;
    }
}
