/*
 * Holds a list of SyteData as a shopping mode of type 8, plus an optional Bitmap kept apart from
 * the results. setData and setResults both write the one list that getData returns, so the later
 * call wins.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import android.graphics.Bitmap;

import java.util.List;

public class SyteModeData extends ShoppingModeData {

    private List<SyteData> data;
    private Bitmap dummyBitmap = null;

    public SyteModeData(String title) {
        super(title, 8);
    }

    @Override
    public Object getData() {
        return data;
    }

    public Bitmap getDummyBitmap() {
        return dummyBitmap;
    }

    @Override
    public String getTitle() {
        return super.getModeName();
    }

    public void setData(Object data) {
        // Unchecked cast; null is accepted and clears the list.
        this.data = (List<SyteData>) data;
    }

    public void setDummyBitmap(Bitmap dummyBitmap) {
        this.dummyBitmap = dummyBitmap;
    }

    /** The offers found; the same list getData returns. */
    public void setResults(List<SyteData> results) {
        this.data = results;
    }
}
