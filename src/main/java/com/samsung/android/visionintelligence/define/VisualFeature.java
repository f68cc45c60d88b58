/*
 * Fixed-size array of Feature entries; each set call wraps its four integers in a new Feature and
 * stores it by index.
 */
package com.samsung.android.visionintelligence.define;

public class VisualFeature {
    private Feature[] visualfeature;

    public VisualFeature(int BIBCR_visual_feature_size) {
        this.visualfeature = new Feature[BIBCR_visual_feature_size];
    }

    public void setVisualFeature(int index, int feature_x, int feature_y, int mag, int f) {
        Feature feature = new Feature(feature_x, feature_y, mag, f);
        Feature[] featureArr = this.visualfeature;
        // Indices at or beyond the array length are dropped without error.
        if (featureArr != null && featureArr.length > index) {
            featureArr[index] = feature;
        }
    }
}
