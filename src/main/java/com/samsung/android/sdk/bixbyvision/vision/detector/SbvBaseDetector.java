/*
 * Holds a detector type fixed at construction and a config that subclasses fill with a default.
 * setConfig checks a new config with the subclass's validateConfig before storing it. getModeId
 * turns the type into a camera mode id, and equality depends on the type alone.
 */
package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

/**
 * for base class of welnetix vision detection request.
 */
public abstract class SbvBaseDetector {
    private static final String TAG = SbvBaseDetector.class.getSimpleName();

    private int mType;

    /**
     * Subclass constructors assign this directly, so their default configs never pass through
     * validateConfig.
     */
    protected SbvDetectorConfig mConfigParams;

    /**
     * Creates an instance of SbvBaseDetector.
     *
     * @param type The type of detector.
     */
    public SbvBaseDetector(int type) {
        mType = type;
    }

    public abstract void validateConfig(SbvDetectorConfig sbvDetectorConfig);

    /**
     * Gets the type of detector.
     *
     * @return type The type of Detector.
     */
    public int getType() {
        return mType;
    }

    public SbvDetectorConfig getConfig() {
        return mConfigParams;
    }

    public void setConfig(SbvDetectorConfig configParams) {
        // Validation runs first, so a rejected config throws and the previous config stays in
        // place.
        validateConfig(configParams);
        mConfigParams = configParams;
    }

    /**
     * Maps the detector type to the camera mode id, or -1 if the type is not supported.
     */
    public static int getModeId(SbvBaseDetector baseDetector) {
        int modeId = -1;
        // Each matched case returns at once. A type with no case, such as 101, is logged and gives
        // -1.
        switch (baseDetector.getType()) {
            case 2:
                return 1;
            case 3:
                return 9;
            case 4:
                return 7;
            case 5:
                // Type 5 casts to the scan code detector and picks the mode from its scan code
                // type: Barcode gives 3, Book gives 4.
                if (((SbvScanCodeDetector) baseDetector).getScanCodeType().equals(SbvScanCodeDetector.ScanCodeType.Barcode))
                    return 3;
                else if (((SbvScanCodeDetector) baseDetector).getScanCodeType().equals(SbvScanCodeDetector.ScanCodeType.Book))
                    return 4;
                break;
            case 7:
                return 18;
            case 6:
                return 16;
            case 8:
                return 6;
            case 9:
                return 2;
            case 11:
                return 20;
            case 10:
                return 19;
            case 12:
                return 5;
            case 13:
                return 14;
            case 14:
                return 21;
            default:
                SbvLog.e(TAG, "Invalid detection request !!! " + baseDetector.getType());
        }


        return modeId;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps the contract with equals, which compares only the type.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two detectors of the same type are equal even when their configs or scan code types
        // differ.
        if (obj instanceof SbvBaseDetector) {
            return mType == ((SbvBaseDetector) obj).getType();
        }
        return false;
    }

}
