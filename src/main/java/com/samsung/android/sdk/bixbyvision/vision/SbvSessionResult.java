/*
 * Turns a mode result from the vision engine into a flat list of per-detector results with a
 * timestamp. The constructor copies the timestamp and passes each module result through
 * createObjectResult, which either keeps it as is or expands a combined generic result into one
 * result per populated section. Callers read the list through getVisionResults, which hands out a
 * copy so changes to the returned list do not reach this object.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvCombinedGenericDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvFoodDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvGenericDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvImageDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvObjectBaseResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvQuickTagDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvScanCodeDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvWineDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvSessionResultConstants;

import java.util.ArrayList;

public class SbvSessionResult extends SbvSessionResultConstants {
    private static final String TAG = SbvSessionResult.class.getSimpleName();
    protected ArrayList<SbvObjectBaseResult> mObjectBaseResults;
    protected long mTimeStamp;

    /**
     * The list is created only when visionResults is not null; otherwise mObjectBaseResults stays
     * null and the timestamp stays 0.
     */
    public SbvSessionResult(int resultClient, SbvModeResult visionResults) {
        if (visionResults != null) {
            mTimeStamp = visionResults.getTimeStamp();
            mObjectBaseResults = new ArrayList<>();
            for (SbvObjectBaseResult baseResult : visionResults.getModuleResults()) {
                createObjectResult(baseResult);
            }
        }
    }

    /**
     * Leaves the list null; getVisionResults then returns an empty list, and setTimeStamp can fill
     * in the time.
     */
    public SbvSessionResult() {
    }

    private void createObjectResult(SbvObjectBaseResult baseResult) {
        // 25: combined generic detector result, split into per-detector results
        if (baseResult.getResultType() == 25) {
            // The cast relies on type 25 being produced only for combined generic results; any
            // other class reporting that type would throw ClassCastException here.
            SbvCombinedGenericDetectorResult genericDetectorResult =
                (SbvCombinedGenericDetectorResult) baseResult;
            // Each section is checked on its own, so one combined result can yield zero to six
            // entries, added in the fixed order generic, food, wine, scan code, image, quick tag.
            // Example: object and wine info set and the rest null gives two entries, generic then
            // wine.
            if (genericDetectorResult.getObjectInfo() != null) {
                SbvLog.v(TAG, " Creating Generic object detection Results ");
                SbvGenericDetectorResult gObjectResult = new SbvGenericDetectorResult(
                    genericDetectorResult);
                mObjectBaseResults.add(gObjectResult);
            }

            if (genericDetectorResult.getFoodInfo() != null) {
                SbvLog.v(TAG, " Creating Food detection Results ");
                SbvFoodDetectorResult foodDetectorResult = new SbvFoodDetectorResult(
                    genericDetectorResult);
                mObjectBaseResults.add(foodDetectorResult);
            }

            if (genericDetectorResult.getWineInfo() != null) {
                SbvLog.v(TAG, " Creating Wine detection Results ");
                SbvWineDetectorResult wineDetectorResult = new SbvWineDetectorResult(
                    genericDetectorResult);
                mObjectBaseResults.add(wineDetectorResult);
            }

            if (genericDetectorResult.getScanInfo() != null) {
                // Scan info must also be non-empty; an empty scan info adds nothing, while the
                // other sections only need to be non-null.
                if (!genericDetectorResult.getScanInfo().isEmpty()) {
                    SbvLog.v(TAG, " Creating Scan code detection Results ");
                    SbvScanCodeDetectorResult scanCodeDetectorResult = new SbvScanCodeDetectorResult
                        (genericDetectorResult);
                    mObjectBaseResults.add(scanCodeDetectorResult);
                }
            }

            if (genericDetectorResult.getImageInfo() != null) {
                SbvLog.v(TAG, " Creating image detection Results ");
                SbvImageDetectorResult imageDetectorResult = new SbvImageDetectorResult
                    (
                        genericDetectorResult);
                mObjectBaseResults.add(imageDetectorResult);
            }

            if (genericDetectorResult.getQuickTagInfo() != null) {
                    SbvLog.v(TAG, " Creating QuickTag detection Results ");
                    SbvQuickTagDetectorResult qtDetectorResult =
                            new SbvQuickTagDetectorResult(
                                    genericDetectorResult);
                    mObjectBaseResults.add(qtDetectorResult);
            }
        }else{
            // Any other result type is added unchanged, so the list can mix original results with
            // the per-detector ones built above.
            mObjectBaseResults.add(baseResult);
        }
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Returns a new list on each call: empty when no mode result was given, else a shallow copy,
     * so callers can add or remove entries freely while the result objects themselves stay shared.
     */
    public ArrayList<SbvObjectBaseResult> getVisionResults() {
        if (mObjectBaseResults == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(mObjectBaseResults);
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }
}
