/*
 * Thread that runs one visual search through a new BingSearchURLConnection and hands the resulting
 * (success, logData) pair to the listener. The image path, BingSendingData and listener are read
 * only inside run, so their setters must be called before start. A missing listener makes run fail
 * after the request has finished.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.util.Pair;

import com.samsung.android.visionintelligence.feature.csc.CscBingSearch.CP;

import app.vision.feature.VisionFeatureConfig;

public class BingSearchMain extends Thread {
    private BingUpdateListener bingUpdateListener;
    private String croppedImagePath;
    private BingInfo rinfo;
    private BingSearchURLConnection bingSearchConnection = null;
    private volatile boolean nmInterruptionFlag = false;
    private BingSendingData bingSendingData;

    public interface BingUpdateListener {
        void onComplete(boolean isComplete, String logData);
    }

    public BingSearchMain(BingInfo info) {
        this.rinfo = info;
    }

    public boolean getInterruptedStatus() {
        return nmInterruptionFlag;
    }

    /**
     * A second call returns early, and getInterruptedStatus turns true only after the Thread
     * interrupt has been sent.
     */
    @Override
    public void interrupt() {
        if (nmInterruptionFlag) {
            return;
        }
        super.interrupt();
        nmInterruptionFlag = true;
    }

    @Override
    public void run() {
        bingSearchConnection = new BingSearchURLConnection();
        Pair<Boolean, String> result = bingSearchConnection.run(croppedImagePath, rinfo, bingSendingData);
        bingUpdateListener.onComplete(result.first, result.second);
    }

    public void setBingSendingData(BingSendingData data) {
        bingSendingData = data;
    }

    public void setImagePath(String imagePath) {
        croppedImagePath = imagePath;
    }

    public void setOnPinterestSearchResultListener(BingUpdateListener listener) {
        bingUpdateListener = listener;
    }

    @Override
    public synchronized void start() {
        // The start event is logged only when a Bing search CP is configured; a classifier label
        // of " animal " appends ",animal" to the CP name.
        if (VisionFeatureConfig.INSTANCE.getBingSearchCp() != null) {
            String visionRequestData = CP.BING_SEARCH.getBingSearchCPName();
            if (bingSendingData != null && bingSendingData.getClassifierLabel() != null) {
                String classifier = bingSendingData.getClassifierLabel().trim();
                if (classifier != null) {
                    visionRequestData = visionRequestData + "," + classifier;
                }
            }
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9501", visionRequestData);
        }
        super.start();
    }
}
