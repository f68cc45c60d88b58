// Stand-in for the Vivino wine label search (the Vivino service cannot be reached from here): a
// search thread with the app's interface; every search ends without a result (status 503, service
// unavailable), which the callers show as "no result".
package com.samsung.android.visionintelligence.lens.data.cp.wine;

import android.content.Context;
import android.util.Log;

public class wineSearchMain extends Thread {
    private static final String TAG = "wineSearchMain";
    private static final int STATUS_UNAVAILABLE = 503;

    public interface OnWineSearchResultListener {
        void onComplete(boolean complete, long threadId);
    }

    private final WineInfo mWineInfo;
    private String mImagePath;
    private OnWineSearchResultListener mListener;
    private volatile boolean mInterrupted;

    public wineSearchMain(Context context, WineInfo wineInfo) {
        mWineInfo = wineInfo;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setOnWineSearchResultListener(OnWineSearchResultListener listener) {
        mListener = listener;
    }

    public boolean getInterruptedStatus() {
        return mInterrupted;
    }

    @Override
    public void interrupt() {
        mInterrupted = true;
        super.interrupt();
    }

    @Override
    public void run() {
        Log.d(TAG, "search " + mImagePath + ": Vivino not reachable");
        if (mWineInfo != null) {
            mWineInfo.setWineStatus(STATUS_UNAVAILABLE);
            mWineInfo.setWineResult(null);
        }
        if (mListener != null) {
            mListener.onComplete(false, getId());
        }
    }
}
