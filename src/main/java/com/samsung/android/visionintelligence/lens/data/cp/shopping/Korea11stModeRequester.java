/*
 * Runs a product image search for the SPAY shopping provider on a background worker and turns its
 * answer into the list shown in shopping mode. startDataUpdate saves a crop of the picture, gives
 * its path to a new Korea11stProductSearchMain and starts it. The worker and this class share
 * rinfo, and updateComplete reads the result from it after the listener fires. The listener acts
 * only on callbacks that carry the id of the most recently started worker, and stopDataUpdate
 * interrupts that worker.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st.Korea11stInfo;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st.Korea11stProductSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st.Result;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.visioncloud.VisionCloudImgUtil;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.Korea11stData;

import barcode.BarcodeAirInfo;

import java.util.ArrayList;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;
import analytics.AnalyticsLogger;

public class Korea11stModeRequester extends ShoppingModeRequester {
    private static final String TAG = Korea11stModeRequester.class.getSimpleName();

    /**
     * The worker of the latest start. Each call replaces it, so workers from earlier starts can no
     * longer be interrupted through this field.
     */
    private volatile Korea11stProductSearchMain korea11stThread;
    /**
     * Id of the latest worker, -1 before any start; the listener compares every callback's id with
     * it.
     */
    private long mKorea11stTID = -1;
    public Result result;
    /**
     * Shared with every worker created here; the worker fills it and updateComplete reads the
     * result back from it.
     */
    private Korea11stInfo rinfo = new Korea11stInfo();

    private String imgPath = null;

    public Korea11stModeRequester(Context context, ShoppingModeData modeData) {
        super(context, modeData);
    }

    /**
     * Builds one entry per PRODUCT_ITEM, in order; a null result or a null item array gives an
     * empty list, not null.
     */
    private ArrayList<Korea11stData> makeData(Result result) {
        Log.d(TAG, "makeData");
        ArrayList<Korea11stData> mlist = new ArrayList<Korea11stData>();

        if (result == null || result.PRODUCT_ITEM == null) {
            return mlist;
        }

        for (int i = 0; i < result.PRODUCT_ITEM.length; i++) {
            Korea11stData data = new Korea11stData();
            data.setMaker(result.PRODUCT_ITEM[i].PAGEURL);
            data.setCategory(result.PRODUCT_ITEM[i].MERCHANTNAME);
            data.setBrand(result.PRODUCT_ITEM[i].MERCHANTID);
            data.setName(result.PRODUCT_ITEM[i].NAME);
            data.setLink(result.PRODUCT_ITEM[i].BRAND);
            data.setPrice(result.PRODUCT_ITEM[i].PRICE);
            data.setDiscountPrice(result.PRODUCT_ITEM[i].DISCOUNTPRICE);

            // The price checks run in order, so a later one overrides an earlier one, and each
            // matching check sets quantity to 0. With DISCOUNTPRICE null the plain PRICE stays.
            // With PRICE null or empty, DISCOUNTPRICE takes its place: PRICE "" and DISCOUNTPRICE
            // "9900" give price "9900" and quantity 0.
            if (result.PRODUCT_ITEM[i].DISCOUNTPRICE == null) {
                data.setQuantity(0);

                data.setPrice(result.PRODUCT_ITEM[i].PRICE);
            }

            if (result.PRODUCT_ITEM[i].PRICE == null || result.PRODUCT_ITEM[i].PRICE.length() < 1) {
                data.setQuantity(0);
                data.setPrice(result.PRODUCT_ITEM[i].DISCOUNTPRICE);
            }

            /** Suppose PRICE was not set correctly */
            if (result.PRODUCT_ITEM[i].PRICE != null &&
                    (result.PRODUCT_ITEM[i].PRICE.contains("true")
                            || result.PRODUCT_ITEM[i].PRICE.contains("false"))) {
                // A PRICE that contains the text true or false is replaced by DISCOUNTPRICE, which
                // may itself be null.
                data.setQuantity(0);
                data.setPrice(result.PRODUCT_ITEM[i].DISCOUNTPRICE);
            }

            data.setThumbnailUrl(result.PRODUCT_ITEM[i].THUMBNAIL_URL);
            data.setDetailLink(result.PRODUCT_ITEM[i].DPID);
            data.setShopName(result.PRODUCT_ITEM[i].PID);
            data.setKeywords(result.PRODUCT_ITEM[i].CATEGORY);

            mlist.add(data);
        }

        return mlist;
    }


    /**
     * Success path of the listener: it reads rinfo, publishes the mapped list on the mode data and
     * reports completion. The cast needs the mode data given to the constructor to be an
     * SPayModeData; any other type throws ClassCastException.
     */
    private void updateComplete() {
        Log.d(TAG, "updateComplete");
        this.result = rinfo.getKorea11stResult();
        ArrayList<Korea11stData> list = makeData(result);

        SPayModeData mData = (SPayModeData) this.mData;
        mData.setResults(list);

        AnalyticsLogger.sendEvent("9502", "Shopping," + CscShopping.CP.SPAY.getShoppingCPName());
        onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
    }

    /**
     * Reports that nothing was found; no results are set on the mode data.
     */
    private void updateNoResult() {
        AnalyticsLogger.sendEvent("9503", "Shopping," + CscShopping.CP.SPAY.getShoppingCPName());
        onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
    }

    @Override
    public void startDataUpdate(final Bitmap bm, BarcodeAirInfo airInfo) {
        super.startDataUpdate(bm, airInfo);
        Log.d(TAG, "startDataUpdate");

        Log.d(TAG, "korea11stThread is alive : call Korea11stProductSearchMain");
        korea11stThread = new Korea11stProductSearchMain(rinfo);

        // Without airInfo the whole bitmap is the region, so a 1920x1080 picture gives Rect(0, 0,
        // 1920, 1080).
        Rect mROI = airInfo != null ? airInfo.getRect() : new Rect(0, 0, bm.getWidth(), bm.getHeight());
        imgPath = VisionCloudImgUtil.saveCropImage(mContext, bm, mROI);

        if (korea11stThread != null) {
            // When saving the crop yields no path, the worker still starts, only without an image
            // path.
            if (imgPath != null) {
                korea11stThread.setImagePath(imgPath);
            }
            korea11stThread.setDaemon(true);
            korea11stThread.setOnKorea11stProductSearchResultListener(mOnKorea11stListener);
            // The id is stored before start() so that the worker's own callback already matches
            // it.
            mKorea11stTID = korea11stThread.getId();

            korea11stThread.start();
        }
    }

    private Korea11stProductSearchMain.OnKorea11stProductSearchResultListener mOnKorea11stListener = (isValid, threadID) -> {
        Log.d(TAG, "mOnKorea11stListener");
        // Callbacks from workers of earlier starts carry a different id and are dropped.
        if (threadID == mKorea11stTID) {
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
        // Interrupts only the latest worker; how that worker reacts to the interrupt is up to
        // Korea11stProductSearchMain.
        if (korea11stThread != null) {
            korea11stThread.interrupt();
        }
    }
}
