package com.samsung.android.visionintelligence;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;

import org.robolectric.RuntimeEnvironment;

/** A One UI 6.1 phone that reads text on the device (its OCR engine V2), as the app reads the platform at start. */
public final class OneUi61Phone {
    private static final String[][] ONE_UI_6_1 = {{"ro.product.first_api_level", "34"},
            {"ro.build.version.oneui", "60100"}, {"SEC_FLOATING_FEATURE_CAMERA_CONFIG_STRIDE_OCR_VERSION", "V2"}};

    private OneUi61Phone() {
    }

    /** The phone's platform values set, and read again by the app's features. */
    public static void set() {
        for (String[] value : ONE_UI_6_1) {
            System.setProperty(value[0], value[1]);
        }
        readPlatform();
    }

    /** The platform values cleared for the next test, and read again by the app's features. */
    public static void clear() {
        for (String[] value : ONE_UI_6_1) {
            System.clearProperty(value[0]);
        }
        readPlatform();
    }

    private static void readPlatform() {
        feature.floating.FloatingSupport.init();
        FeatureInitializer.initialize(RuntimeEnvironment.getApplication());
    }
}
