/*
 * Reads a string value for a key from the platform floating-feature store, returning null when no
 * store instance is available.
 */
package com.samsung.android.visionintelligence.feature.Floating;

import com.samsung.android.feature.SemFloatingFeature;

public class FloatingFeature {

    public static String getString(String key) {
        SemFloatingFeature instance = SemFloatingFeature.getInstance();
        String value = null;
        if(instance != null) {
            value = instance.getString(key);
        }
        return value;
    }

}
