// Stand-in for the vision SDK's SbvImageDetectorConfig: settings of the image (similar picture) detector; the base settings.
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

public class SbvImageDetectorConfig extends SbvDetectorConfig {
}
