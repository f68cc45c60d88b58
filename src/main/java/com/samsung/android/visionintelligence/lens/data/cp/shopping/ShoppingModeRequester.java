package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;

import app.vision.preview.PreviewRegion;
import barcode.BarcodeAirInfo;
import barcode.BarcodeData;

/**
 * Common type for the per-provider shopping requesters that ShoppingModeRequesterFactory builds.
 */
public abstract class ShoppingModeRequester extends BaseModeRequester {
    public ShoppingModeRequester(Context context, ShoppingModeData data) {
        super(context, data);
    }

    /**
     * A picture to search with: when the camera read a code in it (the region is a code and its
     * label the code's text), the code goes along so the provider can search by it.
     */
    @Override
    public void startDataUpdate(Bitmap bitmap, PreviewRegion pr) {
        BarcodeAirInfo airInfo = null;
        if (pr != null && pr.isCode && pr.label != null && !pr.label.isEmpty()) {
            airInfo = new BarcodeAirInfo(new BarcodeData(pr.label, "barcode"), pr.rect);
        }
        startDataUpdate(bitmap, airInfo);
        super.startDataUpdate(bitmap, pr);
    }

    /** The provider's search; airInfo is null when no code was read. */
    public void startDataUpdate(Bitmap bitmap, BarcodeAirInfo airInfo) {
    }
}
