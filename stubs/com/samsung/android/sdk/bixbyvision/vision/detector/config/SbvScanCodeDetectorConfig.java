// Stand-in for the vision SDK's SbvScanCodeDetectorConfig: settings of the QR/bar code detector; the base settings.
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

public class SbvScanCodeDetectorConfig extends SbvDetectorConfig {
}
