// Stand-in for the vision SDK's SbvSaliencyDetectorConfig: settings of the saliency detector; the base settings.
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

public class SbvSaliencyDetectorConfig extends SbvDetectorConfig {
}
