/*
 * Runs an image search on its own thread and reports through a shared ViSenzeInfo and a listener.
 * The image path, ROI, random id and listener are set before start. run then creates a
 * ViSenzeSearch, passes them in and writes the status back. It stores the result only on success
 * and finally calls onComplete with the outcome and this thread's id.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.visenze;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

public class ViSenzeSearchMain extends Thread {
    private static final String TAG = ViSenzeSearchMain.class.getSimpleName();

    private Context applicationContext;
    private OnViSenzeSearchResultListener mOnViSenzeSearchResultListener = null;
    private String mImagePath = null;
    private String mIRandomID = null;
    private ViSenzeSearch viSenzeSearch = null;
    private ViSenzeInfo rinfo = null;
    private Rect visenzeROI = null;


    public ViSenzeSearchMain(Context context, ViSenzeInfo info) {
        // Only the application context is kept, so the thread holds no reference to a
        // shorter-lived context.
        applicationContext = context.getApplicationContext();
        rinfo = info;
    }

    public void run() {
        viSenzeSearch = new ViSenzeSearch();
        boolean result = viSenzeSearch.runImage(applicationContext, mImagePath, visenzeROI, mIRandomID);
        // The status is recorded even when the search fails, so readers can tell failure apart
        // from a search that has not finished.
        rinfo.setSearchStatus(viSenzeSearch.getStatus());
        if (result) {
            Log.d(TAG, "set result");
            rinfo.setResult(viSenzeSearch.getResult());
        } else
            Log.i(TAG, "NO RESULT from ImageQuery!!");
        // Called on the worker thread and unconditionally, so the listener must be set before
        // start.
        mOnViSenzeSearchResultListener.onComplete(result, getId());
    }

    public void setImagePath(String ipath) {
        mImagePath = ipath;
    }

    public void setOnViSenzeSearchResultListener(OnViSenzeSearchResultListener onViSenzeSearchResultListener) {
        mOnViSenzeSearchResultListener = onViSenzeSearchResultListener;
    }

    /**
     * roi must be non-null because its fields are read immediately.
     */
    public void setROI(Rect roi) {
        visenzeROI = roi;
        String roiString = String.format("[%d,%d,%d,%d]", visenzeROI.left, visenzeROI.right, visenzeROI.top, visenzeROI.bottom);
    }

    public void setRandomID(String randomID) {
        mIRandomID = randomID;
    }

    public synchronized void start() {
        super.start();
    }

    public static interface OnViSenzeSearchResultListener {
        public abstract void onComplete(boolean flag, long id);
    }
}
