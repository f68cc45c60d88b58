// Stand-in for the vision SDK's SbvQuickTagDetectorConfig: settings of the quick tag detector; the base settings.
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

public class SbvQuickTagDetectorConfig extends SbvDetectorConfig {
}
