/*
 * Runs a Syte visual search on a background worker and maps the first result group's offers into
 * the shopping mode data. startDataUpdate shrinks the picture to at most 960 pixels on its longer
 * side and scales the region of interest by the same factor. It then clamps the region to the
 * saved file and hands the path and region to a new SyteSearchMain. The worker fills the shared
 * rinfo. The listener acts only on callbacks from the latest worker and then reports complete or
 * no result.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.syte.Result;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.syte.SyteInfo;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.syte.SyteSearchMain;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteData;
import com.samsung.android.visionintelligence.util.PathUtils;

import barcode.BarcodeAirInfo;

import java.util.ArrayList;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteModeData;
import analytics.AnalyticsLogger;

public class SyteModeRequester extends ShoppingModeRequester {
    private final static String TAG = SyteModeRequester.class.getSimpleName();
    private volatile SyteSearchMain syteThread;
    /**
     * Id of the latest worker, -1 before any start; volatile so the listener reads the latest
     * value from whichever thread invokes it.
     */
    private volatile long mSyteTID = -1;
    /**
     * The region in downscaled-image coordinates, kept from the last successful resize.
     */
    private Rect syteROI = null;
    public Result result;
    private SyteInfo rinfo = new SyteInfo();
    /**
     * Size of the bitmap before downscaling, recorded on each successful resize.
     */
    private int syteImgWidth;
    private int syteImgHeight;

    public SyteModeRequester(Context context, ShoppingModeData modeData) {
        super(context, modeData);
    }

    /**
     * The list comes from rinfo's current result, which replaces the argument at the start. Only
     * the first group is read, up to 100 offers. A null result, null groups or no groups give an
     * empty list.
     */
    private ArrayList<SyteData> makeData(Result result) {
        Log.d(TAG, "makeData");
        ArrayList<SyteData> mlist = new ArrayList<SyteData>();

        result = rinfo.getSyteResult();
        if (result == null) {
            return mlist;
        }
        if (result.groups == null) {
            return mlist;
        }
        if (result.groups.size() > 0) {
            int count = Math.min(result.groups.get(0).offersArray.size(), 100);

            Log.d(TAG, "count " + count);
            for (int i = 0; i < count; i++) {
                SyteData data = new SyteData();

                data.setMerchant(result.groups.get(0).offersArray.get(i).merchant);
                data.setImageUrl(result.groups.get(0).offersArray.get(i).imageUrl);
                data.setPrice(result.groups.get(0).offersArray.get(i).price);
                data.setOriginalPrice(result.groups.get(0).offersArray.get(i).originalPrice);
                data.setDescription(result.groups.get(0).offersArray.get(i).description);
                data.setOffer(result.groups.get(0).offersArray.get(i).offer);
                data.setDiscountRatio(result.groups.get(0).offersArray.get(i).discountRatio);

                mlist.add(data);
            }
        }

        return mlist;
    }


    /**
     * Success path of the listener; the cast needs the mode data to be a SyteModeData.
     */
    private void updateComplete() {
        Log.d(TAG, "updateComplete");
        this.result = rinfo.getSyteResult();
        ArrayList<SyteData> list = makeData(result);

        SyteModeData mData = (SyteModeData) this.mData;
        mData.setResults(list);

        AnalyticsLogger.sendEvent("9502", "Shopping," + CscShopping.CP.SYTE.getShoppingCPName());
        onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
    }

    private void updateNoResult() {
        AnalyticsLogger.sendEvent("9503", "Shopping," + CscShopping.CP.SYTE.getShoppingCPName());
        onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
    }

    @Override
    public void startDataUpdate(final Bitmap bm, BarcodeAirInfo airInfo) {
        super.startDataUpdate(bm, airInfo);
        Log.d(TAG, "startDataUpdate");

        syteThread = new SyteSearchMain(mContext, rinfo);

        if (syteThread == null) {
            return;
        }

        // A fixed location: saveSyteResizeImage writes to the same directory and file name below,
        // so the worker reads the downscaled copy.
        String imgPath = PathUtils.getPath(mContext) + SyteImgUtil.tmpSyteImageFilename;
        if (imgPath != null) {
            syteThread.setImagePath(imgPath);
            Log.d(TAG, "syte imgpath: " + imgPath);
        }

        // Without airInfo the region is the whole bitmap.
        Rect mROI = airInfo != null ? airInfo.getRect() : new Rect(0, 0, bm.getWidth(), bm.getHeight());
        if (mROI == null) {
            return;
        }

        try {
            ShoppingCommonImgUtil tmpSyte = ShoppingCommonImgUtil.getInstance();
            // The order matters: the save returns the ratio that resizeROI needs and writes the
            // file that resizeInvalidROI reads back. For 1920x1080 with ROI (100, 200, 900, 1000)
            // the ratio is 2.0 and the ROI becomes (50, 100, 450, 500), which already lies inside
            // 960x540, so clamping leaves it as is.
            float fRatio = tmpSyte.saveSyteResizeImage(mContext, bm, 960);
            syteImgWidth = bm.getWidth();
            syteImgHeight = bm.getHeight();

            Rect resizedROI = tmpSyte.resizeROI(mContext, fRatio, mROI);

            // validate if any region covers outside of image size
            tmpSyte.resizeInvalidROI(mContext, imgPath, resizedROI);
            syteROI = resizedROI;
        } catch (Exception e) {
            // Any failure here ends the update as no result, and the finally block below then
            // starts nothing.
            e.printStackTrace();
            syteThread = null;
            onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
        } finally {
            // Runs even when resizing threw. The worker is then cleared, so no search starts.
            if (syteThread != null) {
                // The path and region are set again after the resize so that the worker gets the
                // clamped region.
                if (imgPath != null) {
                    syteThread.setImagePath(imgPath);
                }
                if (syteROI != null) {
                    syteThread.setROI(syteROI);
                }

                syteThread.setDaemon(true);
                syteThread.setOnSyteSearchResultListener(mOnSyteListener);
                // Stored before start() so that the worker's own callback matches it.
                mSyteTID = syteThread.getId();
                syteThread.start();
            }
        }
    }

    private SyteSearchMain.OnSyteSearchResultListener mOnSyteListener = (isValid, threadID) -> {
        Log.d(TAG, "mOnSyteListener");
        // Callbacks from workers of earlier starts are ignored.
        if (threadID == mSyteTID) {
            if (isValid) {
                updateComplete();
            } else {
                updateNoResult();
            }
        }
    };

    @Override
    public void stopDataUpdate() {
        Log.d(TAG, "StopDataUpdate");
        // Interrupts only the latest worker, which is null after a failed resize.
        if (syteThread != null) {
            syteThread.interrupt();
        }
    }
}
