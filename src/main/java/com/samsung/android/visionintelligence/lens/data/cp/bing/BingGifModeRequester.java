/*
 * Runs a Bing animated-GIF search for a text term on a background BingGifSearchMain thread and
 * reports the outcome through onUpdateFinish. The string passed to startDataUpdate as filePath is
 * used as the search term, and each thread gets a fresh BingInfo that it fills on success. The
 * thread's callback goes through a per-thread guard and the listener field into onSearchResult.
 * onSearchResult runs on the search thread, stores the BingInfo into mData and sends an analytics
 * event. The volatile bingGifThread field names the one search whose result still counts.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import app.mode.BaseMode;
import app.vision.preview.PreviewRegion;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData.Status;

public class BingGifModeRequester extends BaseModeRequester {
    private static final String TAG = BingGifModeRequester.class.getSimpleName();
    private BingInfo rinfo = new BingInfo();
    /**
     * Volatile because it is written on the caller's thread and read inside the callback on the
     * search thread.
     */
    private volatile BingGifSearchMain bingGifThread;
    private boolean mIsRequested = false;

    /**
     * The lambda captures this requester; startDataUpdate hands it only the latest thread's
     * results.
     */
    private BingGifSearchMain.BingGifUpdateListener listener =
            (isComplete, logData) -> onGifSearchResult(this, isComplete, logData);

    public static void onGifSearchResult(BingGifModeRequester ref, boolean isComplete, String logData) {
        ref.onSearchResult(isComplete, logData);
    }

    private void onSearchResult(boolean isComplete, String logData) {
        // A logData of "Search word: cats" becomes "Image,Bing Gif search,Search word: cats"; a
        // null logData gives just the prefix.
        logData = (logData != null) ? "Image,Bing Gif search," + logData : "Image,Bing Gif search";
        // On success, mData receives this search's BingInfo and request view type 2 before the
        // COMPLETE status is reported.
        if (isComplete) {
            Log.d(TAG, "onComplete");
            ((BingModeData) mData).setData(rinfo);
            ((BingModeData) mData).setRequestViewType(2);
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9502", logData);
            onUpdateFinish(Status.STATUS_COMPLETE);
        } else {
            Log.d(TAG, "no result");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9503", logData);
            updateNoResult();
        }
    }

    private void updateNoResult() {
        onUpdateFinish(Status.STATUS_NORESULT);
    }

    public BingGifModeRequester(Context context, BaseMode data) {
        super(context, data);
    }

    @Override
    public boolean isRequested() {
        return mIsRequested;
    }

    @Override
    public void onUpdateFinish(Status result) {
        super.onUpdateFinish(result);
    }

    @Override
    public void startDataUpdate(String filePath, PreviewRegion previewRegion) {
        // Only one search is kept per requester. A live thread is interrupted and dropped before a
        // new one starts, and each search gets its own rinfo.
        if (bingGifThread != null && bingGifThread.isAlive()) {
            Log.d(TAG, "bingGifThread is alive : call interrupt, make new one");
            bingGifThread.interrupt();
            bingGifThread = null;
        }
        com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("310");
        rinfo = new BingInfo();
        final BingGifSearchMain thread = new BingGifSearchMain(rinfo, filePath);
        // Assigned before start, so the guard below already sees this thread as current when its
        // callback arrives.
        bingGifThread = thread;
        thread.setDaemon(true);
        thread.setOnBingSearchResultListener((isComplete, logData) -> {
            // A callback from a thread that stopDataUpdate cleared, or that a newer search
            // replaced, fails this identity check and is dropped.
            if (bingGifThread == thread) {
                listener.onComplete(isComplete, logData);
            }
        });
        thread.start();
        mIsRequested = true;
    }

    @Override
    public void stopDataUpdate() {
        // Interrupt only signals the thread; its listener call may still arrive afterwards and is
        // then ignored.
        if (bingGifThread != null) {
            bingGifThread.interrupt();
        }
        bingGifThread = null;
    }
}
