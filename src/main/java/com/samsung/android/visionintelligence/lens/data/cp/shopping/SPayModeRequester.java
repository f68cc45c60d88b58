/*
 * Runs a Samsung Pay product search on a background thread and converts the hits into SPayData on
 * SPayModeData. startDataUpdate runs the shopping superclass step, creates an
 * SPayProductSearchMain bound to the shared rinfo and saves the ROI crop through
 * VisionCloudImgUtil. It passes the path when there is one, records the thread id and starts the
 * thread as a daemon. The listener ignores callbacks from any other thread id. A true flag leads
 * to updateComplete, which maps every product item with price fallback rules and reports
 * STATUS_COMPLETE; otherwise updateNoResult sends an analytics event and reports STATUS_NORESULT.
 * stopDataUpdate only interrupts the current thread.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.Result;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.SPayInfo;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.SPayProductSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.visioncloud.VisionCloudImgUtil;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;

public class SPayModeRequester extends ShoppingModeRequester {
    private final static String TAG = SPayModeRequester.class.getSimpleName();

    private volatile SPayProductSearchMain spayThread;

    /**
     * -1 never equals a Java thread id, so no callback is accepted before the first search starts.
     */
    private long mSPayTID = -1;
    /**
     * Shared with each search thread, which fills it; updateComplete reads the Samsung Pay result
     * from it.
     */
    private SPayInfo rinfo = new SPayInfo();
    private String imgPath = null;
    public Result result;

    public SPayModeRequester(Context context, ShoppingModeData data) {
        super(context, data);
    }

    @Override
    public void startDataUpdate(Bitmap bitmap, viAIRinfo airInfo) {
        super.startDataUpdate(bitmap, airInfo);
        Log.d(TAG, "startDataUpdate");
        Log.d(TAG, "spayThread is alive : call SPayProductSearchMain");
        spayThread = new SPayProductSearchMain(rinfo);
        // airInfo must be non-null here, because getRepresentROI is called without a check.
        Rect roi = airInfo.getRepresentROI();
        imgPath = VisionCloudImgUtil.saveCropImage(mContext, bitmap, roi);

        if (spayThread != null) {
            // set image path
            if (imgPath != null) spayThread.setImagePath(imgPath);

            spayThread.setDaemon(true);
            spayThread.setOnSPayProductSearchResultListener(mOnSPayListener);

            // Captured before start so this thread's callback matches, and results from earlier
            // threads are ignored.
            mSPayTID = spayThread.getId();
            spayThread.start();
        }
    }

    @Override
    public void startDataUpdate(Bitmap bitmap, Bundle boundbox) {}

    @Override
    public void stopDataUpdate() {
        Log.d(TAG, "StopDataUpdate");
        if (spayThread != null) {
            spayThread.interrupt();
        }
    }

    private SPayProductSearchMain.OnSPayProductSearchResultListener mOnSPayListener = (error, thread_id) -> {
        Log.d(TAG, "mOnSPayListener");
        if (thread_id != mSPayTID) return;

        if (error) updateComplete();
        else updateNoResult();
    };

    /**
     * Returns an empty list when result or PRODUCT_ITEM is null. Otherwise it builds one SPayData
     * per item with no cap.
     */
    private ArrayList<SPayData> makeData2(Result result) {
        Log.d(TAG, "makeData2");
        ArrayList<SPayData> buffer = new ArrayList<>();
        if (result != null && result.PRODUCT_ITEM != null) {
            for (int i = 0; i < result.PRODUCT_ITEM.length; i++) {
                SPayData data = new SPayData();
                data.setLandingUrl(result.PRODUCT_ITEM[i].PAGEURL);
                data.setMerchant(result.PRODUCT_ITEM[i].MERCHANTNAME);
                data.setMerchantId(result.PRODUCT_ITEM[i].MERCHANTID);
                data.setProductName(result.PRODUCT_ITEM[i].NAME);
                data.setCompany(result.PRODUCT_ITEM[i].BRAND);
                data.setPrice(result.PRODUCT_ITEM[i].PRICE);
                // Both prices are copied first. The three checks below then override the price in
                // order, so a later rule wins.
                data.setDiscountPrice(result.PRODUCT_ITEM[i].DISCOUNTPRICE);

                // With no discount price, the flag is 0 and the plain price is kept.
                if (result.PRODUCT_ITEM[i].DISCOUNTPRICE == null) {
                    data.setDiscountFlag(0);
                    data.setPrice(result.PRODUCT_ITEM[i].PRICE);
                }

                // A null or empty PRICE falls back to DISCOUNTPRICE. For example, PRICE "" and
                // DISCOUNTPRICE "9.99" give price "9.99" and flag 0.
                if (result.PRODUCT_ITEM[i].PRICE == null || result.PRODUCT_ITEM[i].PRICE.length() < 1) {
                    data.setDiscountFlag(0);
                    data.setPrice(result.PRODUCT_ITEM[i].DISCOUNTPRICE);
                }

                // A PRICE string containing "true" or "false" is also replaced by DISCOUNTPRICE
                // with flag 0. When none of the three rules apply, the flag is not set here at
                // all.
                if (result.PRODUCT_ITEM[i].PRICE != null
                        && (result.PRODUCT_ITEM[i].PRICE.contains("true") || result.PRODUCT_ITEM[i].PRICE.contains("false"))) {
                    data.setDiscountFlag(0);
                    data.setPrice(result.PRODUCT_ITEM[i].DISCOUNTPRICE);
                }

                data.setImage(result.PRODUCT_ITEM[i].THUMBNAIL_URL);
                data.setDPID(result.PRODUCT_ITEM[i].DPID);
                data.setPID(result.PRODUCT_ITEM[i].PID);
                data.setCategory(result.PRODUCT_ITEM[i].CATEGORY);
                buffer.add(data);
            }
        }

        return buffer;
    }

    private void updateComplete() {
        Log.d(TAG, "updateComplete");
        // Stored in the public field before conversion, so callers can read the raw result after
        // completion.
        result = rinfo.getSamsungPayResult();
        ArrayList<SPayData> list = makeData2(result);
        ((SPayModeData) mData).setData(list);
        onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
    }

    private void updateNoResult() {
        // The CP name is null-checked, but getFeatureShoppingCP itself is dereferenced directly.
        if(viCscUtil.getInstance().getFeatureShoppingCP().getShoppingCPName() != null) {
            SAUtil.sendSAEventLog("9503",
                "shopping," + viCscUtil.getInstance().getFeatureShoppingCP().getShoppingCPName());
        }
        onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
    }

}
