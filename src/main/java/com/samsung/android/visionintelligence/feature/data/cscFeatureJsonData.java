/*
 * Hands out a modeData whose fields hold the JSON key names of the CSC feature file rather than
 * values, so code reading that file can look each entry up by key. Every field is set to its own
 * name.
 */
package com.samsung.android.visionintelligence.feature.data;

import android.content.Context;

/**
 * The key names of the CSC feature file (assets/csc_feature): each field's key is the field's own name.
 */
public final class cscFeatureJsonData {
    private cscFeatureJsonData() {
    }

    public static modeData getKey(Context context) {
        // Each call builds a new object, so a caller that changes a field affects only its own
        // copy of the key set.
        modeData key = new modeData();
        key.VERSION = "VERSION";
        key.DATE = "DATE";
        key.SALES_CODE = "SALES_CODE";
        key.COUNTRY_ISO = "COUNTRY_ISO";
        key.BING_SEARCH = "BING_SEARCH";
        key.FITTING = "FITTING";
        key.FOOD = "FOOD";
        key.FOOD_RECIPE = "FOOD_RECIPE";
        key.FOOD_VIDEO = "FOOD_VIDEO";
        key.IMAGE_SEARCH = "IMAGE_SEARCH";
        key.MAKEUP = "MAKEUP";
        key.MEDIA = "MEDIA";
        key.PLACE = "PLACE";
        key.PLACE_EVENT = "PLACE_EVENT";
        key.SCENE_DESCRIBER = "SCENE_DESCRIBER";
        key.SHOPPING = "SHOPPING";
        key.SHOWROOM = "SHOWROOM";
        key.SKINCARE = "SKINCARE";
        key.TEXT = "TEXT";
        key.TEXT_EXCHANGE_RATE = "TEXT_EXCHANGE_RATE";
        key.TEXT_LIVE_TRANSLATION = "TEXT_LIVE_TRANSLATION";
        key.TEXT_READER = "TEXT_READER";
        key.WINE = "WINE";
        return key;
    }
}
