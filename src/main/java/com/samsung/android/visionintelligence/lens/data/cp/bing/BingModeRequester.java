/*
 * Runs a Bing visual search for the part of a camera bitmap that a PreviewRegion marks.
 * startDataUpdate saves that region as a cropped image and builds BingSendingData from the
 * region's person, landmark, animal and plant flags and the launch state. It then starts a
 * BingSearchMain thread with a fresh BingInfo. The result comes back on that thread, through the
 * per-thread guard and the listener field, into onSearchResult. onSearchResult sends an analytics
 * event and reports COMPLETE or NORESULT. After each start, rinfo is the latest search's BingInfo,
 * and the guard keeps it paired with the one thread whose result is accepted.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import app.mode.BaseMode;
import app.vision.preview.PreviewRegion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.feature.csc.CscBingSearch.CP;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData.Status;

public class BingModeRequester extends BaseModeRequester {
    private static final String TAG = BingModeRequester.class.getSimpleName();
    private String imgPath;
    private BingInfo rinfo = new BingInfo();
    private volatile BingSearchMain bingThread;

    /**
     * The lambda captures this requester; startDataUpdate hands it only the latest thread's
     * results.
     */
    private BingSearchMain.BingUpdateListener listener =
            (isComplete, logData) -> onBingSearchResult(this, isComplete, logData);

    public static void onBingSearchResult(BingModeRequester ref, boolean isComplete, String logData) {
        ref.onSearchResult(isComplete, logData);
    }

    @NonNull
    private BingSendingData createBingSendingData(@NonNull PreviewRegion previewRegion, boolean isLaunched) {
        // The four classifier flags are copied from the region into a ClassifierLabel, and
        // isLaunched goes into LaunchMode.
        boolean isPerson = previewRegion.isPerson;
        boolean isLandmark = previewRegion.isLandmark;
        boolean isAnimal = previewRegion.isAnimal;
        boolean isPlant = previewRegion.isPlant;
        LaunchMode launchMode = new LaunchMode(isLaunched);
        ClassifierLabel classifierLabel = new ClassifierLabel(isPerson, isLandmark, isAnimal, isPlant);
        return new BingSendingData(launchMode, classifierLabel);
    }

    private void onSearchResult(boolean isComplete, String logData) {
        // The event text joins "Image", the BING_SEARCH CP name and, when present, logData with
        // commas; a logData of "animal" gives "Image,NAME,animal", where NAME is the CP name.
        StringBuilder analyticsStringBuilder = new StringBuilder("Image").append(",").append(CP.BING_SEARCH.getBingSearchCPName());
        if (logData != null) {
            analyticsStringBuilder.append(",").append(logData);
        }
        if (isComplete) {
            // An entity without a wiki URL still reports COMPLETE and logs ",No Wiki", but mData
            // keeps its earlier BingInfo and view type.
            if (rinfo.getWikiUrl() == null) {
                Log.d(TAG, "no wiki");
                analyticsStringBuilder.append(",").append("No Wiki");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9502", analyticsStringBuilder.toString());
                onUpdateFinish(Status.STATUS_COMPLETE);
            } else {
                Log.d(TAG, "onComplete");
                ((BingModeData) mData).setData(rinfo);
                ((BingModeData) mData).setRequestViewType(0);
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9502", analyticsStringBuilder.toString());
                onUpdateFinish(Status.STATUS_COMPLETE);
            }
        } else {
            Log.d(TAG, "no result");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9503", analyticsStringBuilder.toString());
            updateNoResult();
        }
    }

    private void updateNoResult() {
        onUpdateFinish(Status.STATUS_NORESULT);
    }

    public BingModeRequester(Context context, com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData data) {
        super(context, data);
    }

    @Override
    public void onUpdateFinish(Status result) {
        super.onUpdateFinish(result);
    }

    @Override
    public void startDataUpdate(Bitmap bitmap, PreviewRegion previewRegion, boolean isLaunched) {
        // A null region returns before any thread starts, so no onUpdateFinish call follows for
        // this request.
        if (previewRegion == null) {
            return;
        }
        com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("310");
        Rect r = previewRegion.rect;
        // Cleared first so that a failed save leaves null rather than the previous search's path;
        // the thread still starts with that null path.
        imgPath = null;
        try {
            imgPath = BingImgUtil.saveCropImage(mContext, bitmap, r);
            ((BingModeData)mData).setImagePath(imgPath);
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
        }

        // No earlier thread is interrupted here; each search gets its own info object and only
        // the latest thread's results are reported.
        final BingInfo info = new BingInfo();
        rinfo = info;
        final BingSearchMain thread = new BingSearchMain(info);
        // Set before the thread runs, so that its callback can pass the identity check below.
        bingThread = thread;
        if (bingThread != null) {
            bingThread.setImagePath(imgPath);
            bingThread.setBingSendingData(createBingSendingData(previewRegion, isLaunched));
            bingThread.setDaemon(true);
            bingThread.setOnPinterestSearchResultListener((isComplete, logData) -> {
                // Threads started earlier keep running after a newer start, but their callbacks
                // end here, and their BingInfo objects never reach mData.
                if (bingThread == thread) {
                    listener.onComplete(isComplete, logData);
                }
            });
            bingThread.start();
        }
    }

    @Override
    public void stopDataUpdate() {
    }
}
