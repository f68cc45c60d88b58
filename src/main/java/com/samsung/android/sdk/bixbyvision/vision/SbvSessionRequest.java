package com.samsung.android.sdk.bixbyvision.vision;

import android.graphics.Rect;

import com.samsung.android.sdk.bixbyvision.exception.SbvDetectorNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvBaseDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvCarDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvColorDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvDepthMapDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvFaceDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvFoodDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvGenericDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvImageDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvPosterDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvQuickTagDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvSaliencyDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvScanCodeDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvTextDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvWineDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvSessionRequestConstants;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the detectors for one session and serializes them into the JSON request. The last built
 * JSON is kept in mRequestJsonObject.
 */
public class SbvSessionRequest extends SbvSessionRequestConstants {
    private static final String TAG = SbvSessionRequest.class.getSimpleName();
    protected ArrayList<SbvBaseDetector> mSessionRequestParams;
    protected JSONObject mRequestJsonObject;
    protected boolean mIsStabilityEnabled;
    protected boolean mEnableAssetValidation = true;
    protected int mPolicy = 0;
    protected Rect mCroppingInfo;

    public SbvSessionRequest() {
        mSessionRequestParams = new ArrayList<>();
    }

    /**
     * Enables dynamic adding of detector.
     *
     * @param detector - detection module to be added
     */
    public void add(SbvBaseDetector detector) {
        // Depth-map detectors are never accepted. The list overload below applies the same rule.
        if (detector instanceof SbvDepthMapDetector) {
            throw new SbvDetectorNotSupportedException(
                "Unsupported detection request !!!");
        }
        mSessionRequestParams.add(detector);
    }

    /**
     * Enables dynamic adding of detector.
     *
     * @param detectorList - list of detection module to be added
     */
    public void add(List<SbvBaseDetector> detectorList) {
        // A null list is ignored. Every entry is checked before any is added, so a single
        // depth-map detector rejects the whole list and leaves the request unchanged.
        if(detectorList != null){
            for (SbvBaseDetector detectionRequest : detectorList) {
                if (detectionRequest instanceof SbvDepthMapDetector) {
                    throw new SbvDetectorNotSupportedException(
                        "unsupported detection request !!!");
                }
            }
            mSessionRequestParams.addAll(detectorList);
        }
    }

    /**
     * Returns a new detector for each supported value. Value 6, and any value outside 2 to 14,
     * throws SbvDetectorNotSupportedException instead of returning null.
     */
    public SbvBaseDetector createDetector(int detectorVal) {
        switch (detectorVal) {
            case 2:
                return new SbvGenericDetector();
            case 3:
                return new SbvTextDetector();
            case 4:
                return new SbvFaceDetector();
            case 5:
                return new SbvScanCodeDetector();
            case 6:
                throw new SbvDetectorNotSupportedException(
                    "Unsupported Detection Request !!!");
            case 7:
                return new SbvSaliencyDetector();
            case 8:
                return new SbvFoodDetector();
            case 9:
                return new SbvWineDetector();
            case 10:
                return new SbvCarDetector();
            case 11:
                return new SbvPosterDetector();
            case 12:
                return new SbvImageDetector();
            case 13:
                return new SbvQuickTagDetector();
            case 14:
                return new SbvColorDetector();
            default:
                throw new SbvDetectorNotSupportedException(
                    "unsupported detection request !!!");
        }
    }

    /**
     * Retrieve the configured cropping info
     * @return The cropping info configured earlier
     */
    public Rect getCroppingInfo() {
        return mCroppingInfo;
    }

    public int getModeId(SbvBaseDetector sbvDetectionRequest) {
        return SbvBaseDetector.getModeId(sbvDetectionRequest);
    }

    public ArrayList<Integer> getModeIdList() {
        // The JSON is built only when none exists yet. Detectors added after an earlier toJSON()
        // are not reflected here until toJSON() is called again.
        if (mRequestJsonObject == null) {
            toJSON();
        }
        return SbvUtils.getModeIdList(mRequestJsonObject);
    }

    /**
     * @return The list of configured detectors
     */
    public ArrayList<SbvBaseDetector> getSessionRequestParams() {
        // Returns the live list, not a copy, so changes made by the caller alter this request.
        return mSessionRequestParams;
    }

    /**
     * Get if the visual stability effect is enabled or not
     *
     * @return true if visual stability is enabled, else false
     */
    public boolean isStabilityDetectionEnabled() {
        return mIsStabilityEnabled;
    }

    /**
     * This is an internal API. Do not use.
     * Set if the asset validation is performed or not
     * @param mEnableAssetValidation - "validateAssets" flag true to enable asset
     *     validation else false
     * @hide
     */
    public void setAssetValidationEnabled(boolean mEnableAssetValidation) {
        this.mEnableAssetValidation = mEnableAssetValidation;
    }

    /**
     * Set the cropping information.
     * @param croppingInfo Cropping bounds about the input image in the form of a rectangle
     */
    public void setCroppingInfo(Rect croppingInfo) {
        mCroppingInfo = croppingInfo;
    }

    /**
     * Set the stability effect in host app settings
     *
     * @param mIsStabilityEnabled - true to enable stability, false otherwise
     */
    public void setStabilityDetectionEnabled(boolean mIsStabilityEnabled) {
        this.mIsStabilityEnabled = mIsStabilityEnabled;
    }

    /**
     * Gets the JSON format of Request Object
     *
     * @return - returns the session request json object
     */
    public JSONObject toJSON() {
        // Each call rebuilds the JSON from scratch and replaces the cached object that
        // getModeIdList() reads.
        mRequestJsonObject = new JSONObject();
        JSONArray jsonModeArray = new JSONArray();
        try {
            for (SbvBaseDetector detectionRequest : mSessionRequestParams) {
                int modeId = getModeId(detectionRequest);
                SbvDetectorConfig detectorConfig = detectionRequest.getConfig();
                // The mode id is set on the config before serializing so that it appears in every
                // ModeConfiguration entry.
                detectorConfig.setModeId(modeId);
                jsonModeArray.put(detectorConfig.toJSON());
            }
            mRequestJsonObject.put("ModeConfiguration", jsonModeArray);
            mRequestJsonObject.put("VisualEffects", mIsStabilityEnabled);
            mRequestJsonObject.put("Policy", mPolicy);
            mRequestJsonObject.put("ValidateAssets", mEnableAssetValidation);
            // The CroppingInfo key is left out when no rectangle is set. flattenToString gives
            // "left top right bottom", for example "0 0 100 50".
            if(mCroppingInfo != null) {
                mRequestJsonObject.put("CroppingInfo", mCroppingInfo.flattenToString());
            }
        }catch(JSONException e){
            SbvLog.e(TAG, "toJSON(), JSONException! " + e);
            return null;
        }
        return mRequestJsonObject;
    }

}
