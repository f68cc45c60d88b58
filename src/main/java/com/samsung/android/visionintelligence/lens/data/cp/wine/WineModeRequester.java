/*
 * Handles wine mode for a camera frame. A hypothesis marked as not wine is reported straight away
 * as a no-result update. For a wine, it turns the hypothesis rectangle and its relative sub-region
 * into a pixel crop area. It saves the crop only when the configured content provider is VIVINO,
 * optionally copies it to a thumbnail, and passes the path to startDataUpdate(String). The three
 * update methods read the Result stored in mWineInfo, turn it into WineData through makeData, put
 * the list into the shared WineModeData and call onUpdateFinish. makeData returns null in this
 * class, and updateComplete calls isEmpty on its result, so it needs makeData to return a list.
 */
package com.samsung.android.visionintelligence.lens.data.cp.wine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.feature.Features;
import com.samsung.android.visionintelligence.feature.csc.CscWine;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;
import com.samsung.android.visionintelligence.util.FileManager;
import com.samsung.android.visionintelligence.util.FileUtil;

import csc.CscWineManager;

import java.util.ArrayList;

import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineModeData;

public class WineModeRequester extends BaseModeRequester {

    private static final String TAG = WineModeRequester.class.getSimpleName();

    /**
     * Owned by this requester; the update methods read the latest Result from it.
     */
    protected WineInfo mWineInfo = new WineInfo();
    protected Result mResult;
    /**
     * Set only when a thumbnail copy is made, and otherwise keeps its earlier value or null.
     */
    protected String mThumbnailPath;
    /**
     * Fixed at construction; it is an empty string when no provider is configured.
     */
    protected String mWineCpName;

    /**
     * Receives the crop path, which may be null, and does nothing in this class.
     */
    public void startDataUpdate(String imagePath){

    }

    @Override
    public void startDataUpdate(Bitmap bitmap, viAIRinfo instantHypothesisInfo) {
        Log.d(TAG, "startDataUpdate");
        Log.d(TAG, "getVerifyWine" + instantHypothesisInfo.isWine);

        WineModeData data = (WineModeData) mData;
        if (!instantHypothesisInfo.isWine) {
            Log.i(TAG, "not VerifyWine -> non wine");
            updateNonWine();
        } else {
            // roi is in bitmap pixels, while subRoiRectF holds fractions of roi's width and
            // height.
            Rect roi = instantHypothesisInfo.rect;
            RectF subRoiRectF = instantHypothesisInfo.subRoiRectF;
            Rect subRoiRect = new Rect();

            if (roi != null) {
                float roi_w = roi.right - roi.left;
                float roi_h = roi.bottom - roi.top;
                // A zero or negative size is only logged; the calculation still goes ahead.
                if (roi_w <= 0 || roi_h <= 0) {
                    Log.e(TAG, "Error : " + roi);
                }
                Log.d(TAG, "roiRect : " + roi);
                // Without a sub-region, the full hypothesis rectangle stays as the crop area.
                if (subRoiRectF == null) {
                    Log.e(TAG, "subRoiRectF Error : " + subRoiRectF);
                } else {
                    Log.d(TAG, "subRoiRectF : " + subRoiRectF);
                    // For example, roi (100,200,300,600) gives w=200 and h=400, and the fractions
                    // (0.1,0.25,0.9,0.75) give (120,300,280,500); the int casts truncate.
                    subRoiRect.left = roi.left + (int)(subRoiRectF.left * roi_w);
                    subRoiRect.top = roi.top + (int)(subRoiRectF.top * roi_h);
                    subRoiRect.right = roi.left + (int)(subRoiRectF.right * roi_w);
                    subRoiRect.bottom = roi.top + (int)(subRoiRectF.bottom * roi_h);
                    Log.d(TAG, "subRoiRect : " + subRoiRect);
                    roi = subRoiRect;
                }
            } else {
                // A missing rectangle becomes an empty Rect, not null, so saveCropImage does not
                // fall back to the whole bitmap.
                roi = subRoiRect;
            }

            String imageFilePath = null;
            // Only VIVINO gets a saved crop; for other providers, or when saving throws, the path
            // stays null.
            if(CscWineManager.instance.getWineCp() == CscWine.CP.VIVINO) {
                try {
                    imageFilePath = VivinoWineImgUtil.saveCropImage(this.mContext, bitmap, roi);
                } catch (Exception e) {
                    Log.d(TAG, String.valueOf(e.getMessage()));
                }
            }

            // Needs both the feature flag and a saved crop; the copy goes to the storage path with
            // wine.jpg appended.
            if (Features.saveThumbnail && imageFilePath != null) {
                String fline = FileUtil.getStoragePath(this.mContext);
                this.mThumbnailPath = fline + "wine.jpg";
                FileManager.copyFile(imageFilePath, this.mThumbnailPath);
            }

            Log.d(TAG, "mImagePath" + imageFilePath);

            startDataUpdate(imageFilePath);
        }
    }

    @Override
    public void stopDataUpdate() {
        Log.d(TAG, "StopDataUpdate");
    }

    public void updateNonWine() {
        // The assignment inside the call also records the Result in mResult.
        ArrayList<WineData> wineDataList = makeData(this.mResult = mWineInfo.getWineResult());
        WineModeData data = (WineModeData) this.mData;
        data.setData(wineDataList);

        if (Features.saveThumbnail) data.setImagePath(this.mThumbnailPath);

        onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);

        // Sends an analytics event that carries the provider name.
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("511", "9503", "Wine,"+this.mWineCpName+ ",Non wine");
    }

    public void updateNoResult() {
        // Same publishing steps as updateNonWine, but without the analytics event.
        ArrayList<WineData> wineDataList = makeData(this.mResult = mWineInfo.getWineResult());
        WineModeData data = (WineModeData) this.mData;
        data.setData(wineDataList);

        if (Features.saveThumbnail) data.setImagePath(this.mThumbnailPath);

        onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
    }

    public void updateComplete() {

        ArrayList<WineData> wineDataList = makeData(this.mResult = mWineInfo.getWineResult());
        WineModeData data = (WineModeData) this.mData;

        // An empty list is reported as no result.
        if (wineDataList.isEmpty()) {
            updateNoResult();
            return;
        }
        // Safe to index here because the empty case returned above.
        Log.d(TAG, "set data :" + wineDataList.get(0).name);

        data.setData(wineDataList);

        if (Features.saveThumbnail) data.setImagePath(this.mThumbnailPath);

        // Only this path reports STATUS_COMPLETE; the other two report STATUS_NORESULT.
        onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
    }

    public ArrayList<WineData> makeData(Result wineResult) {
        return null;
    }

    public WineModeRequester(Context context, WineModeData wineData) {
        super(context, wineData);
        // Reads getWineCp twice; a null provider gives an empty name.
        mWineCpName = CscWineManager.instance.getWineCp() != null ? CscWineManager.instance.getWineCp().getWineCPName() : "";
    }
}
