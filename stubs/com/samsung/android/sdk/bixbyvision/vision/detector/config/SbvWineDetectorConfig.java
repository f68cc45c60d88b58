// Stand-in for the vision SDK's SbvWineDetectorConfig: settings of the wine label detector; the base settings.
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

public class SbvWineDetectorConfig extends SbvDetectorConfig {
}
