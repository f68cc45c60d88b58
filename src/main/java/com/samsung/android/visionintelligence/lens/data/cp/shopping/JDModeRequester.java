/*
 * Runs a JD product image search on a background thread and turns the hits into a list of JDData
 * on JDModeData. startDataUpdate first runs the shopping superclass step, then creates a
 * JDSearchMain that writes into the shared rinfo. It saves the ROI crop, records the thread id in
 * mJDTID and starts the thread. The listener drops callbacks whose id differs from mJDTID. A true
 * flag leads to updateComplete, which converts at most 100 items and reports STATUS_COMPLETE;
 * otherwise updateNoResult logs analytics and reports STATUS_NORESULT.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.jd.JDInfo;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.jd.JDSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.jd.Result;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.JDData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.JDModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;

public class JDModeRequester extends ShoppingModeRequester {
    private final static String TAG = JDModeRequester.class.getSimpleName();

    private volatile JDSearchMain jdThread;

    /**
     * -1 matches no thread, because Java thread ids are positive, so callbacks are ignored until a
     * search has been started.
     */
    private volatile long mJDTID = -1;
    /**
     * Reused across searches: each JDSearchMain fills it, and updateComplete reads the result
     * back.
     */
    private JDInfo rinfo = new JDInfo();
    private String imgPath = null;
    public Result result;

    public JDModeRequester(Context context, ShoppingModeData data) {
        super(context, data);
    }

    @Override
    public void startDataUpdate(Bitmap bitmap, viAIRinfo airInfo) {
        super.startDataUpdate(bitmap, airInfo);
        Log.d(TAG, "startDataUpdate");
        jdThread = new JDSearchMain(rinfo);
        // airInfo must be non-null here, since the ROI is read without a check.
        Rect roi = airInfo.getRepresentROI();
        // A failed crop is only logged. imgPath is cleared first, so a failed crop leaves it
        // null.
        imgPath = null;
        try {
            imgPath = JDImgUtil.saveCropImage(mContext, bitmap, roi);
        } catch (Exception e) {
            Log.d(TAG, "saveCropImage failed", e);
        }

        if (jdThread != null) {
            // set image path
            if (imgPath != null) {
                Log.d(TAG, "Image Search: " + imgPath);
                jdThread.setImagePath(imgPath);
            }

            jdThread.setDaemon(true);
            jdThread.setOnJDSearchResultListener(mOnJDListener);

            // Recorded before start so the thread's own callback always matches, while callbacks
            // from earlier threads no longer do.
            mJDTID = jdThread.getId();
            jdThread.start();
        }
    }

    @Override
    public void startDataUpdate(Bitmap bitmap, Bundle boundbox) {}

    @Override
    public void stopDataUpdate() {
        Log.d(TAG, "StopDataUpdate");
        if (jdThread != null) {
            jdThread.interrupt();
        }
    }

    private JDSearchMain.OnJDSearchResultListener mOnJDListener = (error, thread_id) -> {
        Log.d(TAG, "mOnJDListener");
        if (thread_id != mJDTID) {
            return;
        }
        if (error) updateComplete();
        else updateNoResult();
    };

    /**
     * Copies title, location, price, thumbnail, URL and id from each item, in order, up to a cap
     * of 100. For example, 250 items give 100 entries, and 30 items give 30.
     */
    private ArrayList<JDData> makeData(Result result) {
        Log.d(TAG, "makeData");
        ArrayList<JDData> buffer = new ArrayList<>();

        int iMax = (100 < result.items.length) ? 100 : result.items.length;

        Log.d(TAG, "Max: result.PRODUCT_ITEM.length: " + iMax);
        for (int i = 0; i < iMax; i++) {
            JDData data = new JDData();
            data.setProductName(result.items[i].getTitle());
            data.setLocation(result.items[i].getLocation());
            data.setPrice(result.items[i].getPrice());
            data.setImage(result.items[i].getThumbnail());
            data.setURL(result.items[i].getUrl());
            data.setId(result.items[i].getId());
            buffer.add(data);
        }

        return buffer;
    }

    private void updateComplete() {
        Log.d(TAG, "updateComplete");
        result = rinfo.getResult();
        ArrayList<JDData> list = makeData(result);
        JDModeData data = ((JDModeData) mData);
        // Reads the first entry, so an empty items array makes list.get(0) throw
        // IndexOutOfBoundsException before any data is set.
        Log.d(TAG, "set data :" + list.get(0).getProductName());
        data.setData(list);
        onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
    }

    private void updateNoResult() {
        // getFeatureShoppingCP is dereferenced directly; only the CP name is null-checked before
        // the event is sent.
        if(viCscUtil.getInstance().getFeatureShoppingCP().getShoppingCPName() != null) {
            SAUtil.sendSAEventLog("9503",
                "shopping," + viCscUtil.getInstance().getFeatureShoppingCP().getShoppingCPName());
        }
        onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
    }

}
