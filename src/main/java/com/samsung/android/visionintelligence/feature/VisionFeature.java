package com.samsung.android.visionintelligence.feature;

import app.vision.feature.VisionFeatureConfig;

import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;

/**
 * Device features fixed when the class loads: whether text is recognised on the device (the OCR type of the
 * floating feature is ON_DEVICE) rather than by a cloud provider.
 */
public final class VisionFeature {
    public static final boolean IS_ON_DEVICE_OCR_SUPPORTED =
            VisionFeatureConfig.getOcrType() == FloatingSupportBV.OCRType.ON_DEVICE;

    private VisionFeature() {
    }
}
