/*
 * Runs a media search in the background on a cropped region of the camera frame and turns a hit
 * into a media mode. startDataUpdate saves a crop of the representative ROI, then starts a daemon
 * MediaSearchMain thread and hands it the path, the shared mMediaInfo and mOnMediaListener. The
 * listener accepts a callback only from the thread currently stored in mMediaSearchThread. When
 * its flag is true, the listener copies the result into the public field result, builds the mode
 * and card through MediaModeDataManager, and reports STATUS_COMPLETE. Otherwise it reports
 * STATUS_NORESULT. stopDataUpdate interrupts that thread and clears the reference, so any later
 * callback from it is dropped.
 */
package com.samsung.android.visionintelligence.lens.data.cp.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaModeData;
import com.samsung.android.visionintelligence.util.ImgUtil;
import com.samsung.android.visionintelligence.util.VIFiePath;
import com.samsung.android.visionintelligence.util.FileManager;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.io.File;

public class MovieModeRequester extends BaseModeRequester {
    private final static String TAG = MovieModeRequester.class.getSimpleName();

    /**
     * One instance is passed to every MediaSearchMain this requester creates, and the listener
     * reads the flag and result back from it.
     */
    private MediaInfo mMediaInfo = new MediaInfo();
    /**
     * Volatile because the listener compares its thread id against this field, while
     * startDataUpdate and stopDataUpdate replace or clear it.
     */
    private volatile MediaSearchMain mMediaSearchThread = null;
    public Result result;

    public MovieModeRequester(Context context, MediaModeData data) {
        super(context, data);
    }

    @Override
    public void startDataUpdate(Bitmap bitmap, viAIRinfo airInfo) {
        Log.d(TAG, "startDataUpdate");
        if (airInfo == null) {
            Log.i(TAG, "airInfo is null");
            return;
        }

        // Null when the ROI is null; the search thread is still created and started with that null
        // path.
        String mImagePath = saveCropImage(bitmap, airInfo.getRepresentROI());
        mMediaSearchThread = new MediaSearchMain(mContext, mImagePath, mMediaInfo);
        if (mMediaSearchThread != null) {
            // Analytics events are sent only when a media CP feature is configured.
            if(viCscUtil.getInstance().getFeatureMediaCP() != null){
                SAUtil.setSAScreenId("310", false);
                SAUtil.sendSAEventLog("9501", "movie, "+viCscUtil.getInstance().getFeatureMediaCP().getMediaCPName());
            }
            mMediaSearchThread.setImagePath(mImagePath);
            // A daemon thread does not keep the JVM alive on its own if the search is still
            // running at shutdown.
            mMediaSearchThread.setDaemon(true);
            mMediaSearchThread.setOnMediaSearchResultListener(mOnMediaListener);
            mMediaSearchThread.start();
        }
    }

    /**
     * Builds the target path inside today's external save directory and creates that directory
     * before checking the ROI, so the directory exists even when null is returned. After cropping,
     * it broadcasts a media-scanner request so the saved JPEG is indexed, then returns the full
     * path.
     */
    public String saveCropImage(Bitmap bitmap, Rect roi) {
        String savePath = VIFiePath.getSavePathExternalWithToday(mContext);
        FileManager.makeDirectory(savePath);
        String CROP_IMAGE_FILENAME = "ARCapture.jpg";
        String fileName = savePath + CROP_IMAGE_FILENAME;
        Log.d(TAG, "media : SAVE file name : " + fileName);

        if (roi == null) {
            Log.i(TAG, "ROI info is null");
            return null;
        }

        ImgUtil.getInstance().getCroppedBitmap(mContext, bitmap, roi, 0, 0, CROP_IMAGE_FILENAME, 80);
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName))));
        return fileName;
    }

    @Override
    public void stopDataUpdate() {
        Log.d(TAG, "StopDataUpdate");

        if (mMediaSearchThread != null) {
            mMediaSearchThread.interrupt();
        }

        // Cleared so that a second stop does nothing. The listener checks thread_id, so a
        // callback from the interrupted thread is ignored.
        mMediaSearchThread = null;
    }

    /**
     * Compares the callback's thread id with the thread held now. A result from a replaced or
     * stopped search therefore never updates mMediaInfo or the mode.
     */
    private MediaSearchMain.OnMediaSearchResultListener mOnMediaListener = (error, thread_id) -> {
        MediaSearchMain current = mMediaSearchThread;
        if (current == null || current.getId() != thread_id) {
            Log.d(TAG, "ignore result of stale search thread");
            return;
        }
        mMediaInfo.setSearchSuccess(error);

        if (error) {
            if(viCscUtil.getInstance().getFeatureMediaCP() != null){
                SAUtil.setSAScreenId("310", false);
                SAUtil.sendSAEventLog("9502", "movie, "+viCscUtil.getInstance().getFeatureMediaCP().toString());
            }

            // Must be set before createMode, which passes this field to MediaModeDataManager.
            result = mMediaInfo.getMediaResult();
            createMode(error);
            onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
            Log.d(TAG, "onComplete");
        } else {
            Log.d(TAG, "no result");
            onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
            if(viCscUtil.getInstance().getFeatureMediaCP() != null){
                SAUtil.setSAScreenId("310", false);
                SAUtil.sendSAEventLog("9503", "movie,"+viCscUtil.getInstance().getFeatureMediaCP().getMediaCPName());
            }
        }

    };

    /**
     * Always hands the current result to MediaModeDataManager and always creates the mode. A card
     * is created first only when isSuccess is true.
     */
    public void createMode(boolean isSuccess) {
        Log.d(TAG, "create media mode ");
        MediaModeDataManager.getInstance().setMediaResult(result);
        if (isSuccess) {
            MediaModeDataManager.getInstance().createCard(2, mData, mContext);
        }
        MediaModeDataManager.getInstance().createMode(2, isSuccess);
    }

    /**
     * The Bundle-based entry point is a no-op for this requester.
     */
    @Override
    public void startDataUpdate(Bitmap bitmap, Bundle boundbox) {

    }
}
