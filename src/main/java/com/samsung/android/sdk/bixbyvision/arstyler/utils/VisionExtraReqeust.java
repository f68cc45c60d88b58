/*
 * Collects SbvProperty values for an extra vision request in one list, which getProperties returns
 * directly rather than as a copy.
 */
package com.samsung.android.sdk.bixbyvision.arstyler.utils;

import com.samsung.android.sdk.bixbyvision.vision.SbvProperty;

import java.util.ArrayList;

public class VisionExtraReqeust {
    ArrayList<SbvProperty> mProperties = new ArrayList<>();

    public ArrayList<SbvProperty> getProperties() {
        return mProperties;
    }

    public void setProperties(ArrayList<SbvProperty> properties) {
        // Adds to the existing entries instead of replacing them, so repeated calls accumulate
        // properties.
        mProperties.addAll(properties);
    }
}
