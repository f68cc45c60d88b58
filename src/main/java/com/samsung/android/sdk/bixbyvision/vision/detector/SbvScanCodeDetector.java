package com.samsung.android.sdk.bixbyvision.vision.detector;

import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvScanCodeDetectorConfig;

/**
 * for ScanCode Detection Request.
 */
public class SbvScanCodeDetector extends SbvBaseDetector {

    /**
     * The type to ScanCodeType list.
     */
    public enum ScanCodeType {
        Barcode("Barcode"),
        Book("Book");

        private final String mType;

        ScanCodeType(String type) {
            mType = type;
        }
    }

    /**
     * Barcode by default, so getModeId gives mode 3 unless Book is set, which gives mode 4.
     */
    private ScanCodeType mType = ScanCodeType.Barcode;

    /**
     * Creates an instance of SbvScanCodeDetector.
     */
    public SbvScanCodeDetector() {
        // Type 5 makes getModeId cast the detector to this class to read the scan code type.
        super(5);
        mConfigParams = new SbvScanCodeDetectorConfig();
    }

    /**
     * Gets the scan code type of detector. (The default type is barcode.).
     *
     * @return type The scan code type of Detector.
     */
    public ScanCodeType getScanCodeType() {
        return mType;
    }

    /**
     * Sets the scan code type of detector (The default type is barcode.).
     *
     * @param type The type of detector.
     */
    public void setScanCodeType(ScanCodeType type) {
        // A null type is stored as given, and getModeId then throws NullPointerException.
        mType = type;
    }

    @Override
    public void validateConfig(SbvDetectorConfig sbvDetectorConfig) {
        // Null is rejected too.
        if (!(sbvDetectorConfig instanceof SbvScanCodeDetectorConfig)) {
            throw new IllegalArgumentException("Illegal Config Parameters");
        }
    }

}
