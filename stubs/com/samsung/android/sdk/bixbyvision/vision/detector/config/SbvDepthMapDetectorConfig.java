// Stand-in for the vision SDK's SbvDepthMapDetectorConfig: settings of the depth map detector; the base settings.
package com.samsung.android.sdk.bixbyvision.vision.detector.config;

public class SbvDepthMapDetectorConfig extends SbvDetectorConfig {
}
