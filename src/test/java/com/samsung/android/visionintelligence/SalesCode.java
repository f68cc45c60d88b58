package com.samsung.android.visionintelligence;

import app.vision.feature.VisionFeatureConfig;

import com.samsung.android.visionintelligence.feature.CscFeatureLoader;

/**
 * The phone's sales code (CSC) and country, as the app reads them from the system's properties; each change is read
 * as a new process reads it (the providers that the app took from the CSC feature file are forgotten).
 */
public final class SalesCode {
    private SalesCode() {
    }

    /** The phone is sold with this sales code in this country. */
    public static void set(String salesCode, String country) {
        System.setProperty("ro.csc.sales_code", salesCode);
        System.setProperty("ro.csc.countryiso_code", country);
        forgetFeatures();
    }

    /** The sales code and country cleared for the next test. */
    public static void clear() {
        System.clearProperty("ro.csc.sales_code");
        System.clearProperty("ro.csc.countryiso_code");
        forgetFeatures();
    }

    /** The app reads the CSC feature file at its start only while it holds no sales code, and keeps each provider. */
    private static void forgetFeatures() {
        CscFeatureLoader.data.salesCode = null;
        VisionFeatureConfig config = VisionFeatureConfig.INSTANCE;
        config.bingSearchCp = null;
        config.imageSearchCp = null;
        config.sceneDescriberCp = null;
        config.textCp = null;
        config.textLiveTranslationCp = null;
        config.textReaderCp = null;
    }
}
