/*
 * Runs Bing video searches for one mode and reports the outcome to the base requester. Each
 * startDataUpdate stops any live search thread and starts a new BingVideoSearchMain that writes
 * into the single BingInfo this requester owns. The thread's listener callback then either stores
 * that BingInfo in mData with view type 1 and finishes as complete, or finishes as no result. An
 * analytics event is logged either way, and the callback runs on the search thread.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.content.Context;
import android.util.Log;

import app.mode.BaseMode;
import app.vision.preview.PreviewRegion;

import com.bumptech.glide.AnalyticsUtil;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

public class BingVideoModeRequester extends BaseModeRequester {
    private static final String TAG = BingVideoModeRequester.class.getSimpleName();
    private BingInfo bingInfo = new BingInfo();
    private volatile BingVideoSearchMain bingVideoThread;
    private boolean mIsRequested = false;

    /**
     * The search's result text is appended to the event value, for example "Image,Bing Video
     * search,Empty search word".
     */
    private BingVideoSearchMain.BingVideoUpdateListener listener = (resultFound, result) -> {
        String eventValue = "Image,Bing Video search";
        if (result != null) {
            eventValue += "," + result;
        }
        if (!resultFound) {
            Log.d(TAG, "no result");
            AnalyticsUtil.logEvent("9503", eventValue);
            updateNoResult();
        } else {
            Log.d(TAG, "onComplete");
            ((BingModeData) mData).setData(bingInfo);
            ((BingModeData) mData).setRequestViewType(1);
            AnalyticsUtil.logEvent("9502", eventValue);
            onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
        }
    };

    public BingVideoModeRequester(Context context, BaseMode mode) {
        super(context, mode);
    }

    private void updateNoResult() {
        onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
    }

    @Override
    public boolean isRequested() {
        return mIsRequested;
    }

    @Override
    public void onUpdateFinish(BaseModeData.Status status) {
        super.onUpdateFinish(status);
    }

    @Override
    public void startDataUpdate(String optionalSearchTerm, PreviewRegion previewRegion) {
        // Once flagged, the old thread returns at its interruption check without calling the
        // listener, so it does not report over the new search.
        if (bingVideoThread != null && bingVideoThread.isAlive()) {
            Log.d(TAG, "bingVideoThread is alive : call interrupt, make new one");
            bingVideoThread.interrupt();
            bingVideoThread = null;
        }

        AnalyticsUtil.logScreen("310", false);

        bingVideoThread = new BingVideoSearchMain(bingInfo, optionalSearchTerm);
        bingVideoThread.setDaemon(true);
        bingVideoThread.setOnBingSearchResultListener(listener);
        bingVideoThread.start();
        // Stays true once set; stopDataUpdate does not reset it.
        mIsRequested = true;
    }

    @Override
    public void stopDataUpdate() {
        if (bingVideoThread != null) {
            bingVideoThread.interrupt();
        }
        bingVideoThread = null;
    }
}
