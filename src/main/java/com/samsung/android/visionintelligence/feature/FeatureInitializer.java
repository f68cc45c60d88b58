/*
 * Sets up region and feature state at startup and derives the OCR-related flags. initialize first
 * loads the telephony details, then region settings, logs the SEM version properties, and then
 * initializes VisionFeatureConfig and recomputes the flags from its OCR type. The static block
 * computes the same flags earlier, so they hold a value even before initialize runs. The two flags
 * are computed the same way and differ only when deepSkyTextSelection is forced off under
 * Espresso.
 */
package com.samsung.android.visionintelligence.feature;

import android.content.Context;
import android.os.SemSystemProperties;
import android.util.Log;

import app.vision.feature.VisionFeatureConfig;

import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;

public abstract class FeatureInitializer {
    public static final boolean supportZoomInOut = true;
    public static boolean deepSkyTextSelection;
    public static boolean onDeviceOcr;

    static {
        VisionFeatureConfig visionFeatureConfig = VisionFeatureConfig.INSTANCE;
        FloatingSupportBV.OCRType ocrType = VisionFeatureConfig.getOcrType();
        FloatingSupportBV.OCRType onDevice = FloatingSupportBV.OCRType.ON_DEVICE;
        onDeviceOcr = ocrType == onDevice;
        deepSkyTextSelection = VisionFeatureConfig.getOcrType() == onDevice;
    }

    public static void initialize(Context context) {
        CountryInfo countryInfo = CountryInfo.INSTANCE;
        countryInfo.loadTelephonyInfo(context);
        RegionSettings.INSTANCE.load(context);
        androidx.activity.StringLogHelpers.appendAndLogDebug(new StringBuilder("SEM version : ").append(SemSystemProperties.getInt("ro.build.version.sep", 0))
                .append("| code : "), SemSystemProperties.getInt("ro.build.version.sem", 0), "VIFeature");
        VisionFeatureConfig visionFeatureConfig = VisionFeatureConfig.INSTANCE;
        // Flags are recomputed after init3 because the OCR type read in the static block may
        // predate this configuration.
        VisionFeatureConfig.init3(context);
        FloatingSupportBV.OCRType ocrType = VisionFeatureConfig.getOcrType();
        FloatingSupportBV.OCRType onDevice = FloatingSupportBV.OCRType.ON_DEVICE;
        onDeviceOcr = ocrType == onDevice;
        deepSkyTextSelection = VisionFeatureConfig.getOcrType() == onDevice;
        // Text selection via DeepSky is turned off when running under Espresso tests
        try {
            // If the Espresso class is on the classpath the lookup succeeds and the flag is forced
            // off. Otherwise the exception is expected and ignored.
            Class.forName("androidx.test.espresso.Espresso");
            deepSkyTextSelection = false;
        } catch (ClassNotFoundException e) {
        }
        Log.d("VIFeature", "USE_DEEPSKY_FOR_TEXT_SELECTION:" + deepSkyTextSelection + "init SUPPORT_ZOOM_IN_OUT_VIIMAGEACTIVITY : " + supportZoomInOut);
    }
}
