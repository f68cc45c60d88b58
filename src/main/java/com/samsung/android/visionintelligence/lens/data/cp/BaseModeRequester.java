/*
 * Base for requesters that fetch data for a mode and report status changes through a
 * ModeDataListener. A request stores the listener, reports STATUS_TOS and stops if the data is
 * already in that state, or else marks the data loading, notifies the listener and hands off to
 * startDataUpdate. Subclasses override whichever startDataUpdate overload suits them, since the
 * defaults do nothing. Results are later reported through onUpdateFinish, which writes the status
 * into the shared BaseModeData before notifying the listener.
 */
package com.samsung.android.visionintelligence.lens.data.cp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.CallSuper;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import app.vision.preview.PreviewRegion;

import lens.ModeDataListener;

import app.mode.BaseMode;

import com.samsung.android.visionintelligence.define.viAIRinfo;

public abstract class BaseModeRequester {
    private static final String TAG = "BaseModeRequester";
    protected ModeDataListener listener;
    public Context mContext;
    protected BaseModeData mData;

    public abstract void stopDataUpdate();

    public BaseModeRequester(Context context, BaseModeData data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Both the region-based and preview-flag overloads of startDataUpdate are called, in that
     * order, so a subclass overriding either one receives the request.
     */
    public final void requestDataUpdate(Bitmap bitmap, PreviewRegion pr, ModeDataListener listener, boolean isPreview) {
        this.listener = listener;
        Log.d(TAG, "requestDataUpdate : " + this.mData.getStatus());
        if (this.mData.getStatus() == BaseModeData.Status.STATUS_TOS) {
            onUpdateFinish(BaseModeData.Status.STATUS_TOS);
            return;
        }
        this.mData.setStatus(BaseModeData.Status.STATUS_LOADING);
        onUpdateFinish(BaseModeData.Status.STATUS_LOADING);
        startDataUpdate(bitmap, pr);
        startDataUpdate(bitmap, pr, isPreview);
    }

    /**
     * Passes the region on as a viAIRinfo: it is reused if it already is one, wrapped otherwise,
     * and built from a null Rect when absent.
     */
    public void startDataUpdate(Bitmap bitmap, PreviewRegion pr) {
        // Requesters written against the region's detail (viAIRinfo) get it here.
        startDataUpdate(bitmap, pr == null ? new viAIRinfo((android.graphics.Rect) null)
                : pr instanceof viAIRinfo ? (viAIRinfo) pr : new viAIRinfo(pr));
    }

    /** The picture and what the preview found in it (its region, and any code read there). */
    public void startDataUpdate(Bitmap bitmap, viAIRinfo airInfo) {
    }

    /** The picture with extra search options (a bounding box, for example). */
    public void startDataUpdate(Bitmap bitmap, android.os.Bundle options) {
    }

    public void startDataUpdate(Bitmap bitmap, PreviewRegion pr, boolean isPreview) {
    }

    /**
     * Text-based request. It returns early without touching the status when isRequested reports
     * one already in flight, which the default never does.
     */
    public final void requestDataUpdate(String encText, ModeDataListener listener) {
        this.listener = listener;
        Log.d(TAG, "requestDataUpdateForBingVideoGif : " + this.mData.getStatus() + ", search: " + encText);
        if (isRequested()) {
            return;
        }
        if (this.mData.getStatus() == BaseModeData.Status.STATUS_TOS) {
            onUpdateFinish(BaseModeData.Status.STATUS_TOS);
            return;
        }
        this.mData.setStatus(BaseModeData.Status.STATUS_LOADING);
        onUpdateFinish(BaseModeData.Status.STATUS_LOADING);
        startDataUpdate(encText, null);
    }

    public boolean isRequested() {
        return false;
    }

    public void startDataUpdate(String encText, PreviewRegion pr) {
    }

    /**
     * Returns -1 when there is no mode data.
     */
    public int getVisionMode() {
        BaseModeData baseMode = this.mData;
        if (baseMode == null) {
            return -1;
        }
        return baseMode.getVisionMode();
    }

    /**
     * Needs a listener set beforehand, through requestDataUpdate or setCompleteListener, because
     * it is called directly.
     */
    @CallSuper
    public void onUpdateFinish(BaseModeData.Status status) {
        Log.d(TAG, "onUpdateFinish::" + this.mData.getModeName() + ", " + status);
        this.mData.setStatus(status);
        this.listener.onModeData(this.mData);
    }

    public void setCompleteListener(ModeDataListener listener) {
        this.listener = listener;
    }
}
