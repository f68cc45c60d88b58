/*
 * Runs a ViSenze visual product search for shopping mode on a background thread and turns its
 * results into VisenzeModeData. startDataUpdate resizes the bitmap, scales the representative ROI
 * to match, attaches a persistent random ID, and starts a ViSenzeSearchMain that fills the shared
 * ViSenzeInfo. When the thread reports back through the listener, the requester either copies up
 * to 100 products into the mode data and finishes as complete, or logs an event and finishes with
 * no result. The stored thread ID ties each callback to the latest search.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.visenze.Result;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.visenze.ViSenzeInfo;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.visenze.ViSenzeSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.visenze.ViSenzeSearchMain.OnViSenzeSearchResultListener;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData.Status;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.VisenzeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.VisenzeModeData;
import com.samsung.android.visionintelligence.util.VIFiePath;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.samsung.android.visionintelligence.util.secure.HashcodeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class VisenzeModeRequester extends ShoppingModeRequester
{
    private static final String TAG = VisenzeModeRequester.class.getSimpleName();
    /**
     * ID of the search thread whose callback is accepted, or -1 when none is, so any late callback
     * is dropped. It is volatile because the search thread reads it.
     */
    private volatile long mVisenzeTID = -1;
    /**
     * Shared with each ViSenzeSearchMain, which fills it. The completion path reads the result
     * back from here.
     */
    private ViSenzeInfo rinfo = new ViSenzeInfo();
    private String randID = null;
    private Rect   visenzeROI = null;
    private volatile ViSenzeSearchMain visenzeThread;
    public VisenzeModeRequester(Context context, ShoppingModeData data) {
        super(context, data);
    }

    /**
     * Runs on the search thread. A callback whose thread ID differs from mVisenzeTID comes from an
     * older or failed search and is ignored.
     */
    private OnViSenzeSearchResultListener mOnVisenzeListener = (success, tid) -> {
        Log.d(TAG,"mOnVisenzeListener");
        if(tid != mVisenzeTID) return;
        if (success) {
            updateComplete();
        } else {
            updateNoResult();
        }
    };

    public Result result;

    /**
     * Builds display items from the result held in rinfo, copying title, seller, price, image and
     * product URL for each entry, capped at 100. For example, 250 results yield 100 items, and a
     * null or empty result yields an empty list.
     */
    private ArrayList<VisenzeData> makeData(Result result)
    {
        Log.d(TAG, "makeData");
        ArrayList<VisenzeData> data = new ArrayList<>();
        Result inputResult = rinfo.getViSenzeResult();

        if(inputResult != null && inputResult.result != null && inputResult.result.size() > 0){
            int count = Math.min(inputResult.result.size(),100);
            Log.d(TAG, "count " + count);
            for(int i=0;i<count;i++){
                VisenzeData inputData = new VisenzeData();
                inputData.setProductName(inputResult.result.get(i).title);
                inputData.setCompany(inputResult.result.get(i).seller_name);
                inputData.setPrice(inputResult.result.get(i).price);
                inputData.setImage(inputResult.result.get(i).main_image);
                inputData.setURL(inputResult.result.get(i).product_url);
                data.add(inputData);
            }
        }

        return data;
    }
    private void updateComplete()
    {
        Log.d(TAG, "updateComplete");
        // The result is kept in the public result field before the items are built.
        result = rinfo.getViSenzeResult();
        ArrayList<VisenzeData> visenzeData = makeData(result);
        VisenzeModeData data = (VisenzeModeData)mData;
        Log.d(TAG, "set data :" + visenzeData.get(0).getProductName());
        data.setData(visenzeData);
        onUpdateFinish(Status.STATUS_COMPLETE);
    }

    private void updateNoResult()
    {
        // The analytics event is sent only when the CSC shopping CP and its name are both present.
        // The message is "shopping," followed by that name.
        if(viCscUtil.getInstance().getFeatureShoppingCP() != null && viCscUtil.getInstance().getFeatureShoppingCP().getShoppingCPName() != null) {
            String message;
            message = "shopping," + viCscUtil.getInstance().getFeatureShoppingCP().getShoppingCPName();
            SAUtil.sendSAEventLog("9503", message);
        }
        onUpdateFinish(Status.STATUS_NORESULT);
    }

    /**
     * The Bundle variant does nothing. Searches start only through the viAIRinfo variant.
     */
    @Override
    public void startDataUpdate(Bitmap bitmap, Bundle options) {
        return;
    }
    @Override
    public void startDataUpdate(Bitmap bitmap, viAIRinfo info) {
        super.startDataUpdate(bitmap, info);
        Log.d(TAG, "startDataUpdate");
        String path = null;
        // Each call creates a new thread. Any previous thread is only superseded here, not
        // interrupted.
        visenzeThread = new ViSenzeSearchMain(mContext, rinfo);

        Rect roi = info.getRepresentROI();

        String randomID = visionSettingPreference.getInstance().getRandomID(mContext);

        // A stored ID other than "0" is reused as is. A null ID leaves randID unchanged, and if
        // randID is still null no ID is set on the thread.
        if(randomID != null && !randomID.equals("0"))
        {
            this.randID = randomID;
        }
        else if(randomID != null){
            if(!randomID.equals("0")) return;
            else {
                // For a stored "0", the new ID is the SHA-256 of a fixed prefix, a random UUID and
                // a millisecond timestamp. It is persisted so later requests reuse it.
                this.randID = HashcodeUtil.getSHA256("bixbyvision_samsung" + "="
                        + UUID.randomUUID().toString() + "_"
                        + new SimpleDateFormat("yyyyMMdd-HHmmssSSS").format(new Date(System.currentTimeMillis())));
                visionSettingPreference.getInstance().setRandomID(mContext, this.randID);
                randomID = visionSettingPreference.getInstance().getRandomID(mContext);
            }
        }
        if (visenzeThread != null) {
            path = VIFiePath.getShoppingHistoryPath(mContext) + "VisenzeImg" + ".jpg";
            // Without a representative ROI, no image is prepared and no search thread is started.
            if(roi != null) {
                boolean saved = false;
                try {
                    ShoppingCommonImgUtil imgUtil = ShoppingCommonImgUtil.getInstance();
                    // The ratio returned by the resize call feeds resizeROI, so the ROI is
                    // recomputed from this same resize.
                    float ratio = imgUtil.saveVisenzeResizeImage(mContext, bitmap, 800);
                    visenzeROI = imgUtil.resizeROI(mContext, ratio, roi);
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the TID is cleared so no callback is accepted, and no-result is
                    // reported at once.
                    mVisenzeTID = -1;
                    updateNoResult();
                } finally {
                    // Configuration happens only after a successful save. All setters and the
                    // listener must be applied before start().
                    if (saved && visenzeThread != null) {
                        if (path != null) {
                            visenzeThread.setImagePath(path);
                        }
                        if (visenzeROI != null) {
                            visenzeThread.setROI(visenzeROI);
                        }
                        if (randID != null) {
                            visenzeThread.setRandomID(randID);
                        }
                        // Daemon, so the search thread does not keep the process alive.
                        visenzeThread.setDaemon(true);
                        visenzeThread.setOnViSenzeSearchResultListener(mOnVisenzeListener);
                        // The TID is recorded before start() so that a callback arriving
                        // immediately already matches.
                        mVisenzeTID = visenzeThread.getId();
                        visenzeThread.start();
                    }
                }
            }
        }
    }

    @Override
    public void stopDataUpdate(){
        Log.d(TAG, "StopDataUpdate");
        // Interrupting does not change mVisenzeTID, so this call does not filter out a callback
        // the thread still delivers.
        if(visenzeThread != null) visenzeThread.interrupt();
    }
}
