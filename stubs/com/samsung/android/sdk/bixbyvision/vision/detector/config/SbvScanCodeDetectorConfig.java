// Stand-in for the Bixby Vision SDK's SbvScanCodeDetectorConfig: settings of the QR/bar code detector; the base settings.
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

public class SbvScanCodeDetectorConfig extends SbvDetectorConfig {
}
