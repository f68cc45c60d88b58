/*
 * Carries out one product search on its own thread. The caller sets either barcode info or an
 * image path, each setter clearing the other, registers a listener and then starts the thread. run
 * prefers the barcode when both content and type are set, else the image, and stores the search
 * status and, on success, the Result in the YandexMarketInfo passed to the constructor. It then
 * reports the outcome and the thread id to the listener.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex;

import android.content.Context;
import android.util.Log;

import analytics.AnalyticsLogger;

import com.samsung.android.visionintelligence.feature.csc.CscShopping;

public class YandexMarketSearchMain extends Thread {
    private static final String TAG = YandexMarketSearchMain.class.getSimpleName();
    private Context mApplicationContext = null;
    private String mCroppedImagePath =null;
    private String BarcodeContent = null;
    private String BarcodeType = null;
    private YandexMarketSearch yandexMarketSearch = null;
    private volatile boolean mInterruptionFlag = false;


    public void setBarcodeInfo(String bcontent, String btype) {
        BarcodeContent = bcontent;
        BarcodeType = btype;
        eraseImagePath();
    }

    public void setImagePath(String croppedImagePath) {
        mCroppedImagePath = croppedImagePath;
        eraseBarcodeInfo();
    }

    private void eraseBarcodeInfo() {
        BarcodeContent = null;
        BarcodeType = null;
    }

    private void eraseImagePath() {
        mCroppedImagePath = null;
    }

    public boolean getInterruptedStatus() {
        return mInterruptionFlag;
    }

    public interface OnMarketSearchResultListener {
        void onComplete(boolean set, long threadHashCode);
    }

    private OnMarketSearchResultListener mOnMarketSearchListener;

    public void setOnMarketSearchResultListener(OnMarketSearchResultListener listener) {
        mOnMarketSearchListener = listener;
    }

    @Override
    public synchronized void start() {
        AnalyticsLogger.logStatus("9501", "Shopping," + CscShopping.CP.YANDEX.getShoppingCPName());
        super.start();
    }

    @Override
    public void interrupt() {
        if (mInterruptionFlag) {
            return;
        }
        super.interrupt();
        mInterruptionFlag = true;
    }

    private YandexMarketInfo rinfo;
    public YandexMarketSearchMain(Context applicationContext, YandexMarketInfo info) {
        mApplicationContext = applicationContext;
        rinfo = info;
    }

    @Override public void run() {
        boolean isResultSet;
        yandexMarketSearch = new YandexMarketSearch();

        if (BarcodeContent != null && BarcodeType != null)
            isResultSet = yandexMarketSearch.runBarcode(mApplicationContext, BarcodeContent, BarcodeType);
        else if (mCroppedImagePath != null)
            isResultSet = yandexMarketSearch.runImage(mCroppedImagePath);
        else
            isResultSet = false;

        // Stored even on failure, so -1 here tells the reader that no HTTP response arrived.
        rinfo.setSearchStatus(yandexMarketSearch.getStatus());

        if (isResultSet) {
            // Set Result
            Log.d(TAG, "set result");
            Result result = yandexMarketSearch.getResult();
            rinfo.setResult(result);
        } else {
            // Result set failed
            Log.i(TAG, "NO RESULT from ImageQuery!!");
        }
        // The listener must be set before start; a null listener throws here on this thread after
        // the result has already been stored.
        mOnMarketSearchListener.onComplete(isResultSet, getId());
    }
}
