/*
 * Runs one food image query on its own thread and reports the outcome through a listener. The
 * caller sets the crop image path, locale and listener before start. run passes the path, the
 * locale and the shared FoodInfo to a FoodURLConnection, and on success stores the Result in that
 * FoodInfo. It sends a success or failure usage event tagged with the CSC provider, then calls
 * onComplete with the success flag and this thread's id. The listener is invoked on this worker
 * thread, not on the caller's.
 */
package com.samsung.android.visionintelligence.lens.data.cp.food;

import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class FoodMain extends Thread {
    static private final String TAG = "FoodMain";
    private String mLocale = null;
    private String mCroppedImagePath;
    private FoodURLConnection mFoodConnection = null;
    /**
     * Volatile so other threads see a stop request at once; only interrupt sets it.
     */
    private volatile boolean nmInterruptionFlag = false;
    private FoodInfo rinfo = null;
    private FoodMain$OnFoodSearchResultListener mOnFoodSearchResultListener;

    public FoodMain(FoodInfo info) {

        rinfo = info;
    }

    public boolean getInterruptedStatus() {
        return nmInterruptionFlag;
    }

    @Override
    public void interrupt() {

        // Later calls return here, so the thread is interrupted only once.
        if (nmInterruptionFlag) {
            return;
        }
        super.interrupt();
        nmInterruptionFlag = true;
    }

    @Override
    public void run() {
        Enum mCP = viCscUtil.getInstance().getFeatureFoodCP();
        if (mCP != null) {
            SAUtil.setSAScreenId("310", false);
            SAUtil.sendSAEventLog("9501", mCP.toString());
        }

        mFoodConnection = new FoodURLConnection();
        boolean isSuccess = mFoodConnection.run(mCroppedImagePath, mLocale, rinfo);
        Enum mTagCP = viCscUtil.getInstance().getFeatureFoodCP();
        if (isSuccess) {

            Result searchResult = mFoodConnection.getResult();
            rinfo.setSearchResult(searchResult);
            if (mTagCP != null) {
                SAUtil.sendSAEventLog("9502", "food," + mTagCP.toString());
            }
        } else {
            Log.i(TAG, "NO RESULT from ImageQuery!!");
            if (mTagCP != null) {
                SAUtil.sendSAEventLog("9503", "food," + mTagCP.toString());
            }
        }

        long threadId = getId();
        // Reached on both outcomes, so a listener must be set before start.
        mOnFoodSearchResultListener.onComplete(isSuccess, threadId);
    }

    public void setImagePath(String cropPath) {
        mCroppedImagePath = cropPath;
    }

    @Override
    public synchronized void start() {
        super.start();
    }


    public void setLocale(String language) {
        mLocale = language;
        Log.d(TAG, "setLocale, mLocale: " + mLocale);
    }

    public void setOnFoodSearchResultListener(FoodMain$OnFoodSearchResultListener mFoodListener) {
        mOnFoodSearchResultListener = mFoodListener;
    }
}
