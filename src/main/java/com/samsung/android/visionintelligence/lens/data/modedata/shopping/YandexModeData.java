/*
 * Holds a list of YandexMarketData as a shopping mode of type 8, with an optional Bitmap and two
 * separate info objects. A viAIRinfo goes through getAirInfoData and setAirInfoData, and a
 * BarcodeAirInfo through getAirInfo and setAirInfo. setData and setResults write the same list
 * that getData returns, so the later call wins.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import android.graphics.Bitmap;

import com.samsung.android.visionintelligence.define.viAIRinfo;

import java.util.List;

import barcode.BarcodeAirInfo;

public class YandexModeData extends ShoppingModeData {

    private List<YandexMarketData> data_yandex;
    /**
     * Starts as null, is returned as given, and is not part of getData.
     */
    private Bitmap dummyBitmap = null;
    private viAIRinfo airInfo_yandex;
    private BarcodeAirInfo barcodeAirInfo;

    public YandexModeData(String title) {
        super(title, 8);
    }

    public viAIRinfo getAirInfoData() {
        return airInfo_yandex;
    }

    @Override
    public Object getData() {
        return data_yandex;
    }

    public Bitmap getDummyBitmap() {
        return dummyBitmap;
    }

    @Override
    public String getTitle() {
        return super.getModeName();
    }

    public void setAirInfoData(viAIRinfo airinfo) {
        airInfo_yandex = airinfo;
    }

    public void setData(Object data) {
        // Only the List type is checked by the cast, and null clears the list.
        this.data_yandex = (List<YandexMarketData>) data;
    }

    public void setDummyBitmap(Bitmap dummyBitmap) {
        this.dummyBitmap = dummyBitmap;
    }

    /** The products found; the same list getData returns. */
    public void setResults(List<YandexMarketData> results) {
        this.data_yandex = results;
    }

    /** The code read from the picture when the search was made by barcode, else null. */
    public BarcodeAirInfo getAirInfo() {
        return barcodeAirInfo;
    }

    /**
     * Separate from setAirInfoData; setting one leaves the other unchanged.
     */
    public void setAirInfo(BarcodeAirInfo airInfo) {
        this.barcodeAirInfo = airInfo;
    }
}
