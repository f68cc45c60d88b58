package com.samsung.android.visionintelligence.define;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import app.vision.preview.PreviewInfo;
import app.vision.preview.PreviewRegion;

import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvCombinedGenericDetectorResult;

import java.util.ArrayList;
import java.util.List;

/**
 * What the camera preview has recognised so far, shared by the preview screens: the regions of PreviewInfo (rect,
 * labels, verified kinds), whether the picture is steady, the colour found at the centre, the detector result of
 * each region, and the AIR info of the representative region (region 0).
 */
public final class viPreviewInfo {
    private static final String TAG = "viPreviewInfo";
    private static volatile viPreviewInfo instance;
    private final PreviewInfo previewInfo = PreviewInfo.getInstance();
    private final SbvCombinedGenericDetectorResult[] genericResults = new SbvCombinedGenericDetectorResult[3];
    private boolean stability;
    private viAIRinfo airInfo;

    private viPreviewInfo() {
    }

    public static viPreviewInfo createInstance(Context context) {
        if (instance == null) {
            synchronized (viPreviewInfo.class) {
                if (instance == null) {
                    instance = new viPreviewInfo();
                }
            }
        }
        return instance;
    }

    /** The labels given to region index, in order; empty when it has none. */
    public List<String> getClassifyResult(Context context, int index) {
        List<String> result = new ArrayList<>();
        String label = previewInfo.regions[index].label;
        Log.d(TAG, String.format("[%d] getClassifyResult : %s", index, label));
        if (label != null) {
            for (String category : label.split(",")) {
                if (!category.trim().isEmpty()) {
                    result.add(category.trim());
                }
            }
        }
        return result;
    }

    public boolean getStability() {
        return stability;
    }

    public void setStability(boolean stability) {
        this.stability = stability;
    }

    public void setRepresentROI(int index, int left, int top, int right, int bottom) {
        Log.d(TAG, String.format("[%d] setRepresentROI : %d %d %d %d", index, left, top, right, bottom));
        previewInfo.regions[index].setRect(left, top, right, bottom);
    }

    /** Takes the AIR info afresh from the representative region. */
    public void initAirInfo() {
        PreviewRegion region = previewInfo.regions[0];
        airInfo = new viAIRinfo(region);
    }

    public viAIRinfo getAirInfo() {
        if (airInfo == null) {
            initAirInfo();
        }
        return airInfo;
    }

    public int getDetectedColorValue() {
        return previewInfo.currentIndex;
    }

    public void setDetectedColorValue(int color) {
        previewInfo.currentIndex = color;
    }

    public SbvCombinedGenericDetectorResult getGenericObjectResult(int index) {
        return genericResults[index];
    }

    public void setGenericObjectResult(int index, SbvCombinedGenericDetectorResult result) {
        genericResults[index] = result;
    }
}
