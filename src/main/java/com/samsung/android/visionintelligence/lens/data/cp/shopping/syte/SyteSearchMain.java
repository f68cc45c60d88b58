/*
 * Runs one image search on its own thread and reports the outcome through a listener. The image
 * path, region and listener must be set before start(), because run reads them once. start() logs
 * an analytics event; run then creates a SyteSearch, copies its status into the shared SyteInfo,
 * stores the Result there only on success, and calls onComplete with the success flag and this
 * thread's id. onComplete therefore runs on this worker thread, not on the caller's.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.syte;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import analytics.AnalyticsLogger;

import com.samsung.android.visionintelligence.feature.csc.CscShopping;

public class SyteSearchMain extends Thread {
    private final static String TAG = SyteSearchMain.class.getSimpleName();
    private String mImagePath = null;
    private OnSyteSearchResultListener mOnSyteSearchResultListener;
    private SyteSearch syteSearch = null;
    private SyteInfo rinfo = null;
    private Rect syteROI = null;

    private Context applicationContext;

    public SyteSearchMain(Context context, SyteInfo rinfo) {
        // Keeps the application context instead of the passed one, so the thread holds no
        // reference to the caller's context.
        applicationContext = context.getApplicationContext();
        this.rinfo = rinfo;
    }

    public interface OnSyteSearchResultListener {
        void onComplete(boolean isSuccess, long threadID);
    }

    @Override
    public void run() {
        syteSearch = new SyteSearch();
        boolean result = syteSearch.runImage(applicationContext, mImagePath, syteROI);
        rinfo.setSearchStatus(syteSearch.getStatus());

        // On failure the SyteInfo keeps whatever result it already held, because this method does
        // not clear it.
        if (result == true) {
            Log.d(TAG, "set result");
            rinfo.setResult(syteSearch.getResult());
        } else {
            Log.i(TAG, "NO RESULT from ImageQuery!!");
        }

        // Without a listener set, this call throws, after SyteInfo has already been updated.
        mOnSyteSearchResultListener.onComplete(result, getId());
    }

    public void setImagePath(String filePath) {
        mImagePath = filePath;
    }

    public void setOnSyteSearchResultListener(OnSyteSearchResultListener listener) {
        mOnSyteSearchResultListener = listener;
    }

    public void setROI(Rect roi) {
        syteROI = roi;
    }

    @Override
    public synchronized void start() {
        AnalyticsLogger.logEvent("9501", "Shopping," + CscShopping.CP.SYTE.getShoppingCPName());
        super.start();
    }
}
